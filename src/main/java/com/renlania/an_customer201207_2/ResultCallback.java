/*
 * Receives an ApiResult on the UI thread. The interface also exposes static cache and history
 * collections shared by every implementer.
 */
package com.renlania.an_customer201207_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ResultCallback {
	Map cache = new HashMap();
	List history = new ArrayList();

	void onResult(ApiResult result);
}
