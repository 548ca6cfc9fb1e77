package com.renlania.an_customer201207_2;

class RecordTimerThread extends Thread {
	final ChatActivity activity;

	RecordTimerThread(ChatActivity paramChatActivity) {
		this.activity = paramChatActivity;
	}

	@Override
	public void run() {
		while (this.activity.recording) {
			try {
				Thread.sleep(200L);
				ChatActivity localChatActivity = this.activity;
				// This counts 200 ms ticks, not seconds, so past 150 ticks (about 30 s) message 0
				// is sent.
				localChatActivity.frameCount = (1 + localChatActivity.frameCount);
				if (this.activity.frameCount > 150) {
					this.activity.handler.sendEmptyMessage(0);
					break;
				}
			} catch (Exception localException) {
			}
		}
	}
}
