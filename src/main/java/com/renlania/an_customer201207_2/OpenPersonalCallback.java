/*
 * Handles the login prompt that OrderClickListener shows to logged-out users. Confirming opens
 * PersonalActivity with the goods activity's id and an "action" of "form". Cancelling just lets
 * the dialog close.
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;
import android.os.Bundle;

class OpenPersonalCallback implements DialogCallback {

	/**
	 * Reaches GoodsHomeActivity through this listener's activity field.
	 */
	final OrderClickListener parentListener;

	OpenPersonalCallback(OrderClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onConfirm() {
		Intent intent = new Intent(parentListener.activity.context2, PersonalActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putString("id", parentListener.activity.id);
		mBundle.putString("action", "form");
		intent.putExtras(mBundle);
		parentListener.activity.startActivity(intent);
	}

	@Override
	public void onCancel() {
	}
	
}//end class OpenPersonalCallback implements DialogCallback {
