package com.renlania.an_customer201207_2;

import android.view.View;

class SendClickListener implements View.OnClickListener {
	final ChatActivity activity;

	SendClickListener(ChatActivity paramChatActivity) {
		this.activity = paramChatActivity;
	}

	@Override
	public void onClick(View paramView) {
		// All send handling is in sendText; the clicked view is ignored.
		this.activity.sendText();
	}
}
