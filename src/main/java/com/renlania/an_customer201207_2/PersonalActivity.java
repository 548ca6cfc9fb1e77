/*
 * Switches between a login form and an account page that shows the user's profile and orders,
 * based on a stored login flag. Login sends the validated phone and password through
 * ApiClient.login. The account page requests orders through ApiClient.fetchOrderList, and
 * showOrderList rebuilds the list from OrderListTable. items is one list shared with
 * OrderListAdapter and refilled in place, so the adapter only needs notifying, and onResume
 * rereads the table once an adapter exists.
 */
package com.renlania.an_customer201207_2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalActivity extends BaseActivity {
	ListView listView;
	TextView loginButton;
	TextView enrolButton;
	RelativeLayout loadingLayout;
	LinearLayout logoutLayout;
	LinearLayout loginLayout, mainLayout;
	EditText phoneInput, passwordInput;
	List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	int pageIndex = 0;
	private final int pageSize = 1;
	int selectedIndex = -1;
	String sessionId = null;
	String sessionToken = null;
	String userName = null;
	String userAddress = null;
	OrderListAdapter orderAdapter = null;
	String orderId, action, phone, password;

	/**
	 * The logout listener is attached in both states. Only the exact string "1" counts as logged
	 * in; a missing flag or any other value shows the login form.
	 */
	final void refreshLoginState() {
		logoutLayout = (LinearLayout) this.findViewById(R.id.layout_login_out);
		logoutLayout.setOnClickListener(new PersonalLogoutListener(this));

		String loginstatus = PreferenceHelper.getInstance(0).getString(
				"gloab_login_status", null);
		if ("1".equals(loginstatus)) {
			loginLayout.setVisibility(View.GONE);
			mainLayout.setVisibility(View.VISIBLE);

			TextView tv = (TextView) this.findViewById(R.id.tv_info_personal);
			// Profile fields come from preference instance 1, while the login flag comes from
			// instance 0; missing values print as empty.
			PreferenceHelper pref = PreferenceHelper.getInstance(1);
			tv.setText("手机：" + pref.getString("user_phone", "") + "\n姓名："
					+ pref.getString("user_name", "") + "\n地址："
					+ pref.getString("user_address", ""));

			// loadingLayout must be found before loadOrders runs, because loadOrders shows it for
			// the first page.
			loadingLayout = (RelativeLayout) this
					.findViewById(R.id.layout_loading);
			loadingLayout.setVisibility(View.GONE);

			listView = (ListView) this.findViewById(R.id.lv_personal);
			loadOrders();
			listView.setCacheColorHint(0);
			listView.setOnItemClickListener(new PersonalOrderItemClickListener(this));

			TextView tvChangeNumber = (TextView) findViewById(R.id.tv_changenumber_personal);
			tvChangeNumber.setOnClickListener(new PersonalChatListener(
					this));
		} else {
			showLoginForm();
		}
	}

	/**
	 * Shows the login form, wires the register, login and error-clearing listeners, and prefills
	 * both fields with the saved login name and password, or empty text if none were saved.
	 */
	private void showLoginForm() {
		loginLayout.setVisibility(View.VISIBLE);
		mainLayout.setVisibility(View.GONE);

		enrolButton = (TextView) findViewById(R.id.tv_enrol_login);
		enrolButton.setOnClickListener(new PersonalRegisterListener(this));

		loadingLayout = (RelativeLayout) this.findViewById(R.id.layout_loading);
		loadingLayout.setVisibility(View.GONE);

		loginButton = (TextView) this.findViewById(R.id.tv_login_login);
		loginButton.setOnClickListener(new PersonalLoginListener(this));

		PersonalErrorClearListener iListener = new PersonalErrorClearListener(this);
		phoneInput = (EditText) findViewById(R.id.et1_login);
		passwordInput = (EditText) findViewById(R.id.et2_login);
		phoneInput.setOnClickListener(iListener);
		passwordInput.setOnClickListener(iListener);
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);

		String phone = PreferenceHelper.getInstance(1).getString("user_login_name", "");
		String pwd = PreferenceHelper.getInstance(1)
				.getString("user_pwd", "");
		phoneInput.setText(phone);
		passwordInput.setText(pwd);

	}

	final void submitLogin() {
		phone = phoneInput.getText().toString();
		password = passwordInput.getText().toString();

		phone = phoneInput.getText().toString();
		// A blank or whitespace-only entry is rejected first. The pattern then needs exactly 11
		// digits, starting with 1 and a second digit from 3 to 9: 13812345678 passes, while
		// 12812345678 and 1381234567 fail.
		if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(phone.trim())) {
			phoneInput.setError("请输入");
			AppLog.showLongToast("请输入您的手机号码！");
			return;
		} else if (!StringUtils.matches(phone, "^1[3-9][0-9]{9}$")) {
			phoneInput.setError("格式错误！");
			AppLog.showLongToast("手机号码格式不对，请输入正确的手机号码！");
			return;
		}

		password = passwordInput.getText().toString();

		// Length limits are inclusive: 6 and 20 characters pass, 5 and 21 fail. Each failure marks
		// its field, shows a toast and returns before any request is sent.
		if (StringUtils.isEmpty(password)) {
			passwordInput.setError("请输入");
			AppLog.showLongToast("请输入密码");
			return;
		} else if (password.length() < 6) {
			passwordInput.setError("格式错误！");
			AppLog.showLongToast("密码长度为6-20位！");
			return;
		} else if (password.length() > 20) {
			passwordInput.setError("格式错误！");
			AppLog.showLongToast("密码长度为6-20位！");
			return;
		}

		// Disabling the inputs and hiding both buttons stops a second submit while the request is
		// pending; PersonalLoginCallback receives the result.
		phoneInput.setEnabled(false);
		passwordInput.setEnabled(false);
		loginButton.setVisibility(View.INVISIBLE);
		enrolButton.setVisibility(View.INVISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		ApiClient.login(new String[] { phone, password },
				new PersonalLoginCallback(this));
	}

	/**
	 * The loading layout is shown only for page 0. The request carries the stored user id, empty
	 * if none, and the current page index, and PersonalOrdersCallback receives the result.
	 */
	final void loadOrders() {
		AppLog.log("in initData()");
		if (pageIndex == 0)
			loadingLayout.setVisibility(View.VISIBLE);

		String uid = PreferenceHelper.getInstance(1).getString("user_id", "");
		AppLog.log("uid:" + uid);
		ApiClient.fetchOrderList(
				new String[] { uid, String.valueOf(pageIndex) },
				new PersonalOrdersCallback(this));
	}

	/**
	 * Each row must hold at least 18 entries, indices 0 to 17, or the get calls throw; rows come
	 * back from queryAllOrderedDescByColumn(17).
	 */
	final void showOrderList() {
		Map<String, Object> map = null;
		// Clearing the list keeps the same instance the adapter holds, which is why
		// notifyDataSetChanged is enough on later calls.
		items.clear();

		AppLog.log("initData2");
		List<List<String>> result = OrderListTable.getInstance(context2)
				.queryAllOrderedDescByColumn(17);
		int count = result.size();

		for (int i = 0; i < count; i++) {
			String orId = (String) result.get(i).get(0);
			String orSn = (String) result.get(i).get(1);
			String piTitle = (String) result.get(i).get(2);
			String piId = (String) result.get(i).get(3);
			String piPiId = (String) result.get(i).get(4);
			String orTotalPrice = (String) result.get(i).get(5);
			String orNum = (String) result.get(i).get(6);
			String orPriceUnit = (String) result.get(i).get(7);

			String phoneNum = (String) result.get(i).get(8);
			String userid = (String) result.get(i).get(9);
			String username = (String) result.get(i).get(10);
			String address = (String) result.get(i).get(11);
			String showTime = (String) result.get(i).get(12);
			String bak = (String) result.get(i).get(13);
			String returnVist = (String) result.get(i).get(14);

			String realName = (String) result.get(i).get(15);
			String orderStatus = (String) result.get(i).get(16);
			String extraField = (String) result.get(i).get(17);

			map = new HashMap<String, Object>();
			map.put("orId", orId);
			map.put("orSn", orSn);
			map.put("piTitle", piTitle);
			map.put("piId", piId);
			map.put("piPiId", piPiId);
			map.put("orTotalPrice", orTotalPrice);
			map.put("orNum", orNum);
			map.put("orPriceUnit", orPriceUnit);

			map.put("phoneNum", phoneNum);
			map.put("userid", userid);
			map.put("username", username);
			map.put("address", address);
			map.put("showTime", showTime);
			map.put("bak", bak);
			map.put("returnVist", returnVist);
			map.put("realName", realName);
			map.put("orderStatus", orderStatus);
			items.add(map);
		}

		// The first call creates and attaches the adapter; every later call only tells it the
		// shared list changed.
		if (orderAdapter == null) {
			orderAdapter = new OrderListAdapter(context2, items);
			listView.setAdapter(orderAdapter);
		} else
			orderAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_personal);
		loginLayout = (LinearLayout) this.findViewById(R.id.layout_login_personal);
		mainLayout = (LinearLayout) this.findViewById(R.id.layout_main_personal);

		try {
			// With no extras, getExtras returns null and the exception is swallowed, so orderId
			// and action stay null. A non-empty action shows the login form first, but
			// refreshLoginState runs next and still switches to the account page if the stored
			// flag says logged in.
			orderId = this.getIntent().getExtras().getString("id");
			action = this.getIntent().getExtras().getString("action");
			if (!StringUtils.isEmpty(action)){
				showLoginForm();
			}
		} catch (Exception ex) {
		}

		refreshLoginState();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder;
		AlertDialog alertDialog;
		// Only id 1 builds a dialog: an item menu from R.array.orderlist_menu, handled by
		// PersonalActivityDialogListener. Any other id returns null.
		switch (id) {
		case 1:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("选择操作");
			builder.setItems(R.array.orderlist_menu,
					new PersonalActivityDialogListener(this));
			alertDialog = builder.create();
			dialog = alertDialog;
			break;
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// Back opens the exit dialog and skips super; any exception falls through to the
			// default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				showExitDialog();
				return false;
			}
		} catch (Exception ex) {
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// orderAdapter stays null until showOrderList first runs, so the first resume does not
			// read the table; after that, each resume rebuilds the list from the stored orders and
			// logs any failure.
			if (orderAdapter != null) {
				this.showOrderList();
			}
		} catch (Exception ex) {
			AppLog.logException(ex);
		}
	}
}
