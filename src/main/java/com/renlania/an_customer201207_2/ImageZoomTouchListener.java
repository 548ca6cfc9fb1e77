/*
 * Pinch-zooms the gallery's selected image. A first-finger press records the image's current
 * scale, and the first two-finger move records the finger spacing. Each later two-finger move
 * scales the image to the start scale times the ratio of the current spacing to the starting
 * spacing.
 */
package com.renlania.an_customer201207_2;

import android.view.MotionEvent;
import android.view.View;

import com.renlania.custom.MyGallery;
import com.renlania.custom.MyImageView;

public class ImageZoomTouchListener
  implements View.OnTouchListener
{
  float startDistance;
  float startScale;
  final MyGallery gallery;

  public ImageZoomTouchListener(MyGallery gallery)
  {
    this.gallery = gallery;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    View view = this.gallery.getSelectedView();
    if ((view instanceof MyImageView))
    {
      MyGallery.setSelectedImage(this.gallery, (MyImageView)view);
      if (event.getAction() == MotionEvent.ACTION_DOWN)
      {
        this.startDistance = 0.0F;
        this.startScale = MyGallery.getSelectedImage(this.gallery).getScale();
      }
      if ((event.getAction() == MotionEvent.ACTION_MOVE) && (event.getPointerCount() == 2))
      {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        float distance = (float)Math.sqrt(dx * dx + dy * dy);
        // Example: a spacing of 100 px at the start and 150 px now, with a start scale of 1.0,
        // gives a zoom of 1.5.
        if (this.startDistance == 0.0F)
        {
          this.startDistance = distance;
        }
        else
        {
          float scale = distance / this.startDistance;
          // The focus works out to pointer 0's position, since dx + x1 = x0.
          MyGallery.getSelectedImage(this.gallery).zoomTo(scale * this.startScale, dx + event.getX(1), dy + event.getY(1));
        }
      }
    }
    // Returning false means the view's own onTouchEvent still receives every event.
    return false;
  }
}
