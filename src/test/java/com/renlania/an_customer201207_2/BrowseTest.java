package com.renlania.an_customer201207_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.renlania.custom.GalleryFlow;
import com.renlania.custom.MyGallery;
import com.renlania.custom.MyImageView;
import com.renlania.custom.PagerControl;
import com.renlania.custom.UITableView;

public class BrowseTest extends AppTestBase {

	/** Robolectric's Gallery tells a new selection at once; the phone's, after its layout. */
	@Before
	public void selectAsThePhone() {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@After
	public void selectAsRobolectric() {
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/** Lets the tab highlight's slide run to its end, as the phone's frames would. */
	private static void frames() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		settle();
	}

	private static void marked(MainActivity main, int tab) {
		for (int i = 0; i < 4; i++) {
			assertEquals(i != tab, main.tabLabels[i].isEnabled());
			assertEquals(i != tab, main.tabButtons[i].isEnabled());
			assertEquals(i == tab ? View.VISIBLE : View.INVISIBLE, main.tabHighlights[i].getVisibility());
		}
	}

	/** Where the incoming screen starts its slide: right of its place (> 0) or left (< 0). */
	private static float slideFrom(ViewFlipper flipper) {
		Animation in = flipper.getInAnimation();
		Transformation t = new Transformation();
		in.initialize(flipper.getWidth(), flipper.getHeight(), flipper.getWidth(), flipper.getHeight());
		in.getTransformation(in.getStartTime(), t);
		float[] m = new float[9];
		t.getMatrix().getValues(m);
		return m[Matrix.MTRANS_X];
	}

	private static String path(View image) {
		BitmapDrawable drawable = (BitmapDrawable) ((ImageView) image).getDrawable();
		return shadowOf(drawable.getBitmap()).getCreatedFromPath();
	}

	/** The picture of a carousel or strip item (LinearLayout > RelativeLayout > picture, spinner). */
	private static ViewGroup frame(View item) {
		return (ViewGroup) ((ViewGroup) item).getChildAt(0);
	}

	private static String title(ListAdapter adapter, int position, ViewGroup parent) {
		return ((TextView) adapter.getView(position, null, parent).findViewById(R.id.itemTitle)).getText().toString();
	}

	private static List<?> row(int index) {
		return (List<?>) PageInfoTable.getInstance(RuntimeEnvironment.getApplication()).queryAllOrdered(3).get(index);
	}

	/** Opens the goods screen from the home tab's row at the list position (3: price row 23). */
	private static GoodsActivity openGoods(MainActivity main, int position) {
		UITableView table = ((HomeActivity) main.getLocalActivityManager().getActivity("home")).recommendTable;
		table.performItemClick(table.getChildAt(position), position, position);
		GoodsActivity goods = follow(GoodsActivity.class);
		settle();
		return goods;
	}

	private static void tapPositive() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static Bundle started(Class<?> type) {
		android.content.Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent.getExtras();
	}

	@Test
	public void tabsSwitchTheContentWithTheSlideAndMarkTheTabWhenItEnds() {
		MainActivity main = launch();
		ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.content);
		main.tabLabels[1].performClick();
		frames();
		assertSame(main.getLocalActivityManager().getActivity("1").getWindow().getDecorView(), flipper.getCurrentView());
		marked(main, 1);
		assertTrue(slideFrom(flipper) > 0);
		main.tabButtons[3].performClick();
		frames();
		assertSame(main.getLocalActivityManager().getActivity("3").getWindow().getDecorView(), flipper.getCurrentView());
		marked(main, 3);
		main.tabLabels[0].performClick();
		frames();
		assertSame(main.getLocalActivityManager().getActivity("home").getWindow().getDecorView(), flipper.getCurrentView());
		assertTrue(slideFrom(flipper) < 0);
		marked(main, 0);
		assertEquals(2, flipper.getChildCount());
	}

