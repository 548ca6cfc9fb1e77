/*
 * Robolectric tests that walk the account and ordering flows end to end against the stubbed
 * server: registering, logging in and out, the field checks on the login and registration forms,
 * order forms, the customer's order list and the staff's order actions. Each test drives real
 * activities through helpers inherited from AppTestBase (launch, tab, follow, login, register,
 * settle). It calls settle before checking a request's outcome, then checks toasts, view states,
 * saved preferences and the intents the app started.
 */
package com.renlania.an_customer201207_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.renlania.an_customer201207_2.service.MainService;

public class AccountTest extends AppTestBase {
	/**
	 * A customer number that the tests register, and a staff number the stub already knows, whose
	 * password is 123456.
	 */
	private static final String PHONE = "13512345678", PW = "secret1", STAFF = "13900000000";
	/** Phone, password, the wrong field (0 phone, 1 password), its error, the toast. */
	private static final String[][] BAD_FIELDS = { { "", PW, "0", "请输入", "请输入您的手机号码！" },
			{ "12345678901", PW, "0", "格式错误！", "手机号码格式不对，请输入正确的手机号码！" },
			{ "1|012345678", PW, "0", "格式错误！", "手机号码格式不对，请输入正确的手机号码！" }, { PHONE, "", "1", "请输入", "请输入密码" },
			{ PHONE, "12345", "1", "格式错误！", "密码长度为6-20位！" }, { PHONE, "123456789012345678901", "1", "格式错误！", "密码长度为6-20位！" } };

	private static ShadowApplication app() {
		return shadowOf(RuntimeEnvironment.getApplication());
	}

	/**
	 * Takes the next started intent off Robolectric's queue, or null once none remain, so each
	 * call sees a different intent.
	 */
	private static Intent started() {
		return app().getNextStartedActivity();
	}

