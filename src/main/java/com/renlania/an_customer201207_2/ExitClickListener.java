/*
 * Click listener that ends the whole process with System.exit(0) on any click, without finishing
 * activities first.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

/**
 * 退出按钮点击事件
 */
class ExitClickListener implements View.OnClickListener {

	final BaseActivity activity;

	ExitClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		System.exit(0);
	}
}
