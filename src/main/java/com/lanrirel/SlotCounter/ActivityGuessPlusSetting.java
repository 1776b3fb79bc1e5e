/*
 * Lets the user weight each machine setting with a count from 0 to 100, shows each count's share
 * of the total, and opens ActivityGuess. The counts, rates and total live in the shared Globals
 * object. updateCnt recomputes the total and rates from the counts, and updateText pushes them
 * into the per-row TextViews and saves Globals. initMainActivity builds one row per setting, and
 * onTouch edits counts on finger-up and refreshes after every touch event. The static isCreated
 * flag lets onResume skip a second rebuild right after onCreate.
 */
package com.lanrirel.SlotCounter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;

public class ActivityGuessPlusSetting extends Activity implements View.OnTouchListener {
	/**
	 * Set by onCreate and cleared by the following onResume, so the layout built in onCreate is
	 * not built twice; later resumes rebuild it.
	 */
	public static boolean isCreated = false;
	/**
	 * Count and percentage views per setting row, filled by initLLSetting; g_nSettingNum must not
	 * exceed 6 or indexing these arrays throws.
	 */
	TextView[] tv_num = new TextView[6];
	TextView[] tv_rate = new TextView[6];


	/**
	 * Scratch layout params replaced for every view built; workTV and workBtn below are likewise
	 * reused, holding only the view built last.
	 */
	LinearLayout.LayoutParams basicLP;
	LinearLayout scrHll;
	LinearLayout scrAHll;
    RelativeLayout ll;
    Globals m_pGlobals;
    Timer m_TimerAdLoad = null; 
    int m_nBtnSize;
    Handler mHandler = new Handler();
    ItemGroup	pItemGroup = null;
    TextView workTV;
    Button workBtn;
    boolean nRet = false;
    Activity m_pThis = this;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		try { 	
			super.onCreate(savedInstanceState);
		}
        catch(Exception e){ 
			finish();
		}
		m_pThis = this;
        m_pGlobals = (Globals)getApplication();
        if(m_pGlobals.m_pMainActivity == null){
        	m_pGlobals.g_nInitMainActivity = true;
            Intent intent = new Intent();
            intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityMain");
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }
        initMainActivity();
        isCreated = true;
    }

    public void initMainActivity(){
        // Inflated without a parent, so rows are added off-screen and shown only when
        // setContentView runs at the end.
        ll = (RelativeLayout)getLayoutInflater().inflate(R.layout.activity_guess_plus_setting, null);
        scrHll = (LinearLayout) ll.findViewById(R.id.ScrollLayout);

		TextView headerTV = new TextView(getApplicationContext());
         headerTV.setBackgroundColor(Color.parseColor("#000000"));
         headerTV.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
         headerTV.setGravity(Gravity.CENTER);
         headerTV.setText("設定投入割合を指定して推測できます。");
         headerTV.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        headerTV.setTextColor(Color.parseColor("#ffffff"));
        headerTV.setTextSize(16);
         headerTV.setPadding(0,0,0,0);
        scrHll.addView(headerTV);

        // Recomputed before rows are built so each new row shows current rates and an all-zero set
        // is already reset to ones.
        updateCnt();
        for(int i=0; i<m_pGlobals.g_nSettingNum ; i++){
			scrHll.addView(initLLSetting(i));
            scrHll.addView(initLLSpace());
		}
		
        setContentView(ll);
        this.ll.findViewById(R.id.btn_guess).setOnTouchListener(this);
        this.ll.findViewById(R.id.btn_reset).setOnTouchListener(this);
        this.ll.findViewById(R.id.btn_back).setOnTouchListener(this);
		// Must follow row creation because updateText reads tv_num and tv_rate; passing true also
		// saves Globals.
		updateText(true);        
    }

    public LinearLayout basicLL(){
        LinearLayout llWork = new LinearLayout(getApplicationContext());
        llWork.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams llParams =  new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        llParams.setMargins(0,0, 0,0);
        llWork.setLayoutParams(llParams);
        return llWork;
    }

    /**
     * Builds one horizontal row for setting pos: label button, count, percentage, then plus and
     * minus buttons. Widths come from weights 0.22+0.24+0.24+0.18+0.12 = 1.0 with zero base width,
     * so the five cells split the row fully.
     */
    public LinearLayout initLLSetting(int pos){
        
        
        LinearLayout llWork = basicLL();
		
		workBtn = new Button(getApplicationContext());
        workBtn.setBackgroundColor(Color.parseColor("#000000"));
        basicLP =   new LinearLayout.LayoutParams(0,  LayoutParams.MATCH_PARENT , 0.22f);
         workBtn.setLayoutParams(basicLP);
         workBtn.setGravity(Gravity.CENTER);
         // pos is zero-based, so row 0 reads 設定1.
         workBtn.setText(String.format("設定%d", pos+1));
         workBtn.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        workBtn.setTextColor(Color.parseColor("#000000"));
        workBtn.setTextSize(16);
         workBtn.setBackgroundResource(R.drawable.btn_red);
         workBtn.setPadding(0,0,0,0);
         llWork.addView(workBtn);
         
         workTV = new TextView(getApplicationContext());
         workTV.setBackgroundColor(Color.parseColor("#000000"));
         basicLP =   new LinearLayout.LayoutParams(0,  LayoutParams.MATCH_PARENT , 0.24f);
         workTV.setLayoutParams(basicLP);
         workTV.setGravity(Gravity.CENTER);
         workTV.setText(String.format("%d", m_pGlobals.m_nGuessSettingNum[pos]));
         workTV.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        workTV.setTextColor(Color.parseColor("#000000"));
        workTV.setTextSize(32);
         workTV.setBackgroundResource(R.drawable.back_white);
         workTV.setPadding(0,0,0,0);
         llWork.addView(workTV);
         tv_num[pos] = workTV;
         
         workTV = new TextView(getApplicationContext());
         workTV.setBackgroundColor(Color.parseColor("#000000"));
         basicLP =   new LinearLayout.LayoutParams(0,  LayoutParams.MATCH_PARENT , 0.24f);
         workTV.setLayoutParams(basicLP);
         workTV.setGravity(Gravity.CENTER);
         workTV.setText(String.format("%.1f％", m_pGlobals.m_nGuessSettingRate[pos] * 100.0f));
         workTV.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        workTV.setTextColor(Color.parseColor("#FFFFFF"));
        workTV.setTextSize(16);
         workTV.setPadding(0,0,0,0);
         llWork.addView(workTV);
         tv_rate[pos] = workTV;
         
         workBtn = new Button(getApplicationContext());
         workBtn.setBackgroundColor(Color.parseColor("#000000"));
         basicLP =   new LinearLayout.LayoutParams(0,  LayoutParams.MATCH_PARENT , 0.18f);
         workBtn.setLayoutParams(basicLP);
        workBtn.setGravity(Gravity.CENTER);
        workBtn.setText("＋");
         workBtn.setBackgroundResource(R.drawable.btn_red);
         workBtn.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        workBtn.setTextColor(Color.parseColor("#000000"));
        workBtn.setTextSize(24);
         workBtn.setPadding(0,0,0,0);
         // Plus buttons get id 15001+pos and minus buttons 16001+pos; onTouch maps a touched id
         // back to its row with the same offsets.
         workBtn.setId(15001+pos);
         llWork.addView(workBtn);
         workBtn.setOnTouchListener(this); 
         
         workBtn = new Button(getApplicationContext());
         workBtn.setBackgroundColor(Color.parseColor("#000000"));
         basicLP =   new LinearLayout.LayoutParams(0,  LayoutParams.MATCH_PARENT , 0.12f);
         workBtn.setLayoutParams(basicLP);
        workBtn.setGravity(Gravity.CENTER);
        workBtn.setText("－");
         workBtn.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        workBtn.setTextColor(Color.parseColor("#000000"));
        workBtn.setTextSize(24);
         workBtn.setBackgroundResource(R.drawable.btn_blue);
         workBtn.setPadding(0,0,0,0);
         workBtn.setId(16001+pos);
         llWork.addView(workBtn);
         workBtn.setOnTouchListener(this); 
     
        llWork.setBackgroundColor(Color.parseColor("#000000"));

        return llWork;
    }
    
    /**
     * Spacer between rows: zero height with weight 0.1, so its size comes from the weight, not
     * from its empty text.
     */
    public TextView initLLSpace(){

        workTV = new TextView(getApplicationContext());
         workTV.setBackgroundColor(Color.parseColor("#000000"));
         basicLP =   new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,  0 , 0.1f);
         workTV.setLayoutParams(basicLP);
         workTV.setGravity(Gravity.CENTER);
         workTV.setText("");
         workTV.setTextSize(12);
         workTV.setPadding(0,0, 0,0);
        return workTV;
    }

    /**
     * Sums counts into m_nGuessSettingTotal and sets each rate to count/total. If every count is 0
     * they all become 1, which avoids dividing by zero. Example with six settings and counts
     * 2,1,1,0,0,0: total 4, rates 0.5, 0.25, 0.25, 0, 0, 0.
     */
    public void updateCnt(){
        m_pGlobals.m_nGuessSettingTotal = 0;
        for(int i = 0 ; i < m_pGlobals.g_nSettingNum ; i++){
            m_pGlobals.m_nGuessSettingTotal += m_pGlobals.m_nGuessSettingNum[i];
        }
        if(m_pGlobals.m_nGuessSettingTotal == 0){
            for(int i = 0 ; i < m_pGlobals.g_nSettingNum ; i++){
                m_pGlobals.m_nGuessSettingNum[i] = 1;
            }
            m_pGlobals.m_nGuessSettingTotal = m_pGlobals.g_nSettingNum;
        }
        for(int i = 0 ; i < m_pGlobals.g_nSettingNum ; i++){
            // The float cast keeps the division from truncating to 0 for every count below the
            // total.
            m_pGlobals.m_nGuessSettingRate[i] = (float)m_pGlobals.m_nGuessSettingNum[i]/m_pGlobals.m_nGuessSettingTotal;
        }
    }

    /**
     * Refreshes every row from Globals after updateCnt; a rate of 0.25 shows as 25.0％. save=true
     * persists through Globals.Save().
     */
    public void updateText(boolean save){
        updateCnt();
        for(int i = 0 ; i < m_pGlobals.g_nSettingNum ; i++){
            tv_num[i].setText(String.format("%d", m_pGlobals.m_nGuessSettingNum[i]));
            tv_rate[i].setText(String.format("%.1f％", m_pGlobals.m_nGuessSettingRate[i]* 100));
        }
        if(save){
            m_pGlobals.Save();
        }
    }

    /**
     * Routes touches on the row buttons and the three bottom buttons. Edits and navigation happen
     * only on ACTION_UP, but updateText(true) runs for every event, so each touch recomputes rates
     * and saves. Returning false leaves the event to the button's own touch handling.
     */
    @Override
	public boolean onTouch(View v, MotionEvent event) {
        int nID = v.getId();
        switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
            if(nID==ActivityMain.ID_BANNER){
                ShowMyApp();
            }
			break;
		case MotionEvent.ACTION_UP:
            for(int i = 0 ; i < m_pGlobals.g_nSettingNum ; i++){
                if( (15001+i) == nID){
                    // Counts cycle: plus at 100 wraps to 0 and minus at 0 wraps to 100, so values
                    // stay within 0..100.
                    if(m_pGlobals.m_nGuessSettingNum[i] < 100){
                        m_pGlobals.m_nGuessSettingNum[i] ++;
                    }
                    else{
                        m_pGlobals.m_nGuessSettingNum[i]  = 0;
                    }
                }
                if( (16001+i) == nID){
                    if(m_pGlobals.m_nGuessSettingNum[i] > 0){
                        m_pGlobals.m_nGuessSettingNum[i] --;
                    }
                    else{
                        m_pGlobals.m_nGuessSettingNum[i]  = 100;
                    }
                }
            }
            if (nID == R.id.btn_guess) {
                ShowGuessActivity();
            }
            else if (nID == R.id.btn_back) {
                ll = null;
                scrHll = null;
                Intent intent = new Intent();
                intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityMain");
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            }
            else if (nID == R.id.btn_reset) {
                SetAllOne();
            }
            // Vibrates on any finger-up in this screen while the setting is on, not only on row
            // buttons.
            if ( m_pGlobals.g_nVib == 1 ) {// バイブ起動が「する」の時
                m_pGlobals.vib.vibrate(60);//60ミリ秒振動させる
            }
			break;
		}
        updateText(true);
		return false;
	}

    /**
     * Opens ActivityGuess without finishing, so this screen stays below it; the intent carries no
     * data, and the weights stay in Globals.
     */
    public void ShowGuessActivity(){
        Intent intent = new Intent();
        intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityGuess");
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Sets every count to 1; the caller's updateText then gives each setting an equal share, e.g.
     * 16.7％ with six settings.
     */
    public void SetAllOne() {
        for (int i = 0; i < m_pGlobals.g_nSettingNum; i++) {
            m_pGlobals.m_nGuessSettingNum[i] = 1;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        m_pThis = this;
        // The first resume after onCreate only clears the flag; any later resume rebuilds the
        // whole layout from Globals, picking up changes made elsewhere.
        if (ActivityGuessPlusSetting.isCreated == true) {
            ActivityGuessPlusSetting.isCreated = false;
        }
        else {
            initMainActivity();
        }
    }

    @Override
    public void onBackPressed() {//戻るボタンを押したときの処理
        // Unlike the back button path, the system back key also sets g_nInitMainActivity before
        // returning to ActivityMain.
        m_pGlobals.g_nInitMainActivity = true;
        ll = null;
        scrHll = null;
        Intent intent = new Intent();
        intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityMain");
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Opens the fixed link with ACTION_VIEW in whatever app handles it, then sets
     * g_nInitMainActivity.
     */
    public void ShowMyApp(){
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.Lanrirel.PhysicsPusher");
        startActivity(new Intent(android.content.Intent.ACTION_VIEW,uri));
        m_pGlobals.g_nInitMainActivity = true;
    }
}
