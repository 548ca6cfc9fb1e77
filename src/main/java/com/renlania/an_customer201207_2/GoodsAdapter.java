/*
 * Shows ranked goods rows from maps holding id, title, price_market and price_today. Rows are
 * recycled, so every bind resets the icon, badge visibility and texts.
 */
package com.renlania.an_customer201207_2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class GoodsAdapter extends BaseMessageAdapter {

	public GoodsAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppLog.log("position:" + position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_goods, null);
		}
		String id = (String) ((Map) items.get(position)).get("id");
		convertView.setTag(id);

		ImageView imgv_series_icon = (ImageView) convertView.findViewById(R.id.imgv_icon_item);
		// The icon path is built from the id and scaled to 35 by 35. The callback sets the
		// drawable once loading finishes, possibly after this method has returned.
		ImageCacheUtils.displayScaledImage("/img/" + id + "/0.jpg", imgv_series_icon, 35, 35, new GoodsImageCallback(this));

		ImageView imgv_series_rank = (ImageView) convertView.findViewById(R.id.imgv_rank_item);
		// Only positions 0, 1 and 2 show the px1, px2 and px3 badges. Later rows must set GONE
		// explicitly, or a recycled view would keep an old badge.
		if (position < 3) {
			imgv_series_rank.setVisibility(View.VISIBLE);
			if (position == 0) {
				imgv_series_rank.setImageResource(R.drawable.px1);
			} else if (1 == position) {
				imgv_series_rank.setImageResource(R.drawable.px2);
			} else if (2 == position) {
				imgv_series_rank.setImageResource(R.drawable.px3);
			}
		} else {
			imgv_series_rank.setVisibility(View.GONE);
		}

		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name_item);
		// The numbering is 1-based, so position 0 with title "A" shows "1、A".
		tv_name.setText((position + 1) + "、" + (String) ((Map) items.get(position)).get("title"));

		TextView tv_market_price = (TextView) convertView.findViewById(R.id.tv_oldprice_item);
		tv_market_price.setText((CharSequence) ((Map) items.get(position)).get("price_market"));
		// The market price is struck through and today's price is drawn bold, so the two read
		// differently.
		tv_market_price.getPaint().setStrikeThruText(true);

		TextView tv_today_price = (TextView) convertView.findViewById(R.id.tv_newprice_item);
		tv_today_price.setText((CharSequence) ((Map) items.get(position)).get("price_today"));
		tv_today_price.getPaint().setFakeBoldText(true);

		return convertView;
	}


}
