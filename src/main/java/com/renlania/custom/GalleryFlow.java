/*
 * Gallery that shifts every child sideways by one fixed pixel offset, and shifts touch input back
 * by the same amount so hits line up with what is drawn. The first size change doubles the layout
 * width and sets a flag. The next static transformation then measures child 0 and computes the
 * offset once. Child width and padding are static, so all instances share them.
 */
package com.renlania.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class GalleryFlow extends Gallery {
	
	private Camera  camera;
	private int galleryWidth;
	private int paddingLeft;
	private boolean needsInit;
	/**
	 * Static, so the last measured instance overwrites the value for every GalleryFlow.
	 */
	private static int childWidth;
	private static int childPaddingLeft;
	private int offset;

	
	int spacing = 5;
	int spacingFactor = 2;
	
	//构造函数
	public GalleryFlow(Context context) {
		super(context);

		this.galleryWidth = 0;
		this.needsInit = false;
		
		this.camera = new Camera();
		this.offset = 0;

		this.setStaticTransformationsEnabled(true);
	}
	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.galleryWidth = 0;
		this.needsInit = false;
		
		this.camera = new Camera();
		this.offset = 0;
		
		readAttributes(context, attrs);

		this.setStaticTransformationsEnabled(true);
	}
	public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.galleryWidth = 0;
		this.needsInit = false;
		
		this.camera = new Camera();
		this.offset = 0;
		
		readAttributes(context, attrs);

		this.setStaticTransformationsEnabled(true);
	}
	
	/**
	 * Reads only android:paddingLeft from the XML attributes, defaulting to 0 pixels.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.paddingLeft});

		this.paddingLeft = typedArray.getDimensionPixelSize(0, 0);

		typedArray.recycle();
		typedArray = null;
	}
	
	//子视图的变换：按偏移量平移
    @Override
    protected boolean getChildStaticTransformation(View child, Transformation transformation) {
    	//初始化变换矩阵，锁定中间结果
    	transformation.clear();
    	transformation.setTransformationType(Transformation.TYPE_MATRIX);

    	//启动摄像机
    	this.camera.save();

    	Matrix imageMatrix = transformation.getMatrix();

    	// Set by onSizeChanged, so child 0 is measured only after layout has sized the gallery.
    	if (needsInit) {
    		//获取布局中子View的宽度,等待初始化布置完
    		childWidth = this.getChildAt(0).getWidth();
    		childPaddingLeft = this.getChildAt(0).getPaddingLeft();
    		needsInit  = false;
    	}
    
    	// Computed once and then reused for every child. Example: childWidth 200, childPaddingLeft
    	// 10, paddingLeft 20 and galleryWidth 960 give 100+10+20-480+10-8 = -348.
    	if (offset == 0) {
    		//计算偏移量
    	    offset = ((childWidth / 2) + childPaddingLeft + paddingLeft) - (galleryWidth / 2) + spacing*2 - spacingFactor*4;
    	}
    	
    	//执行平移
    	camera.translate(offset, 0, 0);
    	//将变换结果重新存储
    	camera.getMatrix(imageMatrix);
    	// Restoring the camera keeps this translation from stacking onto the next child's
    	// transform.
    	camera.restore();
    	return true;
    }
    
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// After the first pass needsInit stays false only until the next transformation clears it,
		// so the width is re-applied then. galleryWidth keeps its first doubled value.
		if (!needsInit) {
			//首次调整大小时把画廊宽度设为两倍
			if (galleryWidth == 0) {
				galleryWidth = w * 2;
			}
			getLayoutParams().width = galleryWidth;
			needsInit  = true;
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	//触摸坐标按偏移量修正
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Moves the touch point by the inverse of the drawing shift, so taps land on the visually
        // shown child.
        event.offsetLocation(-offset, 0);
        return super.onTouchEvent(event);
    }
    
}
