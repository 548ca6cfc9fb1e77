package com.renlania.an_customer201207_2;

import android.view.View;

class ExitCancelListener implements View.OnClickListener {
	final BaseActivity activity;

	ExitCancelListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the exit dialog of the screen that opened it.
		activity.exitDialog.dismiss();
	}
}
