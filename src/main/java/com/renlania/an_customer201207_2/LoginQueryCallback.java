/*
 * Reads both the context and the goods id through the activity of the MessageEntryClickListener
 * that created it. After a successful login, PersonalActivity acts on "comment": a customer goes
 * on to the chat, and staff go to their message list for that goods.
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;
import android.os.Bundle;

/**
 * On confirm, opens the personal screen to log in, then the chat about this goods (action
 * "comment"). Cancel does nothing.
 */
class LoginQueryCallback implements DialogCallback {
	final MessageEntryClickListener listener;

	LoginQueryCallback(MessageEntryClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onConfirm() {
		Intent intent = new Intent(listener.activity.context2, PersonalActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", listener.activity.id);
		bundle.putString("action", "comment");
		intent.putExtras(bundle);
		listener.activity.startActivity(intent);
	}

	@Override
	public void onCancel() {
	}
}
