/*
 * Sends HTTP GET and form-encoded POST requests through TimeoutHttpClient and returns the response
 * body as a UTF-8 string. On a non-200 status or any exception it returns null instead. get first
 * tries the given URL, then hands off to requestWithFallback, which swaps the fixed host prefix
 * for each SERVER_URLS entry in turn until one returns a body. getJson parses that body and turns
 * a null into a JSONException.
 */
package com.renlania.an_customer201207_2;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP请求助手类
 */
public class HttpUtils  implements AppConstants
{

	/**
	 * GET请求
	 */
	protected static String executeGet(String url, TimeoutHttpClient httpClient)
	{
		AppLog.log("getRequest");
		String result = null;
		HttpGet httpGet = null;
		
		try
		{
			httpGet = new HttpGet(url);
			
			HttpResponse httpResponse = httpClient.execute(httpGet);
			
			// Only status 200 yields a body; any other status, other 2xx codes included, leaves
			// result null, which callers treat as failure.
			if (httpResponse.getStatusLine().getStatusCode() == 200)
			{
				result = readEntity(httpResponse.getEntity());
				
				AppLog.log("result:" + result);
			}
		} 
		
		catch (Exception ex) 
		{
			AppLog.logException(ex);
		} 
		finally 
		{
			if (httpGet != null)
			{
				// abort runs on every path, releasing the connection after the body has been read
				// or after a failure.
				httpGet.abort();
			}
		}
		
		return result;
	}

	/**
	 * POST请求
	 */
	protected static String executePost(String url, TimeoutHttpClient httpClient, Map params)
	{
		HttpPost httpPost = null;
		
		try
		{

			httpPost = new HttpPost(url);
			List<NameValuePair> formParams = new ArrayList<NameValuePair>();
			
			if(params!=null)
			{
				Set<String> keys =params.keySet();  
				for (String key : keys) {
					// Each map value is cast to String, so a non-String value throws
					// ClassCastException, which the catch below logs and turns into a null return.
					formParams.add(new BasicNameValuePair(key, (String) params.get(key)));
		        }
			}

			httpPost.setEntity(new UrlEncodedFormEntity(formParams, HTTP.UTF_8));

			HttpResponse httpResponse = httpClient.execute(httpPost);
			
			if (httpResponse.getStatusLine().getStatusCode() == 200)
			{
			
				return readEntity(httpResponse.getEntity());
			}
			
		}
		
		catch (Exception ex)
		{
			AppLog.logException(ex);
		}
		
		finally
		{
			if (httpPost != null)
			{
				httpPost.abort();
			}
		}
		
		return null;
	}
	
	private static String requestWithFallback(String api, Map params)
	{
		String result =null;
		// With an empty SERVER_URLS the loop never runs and null is returned.
		for (int index = 0; index < SERVER_URLS.length; index ++) 
		{
			// replace swaps every occurrence of the literal prefix, and if api lacks it, url
			// equals api and each pass repeats the same request. For example, with two servers a
			// GET for the prefix plus "/list" is tried against each server's base plus "/list".
			String url = api.replace("http://shop-api.example:8080", SERVER_URLS[index]);
			if (params == null) 
			{
				result = executeGet(url, new TimeoutHttpClient(new BasicHttpParams()));
			} 
			else 
			{
				result = executePost(api, new TimeoutHttpClient(new BasicHttpParams()), params); //不同
			}
			if (result != null) 
			{
				return result;
			}
		}
		
		return result;
	}
	
	protected static String readEntity(HttpEntity entity)
	{
		int maxLen = (int)entity.getContentLength();
		
		// Content length is -1 when unknown, which gives a 10000-char buffer read up to 10000 chars
		// per pass.
		maxLen = maxLen < 0 ? 10000 : maxLen;
	
		StringBuffer result = new StringBuffer(maxLen);
	
		try
		{
			InputStreamReader reader = new InputStreamReader(entity.getContent(),"UTF-8");
			
			char[] data = new char[maxLen];
			
			int amount = 0;
			
			// read returns -1 at end of stream, which ends the loop; a declared length of 0 makes
			// each read ask for 0 chars and return 0, so the result is an empty string.
			while((amount = reader.read(data, 0, maxLen)) > 0)
			{
				result.append(data, 0, amount);
			}
		}
		
		catch (Exception ex)
		{
			AppLog.logException(ex);
			// A read failure discards any partial text and returns null rather than a truncated
			// body.
			return null;
		}
		
		return result.toString();
	}
	
	/**
	 * @param api 远端url
	 * @return json数据
	 */
	public static String get(String api) 
	{
		String result = executeGet(api, new TimeoutHttpClient(new BasicHttpParams()));
		
		if (result == null) {
			return requestWithFallback(api, null);
		}
		
		return result;
	}
	
	public JSONObject getJson(String api) throws JSONException 
	{
		String result = get(api);
		if (result == null)
		{
			throw new JSONException("No response from " + api);
		}
		return new JSONObject(result);
	}
	
}
