/*
 * Gallery of zoomable MyImageView pages. When the selected image is zoomed beyond the screen,
 * horizontal drags pan the image until its edge is reached, and only then page the gallery. On
 * finger release, the image is animated vertically to close a gap at its top or bottom. Flings
 * never move the gallery. Touch also feeds a GestureDetector and a zoom touch listener built
 * around this gallery.
 */
package com.renlania.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.renlania.an_customer201207_2.ImageGestureListener;
import com.renlania.an_customer201207_2.ImageZoomTouchListener;
import com.renlania.an_customer201207_2.AppLog;
import com.renlania.an_customer201207_2.DeviceInfo;

public class MyGallery extends Gallery{

	private GestureDetector gestureDetector;
	private MyImageView selectedImage;

	/**
	 * Screen size is read once per instance at construction and reused for all bounds checks.
	 */
	public int screenWidth = DeviceInfo.initInstance(null, null).getWidth();
	public int screenHeight = DeviceInfo.initInstance(null, null).getHeight();

	public MyGallery(Context context) {
		super(context);
        AppLog.log("screenWidth:"+screenWidth);
        AppLog.log("screenHeight:"+screenHeight);
        
        gestureDetector = new GestureDetector(new ImageGestureListener(this, null));
        this.setOnTouchListener(new ImageZoomTouchListener(this));
	}

	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        AppLog.log("screenWidth:"+screenWidth);
        AppLog.log("screenHeight:"+screenHeight);
        
        gestureDetector = new GestureDetector(new ImageGestureListener(this, null));
        this.setOnTouchListener(new ImageZoomTouchListener(this));
	}
	public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppLog.log("screenWidth:"+screenWidth);
        AppLog.log("screenHeight:"+screenHeight);
        
        gestureDetector = new GestureDetector(new ImageGestureListener(this, null));
        this.setOnTouchListener(new ImageZoomTouchListener(this));

    }

	/**
	 * Returning false without calling super drops the fling, so paging happens only through
	 * onScroll.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		View view = this.getSelectedView();

		if(view instanceof MyImageView){
			selectedImage = (MyImageView)view;
			float[] floats =new float[9];
			// In Android's 3x3 matrix value array, index 2 is the x translation and index 5 is the
			// y translation.
			selectedImage.getImageMatrix().getValues(floats);
			float width = selectedImage.getScale()*selectedImage.getImageWidth();
			float height = selectedImage.getScale()*selectedImage.getImageHeight();
			// An image that fits the screen in both dimensions always scrolls the gallery
			// normally.
			if((int)width>screenWidth||(int)height>screenHeight){
				float left = floats[2];
				float right=left+width;
				Rect rect = new Rect();
				selectedImage.getGlobalVisibleRect(rect);
				
				// A positive distanceX means the finger moves left. If the view's left edge is
				// still on screen, the gallery scrolls. Otherwise the image pans until its right
				// edge would enter the screen.
				if(distanceX>0){
					if(rect.left>0){
						super.onScroll(e1, e2, distanceX, distanceY);
					}else{
						if(right<screenWidth){
							//不能移动
							super.onScroll(e1, e2, distanceX, distanceY);							
						}else{
							selectedImage.postTranslate(-distanceX, -distanceY);							
						}
					}
				}else if(distanceX<0){
					if(rect.right<screenWidth){
						super.onScroll(e1, e2, distanceX, distanceY);							
					}else{
						if(left>0){
							//不能移动
							super.onScroll(e1, e2, distanceX, distanceY);
						}else{
							selectedImage.postTranslate(-distanceX, -distanceY);							
						}
					}
				}
				
				
			}else{
				super.onScroll(e1, e2, distanceX, distanceY);
			}
		}else{
			super.onScroll(e1, e2, distanceX, distanceY);
		}

		// Always false, whichever branch handled the scroll.
		return false;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event before the zoom-specific release handling and the
		// Gallery's own handling.
		gestureDetector.onTouchEvent(event);
		switch (event.getAction()){
		case MotionEvent.ACTION_UP:
			final View view = this.getSelectedView();
			if(view instanceof MyImageView){
				selectedImage = (MyImageView)view;
				final float width=selectedImage.getScale()*selectedImage.getImageWidth();
				final float height=selectedImage.getScale()*selectedImage.getImageHeight();
				if((int)width>screenWidth||(int)height>screenHeight){
					float[] floats =new float[9];
					selectedImage.getImageMatrix().getValues(floats);
					final float top = floats[5];
					final float bottom=top+height;
					// A gap above the image is closed by moving it up. Example: top 50 animates
					// -50 over 200.
					if(top>0){
						//将图片按照orignal-top
						selectedImage.animateTranslateY(-top,200f);
					}
					Log.i("manga","bottom:"+bottom);
					// Example: screenHeight 800, height 1000 and top -300 give bottom 700, so the
					// image moves down 100.
					if(bottom<screenHeight){
						//将图片按照orignal-bottom
						selectedImage.animateTranslateY(screenHeight-bottom,200f);
					}
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * Static accessors that read or write another instance's private selected image.
	 */
	public static MyImageView setSelectedImage(MyGallery object, MyImageView iView) {  
        object.selectedImage = iView;  
        return iView;  
    }  
	public static MyImageView getSelectedImage(MyGallery object) {  
        return object.selectedImage;  
    }
}
