/*
 * Shows a fixed six-entry menu in a two-line list and asks before exiting when back is pressed.
 * The entries are built in memory rather than loaded, and no item click listener is attached here.
 */
package com.renlania.an_customer201207_2;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreActivity extends BaseActivity {
	ListView listView;
	List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

	/**
	 * Each map holds a name key for the first line and a value key for the second line, both read
	 * by TwoLineAdapter. Insertion order sets positions 0 to 5, so adding an entry in the middle
	 * shifts every later position.
	 */
	private void loadMenuItems() {
		Map<String, Object> map = null;

		map = new HashMap<String, Object>();
		map.put("name", "帮助");
		map.put("value", "查看购物帮助说明");
		items.add(map);

		map = new HashMap<String, Object>();
		map.put("name", "查单");
		map.put("value", "查看订单");
		items.add(map);

		map = new HashMap<String, Object>();
		map.put("name", "建议");
		map.put("value", "关于客户度的建议，欢迎您提出");
		items.add(map);

		map = new HashMap<String, Object>();
		map.put("name", "分享软件");
		map.put("value", "将软件分享给您的好友");
		items.add(map);

		map = new HashMap<String, Object>();
		map.put("name", "检查更新");
		map.put("value", "检查是否有更新的版本");
		items.add(map);

		map = new HashMap<String, Object>();
		map.put("name", "联系我们");
		map.put("value", "购物中遇到什么问题请联系我们");
		items.add(map);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_more);
		listView = (ListView) this.findViewById(R.id.lv_more);
		// Items are filled before the adapter is created, so all six rows are there when the list
		// first draws.
		loadMenuItems();
		listView.setBackgroundColor(0xffffffff);
		listView.setCacheColorHint(0);

		TwoLineAdapter adapter = new TwoLineAdapter(context2, items);
		listView.setAdapter(adapter);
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
}
