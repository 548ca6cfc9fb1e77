/*
 * Animates a MyImageView's zoom, reposting itself on the view's handler until duration ms have
 * passed; scaleRate is the change in scale per millisecond around a fixed focus point.
 */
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

	  public ZoomAnimationRunnable(MyImageView view, float duration, long startTime, float startScale, float scaleRate, float focusX, float focusY)
	  {
	    this.view = view;
	    this.duration = duration;
	    this.startTime = startTime;
	    this.startScale = startScale;
	    this.scaleRate = scaleRate;
	    this.focusX = focusX;
	    this.focusY = focusY;
	  }

	  @Override
	  public void run()
	  {
	    long now = System.currentTimeMillis();
	    // Clamping elapsed makes the last frame land exactly on startScale plus scaleRate times
	    // duration: a start of 1.0, a rate of 0.005 and a duration of 200 end at 2.0.
	    float elapsed = Math.min(this.duration, (float)(now - this.startTime));
	    float scale = this.startScale + this.scaleRate * elapsed;
	    this.view.zoomTo(scale, this.focusX, this.focusY);
	    if (elapsed < this.duration)
	      this.view.handler.post(this);
	  }
	}
