/*
 * Defines the four-column "pageparameter" table through BaseTable and hands out one shared
 * instance. GoodsParameterActivity queries its column 1, pp_pi_id, with a product id.
 */
package com.renlania.an_customer201207_2;

import android.content.Context;

import java.io.Serializable;

/**
 * 页面参数表
 */
public class PageParameterTable extends BaseTable implements Serializable
{

	private static final String[] columnNames = new String[] { "pp_id", "pp_pi_id", "pp_name", "pp_value" };
	private static final String[] columnDefTypes = new String[] {"INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT ", "INTEGER NULL" , "VARCHAR(145)  NULL", "VARCHAR(1445)  NULL"};
	private static PageParameterTable instance = null;
	
	private PageParameterTable(Context context) 
	{
		super(context, "pageparameter", columnNames,columnDefTypes);
	}

	public static PageParameterTable getInstance(Context context) 
	{
		// Once built, the instance is returned for any later context; if construction throws, null
		// is returned and the next call tries again.
		if (instance != null)
		{
			return instance;
		}
	
		try
		{
			instance = new PageParameterTable(context);
			return instance;
		} catch (Exception ex) 
		{

		}
	
		return null;
	}

}
