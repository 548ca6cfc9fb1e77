package com.renlania.an_customer201207_2;

import android.view.View;
import android.widget.AdapterView;

class GoodsGridItemClickListener implements AdapterView.OnItemClickListener {
	final GoodsActivity activity;

	GoodsGridItemClickListener(GoodsActivity paramGoodsActivity) {
		this.activity = paramGoodsActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		// Positions wrap every four, so item 6 shows detail 2.
		this.activity.showDetail(paramInt % 4);
	}
}
