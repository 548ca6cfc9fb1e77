package com.renlania.an_customer201207_2;

import com.renlania.custom.MyImageView;

public class ScrollAnimationRunnable implements Runnable {
	final float distance;
	final float duration;
	final long startTime;
	final MyImageView view;

	public ScrollAnimationRunnable(MyImageView paramMyImageView,
			float paramFloat1, long paramLong, float paramFloat2) {
		this.view = paramMyImageView;
		this.duration = paramFloat1;
		this.startTime = paramLong;
		this.distance = paramFloat2;
	}

	@Override
	public void run() {
		long l = System.currentTimeMillis();
		float f1 = Math.min(this.duration, (float) (l - this.startTime));
		float f2 = this.distance * f1;
		// Applies only the change since the last frame; scrollOffsetY holds the total so far. With
		// distance 0.5 per ms, the total is 50 at 100 ms.
		this.view.postTranslate(0.0F, f2 - this.view.scrollOffsetY);
		this.view.scrollOffsetY = (this.distance * f1);
		if (f1 < this.duration)
			this.view.handler.post(this);
	}
}
