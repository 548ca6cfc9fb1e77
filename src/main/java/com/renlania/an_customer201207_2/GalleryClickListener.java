/*
 * Opens GoodsActivity for a tapped gallery item and maps the item's position to an id from 1 to 9.
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class GalleryClickListener implements AdapterView.OnItemClickListener {
    final HomeActivity activity;

    GalleryClickListener(final HomeActivity activity) {
	this.activity = activity;
    }

    @Override public void onItemClick(AdapterView adapter, View row, int index, long arg3) {
	Intent intent = new Intent(activity.context2, GoodsActivity.class);
	Bundle bundle = new Bundle();
	// index % 9 wraps the position, so position 0 gives id "1" and position 10 gives "2".
	bundle.putString("id", String.valueOf((index % 9) + 1));

	intent.putExtras(bundle);
	activity.startActivity(intent);
    }
}
