/*
 * Shows a bundled privacy policy HTML page in a WebView, with four option rows and a back button.
 * onCreate sizes the header margin from the screen width, positions the logo and back image, and
 * loads the asset page. When online, tapping an option row closes this screen and the settings
 * screen. The chosen HomeScreen URL, its index and privacyflag are left in static fields for later
 * reads. As a BaseActivity subclass, the screen also runs the member re-check on each resume.
 */
package com.lanriTra.androidApp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanriTra.androidApp.util.CommonCode;

import java.io.File;

public class PrivacyPolicy extends BaseActivity implements View.OnClickListener{
	private WebView webView;
	public static Activity privacypolicyactivity;
	public static int privacyflag=0;
	 /**
	  * Holds 1 to 4 for the option row last tapped, and 0 until one is tapped.
	  */
	 public static int index=0;
	 /**
	  * Set to 1 when the back image closes this screen; LoginScreen resets it to 0.
	  */
	 public static int privacyback=0;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_policy);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		HomeScreen.restoredflag=0;
		Display display = getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth(); 
		// The integer multiply and divide happen before the float conversion, so the value is
		// already truncated: a 1080-pixel width gives 1080*44/100 = 475, used below as the
		// header's left margin.
		float leftpercent = width*44/100;
		int left = (int) leftpercent;
		Log.e( "Width : ",String.valueOf(width));
		Log.e( "Left Margin : ",String.valueOf(leftpercent));
		Log.e( "Left Margin : ",String.valueOf(left));
		// For the same 1080-pixel width this gives 1080*23/100 = 248.
		float rightpercent = width*23/100;
		int right = (int) rightpercent;
		Log.e( "Width : ",String.valueOf(width));
		Log.e( "Right Margin : ",String.valueOf(rightpercent));
		Log.e( "Right  : ",String.valueOf(right));

		int neededWidth = left+right+100;
		int availableWidth=width-90;
		Log.e( "xyz : ",String.valueOf(neededWidth));
		Log.e( "pqr  : ",String.valueOf(availableWidth));
		
		ImageView imgLogo = (ImageView) findViewById(R.id.iclogoimg);
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)
				imgLogo.getLayoutParams();

	params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	params1.addRule(RelativeLayout.CENTER_VERTICAL);
	// setMargins takes raw pixels, so these fixed margins do not scale with screen density.
	params1.setMargins(10, 10, 0, 10);

	imgLogo.setMaxHeight(23);
	imgLogo.setMaxWidth(85);
	imgLogo.setLayoutParams(params1);


	
		TextView txtHeader =(TextView)findViewById(R.id.txtHeader);
		RelativeLayout.LayoutParams paramsbackforwardlay = (RelativeLayout.LayoutParams)txtHeader.getLayoutParams();
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/opensans-semi-bold.ttf");
		txtHeader.setTypeface(font);
		txtHeader.setGravity(Gravity.CENTER_VERTICAL);
		// Only the left margin depends on the screen width; the top and bottom margins are fixed
		// at 15 and 2 pixels.
		paramsbackforwardlay.setMargins(left, 15, 0, 2);
		txtHeader.setLayoutParams(paramsbackforwardlay);
		
	
		ImageView imgBack= (ImageView)findViewById(R.id.imgBack);
		
		RelativeLayout.LayoutParams  paramsimgsetting = (RelativeLayout.LayoutParams)imgBack.getLayoutParams();
		paramsimgsetting.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramsimgsetting.addRule(RelativeLayout.CENTER_VERTICAL);
		paramsimgsetting.setMargins(8,2,0,2);
		
		imgBack.setMaxHeight(35);
		imgBack.setMaxWidth(85);
		imgBack.setLayoutParams(paramsimgsetting);
	
		// API 19 and above get a translucent status bar; older versions hide the status bar
		// through STATUS_BAR_HIDDEN.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window w = getWindow(); 
			w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}else {
			View v = getWindow().getDecorView();
			v.setSystemUiVisibility(View.STATUS_BAR_HIDDEN);
		}
		String filePath = "file:///android_asset/html/privacypolicynew.html";
		webView = (WebView)findViewById(R.id.webviewPrivacyPolicy);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setClickable(false);
		
		    
		// This check only controls the debug log line; the page below is loaded either way.
		if (new File(filePath).exists()) {
		   Log.d("WebView", filePath);
		  }
		
		webView.loadUrl(filePath);
       
       
        RelativeLayout relativeOption1 = (RelativeLayout) findViewById(R.id.relativeOption1);
        relativeOption1.setOnClickListener(this);
        RelativeLayout relativeOption2 = (RelativeLayout) findViewById(R.id.relativeOption2);
        relativeOption2.setOnClickListener(this);
        RelativeLayout relativeOption3 = (RelativeLayout) findViewById(R.id.relativeOption3);
        relativeOption3.setOnClickListener(this);
        RelativeLayout relativeOption4 = (RelativeLayout) findViewById(R.id.relativeOption4);
        relativeOption4.setOnClickListener(this);
		 imgBack.setOnClickListener(this);
		
		CommonCode commonCode = new CommonCode(this);
		commonCode.replaceFonts((ViewGroup) findViewById(android.R.id.content), false);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		// Marks privacyback before closing, so other screens can tell that the user left by the
		// back image.
		case R.id.imgBack:
			privacyback=1;
			finish();
			break;
		case R.id.relativeOption1:
			// Each option case leaves this screen open and shows the no-internet notice when
			// offline.
			if (CommonCode.checkInternet()) {
				
				// Closes this screen, then the settings screen through its static reference, and
				// then stores the chosen URL, index and privacyflag. The choice is passed through
				// static fields rather than an Intent, and loginflag is cleared.
				finish();
				SettingsScreen.SettingScreenActivity.finish();
				HomeScreen.url = HomeScreen.url_MA;
				index=1;
				privacyflag=1;
				 LoginScreen.loginflag=0;
			} else {
				CommonCode.showNoInternetConnection();
			}
			break;
		case R.id.relativeOption2:
			if (CommonCode.checkInternet()) {
				
				finish();
				SettingsScreen.SettingScreenActivity.finish();
				HomeScreen.url = HomeScreen.url_Exploration;
				index=2;
				privacyflag=1;
				 LoginScreen.loginflag=0;
				
			} else {
				CommonCode.showNoInternetConnection();
			}
			break;
		case R.id.relativeOption3:
			if (CommonCode.checkInternet()) {
				
				finish();
				SettingsScreen.SettingScreenActivity.finish();
				HomeScreen.url = HomeScreen.url_IntelBytes;
				index=3;
				privacyflag=1;
				 LoginScreen.loginflag=0;
				
			} else {
				CommonCode.showNoInternetConnection();
			}
			break;
		case R.id.relativeOption4:
			if (CommonCode.checkInternet()) {
				
				finish();
				SettingsScreen.SettingScreenActivity.finish();
				HomeScreen.url = HomeScreen.url_Radar;
				index=4;
				privacyflag=1;
				 LoginScreen.loginflag=0;
				
			} else {
				CommonCode.showNoInternetConnection();
			}
			break;
		
		}
	}

	/**
	 * Starts HomeScreen with the URL and index as extras. NEW_TASK together with CLEAR_TASK
	 * empties the current task, so HomeScreen becomes its only activity, and finish() closes this
	 * screen as well.
	 */
	private void startHomeScreen(String urlString, int index) {
		Intent intent = new Intent(this, HomeScreen.class);
		intent.putExtra(HomeScreen.EXTRA_INDEX, index);
		intent.putExtra(HomeScreen.EXTRA_URL, urlString);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}
}
