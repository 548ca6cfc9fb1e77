/*
 * Dialog button click listener that keeps the BaseActivity passed at construction; its click
 * handler has an empty body.
 */
package com.renlania.an_customer201207_2;

import android.content.DialogInterface;

/**
 * 提示按钮点击事件
 */
class AlertOkListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;

	AlertOkListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
