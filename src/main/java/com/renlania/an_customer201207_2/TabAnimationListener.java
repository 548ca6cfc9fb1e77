/*
 * When the tab highlight's slide ends, selects the tab stored in MainActivity.previousTab. Start
 * and repeat events are ignored.
 */
package com.renlania.an_customer201207_2;

import android.view.animation.Animation;

class TabAnimationListener implements Animation.AnimationListener {
    final TabClickListener listener;

    TabAnimationListener(TabClickListener listener) {
	this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
	listener.activity.selectTab(listener.activity.previousTab);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
