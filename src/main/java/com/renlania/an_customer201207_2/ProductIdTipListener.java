/*
 * Shows a fixed text explaining product IDs through GoodsHomeActivity.showAlert, so repeated taps
 * reuse one alert dialog.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

class ProductIdTipListener implements View.OnClickListener {

	final GoodsHomeActivity activity;

	ProductIdTipListener(GoodsHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showAlert("每件商品都对应一个唯一的一串字母或者数字(如:W203,或103),我们称之为商品ID。\n当您跟我们客服联系的时候，商品名称太长不容易记住，您可以直接说出商品ID，我们客服MM就可以凭商品ID确定您所指的商品。");
	}//end public void onClick(View v) {

}
