/*
 * Single-method callback taking a string, separate from StringCallback although it has the same
 * shape.
 */
package com.renlania.an_customer201207_2;

public interface TextCallback {
	void onResult(String result);
}
