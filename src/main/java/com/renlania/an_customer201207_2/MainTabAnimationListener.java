/*
 * Animation callback attached by MainTabClickListener. When the highlight slide ends, it selects
 * the tab in previousTab, which the click handler has already set to the tapped index.
 */
package com.renlania.an_customer201207_2;

import android.view.animation.Animation;

class MainTabAnimationListener implements Animation.AnimationListener {

	final MainTabClickListener tabClickListener;

	MainTabAnimationListener(MainTabClickListener tabClickListener) {
		this.tabClickListener = tabClickListener;
	}

	/**
	 * Start and repeat need no action; only the end of the slide does anything.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		tabClickListener.activity.selectTab(tabClickListener.activity.previousTab);
		
	}
	
}
