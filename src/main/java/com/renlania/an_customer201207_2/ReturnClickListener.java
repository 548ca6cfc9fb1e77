/*
 * Turns a click into a Back press on the activity held in the BaseActivity's activity field.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

class ReturnClickListener implements View.OnClickListener {
	final BaseActivity activity;

	ReturnClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.activity.onBackPressed();
	}
}
