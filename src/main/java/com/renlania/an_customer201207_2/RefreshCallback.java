/*
 * Callback for requesting a list refresh, implemented by RefreshCallbackImpl.
 */
package com.renlania.an_customer201207_2;

public abstract interface RefreshCallback {
	public abstract void requestRefresh();
}
