/*
 * Defines the pagedetail table of name and value pairs keyed to a product number in the shared
 * database, with one lazily built instance.
 */
package com.renlania.an_customer201207_2;

import android.content.Context;

import java.io.Serializable;

public class PageDetailTable extends BaseTable implements Serializable {
	private static PageDetailTable instance = null;
	
	private static final String[] COLUMN_NAMES = new String[] {
		"pp_id", "pp_pi_id", "pp_name", "pp_value"
	};
	/**
	 * pp_id autoincrements, so insertRow with three values fills pp_pi_id, pp_name and pp_value
	 * and lets SQLite number the row.
	 */
	private static final String[] COLUMN_TYPES = new String[] {
		"INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT ",//id
		"INTEGER NULL", //商品编号
		"VARCHAR(145)  NULL",//标识
		"VARCHAR(1445)  NULL",//内容
	};
	private PageDetailTable(Context context) {
		super(context, "pagedetail", COLUMN_NAMES, COLUMN_TYPES);
	}
	
	public static PageDetailTable getInstance(Context context){
		try {
			return instance != null?instance:(instance = new PageDetailTable(context));
		} catch (Exception e) {
		}
		return null;
	}

	
}
