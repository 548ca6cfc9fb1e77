/*
 * Answers the login prompt that B12AActivityImpl shows. Confirming opens PersonalActivity with id
 * "0" and action "queryUser", which after login leads back to B12AActivityImpl. Cancel does
 * nothing.
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;
import android.os.Bundle;

class LoginPromptCallback implements DialogCallback {

	final B12AActivityImpl activity;

	LoginPromptCallback(B12AActivityImpl activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		Intent intent = new Intent(activity.context2, PersonalActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", "0");
		bundle.putString("action", "queryUser");
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	@Override
	public void onCancel() {
	}

}
