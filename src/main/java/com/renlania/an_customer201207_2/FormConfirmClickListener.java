/*
 * Routes a click to GoodsFormActivity.onConfirm; the clicked view is not used, so any view can
 * share this listener.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

class FormConfirmClickListener implements View.OnClickListener {
	final GoodsFormActivity activity;

	FormConfirmClickListener(GoodsFormActivity goodsFormActivity) {
		this.activity = goodsFormActivity;
	}

	@Override
	public void onClick(View v) {
		this.activity.onConfirm();
	}
}
