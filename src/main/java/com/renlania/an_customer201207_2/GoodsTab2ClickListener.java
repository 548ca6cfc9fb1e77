/*
 * Switches the goods pager to page 2 when this tab is tapped, skipping the call when selectedTab
 * is already 2.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

class GoodsTab2ClickListener implements View.OnClickListener {
	final GoodsActivity activity;

	GoodsTab2ClickListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.selectedTab == 2)
			return;
		this.activity.viewPager.setCurrentItem(2);
	}
}
