/*
 * Loads the next page when the list is scrolled to its last item, at most once per scroll-state
 * change.
 */
package com.renlania.an_customer201207_2;

import android.widget.AbsListView;

/* 滚动事件 */
class UserMessageScrollListener implements AbsListView.OnScrollListener {
	final UserMessageActivity activity;

	UserMessageScrollListener(UserMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// pageCount holds the last scroll state; 0 is idle, so loading only happens while the user
		// is scrolling.
		if (activity.pageCount == 0) {
			return;
		}

		// True when the last visible index is the last item, e.g. first 10 plus 5 visible out of
		// 15.
		if (firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1) {// 滚动到最后一条数据时加载下一页
			AppLog.log("更新");

			activity.page++;
			activity.initData();
			// 本次滚动只加载一页，列表再次滚动时才加载下一页
			activity.pageCount = 0;
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.pageCount = scrollState;
	}
}
