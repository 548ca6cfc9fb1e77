/*
 * Answers the update confirmation dialog: confirming opens UpdateActivity2 and finishes the
 * current activity, while cancelling ends the whole process with System.exit(0).
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;

/* 确认对话框回调 */
class UpdateDialogCallback implements DialogCallback {
	final UpdateActivity activity;

	UpdateDialogCallback(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		Intent mIntent = new Intent(activity, UpdateActivity2.class);
		activity.startActivity(mIntent);
		activity.finish();
	}

	@Override
	public void onCancel() {
		System.exit(0);
	}

}
