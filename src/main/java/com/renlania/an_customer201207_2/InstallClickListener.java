/*
 * Sends a click to UpdateActivity2.installApk so the user can start installation again.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

/* 重新安装事件 */
class InstallClickListener implements View.OnClickListener {
	final UpdateActivity2 activity;

	InstallClickListener(UpdateActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.installApk();
	}
}
