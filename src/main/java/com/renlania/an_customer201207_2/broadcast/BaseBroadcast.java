/*
 * Empty receiver base class; its onReceive does nothing, so subclasses calling super lose nothing.
 */
package com.renlania.an_customer201207_2.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BaseBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
