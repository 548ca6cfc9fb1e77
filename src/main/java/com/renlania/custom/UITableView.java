/*
 * Keeps the current section's header pinned at the top by overlaying a bitmap snapshot of a
 * Section row. onScroll finds the first visible Section row, caches its snapshot under its adapter
 * position as a string, and records currentSection and headerView. dispatchDraw draws the list,
 * then picks which cached snapshot to overlay and at what offset and opacity.
 */
package com.renlania.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.renlania.an_customer201207_2.Section;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class UITableView extends ListView implements AbsListView.OnScrollListener {

	private int currentSection = 0;
	private View headerView;
	private TreeMap bitmapCache = new TreeMap();
	/**
	 * Keys are kept in the order they were first seen; dispatchDraw treats the earlier entry as
	 * the previous section.
	 */
	private List sectionKeys = new ArrayList();
	private Paint headerPaint = new Paint();
	int offsetY;

	public UITableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setVerticalFadingEdgeEnabled(false);
		this.setOnScrollListener(this);
	}

	public UITableView(Context context) {
		super(context);
		this.setVerticalFadingEdgeEnabled(false);
		this.setOnScrollListener(this);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		if (headerView != null) {
			canvas.save();
			int pos = this.getPositionForView(this.getChildAt(0));
			// When the first visible child is the list's first row, no header is pinned.
			if (pos == 0)
				return;

			String key = "";
			offsetY = 0;
			headerPaint.setAlpha(0xff);
			if (pos < currentSection) {
				// The current section row is below the top, so the previous key's header is shown;
				// keys "0","12","30" with currentSection 12 give "0".
				key = sectionKeys.contains(currentSection+"")?sectionKeys.indexOf(currentSection+"")>0?sectionKeys.get(sectionKeys.indexOf(currentSection+"")-1).toString():sectionKeys.get(0).toString():sectionKeys.get(0).toString();
				int offset = 0;
				// While the section row is more than its own height below the top, the old header
				// stays in place and opaque.
				if (headerView.getTop() > headerView.getHeight()) {
					offsetY = offset;
				} else {
					// Push the pinned header up and fade it as the next one approaches.
					offsetY -= (headerView.getHeight()-headerView.getTop());
					// Height 40 and top 10 give offsetY -30 and alpha 63, so the header slides up
					// and fades as the row rises.
					float temp = 1.0f * headerView.getTop() / headerView.getHeight();
					int alpha = (int) (0xff * temp);
					headerPaint.setAlpha(alpha);
				}
			} else if (pos == currentSection) {
				key = sectionKeys.get(sectionKeys.indexOf(currentSection+"")).toString();
				offsetY = 0;
			} else if (pos > currentSection){
				// Past the current section, a header is chosen only when that section is the last
				// one recorded.
				if (sectionKeys.indexOf(currentSection+"")==(sectionKeys.size()-1)) {
					key = sectionKeys.get(sectionKeys.size()-1).toString();
					offsetY = 0;
				}
			}
			if (bitmapCache.get(key) != null)
				canvas.drawBitmap(
						(Bitmap) bitmapCache.get(key),
						0,
						offsetY,
						headerPaint);
			canvas.restore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Visible rows are scanned top down, stopping at the first row whose class is exactly
		// Section.
		for (int i = 0; i < visibleItemCount; i++) {
			Object item = getAdapter().getItem(firstVisibleItem + i);
			if ((item!= null && item.getClass() == Section.class)) {
				// Each section row is snapshotted once, and its drawing cache is on only while it
				// is captured.
				if (bitmapCache.get(""+(firstVisibleItem + i))==null){
					getChildAt(i).setDrawingCacheEnabled(true);
					Bitmap bitmap = Bitmap.createBitmap(getChildAt(i).getDrawingCache());
					if (!bitmap.isRecycled()) {
						bitmapCache.put(""+(firstVisibleItem + i), bitmap);
						if (!sectionKeys.contains(""+(firstVisibleItem + i)))
							sectionKeys.add(""+(firstVisibleItem + i));
					}
					getChildAt(i).setDrawingCacheEnabled(false);
				}
				currentSection = firstVisibleItem + i;
				headerView = getChildAt(i);
				break;
			}
		}
	}

	/**
	 * The listener interface requires this method; scroll state is not used.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
