/*
 * Handles the reply to an order action started from the personal screen's dialog. It hides the
 * loading layout and stops if the result is a failure. Otherwise it shows a success toast and
 * reloads the order list.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

class PersonalActionCommentCallback implements ResultCallback {

    final PersonalActivityDialogListener owner;

    PersonalActionCommentCallback(PersonalActivityDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ApiResult res) {
        // 取消更新框
        owner.activity.loadingLayout.setVisibility(View.GONE);

        // Any exception from the result check, the toast or the reload is only logged.
        try {
            // 处理无效的用户请求
            if (ApiResultHandler.handleResult(res, "操作失败！")) {
                return;
            }

            //操作成功！
            AppLog.showToast("操作成功！");

            // 刷新订单列表
            owner.activity.loadOrders();

        } catch (Exception ex) {
            AppLog.logException(ex);
        }
    }
}
