/*
 * Takes a loaded gallery image, records the bitmap's width and height on the MyImageView, and then
 * shows the bitmap.
 */
package com.renlania.an_customer201207_2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renlania.custom.MyImageView;

class GalleryImageCallback implements ImageLoadCallback {
	final GalleryAdapter galleryAdapter;

	GalleryImageCallback(GalleryAdapter galleryAdapter) {
		this.galleryAdapter = galleryAdapter;
	}

	@Override
	public void onLoaded(ImageView imageView, Drawable drawable) {
		MyImageView myImageView = (MyImageView) imageView;
		// A drawable that is not a BitmapDrawable, or a null one, raises an exception that is
		// logged here, and the view is left as it was.
		try {
			BitmapDrawable bd = (BitmapDrawable) drawable;
			AppLog.log("bd:" + bd);
			Bitmap bitmap = bd.getBitmap();
			AppLog.log("w:" + bitmap.getWidth() + "  H:" + bitmap.getHeight());
			myImageView.imageHeight = bitmap.getHeight();
			myImageView.imageWidth = bitmap.getWidth();
			myImageView.setImageBitmap(bitmap);
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
}
