/*
 * Runs chat-screen actions on the handler's thread for worker threads: code 0, which
 * RecordTimerThread sends at its time limit, stops recording; code 1 reloads data; other codes do
 * nothing.
 */
package com.renlania.an_customer201207_2;

import android.os.Handler;
import android.os.Message;

class ChatMessageHandler extends Handler {
	final ChatActivity activity;

	ChatMessageHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0)
			this.activity.stopRecording();
		else if (1 == msg.what)
			this.activity.initData();
	}
}
