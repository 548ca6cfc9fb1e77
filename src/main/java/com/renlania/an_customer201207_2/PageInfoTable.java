/*
 * Defines the pageinfo table of product title, original price and current price in the shared
 * database, with one lazily built instance.
 */
package com.renlania.an_customer201207_2;

import android.content.Context;

import java.io.Serializable;

@SuppressWarnings("serial")
public class PageInfoTable extends BaseTable implements Serializable {
	private static PageInfoTable instance = null;
	
	private static final String[] COLUMN_NAMES = new String[] {
		"pi_id", "pi_title", "pi_price_market", "pi_price_this","pi_pid"
	};
	/**
	 * pi_id autoincrements, so four values passed to insertRow go to pi_title through pi_pid; both
	 * prices are DECIMAL(10,2).
	 */
	private static final String[] COLUMN_TYPES = new String[] {
		"INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT ",//id
		"VARCHAR(250)  NULL",//名称
		"DECIMAL(10,2)",//原价
		"DECIMAL(10,2)",//现价
		"VARCHAR(45)  NULL",
	};
	private PageInfoTable(Context context) {
		super(context, "pageinfo", COLUMN_NAMES, COLUMN_TYPES);
	}
	
	public static PageInfoTable getInstance(Context context){
		try {
			return instance != null?instance:(instance = new PageInfoTable(context));
		} catch (Exception e) {
		}
		return null;
	}
	
}
