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
	
	 public static void copyAsset (String paramString1, String paramString2)
	  {
		 if(StringUtils.isEmpty(paramString1))throw null;
	    try
	    {
	      InputStream localInputStream = PreferenceHelper.context.getAssets().open(paramString1);
	      FileOutputStream localFileOutputStream = new FileOutputStream(paramString2, false);
	      byte[] arrayOfByte = new byte[1024];
	      while (true)
	      {
	        int i = localInputStream.read(arrayOfByte);
	        if (i == -1)
	        {
	          localFileOutputStream.flush();
	          localInputStream.close();
	          localFileOutputStream.close();
	          return;
	        }
	        localFileOutputStream.write(arrayOfByte, 0, i);
	      }
	    }
	    catch (Throwable localThrowable)
	    {
	    	// 异常原样抛出，受检异常不声明
	    	throw FileUtils.<RuntimeException>sneakyThrow(localThrowable);
	    }
	  }
	 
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
				File localFile = new File(fullPath);
				if (!localFile.getParentFile().exists()){
					localFile.getParentFile().mkdirs(); 
					FileUtils.chmod(localFile.getParentFile().getAbsolutePath());
				}
				AppLog.log("fullPath:" + fullPath);
			}else{
				fullPath = "/data/data/com.example.an_customer201207_2/files/" + relativePath;
			}
			AppLog.log("fullPath:" + fullPath);
		}catch(Exception ex){
			AppLog.logException(ex);
			fullPath = null;
		}
		return fullPath;
	 }
}
