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
	 * Fills six fixed question and answer pairs, the same for every goods id. Entries are
	 * appended, so calling this again duplicates them.
	 */
	private void loadComments()
	{
		Map item  = new HashMap();
		item.put("name", "问：你们销售的都是正品吗？有什么保障？");
		item.put("value", "答：我们是官方授权店，绝对原厂包装、原厂说明书、七天包退换、售后无忧！");
		items.add(item);
		 
		Map item2  = new HashMap();
		item2.put("name", "问：请问是行货还是水货？");
		item2.put("value", "答：行货产品，七天包退换，一个月保修");
		items.add(item2);
		
		Map item3  = new HashMap();
		item3.put("name", "问：都有什么颜色的？快递费要多少钱？");
		item3.put("value", "答：手机大部分是黑色的，以图片颜色为准，现在订购是免运费的；");
		items.add(item3);
		
		Map item4  = new HashMap();
		item4.put("name", "问：手机能待机几天？");
		item4.put("value", "答：安卓、苹果手机一般用的不多，可以待机2天左右，用的多1天左右；其他手机请查看具体的产品参数、详情；");
		items.add(item4);
		
		Map item5  = new HashMap();
		item5.put("name", "问：你们的手机是真品吗？是不是山寨的假货？");
		item5.put("value", "答：都是真实的正品，绝非山寨货，货到付款，支持开箱验货的；");
		items.add(item5);
		
		Map item6  = new HashMap();
		item6.put("name", "问：发快递到我这需要多久？");
		item6.put("value", "答：一般城市3-5天，偏远城市乡镇5-7天；");
		items.add(item6);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_goods_zixun);
		
		commentList = (ListView) findViewById(R.id.lv_comment);
		
		// Requires an "id" extra. getExtras() is dereferenced directly.
		goodsId = this.getIntent().getExtras().getString("id");
		
		// Must run before ConsultAdapter is created, since the adapter receives this items list.
		loadComments();
		
		commentList.setBackgroundColor(Color.WHITE);
		// Zero (transparent) hint avoids the dark scroll cache over the white list background.
		commentList.setCacheColorHint( 0); 
		
		ConsultAdapter commentAdapter = new ConsultAdapter(context2, items);
		commentList.setAdapter(commentAdapter);
		
		commentButton = (TextView) findViewById(R.id.tv_comment_pinglun);
		commentButton.setOnClickListener(new CommentClickListener(GoodsZixunActivity.this));
	}
	
	
}
