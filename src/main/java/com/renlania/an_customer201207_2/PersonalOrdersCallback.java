/*
 * Merges the server's order list into the local OrderListTable, then shows the list. A row whose
 * id matches an existing record has columns 1 to 17 rewritten; any other row is inserted whole. A
 * failed result returns before anything is shown, and so does an empty order block, after a toast.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

import java.util.List;

class PersonalOrdersCallback implements ResultCallback {

	final PersonalActivity activity;

	PersonalOrdersCallback(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(final ApiResult res) {
		AppLog.log("res:" + res.getCode());

		// 取消更新框
		activity.loadingLayout.setVisibility(View.GONE);

		// 处理无效的用户请求
		if (ApiResultHandler.handleResult(res, "获取数据失败！")) {
			return;
		}

		List<?> data = res.getData();
		// An empty reply skips the merge but still reaches showOrderList at the end.
		if (data.size() > 0) {

			// 获取在线商品数据列表
			try {

				OrderListTable table = OrderListTable.getInstance(activity.context2);
				// The orders are the reply's fifth block. Each order is a list whose element 0 is
				// its id and whose elements 1 to 17 fill the other columns.
				List<?> orders = (List<?>) data.get(4);
				int cc = orders.size();
				AppLog.log("b4.size:" + cc);
				if (cc == 0) {
					//没有数据需要显示！
					AppLog.showLongToast("没有数据需要显示！");
					return;
				}

				for (int i = 0; i < cc; i++) {
					
					String id = (String)((List<?>) orders.get(i)).get(0);
					List<?> ll = table.queryByFirstColumn(id);
					
					AppLog.log("ll是否为空："+ll);
					
					// A non-empty lookup means update in place; null or empty means insert. So an
					// order that arrives again is updated, not added a second time.
					if(ll!=null && ll.size()!=0){
					
						// A failed update is logged and the loop goes on to the next order. An
						// exception elsewhere in the loop, such as a failed insert, ends the whole
						// merge through the outer catch.
						try{
							// 更新本地数据记录
							table.updateColumns(new int[] {
											1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,
											12, 13, 14, 15, 16, 17 },
									new String[] {
											((String) ((List<?>) orders.get(i)).get(1)),
											((String) ((List<?>) orders.get(i)).get(2)),
											((String) ((List<?>) orders.get(i)).get(3)),
											((String) ((List<?>) orders.get(i)).get(4)),
											((String) ((List<?>) orders.get(i)).get(5)),
											((String) ((List<?>) orders.get(i)).get(6)),
											((String) ((List<?>) orders.get(i)).get(7)),
											((String) ((List<?>) orders.get(i)).get(8)),
											((String) ((List<?>) orders.get(i)).get(9)),
											((String) ((List<?>) orders.get(i)).get(10)),
											((String) ((List<?>) orders.get(i)).get(11)),
											((String) ((List<?>) orders.get(i)).get(12)),
											((String) ((List<?>) orders.get(i)).get(13)),
											((String) ((List<?>) orders.get(i)).get(14)),
											((String) ((List<?>) orders.get(i)).get(15)),
											((String) ((List<?>) orders.get(i)).get(16)),
											((String) ((List<?>) orders.get(i)).get(17)) },
									id);
						}catch(Exception ex){
							AppLog.logException(ex);
						}
						
					}else{
					
						// 记录不存在，添加到本地数据表
						table.insertRow((List<?>) orders.get(i));
						
					}
				}
				
			} catch (Exception ex) {
				AppLog.logException(ex);
			}
			
		}

		activity.showOrderList();
	}
}
