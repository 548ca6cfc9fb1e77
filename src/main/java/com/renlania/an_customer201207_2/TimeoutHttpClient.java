/*
 * HTTP client whose constructors apply an 8000 ms timeout before calling the empty init hook.
 */
package com.renlania.an_customer201207_2;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public class TimeoutHttpClient extends DefaultHttpClient {
	private static int TIMEOUT_MS = 8000;

	public TimeoutHttpClient() {
		this.applyTimeouts();
		this.init();
	}

	public TimeoutHttpClient(HttpParams params) {
		super(params);
		this.applyTimeouts();
		this.init();
	}

	public void applyTimeouts() {
		// The same 8000 ms limit applies both to opening the connection and to waiting for data on
		// the socket.
		this.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, TIMEOUT_MS);
		this.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIMEOUT_MS);
	}

	public void init() {}

}
