/*
 * Drives the chat screens end to end against the HTTP server the tests talk to: a customer sends
 * text and voice, staff list and answer customers, and the background service raises
 * notifications. The helpers build on one another: contact() taps the account tab's contact row,
 * openChat() follows it into ChatActivity and settles, and send() types, clicks and settles.
 * rows() turns every adapter row into a "me [..]" or "them [..]" line, so an assertion can compare
 * a whole conversation at once. Messages from other phones go straight to the server through
 * get(), in the same b= argument format the app uses. Each test registers or logs in first, and
 * later screens in that test see that account.
 */
package com.renlania.an_customer201207_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import com.renlania.an_customer201207_2.service.MainService;
import com.renlania.custom.PullToRefreshListView;

public class MessageTest extends AppTestBase {

	/** Opens the chat (or the staff's customer list) from the account panel's "联系客服". */
	private static void contact() {
		// Tab 2 is cast to PersonalActivity, so the click always lands on the account panel; which
		// screen opens depends on who is logged in, as the tests follow ChatActivity for a
		// customer and UserMessageActivity for staff.
		PersonalActivity personal = (PersonalActivity) tab(launch(), 2);
		personal.findViewById(R.id.tv_changenumber_personal).performClick();
	}

	private static ChatActivity openChat() {
		contact();
		ChatActivity chat = follow(ChatActivity.class);
		settle();
		return chat;
	}

	private static void send(ChatActivity chat, String text) {
		// An empty text still goes through the click, which customerSendsText uses to reach the
		// empty-input toast.
		chat.inputEdit.setText(text);
		chat.findViewById(R.id.chatting_send_btn).performClick();
		settle();
	}

