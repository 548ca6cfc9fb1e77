/*
 * Base list adapter over a list of Map items: it supplies the count, a bounds-checked item lookup
 * and position-based ids, and leaves row building to subclasses, since its own getView returns
 * null.
 */
package com.renlania.an_customer201207_2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseMessageAdapter extends BaseAdapter {
	protected LayoutInflater inflater;
	protected Context context;
	List items = new ArrayList();

	protected BaseMessageAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// A null list counts as empty.
		return (items != null) ? items.size() : 0;
	}

	public Object getItem(int position) {
		// Positions outside the list give null instead of throwing.
		return (position < items.size() && position > -1) ? (Map) items
				.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
