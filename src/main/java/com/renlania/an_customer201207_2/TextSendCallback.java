/*
 * Handles the server reply to a posted text comment. It restores the input and hides the loading
 * overlay, then on success records the new comment id and appends the cached outgoing message to
 * the chat list.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文本评论上传完成后服务端返回结果处理
 *
 * 1、更新ListView ，让用户看到刚发出的评论
 * 2、更新评论id到表
 * 3、更新日志
 */
class TextSendCallback implements ResultCallback {

	final ChatActivity activity;

	TextSendCallback(ChatActivity activity) {
		this.activity = activity;
	}

	/**
	 * 服务端评论上传后返回消息
	 *
	 */
	@Override
	public void onResult(ApiResult apiResult) {
		AppLog.log("size:" + history.size());
		AppLog.log("res:" + apiResult.getCode());
		// This runs before the result check, so the input is usable again even when the post
		// failed.
		activity.inputEdit.setEnabled(true); // 恢复可用状态
		activity.loadingLayout.setVisibility(View.GONE);// 隐藏等待遮罩
		// The success path runs only when handleResult returns false.
		if (!ApiResultHandler.handleResult(apiResult, "提交失败！")) {
			try {
				activity.inputEdit.setText("");
				// The new id is read from data element 6, then its first row and first column; a
				// missing element or a wrong type lands in the catch below.
				List cids = apiResult.getData();
				// 从返回值列表与第6个列表中的第一个值
				String cid = (String) ((List) ((List) cids.get(6)).get(0))
						.get(0);
				// 记录服务端返回的新评论id
				AppLog.log("back cid:" + cid);
				// Inserting at the front keeps history newest first when it is stored in
				// MessageTable below.
				history.add(0, cid);
				activity.messageIds.add(cid);
				// 把刚发送的消息加入列表
				Map temp = new HashMap();
				temp.put("isReply", cache.get("isReply"));
				temp.put("isVoice", cache.get("isVoice"));
				temp.put("time", cache.get("time"));
				temp.put("text", cache.get("text"));
				temp.put("url", cache.get("url"));
				temp.put("second", cache.get("second"));
				temp.put("mmid", cache.get("mmid"));
				temp.put("isMM", cache.get("isMM"));
				activity.messages.add(temp);
				activity.adapter.notifyDataSetChanged(); // 通知ListView更新
				activity.listView.setSelection(activity.messages.size() - 1); // 到末端
				MessageTable.getInstance(activity.context2).insertRow(history); // 更新最新回复ID到表
				AppLog.log("语音 成功");
			} catch (Exception e) {
				AppLog.showLongToast("登录失败！用户id异常，请联系我们！");
			}
		}
	}
}
