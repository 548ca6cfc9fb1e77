package com.renlania.an_customer201207_2;

import android.view.View;

class ExitCancelListener implements View.OnClickListener {
	final BaseActivity activity;

	ExitCancelListener(BaseActivity paramBaseActivity) {
		this.activity = paramBaseActivity;
	}

	@Override
	public void onClick(View paramView) {
		// Closes the shared static exit dialog; the held activity is unused.
		BaseActivity.exitDialog.dismiss();
	}
}