	/** Checks the type of the activity asked for last; gives its intent. */
	private static Intent assertStarted(Class<?> type) {
		Intent intent = started();
		// The intent must name a component. Action-only intents, such as dial, are read through
		// started() instead.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Reads a key from preference file 0 or 1 with null as the default, so null means the key is
	 * absent.
	 */
	private static String pref(int file, String key) {
		return PreferenceHelper.getInstance(file).getString(key, null);
	}

	private static String info(PersonalActivity panel) {
		return ((TextView) panel.findViewById(R.id.tv_info_personal)).getText().toString();
	}

	/** Presses OK on the latest alert. */
	private static void confirm() {
		// Clicks the positive button of the most recent alert, then settles so whatever it started
		// has run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	/**
	 * Launches the app afresh and presses logout on the account tab, which is tab index 2.
	 */
	private static void logout() {
		((PersonalActivity) tab(launch(), 2)).logoutLayout.performClick();
	}

	/** Logs in, with the number kept from before, on the account screen that the app opened. */
	private static PersonalActivity logInWhenAsked(String password) {
		// Expects PersonalActivity to be the next started screen. Only the password is typed,
		// because the number field keeps the last login. The settle lets the follow-up screen
		// start.
		PersonalActivity personal = follow(PersonalActivity.class);
		personal.passwordInput.setText(password);
		personal.loginButton.performClick();
		settle();
		return personal;
	}

	/** Opens the first goods of the home tab's list and gives the goods screen's home page. */
	private static GoodsHomeActivity goodsHome() {
		ListView list = (ListView) launch().getLocalActivityManager().getActivity("home").findViewById(R.id.lv_recommend);
		// Builds the view of row 2 from the adapter and clicks it with position and id 2.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		// The goods screen registers its home page as "home", which is how the test reaches that
		// page's views.
		return (GoodsHomeActivity) follow(GoodsActivity.class).localActivityManager.getActivity("home");
	}

	private static void submit(GoodsFormActivity form, String quantity, String name, String phone, String address) {
		form.quantityEdit.setText(quantity);
		form.nameEdit.setText(name);
		form.phoneEdit.setText(phone);
		form.addressEdit.setText(address);
		// Toasts are cleared before the click, so getTextOfLatestToast afterwards sees only what
		// this submit caused.
		ShadowToast.reset();
		form.confirmButton.performClick();
	}

	/** Orders the goods through the order form. */
	private static void order(String goodsId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsFormActivity.class).putExtra("id", goodsId);
		// Builds the order form directly with the goods id, skipping the goods screen, and submits
		// one unit with fixed buyer details.
		submit(Robolectric.buildActivity(GoodsFormActivity.class, intent).setup().get(), "1", "Zhang", "13800000001", "Road 1");
		settle();
	}

	/** Each bad field gets its error and toast, with no request; a tap clears the error. */
	private static void checkFields(EditText phone, EditText password, View button, View loading) {
		for (String[] bad : BAD_FIELDS) {
			// Column 2 picks which field should carry the error: 0 the phone, 1 the password.
			EditText field = bad[2].equals("0") ? phone : password;
			phone.setText(bad[0]);
			password.setText(bad[1]);
			ShadowToast.reset();
			button.performClick();
			assertEquals(bad[4], ShadowToast.getTextOfLatestToast());
			assertEquals(bad[3], String.valueOf(field.getError()));
			// The loading layer staying hidden shows that no request went out.
			assertEquals(View.GONE, loading.getVisibility());
			// Tapping the field must clear its error, so each row starts clean.
			field.performClick();
			assertNull(field.getError());
		}
	}

	/** A view's text in a row of the order list. */
	private static String cell(PersonalActivity panel, int row, int id) {
		// The row's view is built from the adapter instead of being taken from the screen, so a
		// row off screen can be read too.
		return ((TextView) panel.listView.getAdapter().getView(row, null, panel.listView).findViewById(id)).getText().toString();
	}

	@Test
	public void registeredCustomerLogsInThroughTheStub() {
		register(PHONE, PW);
		// log out through the panel, then in again
		PersonalActivity personal = (PersonalActivity) tab(launch(), 2);
		personal.logoutLayout.performClick();
		assertEquals(View.VISIBLE, personal.loginLayout.getVisibility());
		// Logging out keeps the number in the login field.
		assertEquals(PHONE, personal.phoneInput.getText().toString());
		// the password is not kept
		assertEquals("", personal.passwordInput.getText().toString());
		// Clears the services started during registration, so the next started service is the one
		// this login starts.
		app().clearStartedServices();
		MainActivity main = login(PHONE, PW);
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
		// After login, no password is saved, the login status in file 0 is "1", and the stub gives
		// this account user id 2 and role 0.
		assertNull(pref(1, "user_pwd"));
		assertEquals("1", pref(0, "gloab_login_status"));
		assertEquals(PHONE, pref(1, "user_login_name"));
		assertEquals("2", pref(1, "user_id"));
		assertEquals("0", pref(1, "user_roleId"));
		// Login is expected to both start and stop MainService; each queue is read once.
		assertEquals(MainService.class.getName(), app().getNextStartedService().getComponent().getClassName());
		assertEquals(MainService.class.getName(), app().getNextStoppedService().getComponent().getClassName());
		// The account tab now shows the logged-in number on its first line.
		assertTrue(info((PersonalActivity) tab(main, 2)).startsWith("手机：13512345678"));
	}

	@Test
	public void loginFormChecksItsFieldsAndShowsTheStubsRefusal() {
		PersonalActivity personal = (PersonalActivity) tab(launch(), 2);
		checkFields(personal.phoneInput, personal.passwordInput, personal.loginButton, personal.loadingLayout);
		// 20 characters pass the form's check; the stub refuses the wrong password
		personal.passwordInput.setText("12345678901234567890");
		personal.phoneInput.setText(STAFF);
		personal.loginButton.performClick();
		// While the request is out, the form is locked and the loading layer is shown.
		assertFalse(personal.phoneInput.isEnabled());
		assertEquals(View.VISIBLE, personal.loadingLayout.getVisibility());
		settle();
		assertEquals("操作失败！", ShadowToast.getTextOfLatestToast());
		// After the refusal the form is usable again, and no login status is saved and no screen
		// is started.
		assertTrue(personal.phoneInput.isEnabled() && personal.loginButton.isShown());
		assertNull(pref(0, "gloab_login_status"));
		assertNull(started());
	}

	@Test
	public void loginGoesOnAsTheScreenThatAskedForItSays() {
		register(PHONE, PW);
		logout();
		// the goods home's online order ("comment"): a customer goes on to the chat
		goodsHome().findViewById(R.id.layout_dinggou_online).performClick();
		// Presses OK on the login prompt the goods page raised.
		confirm();
		PersonalActivity personal = logInWhenAsked(PW);
		assertStarted(ChatActivity.class);
		// The login screen finishes itself once it hands on.
		assertTrue(personal.isFinishing());
		logout();
		// ... and the staff to their message list, with the goods
		goodsHome().findViewById(R.id.layout_dinggou_online).performClick();
		confirm();
		personal = follow(PersonalActivity.class);
		personal.phoneInput.setText(STAFF);
		personal.passwordInput.setText("123456");
		personal.loginButton.performClick();
		settle();
		// For staff, goods id 25 travels on to UserMessageActivity as its id extra.
		assertEquals("25", assertStarted(UserMessageActivity.class).getStringExtra("id"));
		logout();
		// the staff's customer list ("queryUser") goes back to it
		Robolectric.buildActivity(B12AActivityImpl.class).setup();
		// Building the staff customer list while logged out raises the login prompt that
		// LoginPromptCallback answers.
		settle();
		confirm();
		logInWhenAsked("123456");
		assertStarted(B12AActivityImpl.class);
	}

	@Test
	public void newPhoneNumberRegistersAndIsLoggedIn() {
		PersonalActivity personal = (PersonalActivity) tab(launch(), 2);
		personal.enrolButton.performClick();
		RegisterActivity register = follow(RegisterActivity.class);
		// a number of the 17 range
		register.phoneInput.setText("17012345678");
		register.passwordInput.setText(PW);
		register.confirmButton.performClick();
		// The loading layer is checked before settle, while the request is still pending.
		assertEquals(View.VISIBLE, register.loadingLayout.getVisibility());
		settle();
		assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(register.isFinishing());
		assertEquals(MainService.class.getName(), app().getNextStartedService().getComponent().getClassName());
		PersonalActivity panel = (PersonalActivity) tab(follow(MainActivity.class), 2);
		// A fresh registration has no name or address, so those labels are bare.
		assertEquals("手机：17012345678\n姓名：\n地址：", info(panel));
		// The password is not saved after registering either.
		assertNull(pref(1, "user_pwd"));
	}

	@Test
	public void registrationChecksItsFieldsAndRefusesATakenNumber() {
		((PersonalActivity) tab(launch(), 2)).enrolButton.performClick();
		RegisterActivity register = follow(RegisterActivity.class);
		checkFields(register.phoneInput, register.passwordInput, register.confirmButton, register.loadingLayout);
		// The staff number is already taken in the stub, so registration fails; the form is
		// restored and nothing is logged in.
		register.phoneInput.setText(STAFF);
		register.passwordInput.setText(PW);
		register.confirmButton.performClick();
		settle();
		assertEquals("注册失败，该用户名已被使用！", ShadowToast.getTextOfLatestToast());
		assertTrue(register.phoneInput.isEnabled());
		assertEquals(View.VISIBLE, register.confirmButton.getVisibility());
		assertFalse(register.isFinishing());
		assertNull(pref(0, "gloab_login_status"));
	}

	@Test
	public void accountPanelShowsTheCustomerAndTheirOrdersNewestFirstAndLogsOut() {
		register(PHONE, PW);
		// Two orders get order ids 1 and 2, and the list shows the later one first.
		order("25");
		order("3");
		logout();
		PersonalActivity panel = (PersonalActivity) tab(login(PHONE, PW), 2);
		// The name and address typed on the order forms now show in the profile.
		assertEquals("手机：13512345678\n姓名：Zhang\n地址：Road 1", info(panel));
		assertEquals(2, panel.listView.getCount());
		assertEquals("订单id：2", cell(panel, 0, R.id.msguser_order_id_textView));
		assertEquals("订单id：1", cell(panel, 1, R.id.msguser_order_id_textView));
		// For a customer this entry opens the chat; for staff it opens the message list, as the
		// staff test checks.
		panel.findViewById(R.id.tv_changenumber_personal).performClick();
		assertStarted(ChatActivity.class);
		panel.logoutLayout.performClick();
		assertEquals(View.VISIBLE, panel.loginLayout.getVisibility());
		assertEquals(View.GONE, panel.mainLayout.getVisibility());
		assertNull(pref(0, "gloab_login_status"));
		assertNull(pref(1, "user_id"));
		// Logging out also empties the local order table.
		assertTrue(OrderListTable.getInstance(panel).queryAllOrderedByFirstDesc().isEmpty());
	}

	@Test
	public void orderNowLeadsThroughLoginToTheFormAndTheNewOrderIsListed() {
		register(PHONE, PW);
		logout();
		goodsHome().findViewById(R.id.layout_dinggou_now_shouye).performClick();
		confirm();
		logInWhenAsked(PW);
		GoodsFormActivity form = follow(GoodsFormActivity.class);
		// The title joins the goods name from the catalogue row with its price.
		assertEquals("星辰125 智能手机 黑色\n今日特价:3147元", ((TextView) form.findViewById(R.id.tv_title_goods_form)).getText().toString());
		form.noteEdit.setText("after 5pm");
		submit(form, "2", "Zhang", PHONE, "Road 1");
		assertFalse(form.nameEdit.isEnabled() || form.noteEdit.isEnabled());
		assertEquals(View.VISIBLE, form.loadingLayout.getVisibility());
		settle();
		assertEquals(View.VISIBLE, form.findViewById(R.id.layout_result_goods_form).getVisibility());
		String number = form.accountView.getText().toString();
		// The order number is twelve digits after its label.
		assertTrue(number, number.matches("订单号：\\d{12}"));
		// Quantity 2 at 3147 each gives 6294.00, the total submitOrder works out.
		assertEquals("订单金额：6294.00元", form.moneyView.getText().toString());
		form.findViewById(R.id.tv_ok_goods_form).performClick();
		assertTrue(form.isFinishing());
		PersonalActivity panel = (PersonalActivity) tab(launch(), 2);
		assertEquals(number, cell(panel, 0, R.id.msguser_order_sn_textView));
		assertEquals("总价：6294.00元", cell(panel, 0, R.id.msguser_total_price_textView));
		// The note is appended to the address in parentheses.
		assertEquals("地址：Road 1(备注：after 5pm)", cell(panel, 0, R.id.msguser_address_textView));
		assertEquals("状态：刚创建", cell(panel, 0, R.id.msguser_status_textView));
	}

	@Test
	public void orderFormFlagsEmptyFieldsAndTheStubsFormatCodes() {
		register(PHONE, PW);
		// logged in, "order now" opens the form at once
		goodsHome().findViewById(R.id.layout_dinggou_now_shouye).performClick();
		GoodsFormActivity form = follow(GoodsFormActivity.class);
		assertEquals(PHONE, form.phoneEdit.getText().toString());
		// A lone space counts as empty because the fields are trimmed. The phone, prefilled from
		// the profile, stays free of errors.
		submit(form, " ", "", PHONE, "");
		assertEquals("请填写完整的订单信息！", ShadowToast.getTextOfLatestToast());
		for (EditText field : new EditText[] { form.quantityEdit, form.nameEdit, form.addressEdit }) {
			assertEquals("请输入", String.valueOf(field.getError()));
		}
		assertNull(form.phoneEdit.getError());
		assertEquals(View.GONE, form.loadingLayout.getVisibility());
		form.nameEdit.performClick();
		assertNull(form.nameEdit.getError());
		// The local checks pass, but the stub rejects the phone format; the form unlocks and no
		// result is shown.
		submit(form, "1", "Zhang", "123", "Road 1");
		settle();
		assertEquals("手机号码格式错误！", ShadowToast.getTextOfLatestToast());
		assertTrue(form.quantityEdit.isEnabled() && form.noteEdit.isEnabled());
		assertEquals(View.GONE, form.findViewById(R.id.layout_result_goods_form).getVisibility());
		// A quantity of 0 passes the local check and is refused by the stub.
		submit(form, "0", "Zhang", PHONE, "Road 1");
		settle();
		assertEquals("数量格式错误！", ShadowToast.getTextOfLatestToast());
	}

	/** Taps the first order of the staff's list and the dialog's item. */
	private static void act(PersonalActivity panel, int item) {
		// Clicks the newest order and expects a six-item dialog. Items 0 to 5 are: view goods,
		// chat, dial, text message, ship, cancel.
		panel.listView.performItemClick(panel.listView.getChildAt(0), 0, 0);
		ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals(6, items.getCount());
		items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
		settle();
	}

	private static String action(Intent intent) {
		// Joins the action and the data URI into one string, for example the dial action with a
		// tel: URI.
		return intent.getAction() + " " + intent.getDataString();
	}

	@Test
	public void staffActOnAnOrderFromTheList() {
		register(PHONE, PW);
		order("25");
		logout();
		PersonalActivity panel = (PersonalActivity) tab(login(STAFF, "123456"), 2);
		act(panel, 0);
		assertEquals("25", assertStarted(GoodsActivity.class).getStringExtra("id"));
		act(panel, 1);
		// The chat opens with the customer's user id 2 as its fuid extra.
		assertEquals("2", assertStarted(ChatActivity.class).getStringExtra("fuid"));
		act(panel, 2);
		assertEquals(Intent.ACTION_DIAL + " tel:" + PHONE, action(started()));
		act(panel, 3);
		assertEquals(Intent.ACTION_SENDTO + " smsto:" + PHONE, action(started()));
		act(panel, 4);
		assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("状态：正在发货", cell(panel, 0, R.id.msguser_status_textView));
		ShadowToast.reset();
		act(panel, 5);
		assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("状态：取消", cell(panel, 0, R.id.msguser_status_textView));
		// logged out elsewhere: asked to log in again, the list no longer loading
		PreferenceHelper.getInstance(1).remove("user_id");
		act(panel, 4);
		assertEquals("请重新登录！", ShadowToast.getTextOfLatestToast());
		// The refused action leaves no loading layer behind.
		assertEquals(View.GONE, panel.loadingLayout.getVisibility());
		panel.findViewById(R.id.tv_changenumber_personal).performClick();
		assertStarted(UserMessageActivity.class);
	}

	@Test
	public void onlyStaffGetTheOrderDialogAndOnlyForGoodsInTheCatalogue() {
		register(PHONE, PW);
		// Creates an order for goods 999, which the catalogue lacks, straight through ApiClient,
		// with a callback that ignores the reply.
		ApiClient.createOrder(new String[] { "2", "999", "X999", "gone", "100", "1", "Li", PHONE, "Road 9", "" }, result -> {
		});
		settle();
		PersonalActivity panel = (PersonalActivity) tab(launch(), 2);
		// A customer tapping an order gets no dialog.
		panel.listView.performItemClick(panel.listView.getChildAt(0), 0, 0);
		assertNull(ShadowDialog.getLatestDialog());
		logout();
		act((PersonalActivity) tab(login(STAFF, "123456"), 2), 0);
		// Staff choosing view goods for that order get a toast instead of the goods screen.
		assertEquals("当前应用无此商品！", ShadowToast.getTextOfLatestToast());
		assertNull(started());
	}
}
