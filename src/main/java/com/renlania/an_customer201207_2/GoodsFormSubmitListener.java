/*
 * Click listener for the order form's confirm button. It passes each click to the activity's
 * submitOrder and keeps no state of its own.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

class GoodsFormSubmitListener          //订单界面中确认按钮监听操作
        implements View.OnClickListener {

    final GoodsFormActivity activity;

    GoodsFormSubmitListener(GoodsFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //点击按钮时提交表单
        activity.submitOrder();
    }
}
