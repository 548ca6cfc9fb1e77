/*
 * Handles double taps on the gallery's selected image with a 200 ms animated zoom. Above the base
 * scale rate, the image zooms back to that rate around the screen center. Otherwise it zooms to 2x
 * at the tap point, unless a doubled image would still be narrower or shorter than the screen.
 * Selections that are not MyImageView are ignored, and every double tap is reported as handled.
 */
package com.renlania.an_customer201207_2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.renlania.custom.MyGallery;
import com.renlania.custom.MyImageView;

public class ImageGestureListener
  extends GestureDetector.SimpleOnGestureListener
{
  final MyGallery gallery;

  private ImageGestureListener(MyGallery gallery)
  {
    this.gallery = gallery;
  }

  public ImageGestureListener(MyGallery gallery, ImageZoomTouchListener touchListener)
  {
    this(gallery);
  }

  @Override
  public boolean onDoubleTap(MotionEvent event)
  {
    float x = event.getX();
    float y = event.getY();
    View view = this.gallery.getSelectedView();
    if ((view instanceof MyImageView))
    {
      MyGallery.setSelectedImage(this.gallery, (MyImageView)view);
      if (MyGallery.getSelectedImage(this.gallery).getScale() > MyGallery.getSelectedImage(this.gallery).getScaleRate())
      {
        MyGallery.getSelectedImage(this.gallery).animateZoomTo(MyGallery.getSelectedImage(this.gallery).getScaleRate(), this.gallery.screenWidth / 2, this.gallery.screenHeight / 2, 200.0F);
        return true;
      }
      // With a 480x800 screen, a 200x500 image gives 400 < 480 and goes to the base rate; a
      // 300x500 image gives 600 and 1000, so it zooms to 2x.
      if ((2.0F * MyGallery.getSelectedImage(this.gallery).getImageWidth() < this.gallery.screenWidth) || (2.0F * MyGallery.getSelectedImage(this.gallery).getImageHeight() < this.gallery.screenHeight))
      {
        MyGallery.getSelectedImage(this.gallery).animateZoomTo(MyGallery.getSelectedImage(this.gallery).getScaleRate(), x, y, 200.0F);
        return true;
      }
      MyGallery.getSelectedImage(this.gallery).animateZoomTo(2.0F, x, y, 200.0F);
    }
    return true;
  }
}
