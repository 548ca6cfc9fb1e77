/*
 * Checks two parts the screens share: a local table inserts a batch of rows whole or not at all,
 * and the HTTP helpers turn a failed request into null and a non-JSON answer into a JSONException.
 */
package com.renlania.an_customer201207_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.http.params.BasicHttpParams;
import org.json.JSONException;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The parts the screens share: the local tables and the requests to the server. */
public class SharedPartsTest extends AppTestBase {

	/** A row of the staff's customer list (13 columns) for the customer id. */
	private static List<String> customer(String id) {
		// Every column starts as "0" and only the id is set, so customer("7") is "7" followed by
		// twelve "0"s.
		List<String> row = new ArrayList<String>(Collections.nCopies(13, "0"));
		row.set(0, id);
		return row;
	}

	@Test
	public void aTableKeepsAllRowsOfABatchOrNone() {
		UserListTable table = UserListTable.getInstance(RuntimeEnvironment.getApplication());
		// An empty batch inserts nothing and must not throw.
		table.insertRows(new ArrayList<Object>());
		// the second row with id 7 is refused, so the batch is
		table.insertRows(Arrays.asList(customer("7"), customer("8"), customer("7")));
		assertEquals(0, table.queryAllOrderedByFirstDesc().size());
		table.insertRows(Arrays.asList(customer("7"), customer("8")));
		assertEquals(2, table.queryAllOrderedByFirstDesc().size());
	}

	@Test
	public void aRequestWithNoAnswerGivesNullAndItsJsonAnError() {
		// The space in the host name makes the address unusable, so executeGet answers null
		// instead of throwing.
		assertNull(HttpUtils.executeGet("http://bad host/", new TimeoutHttpClient(new BasicHttpParams())));
		try {
			// The server answers an unknown path with a 404 and plain text, so getJson has no JSON
			// to parse; fail() runs if no JSONException comes.
			new HttpUtils().getJson("http://server.example:8080/no/such/page");
			fail();
		} catch (JSONException expected) {
		}
	}
}
