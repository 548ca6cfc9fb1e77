package com.renlania.an_customer201207_2;

/**
 * Two static strings shared process-wide, both null until assigned.
 */
@SuppressWarnings("serial")
public class ValueHolder {
	public static String primaryValue = null;
	public static String secondaryValue = null;
}
