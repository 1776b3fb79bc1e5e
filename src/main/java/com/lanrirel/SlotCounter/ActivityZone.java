/*
 * Shows a bundled text file from the assets in a read-only box. For users whose billing check
 * fails, it also adds a banner ad two seconds after creation. The delay runs on a java.util.Timer
 * whose task posts to mHandler, so the AdView is built and added on the main thread. onDestroy
 * cancels a pending timer and destroys the banner. Both back paths bring ActivityMain to the front
 * and finish this activity.
 */
package com.lanrirel.SlotCounter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityZone extends Activity implements View.OnClickListener{

    EditText ev;
    Globals m_pGlobals;

    public AdView m_pAdView;
    LinearLayout layout_ad;
    /**
     * Kept so that the inner Runnable can pass this activity as the AdView's context.
     */
    Activity m_pThis;
    
	Timer m_TimerAdLoad = null;
	TimerTaskAdLoad timerTaskAdLoad;
	
	public static boolean isCreated = false;
	
	/**
	 * Created during construction on the main thread, so work posted to it runs there, where view
	 * changes are allowed.
	 */
	Handler mHandler = new Handler();
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		m_pThis = this;
		m_pGlobals = (Globals) getApplication();
		if(m_pGlobals.m_pMainActivity==null){
			m_pGlobals.g_nInitMainActivity = true;

			Intent intent = new Intent();
			intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityMain");
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			// finish() does not return, so the layout and text below are still set up on this
			// path.
			finish();
		}
		setContentView(R.layout.activity_help);

        findViewById(R.id.btn_help_Back).setOnClickListener(this);

        ev = (EditText)findViewById(R.id.text_help);

        updateText();
        
    	// Banner ads are only shown to users without an active purchase
    	if(!m_pGlobals.CheckBilling()){
    		
	    	// Cancelling any earlier timer keeps at most one ad load pending.
	    	if(m_TimerAdLoad!=null) m_TimerAdLoad.cancel();

			m_TimerAdLoad = new Timer();
			m_TimerAdLoad.schedule(new TimerTaskAdLoad(), 2000);
    		
    	}
    }
    public void updateText(){
        try {

            InputStream in = m_pGlobals.m_pAssetManager.open(Globals.strFileNameZone);
            BufferedReader br;
            br = new BufferedReader(new InputStreamReader(in,"UTF-8"));

            StringBuilder builder = new StringBuilder();

            String str;

            while ((str = br.readLine()) != null) {
                builder.append(str);
                builder.append("\n");
            }
            br.close();

            ev.setText(new String(builder));

            // Focus is turned off only after the text loads. If reading throws, this line is
            // skipped and the box stays focusable.
            ev.setFocusable(false);

        } catch(Exception e){
            e.printStackTrace();
        }
    }
    public void onClick(View v) {

        if(v.getId()==R.id.btn_help_Back){

            Intent intent = new Intent();
            intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityMain");
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);

            finish();
        }
    }
    @Override
    protected void onDestroy() {
        // Cancelling the timer first drops an ad load that is still inside its two-second delay.
        if(m_TimerAdLoad!=null) m_TimerAdLoad.cancel();
        if(m_pAdView!=null) m_pAdView.destroy();
        super.onDestroy();
    }

    public void onBackPressed(){
        super.onBackPressed();
        
        m_pGlobals.g_nInitMainActivity = true;

        Intent intent = new Intent();
        intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityMain");
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);

        finish();
    }
	public class TimerTaskAdLoad extends TimerTask {
        
		public TimerTaskAdLoad(){

		}
		// Runs on the timer thread; the banner is built on the UI thread
		public void run(){
             mHandler.post(new Runnable(){
                  public void run(){
        m_pAdView = new AdView(m_pThis);
        m_pAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    m_pAdView.setAdSize(Globals.adBannerSize);

        m_pAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The banner goes into layout_ad_title of activity_help, and the container is looked up
        // each time the task runs.
        layout_ad = (LinearLayout)findViewById(R.id.layout_ad_title);
        layout_ad.addView(m_pAdView);
        
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        m_pAdView.loadAd(adRequest);
 
        m_pAdView.setBackgroundColor(Color.BLACK);
        m_pAdView.setBackgroundColor(Color.TRANSPARENT);
    }
                  });
		}
		}
}
