/*
 * Handles the server reply to a chat submit. It hides the loading layout first. Unless
 * ApiResultHandler reports a failure, it stores the rows of data element 6 in MessageTable, saves
 * a last id for this friend in preferences and then reloads the messages from the local store.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

import java.util.List;

class MessageResultCallback implements ResultCallback {
	final ChatActivity activity;

	MessageResultCallback(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ApiResult result) {
		AppLog.log("res:" + result.getCode());
		this.activity.loadingLayout.setVisibility(View.GONE);
		if (!ApiResultHandler.handleResult(result, "提交失败！")) {
			List<List<?>> data = result.getData();
			try {
				List<?> lastRow = (List<?>) data.get(6);
				int size = lastRow.size();
				AppLog.log("b6.size:" + size);
				String str = null;
				// For any roleId other than "0", sets column 11 of this user's UserListTable row
				// to "1" before the rows are read.
				if (!"0".equals(this.activity.roleId))
					UserListTable.getInstance(this.activity.context)
							.updateColumns(new int[] { 11 },
									new String[] { "1" },
									this.activity.userId);
				// Keeps the first non-null row id, because once str is set it never changes: ids
				// "a", "b", "c" leave "a".
				for (int j = 0; j < size; j++) {
					List<?> row = (List<?>) lastRow.get(j);
					String id = (String) row.get(0);
					String firstId = id;
					if (str != null)
						firstId = str;
					str = firstId;
				}
				// An empty row list shows a toast and saves nothing.
				if (size == 0) {
					AppLog.showLongToast("已更数据！");
				} else {
					MessageTable messageTable = MessageTable
							.getInstance(this.activity.context);
					for (int i = 0; i < size; i++)
						messageTable.insertRow((List<?>) lastRow.get(i));
					PreferenceHelper.getInstance(
							2).saveString("comment_last_id"
							+ this.activity.friendId, str);
				}
			} catch (Exception e) {
				AppLog.logException(e);
				AppLog.showLongToast("登录失败！用户id异常，请联系我们！");
			}
			// Runs on success and on a parse error, but not when handleResult reports failure.
			this.activity.loadLocalMessages();
		}
	}
}
