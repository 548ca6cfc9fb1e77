package com.renlania.an_customer201207_2;

import android.view.View;

import java.util.List;

class MessageResultCallback implements ResultCallback {
	final ChatActivity activity;

	MessageResultCallback(ChatActivity paramChatActivity) {
		this.activity = paramChatActivity;
	}

	@Override
	public void onResult(ApiResult paramApiResult) {
		AppLog.log("res:" + paramApiResult.getCode());
		this.activity.loadingLayout.setVisibility(View.GONE);
		boolean bool = ApiResultHandler.handleResult(paramApiResult, "提交失败！");
		if (!bool) {
			List<List<?>> localList = paramApiResult.getData();
			try {
				// Only row 6 of the data holds messages. If it is missing, this throws and the
				// error toast shows.
				List<?> lastRow = (List<?>) localList.get(6);
				int size = lastRow.size();
				AppLog.log("b6.size:" + size);
				String str = null;
				if (!"0".equals(this.activity.roleId))
					UserListTable.getInstance(this.activity.context)
							.updateColumns(new int[] { 11 },
									new String[] { "1" },
									this.activity.userId);
				// str keeps the first row's column 0, and later rows never replace it. That id is
				// stored as comment_last_id.
				for (int j = 0; j < size; j++) {
					List<?> localList2 = (List<?>) lastRow.get(j);
					String str1 = (String) localList2.get(0);
					String str2 = str1;
					if (str != null)
						str2 = str;
					str = str2;
				}
				if (size == 0) {
					AppLog.showLongToast("已更数据！");
				} else {
					MessageTable localMessageTable = MessageTable
							.getInstance(this.activity.context);
					for (int i = 0; i < size; i++)
						localMessageTable.insertRow((List<?>) lastRow.get(i));
					PreferenceHelper.getInstance(
							2).saveString("comment_last_id"
							+ this.activity.friendId, str);
				}
			} catch (Exception localException) {
				AppLog.logException(localException);
				AppLog.showLongToast("登录失败！用户id异常，请联系我们！");
			}
			// Runs on success and on a parse error, but not when handleResult reports failure.
			this.activity.loadLocalMessages();
		}
	}
}
