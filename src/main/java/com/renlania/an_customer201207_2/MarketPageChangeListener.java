/*
 * Passes each selected page index of the market pager unchanged to MarketActivity.setTab, so pages
 * and titles must share one order. Scroll progress and state changes are ignored.
 */
package com.renlania.an_customer201207_2;

import android.support.v4.view.ViewPager;

class MarketPageChangeListener implements ViewPager.OnPageChangeListener {

	final MarketActivity activity;

	MarketPageChangeListener(MarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// The titles follow the page, whether it was tapped or swiped to.
		activity.setTab(position);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
