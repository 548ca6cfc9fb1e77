/*
 * Works like the hottest list, except that rows come from queryAllOrderedDesc(3) and taps go to
 * MarketNewestItemClickListener; it reuses the hottest layout and its list view id.
 */
package com.renlania.an_customer201207_2;

import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketNewestActivity extends BaseActivity {
	ListView listView;
	List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

	private void loadNewestItems() {
		List<List<String>> querys = PageInfoTable.getInstance(context2)
				.queryAllOrderedDesc(3);

		// Row layout matches the hottest list: index 0 is the id, 1 the title, and 2 and 3 the
		// labelled prices, so each row needs at least four entries; desc stays empty.
		for (int i = 0; i < querys.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", querys.get(i).get(0));
			map.put("title", querys.get(i).get(1));
			map.put("desc", "");
			map.put("price_market",
					"市场价格：" + querys.get(i).get(2));
			map.put("price_today", "今日特价:" + querys.get(i).get(3));
			items.add(map);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_hottest);
		listView = (ListView) this.findViewById(R.id.lv_hottest);
		listView.setBackgroundColor(0xffffffff);
		listView.setCacheColorHint(0);

		loadNewestItems();

		GoodsAdapter adapter = new GoodsAdapter(context2, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MarketNewestItemClickListener(this));
	}
}
