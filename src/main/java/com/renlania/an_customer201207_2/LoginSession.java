/*
 * Two bare static fields. The class never assigns them after their null start.
 */
package com.renlania.an_customer201207_2;

/**
 * The logged-in user's id and name (the phone number), shared process-wide; both null until login.
 */
@SuppressWarnings("serial")
public class LoginSession {
	public static String userId = null;
	public static String userName = null;
}
