/*
 * Handles two custom broadcast actions. A new-message action pokes the open chat screen's handler
 * and posts a notification, and a new-version action opens the update screen with the download
 * URL. Every call ends by aborting the broadcast, whatever the action and even after a caught
 * exception. The aborted broadcast does not reach lower-priority receivers of an ordered
 * broadcast.
 */
package com.renlania.an_customer201207_2.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renlania.an_customer201207_2.ChatActivity;
import com.renlania.an_customer201207_2.UpdateActivity;
import com.renlania.an_customer201207_2.UserMessageActivity;
import com.renlania.an_customer201207_2.NotificationHelper;
import com.renlania.an_customer201207_2.AppLog;
import com.renlania.an_customer201207_2.PreferenceHelper;
import com.renlania.an_customer201207_2.StringUtils;

public class MainBroadcast extends  BaseBroadcast{

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		AppLog.log("onReceive>>>");
		
		try{
			
			final String action =intent.getAction();
			if("com.example.an_customer201207_2.b01".equals(action)){
				final String roleId = PreferenceHelper.getInstance(1).getString("user_roleId","0");
				
				AppLog.log("ChatActivity.chatActivity:"+ChatActivity.chatActivity);
				// The static chat instance is null when no chat screen is alive; message 1 is only
				// sent to a live one.
				if(ChatActivity.chatActivity!=null){
					ChatActivity.chatActivity.handler.sendEmptyMessage(1);
				}
				
				// A role id other than "0" routes the notification to the user-message screen. The
				// default "0" routes it to the chat screen.
				if(!"0".equals(roleId)){
	    			NotificationHelper.show(context,UserMessageActivity.class,"您有新消息","有新消息","请点击查看！");
				}else{
	    			NotificationHelper.show(context,ChatActivity.class,"您有新消息","有新消息","请点击查看！");
				}
			}if("com.example.an_customer201207_2.b02".equals(action)){
				//检测到有新版本
				String updateUrl = null;
				final Bundle bundle = intent.getExtras();
		        if(bundle!=null){
		        	updateUrl = bundle.getString("updateUrl");
		        }
				final Intent updateIntent = new Intent(context,UpdateActivity.class);
				// An empty or missing URL is neither saved nor passed, so the update screen starts
				// without the extra.
				if(!StringUtils.isEmpty(updateUrl)){
					PreferenceHelper.getInstance(0).saveString("gloab_upadate_url", updateUrl);
					updateIntent.putExtra("updateUrl", updateUrl);
				}
				// A receiver's context is not an activity, so starting an activity from it needs a
				// new task.
				updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(updateIntent);
			}
		
		}catch(Exception ex){
			AppLog.logException(ex);
		}
		// This sits outside the try, so the abort happens even when handling threw.
		this.abortBroadcast();
	}

}
