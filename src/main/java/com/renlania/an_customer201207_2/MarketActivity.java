/*
 * Hosts two child activities on one screen and lets the user switch between them by swiping or by
 * tapping one of two header tabs. A LocalActivityManager starts the children, and each child
 * window's root view becomes one page of the ViewPager through MarketPagerAdapter. setTab restyles
 * both tabs for the selected index and records it in currentTab. The manager must receive
 * dispatchCreate before any child starts, and dispatchDestroy when this activity is destroyed.
 */
package com.renlania.an_customer201207_2;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MarketActivity extends BaseActivity {
	RelativeLayout leftLayout, rightLayout;
	TextView leftTitle, rightTitle;
	ImageView leftImage, rightImage;
	ViewPager viewPager = null;
	LocalActivityManager localActivityManager = null;
	int currentTab = 0;

	/**
	 * Starts, or brings back, the child registered under id and returns its window's root view,
	 * which the pager shows as a page; the ids "A" and "B" keep the two children apart.
	 */
	private View startSubActivity(String id, Intent intent) {
		final Window window = localActivityManager.startActivity(id, intent);
		final View view = window.getDecorView();
		return view;
	}

	/**
	 * Index 0 gives the left tab a white background and black title and gives the right tab a
	 * transparent background. Every other value, not only 1, produces the mirror styling.
	 */
	void setTab(int tabIndex) {
		currentTab = tabIndex;
		if (tabIndex == 0) {
			leftLayout.setBackgroundColor(context2.getResources().getColor(
					R.color.white));
			rightLayout.setBackgroundColor(context2.getResources().getColor(
					R.color.tran));
			leftTitle.setTextColor(context2.getResources().getColor(
					R.color.black));
			rightTitle.setTextColor(context2.getResources().getColor(
					R.color.white));
			leftImage.setBackgroundResource(R.drawable.img_down_selected);
			rightImage.setBackgroundResource(R.drawable.img_down_unselected2);
		} else {
			leftLayout.setBackgroundColor(context2.getResources().getColor(
					R.color.tran));
			rightLayout.setBackgroundColor(context2.getResources().getColor(
					R.color.white));
			leftTitle.setTextColor(context2.getResources().getColor(
					R.color.white));
			rightTitle.setTextColor(context2.getResources().getColor(
					R.color.black));
			leftImage.setBackgroundResource(R.drawable.img_down_unselected);
			rightImage.setBackgroundResource(R.drawable.img_down_selected2);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_market);

		leftLayout = (RelativeLayout) this.findViewById(R.id.layout_left_market);
		rightLayout = (RelativeLayout) this.findViewById(R.id.layout_right_market);
		leftTitle = (TextView) this.findViewById(R.id.tv_title_left_market);
		rightTitle = (TextView) this.findViewById(R.id.tv_title_right_market);
		leftImage = (ImageView) this.findViewById(R.id.imgv_left_market);
		rightImage = (ImageView) this.findViewById(R.id.imgv_right_market);

		leftLayout.setOnClickListener(new MarketLeftTabClickListener(this));
		rightLayout.setOnClickListener(new MarketRightTabClickListener(this));

		// The second argument puts the manager in single mode, so only one child activity is
		// resumed at a time.
		localActivityManager = new LocalActivityManager(this, true);
		localActivityManager.dispatchCreate(savedInstanceState);

		viewPager = (ViewPager) findViewById(R.id.viewpager_market);
		final ArrayList<View> views = new ArrayList<View>();

		// Page order follows list order: page 0 is the hottest list and page 1 the newest,
		// matching the left and right tabs in setTab.
		views.add(startSubActivity("A", new Intent(context2, MarketHottestActivity.class)));
		views.add(startSubActivity("B", new Intent(context2, MarketNewestActivity.class)));

		final MarketPagerAdapter viewPagerAdapter = new MarketPagerAdapter(this, views);
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setOnPageChangeListener(new MarketPageChangeListener(this));
	}

	@Override
	protected void onDestroy() {
		localActivityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// Back opens the exit dialog and returns without calling super, so the default back
			// handling there is skipped; if anything throws, the key falls through to super.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				showExitDialog();
				return false;
			}
		} catch (Exception ex) {
		}

		return super.onKeyDown(keyCode, event);
	}
}
