/*
 * Button click listener that sends every click to the ChatActivity's sendText method, whichever
 * view was clicked.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

/**
 * 按钮点击事件
 */
class ChatClickListener implements View.OnClickListener {

	final ChatActivity activity;

	ChatClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendText();
	}
}
