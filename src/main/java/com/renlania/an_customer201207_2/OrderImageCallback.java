/*
 * Puts a loaded product image into its view and makes the view visible again, undoing the
 * INVISIBLE state OrderListAdapter sets before loading.
 */
package com.renlania.an_customer201207_2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

class OrderImageCallback implements ImageLoadCallback {
	final OrderListAdapter adapter;
	OrderImageCallback(OrderListAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onLoaded(ImageView imageView, Drawable drawable) {
		imageView.setImageDrawable(drawable);
		imageView.setVisibility(View.VISIBLE);
	}
}
