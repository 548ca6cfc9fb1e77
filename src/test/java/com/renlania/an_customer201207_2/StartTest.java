/*
 * Checks a first start: with no earlier data, the home tab lists the catalogue shipped with the
 * app in its sections, the item titles come from the local page table, and the database file is
 * created.
 */
package com.renlania.an_customer201207_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.renlania.custom.UITableView;

public class StartTest extends AppTestBase {

	@Test
	public void firstStartListsTheShippedCatalogueOnTheHomeTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		until(() -> true);
		HomeActivity home = (HomeActivity) main.getLocalActivityManager().getActivity("home");
		UITableView table = (UITableView) home.findViewById(R.id.lv_recommend);
		ListAdapter adapter = table.getAdapter();
		// The carousel header, "精品推荐" with nine goods, "猜您喜欢" with eight.
		assertEquals(1 + 1 + 9 + 1 + 8, adapter.getCount());
		List<?> rows = PageInfoTable.getInstance(main).queryAllOrdered(3);
		// The title at adapter position 2, the first good after the carousel and the section
		// header, must equal column 1 of row 24 of the shipped page table.
		assertEquals(((List<?>) rows.get(24)).get(1), ((TextView) adapter.getView(2, null, table).findViewById(R.id.itemTitle)).getText().toString());
		// The first start creates the database file.
		assertTrue(main.getDatabasePath("db.db").exists());
	}
}
