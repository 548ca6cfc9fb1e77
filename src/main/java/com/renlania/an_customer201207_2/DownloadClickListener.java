/*
 * Sends a click on its view to the activity's downloadApk, so a tap restarts the download.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

/* 重新下载事件 */
class DownloadClickListener implements View.OnClickListener {
	final TestActivity activity;

	DownloadClickListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.downloadApk();
	}
}
