/*
 * Gives every test a common harness. Before each test it resets the app's static state by
 * reflection, routes the app's AsyncTasks through one counted background thread, starts a stub
 * shop server and marks external storage mounted; after each test it stops the server. The helpers
 * drive the app through its UI: settle and until pump the main looper until the counted tasks and
 * due messages are done, launch, tab, login and register tap through screens, follow starts the
 * activity the app asked for, and texts collects what is shown.
 */
package com.renlania.an_customer201207_2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.AndroidContent;
import stubs.ShopServer;

/**
 * Each test starts as a clean install against a fresh stub backend, with the phone's card mounted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/** The app's AsyncTasks run one after another, as on a phone, and are counted until done. */
	private static final ExecutorService TASKS = Executors.newSingleThreadExecutor();
	/**
	 * Incremented when a task is handed over and decremented in a finally block when it ends, so
	 * zero means no submitted task is queued or running, even if one threw.
	 */
	private static final AtomicInteger TASKS_LEFT = new AtomicInteger();

	protected ShopServer server;

	@Before
	public void startHost() throws Exception {
		// The app keeps its state in static fields, which outlive one Robolectric test.
		for (Class<?> type : new Class<?>[] { PreferenceHelper.class, DeviceInfo.class, BaseActivity.class,
				ChatActivity.class, LoginSession.class, ResultCallback.class, MessageTable.class,
				OrderListTable.class, PageDetailTable.class, PageInfoTable.class, PageParameterTable.class,
				UserListTable.class }) {
			// Every declared field of the listed classes is visited; instance fields are skipped,
			// as are static final primitives, which are constants that need no reset.
			for (Field field : type.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive() && Modifier.isFinal(field.getModifiers())) {
					continue;
				}
				field.setAccessible(true);
				Object value = field.get(null);
				// Maps and collections are emptied in place, so even final fields holding them
				// start empty. Other non-final statics are set to null, or to 0 for int fields,
				// since a primitive field cannot take null; a BaseTable held in such a field is
				// closed before it is dropped.
				if (value instanceof Map) {
					((Map<?, ?>) value).clear();
				} else if (value instanceof Collection) {
					((Collection<?>) value).clear();
				} else if (!Modifier.isFinal(field.getModifiers())) {
					if (value instanceof BaseTable) {
						((BaseTable) value).close();
					}
					field.set(null, field.getType() == int.class ? (Object) 0 : null);
				}
			}
		}
		AndroidContent.install();
		// The count goes up before the task is queued, so a settle that starts right after the app
		// calls execute already sees pending work; the single thread then runs the tasks in
		// submission order.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			TASKS_LEFT.incrementAndGet();
			TASKS.execute(() -> {
				try {
					task.run();
				} finally {
					TASKS_LEFT.decrementAndGet();
				}
			});
		});
		// settings() is called here, before each test, so a subclass's override shapes the server
		// for every one of its tests.
		server = ShopServer.start(settings());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The stub backend's settings; a test may give others. */
	protected Properties settings() {
		return new Properties();
	}

	@After
	public void stopHost() {
		server.stop();
	}

	/** Runs the main looper, letting background work finish, until the condition holds. */
	protected static void until(BooleanSupplier condition) {
		// The looper is idled before each check so that posted results get delivered; the
		// condition is polled every 20 ms and the test fails with "timed out" after 15 seconds.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Runs the main looper until no background task is left and nothing is due on it. */
	protected static void settle() {
		// Both must hold, because a finished AsyncTask posts onPostExecute to the main looper and
		// handling a message may start a new task, so neither count alone means the app is quiet.
		until(() -> TASKS_LEFT.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** Starts the activity that the app asked for last, as the phone would. */
	protected static <T extends Activity> T follow(Class<T> type) {
		// getNextStartedActivity takes the intent off the queue, so each started activity can be
		// followed once; the assertion fails on no intent or on a different target class.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue("expected " + type.getSimpleName() + " but got " + intent, intent != null
				&& type.getName().equals(intent.getComponent().getClassName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the app as a user does and lets its first loads finish. */
	protected static MainActivity launch() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return main;
	}

	/** Taps the label of tab 0 to 3 and gives the screen it shows. */
	protected static Activity tab(MainActivity main, int index) {
		main.tabLabels[index].performClick();
		settle();
		// Tab 0 is kept under the key "home" and tabs 1 to 3 under their index as text, for
		// example index 2 under "2".
		return main.getLocalActivityManager().getActivity(index == 0 ? "home" : String.valueOf(index));
	}

	/** Logs in through the account tab's form (logging out whoever is in) and gives the main window. */
	protected static MainActivity login(String phone, String password) {
		PersonalActivity personal = (PersonalActivity) tab(launch(), 2);
		// A null phone input means the login form is not there, so the logout entry is tapped
		// first to bring the form back before typing.
		if (personal.phoneInput == null) {
			personal.logoutLayout.performClick();
		}
		personal.phoneInput.setText(phone);
		personal.passwordInput.setText(password);
		personal.loginButton.performClick();
		settle();
		return follow(MainActivity.class);
	}

	/** Registers a new customer through the registration screen, which logs them in. */
	protected static void register(String phone, String password) {
		PersonalActivity personal = (PersonalActivity) tab(launch(), 2);
		personal.enrolButton.performClick();
		RegisterActivity register = follow(RegisterActivity.class);
		register.phoneInput.setText(phone);
		register.passwordInput.setText(password);
		register.confirmButton.performClick();
		settle();
		follow(MainActivity.class);
	}

	/** Runs the action and tells whether it ended the app; System.exit is kept from ending the tests. */
	@SuppressWarnings("removal")
	protected static boolean endsApp(Runnable action) {
		boolean[] ended = { false };
		SecurityManager before = System.getSecurityManager();
		// checkExit records the exit and throws, which stops System.exit and is caught below;
		// checkPermission allows everything, so installing and later restoring managers is not
		// refused.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				ended[0] = true;
				throw new SecurityException("System.exit");
			}

			@Override
			public void checkPermission(Permission permission) {
			}
		});
		try {
			action.run();
		} catch (SecurityException e) {
			// the app's exit
		} finally {
			System.setSecurityManager(before);
		}
		return ended[0];
	}

	/** The texts of the visible TextViews under the view, in order. */
	protected static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		// Depth-first with each view before its children; an invisible or gone view hides its
		// whole subtree, so a VISIBLE child under an INVISIBLE parent is not reached.
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}
}
