/*
 * Shows a consultation page: a ListView of six fixed question-and-answer pairs rendered by
 * ConsultAdapter, plus a comment button handled by CommentClickListener. Each pair is a map with
 * the question under "name" and the answer under "value". The same pairs appear for every product.
 */
package com.renlania.an_customer201207_2;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsZixunActivity extends BaseActivity 
{
	//留言
	TextView commentButton;
	
	//评论 列表
	ListView commentList;
	List items = new ArrayList();
	
	String goodsId;
	/**
	 * Appends six maps to items on each call, so the list order is the order of these blocks and a
	 * second call would add all six again.
	 */
	private void loadComments()
	{
		Map item  = new HashMap();
		item.put("name", "问：你们销售的都是正品吗？有什么保障？");
		item.put("value", "答：我们是官方授权店，绝对原厂包装、原厂说明书、七天包退换、售后无忧！");
		items.add(item);
		 
		Map licenseItem  = new HashMap();
		licenseItem.put("name", "问：请问是行货还是水货？");
		licenseItem.put("value", "答：行货产品，七天包退换，一个月保修");
		items.add(licenseItem);
		
		Map colorItem  = new HashMap();
		colorItem.put("name", "问：都有什么颜色的？快递费要多少钱？");
		colorItem.put("value", "答：手机大部分是黑色的，以图片颜色为准，现在订购是免运费的；");
		items.add(colorItem);
		
		Map standbyItem  = new HashMap();
		standbyItem.put("name", "问：手机能待机几天？");
		standbyItem.put("value", "答：安卓、苹果手机一般用的不多，可以待机2天左右，用的多1天左右；其他手机请查看具体的产品参数、详情；");
		items.add(standbyItem);
		
		Map imitationItem  = new HashMap();
		imitationItem.put("name", "问：你们的手机是真品吗？是不是山寨的假货？");
		imitationItem.put("value", "答：都是真实的正品，绝非山寨货，货到付款，支持开箱验货的；");
		items.add(imitationItem);
		
		Map deliveryItem  = new HashMap();
		deliveryItem.put("name", "问：发快递到我这需要多久？");
		deliveryItem.put("value", "答：一般城市3-5天，偏远城市乡镇5-7天；");
		items.add(deliveryItem);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_goods_zixun);
		
		commentList = (ListView) findViewById(R.id.lv_comment);
		
		goodsId = this.getIntent().getExtras().getString("id");
		
		// Must run before ConsultAdapter is created, since the adapter receives this items list.
		loadComments();
		
		commentList.setBackgroundColor(Color.WHITE);
		// A transparent cache colour hint keeps the white background intact while the list
		// scrolls.
		commentList.setCacheColorHint( 0); 
		
		ConsultAdapter commentAdapter = new ConsultAdapter(context2, items);
		commentList.setAdapter(commentAdapter);
		
		commentButton = (TextView) findViewById(R.id.tv_comment_pinglun);
		// The TextView serves as a button; its click handling lives in CommentClickListener, which
		// receives this activity.
		commentButton.setOnClickListener(new CommentClickListener(GoodsZixunActivity.this));
	}
	
	
}
