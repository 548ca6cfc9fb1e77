package com.renlania.an_customer201207_2;

import com.renlania.custom.MyImageView;

public class ZoomAnimationRunnable implements Runnable {
	  final float duration;
	  final float focusX;
	  final float focusY;
	  final float scaleRate;
	  final float startScale;
	  final long startTime;
	  final MyImageView view;

	  public ZoomAnimationRunnable(MyImageView paramMyImageView, float paramFloat1, long paramLong, float paramFloat2, float paramFloat3, float paramFloat4, float paramFloat5)
	  {
	    this.view = paramMyImageView;
	    this.duration = paramFloat1;
	    this.startTime = paramLong;
	    this.startScale = paramFloat2;
	    this.scaleRate = paramFloat3;
	    this.focusX = paramFloat4;
	    this.focusY = paramFloat5;
	  }

	  @Override
	  public void run()
	  {
	    long l = System.currentTimeMillis();
	    // Elapsed ms is capped at duration, so the last frame lands exactly on startScale +
	    // scaleRate * duration.
	    float f1 = Math.min(this.duration, (float)(l - this.startTime));
	    float f2 = this.startScale + this.scaleRate * f1;
	    this.view.zoomTo(f2, this.focusX, this.focusY);
	    // Reposts until done. scaleRate is per ms, so going from 1.0 to 2.0 in 200 ms needs 0.005.
	    if (f1 < this.duration)
	      this.view.handler.post(this);
	  }
	}
