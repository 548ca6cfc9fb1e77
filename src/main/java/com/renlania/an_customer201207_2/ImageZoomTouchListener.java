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

  public ImageZoomTouchListener(MyGallery paramMyGallery)
  {
    this.gallery = paramMyGallery;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    View localView = this.gallery.getSelectedView();
    if ((localView instanceof MyImageView))
    {
      MyGallery.setSelectedImage(this.gallery, (MyImageView)localView);
      if (paramMotionEvent.getAction() == 0)
      {
        // A new gesture clears the base distance, so the first two-finger move sets it instead of
        // zooming.
        this.startDistance = 0.0F;
        this.startScale = MyGallery.getSelectedImage(this.gallery).getScale();
      }
      if ((paramMotionEvent.getAction() == 2) && (paramMotionEvent.getPointerCount() == 2))
      {
        float f1 = paramMotionEvent.getX(0) - paramMotionEvent.getX(1);
        float f2 = paramMotionEvent.getY(0) - paramMotionEvent.getY(1);
        float f3 = (float)Math.sqrt(f1 * f1 + f2 * f2);
        if (this.startDistance == 0.0F)
        {
          this.startDistance = f3;
        }
        else
        {
          // Scale follows finger spread against the first move. For example, a spread from 100 to
          // 150 at startScale 1 gives 1.5.
          float f4 = f3 / this.startDistance;
          // The focus works out to pointer 0's position, since f1 + x1 = x0.
          MyGallery.getSelectedImage(this.gallery).zoomTo(f4 * this.startScale, f1 + paramMotionEvent.getX(1), f2 + paramMotionEvent.getY(1));
        }
      }
    }
    // Returning false leaves the events to the gallery.
    return false;
  }
}
