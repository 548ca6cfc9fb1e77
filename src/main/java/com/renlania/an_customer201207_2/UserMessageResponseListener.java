/*
 * Merges a message-list response into the local UserListTable and then refreshes the activity's
 * list. It hides the loading views first and lets ApiResultHandler report failures. It then reads
 * the rows at data index 5; each row is a list of strings with the id at 0, a message id at 7 and
 * a comment id at 8.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

import java.util.List;

/* 用户消息回调 */
class UserMessageResponseListener implements ResultCallback {
	final UserMessageActivity activity;

	UserMessageResponseListener(UserMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ApiResult result) {
		AppLog.log("res:" + result.getCode());

		activity.loadingLayout.setVisibility(View.GONE);

		if (activity.footerProgress != null) {
			activity.footerProgress.setVisibility(View.GONE);
		}

		// Processing continues only when handleResult returns false.
		if (!ApiResultHandler.handleResult(result, "获取数据失败！")) {
			List<Object> b = result.getData();

			if (b.size() > 0) {
				try {
					UserListTable db = UserListTable
							.getInstance(activity.context2);

					List<List<String>> b5 = (List<List<String>>) b.get(5);
					int s5 = b5.size();
					AppLog.log("b5.size:" + s5);

					// 没有数据显示
					if (s5 == 0) {
						AppLog.showLongToast("没有数据需要显示！");
						// An empty row list returns before refreshMessages, so the displayed list
						// is left as it is.
						return;
					}

					// 记录第一条数据的评论id
					if (s5 > 0) {
						// The first row's comment id is saved under comment_last_id.
						String lastCommentId = b5.get(0).get(8);
						AppLog.log("lastCommentId:" + lastCommentId);
						PreferenceHelper.getInstance(2)
								.saveString("comment_last_id", lastCommentId);

						AppLog.log("最后的lastCommentId：" + lastCommentId);
					}

					for (int i = 0; i < s5; i++) {
						String id = b5.get(i).get(0);
						List<String> ll = (List<String>) db
								.queryByFirstColumn(id);

						AppLog.log("ll是否为空：" + ll);

						if (null != ll && ll.size() != 0) {// 存在，更新
							String readStatus = ll.get(10);// 已读状态

							AppLog.log("id: + 已读状态");

							String localMsgId = ll.get(7);
							String remoteMsgId = b5.get(i).get(7);

							String localComId = ll.get(8);
							String remoteComId = b5.get(i).get(8);

							// A non-numeric id throws out to the outer catch, which skips the
							// remaining rows but still refreshes.
							int localId = Integer.parseInt(localMsgId);
							int remoteId = Integer.parseInt(remoteMsgId);

							// Gap between the remote and local message ids; e.g. local 40 and
							// remote 43 store "3" in the last column.
							int dis = Math.abs(remoteId - localId);

							AppLog.log("readStatus:" + readStatus + "  dis:"
									+ dis);

							// A matching comment id means nothing changed; otherwise all columns
							// are rewritten from the remote row, followed by "0" and the gap.
							if (null != localComId
									&& localComId.equals(remoteComId)) {// 没有新消息
								AppLog.log("未改变跳过");
							} else {
								try {

									db.updateColumns(
											new int[] { 1, 2, 3, 4, 5, 6, 7, 8,
													9, 10, 11, 12 },
											new String[] {
													b5.get(i).get(1),
													b5.get(i).get(2),
													b5.get(i).get(3),
													b5.get(i).get(4),
													b5.get(i).get(5),
													b5.get(i).get(6),
													b5.get(i).get(7),
													b5.get(i).get(8),
													b5.get(i).get(9),
													b5.get(i).get(10),
													"0",
													String.valueOf(dis) },
											id);
								} catch (Exception e) {
									AppLog.logException(e);
								}
							}
						} else {
							// New rows get "0" and a copy of their message id appended before
							// insertion, filling the two extra columns.
							b5.get(i).add("0");
							b5.get(i).add(b5.get(i).get(7));
							db.insertRow(b5.get(i));
						}
					}
				} catch (Exception e) {
					AppLog.logException(e);
				}
			}

			activity.refreshMessages();
		}
	}
}
