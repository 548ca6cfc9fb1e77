/*
 * Callback that receives one string result, as delivered by TextTask.
 */
package com.renlania.an_customer201207_2;

public interface StringCallback {
	void onResult(String result);
}
