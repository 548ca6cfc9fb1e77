/*
 * Hosts four tab screens inside one ViewFlipper, each running as an embedded activity started
 * through the LocalActivityManager. selectTab updates the enabled and highlight state of the bar.
 * createTabIntent maps a tab index to its activity and records currentPageId. switchTab loads or
 * reuses that tab's view and slides it in. onCreate copies the bundled database on first run,
 * builds the bar, shows the home view tagged 0 and schedules a login check two seconds later.
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;

public class MainActivity extends BaseActivity
{
    TextView[] tabLabels = null;
    final int tabCount = 4;
    int currentTab = 0;
    int previousTab = 0;
    /**
     * Decor views cached by tab index; slot 2 is never read back, and the array has one slot more
     * than the four tabs.
     */
    View[] tabViews = new View[5];
    ImageView[] tabHighlights;
    ImageView[] tabButtons;
    private ViewFlipper mFliper;
    private View.OnClickListener tabClickListener = new TabClickListener(this);
    private View.OnClickListener iconClickListener = new MainTabClickListener(MainActivity.this);
    
    TranslateAnimation slide_out = null;
    TranslateAnimation slide_in = null;
    DecelerateInterpolator decelerateInterpolator = null;
    
    // the personal tab (index 2) is never reused and always recreated
    private View getTabView(int index)
    {
        if (2 == index)
        {
            return null;
        }
        
        return tabViews[index];
    }
    
    /**
     * Shows the view of tab id, sliding left when id is higher than the current index and right
     * otherwise, equal ids included. The current index is parsed from the tag of the flipper's
     * visible view, so every view put into the flipper must carry its tab number as tag. A missing
     * view is started as an embedded activity keyed by the id string and cached. A cached view is
     * first removed from the flipper, because a view still attached to a parent cannot be added
     * again.
     */
    final void switchTab(int id, Intent intent)
    {
        if (-1 == id)
        {
            return;
        }
        
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        
        View view = getTabView(id);
        
        int currentId = Integer.parseInt(mFliper.getCurrentView().getTag().toString());
        
        AppLog.log("currentId:" + currentId + "   id:" + id);
        
        if (null == view)
        {
            view = getLocalActivityManager().startActivity(String.valueOf(id), intent).getDecorView();
            tabViews[id] = view;
        }
        
        else
        {
            mFliper.removeView(view);
        }
        
        mFliper.addView(view);
        
        view.setTag(id);
        
        if (currentId < id)
        {
            AppLog.log("向左");
            
            // Old view leaves to the left (0 to -1 of its width) while the new one enters from the
            // right (+1 to 0), each over 200 ms, with deceleration on the incoming view only.
            slide_out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                                               Animation.RELATIVE_TO_SELF, -1f,
                                               Animation.RELATIVE_TO_SELF, 0f,
                                               Animation.RELATIVE_TO_SELF, 0f);
            
            slide_out.setDuration(200L);
            
            this.slide_in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
                                                   Animation.RELATIVE_TO_SELF, 0f,
                                                   Animation.RELATIVE_TO_SELF, 0f,
                                                   Animation.RELATIVE_TO_SELF, 0f);
            
            this.slide_in.setDuration(200L);
            
            if (null == decelerateInterpolator)
            {
                decelerateInterpolator = new DecelerateInterpolator();
            }
            
            this.slide_in.setInterpolator(decelerateInterpolator);
            
            mFliper.setInAnimation(this.slide_in);
            mFliper.setOutAnimation(slide_out);
        }
        
        else
        {
            // Mirror image: the old view exits to the right and the new one enters from the left.
            slide_out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                                               Animation.RELATIVE_TO_SELF, 1f,
                                               Animation.RELATIVE_TO_SELF, 0f,
                                               Animation.RELATIVE_TO_SELF, 0f);
            
            slide_out.setDuration(200L);
            
            this.slide_in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
                                                   Animation.RELATIVE_TO_SELF, 0f,
                                                   Animation.RELATIVE_TO_SELF, 0f,
                                                   Animation.RELATIVE_TO_SELF, 0f);
            
            this.slide_in.setDuration(200L);
            
            if (null == decelerateInterpolator)
            {
                decelerateInterpolator = new DecelerateInterpolator();
            }
            
            this.slide_in.setInterpolator(decelerateInterpolator);
            
            mFliper.setInAnimation(this.slide_in);
            mFliper.setOutAnimation(slide_out);
        }
        
        mFliper.showNext();
        
        // Keeps at most the outgoing and incoming views: for example [home, market] plus "more"
        // becomes [market, more] after showNext. Dropped views remain cached in tabViews.
        if (mFliper.getChildCount() > 2)
        {
            mFliper.removeViewAt(0);
        }
    }
    
    /**
     * Moves the selected look from currentTab to tab, ignoring values outside 0 to 3. The old tab
     * is re-enabled before the new one is disabled and highlighted, so selecting the current tab
     * again still leaves it disabled and visible.
     */
    final void selectTab(int tab)
    {
        if (0 > tab)
        {
            return;
        }
        
        else if (tabCount <= tab)
        {
            return;
        }
        
        tabLabels[currentTab].setEnabled(true);
        tabLabels[tab].setEnabled(false);
        
        tabButtons[currentTab].setEnabled(true);
        tabButtons[tab].setEnabled(false);
        
        tabHighlights[currentTab].setVisibility(View.INVISIBLE);
        tabHighlights[tab].setVisibility(View.VISIBLE);
        
        currentTab = tab;
    }
    
    // 当前页面
    int currentPageId = 0;
    
    /**
     * Maps tabs 0 to 3 to their activities and returns null for any other value, while
     * currentPageId is updated in every case.
     */
    final Intent createTabIntent(int tab)
    {
        Intent intent = null;
        
        currentPageId = tab;
        
        switch (tab)
        {
            case 0:
                intent = new Intent(this, HomeActivity.class);
                break;
            case 1:
                intent = new Intent(this, MarketActivity.class);
                break;
            case 2:
                intent = new Intent(this, PersonalActivity.class);
                break;
            case 3:
                intent = new Intent(this, MoreActivity.class);
                break;
            
            default:
                break;
        }
        
        return intent;
    }
    
    public void initView()
    {
        tabLabels = new TextView[4];
        tabLabels[0] = (TextView)findViewById(R.id.t1);
        tabLabels[1] = (TextView)findViewById(R.id.t2);
        tabLabels[2] = (TextView)findViewById(R.id.t3);
        tabLabels[3] = (TextView)findViewById(R.id.t4);
        
        tabHighlights = new ImageView[4];
        tabHighlights[0] = (ImageView)findViewById(R.id.b1);
        tabHighlights[1] = (ImageView)findViewById(R.id.b2);
        tabHighlights[2] = (ImageView)findViewById(R.id.b3);
        tabHighlights[3] = (ImageView)findViewById(R.id.b4);
        
        tabButtons = new ImageView[4];
        tabButtons[0] = (ImageView)findViewById(R.id.icon01);
        tabButtons[1] = (ImageView)findViewById(R.id.icon02);
        tabButtons[2] = (ImageView)findViewById(R.id.icon03);
        tabButtons[3] = (ImageView)findViewById(R.id.icon04);
        
        // Labels share tabClickListener and icons share iconClickListener; tab 0 then starts
        // disabled as the selected one.
        for (int i = 0; i < 4; i++)
        {
            tabLabels[i].setOnClickListener(this.tabClickListener);
            tabButtons[i].setOnClickListener(this.iconClickListener);
        }
        
        tabLabels[0].setEnabled(false);
        tabButtons[0].setEnabled(false);
        currentTab = 0;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        boolean copyAssetsDatabase = false;
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);
        
        {
            long time = PreferenceHelper.getInstance(0).getLong("gloab_init_time_long", 0L);
            // A stored init time of 0 marks a first run; only then is the database file checked,
            // and a throwing check also leads to a copy.
            if (0L == time)
            {
                String dbPath = context2.getDatabasePath("db.db").getPath();
                
                try
                {
                    File file = new File(dbPath);
                    if (file.exists())
                    {
                        copyAssetsDatabase = false;
                    }
                    
                    else
                    {
                        copyAssetsDatabase = true;
                    }
                }
                
                catch (Exception ex)
                {
                    copyAssetsDatabase = true;
                }
                
                if (copyAssetsDatabase)
                {
                    // DatabaseHelper.getInstance runs before the asset is copied over dbPath; a
                    // failed copy is only logged.
                    DatabaseHelper.getInstance(MainActivity.this);
                    
                    try
                    {
                        // 复制数据库
                        FileUtils.copyAsset("db.db", dbPath);
                    }
                    
                    catch (Exception ex)
                    {
                        AppLog.logException(ex);
                    }
                }
            }
        }
        
        initView();
        
        mFliper = (ViewFlipper)findViewById(R.id.content);
        Intent intent = new Intent(this, HomeActivity.class);
        // The home view is started under the key "home" and cached in tabViews[0], so switchTab(0)
        // reuses it instead of starting another under "0"; its tag 0 is what switchTab reads as
        // the current index.
        View view = getLocalActivityManager().startActivity("home", intent).getDecorView();
        view.setTag(0);
        tabViews[0] = view;
        mFliper.addView(view);
        mFliper.showNext();
        
        new Handler().postDelayed(new LoginCheckRunnable(MainActivity.this), 2000);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back shows the exit dialog and returns false without reaching super.onKeyDown; if
        // showing the dialog throws, the exception is dropped and the key gets the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            try
            {
                showExitDialog();
                
                return false;
            }
            
            catch (Exception ex)
            {
            }
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
}