	@Test
	public void homeShowsTheCarouselAndBothSectionsAndOpensTheGoodsTapped() {
		MainActivity main = launch();
		UITableView table = ((HomeActivity) main.getLocalActivityManager().getActivity("home")).recommendTable;
		GalleryFlow carousel = (GalleryFlow) table.getChildAt(0);
		carousel.setSelection(10);
		until(() -> frame(carousel.getSelectedView()).getChildAt(1).getVisibility() == View.GONE);
		assertTrue(path(frame(carousel.getSelectedView()).getChildAt(0)).endsWith("/img/2/0.jpg"));
		carousel.performItemClick(carousel.getSelectedView(), 10, 10);
		assertEquals("2", started(GoodsActivity.class).getString("id"));

		ListAdapter adapter = table.getAdapter();
		assertEquals("精品推荐", ((TextView) adapter.getView(1, null, table)).getText());
		for (int k = 0; k < 9; k++) {
			assertEquals(row(24 - k).get(1), title(adapter, 2 + k, table));
		}
		assertEquals("猜您喜欢", ((TextView) adapter.getView(11, null, table)).getText());
		List<Object> names = new ArrayList<Object>();
		for (int i = 0; i < 30; i++) {
			names.add(row(i).get(1));
		}
		HashSet<String> liked = new HashSet<String>();
		for (int p = 12; p < 20; p++) {
			liked.add(title(adapter, p, table));
		}
		assertEquals(8, liked.size());
		assertTrue(names.containsAll(liked));
		table.performItemClick(table.getChildAt(3), 3, 3);
		assertEquals(row(23).get(0), started(GoodsActivity.class).getString("id"));
	}

	@Test
	public void marketListsRankAndPricesAndItsTitlesFollowThePage() {
		MarketActivity market = (MarketActivity) tab(launch(), 1);
		ListView hottest = ((MarketHottestActivity) market.localActivityManager.getActivity("A")).listView;
		ListView newest = ((MarketNewestActivity) market.localActivityManager.getActivity("B")).listView;
		assertEquals(Arrays.asList("1、" + row(0).get(1), "市场价格：" + row(0).get(2), "今日特价:" + row(0).get(3)), texts(hottest.getChildAt(0)));
		assertEquals("1、" + row(29).get(1), texts(newest.getChildAt(0)).get(0));
		ImageView rank = (ImageView) hottest.getChildAt(2).findViewById(R.id.imgv_rank_item);
		assertEquals(R.drawable.px3, shadowOf(rank.getDrawable()).getCreatedFromResId());
		// A row past the third has no mark; the same view used again for a top row gets it back.
		View fourth = hottest.getAdapter().getView(3, null, hottest);
		assertEquals(View.GONE, fourth.findViewById(R.id.imgv_rank_item).getVisibility());
		View first = hottest.getAdapter().getView(0, fourth, hottest);
		assertEquals(View.VISIBLE, first.findViewById(R.id.imgv_rank_item).getVisibility());

		int black = market.getResources().getColor(R.color.black);
		int white = market.getResources().getColor(R.color.white);
		market.rightLayout.performClick();
		settle();
		assertEquals(1, market.viewPager.getCurrentItem());
		assertEquals(black, market.rightTitle.getCurrentTextColor());
		assertEquals(white, market.leftTitle.getCurrentTextColor());
		newest.performItemClick(newest.getChildAt(1), 1, 1);
		assertEquals(row(28).get(0), started(GoodsActivity.class).getString("id"));
		market.viewPager.beginFakeDrag();
		market.viewPager.fakeDragBy(200);
		market.viewPager.endFakeDrag();
		settle();
		assertEquals(0, market.viewPager.getCurrentItem());
		assertEquals(black, market.leftTitle.getCurrentTextColor());
		assertEquals(white, market.rightTitle.getCurrentTextColor());
		hottest.performItemClick(hottest.getChildAt(1), 1, 1);
		assertEquals(row(1).get(0), started(GoodsActivity.class).getString("id"));
	}

