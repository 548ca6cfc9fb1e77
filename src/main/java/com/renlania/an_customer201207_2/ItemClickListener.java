/*
 * On a tap in the message list, resets the tapped row's inner layout background to
 * oldMsgBackground and then opens ChatActivity for that row's message.
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import java.util.HashMap;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final B12AActivityImpl activity;

	ItemClickListener(B12AActivityImpl activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			
			Drawable backDraw = activity.oldMsgBackground;
			LinearLayout layout = (LinearLayout) view;		
			// Assumes the row's second child is a LinearLayout whose own second child is also one;
			// any other layout throws, the catch swallows the error and no chat opens.
			layout = (LinearLayout) layout.getChildAt(1);
			layout = (LinearLayout) layout.getChildAt(1);
			layout.setBackgroundDrawable(backDraw);
			
			// The row's "id" becomes the "uid" extra ChatActivity opens with; the list's refresh
			// header comes before the rows.
			String str = ((HashMap<?, ?>) this.activity.messages.get(position - this.activity.listView.getHeaderViewsCount()))
					.get("id").toString();
			// Example: with one header view, position 3 reads the uid from messages.get(2).
			Intent it = new Intent(this.activity.context2, ChatActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("uid", str);
			it.putExtras(bundle);
			this.activity.startActivity(it);
		} catch (Exception e) {

		}
	}
}
