/*
 * Handles the order dialog by the chosen index. 0 opens the goods page and 1 opens chat. 2 and 3
 * dial or text a number, and 4 and 5 send pass-order or close-order requests. Every branch reads
 * its values from the activity, which must hold userName, sessionId, sessionToken and userAddress
 * for the selected item. Index 0 first checks the local PageInfoTable, and indexes 4 and 5
 * validate both ids before calling ApiClient.
 */
package com.renlania.an_customer201207_2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.util.List;

/* 用户点击订单对话框 */
class PersonalActivityDialogListener implements DialogInterface.OnClickListener {
	final PersonalActivity activity;

	PersonalActivityDialogListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (0 == which) {
			// userName serves as the goods id here: it is both the table lookup key and the id
			// passed to GoodsActivity.
			if (StringUtils.isEmpty(activity.userName)) {
				AppLog.showLongToast("请先选中订单！");
			} else {
				try {
					PageInfoTable db = PageInfoTable.getInstance(activity.context2);
					List<String> res = (List<String>) db
							.queryByFirstColumn(activity.userName);

					if (null == res || res.size() == 0) {
						// An empty result is turned into an exception so it shares the
						// query-failure path: a toast and no navigation.
						throw (new Exception());
					}
				} catch (Exception e) {
					AppLog.showLongToast("当前应用无此商品！");
					return;
				}

				Intent intent = new Intent(activity.context2, GoodsActivity.class);

				Bundle bundle = new Bundle();
				bundle.putString("id", activity.userName);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		} else if (1 == which) {
			Intent intent = new Intent(activity.context2, ChatActivity.class);

			Bundle bundle = new Bundle();
			bundle.putString("fuid", activity.sessionId);
			intent.putExtras(bundle);

			activity.startActivity(intent);
		} else if (2 == which) {
			try {
				// sessionToken is used as the phone number; ACTION_DIAL only opens the dialer with
				// it filled in.
				Uri uri = Uri.parse("tel:" + activity.sessionToken);
				Intent it = new Intent(Intent.ACTION_DIAL, uri);
				activity.startActivity(it);
			} catch (Exception e) {
				AppLog.logException(e);
			}
		} else if (3 == which) {
			try {
				Uri smsToUri = Uri.parse("smsto:" + activity.sessionToken);
				Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				mIntent.putExtra("sms_body", "");
				activity.context2.startActivity(mIntent);
			} catch (Exception e) {
				AppLog.logException(e);
			}
		} else if (4 == which) {/* 买家通过 */
			// The loading overlay is shown before validation, hidden again on each validation
			// failure, and left visible once the request is sent.
			activity.loadingLayout.setVisibility(View.VISIBLE);

			String partnerId = activity.userAddress;

			PreferenceHelper ph = PreferenceHelper.getInstance(1);
			// user_id defaults to an empty string, which fails parseInt and leads to the re-login
			// prompt.
			String customerId = ph.getString("user_id", "");

			// 验证是否选中订单
			try {
				// A non-numeric value makes parseInt throw, so it is rejected the same way as a
				// negative one.
				if (Integer.parseInt(partnerId) < 0) {
					throw new Exception();
				}
			} catch (Exception e) {
				AppLog.showLongToast("请先选中订单！");
				activity.loadingLayout.setVisibility(View.GONE);
				return;
			}

			// 验证是否登录
			try {
				if (Integer.parseInt(customerId) < 0) {
					throw new Exception();
				}
			} catch (Exception e) {
				AppLog.showLongToast("请重新登录！");
				activity.loadingLayout.setVisibility(View.GONE);
				return;
			}

			ApiClient.passOrder(new String[] { customerId, partnerId },
					new PersonalActionCommentCallback(PersonalActivityDialogListener.this));
		} else if (5 == which) {// 买家关闭
			// Same checks and loading handling as index 4; only the API call and its callback
			// differ.
			activity.loadingLayout.setVisibility(View.VISIBLE);

			String partnerId = activity.userAddress;

			PreferenceHelper ph = PreferenceHelper.getInstance(1);
			String customerId = ph.getString("user_id", "");

			// 验证是否选中订单
			try {
				if (Integer.parseInt(partnerId) < 0) {
					throw new Exception();
				}
			} catch (Exception e) {
				AppLog.showLongToast("请先选中订单！");
				activity.loadingLayout.setVisibility(View.GONE);
				return;
			}

			// 验证是否登录
			try {
				if (Integer.parseInt(customerId) < 0) {
					throw new Exception();
				}
			} catch (Exception e) {
				AppLog.showLongToast("请重新登录！");
				activity.loadingLayout.setVisibility(View.GONE);
				return;
			}

			ApiClient
					.closeOrder(new String[] { customerId, partnerId },
							new PersonalActionContentCallback(
									PersonalActivityDialogListener.this));
		}
	}
}
