/*
 * Defines the MegListUser table of thirteen per-user columns, such as phoneNum, address,
 * orderStatus and msgNum, in the shared database, with one lazily built instance.
 */
package com.renlania.an_customer201207_2;

import android.content.Context;

import java.io.Serializable;

@SuppressWarnings("serial")
public class UserListTable extends BaseTable implements Serializable {
	private static UserListTable instance = null;
	
	/**
	 * uid is the integer primary key, and each name lines up with the type at the same index in
	 * COLUMN_TYPES.
	 */
	private static final String[] COLUMN_NAMES = new String[] {
		"uid", "phoneNum", "showTime", "address", "bak", "orderStatus", 
		"returnVist", "msgNum", "cid", "realname",  "timelong", "readStatus","msgNum2"
	};
	private static final String[] COLUMN_TYPES = new String[] {
		"INTEGER PRIMARY KEY UNIQUE", "VARCHAR(45)", "VARCHAR(45)", "VARCHAR(245)", "VARCHAR(245)", "INTEGER",
		"VARCHAR(245)", "INTEGER", "INTEGER", "VARCHAR(45)", "DOUBLE",  "VARCHAR(45)","INTEGER"
	};
	private UserListTable(Context context) {
		super(context, "MegListUser", COLUMN_NAMES, COLUMN_TYPES);
	}
	/**
	 * The first call's context builds the instance and later ones are ignored; null comes back
	 * only if construction throws.
	 */
	public static UserListTable getInstance(Context context){
		try {
			return instance != null?instance:(instance = new UserListTable(context));
		} catch (Exception e) {
		}
		return null;
	}
}
