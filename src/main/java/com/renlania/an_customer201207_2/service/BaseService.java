/*
 * Common service base. onCreate points the preference store at this service before DeviceInfo is
 * initialised with it. onBind returning null leaves the service start-only, and onDestroy kills
 * the whole process.
 */
package com.renlania.an_customer201207_2.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.renlania.an_customer201207_2.AppLog;
import com.renlania.an_customer201207_2.PreferenceHelper;
import com.renlania.an_customer201207_2.DeviceInfo;

	public class BaseService extends Service {

		protected Service service;
		
		public Context context;

		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}
		
		@Override
		public void onCreate() {
			super.onCreate();
			this.context = this;
			this.service = this;
			
			PreferenceHelper.setContext(this);
			DeviceInfo.getInstance(context,null);
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
			AppLog.log("服务退出");
			// Ends the entire app process, not only this service, so any activities still open go
			// with it.
			System.exit(0);
		}
}
