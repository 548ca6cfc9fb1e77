/*
 * Keeps downloaded images and other files in a local cache directory and turns them into
 * Drawables, optionally scaled down. Every file name goes through resolveUnder, which places it
 * under APP_DIR when external storage is mounted and under a fixed internal files directory
 * otherwise. It also rejects names that would escape that directory. downloadDrawable and
 * downloadToFile check the cache first, fetch base URL plus name on a miss, store the stream with
 * saveStream and reload it. loadDrawable looks for a scaled copy named "<name>-<w>-<h>-small.jpg"
 * before the original, and decodeScaledDrawable writes that copy with saveBytes.
 */
package com.renlania.an_customer201207_2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageCacheUtils implements AppConstants
{
    /**
     * Returns a Drawable for a cached file, or null when the file is absent or anything fails.
     * When width or height is positive, a saved scaled copy is tried first. If scaling is off, or
     * the copy is missing or undecodable, the original is located and either decoded as is or
     * handed to decodeScaledDrawable. Example: name "a.png" with width 100 and height 0 looks
     * first for "a.png-100-0-small.jpg".
     */
    public static Drawable loadDrawable(String fileName, int width, int height)
    {
        try
        {
            Drawable drawable = null;
            
            boolean existSmall = false;
            boolean shouldScaleImage = false;
            
            String path = null;
            
            File smallFile = null;
            File file = null;
            
            // A positive value in either dimension turns scaling on; zero or negative in both
            // returns the original unscaled.
            if ((0 < width) || (0 < height))
            {
                shouldScaleImage = true;
            }
            
            if (shouldScaleImage)
            {
                path = null;
                
                if (isSdCardMounted())
                {
                    path = resolveUnder(APP_DIR, new StringBuilder().append(fileName).append("-").append(width)
                                              .append("-").append(height).append("-" + "small.jpg").toString());
                    
                    try
                    {
                        File tmpFile = new File(path);
                        // Missing parent directories are created and set to mode 755 even on this
                        // read path; a failure here is only logged and the lookup goes on.
                        if (!tmpFile.getParentFile().exists())
                        {
                            tmpFile.getParentFile().mkdirs();
                            makeWorldWritable(tmpFile.getParentFile().getAbsolutePath());
                        }
                    }
                    
                    catch (Exception ex)
                    {
                        AppLog.logException(ex);
                    }
                    
                    smallFile = new File(path);
                }
                
                else
                {
                    path = resolveUnder("/data/data/" + "com.example.customerapp" + "/files/",
                                        new StringBuilder().append(fileName)
                                              .append("-").append(width).append("-").append(height)
                                              .append("-" + "small.jpg").toString());
                    
                    try
                    {
                        File tmpFile = new File(path);
                        if (!tmpFile.getParentFile().exists())
                        {
                            tmpFile.getParentFile().mkdirs();
                            makeWorldWritable(tmpFile.getParentFile().getAbsolutePath());
                        }
                    }
                    
                    catch (Exception ex)
                    {
                        AppLog.logException(ex);
                    }
                    
                    smallFile = new File(path);
                    
                }
                
                // A scaled copy that exists but fails to decode falls through to decoding the
                // original again, which rewrites the copy.
                existSmall = smallFile.exists();
                
                if (existSmall)
                {
                    try
                    {
                        drawable = Drawable.createFromPath(path);
                        if (null != drawable)
                        {
                            return drawable;
                        }
                    }
                    
                    catch (Exception ex)
                    {
                        AppLog.logException(ex);
                    }
                }
                
            }
            
            path = null;
            
            if (isSdCardMounted())
            {
                path = resolveUnder(APP_DIR, fileName);
                file = new File(path);
            }
            
            else
            {
                path = resolveUnder("/data/data/" + "com.example.customerapp" + "/files/", fileName);
                file = new File(path);
            }
            
            if (!file.exists())
            {
                return null;
            }
            
            if (shouldScaleImage)
            {
                // The same width and height that built the small-file name above are passed on, so
                // the copy saved there is found on the next call.
                return decodeScaledDrawable(fileName, path, width, height);
            }
            
            try
            {
                drawable = Drawable.createFromPath(path);
                if (null != drawable)
                {
                    return drawable;
                }
            }
            
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            
            return drawable;
        }
        
        catch (Exception ex)
        {
            AppLog.logException(ex);
        }
        
        return null;
    }
    
    /**
     * Decodes the original at reduced size and caches the result as a JPEG under the scaled name.
     * A bounds-only first pass reads the true dimensions without allocating pixels. The sample
     * size is original width divided by requested width, or the height ratio when width is not
     * positive, truncated to an int. Example: 640 pixels wide with width 100 gives 6.4, so
     * inSampleSize 6; a 50-pixel-wide image gives 0, raised to 1. A failure while saving the copy
     * is printed, and the decoded drawable is still returned.
     */
    private static Drawable decodeScaledDrawable(String fileName, String path, float width, float height)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        
        options.inJustDecodeBounds = true;
        
        BitmapFactory.decodeFile(path, options);
        
        options.inJustDecodeBounds = false;
        
        AppLog.log("true mWidth: " + options.outWidth + " true mHeight: " + options.outHeight);
        
        int sampleSize = 0f < width ? ((int)(options.outWidth / width)) : ((int)(options.outHeight / height));
        
        if (0 < sampleSize)
        {
            options.inSampleSize = sampleSize;
        }
        
        else
        {
            options.inSampleSize = 1;
        }
        
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        
        if (null == bitmap)
        {
            return null;
        }
        
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        
        byte[] bytes;
        
        try
        {
            bytes = bitmapToJpegBytes(bitmap);
            
            // The int casts turn the float parameters back into the integers loadDrawable used,
            // keeping the saved name identical to the one it looks for.
            saveBytes(new StringBuilder().append(fileName).append("-").append((int)width).append("-").append((int)height)
                                         .append("-" + "small.jpg").toString(), bytes);
        }
        
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        
        return drawable;
    }
    
    /**
     * Copies the whole stream into the cache file for fileName, overwriting any existing file, and
     * returns its path. On any failure, including a name rejected by resolveUnder, the partial
     * file is deleted and null is returned. The input stream is never closed here; that stays with
     * the caller.
     */
    public static String saveStream(String fileName, InputStream stream)
    {
        OutputStream outputStream = null;
        
        int count = 0;
        
        byte[] data = new byte[2048];
        
        FileOutputStream fileOutputStream = null;
        
        String path = null;
        
        try
        {
            if (isSdCardMounted())
            {
                path = resolveUnder(APP_DIR, fileName);
                File file = new File(path);
                
                // Only the external branch sets mode 755 on a newly created directory; the
                // internal branch below just creates it.
                if (!file.getParentFile().exists())
                {
                    file.getParentFile().mkdirs();
                    makeWorldWritable(file.getParentFile().getAbsolutePath());
                }
                
                fileOutputStream = new FileOutputStream(file);
            }
            
            else
            {
                path = resolveUnder("/data/data/" + "com.example.customerapp" + "/files/", fileName);
                new File(path).getParentFile().mkdirs();
                fileOutputStream = new FileOutputStream(path);
            }
            
            outputStream = new BufferedOutputStream(fileOutputStream);
            
            while (0 < (count = stream.read(data)))
            {
                outputStream.write(data, 0, count);
            }
            
            return path;
        }
        
        catch (Exception ex)
        {
            AppLog.logException(ex);
            
            if (null != path)
            {
                new File(path).delete();
            }
            
            return null;
        }
        
        finally
        {
            // The buffered stream is closed here after the return value is chosen, so a close
            // failure is only logged and the path is still returned.
            if (null != outputStream)
            {
                try
                {
                    outputStream.close();
                }
                
                catch (IOException e)
                {
                    AppLog.log("关闭输出流出错!");
                }
            }
        }
    }
    
    /**
     * Writes the whole byte array to the cache file for fileName, with the same directory choice,
     * overwrite, cleanup and return rules as saveStream.
     */
    public static String saveBytes(String fileName, byte[] buffer)
    {
        OutputStream outputStream = null;
        String path = null;
        
        try
        {
            FileOutputStream fileOutputStream = null;
            
            if (isSdCardMounted())
            {
                path = resolveUnder(APP_DIR, fileName);
                File file = new File(path);
                
                if (!file.getParentFile().exists())
                {
                    file.getParentFile().mkdirs();
                    makeWorldWritable(file.getParentFile().getAbsolutePath());
                }
                
                fileOutputStream = new FileOutputStream(file);
            }
            
            else
            {
                path = resolveUnder("/data/data/" + "com.example.customerapp" + "/files/", fileName);
                new File(path).getParentFile().mkdirs();
                fileOutputStream = new FileOutputStream(path);
            }
            
            outputStream = new BufferedOutputStream(fileOutputStream);
            
            outputStream.write(buffer);
            
            return path;
        }
        
        catch (Exception ex)
        {
            AppLog.logException(ex);
            
            if (null != path)
            {
                new File(path).delete();
            }
            
            return null;
        }
        
        finally
        {
            if (null != outputStream)
            {
                try
                {
                    outputStream.close();
                }
                
                catch (IOException e)
                {
                    AppLog.log("关闭输出流出错!");
                }
            }
        }
    }
    
    /**
     * Joins dir and fileName, and refuses any result that does not lie strictly inside dir once
     * ".." and symbolic links are resolved. Adding the separator to the canonical base keeps a
     * sibling such as "/a/bc" from passing as inside "/a/b". A name like "." that resolves to dir
     * itself is rejected too. Example: "../x" resolves beside dir and throws IOException. The
     * non-canonical joined path is what gets returned.
     */
    private static String resolveUnder(String dir, String fileName) throws IOException
    {
        String path = new File(dir, fileName).getPath();
        String base = new File(dir).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        
        if (!new File(path).getCanonicalPath().startsWith(prefix))
        {
            throw new IOException("Invalid file name: " + fileName);
        }
        
        return path;
    }
    
    /**
     * Runs chmod with mode 755 on the path and waits for it to finish before closing the process
     * streams; any failure is only printed.
     */
    public static void makeWorldWritable(String path)
    {
        try
        {
            Process process = Runtime.getRuntime().exec(new String[] { "chmod", "755", path });
            
            process.waitFor();
            process.getInputStream().close();
            process.getErrorStream().close();
            process.getOutputStream().close();
        }
        
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Fills an ImageLoadTask with the fixed server base as url, the caller's url as fallbackUrl,
     * the target view, size and callback, then starts it.
     */
    public static void displayScaledImage(String url, ImageView view, int width, int height,
                                          ImageLoadCallback listener)
    {
        ImageLoadTask task = new ImageLoadTask();
        task.listener = listener;
        task.url = "http://app-server.example:8080";
        task.fallbackUrl = url;
        task.imageView = view;
        task.width = width;
        task.height = height;
        
        task.execute();
    }
    
    /**
     * Like displayScaledImage, but the task's width and height are not set.
     */
    public static void displayImage(String url, ImageView view, ImageLoadCallback listener)
    {
        ImageLoadTask task = new ImageLoadTask();
        String key = new StringBuilder().append("http://app-server.example:8080").append(url).toString();
        task.listener = listener;
        task.url = "http://app-server.example:8080";
        task.fallbackUrl = url;
        task.imageView = view;
        
        task.execute();
    }
    
    /**
     * Starts a UrlFetchTask against the fixed upload endpoint with param and the callback.
     */
    public static void uploadFile(String param, TextCallback listener)
    {
        UrlFetchTask task = new UrlFetchTask();
        task.listener = listener;
        task.url = "http://app-server.example:8080/files/upload/";
        task.param = param;
        
        task.execute();
    }
    
    /**
     * Only MEDIA_MOUNTED counts, so a read-only card sends every path to internal storage.
     */
    public static boolean isSdCardMounted()
    {
        String state = Environment.getExternalStorageState();
        
        return state.equals(Environment.MEDIA_MOUNTED);
    }
    
    private static byte[] bitmapToJpegBytes(Bitmap bitmap)
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        
        return stream.toByteArray();
    }
    
    /**
     * Returns the cached Drawable when loadDrawable finds one. Otherwise it fetches baseUrl + url,
     * stores the body under the name url and loads it again, which also produces a scaled copy. If
     * saving fails, the file is removed and the second load returns null. A connection error, or
     * content that is not an InputStream, is logged and gives null.
     */
    static Drawable downloadDrawable(String baseUrl, String url, int width, int height)
    {
        InputStream stream = null;
        
        try
        {
            String requestUrl = new StringBuilder().append(baseUrl).append(url).toString();
            
            AppLog.log(new StringBuilder().append("url:").append(requestUrl).toString());
            
            Drawable drawable = loadDrawable(url, width, height);
            
            if (null != drawable)
            {
                return drawable;
            }
            
            stream = (InputStream)new URL(requestUrl).getContent();
            
            saveStream(url, stream);
            
            return loadDrawable(url, width, height);
        }
        
        catch (Exception ex)
        {
            AppLog.logException(ex);
            return null;
        }
        
        finally
        {
            if (stream != null)
            {
                try
                {
                    stream.close();
                }
                
                catch (Exception ex)
                {
                    AppLog.logException(ex);
                }
            }
        }
    }
    
    /**
     * Returns the absolute path of the cached file for fileName when it exists and holds more than
     * 100 bytes, else null; like loadDrawable, it creates a missing parent directory on the way.
     */
    private static String findCachedFile(String fileName)
    {
        try
        {
            String path = null;
            
            File file = null;
            
            path = isSdCardMounted() ? resolveUnder(APP_DIR, fileName)
                                    : resolveUnder("/data/data/" + "com.example.customerapp" + "/files/", fileName);
            
            try
            {
                File tmpFile = new File(path);
                
                if (!tmpFile.getParentFile().exists())
                {
                    tmpFile.getParentFile().mkdirs();
                    makeWorldWritable(tmpFile.getParentFile().getAbsolutePath());
                }
            }
            
            catch (Exception ex)
            {
                AppLog.logException(ex);
            }
            
            file = new File(path);
            
            if (file.exists())
            {
                FileInputStream stream = new FileInputStream(file);
                
                // files of 100 bytes or less are treated as incomplete downloads
                if (100 < stream.available())
                {
                    stream.close();
                    
                    return file.getAbsolutePath();
                }
                
                stream.close();
            }
            
            return null;
        }
        
        catch (Exception ex)
        {
            AppLog.logException(ex);
            
            return null;
        }
    }
    
    /**
     * Returns a cached path when findCachedFile accepts one; otherwise it downloads baseUrl + url
     * and returns saveStream's path, or null on failure. A cached file of 100 bytes or less is
     * therefore fetched again and overwritten.
     */
    static String downloadToFile(String baseUrl, String url)
    {
        InputStream stream = null;
        
        try
        {
            String requestUrl = new StringBuilder().append(baseUrl).append(url).toString();
            
            AppLog.log(new StringBuilder().append("url:").append(requestUrl).toString());
            
            String path = findCachedFile(url);
            
            if (null != path)
            {
                return path;
            }
            
            stream = (InputStream)new URL(requestUrl).getContent();
            
            return saveStream(url, stream);
        }
        
        catch (Exception ex)
        {
            AppLog.logException(ex);
            
            return null;
        }
        
        finally
        {
            if (stream != null)
            {
                try
                {
                    stream.close();
                }
                
                catch (Exception ex)
                {
                    AppLog.logException(ex);
                }
            }
        }
    }
}
