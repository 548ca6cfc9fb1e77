/*
 * Serves a fixed list of page views to a ViewPager. instantiateItem adds the view at a position to
 * the container and returns that same view as the page key, so isViewFromObject can match by
 * identity, and destroyItem removes that view again. No page state is saved or restored.
 */
package com.renlania.an_customer201207_2;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class GoodsPagerAdapter extends PagerAdapter {
	final ArrayList<View> views;
	final GoodsActivity activity;

	GoodsPagerAdapter(GoodsActivity activity,
			ArrayList<View> views) {
		this.activity = activity;
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(this.views.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return this.views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(this.views.get(position));
		return this.views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
