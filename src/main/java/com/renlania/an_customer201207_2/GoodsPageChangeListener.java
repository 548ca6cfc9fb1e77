/*
 * Relays the goods pager's selected page index to GoodsActivity.selectTab unchanged as the tab
 * index, so pages and tabs must share one order. Scroll progress and state changes are ignored.
 */
package com.renlania.an_customer201207_2;

import android.support.v4.view.ViewPager;

class GoodsPageChangeListener implements ViewPager.OnPageChangeListener {
	final GoodsActivity activity;

	GoodsPageChangeListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// The tabs follow the page, whether it was tapped or swiped to.
		activity.selectTab(position);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
