/*
 * Opens GoodsActivity for a tapped row of the hottest-goods list. The row view's tag is passed as
 * the string extra "id".
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class MarketHottestItemClickListener implements AdapterView.OnItemClickListener {

    final MarketHottestActivity activity;

    MarketHottestItemClickListener(MarketHottestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long rowId) {

        Intent intent = new Intent(activity.context2, GoodsActivity.class);

        Bundle mBundle = new Bundle();
        // The id comes from the row view's tag, not from position or rowId, so every row view must
        // carry a non-null tag.
        mBundle.putString("id", view.getTag().toString());
        intent.putExtras(mBundle);

        activity.startActivity(intent);

    }

}
