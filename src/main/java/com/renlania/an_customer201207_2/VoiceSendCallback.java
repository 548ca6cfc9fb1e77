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
		AppLog.log("size:" + commentIds.size());
		AppLog.log("res:" + apiResult.getCode());
		activity.voiceButton.setEnabled(true);
		activity.voiceButton.setText("按住 说话");
		activity.waitingLayout.setVisibility(View.GONE);
		if (!ApiResultHandler.check(apiResult, "提交失败！")) {
			try {
				List cids = apiResult.getData();
				String cid = (String) ((List) ((List) cids.get(6)).get(0))
						.get(0);
				// 记录服务端返回的新评论id
				AppLog.log("back cid:" + cid);
				commentIds.add(0, cid);

				// 把刚发送的消息加入列表
				Map temp = new HashMap();
				temp.put("isReply", pendingMessage.get("isReply"));
				temp.put("isVoice", pendingMessage.get("isVoice"));
				temp.put("time", pendingMessage.get("time"));
				temp.put("text", pendingMessage.get("text"));
				temp.put("url", pendingMessage.get("url"));
				temp.put("second", pendingMessage.get("second"));
				temp.put("isMM", pendingMessage.get("isMM"));
				temp.put("mmid", pendingMessage.get("mmid"));
				activity.messageList.add(temp);
				activity.chatAdapter.notifyDataSetChanged(); // 通知ListView更新
				activity.chatListView.setSelection(activity.messageList.size() - 1); // 到末端
				ChatIdTable.getInstance(activity.context2).insertRow(commentIds); // 更新最新回复ID到表
				AppLog.log("语音 成功");
			} catch (Exception e) {
				AppLog.logException(e);
				AppLog.showLongToast("登录失败！用户id异常，请联系我们！");
			}
		}
	}
}
