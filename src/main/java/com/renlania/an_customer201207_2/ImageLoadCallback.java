/*
 * Callback that receives an ImageView together with the drawable loaded for it.
 */
package com.renlania.an_customer201207_2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoadCallback {
    void onLoaded(ImageView imageView, Drawable drawable);
}
