/*
 * Defines the MessageTable table of eleven columns in the shared database and hands out one lazily
 * built instance of it.
 */
package com.renlania.an_customer201207_2;

import android.content.Context;

import java.io.Serializable;

@SuppressWarnings("serial")
public class MessageTable extends BaseTable implements Serializable {
	private static MessageTable instance = null;
	
	/**
	 * cid is the integer primary key, and each name lines up with the type at the same index in
	 * COLUMN_TYPES.
	 */
	private static final String[] COLUMN_NAMES = new String[] {
		"cid", "pid", "phoneNum",
		"createtime",
		"isVoice", "comment", "filePath",
		"second", "mmId", "fuid", "tuid",
	};
	private static final String[] COLUMN_TYPES = new String[] {
		"INTEGER PRIMARY KEY UNIQUE", "INTEGER", "VARCHAR(45)",
		"DATETIME",
		"INTEGER", "VARCHAR(245)", "VARCHAR(245)",
		"INTEGER", "VARCHAR(45)", "INTEGER", "INTEGER", 
	};
	@SuppressWarnings("unchecked")
	private MessageTable(Context context) {
		super(context, "MessageTable", COLUMN_NAMES, COLUMN_TYPES);
	}
	

	
	/**
	 * The first call's context builds the instance and later contexts are ignored; null comes back
	 * only if construction throws.
	 */
	public static MessageTable getInstance(Context context){
		try {
			return instance != null?instance:(instance = new MessageTable(context));
		} catch (Exception e) {
		}
		return null;
	}

	
}
