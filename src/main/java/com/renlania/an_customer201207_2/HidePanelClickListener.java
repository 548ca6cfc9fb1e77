package com.renlania.an_customer201207_2;

import android.view.View;

class HidePanelClickListener implements View.OnClickListener {
	final GoodsActivity activity;

	HidePanelClickListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// GONE, not INVISIBLE, so the panel also frees its layout space.
		this.activity.detailLayout.setVisibility(View.GONE);
	}
}
