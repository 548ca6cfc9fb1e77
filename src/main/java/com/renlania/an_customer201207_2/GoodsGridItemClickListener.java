/*
 * Opens a goods detail for a tapped grid cell, first folding the position into the range 0 to 3.
 */
package com.renlania.an_customer201207_2;

import android.view.View;
import android.widget.AdapterView;

class GoodsGridItemClickListener implements AdapterView.OnItemClickListener {
	final GoodsActivity activity;

	GoodsGridItemClickListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// For example, position 6 opens detail 2.
		this.activity.showDetail(position % 4);
	}
}
