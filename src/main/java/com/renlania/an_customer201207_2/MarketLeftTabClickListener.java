/*
 * Left market tab. It pages the ViewPager back to page 0, and only when the activity reports page
 * 1 as current.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

class MarketLeftTabClickListener implements View.OnClickListener {

	final MarketActivity activity;

	MarketLeftTabClickListener(MarketActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		if (activity.currentTab == 1) {
			activity.viewPager.setCurrentItem(0);
		}

	}

}
