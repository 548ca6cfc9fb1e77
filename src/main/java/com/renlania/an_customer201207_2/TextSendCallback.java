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
		AppLog.log("size:" + commentIds.size());
		AppLog.log("res:" + apiResult.getCode());
		activity.messageInput.setEnabled(true); // 恢复可用状态
		activity.waitingLayout.setVisibility(View.GONE);// 隐藏等待遮罩
		if (!ApiResultHandler.check(apiResult, "提交失败！")) {
			try {
				activity.messageInput.setText("");
				List cids = apiResult.getData();
				// 从返回值列表与第6个列表中的第一个值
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
				temp.put("mmid", pendingMessage.get("mmid"));
				temp.put("isMM", pendingMessage.get("isMM"));
				activity.messageList.add(temp);
				activity.chatAdapter.notifyDataSetChanged(); // 通知ListView更新
				activity.chatListView.setSelection(activity.messageList.size() - 1); // 到末端
				ChatIdTable.getInstance(activity.context2).insertRow(commentIds); // 更新最新回复ID到表
				AppLog.log("语音 成功");
			} catch (Exception e) {
				AppLog.showLongToast("登录失败！用户id异常，请联系我们！");
			}
		}
	}
}
