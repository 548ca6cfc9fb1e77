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
}
