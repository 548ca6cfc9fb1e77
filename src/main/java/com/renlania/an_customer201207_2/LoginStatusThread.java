/*
 * Polls on a background thread while service.running is true. The first pass runs at once and
 * later passes sleep ten seconds; each pass then logs the stored login status and sends message 1
 * to the service's handler.
 */
package com.renlania.an_customer201207_2;

import com.renlania.an_customer201207_2.service.MainService;

public class LoginStatusThread extends Thread 
{
	final MainService service;
	
	public LoginStatusThread(MainService service) {
		this.service = service;
	}

	@Override
	public void run() 
	{
		boolean received = false;
		while (service.running) 
		{
			try 
			{
				if (received) 
				{
					Thread.sleep(10000);
				} 
				else 
				{
					received = true;
				}
				
				AppLog.log("status:" + PreferenceHelper.getInstance(0).getString("gloab_login_status", "0"));
				service.handler.sendEmptyMessage(1);
			} catch (Exception ex) 
			{
				// An interrupt during sleep is logged like any other exception and the loop goes
				// on; only running becoming false ends it.
				AppLog.logException(ex);
			}
		}
	}
}
