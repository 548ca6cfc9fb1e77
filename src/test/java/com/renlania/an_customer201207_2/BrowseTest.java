/*
 * Drives the browsing screens through taps, drags and raw touches and checks what they show
 * against PageInfoTable rows. Covered are the main tab bar with its sliding flipper, the home
 * carousel and lists, the market pager, the more list, the goods screen with its picture strip,
 * zoomable detail gallery and tabs, the login prompts for ordering and consulting, and the
 * back-key exit dialog and menu toasts. Private helpers read the next started intent, the latest
 * alert dialog and drawn positions, so that each test reads as a short script.
 */
package com.renlania.an_customer201207_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.renlania.custom.GalleryFlow;
import com.renlania.custom.MyGallery;
import com.renlania.custom.PagerControl;
import com.renlania.custom.MyImageView;
import com.renlania.custom.UITableView;

public class BrowseTest extends AppTestBase {

	/** Robolectric's galleries tell a new selection at once; the phone's after their layout. */
	@Before
	public void selectAsThePhone() {
		// The property is JVM-wide, so it is cleared after each test to keep it from reaching
		// later tests.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@After
	public void selectAsRobolectric() {
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/** Lets the slides run to their end, as the phone's frames would. */
	private static void frames() {
		// Advancing the clock by one second runs the animation frames and delayed posts due within
		// it; settle then drains any work they start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
	}

	private static List<?> row(int byPrice) {
		// Picks the row at index byPrice from the list the table gives for 3; the tests compare
		// its column 0 with the id extra of a started goods screen and column 1 with shown titles.
		return (List<?>) PageInfoTable.getInstance(RuntimeEnvironment.getApplication()).queryAllOrdered(3).get(byPrice);
	}

	/** The picture and spinner of a carousel or strip item. */
	private static ViewGroup frame(View item) {
		return (ViewGroup) ((ViewGroup) item).getChildAt(0);
	}

	private static String picture(View item) {
		// The frame's first child is the ImageView; its drawable must be a BitmapDrawable, and the
		// bitmap's shadow tells the file path it was decoded from.
		return shadowOf(((BitmapDrawable) ((ImageView) frame(item).getChildAt(0)).getDrawable()).getBitmap()).getCreatedFromPath();
	}

	private static String title(ListAdapter adapter, int position, ViewGroup parent) {
		// A fresh view with no convertView, so the title is what the adapter sets for that
		// position alone.
		return ((TextView) adapter.getView(position, null, parent).findViewById(R.id.itemTitle)).getText().toString();
	}

	private static Bundle started(Class<?> type) {
		android.content.Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent.getExtras();
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void confirm() {
		// Settling after the tap lets whatever the confirmation starts reach the started-activity
		// queue before the caller reads it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** Opens the goods screen from the home list's row there (3: the second "精品推荐", price row 23). */
	private static GoodsActivity openGoods(MainActivity main, int position) {
		UITableView table = ((HomeActivity) main.getLocalActivityManager().getActivity("home")).recommendTable;
		table.performItemClick(table.getChildAt(position), position, position);
		GoodsActivity goods = follow(GoodsActivity.class);
		settle();
		return goods;
	}

	private static void marked(MainActivity main, int tab) {
		// For the chosen tab the label and button are disabled and the highlight shown; every
		// other tab is enabled with its highlight INVISIBLE rather than GONE.
		for (int i = 0; i < 4; i++) {
			assertEquals(i != tab, main.tabLabels[i].isEnabled());
			assertEquals(i != tab, main.tabButtons[i].isEnabled());
			assertEquals(i == tab ? View.VISIBLE : View.INVISIBLE, main.tabHighlights[i].getVisibility());
		}
	}

	/**
	 * Where the incoming screen starts: right of its place (> 0) or left (< 0), measured as the phone
	 * draws it; Robolectric's runner sizes the slide before the new screen is laid out.
	 */
	private static float slideFrom(ViewFlipper flipper) {
		Animation in = flipper.getInAnimation();
		Transformation t = new Transformation();
		// The flipper's own size is given as both object and parent size, so relative offsets
		// resolve against its laid-out width; the transformation read at the start time is the
		// first frame.
		in.initialize(flipper.getWidth(), flipper.getHeight(), flipper.getWidth(), flipper.getHeight());
		in.getTransformation(in.getStartTime(), t);
		float[] m = new float[9];
		t.getMatrix().getValues(m);
		// MTRANS_X is the first frame's horizontal shift: positive means the new screen comes in
		// from the right.
		return m[Matrix.MTRANS_X];
	}

	@Test
	public void tabsSwitchTheContentWithTheSlideAndMarkTheTabWhenItEnds() {
		MainActivity main = launch();
		ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.content);
		String[] ids = { "home", "1", "2", "3" };
		// Taps tab 1, then 3, then 0; the middle tap uses the tab button and the others the label.
		// Tabs 1 and 3 must slide in from the right and the final tap, back to tab 0, from the
		// left.
		int[] taps = { 1, 3, 0 };
		for (int i = 0; i < 3; i++) {
			(i == 1 ? main.tabButtons : main.tabLabels)[taps[i]].performClick();
			frames();
			assertSame(main.getLocalActivityManager().getActivity(ids[taps[i]]).getWindow().getDecorView(), flipper.getCurrentView());
			marked(main, taps[i]);
			assertEquals(taps[i] > 0, slideFrom(flipper) > 0);
		}
	}

	@Test
	public void homeShowsTheCarouselAndBothSectionsAndOpensTheGoodsTapped() throws Exception {
		MainActivity main = launch();
		UITableView table = ((HomeActivity) main.getLocalActivityManager().getActivity("home")).recommendTable;
		GalleryFlow carousel = (GalleryFlow) table.getChildAt(0);
		// Position 10 is selected, then the test waits until the item's second frame child, its
		// spinner, is GONE before reading the picture.
		carousel.setSelection(10);
		until(() -> frame(carousel.getSelectedView()).getChildAt(1).getVisibility() == View.GONE);
		// goods 2's picture, shown again from the scaled copy kept under the name it is looked up by,
		// in a folder that only the app writes
		assertEquals(2, frame(carousel.getSelectedView()).getTag());
		Drawable shown = ((ImageView) frame(carousel.getSelectedView()).getChildAt(0)).getDrawable();
		assertTrue(shown != null && shadowOf(shown).getCreatedFromResId() != R.drawable.loading_bgd);
		File cached = new File(AppConstants.APP_DIR, "img/2");
		assertFalse(Files.getPosixFilePermissions(cached.toPath()).contains(PosixFilePermission.OTHERS_WRITE));
		assertTrue(new File(cached, "0.jpg-0-225-small.jpg").exists());
		carousel.performItemClick(carousel.getSelectedView(), 10, 10);
		assertEquals("2", started(GoodsActivity.class).getString("id"));

		ListAdapter adapter = table.getAdapter();
		assertEquals("精品推荐", ((TextView) adapter.getView(1, null, table)).getText());
		// Adapter positions 2 to 10 are nine titles matching price rows 24 down to 16: k = 0 gives
		// row 24 at position 2, k = 8 gives row 16 at position 10.
		for (int k = 0; k < 9; k++) {
			assertEquals(row(24 - k).get(1), title(adapter, 2 + k, table));
		}
		assertEquals("猜您喜欢", ((TextView) adapter.getView(11, null, table)).getText());
		Set<String> liked = new HashSet<String>();
		// Positions 12 to 19 give eight titles; add returning true each time shows none repeats,
		// and all must be among the titles of queryAllOrdered(1).
		for (int p = 12; p < 20; p++) {
			assertTrue(liked.add(title(adapter, p, table)));
		}
		assertTrue(PageInfoTable.getInstance(main).queryAllOrdered(1).stream().map(r -> ((List<?>) r).get(1)).toList().containsAll(liked));
		// Position 3 is the second recommended row, which by the loop above is price row 23, so
		// row 23's id must be the started goods screen's id.
		table.performItemClick(table.getChildAt(3), 3, 3);
		assertEquals(row(23).get(0), started(GoodsActivity.class).getString("id"));
	}

	@Test
	public void marketListsRankAndPricesAndItsTitlesFollowThePage() {
		MarketActivity market = (MarketActivity) tab(launch(), 1);
		ListView hottest = ((MarketHottestActivity) market.localActivityManager.getActivity("A")).listView;
		ListView newest = ((MarketNewestActivity) market.localActivityManager.getActivity("B")).listView;
		// The first hottest row shows a numbered title and both prices from row 0; the first
		// newest row starts with row 29's title.
		assertEquals(Arrays.asList("1、" + row(0).get(1), "市场价格：" + row(0).get(2), "今日特价:" + row(0).get(3)), texts(hottest.getChildAt(0)));
		assertEquals("1、" + row(29).get(1), texts(newest.getChildAt(0)).get(0));
		ImageView rank = (ImageView) hottest.getChildAt(2).findViewById(R.id.imgv_rank_item);
		assertEquals(R.drawable.px3, shadowOf(rank.getDrawable()).getCreatedFromResId());
		// Past the third row there is no mark; the same view used again for a top row shows it.
		View fourth = hottest.getAdapter().getView(3, null, hottest);
		assertEquals(View.GONE, fourth.findViewById(R.id.imgv_rank_item).getVisibility());
		assertEquals(View.VISIBLE, hottest.getAdapter().getView(0, fourth, hottest).findViewById(R.id.imgv_rank_item).getVisibility());

		int black = market.getResources().getColor(R.color.black);
		// Tapping the right title pages to item 1; the left title then turns white and the right
		// black, the colour marking the current page.
		market.rightLayout.performClick();
		settle();
		assertEquals(1, market.viewPager.getCurrentItem());
		assertEquals(Arrays.asList(market.getResources().getColor(R.color.white), black),
				Arrays.asList(market.leftTitle.getCurrentTextColor(), market.rightTitle.getCurrentTextColor()));
		newest.performItemClick(newest.getChildAt(1), 1, 1);
		// Newest position 1 is row 28, just as position 0 showed row 29.
		assertEquals(row(28).get(0), started(GoodsActivity.class).getString("id"));
		market.viewPager.beginFakeDrag();
		// A fake drag of 200 pixels to the right brings the pager back to item 0 once settled, and
		// the left title turns black again.
		market.viewPager.fakeDragBy(200);
		market.viewPager.endFakeDrag();
		settle();
		assertEquals(0, market.viewPager.getCurrentItem());
		assertEquals(black, market.leftTitle.getCurrentTextColor());
		hottest.performItemClick(hottest.getChildAt(1), 1, 1);
		// Hottest position 1 is row 1, after row 0 at position 0.
		assertEquals(row(1).get(0), started(GoodsActivity.class).getString("id"));
	}

	@Test
	public void moreListsItsSixEntriesWithTheirDescriptions() {
		ListView list = ((MoreActivity) tab(launch(), 3)).listView;
		StringBuilder shown = new StringBuilder();
		// Each entry's two standard text views are joined as "title:description;", so one string
		// compares all six entries in order.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View entry = list.getAdapter().getView(i, null, list);
			shown.append(((TextView) entry.findViewById(android.R.id.text1)).getText()).append(':')
					.append(((TextView) entry.findViewById(android.R.id.text2)).getText()).append(';');
		}
		assertEquals("帮助:查看购物帮助说明;查单:查看订单;建议:关于客户度的建议，欢迎您提出;分享软件:将软件分享给您的好友;检查更新:检查是否有更新的版本;"
				+ "联系我们:购物中遇到什么问题请联系我们;", shown.toString());
	}

	/** The left edge of the detail panel's page indicator as drawn. */
	private static float indicator(GoodsActivity goods) {
		Canvas canvas = new Canvas();
		goods.pagerControl.draw(canvas);
		// The second rounded rectangle the control draws is the one the tests read as the
		// indicator; its left edge shows the current page.
		return shadowOf(canvas).getDrawnRoundRect(1).left;
	}

	private static void page(GoodsActivity goods, int page) {
		assertEquals(page, goods.viewPager.getCurrentItem());
		for (int i = 0; i < 4; i++) {
			assertEquals(i != page, goods.tabs[i].isEnabled());
		}
	}

	@Test
	public void goodsScreenSwitchesPagesAndOpensThePictureTappedInTheDetailPanel() {
		GoodsActivity goods = openGoods(launch(), 3);
		String id = (String) row(23).get(0);
		// Tapping tabs 2, 3, 0 and 1 in turn must put the pager on that same index each time, with
		// only that tab disabled.
		for (int tab : new int[] { 2, 3, 0, 1 }) {
			goods.tabs[tab].performClick();
			settle();
			page(goods, tab);
		}
		Gallery strip = (Gallery) goods.viewPager.getChildAt(1);
		// Waits until the second strip item's spinner is GONE, then reads the bitmap paths of
		// items 0 and 1, which must be 0.jpg and 1.jpg in this goods' image folder.
		until(() -> frame(strip.getChildAt(1)).getChildAt(1).getVisibility() == View.GONE);
		assertTrue(picture(strip.getChildAt(0)).endsWith("/img/" + id + "/0.jpg"));
		assertTrue(picture(strip.getChildAt(1)).endsWith("/img/" + id + "/1.jpg"));
		strip.performItemClick(strip.getChildAt(1), 1, 1);
		settle();
		MyGallery detail = goods.detailGallery;
		assertEquals(View.VISIBLE, goods.detailLayout.getVisibility());
		assertEquals(1, detail.getSelectedItemPosition());
		// With four pages the indicator is a quarter of the control wide; a 400-pixel control, for
		// example, gives 100, so page 1 starts at 100 and page 3 at 300.
		float width = goods.pagerControl.getWidth() / 4;
		assertEquals(width, indicator(goods), 0.5f);
		until(() -> ((MyImageView) detail.getSelectedView()).imageWidth == 240);
		detail.setSelection(3);
		settle();
		assertEquals(3 * width, indicator(goods), 0.5f);
		goods.findViewById(R.id.tv_close_detail_goods).performClick();
		assertEquals(View.GONE, goods.detailLayout.getVisibility());
		// The strip goes on past the fourth picture: the seventh is the third again.
		strip.setSelection(6);
		settle();
		strip.performItemClick(strip.getSelectedView(), 6, 6);
		settle();
		// Strip position 6 is picture 2, since 6 mod 4 = 2, so the detail opens at index 2 and the
		// indicator sits at two widths.
		assertEquals(2, detail.getSelectedItemPosition());
		assertEquals(2 * width, indicator(goods), 0.5f);
		goods.findViewById(R.id.layout_back_goods).performClick();
		assertTrue(goods.isFinishing());
	}

	/** A touch with one or two fingers at (x, y) pairs. */
	private static boolean touch(MyGallery gallery, long time, int action, float... xy) {
		// xy holds one x, y pair per finger, so its length is twice the pointer count; pointer ids
		// are the pair indices 0 and 1.
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < xy.length / 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Down time and event time are both set to time, and x and y precision to 1; the result
		// tells whether the gallery took the event.
		return gallery.dispatchTouchEvent(MotionEvent.obtain(time, time, action, xy.length / 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private static void doubleTap(MyGallery gallery) {
		// Two taps at one point, each 50 ms long and 100 ms apart, inside the platform's usual
		// double-tap timeout; frames then lets the zoom animation finish.
		long t = SystemClock.uptimeMillis();
		touch(gallery, t, MotionEvent.ACTION_DOWN, 160, 200);
		touch(gallery, t + 50, MotionEvent.ACTION_UP, 160, 200);
		touch(gallery, t + 150, MotionEvent.ACTION_DOWN, 160, 200);
		touch(gallery, t + 200, MotionEvent.ACTION_UP, 160, 200);
		frames();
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
		// the 240 x 240 picture fitted into half the screen's width
		float fit = goods.getWindow().getDecorView().getWidth() / 2f / 240;
		// For example, a 320-pixel window gives 160 / 240 ≈ 0.667; one double tap zooms to 2 and a
		// second goes back to fit.
		assertEquals(fit, picture.getScale(), 0.001f);
		doubleTap(detail);
		assertEquals(2f, picture.getScale(), 0.001f);
		doubleTap(detail);
		assertEquals(fit, picture.getScale(), 0.001f);
		long t = SystemClock.uptimeMillis();
		touch(detail, t, MotionEvent.ACTION_DOWN, 110, 200);
		// The second finger goes down as pointer index 1, shifted into the action's pointer-index
		// bits; the fingers start 100 pixels apart.
		touch(detail, t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 110, 200, 210, 200);
		touch(detail, t + 10, MotionEvent.ACTION_MOVE, 110, 200, 210, 200);
		touch(detail, t + 20, MotionEvent.ACTION_MOVE, 85, 200, 235, 200);
		// Spreading them to 150 apart scales by 150 / 100 = 1.5 from fit; spreading to 1000 apart
		// is held at 4 times fit, and closing to 10 apart is held at fit.
		assertEquals(1.5f * fit, picture.getScale(), 0.001f);
		touch(detail, t + 30, MotionEvent.ACTION_MOVE, 0, 200, 1000, 200);
		assertEquals(4 * fit, picture.getScale(), 0.001f);
		touch(detail, t + 40, MotionEvent.ACTION_MOVE, 150, 200, 160, 200);
		assertEquals(fit, picture.getScale(), 0.001f);

		// made in code, before a page count is given: a touch and a drawing go as on the panel
		MyGallery made = new MyGallery(goods);
		// No assertion follows: these lines pass as long as neither the touch nor the draw throws.
		goods.detailLayout.addView(made);
		touch(made, t + 50, MotionEvent.ACTION_DOWN, 10, 10);
		PagerControl control = new PagerControl(goods, null);
		control.layout(0, 0, 100, 10);
		control.draw(new Canvas());
	}

	@Test
	public void goodsHomeShowsItsRowAndSendsALoggedOutBuyerToLogInAndOnToTheForm() {
		GoodsActivity goods = openGoods(launch(), 3);
		GoodsHomeActivity home = (GoodsHomeActivity) goods.localActivityManager.getActivity("home");
		List<?> row = row(23);
		List<String> shown = texts(home.getWindow().getDecorView());
		// The first four texts are row 23's title, both prices and its goods ID; the sixth must be
		// a sold count such as "最近售出:12件".
		assertEquals(Arrays.asList(row.get(1), "市场价格:" + row.get(2) + "元", "今日特价:" + row.get(3) + "元", "商品ID:" + row.get(4)),
				shown.subList(0, 4));
		assertTrue(shown.get(5), shown.get(5).matches("最近售出:\\d+件"));
		home.findViewById(R.id.tv_goodsid_explanation_shouye).performClick();
		assertTrue(message().startsWith("每件商品都对应一个唯一的一串字母或者数字"));

		// While logged out, both the consult and the order buttons ask to log in first; confirming
		// the consult prompt starts PersonalActivity with action "comment" and this goods' id.
		home.dinggouOnlineLayout.performClick();
		assertEquals("登录后才能进行咨询。\n请点击确定按钮进行登录?", message());
		confirm();
		Bundle extras = started(PersonalActivity.class);
		assertEquals(Arrays.asList("comment", row.get(0)), Arrays.asList(extras.getString("action"), extras.getString("id")));
		home.dinggouNowLayout.performClick();
		assertEquals("登录后才能下订单。\n请点击确定按钮进行登录?", message());
		confirm();
		// This time the start is followed, so PersonalActivity runs with action "form", and
		// logging in there leads straight on to GoodsFormActivity for the same goods.
		PersonalActivity personal = follow(PersonalActivity.class);
		assertEquals("form", personal.action);
		personal.phoneInput.setText("13900000000");
		personal.passwordInput.setText("123456");
		personal.loginButton.performClick();
		settle();
		assertEquals(row.get(0), follow(GoodsFormActivity.class).getIntent().getStringExtra("id"));
		// Staff get the message list where a customer gets the chat.
		home.dinggouOnlineLayout.performClick();
		assertEquals(row.get(0), started(UserMessageActivity.class).getString("id"));
		((GoodsZixunActivity) goods.localActivityManager.getActivity("zixun")).commentButton.performClick();
		assertEquals(row.get(0), started(UserMessageActivity.class).getString("id"));
	}

	@Test
	public void loggedInCustomerOrdersAndConsultsInTheChat() {
		// register leaves the new customer logged in, so ordering goes straight to the form and
		// consulting goes straight to ChatActivity, with no prompt.
		register("13512345678", "secret1");
		GoodsActivity goods = openGoods(launch(), 3);
		String id = (String) row(23).get(0);
		GoodsHomeActivity home = (GoodsHomeActivity) goods.localActivityManager.getActivity("home");
		home.dinggouNowLayout.performClick();
		assertEquals(id, follow(GoodsFormActivity.class).getIntent().getStringExtra("id"));
		home.dinggouOnlineLayout.performClick();
		assertEquals(id, follow(ChatActivity.class).getIntent().getStringExtra("id"));
		settle();
		((GoodsZixunActivity) goods.localActivityManager.getActivity("zixun")).commentButton.performClick();
		assertEquals(id, started(ChatActivity.class).getString("id"));
	}

	@Test
	public void parametersListTheGoodsRowsAndConsultAsksToLogInBeforeTheChat() {
		GoodsActivity goods = openGoods(launch(), 3);
		goods.tabs[2].performClick();
		settle();
		assertEquals(Arrays.asList("屏幕", "3.5英寸", "处理器", "1核 1.7GHz", "内存", "256MB", "摄像头", "5百万像素", "电池", "1200mAh", "系统", "Android 2.2"),
				texts(((GoodsParameterActivity) goods.localActivityManager.getActivity("parameter")).parameterList));
		goods.tabs[3].performClick();
		settle();
		GoodsZixunActivity consult = (GoodsZixunActivity) goods.localActivityManager.getActivity("zixun");
		assertEquals(6, consult.commentList.getAdapter().getCount());
		assertEquals(Arrays.asList("问：你们销售的都是正品吗？有什么保障？", "答：我们是官方授权店，绝对原厂包装、原厂说明书、七天包退换、售后无忧！"),
				texts(consult.commentList.getChildAt(0)));
		consult.commentButton.performClick();
		assertEquals("登录后才能进行咨询。\n请点击确定按钮进行登录?", message());
		confirm();
		Bundle extras = started(PersonalActivity.class);
		assertEquals(Arrays.asList("comment", row(23).get(0)), Arrays.asList(extras.getString("action"), extras.getString("id")));
	}

	@Test
	public void backKeyOnEveryTabAsksBeforeEndingTheAppAndTheMenuShowsItsToasts() {
		MainActivity main = launch();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		Dialog exit = null;
		// The key goes to the focused tab screen, which each open the dialog.
		for (int t = 3; t >= 0; t--) {
			tab(main, t);
			main.dispatchKeyEvent(back);
			exit = ShadowDialog.getLatestDialog();
			assertTrue("tab " + t, exit != null && exit.isShowing());
			assertTrue(texts(exit.getWindow().getDecorView()).contains("确定要退出吗？"));
			// Cancel must close the dialog and leave the app running, so the next tab can be
			// tried.
			exit.findViewById(R.id.cancel_btn).performClick();
			assertFalse(exit.isShowing());
		}
		// the window closed, the next one asks with its own dialog
		main.finish();
		// A fresh MainActivity must answer with a new dialog, not the cancelled one; its OK button
		// ends the app through System.exit, which endsApp stops and reports.
		launch().dispatchKeyEvent(back);
		Dialog shown = ShadowDialog.getLatestDialog();
		assertNotSame(exit, shown);
		assertTrue(shown.isShowing());
		assertTrue(endsApp(() -> shown.findViewById(R.id.ok_btn).performClick()));

		int[] items = { R.id.menu_settings, R.id.menu_settings2, R.id.menu_settings3 };
		for (int i = 0; i < 3; i++) {
			// Each item goes through the window's options panel and must toast "菜单1" to "菜单3" in
			// order.
			main.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, items[i], 0);
			assertEquals("菜单" + (i + 1), ShadowToast.getTextOfLatestToast());
		}
	}
}
