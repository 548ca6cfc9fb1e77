/*
 * Handles a tap on a tab label. It finds which of the four labels was tapped, switches the content
 * to that tab's intent, records the tab as previousTab and slides the current highlight toward it.
 * TabAnimationListener selects the tab when the slide ends.
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class TabClickListener implements View.OnClickListener {
    final MainActivity activity;

    TabClickListener(final MainActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	int i;
	// The slide distance is the tapped label's left edge minus the current tab's. For example, 240
	// minus 80 moves the highlight 160 pixels to the right.
	Animation animation = new TranslateAnimation(0, v.getLeft()
		- activity.tabLabels[activity.currentTab].getLeft(), 0, 0);

	animation.setDuration(400);
	animation.setFillAfter(false);
	animation.setFillBefore(false);

	for (i = 0; i < 4; i++) {
	    if (activity.tabLabels[i] == v) {
		AppLog.log("click:" + i);

		Intent intent = activity.createTabIntent(i);
		activity.switchTab(activity.currentPageId, intent);

		activity.previousTab = i;
		activity.tabHighlights[activity.currentTab]
			.startAnimation(animation);
		break;
	    }
	}

	animation.setAnimationListener(new TabAnimationListener(this));
    }
}
