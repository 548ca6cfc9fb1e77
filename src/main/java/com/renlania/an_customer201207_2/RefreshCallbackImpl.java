/*
 * Starts a new RefreshTask on every request, because one AsyncTask instance can execute only once.
 */
package com.renlania.an_customer201207_2;

class RefreshCallbackImpl implements RefreshCallback {
	final B12AActivityImpl activity;

	RefreshCallbackImpl(B12AActivityImpl activity) {
		this.activity = activity;
	}

	@Override
	public void requestRefresh() {
		new RefreshTask(this.activity).execute(new Void[0]);
	}
}
