/*
 * Draws a rounded track across the whole view and, over it, a rounded indicator one page-width
 * wide starting at the pixel offset in position. setNumPages must run first, because
 * setCurrentPage checks bounds against numPages and getPageWidth divides by it. Each effective
 * change of page count, page or position redraws the view and restarts a fade-out, so the control
 * shows briefly after movement and then hides.
 */
package com.renlania.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.renlania.an_customer201207_2.StyleableAttrs;

public class PagerControl extends View {

	private int numPages;
	private int currentPage;
	private int position;
	private int startDelay;
	private int duration;
	private float cornerRadius;

	private Paint trackPaint;
	private Paint indicatorPaint;

	/**
	 * Fades from opaque to invisible; fill-after keeps the view invisible after the fade until
	 * playFade clears it on the next change.
	 */
	private Animation fadeAnimation;

	public PagerControl(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableAttrs.groupAttrs);

		// Attribute indices: track color, indicator color, start delay, duration, corner radius.
		int trackColor = a.getColor(0, 0xaa777777);
		int indicatorColor = a.getColor(1, 0xaa999999);

		// By default the control waits 2000 ms, then fades over 500 ms.
		startDelay = a.getInteger(2, 2000);
		duration = a.getInteger(3, 500);

		cornerRadius = a.getDimension(4, 0);

		a.recycle();

		trackPaint = new Paint();
		trackPaint.setColor(trackColor);

		indicatorPaint = new Paint();
		indicatorPaint.setColor(indicatorColor);

		// Animation used by playFade().
		fadeAnimation = new AlphaAnimation(1, 0);
		fadeAnimation.setDuration(duration);
		fadeAnimation.setRepeatCount(0);
		fadeAnimation.setInterpolator(new LinearInterpolator());
		fadeAnimation.setFillEnabled(true);
		fadeAnimation.setFillAfter(true);
	}

	/**
	 * Clearing first restarts the delay on every change, so with the defaults the view stays
	 * visible until 2500 ms after the last change. A duration of 0 or less turns fading off.
	 */
	private void playFade() {
		if (duration > 0) {
			clearAnimation();
			fadeAnimation.setStartTime(AnimationUtils.currentAnimationTimeMillis() + startDelay);
			setAnimation(fadeAnimation);
		}
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getNumPages() {
		return numPages;
	}

	/**
	 * Integer division: a width of 320 with 3 pages gives 106, leaving 2 pixels of track uncovered
	 * at the end.
	 */
	public int getPageWidth() {
		return getWidth() / numPages;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()),
				cornerRadius, cornerRadius, trackPaint);
		// The indicator is drawn once setNumPages has given the page count.
		if (numPages > 0)
			canvas.drawRoundRect(
				new RectF(position, 0, position + getWidth() / numPages,
						getHeight()), cornerRadius, cornerRadius, indicatorPaint);
	}

	public void setCurrentPage(int currentPage) {
		if (currentPage < 0 || currentPage >= numPages) {
			throw new IllegalArgumentException(
					"currentPage parameter out of bounds");
		}
		// Setting the page that is already current neither moves the indicator nor restarts the
		// fade.
		if (this.currentPage != currentPage) {
			this.currentPage = currentPage;
			// This converts the page to a pixel offset: page 2 at a page width of 100 gives 200.
			// Before layout the width is 0, so this yields 0 until onSizeChanged sets it again.
			position = currentPage * getPageWidth();
			invalidate();
			playFade();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Recomputes the offset for the new width; for example, page 2 of 4 at width 400 gives
		// 200.
		if (numPages > 0)
			position = currentPage * getPageWidth();
	}

	public void setNumPages(int numPages) {
		if (numPages <= 0)
			throw new IllegalArgumentException("numPages must be positive");
		this.numPages = numPages;
		invalidate();
		playFade();
	}

	/**
	 * Takes a raw pixel offset with no bounds check, so the indicator can sit between pages.
	 */
	public void setPosition(int position) {
		if (this.position != position) {
			this.position = position;
			invalidate();
			playFade();
		}
	}
}
