/*
 * Completes a home gallery load by putting the drawable into the image view and hiding the
 * spinner, found as child 1 of the image's RelativeLayout parent. It only works on the frame
 * layout that HomeGalleryAdapter builds.
 */
package com.renlania.an_customer201207_2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class HomeGalleryImageCallback implements ImageLoadCallback {
    final HomeGalleryAdapter adapter;

    HomeGalleryImageCallback(HomeGalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoaded(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
        RelativeLayout relativeLayout = (RelativeLayout) imageView.getParent();
        relativeLayout.getChildAt(1).setVisibility(View.GONE);
    }
}
