package com.renlania.an_customer201207_2;

import android.view.View;

class GoodsActionClickListener implements View.OnClickListener {
	final GoodsActivity activity;

	GoodsActionClickListener(GoodsActivity paramGoodsActivity) {
		this.activity = paramGoodsActivity;
	}

	@Override
	public void onClick(View paramView) {
		// All handling is in onActionClicked; the clicked view is ignored.
		this.activity.onActionClicked();
	}
}
