/*
 * Handles messages on the looper of the thread that creates it. Message 1 becomes MainService's
 * user-info request; every other message goes only to the base Handler.
 */
package com.renlania.an_customer201207_2;

import android.os.Handler;
import android.os.Message;

import com.renlania.an_customer201207_2.service.MainService;

public class MainServiceHandler extends Handler {
	final MainService service;

	public MainServiceHandler(MainService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Message 1 comes from LoginStatusThread and asks the server for the new-message count.
		if (msg.what == 1)
			MainService.startUserInfoRequest(service);
	}
}
