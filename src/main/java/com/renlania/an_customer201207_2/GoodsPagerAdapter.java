package com.renlania.an_customer201207_2;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * Pages over a fixed list of views. Each page's key is the view itself, so isViewFromObject
 * compares by identity.
 */
class GoodsPagerAdapter extends PagerAdapter {
	final ArrayList<View> views;
	final GoodsActivity activity;

	GoodsPagerAdapter(GoodsActivity paramGoodsActivity,
			ArrayList<View> paramArrayList) {
		this.activity = paramGoodsActivity;
		this.views = paramArrayList;
	}

	@Override
	public void destroyItem(View paramView, int paramInt, Object paramObject) {
		((ViewPager) paramView).removeView((View) this.views.get(paramInt));
	}

	@Override
	public void finishUpdate(View paramView) {
	}

	@Override
	public int getCount() {
		return this.views.size();
	}

	@Override
	public Object instantiateItem(View paramView, int paramInt) {
		((ViewPager) paramView).addView((View) this.views.get(paramInt));
		return this.views.get(paramInt);
	}

	@Override
	public boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}

	@Override
	public void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader) {
	}

	@Override
	public Parcelable saveState() {
		// No state is saved; restored pages come from the list passed in.
		return null;
	}

	@Override
	public void startUpdate(View paramView) {
	}
}
