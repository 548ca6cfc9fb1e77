/*
 * Fetches a URL over HTTP and returns the first line of the response body, with a 15-second
 * connect timeout and I/O errors passed to the caller.
 */
package com.renlania.an_customer201207_2;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class FirstLineFetcher
{
    public static String fetchFirstLine(String spec) throws IOException
    {
        URL url = new URL(spec);
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        conn.setConnectTimeout(15000);
        
        DataInputStream inputStream = new DataInputStream(conn.getInputStream());
        
        String firstline;
        
        try
        {
            firstline = inputStream.readLine();
        }
        
        finally
        {
            inputStream.close();
        }
        
        // readLine gives null when the body has no line at all, and that is returned as an empty
        // string instead.
        if (firstline == null)
        {
            firstline = "";
        }
        
        return firstline;
    }
}
