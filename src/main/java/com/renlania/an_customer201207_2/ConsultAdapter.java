/*
 * Binds each list entry, a map with id, name and value keys, to an item_zixun row. A row is
 * inflated only when no recycled view is passed in. The row is tagged with the entry's id, so the
 * id travels with the row. items and inflater come from BaseMessageAdapter.
 */
package com.renlania.an_customer201207_2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class ConsultAdapter extends BaseMessageAdapter {

	public ConsultAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_zixun, null);
		}

		convertView.setTag(((Map) items.get(position)).get("id"));

		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name_item);
		tv_name.setText((CharSequence) ((Map) items.get(position)).get("name"));
		TextView tv_value = (TextView) convertView.findViewById(R.id.tv_content_item);
		tv_value.setText((CharSequence) ((Map) items.get(position)).get("value"));

		return convertView;
	}

}