	/** Each row of the chat as the list shows it: "me" or "them", then its texts but the time. */
	private static String rows(ChatActivity chat) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < chat.adapter.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row, so no view the list already
			// holds is reused or changed.
			View row = chat.adapter.getView(i, null, chat.listView);
			// The test tells the sides apart by layout type: a RelativeLayout text layout counts
			// as "me", anything else as "them".
			boolean mine = row.findViewById(R.id.chatting_text_layout) instanceof RelativeLayout;
			List<String> texts = texts(row);
			// List.remove(Object) drops only the first text equal to the time, so a message whose
			// body happens to equal its time keeps one copy.
			texts.remove(((TextView) row.findViewById(R.id.chatting_time_tv)).getText().toString());
			out.append(mine ? "me " : "them ").append(texts).append('\n');
		}
		return out.toString();
	}

	@Test
	public void customerSendsText() {
		register("13512345678", "secret1");
		ChatActivity chat = openChat();
		assertEquals("them [您好，我是客服。请问您有什么问题要询问吗？]\n", rows(chat));
		chat.inputEdit.setText("有货吗");
		// Three characters give 3/140, the count followed by the limit.
		assertEquals("3/140", chat.wordCountView.getText().toString());
		// An empty text is refused with a toast, and no row is added.
		send(chat, "");
		assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
		// At 145 characters the counter shows 140 - 145 = -5 and turns red.
		chat.inputEdit.setText("字".repeat(145));
		assertEquals("-5", chat.wordCountView.getText().toString());
		assertEquals(Color.RED, chat.wordCountView.getCurrentTextColor());
		// A plain click rather than send(): the over-long text is refused at once, and the count
		// of 1 shows only the greeting is in the list.
		chat.findViewById(R.id.chatting_send_btn).performClick();
		assertEquals("请输入不要超过140字！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, chat.adapter.getCount());

		send(chat, "你好，有货吗？");
		// The input is cleared only after a successful send.
		assertEquals("", chat.inputEdit.getText().toString());
		assertTrue(rows(chat), rows(chat).endsWith("\nme [你好，有货吗？]\n"));
		// The sent message is also kept locally; with the rows ordered by their first column
		// descending, index 0 is the newest, and the test reads its text from column 5.
		List<?> kept = MessageTable.getInstance(chat).queryAllOrderedByFirstDesc();
		assertEquals("你好，有货吗？", ((List<?>) kept.get(0)).get(5));
	}

	@Test
	public void staffAnswerReachesTheCustomersChat() {
		register("13512345678", "secret1");
		send(openChat(), "有货吗？");

		// The server's default staff account has id 1, and logging in with it turns the same
		// contact row into the list of customers.
		login("13900000000", "123456");
		contact();
		UserMessageActivity customers = follow(UserMessageActivity.class);
		settle();
		// Only this customer has written to the shop, so the list holds one row.
		assertEquals(1, customers.adapter.getCount());
		View row = customers.adapter.getView(0, null, customers.listView);
		assertTrue(texts(row).toString(), texts(row).contains("13512345678"));
		customers.listView.performItemClick(row, 0, 0);
		ChatActivity staffChat = follow(ChatActivity.class);
		settle();
		assertTrue(rows(staffChat), rows(staffChat).contains("[有货吗？]"));
		send(staffChat, "有的，今天发货");

		// Logging back in as the customer, the chat shows the question kept on the phone and the
		// staff answer fetched from the server.
		login("13512345678", "secret1");
		ChatActivity chat = openChat();
		// the kept and fetched messages, then the greeting
		assertEquals("me [有货吗？]\nthem [客服1, 有的，今天发货]\nthem [您好，我是客服。请问您有什么问题要询问吗？]\n", rows(chat));
	}

	/** Another phone registers and writes to the shop, through the server. */
	private static void otherPhoneWrites(String phone, String text) throws Exception {
		// A register reply carries [id, role] as the first row of a[1], so a[1][0][0] is the new
		// user's id; for example, the tenth phone registered gets id 10.
		String reply = get("/register.action?b=" + phone + "&b=secret1");
		// writes() sends 13 b values (from, to, seconds "0", the text, "0", "0", then seven empty
		// ones), the count comment.action needs; "0" as the receiver means the shop rather than
		// one person.
		writes(new JSONObject(reply).getJSONArray("a").getJSONArray(1).getJSONArray(0).getString(0), "0", text);
	}

	/** What another phone's chat sends when user "from" writes to "to". */
	private static void writes(String from, String to, String text) throws Exception {
		get("/comment.action?b=" + from + "&b=" + to + "&b=0&b=" + URLEncoder.encode(text, "UTF-8") + "&b=0&b=0" + "&b=".repeat(7));
	}

	private static String get(String path) throws Exception {
		// openStream throws an IOException on an error status such as 404, so a refused request
		// fails the test instead of giving a body.
		try (InputStream in = new URL("http://server.example:8080" + path).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** Drags a finger over the list from one height to another. */
	private static void drag(View list, int fromY, int toY) {
		// The drag lasts 120 ms of event time: DOWN at 0, ten moves 10 ms apart, and UP at 120.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			// The y steps are linear with integer division; from 400 to 0 they run 360, 320, and
			// so on down to 0, so the last move already sits on toY.
			list.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(0, 120, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	/** Holds the voice button down for the time given, then lets go. */
	private static void hold(ChatActivity chat, long millis) throws InterruptedException {
		chat.voiceButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// The wait uses the real clock because the microphone shadow sizes the recording from
		// System.currentTimeMillis; idling the main looper every 20 ms lets the recording screen's
		// timers and animation run meanwhile.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, chat.voicePanel.getVisibility());
		chat.voiceButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(View.GONE, chat.voicePanel.getVisibility());
	}

	/** Taps the chat's last row, as shown on the screen. */
	private static void tapLast(ChatActivity chat) {
		int last = chat.adapter.getCount() - 1;
		// getChildAt counts from the first visible row, so with row 3 first on screen and 7 rows
		// in all, the last row (6) is child 3.
		chat.listView.performItemClick(chat.listView.getChildAt(last - chat.listView.getFirstVisiblePosition()), last, last);
	}

	@Test
	public void voiceIsRecordedSentAndPlayed() throws Exception {
		register("13512345678", "secret1");
		ChatActivity chat = openChat();
		// The attach button swaps the text input for the voice panel.
		chat.attachButton.performClick();
		assertEquals(View.GONE, chat.textPanel.getVisibility());
		assertEquals(View.VISIBLE, chat.voicePanelLayout.getVisibility());

		// A 300 ms hold is under a second, so it is refused with a toast and nothing is sent.
		hold(chat, 300);
		assertEquals("语音内容不能少于1秒！", ShadowToast.getTextOfLatestToast());
		hold(chat, 1500);
		// the level animation ran
		int level = shadowOf(chat.voiceAnim.getDrawable()).getCreatedFromResId();
		assertTrue(Arrays.stream(chat.ampIcons).anyMatch(icon -> icon == level));
		settle();
		// (?s) lets .* cross the earlier rows' line breaks, so only the last row must be "me" with
		// a one-digit length and a second mark, such as me [1"].
		assertTrue(rows(chat), rows(chat).matches("(?s).*\nme \\[\\d\"\\]\n"));

		// The first tap on the voice row starts playback and the second stops it, so voicePlaying
		// and the player's state both flip.
		tapLast(chat);
		assertTrue(chat.voicePlaying);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(chat.mediaPlayer).getState());
		tapLast(chat);
		assertFalse(chat.voicePlaying);
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(chat.mediaPlayer).getState());
		settle();

		// the shop's side gets the voice from the server
		login("13900000000", "123456");
		contact();
		UserMessageActivity customers = follow(UserMessageActivity.class);
		settle();
		customers.listView.performItemClick(customers.adapter.getView(0, null, customers.listView), 0, 0);
		ChatActivity staffChat = follow(ChatActivity.class);
		settle();
		// The staff's last row is the customer's voice, which the server kept from the upload.
		tapLast(staffChat);
		settle();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(staffChat.mediaPlayer).getState());
	}

	@Test
	public void staffListsTheCustomersWhoWrote() throws Exception {
		register("13512345678", "secret1");
		send(openChat(), "在吗？");
		// The customer's user id is kept so the last step can check which chat the old list opens.
		String customer = PreferenceHelper.getInstance(1).getString("user_id", null);

		// i runs from 10 to 19, giving phones 13512345610 to 13512345619; with the first customer
		// that makes 11 who wrote to the shop.
		for (int i = 10; i < 20; i++) {
			otherPhoneWrites("135123456" + i, "我也想买");
		}
		login("13900000000", "123456");
		contact();
		UserMessageActivity customers = follow(UserMessageActivity.class);
		settle();
		// A page holds ten customers, newest message first, so the first customer, who wrote
		// earliest, is the one left for page 1.
		assertEquals(10, customers.adapter.getCount());
		// a page of ten: scrolling to the end brings the next
		for (int i = 0; i < 3; i++) {
			// Three upward drags (400 to 0) all reach the list's end before the next page arrives.
			drag(customers.listView, 400, 0);
		}
		settle();
		assertEquals(11, customers.adapter.getCount());
		// one page asked for, however often the list moved at its end; the loading row takes no tap
		assertEquals(1, customers.page);
		assertFalse(customers.listView.getAdapter().isEnabled(11));

		// the older list, with pull to refresh
		B12AActivityImpl list = Robolectric.buildActivity(B12AActivityImpl.class).setup().get();
		settle();
		// The title counts every customer who wrote, here 11, with no paging.
		assertEquals("消息(11)", list.textView_account_title.getText().toString());
		// pulled down and let go, the list reloads
		drag(list.listView, 10, 300);
		assertEquals(4, PullToRefreshListView.getRefreshState(list.listView));
		settle();
		assertEquals(1, PullToRefreshListView.getRefreshState(list.listView));
		assertEquals("已更新，共11条。", list.toastText.getText().toString());
		// the first customer who wrote is the last row, after the refresh header
		View row = list.listView.getAdapter().getView(11, null, list.listView);
		assertTrue(texts(row).toString(), texts(row).contains("13512345678 未读0条"));
		list.listView.performItemClick(row, 11, 0);
		assertEquals(customer, follow(ChatActivity.class).userId);
	}

	/** Runs the MainService that the app asked for last, until a notification shows. */
	private static Notification poll() {
		Intent asked = null;
		// The loop drains every started-service intent and keeps only the last; it ends when the
		// queue gives null.
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			asked = next;
		}
		// Only create() is called, so the notification awaited below must come from work that
		// onCreate starts.
		MainService service = Robolectric.buildService(MainService.class, asked).create().get();
		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager notifications = shadowOf(manager);
		until(() -> notifications.size() > 0);
		// Clearing running and interrupting every LoginStatusThread stops the polling, so it adds
		// no notifications after this call returns.
		service.running = false;
		Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof LoginStatusThread).forEach(Thread::interrupt);
		settle();
		Notification shown = notifications.getAllNotifications().get(0);
		// Cancelling all notifications lets the next poll wait for a new one, since until checks
		// only that the list is not empty.
		manager.cancelAll();
		return shown;
	}

	@Test
	public void newMessagesAreNotified() throws Exception {
		register("13512345678", "secret1");
		String me = PreferenceHelper.getInstance(1).getString("user_id", null);
		ChatActivity chat = openChat();
		// Id "1" is the staff account, so this is the shop answering the customer.
		writes("1", me, "有货");
		Notification shown = poll();
		assertEquals("您有新消息", shown.tickerText);
		// For a customer the notification opens the chat.
		assertEquals(ChatActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		// the open chat fetched the new message
		assertTrue(rows(chat), rows(chat).endsWith("them [客服1, 有货]\n"));

		login("13900000000", "123456");
		otherPhoneWrites("13512345699", "在吗？");
		shown = poll();
		// For staff the same service's notification opens the customer list.
		assertEquals(UserMessageActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
