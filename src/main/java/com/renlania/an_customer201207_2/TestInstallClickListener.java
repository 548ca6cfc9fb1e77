/*
 * Forwards a tap on the view it is set on to TestActivity.installApk.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

class TestInstallClickListener implements View.OnClickListener {
	
	final TestActivity activity;

	TestInstallClickListener(TestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.installApk();
	}
}
