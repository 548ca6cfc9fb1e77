/*
 * Hands a click on its view to GoodsActivity.onActionClicked; which view was clicked does not
 * matter.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

class GoodsActionClickListener implements View.OnClickListener {
	final GoodsActivity activity;

	GoodsActionClickListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.onActionClicked();
	}
}
