/*
 * Counts recording time on its own thread while recording is set, adding 1 to frameCount every 200
 * ms.
 */
package com.renlania.an_customer201207_2;

class RecordTimerThread extends Thread {
	final ChatActivity activity;

	RecordTimerThread(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (this.activity.recording) {
			try {
				Thread.sleep(200L);
				this.activity.frameCount = (1 + this.activity.frameCount);
				// Past 150, which is about 30 s when counting from zero, it sends code 0 to the
				// handler and stops.
				if (this.activity.frameCount > 150) {
					this.activity.handler.sendEmptyMessage(0);
					break;
				}
			} catch (Exception e) {
			}
		}
	}
}
