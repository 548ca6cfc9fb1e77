/*
 * Builds the home screen: a GalleryFlow carousel as the list header and a sectioned list with two
 * TitleAdapter sections. One section is a fixed run of nine PageInfoTable rows and the other holds
 * eight distinct random rows. The activity then compares the stored and running version codes in
 * preferences, drops the saved update URL when they differ, and sends a broadcast if an update URL
 * remains. The back key opens the exit dialog instead of leaving.
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renlania.custom.GalleryFlow;
import com.renlania.custom.UITableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class HomeActivity extends BaseActivity 
{
	private static boolean flag = false;
	
	UITableView recommendTable;
	
	
	SectionAdapter sectionAdapter ;
	
	private List newestList = new ArrayList();
	private List popularList = new ArrayList();
	
	private HomeGalleryAdapter galleryAdapter = null;
	private GalleryFlow gallery=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		
		recommendTable = (UITableView) findViewById(R.id.lv_recommend);
		
		//轮播图
		gallery = new GalleryFlow(this);
		gallery.setPadding(0, 5, 0, 5);
		gallery.setBackgroundColor(0xffc0c0c0);
		galleryAdapter = new HomeGalleryAdapter(this);
		gallery.setAdapter(galleryAdapter);
		//设置图片间的间距
		gallery.setSpacing(5);
		// The gallery is added as a header view, so it sits above the section rows and scrolls
		// with them.
		recommendTable.addHeaderView(gallery);
		gallery.setOnItemClickListener(new GalleryClickListener(HomeActivity.this));
		
		recommendTable.setOnItemClickListener(new HomeGoodsClickListener(HomeActivity.this));
		
		sectionAdapter = new HomeSectionAdapter(HomeActivity.this, HomeActivity.this);
		
		List data = PageInfoTable.getInstance(context2).queryAllOrdered(3);
		
		int pickRange = data.size()-8;
		
		List popularData  = new ArrayList();
		
		// Takes rows 24 down to 16, nine rows in reverse order, so data must hold at least 25
		// rows; each row gives index 0 as "id" and index 1 as "value".
		for(int i =24; i >= 16 ; i--)
		{
			Map map = new HashMap();
			map.put("value",((List)data.get(i)).get(1));
			map.put("id", ((List)data.get(i)).get(0));
			
			popularData.add(map);
		}
		
		TitleAdapter popularAdapter = new TitleAdapter(context2,popularData);
		sectionAdapter.addSection("精品推荐", popularAdapter, R.layout.list_items);
		
		Random random = new Random(); 
		List list = new ArrayList();
	    // Needs pickRange of at least 8 to collect eight distinct indices. For example, 30 rows give
	    // picks from 0 to 21.
	    while (list.size() < 8) 
	    {  
	        // nextInt returns 0 to pickRange-1, and a repeated pick just loops again; picks may
	        // reuse rows from the first section, for example any of 16 to 21 when there are 30
	        // rows.
	        int nextInt = random.nextInt(pickRange);  
	        // contains works because nextInt is autoboxed to Integer, which compares by value; the
	        // later (Integer) casts unbox the picks back into indices.
	        if (!list.contains(nextInt)) 
	        {  
               list.add(nextInt);
	        }  
	    }  
		List guessData  = new ArrayList();
	    for(int n = 0; n< list.size(); n++)
	    {
	    	Map map = new HashMap();
			map.put("value",((List)data.get((Integer)list.get(n))).get(1));
			map.put("id", ((List)data.get((Integer)list.get(n))).get(0));
			
			guessData.add(map);
	    }
		
		TitleAdapter guessAdapter = new TitleAdapter(context2,guessData);
		sectionAdapter.addSection("猜您喜欢", guessAdapter, R.layout.list_items);
		
		recommendTable.setAdapter(sectionAdapter);
		
		//版本变化时清除更新地址
		PreferenceHelper pm = PreferenceHelper.getInstance(0);
		String releasedVersion = pm.getString("gloab_version_id", null);
		String runTimeVersion = DeviceInfo.getInstance(null, null).getVersionCode();
		// If either version is empty, the runtime version is stored as the baseline and the update
		// URL is left alone; only a change between two non-empty versions clears it.
		if(StringUtils.isEmpty(releasedVersion) || StringUtils.isEmpty(runTimeVersion))
		{
			pm.putStringAndCommit("gloab_version_id", runTimeVersion);
		}
		else
		{
			if(!releasedVersion.equals(runTimeVersion))
			{
				pm.remove("gloab_upadate_url");
				
				pm.putStringAndCommit("gloab_version_id", runTimeVersion);
			}
		}
		
		//如果有更新地址, 发送广播
		String url = pm.getString("gloab_upadate_url", null);
		if(!StringUtils.isEmpty(url))
		{
			try 
			{
				AppLog.log("发送更广播");
				PreferenceHelper.context.sendBroadcast( new Intent("com.example.an_customer201207_2.b02") );
			} catch (Exception ex)
			{
				// A failure to send is logged so onCreate still completes.
				AppLog.logException(ex);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		try
		{
			switch (keyCode) 
			{
				case KeyEvent.KEYCODE_BACK:
					// Returning without calling super keeps the default back handling from closing
					// the activity and leaves that to the exit dialog; if showExitDialog throws,
					// the exception is swallowed and the key falls through to super.
					showExitDialog();
					return false;
			}
		}
		catch (Exception ex)
		{
			
		}
		
		return super.onKeyDown(keyCode, event);
	}

}
