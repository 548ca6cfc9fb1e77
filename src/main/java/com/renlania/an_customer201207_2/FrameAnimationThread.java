/*
 * Cycles the chat screen's amplitude images on its own thread, posting one ampIcons value to
 * imageHandler every 200 ms until running is cleared.
 */
package com.renlania.an_customer201207_2;

class FrameAnimationThread extends Thread {
	final ChatActivity activity;
	/**
	 * Marked volatile so that a false written by another thread is seen by this loop.
	 */
	volatile boolean running = true;

	FrameAnimationThread(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		while (this.running) {
			int i = 0;
			try {
				// Sends ampIcons[0..6] to imageHandler, one every 200 ms. ampIcons needs at least 7
				// entries.
				while ((i < 7) && (this.running)) {
					AppLog.logInt(this.activity.ampIcons[i]);
					this.activity.imageHandler
							.sendEmptyMessage(this.activity.ampIcons[i]);
					Thread.sleep(200L);
					i++;
				}
			} catch (Exception e) {
			}
		}
	}
}
