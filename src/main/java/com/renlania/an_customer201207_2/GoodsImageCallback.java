/*
 * Sets a loaded drawable on the goods icon view it is given, without touching any other view.
 */
package com.renlania.an_customer201207_2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class GoodsImageCallback implements ImageLoadCallback {
	final GoodsAdapter adapter;

	GoodsImageCallback(GoodsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
    public void onLoaded(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }
}
