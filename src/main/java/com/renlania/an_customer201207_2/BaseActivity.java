/*
 * Shared base for the app's activities, extending ICallDialog. It exposes itself as context2 and
 * activity so that subclasses and separate listener classes can reach it. onCreate gives
 * PreferenceHelper its context, initialises DeviceInfo and sets the window to non-fullscreen with
 * no title. showAlert and showExitDialog each build one dialog on first use, then reuse it,
 * showing it only when it is not already on screen. The options menu inflates three items that
 * each show a short toast.
 */
package com.renlania.an_customer201207_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

public class BaseActivity extends ICallDialog {
	
	/**
	 * Both fields point at this instance; listeners such as MessageEntryClickListener use context2
	 * to build intents.
	 */
	protected Context context2 = this;
	protected Activity activity = this;

	// 消息对话框。
	private AlertDialog alertDialog = null;

	protected void goBack() {
		this.onBackPressed();
	}
	protected void showAlert(String msg) {
		// Built once, so later calls only replace the message; the title and the OK listener stay
		// as first set.
		if(this.alertDialog==null) {
			alertDialog = new AlertDialog.Builder(BaseActivity.this).setTitle("消 息").setMessage(msg).setPositiveButton(android.R.string.ok, new AlertOkListener(this)).create();
		} else {
			this.alertDialog.setMessage(msg);
		}
		// Skips show() while the dialog is already visible, so rapid repeated calls just update
		// its text.
		if(!this.alertDialog.isShowing()) {
			alertDialog.show();
		}
	}//end void showAlert(String msg){
	
	
	// 退出窗口。
	Dialog exitDialog = null;

	// 提示对话框。
	protected void showExitDialog() {
		// Inflated from exit_dialog on the first call; its ok_btn and cancel_btn get their
		// listeners only then.
		if (exitDialog == null) {
			exitDialog = new Dialog(context2, R.style.ShowDialogStyle);
			View view = LayoutInflater.from(BaseActivity.this).inflate(R.layout.exit_dialog, null);
			Button ok_btn = (Button) view.findViewById(R.id.ok_btn);
			Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
			ok_btn.setOnClickListener(new ExitClickListener(this));
			cancel_btn.setOnClickListener(new ExitCancelListener(this));
			exitDialog.setContentView(view);
		}
		if (!exitDialog.isShowing()) {
			exitDialog.show();
		}
	}

//------------------------------------------------------------
// 生命周期。
//------------------------------------------------------------
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//全局参数存取对象  设置上下文
		PreferenceHelper.setContext(BaseActivity.this); 
		//初始化设备信息对象。
		DeviceInfo.getInstance(this.context2, this); 

	    //强制非全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        
        //无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
	}//end public void onCreate(Bundle savedInstanceState) {
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_settings:
			Toast.makeText(getApplicationContext(), "菜单1", Toast.LENGTH_SHORT).show();
			break;

		case R.id.menu_settings2:
			Toast.makeText(getApplicationContext(), "菜单2", Toast.LENGTH_SHORT).show();
			break;

		case R.id.menu_settings3:
			Toast.makeText(getApplicationContext(), "菜单3", Toast.LENGTH_SHORT).show();
			break; 

		default:
			break;
		}
		
		// Returns false even when one of the three items was matched.
		return false;
	}

}//end public class BaseActivity extends ICallDialog {
