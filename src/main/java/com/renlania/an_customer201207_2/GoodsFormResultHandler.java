/*
 * Handles the server's reply to a submitted goods order. It first re-enables the form fields and
 * the confirm button, so the user can edit and resend even after a failure, and stops if the
 * result is a failure. Otherwise it reads the order id from the reply and shows it with the form's
 * total.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

import java.util.List;

class GoodsFormResultHandler implements ResultCallback {

    final GoodsFormActivity activity;

    GoodsFormResultHandler(GoodsFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final ApiResult res) {
        AppLog.log("res:" + res.getCode());

        // 启用按钮与编辑框状态
        activity.quantityEdit.setEnabled(true);            //商品数量
        activity.nameEdit.setEnabled(true);                //联系人
        activity.phoneEdit.setEnabled(true);             //联系电话
        activity.addressEdit.setEnabled(true);            //联系地址
        activity.noteEdit.setEnabled(true);             //备用信息
        activity.loadingLayout.setVisibility(View.GONE);   //加载中布局不可见
        activity.confirmButton.setVisibility(View.VISIBLE);//显示确认按钮

        // 处理无效的用户请求
        if (ApiResultHandler.handleResult(res, "提交失败！")) {
            return;
        }

        List data = res.getData();                        //获取返回的数据

        // The order id is the first cell of the first row of the reply's fourth block,
        // data.get(3).get(0).get(0).
        String orderId = (String) ((List) ((List) data.get(3)).get(0)).get(0);

        // 显示订单信息
        try {
            // bindViews is called before the two text views are written. An exception from any of
            // these three calls becomes a long toast, not a crash.
            activity.bindViews();
            activity.accountView.setText("订单号：" + orderId);            //显示订单号的值
            activity.moneyView.setText("订单金额：" + activity.totalText + "元");  //显示订单金额
        } catch (Exception e) {
            //登录失败！
            AppLog.showLongToast("登录失败！用户id异常，请联系我们！");

        }
    }
}
