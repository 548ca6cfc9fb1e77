/*
 * Sends a click to UpdateActivity2.startDownload, starting the update download from the view it
 * listens to.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

/* 启动下载事件 */
class StartDownloadClickListener implements View.OnClickListener {
	final UpdateActivity2 activity;

	StartDownloadClickListener(UpdateActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startDownload();
	}
}
