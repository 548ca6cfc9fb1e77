/*
 * Binds each entry's name and value into the platform two-line list row, and tags the row with the
 * entry's id.
 */
package com.renlania.an_customer201207_2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class TwoLineAdapter extends BaseMessageAdapter {
	public TwoLineAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, null);
		}
		
		convertView.setTag(((Map) items.get(position)).get("id"));

		TextView text1 = (TextView) convertView.findViewById(android.R.id.text1);
		text1.setText((CharSequence) ((Map) items.get(position)).get("name"));
		// The title is drawn opaque black at size 18 in scaled pixels. The second line uses alpha
		// 0xa0, which is about 63% opaque black, so it reads lighter.
		text1.setTextColor(0xff000000);
		text1.setTextSize(18);

		TextView text2 = (TextView) convertView.findViewById(android.R.id.text2);
		text2.setText((CharSequence) ((Map) items.get(position)).get("value"));
		text2.setTextColor(0xa0000000);

		return convertView;
	}
}
