/*
 * Sends one file to an HTTP endpoint as a multipart/form-data POST and returns the response body
 * as a string. The header block of each part is built by hand around a random UUID boundary. The
 * file bytes are streamed after it, the body is closed with the terminating boundary, and then the
 * reply is read. Any URL or I/O failure is printed and gives null, and an opened connection is
 * disconnected in the finally block.
 */
package com.renlania.an_customer201207_2;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public class FileUploader
{
    public static String upload(File inputFile, String url, String[] params)
    {
        // A fresh random boundary for each call; it must appear identically in the Content-Type
        // header and in every delimiter line below.
        String BOUNDARY = UUID.randomUUID().toString();
        
        HttpURLConnection con = null;
        
        StringBuffer sb = null;
        
        InputStream in = null;
        
        String result = null;
        
        try
        {
            URL mURL = new URL(url);
            
            con = (HttpURLConnection)mURL.openConnection();
            
            con.setReadTimeout(10 * 1000);
            con.setConnectTimeout(10 * 1000);
            
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            
            con.setRequestMethod("POST");
            
            con.setRequestProperty("Charset", "utf-8");
            con.setRequestProperty("connection", "keep-alive");
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            
            // With a null file nothing is sent or read, and null is returned.
            if (null != inputFile)
            {
                DataOutputStream out = new DataOutputStream(con.getOutputStream());
                
                StringBuffer strBuf = new StringBuffer();
                
                if (null != params)
                {
                    // Each entry of params becomes its own text part, all under the same field
                    // name "b"; a null array skips this loop entirely.
                    for (int i = 0; i < params.length; i++)
                    {
                        strBuf.append("--").append(BOUNDARY).append("\r\n");
                        strBuf.append("Content-Disposition: form-data; name=\"" + "b" + "\"" + "\r\n");
                        strBuf.append("\r\n");
                        strBuf.append(params[i] + "\r\n");
                    }
                }
                
                strBuf.append("--").append(BOUNDARY).append("\r\n");
                strBuf.append("Content-Disposition: form-data; name=\"" + "file"
                              + "\"; filename=\"" + inputFile.getName() + "\"" + "\r\n");
                strBuf.append("Content-Type: application/octet-stream; charset=" + "utf-8" + "\r\n");
                // The empty line ends the file part's headers; the raw file bytes follow directly
                // after it.
                strBuf.append("\r\n");
                
                out.write(strBuf.toString().getBytes());
                
                InputStream inInFile = new FileInputStream(inputFile);
                
                int bytes = 0;
                
                byte[] bufferOut = new byte[1024];
                
                while ((bytes = inInFile.read(bufferOut)) != -1)
                {
                    out.write(bufferOut, 0, bytes);
                }
                
                inInFile.close();
                
                // CRLF ends the file bytes, then the "--boundary--" line marks the end of the
                // whole multipart body.
                out.write("\r\n".getBytes());
                
                byte[] end_data = ("--" + BOUNDARY + "--\r\n").getBytes();
                
                out.write(end_data);
                out.flush();
                
                // Asking for the response code sends the request; an error status makes
                // getInputStream below throw an IOException, so the result stays null.
                con.getResponseCode();
                
                in = con.getInputStream();
                
                sb = new StringBuffer();
                
                int ch;
                
                // Each byte read becomes one char directly, with no charset decoding.
                while ((ch = in.read()) != -1)
                {
                    sb.append((char)ch);
                }
                
                result = sb.toString();
            }
        }
        
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        
        catch (IOException e)
        {
            e.printStackTrace();
        }
        
        finally
        {
            if (null != con)
            {
                con.disconnect();
            }
        }
        
        return result;
    }
}
