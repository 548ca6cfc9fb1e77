/*
 * Switches the goods pager to page 3 when this tab is tapped, skipping the call when selectedTab
 * is already 3.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

class GoodsTab3ClickListener implements View.OnClickListener {
	final GoodsActivity activity;

	GoodsTab3ClickListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.selectedTab == 3)
			return;
		this.activity.viewPager.setCurrentItem(3);
	}
}
