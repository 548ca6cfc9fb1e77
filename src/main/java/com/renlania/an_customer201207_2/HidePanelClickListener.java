package com.renlania.an_customer201207_2;

import android.view.View;

class HidePanelClickListener implements View.OnClickListener {
	final GoodsActivity activity;

	HidePanelClickListener(GoodsActivity paramGoodsActivity) {
		this.activity = paramGoodsActivity;
	}

	@Override
	public void onClick(View paramView) {
		// 8 is View.GONE, so the panel also frees its layout space.
		this.activity.detailLayout.setVisibility(8);
	}
}
