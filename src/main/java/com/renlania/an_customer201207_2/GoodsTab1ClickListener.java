/*
 * Switches the goods pager to page 1 when this tab is tapped, skipping the call when selectedTab
 * is already 1.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

class GoodsTab1ClickListener implements View.OnClickListener {
	final GoodsActivity activity;

	GoodsTab1ClickListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.selectedTab == 1)
			return;
		this.activity.viewPager.setCurrentItem(1);
	}
}
