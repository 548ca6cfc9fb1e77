/*
 * Switches the goods pager to page 0 when this tab is tapped, skipping the call when selectedTab
 * is already 0.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

class GoodsTab0ClickListener implements View.OnClickListener {
	final GoodsActivity activity;

	GoodsTab0ClickListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.selectedTab == 0)
			return;
		this.activity.viewPager.setCurrentItem(0);
	}
}
