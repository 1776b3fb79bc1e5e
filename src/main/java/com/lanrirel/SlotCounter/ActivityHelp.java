/*
 * Shows a read-only help text loaded from an asset file and returns to ActivityMain from its back
 * button or the back key. When CheckBilling() returns false, it also fills the ad area with a
 * local banner image and schedules an AdView load two seconds later. Once an ad arrives,
 * onAdLoaded swaps the image for it. The Timer, Handler and AdView fields are shared between
 * onCreate, the timer task and onDestroy, which cancels the timer and destroys the view.
 */
package com.lanrirel.SlotCounter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityHelp extends Activity implements View.OnClickListener {
	Globals		m_pGlobals;
	EditText ev; 

    ImageView m_pAdIV = null;
    public AdView m_pAdView;
    TimerTaskAdLoad timerTaskAdLoad;
    Timer m_TimerAdLoad = null;
    LinearLayout	layout_ad;
    
    Handler mHandler = new Handler();
	
    /**
     * When set, the next onResume clears it and skips reloading the text; otherwise each resume
     * reloads it.
     */
    public static boolean isCreated = false;
    Activity m_pThis;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        m_pThis = this;
        setContentView(R.layout.activity_help);
        m_pGlobals = (Globals)getApplication();
        if(m_pGlobals.m_pMainActivity == null){
        	m_pGlobals.g_nInitMainActivity = true;
            Intent intent = new Intent();
            intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityMain");
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }
	    findViewById(R.id.btn_help_Back).setOnClickListener(this);
		ev = (EditText) findViewById(R.id.text_help); 
		updateText();

        // The ad area is built only when CheckBilling() is false; otherwise layout_ad and
        // m_pAdView stay null.
        if(m_pGlobals.CheckBilling() == false){
            Log.d("ActivityMain","listID==NULL");			
			layout_ad = (LinearLayout)findViewById(R.id.layout_ad_title);
            m_pGlobals.SetOrientation(this.getResources());
            layout_ad.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
			if( m_pAdIV == null){
		    	m_pAdIV = new ImageView(getApplicationContext());
				// Height is g_nAdHeight in dp converted to pixels; e.g. 50 at density 2.0 gives
				// 100 px.
				m_pAdIV.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(m_pGlobals.g_nAdHeight * m_pThis.getResources().getDisplayMetrics().density)));
				m_pAdIV.setPadding(0,0,0,0);
                m_pAdIV.setImageBitmap(m_pGlobals.LoadAssetsImgA("banner.png"));
				// Given ActivityMain.ID_BANNER so onClick can tell it apart from the back button.
				m_pAdIV.setId(ActivityMain.ID_BANNER);
			    m_pAdIV.setOnClickListener(this);
		    	layout_ad.addView(m_pAdIV);
			}
		    if(m_pAdView == null){
                m_pAdView = new AdView(m_pThis);
                m_pAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                m_pAdView.setAdSize(Globals.adBannerSize);
                m_pAdView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
                if(m_TimerAdLoad != null){
                    m_TimerAdLoad.cancel();
                }
                m_TimerAdLoad = new Timer();
                // The load is deferred 2000 ms, and any existing timer is cancelled first so only
                // one load is pending.
                m_TimerAdLoad.schedule(new TimerTaskAdLoad(), 2000);

                m_pAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Clears the placeholder banner and puts the loaded ad in its place.
                        layout_ad = (LinearLayout)findViewById(R.id.layout_ad_title);
                        layout_ad.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
                        layout_ad.removeAllViews();
                        layout_ad.addView(m_pAdView);
                    }
                });
            }
	    }
    }

	/**
	 * Reads Globals.strFileNameHelp as UTF-8 line by line, adding a newline after each line,
	 * including the last. Any read error is printed and leaves the previous text in place;
	 * setFocusable(false) keeps the text from being edited.
	 */
	public void updateText(){
		try {
        	InputStream in=m_pGlobals.m_pAssetManager.open(Globals.strFileNameHelp);
        	BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        	StringBuilder builder = new StringBuilder();
        	String line;
        	while((line = reader.readLine()) != null) {
				builder.append(line).append("\n");
        	}
			reader.close();
			ev.setText(new String(builder));
			ev.setFocusable(false);
        }
        catch(Exception e){
        	e.printStackTrace();
        }
	}
	
	/**
	 * Handles the back button and the banner image, the one view given ID_BANNER.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_help_Back:
			Intent intent = new Intent();
			intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityMain");
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
			break;
		case ActivityMain.ID_BANNER: //m_pAdIV
			ShowMyApp();
			break;
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
        m_pThis = this;
        if (ActivityHelp.isCreated == true) {
            ActivityHelp.isCreated = false;
        }
        else {
            updateText();
        }
    }
	
	/**
	 * Cancelling the timer stops a pending load from using an AdView that destroy() has released.
	 */
	@Override
	protected void onDestroy() {
		if(m_TimerAdLoad!=null) m_TimerAdLoad.cancel();
		if(m_pAdView!=null) m_pAdView.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {//戻るボタンを押したときの処理
		// Besides the default back handling, sets g_nInitMainActivity and brings ActivityMain to
		// the front.
		super.onBackPressed();
		m_pGlobals.g_nInitMainActivity = true;
		Intent intent = new Intent();
		intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityMain");
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
	}	

	public void ShowMyApp(){
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.Lanrirel.PhysicsPusher");
        startActivity(new Intent(android.content.Intent.ACTION_VIEW,uri));
        m_pGlobals.g_nInitMainActivity = true;
    }

	/**
	 * Timer callbacks run on the Timer's background thread, so the load is posted through mHandler
	 * to run on the main thread, where AdView must be used.
	 */
	public class TimerTaskAdLoad extends TimerTask{
        @Override
        public void run() {
            mHandler.post( new Runnable() {
            @Override
            public void run() {
                // Builds a default request with no extra options; after the two color calls the
                // background ends up transparent.
                AdRequest adRequest = new AdRequest.Builder().build();
                m_pAdView.loadAd(adRequest);
                m_pAdView.setBackgroundColor(Color.BLACK);
                m_pAdView.setBackgroundColor(Color.TRANSPARENT);
            }
            });
        }
    }
}
