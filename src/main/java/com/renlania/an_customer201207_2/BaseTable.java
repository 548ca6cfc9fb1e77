/*
 * Wraps one SQLite table in a shared database file, building its CREATE statement from parallel
 * arrays of column names and type strings, and offers query, insert, update and delete helpers
 * addressed by column index. The constructor opens the writable database and creates the table at
 * once, so every later call runs on the database field set there. Queries return rows as lists of
 * string values in column order. Multi-row writes are wrapped in explicit begin, commit and
 * rollback statements.
 */
package com.renlania.an_customer201207_2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseTable extends SQLiteOpenHelper implements Serializable {
	protected static BaseTable instance = null;
	protected SQLiteDatabase database = null;
	protected String tableName = null;
	/**
	 * Parallel to columnTypes: index i names the column whose SQL type is columnTypes[i], and
	 * every int col argument below indexes this array.
	 */
	protected String[] columns = null;
	protected String[] columnTypes = null;
	
	protected BaseTable(Context context, String tName, String[] columnNames, String[] columnDefTypes) {
		// Every subclass passes the same file name and version 1, so all tables live in one
		// database file; onCreate and onUpgrade are empty, and each table is created by
		// createTable instead.
		super(context, "db.db", null, 1);
		tableName = tName;
		
		columns = columnNames;
		columnTypes = columnDefTypes;
		// Opening and creating happen here, so the table exists as soon as a subclass instance is
		// built; any exception in either step is dropped.
		try {
			database = getWritableDatabase();
			
			createTable();
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	
	public List queryAllOrderedDesc(int col){		
		// Returns every row sorted by column col descending; col must be a valid index into
		// columns or the lookup throws before the query runs.
		return queryRows(null, null, null, null, null, columns[col]+" desc", null);
	}
	
	public List queryByColumn(int col, String value){		
		// Binds value as a selection argument instead of writing it into the SQL, so quotes in it
		// need no escaping; returns all matching rows.
		return queryRows(null, columns[col] + " = ?", new String[] {value}, null, null, null, null); 
	}
	
	public List queryByFirstColumn(String value){		
		// Returns only the first matching row as a flat list of values, or an empty list when
		// nothing matches.
		return queryFirstRow(null, columns[0] + " = ?", new String[] {value}, null, null, null, null); 
	}
	
	protected List queryRows(String[] colums_p, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		List result = new ArrayList();
		StringBuilder sb = new StringBuilder();
		try {
			// A null column list means all of the table's columns, in the order they were
			// declared.
			String[] coloums_a = colums_p == null ? columns : colums_p;
			Cursor cursor = database.query(tableName, coloums_a, selection, selectionArgs, groupBy, having, orderBy, limit);
			cursor.moveToFirst();
			// An empty cursor leaves the position equal to its count of zero after moveToFirst,
			// and moveToNext past the last row does the same, so this test ends the loop in both
			// cases.
			while(cursor.getPosition() != cursor.getCount()) {
				int N = coloums_a.length;
				List newRows = new ArrayList();
				for (int i = 0;i<N;i++) {
					sb.append(cursor.getString(cursor.getColumnIndex(coloums_a[i])));
					sb.append("\n");
					// Each row becomes its own list of strings in the order of coloums_a, appended
					// to result in cursor order.
					newRows.add(cursor.getString(cursor.getColumnIndex(coloums_a[i])));
				}
				result.add(newRows);
				sb.append("\n");
				sb.append("\n");
				sb.append("\n");
				cursor.moveToNext();
			}
			cursor.close();
		}catch (Exception e) {
		}
		
		// On an exception the rows collected before it are still returned, so a failed query looks
		// like a shorter or empty result.
		return result;
	}
	
	/**
	 * Builds CREATE TABLE IF NOT EXISTS from the two parallel arrays, so columnTypes needs at
	 * least as many entries as columns; for PageDetailTable it yields CREATE TABLE IF NOT EXISTS
	 * `pagedetail` (pp_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, pp_pi_id INTEGER NULL,
	 * ...);. Because of IF NOT EXISTS, a changed column list is applied only after recreateTable.
	 */
	protected void createTable(){
		StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append("`" + tableName );
        sb.append("`");
        sb.append(" (");
		int length = columns.length;
		for (int i = 0; i < length; i++) {
			sb.append(columns[i]);
			sb.append(" ");
			sb.append(columnTypes[i]);
			
			// The separator goes between columns only, not after the last one.
			if(i<length-1){
				sb.append(", ");
			}
		}
		sb.append(");");
		// create table
		try{
		database.execSQL(sb.toString());
		}catch(Exception e){
		}
	}
	
	/**
	 * Deletes every row whose column col equals one of the listed values, all in one transaction;
	 * a null list does nothing.
	 */
	public void deleteByColumn(int col, List value){
		if(value != null){
			   try
				   {
					   database.execSQL("begin transaction;");	
					   int N = value.size();		   
					   for(int i=0; i<N; i++)
					   {
						   String query;
						   try
						   {
							   // Numeric strings are written into the SQL as integers: "12" for
							   // column cid gives delete from MessageTable where `cid` = 12.
							   int xx = Integer.parseInt((String)value.get(i));
							    query = "delete from "
									   + tableName
									   + " where `" + columns[col] + "` = " +xx;
							   AppLog.log(query);
							   database.execSQL(query);
						   }
						   catch(Exception ee)
						   {
							     // Any exception in the numeric path, such as "abc" failing to
							     // parse, reruns the delete with the value bound as a string
							     // parameter instead.
							     query = "delete from "
									   + tableName
									   + " where `" + columns[col] + "` = ?";
								   database.execSQL(query, new Object[] {String.valueOf((String)value.get(i))});
								   AppLog.log(query);
						   }
					   }
					   database.execSQL("commit transaction;"); 
				   }
				   catch(Exception e)
				   {
					   AppLog.logException(e);
					   // Rollback is issued only while a transaction is still open, since begin
					   // itself may be what failed.
					   if (database.inTransaction()) {
						   database.execSQL("rollback transaction;");
					   }
				   }
		   }
	}
	
	public void insertRows(List rows) {
		// Each element of rows is one list of string values; see insertMultipleRows for how a
		// short row is matched to columns.
		insertMultipleRows(columns,rows);
	}
	
	/**
	 * Sets column colIds[i] to values[i] in the rows whose first column equals condition; values
	 * needs at least as many entries as colIds.
	 */
	public void updateColumns(int[] colIds, String[] values, String condition) {
		// Despite its name, isFirst turns true once a column has been written, so a comma goes
		// before every column after the first.
		boolean isFirst = false;
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("update ");
			sql.append(tableName);
			sql.append(" set ");
			Object[] args = new Object[colIds.length];
			for (int i = 0; i<colIds.length; i++) {
				AppLog.log(columns[colIds[i]]+" "+values[i]);
				if(isFirst){
					sql.append(", ");
				}
				else
				{
					isFirst = true;
				}
				sql.append("`");
				sql.append(columns[colIds[i]]);
				sql.append("`");
				sql.append(" = ");
				sql.append("?");
				args[i] = String.valueOf(values[i]);
			}
			// In OrderListTable, colIds {2, 5}, values {"x", "y"} and condition "7" give update
			// OrderListTable set `piTitle` = ?, `orTotalPrice` = ? where `orId` = 7, with x and y
			// bound in order.
			sql.append(" where `").append(columns[0]).append("` = ").append(condition);
			String query = sql.toString();
			AppLog.log(query);
			database.execSQL(query, args);
			AppLog.log("更新成功！");
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
	
	/**
	 * Inserts one row from a list of string values, each bound as a parameter.
	 */
	protected void insertSingleRow(String[] colums_p, List mData) {		
		try {
			AppLog.log("names.length:" + colums_p.length);
			AppLog.log("list.size:" + mData.size());
			// When the value count differs from the column count, names are taken from index 1 on:
			// PageDetailTable with three values gives insert into `pagedetail` (`pp_pi_id`,
			// `pp_name`, `pp_value`) values (?, ?, ?); and pp_id is left to autoincrement.
			int comp = 0; // 0 - 相等    1 - 数据少了一个元素
			if(colums_p.length == mData.size()){
				comp = 0;
			} else {
				comp = 1;
			}
			StringBuilder sb = new StringBuilder();

			sb.append("insert into `" + tableName + "` ");
			sb.append("(`");
			int N = mData.size();
			boolean isFirst = true;
			for (int i = 0; i < N; i++) {
				if (isFirst) {
					isFirst = false;
				} else {
					sb.append("`, `");
				}
				sb.append(colums_p[i + comp]);				
			}
			sb.append("`)");
			sb.append(" values (");
			Object[] args = new Object[N];
			isFirst = true;
			for (int i = 0; i < N; i++) {
				if (isFirst) {
					isFirst = false;
				} else {
					sb.append(", ");
				}
				sb.append("?");
				// A null element is stored as the text null, since String.valueOf receives it as
				// an Object.
				args[i] = String.valueOf((String) mData.get(i));
				
			}
			sb.append(");");
			AppLog.log(sb.toString());
			database.execSQL(sb.toString(), args);
			
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
	
	/**
	 * Sorts by column col descending and breaks ties by the first column descending.
	 */
	public List queryOrderedByColumnAndFirst(int col) {
		// columns[col], columns[0]
		return queryRows(null, null, null, null, null, columns[col]+" desc,"+columns[0]+" desc", null);
	}
	
	public List queryWhere(String where){
		// where is the whole selection with no bound arguments; a null where returns every row.
		return queryRows(null, where, null, null, null, null, null);
	}
	
	/**
	 * Same query path as queryRows but keeps only the first row, flattened into one list of
	 * values, and logs failures.
	 */
	protected List queryFirstRow(String[] colums_p, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		List result = new ArrayList();
		StringBuilder sb = new StringBuilder();
		try {
			String[] coloums_a = colums_p == null ? columns : colums_p;
			Cursor cursor = database.query(tableName, coloums_a, selection, selectionArgs, groupBy, having, orderBy, limit);
			cursor.moveToFirst();
			// Position equals count only for an empty cursor, so the first row is read whenever
			// one exists.
			if(cursor.getPosition() != cursor.getCount()) {
				int N = coloums_a.length;
				for (int i = 0;i<N;i++) {
					sb.append(cursor.getString(cursor.getColumnIndex(coloums_a[i])));
					sb.append("\n");
					result.add(cursor.getString(cursor.getColumnIndex(coloums_a[i])));
				}
			}
			cursor.close();
		}catch (Exception e) {
			AppLog.logException(e);
		}
		
		return result;
	}
	
	
	/**
	 * Removes the table with all its rows; IF EXISTS lets it run when the table is already gone.
	 */
	protected void dropTable() {
		// delete table
		String sql_delete_t = "DROP TABLE IF EXISTS " + tableName;
		try {
			database.execSQL(sql_delete_t);
		} catch (Exception e) {
		}
	}
	
	public void insertRow(List mData) {
		insertSingleRow(columns, mData);
	}

	/**
	 * Inserts each inner list of mData as one row inside a single transaction, so a failure rolls
	 * back every row inserted before it.
	 */
	protected void insertMultipleRows(String[] colums_p, List mData) {
		AppLog.log("insertListMultipleData");
		try {
			// Column names come from the first row's size under the same skip-first-column rule as
			// insertSingleRow, so every row needs that many values or its statement fails and the
			// batch rolls back; an empty list throws here, before begin, and nothing is written.
			int N_in = ((List) mData.get(0)).size();
			int N_ou = mData.size();
			int comp = 0; // 0 - 相等    1 - 数据少了一个元素
			if(colums_p.length == N_in){
				comp = 0;
			} else {
				comp = 1;
			}
			
			database.execSQL("begin transaction;");
			for (int i = 0; i < N_ou; i++) {
				StringBuilder sb = new StringBuilder();
				sb.append("insert into `" + tableName + "` ");
				sb.append("(`");
				N_ou = mData.size();
				boolean isFirst = true;				
				for (int j = 0; j < N_in; j++) {
					if (isFirst) {
						isFirst = false;
					} else {
						sb.append("`, `");
					}
					sb.append(colums_p[j + comp]);
				}
				sb.append("`) ");
				sb.append(" values (");
				List detailData = (List) mData.get(i);
				int N_values = detailData.size();
				Object[] args = new Object[N_values];
				isFirst = true;

				for (int j = 0; j < N_values; j++) {
					if (isFirst) {
						isFirst = false;
					} else {
						sb.append(", ");
					}
					sb.append("?");
					args[j] = String.valueOf((String) detailData.get(j));
				}
				sb.append(");");				
				database.execSQL(sb.toString(), args);
			}			
			database.execSQL("commit transaction;"); 
		} catch (Exception e) {
			AppLog.logException(e);
			if (database.inTransaction()) {
				database.execSQL("rollback transaction;");
			}
		}
	}
	

	public List queryAllOrderedByFirstDesc() {
		// Returns every row sorted by the first column descending.
		return queryRows(null, null, null, null, null, columns[0]+" desc", null);
	}
	public List queryAllOrderedDescByColumn(int col) {
		return queryRows(null, null, null, null, null, columns[col]+" desc", null);
	}
	
	public List queryAllOrdered(int col) {
		// Sorts by column col ascending, SQLite's default when no direction is given.
		return queryRows(null, null, null, null, null, columns[col], null);
	}
	
	/**
	 * Dropping and then creating empties the table and applies the current columns and
	 * columnTypes, even if an older layout of the table already existed.
	 */
	public void recreateTable(){
		try {
			dropTable();
			createTable();
		} catch (Exception e) {
		}
	}

	
}
