/*
 * Fills each row of an order list from a map of string fields, writing labelled text such as order
 * id, product, prices, recipient, phone, address and status into the row's text views. Rows are
 * recycled: a layout is inflated only when no old view is passed in, and every field is rewritten
 * on each call. The product picture is hidden, then requested from ImageCacheUtils, and
 * OrderImageCallback shows it once it loads.
 */
package com.renlania.an_customer201207_2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class OrderListAdapter extends BaseMessageAdapter {

	public OrderListAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A reused convertView keeps its old text and image until the lines below overwrite
			// them, which is why every field is set on every call.
			convertView = inflater.inflate(R.layout.list_item_order, null);
		}
		// bak is an optional remark added to the address line only when non-empty; any key missing
		// from the map shows as the text null after its label, since a null String concatenates
		// that way.
		String bak = (String) ((Map) items.get(position)).get("bak");

		((TextView) convertView.findViewById(R.id.msguser_order_id_textView))
				.setText("订单id："
						+ (String) ((Map) items.get(position)).get("orId"));
		((TextView) convertView.findViewById(R.id.msguser_pipiid_textView))
				.setText("商品ID："
						+ (String) ((Map) items.get(position)).get("piPiId"));
		((TextView) convertView.findViewById(R.id.msguser_pititle_textView))
				.setText("商品："
						+ (String) ((Map) items.get(position)).get("piTitle"));

		((TextView) convertView.findViewById(R.id.msguser_order_sn_textView))
				.setText("订单号："
						+ (String) ((Map) items.get(position)).get("orSn"));
		((TextView) convertView.findViewById(R.id.msguser_name_textView))
				.setText("收件人："
						+ (String) ((Map) items.get(position)).get("realName"));
		((TextView) convertView.findViewById(R.id.msguser_total_price_textView))
				.setText("总价："
						+ (String) ((Map) items.get(position)).get("orTotalPrice")
						+ "元");
		((TextView) convertView.findViewById(R.id.msguser_price_num_textView))
				.setText("单价："
						+ (String) ((Map) items.get(position)).get("orPriceUnit")
						+ " 数量:" + (String) ((Map) items.get(position)).get("orNum"));

		((TextView) convertView.findViewById(R.id.msguser_phone_textView))
				.setText("收件人号码："
						+ (String) ((Map) items.get(position)).get("phoneNum"));
		((TextView) convertView.findViewById(R.id.msguser_time_tv)).setText((CharSequence) ((Map) items
				.get(position)).get("showTime"));
		TextView msguser_address_textView = (TextView) convertView
				.findViewById(R.id.msguser_address_textView);
		// With address "Main St" and bak "call first" the line reads 地址：Main St(备注：call first); an
		// empty bak leaves the bracket off.
		if (StringUtils.isEmpty(bak)) {
			msguser_address_textView.setText("地址："
					+ (String) ((Map) items.get(position)).get("address"));
		} else {
			msguser_address_textView.setText("地址："
					+ (String) ((Map) items.get(position)).get("address")
					+ "(备注：" + bak + ")");
		}

		TextView msguser_status_textView = (TextView) convertView
				.findViewById(R.id.msguser_status_textView); // 发货状态显示

		String orderStatus = (String) ((Map) items.get(position))
				.get("orderStatus");
		// Status codes map to labels: 1 just created, 2 shipping, 3 shipped, 4 received, 5
		// cancelled, 0 order not created without the status prefix, and any other value, or none,
		// shows other.
		if ("1".equals(orderStatus)) {
			msguser_status_textView.setText("状态：刚创建");
		} else if ("2".equals(orderStatus)) {
			msguser_status_textView.setText("状态：正在发货");
		} else if ("3".equals(orderStatus)) {
			msguser_status_textView.setText("状态：已经发货");
		} else if ("4".equals(orderStatus)) {
			msguser_status_textView.setText("状态：已经收货");
		} else if ("5".equals(orderStatus)) {
			msguser_status_textView.setText("状态：取消");
		} else if ("0".equals(orderStatus)) {
			msguser_status_textView.setText("未创建订单");
		} else {
			msguser_status_textView.setText("状态：其他");
		}

		((TextView) convertView.findViewById(R.id.msguser_returnVist_textView))
				.setText("回访："
						+ (String) ((Map) items.get(position)).get("returnVist"));

		String piId = (String) ((Map) items.get(position)).get("piId");
		ImageView msguser_product_imageView = (ImageView) convertView
				.findViewById(R.id.msguser_product_imageView);
		// Hidden first so a recycled row does not show the previous order's picture while this one
		// loads; OrderImageCallback makes it visible again.
		msguser_product_imageView.setVisibility(View.INVISIBLE);
		// piId "20" requests /img/20/1.jpg.
		ImageCacheUtils.displayScaledImage("/img/"
				+ piId + "/1.jpg", msguser_product_imageView,
				150, 0, new OrderImageCallback(this));

		return convertView;
	}

}
