/*
 * Wraps SharedPreferences files named by an integer index and caches one wrapper per index in a
 * static table. The static context must be set through setContext before any instance is created,
 * because createInstance opens the file through it; the app's other helpers also read it as their
 * shared Context. The put methods only stage edits until commit runs, while saveString and
 * putStringAndCommit write at once.
 */
package com.renlania.an_customer201207_2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Hashtable;

public class PreferenceHelper{

	/** 每个PreferenceHelper对应一个sharedPreferences */
	private static Hashtable instances = new Hashtable();

	public static Context context = null;

	/** 实例 */
	private PreferenceHelper self = null;

	/** 配置 */
	private SharedPreferences prefs = null;

	/** 编辑 */
	private SharedPreferences.Editor editor = null;

	private PreferenceHelper() {
		// self lets every mutator return this instance so calls can be chained.
		this.self = this;
	}

	/**
	 * 根据编号获取PreferenceHelper
	 */
	public static PreferenceHelper getInstance(int index) {
		// For example, index 0 maps to the preferences file "0", and a second call with 0 returns
		// the cached wrapper; calling createInstance directly builds a fresh wrapper each time.
		PreferenceHelper helper;
		if (PreferenceHelper.instances.containsKey(index))
			helper = (PreferenceHelper) PreferenceHelper.instances.get(index);
		else
			helper = PreferenceHelper.createInstance(index);
		return helper;
	}

	/**
	 * 设置context
	 */
	public static void setContext(Context context) {
		// A null argument is ignored, so the previous context stays in place.
		if (context != null)
			PreferenceHelper.context = context;
	}

	public static PreferenceHelper createInstance(int index) {
		PreferenceHelper helper = new PreferenceHelper();
		// The file name is the decimal index, so 3 gives "3"; MODE_PRIVATE limits the file to this
		// app.
		helper.prefs = PreferenceHelper.context.getSharedPreferences(index+"", Context.MODE_PRIVATE);
		helper.editor = helper.prefs.edit();
		if (!PreferenceHelper.instances.contains(index))
			PreferenceHelper.instances.put(index, helper);
		return helper;
	}

	public long	 getLong(String key, long defaultValue){
		return this.prefs.getLong(key, defaultValue);
	}
	
	public PreferenceHelper clear()
	  {
	    // Clears and commits in one step; a failure is swallowed and the same instance is
	    // returned.
	    try
	    {
	      this.editor.clear();
	      this.editor.commit();
	      return this.self;
	    }
	    catch (Exception e)
	    {
	    }
	    return this.self;
	  }
	  
	  public PreferenceHelper remove(String key)
	  {
	    try
	    {
	      this.editor.remove(key);
	      this.editor.commit();
	      return this.self;
	    }
	    catch (Exception e)
	    {
	    }
	    return this.self;
	  }
	
	/**
	 * 基本数据类型保存
	 */
	public PreferenceHelper putInt(String key, int value){
		// Only staged; nothing is written until commit or a committing method runs on the same
		// editor.
		this.editor.putInt(key, value);
		return this.self;
	}
	
	public PreferenceHelper putString(String key, String value)
	  {
	    this.editor.putString(key, value);
	    return this.self;
	  }
	
	
	public int getInt(String key, int defaultValue)
	  {
	    return this.prefs.getInt(key, defaultValue);
	  }
	
	public PreferenceHelper putStringAndCommit(String key, String value)
	{
		this.editor.putString(key, value);
		this.editor.commit();
		return this.self;
	}
	
	public void commit(){
		this.editor.commit();
	}
	
	
	/**
	 * 基本数据类型保存
	 */
	public PreferenceHelper saveString(String key, String value) {
		// Behaves like putStringAndCommit; the commit also writes any puts staged earlier on this
		// editor.
		this.editor.putString(key, value);
		this.editor.commit();
		return this.self;
	}

	public String getString(String key, String defaultValue)
	{
		return this.prefs.getString(key, defaultValue);
	}
	
	  
}
