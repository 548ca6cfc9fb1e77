/*
 * Lists a product's parameters as name/value rows. onCreate reads the "id" extra, makes a ListView
 * built in code the whole content view, fills items from PageParameterTable and hands them to an
 * IntroAdapter.
 */
package com.renlania.an_customer201207_2;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsParameterActivity extends BaseActivity 
{
	ListView parameterList;
	List items = new ArrayList();
	String id;
	private void loadParameters()
	{
		// Column 1 is pp_pi_id in PageParameterTable's column order, and indices 2 and 3 of each
		// row line up with pp_name and pp_value; each call appends to items.
		List info = PageParameterTable.getInstance(context2).queryByColumn(1, id);
		
		for(int n = 0; n<info.size(); n++)
		{
			Map item = new HashMap();
			item.put("name", ((List)info.get(n)).get(2));
			item.put("value", ((List)info.get(n)).get(3));
			
			items.add(item);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		id = this.getIntent().getExtras().getString("id");
		
		parameterList = new ListView(this);
		setContentView(parameterList);
		
		loadParameters();
		
		parameterList.setBackgroundColor(Color.WHITE);
		// A transparent cache colour hint keeps scrolling from painting the default dark
		// background behind rows on the white list.
		parameterList.setCacheColorHint( 0); 
		
		IntroAdapter parameterAdapter = new IntroAdapter(context2,items);
		parameterList.setAdapter(parameterAdapter);
	}

}