	@Test
	public void moreListsItsSixEntriesWithTheirDescriptions() {
		MoreActivity more = (MoreActivity) tab(launch(), 3);
		List<String> shown = new ArrayList<String>();
		ListAdapter adapter = more.listView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View entry = adapter.getView(i, null, more.listView);
			shown.add(((TextView) entry.findViewById(android.R.id.text1)).getText() + "|" + ((TextView) entry.findViewById(android.R.id.text2)).getText());
		}
		assertEquals(Arrays.asList("帮助|查看购物帮助说明", "查单|查看订单", "建议|关于客户度的建议，欢迎您提出", "分享软件|将软件分享给您的好友",
				"检查更新|检查是否有更新的版本", "联系我们|购物中遇到什么问题请联系我们"), shown);
		assertEquals(texts(more.listView.getChildAt(0)), Arrays.asList("帮助", "查看购物帮助说明"));
	}

	/** The left edge of the page control's indicator as drawn. */
	private static float indicator(PagerControl pager) {
		Canvas canvas = new Canvas();
		pager.draw(canvas);
		return shadowOf(canvas).getDrawnRoundRect(1).left;
	}

	private static void pages(GoodsActivity goods, int page) {
		assertEquals(page, goods.viewPager.getCurrentItem());
		for (int i = 0; i < 4; i++) {
			assertEquals(i != page, goods.tabs[i].isEnabled());
		}
	}

	@Test
	public void goodsScreenSwitchesPagesAndOpensThePictureTappedInTheDetailPanel() {
		GoodsActivity goods = openGoods(launch(), 3);
		String id = (String) row(23).get(0);
		for (int page : new int[] { 2, 3, 0, 1 }) {
			goods.tabs[page].performClick();
			settle();
			pages(goods, page);
		}
		Gallery strip = (Gallery) goods.viewPager.getChildAt(1);
		until(() -> frame(strip.getChildAt(1)).getChildAt(1).getVisibility() == View.GONE);
		assertTrue(path(frame(strip.getChildAt(0)).getChildAt(0)).endsWith("/img/" + id + "/0.jpg"));
		assertTrue(path(frame(strip.getChildAt(1)).getChildAt(0)).endsWith("/img/" + id + "/1.jpg"));
		strip.performItemClick(strip.getChildAt(1), 1, 1);
		settle();
		MyGallery detail = goods.detailGallery;
		assertEquals(View.VISIBLE, goods.detailLayout.getVisibility());
		assertEquals(1, detail.getSelectedItemPosition());
		assertEquals(1, goods.pagerControl.getCurrentPage());
		float page = goods.pagerControl.getWidth() / 4;
		assertEquals(page, indicator(goods.pagerControl), 0.5f);
		until(() -> ((MyImageView) detail.getSelectedView()).imageWidth == 240);
		detail.setSelection(3);
		settle();
		assertEquals(3, goods.pagerControl.getCurrentPage());
		assertEquals(3 * page, indicator(goods.pagerControl), 0.5f);
		goods.findViewById(R.id.tv_close_detail_goods).performClick();
		assertEquals(View.GONE, goods.detailLayout.getVisibility());
		// The strip goes on past the fourth picture: the seventh is the third again.
		strip.setSelection(6);
		settle();
		strip.performItemClick(strip.getSelectedView(), 6, 6);
		settle();
		assertEquals(2, detail.getSelectedItemPosition());
		assertEquals(2 * page, indicator(goods.pagerControl), 0.5f);

		goods.viewPager.beginFakeDrag();
		goods.viewPager.fakeDragBy(-200);
		goods.viewPager.endFakeDrag();
		settle();
		pages(goods, 2);
		goods.findViewById(R.id.layout_back_goods).performClick();
		assertTrue(goods.isFinishing());
	}

	private static MotionEvent touch(long time, int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(time, time, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static void doubleTap(MyGallery gallery) {
		long t = SystemClock.uptimeMillis();
		gallery.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 160, 200));
		gallery.dispatchTouchEvent(touch(t + 50, MotionEvent.ACTION_UP, 160, 200));
		gallery.dispatchTouchEvent(touch(t + 150, MotionEvent.ACTION_DOWN, 160, 200));
		gallery.dispatchTouchEvent(touch(t + 200, MotionEvent.ACTION_UP, 160, 200));
		settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void detailPictureZoomsOnDoubleTapAndPinchWithinItsBounds() {
		GoodsActivity goods = openGoods(launch(), 3);
		goods.tabs[1].performClick();
		settle();
		Gallery strip = (Gallery) goods.viewPager.getChildAt(1);
		strip.performItemClick(strip.getChildAt(0), 0, 0);
		MyGallery detail = goods.detailGallery;
		until(() -> ((MyImageView) detail.getSelectedView()).imageWidth > 0);
		MyImageView picture = (MyImageView) detail.getSelectedView();
		// 240 x 240 fitted into half the screen's width
		float fit = goods.getWindow().getDecorView().getWidth() / 2f / 240;
		assertEquals(fit, picture.getScale(), 0.001f);
		doubleTap(detail);
		assertEquals(2f, picture.getScale(), 0.001f);
		doubleTap(detail);
		assertEquals(fit, picture.getScale(), 0.001f);
		long t = SystemClock.uptimeMillis();
		detail.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 110, 200));
		detail.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 110, 200, 210, 200));
		detail.dispatchTouchEvent(touch(t + 10, MotionEvent.ACTION_MOVE, 110, 200, 210, 200));
		detail.dispatchTouchEvent(touch(t + 20, MotionEvent.ACTION_MOVE, 85, 200, 235, 200));
		assertEquals(1.5f * fit, picture.getScale(), 0.001f);
		detail.dispatchTouchEvent(touch(t + 30, MotionEvent.ACTION_MOVE, 0, 200, 1000, 200));
		assertEquals(4 * fit, picture.getScale(), 0.001f);
		detail.dispatchTouchEvent(touch(t + 40, MotionEvent.ACTION_MOVE, 150, 200, 160, 200));
		assertEquals(fit, picture.getScale(), 0.001f);
	}
}
