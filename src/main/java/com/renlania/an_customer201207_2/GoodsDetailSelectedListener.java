/*
 * Forwards the detail gallery's selected position to GoodsActivity.pagerControl. A cleared
 * selection leaves the indicator where it was.
 */
package com.renlania.an_customer201207_2;

import android.view.View;
import android.widget.AdapterView;

class GoodsDetailSelectedListener implements AdapterView.OnItemSelectedListener {
	final GoodsActivity activity;

	GoodsDetailSelectedListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The pager control shows which of the four pictures the detail panel is on.
		activity.pagerControl.setCurrentPage(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
