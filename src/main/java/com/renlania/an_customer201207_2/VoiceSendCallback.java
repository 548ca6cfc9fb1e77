/*
 * Handles the server reply to an uploaded voice comment. It re-enables the hold-to-talk button,
 * restores its label and hides the loading overlay, then on success stores the returned comment id
 * and appends the cached outgoing message to the chat list.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论录音结果处理
 */
class VoiceSendCallback implements ResultCallback {

  	final ChatActivity activity;

	VoiceSendCallback(ChatActivity activity) {
		this.activity = activity;
	}

	/**
	 * 服务器上传录音后返回
	 *
	 */
	@Override
	public void onResult(ApiResult apiResult) {
		AppLog.log("size:" + history.size());
		AppLog.log("res:" + apiResult.getCode());
		activity.voiceButton.setEnabled(true);
		activity.voiceButton.setText("按住 说话");
		activity.loadingLayout.setVisibility(View.GONE);
		// Only a false return from handleResult leads into the success path.
		if (!ApiResultHandler.handleResult(apiResult, "提交失败！")) {
			try {
				List cids = apiResult.getData();
				// The id sits at data element 6, first row, first column; a missing element or a
				// wrong type is logged and reported by the catch below.
				String cid = (String) ((List) ((List) cids.get(6)).get(0))
						.get(0);
				// 记录服务端返回的新评论id
				AppLog.log("back cid:" + cid);
				// Inserting at the front keeps history newest first before it is written to
				// MessageTable.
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
				temp.put("isMM", cache.get("isMM"));
				temp.put("mmid", cache.get("mmid"));
				activity.messages.add(temp);
				activity.adapter.notifyDataSetChanged(); // 通知ListView更新
				activity.listView.setSelection(activity.messages.size() - 1); // 到末端
				MessageTable.getInstance(activity.context2).insertRow(history); // 更新最新回复ID到表
				AppLog.log("语音 成功");
			} catch (Exception e) {
				AppLog.logException(e);
				AppLog.showLongToast("登录失败！用户id异常，请联系我们！");
			}
		}
	}
}
