package com.renlania.an_customer201207_2;

import android.view.View;

class SendClickListener implements View.OnClickListener {
	final ChatActivity activity;

	SendClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// All send handling is in sendText; the clicked view is ignored.
		this.activity.sendText();
	}
}
