/*
 * Builds a four-page ViewPager. Three pages are the decor views of embedded activities and one is
 * a gallery of goods pictures, and all of them get the goods id from the launching intent. Tab
 * taps and swipes both end in selectTab, which the pager's page change listener calls, so the
 * disabled tab always marks the visible page. A second gallery, in a hidden panel, shows the same
 * goods' pictures large, and its selection listener moves the pager control. The
 * LocalActivityManager must be created and sent dispatchCreate before any embedded page starts,
 * and it destroys them when this screen goes.
 */
package com.renlania.an_customer201207_2;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlania.custom.MyGallery;
import com.renlania.custom.PagerControl;

import java.util.ArrayList;

/**
 * The goods screen, opened with the goods "id". Four tabs switch its pages: the goods home, the
 * pictures, the parameters and the consultation. Tapping a picture opens the detail panel on it.
 */
public class GoodsActivity extends BaseActivity {
	int selectedTab = 0;
	ViewPager viewPager;
	RelativeLayout detailLayout;
	MyGallery detailGallery;
	PagerControl pagerControl;
	TextView[] tabs;
	LocalActivityManager localActivityManager;
	String id;

	/**
	 * Starts the page activity under the given name, which is how localActivityManager.getActivity
	 * finds it later, and returns that activity's window decor view to embed as a page. The id
	 * extra is read from the field, so onCreate must set id before calling this.
	 */
	private View startSubActivity(String name, Class<?> page) {
		Intent intent = new Intent(context2, page);
		intent.putExtra("id", id);
		return localActivityManager.startActivity(name, intent).getDecorView();
	}

	/**
	 * Marks the tab of the page shown; the page change listener calls it.
	 */
	final void selectTab(int tab) {
		// Re-enables the previous tab before disabling the new one. Selecting the tab already
		// shown leaves it disabled, because the second call wins.
		tabs[selectedTab].setEnabled(true);
		tabs[tab].setEnabled(false);
		selectedTab = tab;
	}

	/**
	 * Opens the detail panel on picture index (0 to 3). The pager control follows the selection
	 * once the panel is laid out (GoodsDetailSelectedListener); set here, before layout, it would
	 * keep its indicator on the first page.
	 */
	final void showDetail(int index) {
		detailLayout.setVisibility(View.VISIBLE);
		detailGallery.setSelection(index);
	}

	/**
	 * The title bar's back action closes the goods screen.
	 */
	final void onActionClicked() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods);
		// getExtras() is used directly, so the launching intent must carry extras that include the
		// id.
		id = getIntent().getExtras().getString("id");

		findViewById(R.id.layout_back_goods).setOnClickListener(new GoodsActionClickListener(this));
		tabs = new TextView[] { (TextView) findViewById(R.id.tv_tab0_goods), (TextView) findViewById(R.id.tv_tab1_goods),
				(TextView) findViewById(R.id.tv_tab2_goods), (TextView) findViewById(R.id.tv_tab3_goods) };
		tabs[0].setOnClickListener(new GoodsTab0ClickListener(this));
		tabs[1].setOnClickListener(new GoodsTab1ClickListener(this));
		tabs[2].setOnClickListener(new GoodsTab2ClickListener(this));
		tabs[3].setOnClickListener(new GoodsTab3ClickListener(this));
		// Page 0 shows first, so its tab starts disabled to match the initial selectedTab of 0.
		tabs[0].setEnabled(false);

		// 图片：商品图片条
		Gallery strip = new Gallery(this);
		SeriesAdapter seriesAdapter = new SeriesAdapter(this);
		seriesAdapter.seriesId = id;
		strip.setAdapter(seriesAdapter);
		strip.setOnItemClickListener(new GoodsGridItemClickListener(this));

		// dispatchCreate must run before any startActivity below, so the embedded activities are
		// created under a manager that already has the saved state.
		localActivityManager = new LocalActivityManager(this, true);
		localActivityManager.dispatchCreate(savedInstanceState);
		ArrayList<View> views = new ArrayList<View>();
		// The order of these adds fixes each page's index: 0 home, 1 pictures, 2 parameters, 3
		// consultation. This matches tabs[0] to tabs[3], which selectTab relies on.
		views.add(startSubActivity("home", GoodsHomeActivity.class));
		views.add(strip);
		views.add(startSubActivity("parameter", GoodsParameterActivity.class));
		views.add(startSubActivity("zixun", GoodsZixunActivity.class));
		viewPager = (ViewPager) findViewById(R.id.viewpager_goods);
		viewPager.setAdapter(new GoodsPagerAdapter(this, views));
		viewPager.setOnPageChangeListener(new GoodsPageChangeListener(this));

		// 大图面板
		detailLayout = (RelativeLayout) findViewById(R.id.layout_detail_goods);
		findViewById(R.id.tv_close_detail_goods).setOnClickListener(new HidePanelClickListener(this));
		GalleryAdapter galleryAdapter = new GalleryAdapter(this);
		galleryAdapter.imageId = id;
		detailGallery = (MyGallery) findViewById(R.id.gallery_detail_goods);
		detailGallery.setAdapter(galleryAdapter);
		detailGallery.setOnItemSelectedListener(new GoodsDetailSelectedListener(this));
		pagerControl = (PagerControl) findViewById(R.id.pager_control_goods);
		// One indicator per picture, matching the four pictures that SeriesAdapter cycles through
		// with position % 4.
		pagerControl.setNumPages(4);
	}

	@Override
	protected void onDestroy() {
		// Passes on whether this screen is finishing, so the embedded page activities are
		// destroyed with it.
		localActivityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}
}
