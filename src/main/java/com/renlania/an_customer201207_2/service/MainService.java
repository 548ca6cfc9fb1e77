/*
 * Service that starts a LoginStatusThread on creation and lets outside code trigger a
 * message-count request. The result of that request is delivered to a ResultListener bound to this
 * service.
 */
package com.renlania.an_customer201207_2.service;

import android.os.Handler;

import com.renlania.an_customer201207_2.MainServiceHandler;
import com.renlania.an_customer201207_2.ResultListener;
import com.renlania.an_customer201207_2.LoginStatusThread;
import com.renlania.an_customer201207_2.AppLog;
import com.renlania.an_customer201207_2.PreferenceHelper;
import com.renlania.an_customer201207_2.ApiClient;

public class MainService extends BaseService {

	/**
	 * Public flag other code can read or clear; nothing in this class changes it.
	 */
	public boolean running = true;

	/**
	 * Handler created at construction, before onCreate, and bound to this service instance.
	 */
	public Handler handler = new MainServiceHandler(this);

	@Override
	public void onCreate(){
	    super.onCreate();
		AppLog.log("in oncreate");
		new LoginStatusThread(this).start();
	}


	private void requestUserInfo(){
		final String user_id = PreferenceHelper.createInstance(1).getString("user_id", "");
		// Sends the stored user id only when the stored role id is "0". Any other role sends "0"
		// instead.
		final String userId = ("0").equals(PreferenceHelper.createInstance(1).getString("user_roleId", "0"))?user_id:"0";
		ApiClient.fetchMessageNum(new String[]{userId}, new ResultListener(this));
	}

	/**
	 * Static entry point, because requestUserInfo is private.
	 */
	public static void startUserInfoRequest(MainService iservice){
		iservice.requestUserInfo();
	}

}
