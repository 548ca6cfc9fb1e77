/*
 * Builds request URLs for the server's actions and hands them to background tasks, which deliver
 * results to callbacks. Each public method picks a path and calls requestJson, requestText or
 * uploadFile. Those methods fill in an ApiResultTask or TextTask and start it. For JSON actions
 * the task later calls parseResult, which fetches the URL and reshapes the nested-array reply into
 * lists of strings inside an ApiResult. Callers must pass params in the order the server expects,
 * because every value is sent under the same name.
 */
package com.renlania.an_customer201207_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiClient implements AppConstants {

	private static String REGISTER_PATH = "/register.action";
	private static String LOGIN_PATH = "/login.action";

	private static String COMMENT_PATH = "/comment.action";
	private static String ORDER_PATH = "/order.action";
	private static String ORDER_CLOSE_PATH = "/order-close.action";
	private static String ORDER_PASS_PATH = "/order-pass.action";
	private static String MESSAGE_USER_PATH = "/message-user.action";
	private static String ORDER_LIST_PATH = "/order-list.action";

	private static String MESSAGE_PATH = "/message.action";
	private static String MESSAGE_ALT_PATH = "/message.action";
	private static String MESSAGE_NUM_PATH = "/message-num.xml";

	/**
	 * Setting file makes ApiResultTask upload through FileUploader instead of fetching the URL,
	 * and params are handed to the uploader as given, not URL-encoded here.
	 */
	private static void uploadFile(String relUrl, String[] params, File file, ResultCallback callback) {
		ApiResultTask task = new ApiResultTask();
		task.callback = callback;
		task.file = file;
		task.params = params;
		task.url = new StringBuffer().append("http://server.example:8080").append(relUrl).toString();
		task.execute(new String[0]);
	}

	/**
	 * Unlike requestJson, this puts params[0] into the path as well as into the query, and adds no
	 * device fields, so params must hold at least one value. Example: MESSAGE_NUM_PATH with {"42"}
	 * gives base + /files/msg/42/message-num.xml?b=42.
	 */
	private static void requestText(String relUrl, String[] params, StringCallback callback) {
		TextTask task = new TextTask();
		task.callback = callback;
		StringBuffer buffer = new StringBuffer();
		buffer.append("http://server.example:8080");
		buffer.append("/files/msg/");
		buffer.append(params[0]);
		buffer.append(relUrl);
		buffer.append("?");
		// every parameter is sent as a repeated "b" query value
		boolean firstParamWritten = false;
		for (int i = 0; i < params.length; i++) {
			if (firstParamWritten) {
				buffer.append("&");
			} else {
				firstParamWritten = true;
			}
			buffer.append("b=").append(StringUtils.encode(params[i]));
		}
		task.url = buffer.toString();
		task.execute(new String[0]);
	}

	/**
	 * Every value becomes a repeated b= query pair in array order, so {"u","p w"} gives
	 * ?b=u&b=p+w. The device query string is then appended as returned, with no separator added
	 * here.
	 */
	private static void requestJson(String relUrl, String[] params, ResultCallback callback) {
		ApiResultTask task = new ApiResultTask();
		task.callback = callback;
		StringBuffer buffer = new StringBuffer();
		buffer.append("http://server.example:8080");
		buffer.append(relUrl);
		buffer.append("?");
		boolean firstParamWritten = false;
		for (int i = 0; i < params.length; i++) {
			if (firstParamWritten) {
				buffer.append("&");
			} else {
				firstParamWritten = true;
			}
			buffer.append("b=").append(StringUtils.encode(params[i]));
		}
		buffer.append(DeviceInfo.getQueryString());
		task.url = buffer.toString();
		task.execute(new String[0]);
	}

	public static void fetchMessageNum(String[] params, StringCallback callback) {
		requestText(MESSAGE_NUM_PATH, params, callback);
	}

	/**
	 * Accepts either a URL, which is fetched through HttpUtils, or JSON text. It expects an int
	 * "result" and an array "a" whose items are strings holding JSON arrays. Their items are in
	 * turn strings holding arrays of strings, so the data becomes a list of lists of string lists.
	 */
	static ApiResult parseResult(String sourceString) {
		ApiResult result = new ApiResult();
		try {
			JSONObject json;
			if (sourceString.startsWith("http://")) {
				HttpUtils httpHelper = new HttpUtils();
				json = httpHelper.getJson(sourceString);
			} else {
				json = new JSONObject(sourceString);
			}
			result.setCode(json.getInt("result"));
			JSONArray outerArray = json.getJSONArray("a");
			List outerList = new ArrayList();
			for (int i = 0; i < outerArray.length(); i++) {
				JSONArray midArray = new JSONArray(outerArray.getString(i));
				List midList = new ArrayList();
				for (int j = 0; j < midArray.length(); j++) {
					JSONArray innerArray = new JSONArray(midArray.getString(j));
					List innerList = new ArrayList();
					// Empty innermost arrays are dropped, so a mid array holding "[\"x\"]" and
					// "[]" yields a single entry, [x].
					if (innerArray.length() == 0) {
						continue;
					}
					for (int k = 0; k < innerArray.length(); k++) {
						String s = innerArray.getString(k);
						innerList.add(s);
					}
					midList.add(innerList);
				}
				outerList.add(midList);
			}
			result.setData(outerList);
		} catch (Exception e) {
			AppLog.logException(e);
			List outerList = new ArrayList();
			List midList = new ArrayList();
			midList.add(new ArrayList());
			outerList.add(midList);
			result.setData(outerList);
			result.setCode(-5);
		}
		return result;
	}

	public static void login(String[] params, ResultCallback callback) {
		requestJson(LOGIN_PATH, params, callback);
	}

	public static void register(String[] params, ResultCallback callback) {
		requestJson(REGISTER_PATH, params, callback);
	}

	public static void createOrder(String[] params, ResultCallback callback) {
		requestJson(ORDER_PATH, params, callback);
	}
	public static void closeOrder(String[] params, ResultCallback callback) {
		requestJson(ORDER_CLOSE_PATH, params, callback);
	}

	public static void passOrder(String[] params, ResultCallback callback) {
		requestJson(ORDER_PASS_PATH, params, callback);
	}

	public static void addComment(String[] params, ResultCallback callback) {
		requestJson(COMMENT_PATH, params, callback);
	}
	
	public static void fetchUserMessages(String[] params, ResultCallback callback) {
		requestJson(MESSAGE_USER_PATH, params, callback);
	}

	public static void fetchUserMessagesAlt(String[] params, ResultCallback callback) {
		requestJson(MESSAGE_USER_PATH, params, callback);
	}

	public static void fetchOrderList(String[] params, ResultCallback callback) {
		requestJson(ORDER_LIST_PATH, params, callback);
	}

	public static void fetchMessages(String[] params, ResultCallback callback) {
		requestJson(MESSAGE_ALT_PATH, params, callback);
	}

	public static void submitComment(String[] params, File file, ResultCallback callback) {
		uploadFile(COMMENT_PATH, params, file, callback);
	}

}
