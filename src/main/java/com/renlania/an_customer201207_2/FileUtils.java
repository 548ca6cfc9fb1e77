/*
 * File helpers for copying an app asset to a path, checking external storage, and turning a
 * relative path into a full one whose parent directories exist. getFullPath prefers
 * AppConstants.APP_DIR when external storage is mounted and otherwise uses a fixed internal files
 * path. copyAsset reads assets through the shared PreferenceHelper.context, so that context must
 * be set first.
 */
package com.renlania.an_customer201207_2;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具类
 */
public class FileUtils implements AppConstants{
	/**
	 * Runs chmod as a separate process without waiting for it, so the permissions may not be
	 * applied yet when this returns; only an IOException from starting the process is reported.
	 */
	public static void chmod(String path){
		try {
			String command = "chmod 777 " + path;
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		}catch(
			IOException e
		){
			e.printStackTrace();
		}
	}
	
	 public static void copyAsset (String assetName, String destPath)
	  {
		 // throw null raises a NullPointerException for a null or empty asset name before any file
		 // is opened.
		 if(StringUtils.isEmpty(assetName))throw null;
	    try
	    {
	      InputStream inputStream = PreferenceHelper.context.getAssets().open(assetName);
	      FileOutputStream outputStream = new FileOutputStream(destPath, false);
	      byte[] buffer = new byte[1024];
	      // Copies in 1 KB chunks until read returns -1; the streams are closed only on this
	      // success path.
	      while (true)
	      {
	        int count = inputStream.read(buffer);
	        if (count == -1)
	        {
	          outputStream.flush();
	          inputStream.close();
	          outputStream.close();
	          return;
	        }
	        outputStream.write(buffer, 0, count);
	      }
	    }
	    catch (Throwable t)
	    {
	    	// 异常原样抛出，受检异常不声明
	    	throw FileUtils.<RuntimeException>sneakyThrow(t);
	    }
	  }
	 
	 /**
	  * The cast to the erased type parameter is unchecked, so any Throwable passes out unchanged,
	  * and callers can throw the result without declaring checked exceptions.
	  */
	 @SuppressWarnings("unchecked")
	 private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		 throw (T) thrown;
	 }
	 
	 public static boolean isExternalStorageMounted(){
		 boolean bl = Environment.getExternalStorageState().equals("mounted");
		 return bl;
	 }
	 
	 public  static String getFullPath(String relativePath){
		String fullPath = null;
		try{
			if (FileUtils.isExternalStorageMounted()){
				fullPath = AppConstants.APP_DIR + relativePath;
				File file = new File(fullPath);
				// Only a missing parent directory is created and chmod'ed; an existing one is left
				// as it is.
				if (!file.getParentFile().exists()){
					file.getParentFile().mkdirs(); 
					FileUtils.chmod(file.getParentFile().getAbsolutePath());
				}
				AppLog.log("fullPath:" + fullPath);
			}else{
				fullPath = "/data/data/com.example.an_customer201207_2/files/" + relativePath;
			}
			AppLog.log("fullPath:" + fullPath);
		}catch(Exception ex){
			// Any exception makes the method return null instead of a path.
			AppLog.logException(ex);
			fullPath = null;
		}
		return fullPath;
	 }
}
