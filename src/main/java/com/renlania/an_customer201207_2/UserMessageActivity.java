/*
 * Screen listing users with their unread message counts. onCreate finds the list and loading
 * views, adds a non-selectable footer spinner, requests the current page of user messages and
 * attaches the scroll and click listeners. refreshMessages rebuilds the shared messages list from
 * the local UserListTable. It creates the adapter the first time and only notifies it afterwards.
 * onResume repeats that rebuild once an adapter exists.
 */
package com.renlania.an_customer201207_2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户消息
 *
 */
public class UserMessageActivity extends BaseActivity {

	/**
	 * 信息列表
	 */
	ListView listView;

	/**
	 * 加载中布局
	 */
	RelativeLayout loadingLayout;
	/**
	 * 提示文字如"正在加载"
	 */
	TextView loadingText;
	// 页面编号
	int page = 0;
	/**
	 * Spinner shown in the list footer while a page is being fetched.
	 */
	ProgressBar footerProgress;
	int pageCount;
	// 消息列表
	List messages = new ArrayList();
	/**
	 * 列表适配器
	 */
	MessageUserAdapter adapter = null;

	/**
	 * 初始化数据
	 */
	final void initData() {
		AppLog.log("in initData()");

		// The full-screen loading overlay appears only for the first page; later pages rely on the
		// footer spinner alone.
		if (page == 0) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
		if (footerProgress != null) {
			footerProgress.setVisibility(View.VISIBLE);
		}
		PreferenceHelper prefs = PreferenceHelper.getInstance(1);
		String uid = prefs.getString("user_id", "");
		AppLog.log("uid:" + uid);
		// Request parameters in order: the user id (an empty string if none is stored), the page
		// number as text, and the last comment id (default "0").
		String[] params = new String[] {
				uid,
				String.valueOf(page),
				PreferenceHelper.getInstance(2).getString(
						"comment_last_id", "0") };
		ApiClient.fetchUserMessagesAlt(params,
				new UserMessageResponseListener(this));
	}

	/**
	 * 初始化数据
	 */
	final void refreshMessages() {
		// The list is cleared and refilled in place because the adapter holds this same list
		// object; assigning a new list would leave the adapter showing the old rows.
		messages.clear();
		// 显示到列表
		AppLog.log("initData2");

		List items = UserListTable.getInstance(context2)
				.queryAllOrderedDesc(10);
		int size = items.size();
		for (int i = 0; i < size; i++) {
			// Row columns are read by position: 0 to 9, then 11 and 12; column 10 is not used.
			String id = (String) ((List) items.get(i)).get(0);
			String phone = (String) ((List) items.get(i)).get(1);
			String addTime = (String) ((List) items.get(i)).get(2);
			String address = (String) ((List) items.get(i)).get(3);
			String bak = (String) ((List) items.get(i)).get(4);
			String orderStatus = (String) ((List) items.get(i)).get(5);
			String returnVist = (String) ((List) items.get(i)).get(6);
			String msgNum = (String) ((List) items.get(i)).get(7);
			String lastCid = (String) ((List) items.get(i)).get(8);
			String realName = (String) ((List) items.get(i)).get(9);
			String readStatus = (String) ((List) items.get(i)).get(11);
			String newMsgNum = (String) ((List) items.get(i)).get(12);

			Map map;
			map = new HashMap<String, Object>();
			map.put("uid", id);
			map.put("phoneNum", phone);
			map.put("showTime", addTime);
			map.put("address", address);
			map.put("bak", bak);
			map.put("orderStatus", orderStatus);
			map.put("returnVist", returnVist);
			// A read row (readStatus "1") shows a count of 0; any other status shows the stored
			// new-message count.
			if ("1".equals(readStatus)) {
				map.put("msgNum", "0");// 消息条数
			} else {
				map.put("msgNum", newMsgNum);// 消息条数
			}
			map.put("lastCid", lastCid);// 最大评论id
			map.put("realName", realName);
			messages.add(map);
		}
		// The adapter is created on the first rebuild only; later rebuilds just notify it that the
		// same list changed.
		if (adapter == null) {
			adapter = new MessageUserAdapter(context2, messages);// 适配
			listView.setAdapter(adapter);// 添加到列表中
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化视图
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		AppLog.log("UserMessageActivity");
		listView = (ListView) findViewById(R.id.listView);
		listView.setCacheColorHint(0);
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_loading);
		loadingText = (TextView) findViewById(R.id.tv_loading);
		footerProgress = new ProgressBar(context2, null,
				android.R.attr.progressBarStyle);
		footerProgress.setProgress(1);
		footerProgress.setVisibility(View.GONE);
		footerProgress.setPadding(0, 10, 0, 10);
		footerProgress.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout footerLayout = new LinearLayout(this);
		footerLayout.addView(footerProgress);
		footerLayout.setGravity(Gravity.CENTER);
		// The footer is added before any adapter is set, which older ListView versions require;
		// false makes the footer unselectable.
		listView.addFooterView(footerLayout, null, false);

		initData();

		listView.setOnScrollListener(new UserMessageScrollListener(this));

		listView.setOnItemClickListener(new UserMessageItemListener(this));
	}

	/**
	 * 页面恢复时执行
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Until the first rebuild has created the adapter there is nothing to refresh, so this
			// step is skipped.
			if (adapter != null) {
				refreshMessages();
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
}
