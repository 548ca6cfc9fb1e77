/*
 * A small state machine drives the header text: tap-to-refresh at rest, pull or release while
 * dragging, and refreshing after a release past the threshold. Only onRefreshComplete returns the
 * list to rest after a refresh, so whoever handles the refresh must call it when loading ends;
 * until then drags are not tracked. Every touch event still reaches ListView, so scrolling works
 * as usual.
 */
package com.renlania.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.renlania.an_customer201207_2.RefreshCallback;
import com.renlania.an_customer201207_2.RefreshClickListener;

/**
 * A list with a header row: pulling the list down from its top and letting go, or tapping the
 * header, asks the listener for a refresh. onRefreshComplete ends it.
 */
public class PullToRefreshListView extends ListView {
	private static final int TAP_TO_REFRESH = 1;
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;

	private RefreshCallback onRefreshListener;
	private TextView headerText;
	private int refreshState = TAP_TO_REFRESH;
	private float downY;

	public PullToRefreshListView(Context context) {
		super(context);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setPadding(0, 15, 0, 15);
		headerText.setText("点击刷新");
		headerText.setOnClickListener(new RefreshClickListener(this, null));
		addHeaderView(headerText);
	}

	public void setOnRefreshListener(RefreshCallback onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public static int getRefreshState(PullToRefreshListView listView) {
		return listView.refreshState;
	}

	/**
	 * Entering REFRESHING stops onTouchEvent from tracking pulls until onRefreshComplete runs.
	 */
	public void prepareForRefresh() {
		refreshState = REFRESHING;
		headerText.setText("正在刷新...");
	}

	public void onRefresh() {
		if (onRefreshListener != null) {
			onRefreshListener.requestRefresh();
		}
	}

	public void onRefreshComplete() {
		refreshState = TAP_TO_REFRESH;
		headerText.setText("点击刷新");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The press point is the origin that the pull distance is measured from.
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Pulled down at the top of the list: past twice the header's height a release refreshes.
			if (refreshState != REFRESHING && getFirstVisiblePosition() == 0) {
				// With a 50-pixel header, a drag of more than 100 pixels arms the refresh, and
				// dragging back under that disarms it.
				refreshState = event.getY() - downY > 2 * headerText.getHeight() ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
				headerText.setText(refreshState == RELEASE_TO_REFRESH ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
			// A release below the threshold resets the header. In TAP_TO_REFRESH or REFRESHING, a
			// release changes nothing.
			if (refreshState == RELEASE_TO_REFRESH) {
				prepareForRefresh();
				onRefresh();
			} else if (refreshState == PULL_TO_REFRESH) {
				onRefreshComplete();
			}
			break;
		}
		// Always passes the event on, so the list still scrolls during a pull.
		return super.onTouchEvent(event);
	}
}
