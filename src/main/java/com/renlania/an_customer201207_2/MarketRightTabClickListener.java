/*
 * Click handler that moves the activity's view pager to page 1, but only while its current tab is
 * 0.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

class MarketRightTabClickListener implements View.OnClickListener {

	final MarketActivity activity;

	MarketRightTabClickListener(MarketActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		// Clicks while any other tab is current do nothing.
		if (activity.currentTab == 0) {
			activity.viewPager.setCurrentItem(1);
		}

	}

}
