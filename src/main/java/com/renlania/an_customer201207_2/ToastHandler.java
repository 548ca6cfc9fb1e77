/*
 * Handler that hides the activity's toast layout on a message whose what is 0; all other values
 * are ignored.
 */
package com.renlania.an_customer201207_2;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ToastHandler extends Handler {

	final B12AActivityImpl activity;

	ToastHandler(B12AActivityImpl activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			activity.toastLayout.setVisibility(View.GONE);
		}
	}

}
