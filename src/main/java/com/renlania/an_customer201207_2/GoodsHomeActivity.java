/*
 * Shows one product's detail page. It looks up the row for the "id" Intent extra and fills in the
 * name, a struck-through market price, a bold special price and the product ID. It then wires the
 * explanation text and the two order layouts to their listeners. The "recently sold" count is
 * computed from the product ID and the current time, not read from stored data.
 */
package com.renlania.an_customer201207_2;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

public class GoodsHomeActivity extends BaseActivity 
{
	LinearLayout dinggouOnlineLayout,dinggouNowLayout;
	String id;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_home);
		
		id = this.getIntent().getExtras().getString("id");
		
		// Indices 1 to 4 of the returned row supply the four texts below, so the row must hold at
		// least five entries.
		List item = PageInfoTable.getInstance(context2).queryByFirstColumn(id);
		
		TextView tableNameTextView = (TextView) findViewById(R.id.tv_name_shouye);
		tableNameTextView.setText((CharSequence)item.get(1));
		
		TextView tablePriceTextView = (TextView) findViewById(R.id.tv_oldprice_shouye);
		tablePriceTextView.setText("市场价格:" + (String)item.get(2) +"元");
		tablePriceTextView.getPaint().setStrikeThruText(true);
		
		TextView tableTPriceTextView = (TextView) findViewById(R.id.tv_newprice_shouye);
		tableTPriceTextView.setText("今日特价:" + (String)item.get(3) +"元");
		tableTPriceTextView.getPaint().setFakeBoldText(true);
		
		TextView goodsIdTextView = (TextView) findViewById(R.id.tv_goodsid_shouye);
		goodsIdTextView.setText("商品ID:" + (String)item.get(4) );
		
		TextView explanationText = (TextView) findViewById(R.id.tv_goodsid_explanation_shouye);
		explanationText.setOnClickListener(new ProductIdTipListener(this));
		
		AppLog.log(new Date().toLocaleString());
		// The id must be a decimal number here, or parseLong throws NumberFormatException and
		// onCreate stops before the count and the order buttons are set up.
		long goodsId = Long.parseLong(id);
		long time = System.currentTimeMillis()/4320000 - 311000;
		AppLog.logLong(time);
		// Any value below 100, negative ones included, is raised by 150.
		if(time < 100)
		{
			time += 150;
		}
		
		// Values above 10000 are divided by 20 until they fit, then multiplied by 5, so they end
		// between 2500 and 50000; for example 250000 becomes 12500, then 625, then 3125.
		if(time > 10000)
		{
			while (time > 10000)
			{
				time = time /20;
			}
			time = time * 5;
		}
		long count = ((goodsId) * (goodsId)) + ((12 - goodsId) * (12 - goodsId)) + time; //基数
		long days = Math.abs(System.currentTimeMillis()/86400000 - 15550);
		long growth = (days-goodsId)*(days-goodsId) +(days-goodsId)*days;  //增长值
		// growth equals (days-goodsId)*(2*days-goodsId), which is zero or negative when goodsId
		// lies from days to 2*days; for example days 3 and goodsId 5 give 4-6 = -2, so only days
		// is added.
		if(growth > 0)
		{
			count = count + days + growth;
		}
		else {
			count = count + days;
		}
		TextView fahuoTimeTextView = (TextView) findViewById(R.id.tv_count_shouye);
		fahuoTimeTextView.setText("最近售出:" + count + "件" );
		
		//立即订购
		dinggouNowLayout = (LinearLayout) GoodsHomeActivity.this.findViewById(R.id.layout_dinggou_now_shouye);
		dinggouNowLayout.setOnClickListener(new OrderClickListener(this));
		//网站订购
		dinggouOnlineLayout = (LinearLayout) GoodsHomeActivity.this.findViewById(R.id.layout_dinggou_online);
		dinggouOnlineLayout.setOnClickListener(new MessageEntryClickListener(this));
	}
	
}
