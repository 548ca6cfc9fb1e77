package com.renlania.an_customer201207_2;

import android.os.Handler;
import android.os.Message;

class ChatMessageHandler extends Handler {
	final ChatActivity activity;

	ChatMessageHandler(ChatActivity paramChatActivity) {
		this.activity = paramChatActivity;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		// Code 0 stops recording and code 1 updates the animation. Any other code is ignored.
		if (paramMessage.what == 0)
			this.activity.stopRecording();
		else if (1 == paramMessage.what)
			this.activity.initData();
	}
}
