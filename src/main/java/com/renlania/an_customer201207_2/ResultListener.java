/*
 * The reply is trimmed and parsed as a whole number, and any count above zero sends the broadcast,
 * limited to this app's package by setPackage. Zero, a negative count or text that does not parse
 * sends nothing; a parse failure or a null reply is only logged.
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;

import com.renlania.an_customer201207_2.service.MainService;

/**
 * Reads the new-message count that MainService polls for. While there are new messages, the
 * broadcast that MainBroadcast turns into a notification is sent.
 */
public class ResultListener implements StringCallback {
	final MainService service;

	public ResultListener(MainService service) {
		this.service = service;
	}

	@Override
	public void onResult(String result) {
		try {
			// The first line of message-num.xml; "e" stands for a failed request.
			if (Integer.parseInt(result.trim()) > 0) {
				Intent intent = new Intent("com.example.an_customer201207_2.b01");
				intent.setPackage(service.getPackageName());
				service.sendBroadcast(intent);
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
}
