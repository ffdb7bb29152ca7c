/*
 * Base activity for libGDX games that fixes the onCreate order for subclasses: statement() runs,
 * the immersive flags are applied, super.onCreate runs, and then initialize() runs. Orientation is
 * pinned to portrait by overriding setRequestedOrientation. On each focus gain, the activity
 * re-requests portrait, resumes background music and reapplies immersive mode after a delay.
 */
package com.zalnerex.android;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.sydavan.gdx.audio.SoundManager;
import com.sydavan.gdx.utils.DeBug;

public abstract class GameActivity extends AndroidApplication {
	protected Activity mActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// statement() comes before super.onCreate so subclass fields exist before the framework
		// starts; initialize() comes after it because AndroidApplication.initialize needs a
		// created activity.
		statement();
		hideNavigationBar();
		super.onCreate(savedInstanceState);
		Log.d(getClass().getName(), "onCreate"); 		
		initialize();
	}
	
	protected abstract void statement() ;
	protected abstract void initialize() ;
	
	public void hideNavigationBar(){
		// These system UI flags need API 14, so nothing is done on older versions.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return ;
		}
		
		int flags;
		// The sticky immersive flag needs API 19; older versions fall back to low profile.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN;
		} else {
			flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}
		this.getWindow().getDecorView().setSystemUiVisibility(flags);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	};
	
	private void changeScreenOrientation(){
		DeBug.Log(GameActivity.this.getClass(), "     屏幕方向："+(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				+"       "+getRequestedOrientation());
		// setRequestedOrientation is overridden, so this call always requests portrait.
		if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	// 始终锁定为竖屏，忽略传入的方向
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
    public void onWindowFocusChanged(boolean hasFocus) 
    {
		DeBug.Log(getClass(),"onWindowFocusChanged 窗口改变焦点   "+hasFocus);
		if(hasFocus){
			changeScreenOrientation();
		}  		
		super.onWindowFocusChanged(hasFocus);
		// Music resumes only after the framework has handled the focus change.
		if(hasFocus){
			SoundManager.resumeBgm(true);
		}  		
		ImmersiveModeFromCache(this);
    }

	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		DeBug.Log(getClass(),"onResume恢复");
		super.onResume();
	}
	
	public void ImmersiveMode(View decorView) {
        // 判断是否为4.4（sdk=19）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.setSystemUiVisibility(0x1E06);
        }
    }
	public void ImmersiveModeFromCache(Activity act) {
        // 判断是否为4.4（sdk=19）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        	//这里指定是用handler.postDelayed方法。
    		new Handler().postDelayed(new Runnable() {  
    			// The Handler is created on the UI thread that calls onWindowFocusChanged, so this
    			// runs there.
    			public void run(){ 
    				ImmersiveMode(act.getWindow().getDecorView());
    	    }}, 700);
        }
    }
}
