/*
 * Binds each entry's value into a single-title row with a leading icon and alternating
 * backgrounds.
 */
package com.renlania.an_customer201207_2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class TitleAdapter extends BaseMessageAdapter {

	public TitleAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_items, null);
		}

		TextView textView = (TextView) convertView.findViewById(R.id.itemTitle); 
		textView.setText((CharSequence) ((Map) items.get(position)).get("value"));
		// The id tag is put on the TextView, not the row, so readers must look it up there.
		textView.setTag(((Map) items.get(position)).get("id"));
		// Loads the icon through PreferenceHelper.context on every bind, so that context must be
		// set before the list is shown.
		Drawable drawable = PreferenceHelper.context.getResources().getDrawable(R.drawable.icon_loud);
		textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		textView.setCompoundDrawablePadding(10);

		// Odd positions get a light grey background and even positions get 0, which is fully
		// transparent. Both are set because recycled rows keep their previous color.
		if (position % 2 == 1) {
			convertView.setBackgroundColor(0xffe8e8e8);
		} else {
			convertView.setBackgroundColor(0);
		}

		return convertView;
	}


}
