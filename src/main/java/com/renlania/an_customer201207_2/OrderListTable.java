/*
 * Defines the OrderListTable table of eighteen order columns in the shared database and hands out
 * one lazily built instance of it.
 */
package com.renlania.an_customer201207_2;

import android.content.Context;

import java.io.Serializable;

@SuppressWarnings("serial")
public class OrderListTable extends BaseTable implements Serializable {
	private static OrderListTable instance = null;
	
	/**
	 * orId is the integer primary key; an insert with all eighteen values names every column,
	 * while one with seventeen makes BaseTable skip orId and name columns from orSn on.
	 */
	private static final String[] COLUMN_NAMES = new String[] {
		"orId", "orSn", "piTitle", "piId", "piPiId", "orTotalPrice", "orNum", "orPriceUnit",
		"orPhonenum", "userid", "username", "address", "createtime", "bak",
		"phonetime", "realname", "orderStatus", "createtime2"
	};
	private static final String[] COLUMN_TYPES = new String[] {
		"INTEGER PRIMARY KEY UNIQUE", "VARCHAR(45)", "VARCHAR(45)", "INTEGER", 
		"VARCHAR(245)", "VARCHAR(45)", "INTEGER", "VARCHAR(45)",
		"VARCHAR(45)", "VARCHAR(45)","VARCHAR(245)", "VARCHAR(45)", "VARCHAR(45)", "VARCHAR(45)",
		"VARCHAR(45)", "VARCHAR(45)", "INTEGER","DOUBLE",
	};
	private OrderListTable(Context context) {
		super(context, "OrderListTable", COLUMN_NAMES, COLUMN_TYPES);
	}
	

	/**
	 * The first caller's context is kept and later ones are ignored; null comes back only if
	 * construction throws.
	 */
	public static OrderListTable getInstance(Context context){
		try {
			return instance != null?instance:(instance = new OrderListTable(context));
		} catch (Exception e) {
		}
		return null;
	}
	
	
}
