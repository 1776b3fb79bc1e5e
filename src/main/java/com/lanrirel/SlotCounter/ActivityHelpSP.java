/*
 * Help screen that first checks the shared Application state and sends the user back to
 * ActivityMain if the main activity is not registered, then shows the help layout with a back
 * button. When CheckBilling() is false it fills the ad strip with a tappable banner image, and
 * after a two-second Timer it swaps in an AdView built and loaded on the UI thread. The Globals
 * flag g_nInitMainActivity is set on each path that brings ActivityMain forward and when the store
 * page is opened.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityHelpSP  extends Activity implements View.OnClickListener {

	Activity m_pThis;
    EditText ev;
	LinearLayout layout_ad;
	Globals m_pGlobals;
	ImageView m_pAdIV = null;
	TimerTaskAdLoad timerTaskAdLoad;
	Timer m_TimerAdLoad =null;
	/**
	 * Created during construction on the main thread, so runnables posted from the Timer thread
	 * run on the UI thread.
	 */
	Handler mHandler =new Handler();

	public  AdView m_pAdView;
	public static boolean isCreated=false;

    /** Called when the activity is first created. */
	
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	m_pThis = this;	  
    	
		// The Application object is cast to Globals, so the manifest must declare Globals as the
		// application class or this cast throws.
		m_pGlobals = (Globals)getApplication();
	    
	    // REORDER_TO_FRONT brings an existing ActivityMain instance forward instead of stacking a
	    // new one.
	    if(m_pGlobals.m_pMainActivity==null){
	    	m_pGlobals.g_nInitMainActivity=true;
			Intent intent = new Intent();
			intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityMain");
  		
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
	    	finish();
	    }
	  		 
		 setContentView(R.layout.activity_help_sp);	
		 
		 findViewById(R.id.btn_help_Back).setOnClickListener(this);
		 
		 // Ads, the banner and the load timer are set up only while CheckBilling() returns false.
		 if(!m_pGlobals.CheckBilling())
	       {
	       		Log.d("ActivityMain", "listID==NULL");     
	       		layout_ad  =(LinearLayout)findViewById(R.id.layout_ad_title);
	       	
	       		m_pGlobals.SetOrientation(getResources());
			 	layout_ad.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			    // placeholder banner shown until the ad has loaded; tapping it opens the store page
			    if(m_pAdIV==null){
				 	m_pAdIV= new  ImageView(getApplicationContext());
				  // The ad height is in dp and is scaled by screen density, so a height of 50 at
				  // density 2.0 gives 100 pixels.
				  m_pAdIV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(m_pGlobals.g_nAdHeight * m_pThis.getResources().getDisplayMetrics().density)));
				  m_pAdIV.setPadding(0, 0, 0, 0);  
				  m_pAdIV.setImageBitmap(m_pGlobals.LoadAssetsImgA("banner.png")); 
				  m_pAdIV.setId(ActivityMain.ID_BANNER);
				  m_pAdIV.setOnClickListener(this);			  
				  layout_ad.addView(m_pAdIV);
			}		
			    
			if(m_pAdView==null){
				m_pAdView =new AdView(m_pThis);
				m_pAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

				m_pAdView.setAdSize(m_pGlobals.adBannerSize);

				m_pAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			   	// Any earlier timer is cancelled first so that only one delayed load stays
			   	// pending.
			   	if(m_TimerAdLoad!=null)
			   		m_TimerAdLoad.cancel();
			   	m_TimerAdLoad =new Timer();
			   m_TimerAdLoad.schedule(new TimerTaskAdLoad(), 2000); 
				// When an ad loads, the placeholder image is removed from the strip and the AdView
				// takes its place.
				m_pAdView.setAdListener(new AdListener() {
			        @Override
			        public void onAdLoaded() {

						layout_ad  =(LinearLayout) findViewById(R.id.layout_ad_title);
						layout_ad.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						layout_ad.removeAllViews();
						layout_ad.addView(m_pAdView);

			        }
				 });	
			}   
	    }
    }

	// delayed ad load, run on the UI thread
	public class TimerTaskAdLoad extends TimerTask {
		/**
		 * Runs on the Timer's background thread and does no view work itself; it hands that work
		 * to mHandler.
		 */
		@Override
		public void run() {
		  mHandler.post(new Runnable() {					
				@Override
			  	public void run() {	

					// Replaces m_pAdView, so onDestroy destroys this newer view.
					m_pAdView =new AdView(m_pThis);

					m_pAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

			      m_pAdView.setAdSize(m_pGlobals.adBannerSize);

					layout_ad  =(LinearLayout)findViewById(R.id.layout_ad_title);
			      m_pAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			      // Clears the placeholder banner before the new ad view is added.
			      layout_ad.removeAllViews();
			      layout_ad.addView(m_pAdView);			      
				  AdRequest adRequest = new AdRequest.Builder().build(); 
				  m_pAdView.loadAd(adRequest);
				  m_pAdView.setBackgroundColor(Color.BLACK);
				  m_pAdView.setBackgroundColor(Color.TRANSPARENT);

			  	}
			  });

		}
	}
	 

	 
	public void   onClick(View v) {

	  	switch (v.getId())
	  	{
	  		// Tapping the placeholder banner opens the store page.
	  		case ActivityMain.ID_BANNER:
	  			ShowMyApp();
	  			break;
	  		// The back button returns to ActivityMain the same way the system back key does.
	  		case R.id.btn_help_Back:
	  			Intent intent = new Intent();
	  			intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityMain");
	  		
	  			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	  			startActivity(intent);
				finish();
				break;
	  	}		 
	}		
    @Override
    protected void onDestroy() {
        // Cancelling the timer stops a load that is still pending from posting view work after the
        // activity is gone.
        if(m_TimerAdLoad!=null) m_TimerAdLoad.cancel();
        if(m_pAdView!=null) m_pAdView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() { 
    	
        // super.onBackPressed() already finishes this activity; ActivityMain is then brought to
        // the front with the init flag set.
        super.onBackPressed();
	 	m_pGlobals.g_nInitMainActivity=true;

		Intent intent = new Intent();
		intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityMain");
  		
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
        finish();
    	
    }
    
    /**
     * Opens the store listing through an ACTION_VIEW intent, so any app that handles the link can
     * show it.
     */
    public void ShowMyApp()
    {
    	Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.Lanrirel.PhysicsPusher");

    	startActivity(new Intent(Intent.ACTION_VIEW, uri));
    	m_pGlobals.g_nInitMainActivity=true;
   
    }
 
    
 

}
