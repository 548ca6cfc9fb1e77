/*
 * Opens GoodsActivity for a tapped grid row and passes the goods id held in the tag of the row's
 * first child.
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

class HomeGoodsClickListener implements AdapterView.OnItemClickListener {
    final HomeActivity activity;

    HomeGoodsClickListener(final HomeActivity activity) {
	this.activity = activity;
    }

    @Override public void onItemClick(AdapterView adapter, View row, int index, long arg3) {
	// The row must be a LinearLayout whose first child is a TextView with a non-null tag.
	// Otherwise a cast or toString throws.
	LinearLayout gridRow = (LinearLayout) row;
	TextView cell = (TextView) gridRow.getChildAt(0);

	Intent intent = new Intent(activity.context2, GoodsActivity.class);
	Bundle bundle = new Bundle();
	bundle.putString("id", cell.getTag().toString());
	intent.putExtras(bundle);

	activity.startActivity(intent);
    }
}
