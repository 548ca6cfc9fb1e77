/*
 * Every reply code is logged first. The negative codes -1, -2, -4 and -5 only show a toast. Code 1
 * carries the user list in data item 5: an empty list gives a "no new messages" toast, and
 * otherwise each user becomes a local table row and the screen reloads its list. Any other code is
 * only logged.
 */
package com.renlania.an_customer201207_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户消息列表返回处理
 */
class MessageLoadCallback implements ResultCallback {

	final B12AActivityImpl activity;

	MessageLoadCallback(B12AActivityImpl activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ApiResult apiResult) {
		AppLog.log("res:" + apiResult.getCode());

		if (apiResult.getCode() == -1) {
			AppLog.showLongToast("注册失败！输入的格式不对！");
		} else if (apiResult.getCode() == -2) {
			AppLog.showLongToast("注册失败，该用户名已被使用！");
		} else if (apiResult.getCode() == -4) {
			AppLog.showLongToast("注册失败！");
		} else if (apiResult.getCode() == -5) {
			AppLog.showLongToast("注册失败！");
		} else if (apiResult.getCode() == 1) {
			List edata = apiResult.getData();
			// Each entry of this list is itself a list read by position: id, phone, address, real
			// name.
			List data = (List) edata.get(5);
			int size = data.size();
			if (size == 0) {
				AppLog.showToast("没有新消息！");
			} else {
				try {
					List rows = new ArrayList();
					List idList = new ArrayList();
					UserListTable userTableHelper = UserListTable
							.getInstance(activity.context2);

					for (int i = 0; i < size; i++) {
						String id = (String) ((List) data.get(i)).get(0);
						String phone = (String) ((List) data.get(i)).get(1);
						String address = (String) ((List) data.get(i)).get(2);
						String realName = (String) ((List) data.get(i)).get(3);
						idList.add(id);
						List row = new ArrayList();
						row.add(id);
						row.add(phone);
						row.add(address);
						row.add(realName);
						// The one argument is reused for every field (%1$), giving year-month-day
						// hour:minute:second in local time at the moment the reply is handled.
						row.add(String.format("%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS",
								System.currentTimeMillis()));
						row.add("0");
						rows.add(row);
					}
					// Rows whose uid column (index 0) matches a received id are deleted before the
					// insert, so a repeated reply replaces a user's row instead of adding a second
					// one, and msgNum2 starts again at "0". A failure anywhere in this block is
					// logged and shown as a toast.
					userTableHelper.deleteByColumn(0, idList);
					userTableHelper.insertMultipleRows(new String[] { "uid", "phoneNum", "address", "realname", "showTime", "msgNum2" }, rows);
					activity.refreshList();
				} catch (Exception e) {
					AppLog.logException(e);
					AppLog.showLongToast("登录失败！用户id异常，请联系我们！");
				}
			}
		}
	}
}
