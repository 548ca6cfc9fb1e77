/*
 * Keeps one transform matrix that every operation edits in place and then pushes to the view.
 * setImageBitmap resets it to a centred fit, zoomTo and postTranslate compose onto it, and the
 * animate methods post runnables to the shared handler, which step it over time. The fit scale,
 * kept in scaleRate, is the floor for zoomTo and four times it is the ceiling. getScale reads the
 * live scale back out of the matrix.
 */
package com.renlania.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.widget.ImageView;

import com.renlania.an_customer201207_2.ScrollAnimationRunnable;
import com.renlania.an_customer201207_2.ZoomAnimationRunnable;

/**
 * An image that MyGallery zooms (double tap, pinch) and pans. imageWidth and imageHeight are the
 * bitmap's size; they must be set before setImageBitmap.
 */
public class MyImageView extends ImageView {
	public int imageWidth;
	public int imageHeight;
	public float scrollOffsetY;
	/**
	 * Created with the constructing thread's looper, so the posted animation runnables run on that
	 * thread.
	 */
	public Handler handler = new Handler();

	private int targetWidth;
	private int targetHeight;
	private float scaleRate = 1.0F;
	private Matrix matrix = new Matrix();
	private float[] values = new float[9];

	public MyImageView(Context context, int targetWidth, int targetHeight) {
		super(context);
		this.targetWidth = targetWidth;
		this.targetHeight = targetHeight;
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		// The whole picture fits the target size, centred in the view; that scale is the smallest
		// zoom.
		scaleRate = Math.min((float) targetWidth / imageWidth, (float) targetHeight / imageHeight);
		// Before layout, getWidth and getHeight return 0, so the target size is used to centre the
		// image.
		int width = getWidth() > 0 ? getWidth() : targetWidth;
		int height = getHeight() > 0 ? getHeight() : targetHeight;
		matrix.setScale(scaleRate, scaleRate);
		// Centring offsets: a 500x500 view and the 500x250 scaled image give a translation of (0,
		// 125).
		matrix.postTranslate((width - imageWidth * scaleRate) / 2, (height - imageHeight * scaleRate) / 2);
		setImageMatrix(matrix);
	}

	public float getScaleRate() {
		return scaleRate;
	}

	public float getScale() {
		matrix.getValues(values);
		// Only the x scale is read. Every scaling in this class is uniform, so it equals the y
		// scale.
		return values[Matrix.MSCALE_X];
	}

	public float getImageWidth() {
		return imageWidth;
	}

	public float getImageHeight() {
		return imageHeight;
	}

	/**
	 * Scales around (centerX, centerY), never below the fitted size nor above four times it.
	 */
	public void zoomTo(float scale, float centerX, float centerY) {
		// Clamps the request, then scales by its ratio to the current scale. With scaleRate 0.5, a
		// request of 3 becomes 2; from a current scale of 1 the matrix is post-scaled by 2 around
		// the centre point, which stays fixed on screen.
		scale = Math.max(scaleRate, Math.min(scale, scaleRate * 4));
		float delta = scale / getScale();
		matrix.postScale(delta, delta, centerX, centerY);
		setImageMatrix(matrix);
	}

	public void animateZoomTo(float scale, float centerX, float centerY, float duration) {
		float startScale = getScale();
		// The runnable gets the start time, the start scale and the scale change per unit of
		// duration: from 1 to 2 over 200 gives 0.005.
		handler.post(new ZoomAnimationRunnable(this, duration, System.currentTimeMillis(), startScale,
				(scale - startScale) / duration, centerX, centerY));
	}

	public void postTranslate(float dx, float dy) {
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	public void animateTranslateY(float distance, float duration) {
		// The offset restarts at zero for each scroll. distance / duration is the speed passed on,
		// so 300 over 150 gives 2 per unit of duration.
		scrollOffsetY = 0;
		handler.post(new ScrollAnimationRunnable(this, duration, System.currentTimeMillis(), distance / duration));
	}
}
