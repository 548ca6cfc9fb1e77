/*
 * Pager adapter that serves a fixed list of prebuilt views to the market ViewPager. Each page's
 * key object is the view itself: it is added to the pager on instantiate and removed on destroy,
 * so isViewFromObject only has to compare references. The page count follows the list size, and no
 * adapter state is saved or restored.
 */
package com.renlania.an_customer201207_2;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class MarketPagerAdapter extends PagerAdapter {

    final ArrayList pages;         //界面列表
    final MarketActivity activity;

    MarketPagerAdapter(MarketActivity activity, ArrayList pages) {
        this.activity = activity;
        this.pages = pages;
    }

    /**
     * The view is removed by its index in pages, not by the passed object; both are the same view.
     */
    @Override
    public void destroyItem(View collection, int arg1, Object view) {
        //将该界面移除
        ((ViewPager) collection).removeView((View) pages.get(arg1));
    }

    @Override
    public void finishUpdate(View arg0) {
    }

    @Override
    public int getCount() {
        // ViewPager界面的个数
        return pages.size();
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        //添加该界面
        ((ViewPager) arg0).addView((View) pages.get(arg1));
        // Returning the view itself as the page key is what lets isViewFromObject use plain
        // identity.
        return pages.get(arg1);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        // Null means the pager has no adapter state to bring back after recreation.
        return null;
    }

    @Override
    public void startUpdate(View arg0) {
    }

}
