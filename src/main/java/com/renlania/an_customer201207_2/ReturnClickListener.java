package com.renlania.an_customer201207_2;

import android.view.View;

class ReturnClickListener implements View.OnClickListener {
	final BaseActivity activity;

	ReturnClickListener(BaseActivity b12AActivityImpl) {
		this.activity = b12AActivityImpl;
	}

	@Override
	public void onClick(View paramView) {
		// Forwards the tap to onBackPressed, as the hardware back key would.
		this.activity.activity.onBackPressed();
	}
}
