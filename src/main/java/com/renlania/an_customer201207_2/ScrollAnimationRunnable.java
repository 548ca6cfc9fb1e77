/*
 * Scrolls a MyImageView vertically over time, reposting itself on the view's handler until
 * duration ms have passed; distance is the offset per millisecond.
 */
package com.renlania.an_customer201207_2;

import com.renlania.custom.MyImageView;

public class ScrollAnimationRunnable implements Runnable {
	final float distance;
	final float duration;
	final long startTime;
	final MyImageView view;

	public ScrollAnimationRunnable(MyImageView view,
			float duration, long startTime, float distance) {
		this.view = view;
		this.duration = duration;
		this.startTime = startTime;
		this.distance = distance;
	}

	@Override
	public void run() {
		long now = System.currentTimeMillis();
		float elapsed = Math.min(this.duration, (float) (now - this.startTime));
		float offset = this.distance * elapsed;
		// Moves the view only by the change since the last frame, tracked in scrollOffsetY; with
		// distance 0.5 and duration 200, the total shift ends at 100.
		this.view.postTranslate(0.0F, offset - this.view.scrollOffsetY);
		this.view.scrollOffsetY = (this.distance * elapsed);
		if (elapsed < this.duration)
			this.view.handler.post(this);
	}
}
