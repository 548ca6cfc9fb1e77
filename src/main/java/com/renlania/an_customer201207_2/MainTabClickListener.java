/*
 * Handles taps on the main screen's four tab buttons. It finds the tapped button's index, switches
 * the page to that tab's intent and records the index in previousTab. It then slides the current
 * tab's highlight toward the tapped button over 400 ms, and MainTabAnimationListener selects the
 * recorded tab when the slide ends.
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class MainTabClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		int left = v.getLeft();
		// The slide distance is the tapped button's left edge minus the current tab button's. For
		// example, lefts of 240 and 80 move the highlight 160 px to the right.
		Animation animation = new TranslateAnimation(0, left
				- activity.tabButtons[activity.currentTab].getLeft(), 0, 0);
		animation.setDuration(400);
		animation.setFillAfter(false);
		animation.setFillBefore(false);

		for (int i = 0; i < 4; i++) {
			if (activity.tabButtons[i] == v) {

				AppLog.log("click:" + i);

				Intent intent = activity.createTabIntent(i);
				activity.switchTab(activity.currentPageId, intent);
				activity.previousTab = i;

				activity.tabHighlights[activity.currentTab]
						.startAnimation(animation);

				break;
			}
		}

		// The end listener is attached only after startAnimation has been called inside the loop.
		animation.setAnimationListener(new MainTabAnimationListener(this));

	}

}
