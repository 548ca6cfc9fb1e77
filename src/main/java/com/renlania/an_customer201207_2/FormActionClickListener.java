/*
 * Sends a click on its view to the goods form's onConfirm, so the form's confirm logic stays in
 * one place.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

class FormActionClickListener implements View.OnClickListener {
	final GoodsFormActivity activity;

	FormActionClickListener(GoodsFormActivity goodsFormActivity) {
		this.activity = goodsFormActivity;
	}

	@Override
	public void onClick(View v) {
		this.activity.onConfirm();
	}
}
