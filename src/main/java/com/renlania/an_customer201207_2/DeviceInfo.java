/*
 * Collects device, SIM, app version and screen details into one lazily filled singleton and
 * flattens them into a query-string fragment. initInstance stores the Context, reads the telephony
 * and build values once a subscriber ID is readable, and copies display metrics from an Activity;
 * later getInstance calls only retry the metrics. Each getter fetches its value on first use,
 * caches it in a field, and keeps the empty default if the lookup fails or returns blank, so
 * repeated buildQueryString calls reuse the same values. Fields start as "" or "0" so that the
 * blank and zero checks trigger a refill.
 */
package com.renlania.an_customer201207_2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class DeviceInfo{
	  /**
	   * Created by initInstance; buildQueryString reads it without a null check, so one of the
	   * init methods must run first.
	   */
	  private static DeviceInfo instance = null;
	  private String imsi			= "";
	  private String simSerial		= "";
	  private String deviceId		= "";
	  private String versionCode	= "";
	  private String versionName	= "";
	  private String channel		= ""; 
	  private String model			= "";
	  private String manufacturer	= "";
	  private String sdkVersion		= "";
	  private String osRelease		= "";
	  private String packageName	= "";
	  private String widthText		= "0";
	  private int width				= 0;
	  private String heightText		= "0";
	  private int height			= 0;
	  private String density		= "0";
	  private String densityDpi		= "0";
	  /**
	   * Stays null until an Activity is passed, which is how getInstance knows to retry reading
	   * the screen.
	   */
	  DisplayMetrics metrics 		= null;
	  public Context context 		= null;
	  
	  /**
	   * The first call delegates fully to initInstance. Afterwards the Context argument is ignored
	   * and only missing metrics are refreshed, so passing a null Activity on a later call changes
	   * nothing.
	   */
	  public static DeviceInfo getInstance(Context context_, Activity activity){
	    if (DeviceInfo.instance == null)
	    {
	      instance = initInstance(context_, activity);
	      return instance;
	    }
	    if (instance.metrics == null)
	    	instance.getMetrics(activity);
	    return instance;
	  }
	  
	  
	  /**
	   * 当前值为空检查
	   */
	  public static  boolean isBlank(String value){
	    // Whitespace-only text counts as blank, so "  " returns true, and null also returns true.
	    if (value != null)
	      return "".equals(value.trim());
	    return true;
	  }
	  
	  
	  /**
	   * 初始化
	   */
	  public static DeviceInfo initInstance(Context context, Activity activity){
	    if (DeviceInfo.instance == null)
	      DeviceInfo.instance = new DeviceInfo();
	    // Without a Context none of the lookups can run, so the bare instance is returned with its
	    // defaults and no metrics.
	    if (context == null)
	      return DeviceInfo.instance;
	    DeviceInfo.instance.context = context;
	    // The subscriber ID acts as a gate. The other getters are filled here only when it is
	    // readable; otherwise they fill lazily later from the stored context.
	    if (isBlank(DeviceInfo.instance.imsi))
	        try {
		      // A missing phone-state permission or an absent telephony service throws here; the
		      // exception is swallowed and imsi stays blank.
		      String str = ((TelephonyManager)context.getSystemService("phone")).getSubscriberId();
		      if (!(isBlank(str))){
		        DeviceInfo.instance.imsi = str;
		        DeviceInfo.instance.context = context;
		        DeviceInfo.instance.getDeviceId();
		        DeviceInfo.instance.getSimSerial();
		        DeviceInfo.instance.getVersionName();
		        DeviceInfo.instance.getChannel();
		        DeviceInfo.instance.getVersionCode();
		        DeviceInfo.instance.getSdkVersion();
		        DeviceInfo.instance.getOsRelease();
		        DeviceInfo.instance.getModel();
		        DeviceInfo.instance.getManufacturer();
		      }
	        }catch (Exception e){
	        }
	    // Metrics are read even when the subscriber ID is unavailable, so the screen values do not
	    // depend on the SIM.
	    DeviceInfo.instance.getMetrics(activity);
	    return DeviceInfo.instance;
	 }
	  
	  
	  /**
	   * 为空或为"0"检查
	   */
	  public static boolean isBlankOrZero(String value){
	    // For example, null, "", " " and "0" return true; " 0 " also returns true because of the
	    // trim, while "0.0" returns false.
	    if (value != null){
	      if (!("".equals(value.trim())))
	    	  return "0".equals(value.trim());
	    }
	    return true;
	  }

	  
	  /**
	   * 拼接设备信息参数
	   */
	  public static String buildQueryString(String prefix){
	    // Appends fifteen values in a fixed order, each after its own "a=" key, so the values are
	    // told apart only by position; reordering or removing an append changes what each slot
	    // means.
	    AppLog.log(">> siminfo: " + DeviceInfo.instance);
	    StringBuffer buffer = new StringBuffer();
	    // A non-empty prefix replaces the leading "&" rather than going before it, so "?" gives
	    // "?a=..." while null or empty gives "&a=...".
	    if (!StringUtils.isEmpty(prefix))
	    	buffer.append(prefix);
	    else
	    	buffer.append("&");
	    String imsi = instance.getImsi();
	    buffer.append("a=");
	    if (imsi == null)
	    	buffer.append("");
	    else
	    	buffer.append(imsi);
	    
	    String simSerial = instance.getSimSerial();
	    buffer.append("&a=");
	    if (simSerial == null)
	    	buffer.append("");
	    else
	    	buffer.append(simSerial);
	    
	    String deviceId = instance.getDeviceId();
	    buffer.append("&a=");
	    if (deviceId == null)
	    	buffer.append("");
	    else
	    	buffer.append(deviceId);
	    
	    String osRelease = instance.getOsRelease();
	    buffer.append("&a=");
	    if (osRelease == null)
	    	buffer.append("");
	    else
	        buffer.append(StringUtils.encode(osRelease));
	    
	    String sdkVersion = instance.getSdkVersion();
	    buffer.append("&a=");
	    if (sdkVersion == null)
	    	buffer.append("");
	    else
	    	buffer.append(sdkVersion);
	    
	    String model = instance.getModel();
	    buffer.append("&a=");
	    if (model == null)
	    	buffer.append("");
	    else
	    	buffer.append(StringUtils.encode(model));
	    
	    String manufacturer = instance.getManufacturer();
	    buffer.append("&a=");
	    if (manufacturer == null)
	    	buffer.append("");
	    else
	    	buffer.append(StringUtils.encode(manufacturer));
	    
	    String versionName = instance.getVersionName();
	    buffer.append("&a=");
	    if (versionName == null)
	    	buffer.append("");
	    else
	    	buffer.append(StringUtils.encode(versionName));
	    
	    String versionCode = instance.getVersionCode();
	    buffer.append("&a=");
	    if (versionCode == null)
	    	buffer.append("");
	    else
	    	buffer.append(versionCode);
	    
	    String channel = instance.getChannel();
	    buffer.append("&a=");
	    // For the channel and the screen slots, a null value is written as "0" rather than left
	    // empty.
	    if (channel == null)
	    	buffer.append("0");
	    else
	    	buffer.append(StringUtils.encode(channel));
	    
	    String widthText = instance.getWidthText();
	    	buffer.append("&a=");
	    if (widthText == null)
	    	buffer.append("0");
	    else
	    	buffer.append(widthText);
	    
	    String heightText = instance.getHeightText();
	    buffer.append("&a=");
	    if (heightText == null)
	    	buffer.append("0");
	    else
	    	buffer.append(heightText);
	    
	    String density = instance.getDensity();
	    buffer.append("&a=");
	    if (density == null)
	    	buffer.append("0");
	    else
	    	buffer.append(density);
	    
	    String densityDpi = instance.getDensityDpi();
	    buffer.append("&a=");
	    if (densityDpi == null)
	    	buffer.append("0");
	    else
	    	buffer.append(densityDpi);
	    
	    String packageName = instance.getPackageName();
	    buffer.append("&a=");
	    if (packageName == null)
	    	buffer.append("");
	    else
	    	buffer.append(StringUtils.encode(packageName));
	      return buffer.toString();
	  }
	
	  /**
	   * 获取构造参数
	   */
	  public static String getQueryString(){
		// Same as buildQueryString(null), so the result starts with "&".
		return  DeviceInfo.buildQueryString(null);
	  }
	  
	  /**
	   * Parses the cached width text; a non-numeric value falls back to the width field.
	   */
	  public int getWidth(){
	    try{
	      return Integer.parseInt(getWidthText());
	    }catch(Exception e){
	      return this.width;
	    }
	  }

	  public int getHeight(){
	    try
	    {
	      return Integer.parseInt(getHeightText());
	    }
	    catch (Exception e)
	    {
	    }
	    return this.height;
	  }
	  
	  public String getPackageName()
	  {
	    // Filled once from the Context; if the context is null, the exception is logged and the
	    // empty string is returned.
	    if (StringUtils.isEmpty(this.packageName))
	      try
	      {
	        this.packageName = this.context.getPackageName();
	        return this.packageName;
	      }
	      catch (Exception e)
	      {
	        AppLog.logException(e);
	      }
	    return this.packageName;
	  }
	  
	  
	/**
	 * 获取屏幕信息
	 */
	public DisplayMetrics getMetrics(Activity activity){
		// Requires an Activity; with null, the cached metrics, which may be null, come back
		// unchanged. The display is read only while any of the four text values is blank or "0",
		// so after one successful read the values stay fixed, even if the screen later rotates.
		try{
			if(activity!=null){
				if(this.metrics  == null){
					this.metrics  = new DisplayMetrics();
				}
				if(isBlankOrZero(this.widthText) || 
					isBlankOrZero(this.heightText) || 
					isBlankOrZero(this.density) || 
					isBlankOrZero(this.densityDpi)){
						  activity.getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
						  this.widthText = String.valueOf(metrics.widthPixels);
						  this.heightText = String.valueOf(metrics.heightPixels);
						  // density is stored as float text such as "1.5", and densityDpi as
						  // integer text such as "240".
						  this.density = String.valueOf(metrics.density);
						  this.densityDpi = String.valueOf(metrics.densityDpi);
				}
			}
		}catch(Exception ex){
		}
		return this.metrics;
	}



	/**
	 * @return the widthText
	 */
	public String getWidthText() {
		return widthText;
	}



	/**
	 * @return the heightText
	 */
	public String getHeightText() {
		return heightText;
	}



	/**
	 * @return the density
	 */
	public String getDensity() {
		return density;
	}



	/**
	 * @return the densityDpi
	 */
	public String getDensityDpi() {
		return densityDpi;
	}



	/**
	   * 获取VersionCode
	   */
	  public String getVersionCode(){
	    // The version code is turned into text so it can use the same blank-check caching. A
	    // missing context or a failed package lookup returns the current value, which is "" until
	    // it is filled.
	    if (isBlank(this.versionCode))
	      try
	      {
	        String str = String.valueOf(this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode);
	        if (!(isBlank(str)))
	          this.versionCode = str;
	        return this.versionCode;
	      }
	      catch (Exception e)
	      {
	        return this.versionCode;
	      }
	    return this.versionCode;
	  }
	  
	  
	  /**
	   * 获取RELEASE
	   */
	  public String getOsRelease(){
	    if (isBlank(this.osRelease))
	      this.osRelease = Build.VERSION.RELEASE;
	    return this.osRelease;
	  }
	  
	  
	  /**
	   * 获取VersionName
	   */
	  public String getVersionName(){
	    if (isBlank(this.versionName))
	      try
	      {
	        String str = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
	        if (!(isBlank(str)))
	          this.versionName = str;
	        return this.versionName;
	      }
	      catch (Exception e)
	      {
	        return this.versionName;
	      }
	    return this.versionName;
	  }
	  
	  /**
	   * 获取Channel
	   */
	  public String getChannel(){
	    // The channel is the text after the last "-" in the version name, so "1.2-market" gives
	    // "market"; a name with no "-" or ending in "-" leaves the channel "". The version name is
	    // read directly here rather than through getVersionName, and any failure, including a null
	    // name, is swallowed.
	    if (isBlank(this.channel)){
	    	  try{
		        if (isBlank(this.versionName))
		          try
		          {
		            this.versionName = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
		          }
		          catch (Exception e)
		          {
		          }
		      	  if (this.versionName.contains("-")){
			        String str = this.versionName.substring(1 + this.versionName.lastIndexOf("-"));
			        if (!(isBlank(str)))
			          this.channel = str;
			      }
	      }
	      catch (Exception e)
	      {
	      }
	    }
	    return this.channel;
	  }
	  

	  /**
	   * 获取MODEL
	   */
	  public String getModel(){	
	    if (isBlank(this.model))
	      this.model = Build.MODEL;
	    return this.model;
	  }

	  
	  
	  /**
	   * 获取MANUFACTURER
	   */
	  public String getManufacturer(){
	    if (isBlank(this.manufacturer))
	      this.manufacturer = Build.MANUFACTURER;
	    return this.manufacturer;
	  }

	  /**
	   * 获取SDK_VERSION
	   */
	  public String getSdkVersion(){
	    // Build.VERSION.SDK holds the API level as a string.
	    if (isBlank(this.sdkVersion))
	      this.sdkVersion = Build.VERSION.SDK;
	    return this.sdkVersion;
	  }
	  
	  /**
	   * 当前IMSI
	   */
	  public String getImsi(){
	    // Like the other telephony getters, this retries on every call until a non-blank value is
	    // read, so a later call can succeed after an earlier failure.
	    if (isBlank(this.imsi)){
		      try{
		            String str = ((TelephonyManager)this.context.getSystemService("phone")).getSubscriberId();
		            if (!(isBlank(str)))
		                this.imsi = str;
		      }catch (Exception e){
		      }
	    	
	    }
	    return this.imsi;
	  }
	  
	  
	  /**
	   * 当前simSerial
	   */
	  public String getSimSerial(){
	    if (isBlank(this.simSerial)){
	      try{
	        String str = ((TelephonyManager)this.context.getSystemService("phone")).getSimSerialNumber();
	        if (!(isBlank(str)))
	          this.simSerial = str;
	      }
	      catch (Exception e)
	      {
	      }
	    }
	    return this.simSerial;
	  }

	  public String getDeviceId()
	  {
	    if (isBlank(this.deviceId)){
	      try{
	        String str = ((TelephonyManager)this.context.getSystemService("phone")).getDeviceId();
	        if (!(isBlank(str)))
	          this.deviceId = str;
	      }
	      catch (Exception e)
	      {
	      }
	    }
	    return this.deviceId;
	  }
}
