/*
 * Builds and runs the settings screen: onCreate inflates R.layout.activity_option and appends one
 * option block per setting to its scroll area, then wires the buttons from the XML layout and,
 * when CheckBilling is false, an ad banner. Every setting lives in the shared Globals application
 * object. onClick steps the matching Globals field through its range, calls Save(), then calls
 * updateText(), which rewrites each caption and description from the current values. onResume
 * reloads Globals on every resume except the first after creation, so changes made on the other
 * screens appear here. Some blocks are built only when a Globals check passes, so their view
 * fields can stay null, and the code that reads them tests for that.
 */
package com.lanrirel.SlotCounter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is the click listener for every button, both the generated ones and those from the
 * XML layout, so onClick tells them apart only by view id.
 */
public class ActivityOption extends Activity implements View.OnClickListener {

    /**
     * Kept so the ad code in onCreate can reach the activity's resources and context, including
     * from inside the anonymous listener.
     */
    Activity m_pThis;
    /**
     * The Application object cast to Globals; it holds every setting this screen reads and writes,
     * and provides Load, Save and the billing and game-type checks.
     */
    Globals m_pGlobals;

    /**
     * Scroll container taken from the inflated layout. Every generated option block is appended to
     * it, and they appear in the order they are built in onCreate.
     */
    LinearLayout scrHll;
    LinearLayout groupMll;
    LinearLayout groupll;

    /**
     * Root of the inflated layout. setContentView attaches it, and after that findViewById can
     * resolve the XML buttons.
     */
    RelativeLayout ll = null;
    /**
     * Generated option controls. The layout-type, bonus-count, all-game, plus-game and easy-game
     * pairs stay null when their block is skipped in onCreate, and updateText guards each of them.
     */
    Button m_pBtnBonusCntType;
    TextView m_pTextBonusCntType;
    Button m_pBtnLayoutType;
    TextView m_pTextLayoutType;
    Button m_pBtnLR;
    TextView m_pTextLR;
    Button m_pBigBtn;
    TextView m_pTextBigBtn;
    Button m_pBtnFlash;
    TextView m_pTextFlash;
    Button m_pBtnApprox;
    Button m_pBtnBlind;
    TextView m_pTextBlind;
    Button m_pBtnAllGame;
    TextView m_pTextAllGame;
    Button m_pBtnPlusGame;
    TextView m_pTextPlusGame;
    Button m_pBtnEasyGame;
    TextView m_pTextEasyGame;
    Button m_pBtnInputDlgType;
    TextView m_pTextInputDlgType;
    Button m_pBtnDisable10;
    Button m_pBtnSystemBtnLayout;
    TextView m_pTextSystemBtnLayout;
    Button m_pBtnTapIntervalP;
    Button m_pBtnTapIntervalM;
    TextView m_pTextTapInterval;
    Button m_pBtnTwitter;
    Button m_pBtnGooglePlay;
    Button m_pBtnBtnType;
    TextView m_pTextBtnType;
    Button m_pBtnVib;
    Button m_pBtnSpace;
    /**
     * Set to true by onCreate and cleared by the first onResume, so that resume does not reload
     * settings that were just read. Because it is static, every instance of this activity shares
     * it.
     */
    static public boolean isCreated=false;


    /**
     * Ad container from the XML layout. It holds the placeholder image first and, once an ad has
     * loaded, only the AdView.
     */
    LinearLayout layout_ad;
    /**
     * Placeholder banner shown until an ad loads. Tapping it reaches the ActivityMain.ID_BANNER
     * case in onClick.
     */
    ImageView m_pAdIV = null;
    public AdView m_pAdView;
    /**
     * Delays the first ad request. onDestroy cancels it so a pending task cannot fire for a
     * destroyed activity.
     */
    Timer m_TimerAdLoad = null;
    TimerTaskAdLoad timerTaskAdLoad;

    /**
     * Created during field initialisation on the main thread, so the Runnables posted to it run on
     * the UI thread.
     */
    Handler mHandler = new Handler();



    /**
     * run() executes on the Timer's background thread and does no view work there. It only posts
     * to mHandler, because AdView calls must be made on the main thread.
     */
    public class TimerTaskAdLoad extends TimerTask {
        public void run() {
            mHandler.post(new Runnable() {
                public void run() {

                    // A default request with no extras. The AdListener set in onCreate receives
                    // its result.
                    AdRequest adRequest = new AdRequest.Builder().build();

                    m_pAdView.loadAd(adRequest);
                    m_pAdView.setBackgroundColor(Color.BLACK);
                    m_pAdView.setBackgroundColor(Color.TRANSPARENT);
                }
            });
        }
    }






    /**
     * Builds the whole screen in a fixed order: the Globals lookup, the generated option blocks,
     * setContentView, the XML button lookups, updateText, and then the optional ad setup.
     * updateText must come after the lookups because it dereferences those views without checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        m_pThis                     = this;
        // Globals is the application class. If the manifest declared a different Application
        // subclass, this cast would throw ClassCastException.
        m_pGlobals         			= (Globals)    getApplication();
        // If Globals holds no main activity, ActivityMain is started and this activity finishes.
        // finish() does not leave onCreate, so the code below still runs before the activity
        // closes.
        if (m_pGlobals.m_pMainActivity == null) {
            m_pGlobals.g_nInitMainActivity = true;
            Intent intent = new Intent();
            intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityMain");
            // REORDER_TO_FRONT brings an existing ActivityMain instance forward instead of
            // stacking a new one on top of it.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }

        m_pGlobals.SetOrientation(getResources());

        isCreated = true;


        // Inflated with a null parent, so the root's layout params are not applied until
        // setContentView attaches it.
        ll = (RelativeLayout)getLayoutInflater().inflate(R.layout.activity_option, null);
        scrHll = (LinearLayout)ll.findViewById(R.id.ScrollLayout);

        LinearLayout.LayoutParams layoutParams;





        // Every option block has the same shape: a vertical container with a coloured background,
        // a horizontal title row that splits a label and a button 0.7 to 0.3, and a description
        // line underneath. This first block is the button-size option and is always built.
        LinearLayout llTest = new LinearLayout(getApplicationContext());
        llTest.setOrientation(LinearLayout.VERTICAL);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llTest.setLayoutParams(layoutParams);
        llTest.setBackgroundResource(R.drawable.back_darkyellow);

        LinearLayout llTitle = new LinearLayout(getApplicationContext());
        llTitle.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llTitle.setLayoutParams(layoutParams);


        TextView textView_temp = new TextView(getApplicationContext());
        // A width of 0 with weight 0.7 gives the label 70% of the title row, and the button takes
        // the remaining 0.3. On a 1000 px row, for example, that is 700 px and 300 px.
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.7f);
        textView_temp.setLayoutParams(layoutParams);
        textView_temp.setGravity(Gravity.CENTER);
        textView_temp.setText("ボタンサイズ：");
        textView_temp.setTextColor(Color.parseColor("#FFFFFF"));
        textView_temp.setTextSize(20);
        // addViewID adds the label to the row and stamps it with the next number from
        // Globals.g_nViewID.
        addViewID(llTitle, textView_temp);

        Button btnOption_temp = new Button(getApplicationContext());
        btnOption_temp.setBackgroundResource(R.drawable.btn_gray);
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f);
        btnOption_temp.setLayoutParams(layoutParams);
        // Starting caption only. updateText overwrites it from g_nBigBtn before the screen is
        // first shown.
        btnOption_temp.setText("自動");
        btnOption_temp.setTextColor(Color.parseColor("#FFFFFF"));
        btnOption_temp.setTextSize(20);
        // Fixed id that case 12007 in onClick matches. These ids are literal numbers, so a new
        // option needs an unused number from the same series and its own case.
        btnOption_temp.setId(12007);
        m_pBigBtn=btnOption_temp;
        btnOption_temp.setOnClickListener(this);
        llTitle.addView(btnOption_temp);
        llTest.addView(llTitle);


        TextView textView = new TextView(getApplicationContext());
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.LEFT);
        // Placeholder text. updateText replaces it with the description that matches the current
        // g_nBigBtn.
        textView.setText("a");
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setTextSize(14);
        addViewID(llTest, textView);
        m_pTextBigBtn=textView;
        scrHll.addView(llTest);





        // The layout-type block is built only when g_nLayoutTypeSetting is 1. Otherwise
        // m_pBtnLayoutType and m_pTextLayoutType stay null, and updateText checks both the flag
        // and the null before writing to them.
        if(m_pGlobals.g_nLayoutTypeSetting==1) {
            LinearLayout llTest2 = new LinearLayout(getApplicationContext());
            llTest2.setOrientation(LinearLayout.VERTICAL);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            llTest2.setLayoutParams(layoutParams);
            llTest2.setBackgroundResource(R.drawable.back_darkpurple);

            LinearLayout llTitle2 = new LinearLayout(getApplicationContext());
            llTitle2.setOrientation(LinearLayout.HORIZONTAL);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llTitle2.setLayoutParams(layoutParams);


            TextView textView_temp2 = new TextView(getApplicationContext());
            layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.7f);
            textView_temp2.setLayoutParams(layoutParams);
            textView_temp2.setGravity(Gravity.CENTER);
            textView_temp2.setText("レイアウトタイプ：");
            textView_temp2.setTextColor(Color.parseColor("#FFFFFF"));
            textView_temp2.setTextSize(20);
            addViewID(llTitle2, textView_temp2);

            Button btnOption_temp2 = new Button(getApplicationContext());
            btnOption_temp2.setBackgroundResource(R.drawable.btn_gray);
            layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f);
            btnOption_temp2.setLayoutParams(layoutParams);
            btnOption_temp2.setText("全表示");
            btnOption_temp2.setTextColor(Color.parseColor("#FFFFFF"));
            btnOption_temp2.setTextSize(20);
            // Handled by case 12005, which toggles g_nLayoutType between 0 and 1.
            btnOption_temp2.setId(12005);
            m_pBtnLayoutType=btnOption_temp2;
            btnOption_temp2.setOnClickListener(this);
            llTitle2.addView(btnOption_temp2);
            llTest2.addView(llTitle2);


            TextView textView2 = new TextView(getApplicationContext());
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView2.setLayoutParams(layoutParams);
            textView2.setGravity(Gravity.LEFT);
            textView2.setText("a");
            textView2.setTextColor(Color.parseColor("#FFFFFF"));
            textView2.setTextSize(14);
            addViewID(llTest2, textView2);
            m_pTextLayoutType=textView2;
            scrHll.addView(llTest2);

        }





        // Count-button position block. It is always built, and case 12006 toggles g_nCntBtnLR.
        LinearLayout llTest3 = new LinearLayout(getApplicationContext());
        llTest3.setOrientation(LinearLayout.VERTICAL);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llTest3.setLayoutParams(layoutParams);
        llTest3.setBackgroundResource(R.drawable.back_darkyellow);

        LinearLayout llTitle3 = new LinearLayout(getApplicationContext());
        llTitle3.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llTitle3.setLayoutParams(layoutParams);


        TextView textView_temp3 = new TextView(getApplicationContext());
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.7f);
        textView_temp3.setLayoutParams(layoutParams);
        textView_temp3.setGravity(Gravity.CENTER);
        textView_temp3.setText("カウントボタン位置：");
        textView_temp3.setTextColor(Color.parseColor("#FFFFFF"));
        textView_temp3.setTextSize(20);
        addViewID(llTitle3, textView_temp3);

        Button btnOption_temp3 = new Button(getApplicationContext());
        btnOption_temp3.setBackgroundResource(R.drawable.btn_gray);
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f);
        btnOption_temp3.setLayoutParams(layoutParams);
        btnOption_temp3.setText("右寄せ");
        btnOption_temp3.setTextColor(Color.parseColor("#FFFFFF"));
        btnOption_temp3.setTextSize(20);
        // Handled by case 12006 in onClick.
        btnOption_temp3.setId(12006);
        m_pBtnLR=btnOption_temp3;
        btnOption_temp3.setOnClickListener(this);
        llTitle3.addView(btnOption_temp3);
        llTest3.addView(llTitle3);

        TextView textView3 = new TextView(getApplicationContext());
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView3.setLayoutParams(layoutParams);
        textView3.setGravity(Gravity.LEFT);
        textView3.setText("a");
        textView3.setTextColor(Color.parseColor("#FFFFFF"));
        textView3.setTextSize(14);
        addViewID(llTest3, textView3);
        m_pTextLR=textView3;
        scrHll.addView(llTest3);




        // The bonus-count block exists only when g_nBonusCntTypeSetting is 1. Like the layout-type
        // block, its fields otherwise stay null.
        if(m_pGlobals.g_nBonusCntTypeSetting==1) {
            LinearLayout llTest4 = new LinearLayout(getApplicationContext());
            llTest4.setOrientation(LinearLayout.VERTICAL);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            llTest4.setLayoutParams(layoutParams);
            llTest4.setBackgroundResource(R.drawable.back_darklightblue);

            LinearLayout llTitle4 = new LinearLayout(getApplicationContext());
            llTitle4.setOrientation(LinearLayout.HORIZONTAL);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llTitle4.setLayoutParams(layoutParams);


            TextView textView_temp4 = new TextView(getApplicationContext());
            layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.7f);
            textView_temp4.setLayoutParams(layoutParams);
            textView_temp4.setGravity(Gravity.CENTER);
            textView_temp4.setText("ボーナス回数入力方法：");
            textView_temp4.setTextColor(Color.parseColor("#FFFFFF"));
            textView_temp4.setTextSize(20);
            addViewID(llTitle4, textView_temp4);

            Button btnOption_temp4 = new Button(getApplicationContext());
            btnOption_temp4.setBackgroundResource(R.drawable.btn_gray);
            layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f);
            btnOption_temp4.setLayoutParams(layoutParams);
            btnOption_temp4.setText("実践分");
            btnOption_temp4.setTextColor(Color.parseColor("#FFFFFF"));
            btnOption_temp4.setTextSize(20);
            // Handled by case 12001, which cycles g_nBonusCntType through 0, 1 and 2.
            btnOption_temp4.setId(12001);
            m_pBtnBonusCntType=btnOption_temp4;
            btnOption_temp4.setOnClickListener(this);
            llTitle4.addView(btnOption_temp4);
            llTest4.addView(llTitle4);

            TextView textView4 = new TextView(getApplicationContext());
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView4.setLayoutParams(layoutParams);
            textView4.setGravity(Gravity.LEFT);
            textView4.setText("a");
            textView4.setTextColor(Color.parseColor("#FFFFFF"));
            textView4.setTextSize(14);
            addViewID(llTest4, textView4);
            m_pTextBonusCntType=textView4;
            scrHll.addView(llTest4);
        }





        // Built only when CheckAllGame returns true at creation. If the check later returns true
        // while this block is missing, updateText finishes the activity.
        if(m_pGlobals.CheckAllGame()) {
            LinearLayout llTest6 = new LinearLayout(getApplicationContext());
            llTest6.setOrientation(LinearLayout.VERTICAL);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            llTest6.setLayoutParams(layoutParams);
            llTest6.setBackgroundResource(R.drawable.back_darkpurple);

            LinearLayout llTitle6 = new LinearLayout(getApplicationContext());
            llTitle6.setOrientation(LinearLayout.HORIZONTAL);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llTitle6.setLayoutParams(layoutParams);


            TextView textView_temp6 = new TextView(getApplicationContext());
            layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.7f);
            textView_temp6.setLayoutParams(layoutParams);
            textView_temp6.setGravity(Gravity.CENTER);
            textView_temp6.setText("総Ｇ数（現在開始）：");
            textView_temp6.setTextColor(Color.parseColor("#FFFFFF"));
            textView_temp6.setTextSize(20);
            addViewID(llTitle6, textView_temp6);

            Button btnOption_temp6 = new Button(getApplicationContext());
            btnOption_temp6.setBackgroundResource(R.drawable.btn_gray);
            layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f);
            btnOption_temp6.setLayoutParams(layoutParams);
            btnOption_temp6.setText("現在開始");
            btnOption_temp6.setTextColor(Color.parseColor("#FFFFFF"));
            btnOption_temp6.setTextSize(20);
            // Handled by case 12009, which cycles g_nAllGameType through 0 to 3.
            btnOption_temp6.setId(12009);
            m_pBtnAllGame=btnOption_temp6;
            btnOption_temp6.setOnClickListener(this);
            llTitle6.addView(btnOption_temp6);
            llTest6.addView(llTitle6);

            TextView textView6 = new TextView(getApplicationContext());
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView6.setLayoutParams(layoutParams);
            textView6.setGravity(Gravity.LEFT);
            textView6.setText("a");
            textView6.setTextColor(Color.parseColor("#FFFFFF"));
            textView6.setTextSize(14);
            addViewID(llTest6, textView6);
            m_pTextAllGame=textView6;
            scrHll.addView(llTest6);
        }



        // Built only when CheckPlusGame returns true, with the same finish-on-missing rule in
        // updateText.
        if(m_pGlobals.CheckPlusGame()) {
            LinearLayout llTest7 = new LinearLayout(getApplicationContext());
            llTest7.setOrientation(LinearLayout.VERTICAL);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            llTest7.setLayoutParams(layoutParams);
            llTest7.setBackgroundResource(R.drawable.back_darkpurple);

            LinearLayout llTitle7 = new LinearLayout(getApplicationContext());
            llTitle7.setOrientation(LinearLayout.HORIZONTAL);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llTitle7.setLayoutParams(layoutParams);


            TextView textView_temp7 = new TextView(getApplicationContext());
            layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.7f);
            textView_temp7.setLayoutParams(layoutParams);
            textView_temp7.setGravity(Gravity.CENTER);
            textView_temp7.setText("総Ｇ数（加算）：");
            textView_temp7.setTextColor(Color.parseColor("#FFFFFF"));
            textView_temp7.setTextSize(20);
            addViewID(llTitle7, textView_temp7);

            Button btnOption_temp7 = new Button(getApplicationContext());
            btnOption_temp7.setBackgroundResource(R.drawable.btn_gray);
            layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f);
            btnOption_temp7.setLayoutParams(layoutParams);
            btnOption_temp7.setText("加算");
            btnOption_temp7.setTextColor(Color.parseColor("#FFFFFF"));
            btnOption_temp7.setTextSize(20);
            // Handled by case 12010, which cycles g_nPlusGameType through 0 to 2.
            btnOption_temp7.setId(12010);
            m_pBtnPlusGame=btnOption_temp7;
            btnOption_temp7.setOnClickListener(this);
            llTitle7.addView(btnOption_temp7);
            llTest7.addView(llTitle7);

            TextView textView7 = new TextView(getApplicationContext());
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView7.setLayoutParams(layoutParams);
            textView7.setGravity(Gravity.LEFT);
            textView7.setText("a");
            textView7.setTextColor(Color.parseColor("#FFFFFF"));
            textView7.setTextSize(14);
            addViewID(llTest7, textView7);
            m_pTextPlusGame=textView7;
            scrHll.addView(llTest7);

        }



        // Built only when CheckEasyGame returns true, with the same finish-on-missing rule in
        // updateText.
        if(m_pGlobals.CheckEasyGame()) {
            LinearLayout llTest8 = new LinearLayout(getApplicationContext());
            llTest8.setOrientation(LinearLayout.VERTICAL);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            llTest8.setLayoutParams(layoutParams);
            llTest8.setBackgroundResource(R.drawable.back_darkpurple);

            LinearLayout llTitle8 = new LinearLayout(getApplicationContext());
            llTitle8.setOrientation(LinearLayout.HORIZONTAL);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llTitle8.setLayoutParams(layoutParams);


            TextView textView_temp8 = new TextView(getApplicationContext());
            layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.7f);
            textView_temp8.setLayoutParams(layoutParams);
            textView_temp8.setGravity(Gravity.CENTER);
            textView_temp8.setText("総Ｇ数（簡易）：");
            textView_temp8.setTextColor(Color.parseColor("#FFFFFF"));
            textView_temp8.setTextSize(20);
            addViewID(llTitle8, textView_temp8);

            Button btnOption_temp8 = new Button(getApplicationContext());
            btnOption_temp8.setBackgroundResource(R.drawable.btn_gray);
            layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f);
            btnOption_temp8.setLayoutParams(layoutParams);
            btnOption_temp8.setText("各桁入力");
            btnOption_temp8.setTextColor(Color.parseColor("#FFFFFF"));
            btnOption_temp8.setTextSize(20);
            // Handled by case 12011, which cycles g_nEasyGameType through 0 to 2.
            btnOption_temp8.setId(12011);
            m_pBtnEasyGame=btnOption_temp8;
            btnOption_temp8.setOnClickListener(this);
            llTitle8.addView(btnOption_temp8);
            llTest8.addView(llTitle8);

            TextView textView8 = new TextView(getApplicationContext());
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView8.setLayoutParams(layoutParams);
            textView8.setGravity(Gravity.LEFT);
            textView8.setText("a");
            textView8.setTextColor(Color.parseColor("#FFFFFF"));
            textView8.setTextSize(14);
            addViewID(llTest8, textView8);
            m_pTextEasyGame=textView8;
            scrHll.addView(llTest8);

        }




        // Input-dialog-type block, always built. Its label is sized 16 and its button 14, where
        // most rows use 20, which leaves room for the longer caption.
        LinearLayout llTest9 = new LinearLayout(getApplicationContext());
        llTest9.setOrientation(LinearLayout.VERTICAL);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llTest9.setLayoutParams(layoutParams);
        llTest9.setBackgroundResource(R.drawable.back_darklightblue);

        LinearLayout llTitle9 = new LinearLayout(getApplicationContext());
        llTitle9.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llTitle9.setLayoutParams(layoutParams);


        TextView textView_temp9 = new TextView(getApplicationContext());
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.7f);
        textView_temp9.setLayoutParams(layoutParams);
        textView_temp9.setGravity(Gravity.CENTER);
        textView_temp9.setText("数値入力画面タイプ：");
        textView_temp9.setTextColor(Color.parseColor("#FFFFFF"));
        textView_temp9.setTextSize(16);
        addViewID(llTitle9, textView_temp9);

        Button btnOption_temp9 = new Button(getApplicationContext());
        btnOption_temp9.setBackgroundResource(R.drawable.btn_gray);
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f);
        btnOption_temp9.setLayoutParams(layoutParams);
        btnOption_temp9.setText("＋－");
        btnOption_temp9.setTextColor(Color.parseColor("#FFFFFF"));
        btnOption_temp9.setTextSize(14);
        // Handled by case 12012, which toggles g_nInputDlgType.
        btnOption_temp9.setId(12012);
        m_pBtnInputDlgType=btnOption_temp9;
        btnOption_temp9.setOnClickListener(this);
        llTitle9.addView(btnOption_temp9);
        llTest9.addView(llTitle9);


        TextView textView9 = new TextView(getApplicationContext());
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView9.setLayoutParams(layoutParams);
        textView9.setGravity(Gravity.LEFT);
        textView9.setText("a");
        textView9.setTextColor(Color.parseColor("#FFFFFF"));
        textView9.setTextSize(14);
        addViewID(llTest9, textView9);
        m_pTextInputDlgType=textView9;
        scrHll.addView(llTest9);






        // Block for the one-tenth count button. Its description is fixed text; updateText changes
        // only the button caption, from g_nDisable10.
        LinearLayout llTest10 = new LinearLayout(getApplicationContext());
        llTest10.setOrientation(LinearLayout.VERTICAL);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llTest10.setLayoutParams(layoutParams);
        llTest10.setBackgroundResource(R.drawable.back_darkgreen);

        LinearLayout llTitle10 = new LinearLayout(getApplicationContext());
        llTitle10.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llTitle10.setLayoutParams(layoutParams);


        TextView textView_temp10 = new TextView(getApplicationContext());
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.7f);
        textView_temp10.setLayoutParams(layoutParams);
        textView_temp10.setGravity(Gravity.CENTER);
        textView_temp10.setText("１／１０カウントボタン：");
        textView_temp10.setTextColor(Color.parseColor("#FFFFFF"));
        textView_temp10.setTextSize(20);
        addViewID(llTitle10, textView_temp10);

        Button btnOption_temp10 = new Button(getApplicationContext());
        btnOption_temp10.setBackgroundResource(R.drawable.btn_gray);
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f);
        btnOption_temp10.setLayoutParams(layoutParams);
        btnOption_temp10.setText("有り");
        btnOption_temp10.setTextColor(Color.parseColor("#FFFFFF"));
        btnOption_temp10.setTextSize(20);
        // Handled by case 12016, which toggles g_nDisable10.
        btnOption_temp10.setId(12016);
        m_pBtnDisable10=btnOption_temp10;
        btnOption_temp10.setOnClickListener(this);
        llTitle10.addView(btnOption_temp10);
        llTest10.addView(llTitle10);

        TextView textView10 = new TextView(getApplicationContext());
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView10.setLayoutParams(layoutParams);
        textView10.setGravity(Gravity.LEFT);
        textView10.setText("＋１０／＋１カウント切換ボタン有無を選べます。");
        textView10.setTextColor(Color.parseColor("#FFFFFF"));
        textView10.setTextSize(14);
        addViewID(llTest10, textView10);
        m_pTextFlash=textView10;
        scrHll.addView(llTest10);






        // Function-button placement block, always built. Case 12002 toggles g_nSystemBtnLayout
        // between 0 and 1.
        LinearLayout llTest2_3 = new LinearLayout(getApplicationContext());
        llTest2_3.setOrientation(LinearLayout.VERTICAL);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llTest2_3.setLayoutParams(layoutParams);
        llTest2_3.setBackgroundResource(R.drawable.back_darkred);

        LinearLayout llTitle2_3 = new LinearLayout(getApplicationContext());
        llTitle2_3.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llTitle2_3.setLayoutParams(layoutParams);


        TextView textView_temp2_3 = new TextView(getApplicationContext());
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.7f);
        textView_temp2_3.setLayoutParams(layoutParams);
        textView_temp2_3.setGravity(Gravity.CENTER);
        textView_temp2_3.setText("機能ボタン配置：");
        textView_temp2_3.setTextColor(Color.parseColor("#FFFFFF"));
        textView_temp2_3.setTextSize(20);
        addViewID(llTitle2_3, textView_temp2_3);

        Button btnOption_temp2_3 = new Button(getApplicationContext());
        btnOption_temp2_3.setBackgroundResource(R.drawable.btn_gray);
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f);
        btnOption_temp2_3.setLayoutParams(layoutParams);
        btnOption_temp2_3.setText("＋－");
        btnOption_temp2_3.setTextColor(Color.parseColor("#FFFFFF"));
        btnOption_temp2_3.setTextSize(14);
        // Handled by case 12002 in onClick.
        btnOption_temp2_3.setId(12002);
        m_pBtnSystemBtnLayout=btnOption_temp2_3;
        btnOption_temp2_3.setOnClickListener(this);
        llTitle2_3.addView(btnOption_temp2_3);
        llTest2_3.addView(llTitle2_3);


        TextView textView2_3 = new TextView(getApplicationContext());
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView2_3.setLayoutParams(layoutParams);
        textView2_3.setGravity(Gravity.LEFT);
        textView2_3.setText("a");
        textView2_3.setTextColor(Color.parseColor("#FFFFFF"));
        textView2_3.setTextSize(14);
        addViewID(llTest2_3, textView2_3);
        m_pTextSystemBtnLayout=textView2_3;
        scrHll.addView(llTest2_3);




        // Flash block. Its description is fixed, and updateText changes only the button caption
        // from g_nFlashType.
        LinearLayout llTest2_4 = new LinearLayout(getApplicationContext());
        llTest2_4.setOrientation(LinearLayout.VERTICAL);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llTest2_4.setLayoutParams(layoutParams);
        llTest2_4.setBackgroundResource(R.drawable.back_darkgreen);

        LinearLayout llTitle2_4 = new LinearLayout(getApplicationContext());
        llTitle2_4.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llTitle2_4.setLayoutParams(layoutParams);


        TextView textView_temp2_4 = new TextView(getApplicationContext());
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.7f);
        textView_temp2_4.setLayoutParams(layoutParams);
        textView_temp2_4.setGravity(Gravity.CENTER);
        textView_temp2_4.setText("フラッシュ表示：");
        textView_temp2_4.setTextColor(Color.parseColor("#FFFFFF"));
        textView_temp2_4.setTextSize(20);
        addViewID(llTitle2_4, textView_temp2_4);

        Button btnOption_temp2_4 = new Button(getApplicationContext());
        btnOption_temp2_4.setBackgroundResource(R.drawable.btn_gray);
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f);
        btnOption_temp2_4.setLayoutParams(layoutParams);
        btnOption_temp2_4.setText("無効");
        btnOption_temp2_4.setTextColor(Color.parseColor("#FFFFFF"));
        btnOption_temp2_4.setTextSize(20);
        // Handled by case 12008, which toggles g_nFlashType.
        btnOption_temp2_4.setId(12008);
        m_pBtnFlash=btnOption_temp2_4;
        btnOption_temp2_4.setOnClickListener(this);
        llTitle2_4.addView(btnOption_temp2_4);
        llTest2_4.addView(llTitle2_4);

        TextView textView2_4 = new TextView(getApplicationContext());
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView2_4.setLayoutParams(layoutParams);
        textView2_4.setGravity(Gravity.LEFT);
        textView2_4.setText("カウントボタンタップ時に画面が対応色でフラッシュします。");
        textView2_4.setTextColor(Color.parseColor("#FFFFFF"));
        textView2_4.setTextSize(14);
        addViewID(llTest2_4, textView2_4);
        m_pTextFlash=textView2_4;
        scrHll.addView(llTest2_4);






        // Approximation block. Its description is not stored in any field, so the text set below
        // never changes after creation.
        LinearLayout llTest2_5 = new LinearLayout(getApplicationContext());
        llTest2_5.setOrientation(LinearLayout.VERTICAL);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llTest2_5.setLayoutParams(layoutParams);
        llTest2_5.setBackgroundResource(R.drawable.back_darkred);

        LinearLayout llTitle2_5 = new LinearLayout(getApplicationContext());
        llTitle2_5.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llTitle2_5.setLayoutParams(layoutParams);


        TextView textView_temp2_5 = new TextView(getApplicationContext());
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.7f);
        textView_temp2_5.setLayoutParams(layoutParams);
        textView_temp2_5.setGravity(Gravity.CENTER);
        textView_temp2_5.setText("出現率　近似設定：");
        textView_temp2_5.setTextColor(Color.parseColor("#FFFFFF"));
        textView_temp2_5.setTextSize(18);
        addViewID(llTitle2_5, textView_temp2_5);

        Button btnOption_temp2_5 = new Button(getApplicationContext());
        btnOption_temp2_5.setBackgroundResource(R.drawable.btn_gray);
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f);
        btnOption_temp2_5.setLayoutParams(layoutParams);
        btnOption_temp2_5.setText("非表示");
        btnOption_temp2_5.setTextColor(Color.parseColor("#FFFFFF"));
        btnOption_temp2_5.setTextSize(14);
        // Handled by case 12013, which toggles g_nApprox.
        btnOption_temp2_5.setId(12013);
        m_pBtnApprox=btnOption_temp2_5;
        btnOption_temp2_5.setOnClickListener(this);
        llTitle2_5.addView(btnOption_temp2_5);
        llTest2_5.addView(llTitle2_5);


        TextView textView2_5 = new TextView(getApplicationContext());
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView2_5.setLayoutParams(layoutParams);
        textView2_5.setGravity(Gravity.LEFT);
        textView2_5.setText("設定推測結果画面で、各カウント項目の\n現在の出現率に最も近い設定を表記します。");
        textView2_5.setTextColor(Color.parseColor("#FFFFFF"));
        textView2_5.setTextSize(14);
        addViewID(llTest2_5, textView2_5);
        scrHll.addView(llTest2_5);



        // Tap-interval block. Its title row holds two buttons instead of one, and its description
        // shows the current interval in milliseconds.
        LinearLayout llTest2_6 = new LinearLayout(getApplicationContext());
        llTest2_6.setOrientation(LinearLayout.VERTICAL);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llTest2_6.setLayoutParams(layoutParams);
        llTest2_6.setBackgroundResource(R.drawable.back_darkyellow);

        LinearLayout llTitle2_6 = new LinearLayout(getApplicationContext());
        llTitle2_6.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llTitle2_6.setLayoutParams(layoutParams);


        TextView textView_temp2_6 = new TextView(getApplicationContext());
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.7f);
        textView_temp2_6.setLayoutParams(layoutParams);
        textView_temp2_6.setGravity(Gravity.CENTER);
        textView_temp2_6.setText("連続タップ無効時間：");
        textView_temp2_6.setTextColor(Color.parseColor("#FFFFFF"));
        textView_temp2_6.setTextSize(18);
        addViewID(llTitle2_6, textView_temp2_6);


        // The 0.3 share of the title row goes to this nested row. Its two buttons take 0.5 each,
        // so plus and minus each get 15% of the full width.
        LinearLayout llFlexTitle2_6 = new LinearLayout(getApplicationContext());
        llFlexTitle2_6.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f);
        llFlexTitle2_6.setLayoutParams(layoutParams);

        Button btnOption_temp2_6 = new Button(getApplicationContext());
        btnOption_temp2_6.setBackgroundResource(R.drawable.btn_gray);
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
        btnOption_temp2_6.setLayoutParams(layoutParams);
        btnOption_temp2_6.setText("＋");
        btnOption_temp2_6.setTextColor(Color.parseColor("#FFFFFF"));
        btnOption_temp2_6.setTextSize(14);
        // Handled by case 12014, which raises g_nTapInterval by 10.
        btnOption_temp2_6.setId(12014);
        m_pBtnTapIntervalP=btnOption_temp2_6;
        btnOption_temp2_6.setOnClickListener(this);
        llFlexTitle2_6.addView(btnOption_temp2_6);

        Button btnOption_temp2_6M = new Button(getApplicationContext());
        btnOption_temp2_6M.setBackgroundResource(R.drawable.btn_gray);
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
        btnOption_temp2_6M.setLayoutParams(layoutParams);
        btnOption_temp2_6M.setText("－");
        btnOption_temp2_6M.setTextColor(Color.parseColor("#FFFFFF"));
        btnOption_temp2_6M.setTextSize(14);
        // Handled by case 12015, which lowers g_nTapInterval by 10.
        btnOption_temp2_6M.setId(12015);
        m_pBtnTapIntervalM=btnOption_temp2_6M;
        btnOption_temp2_6M.setOnClickListener(this);
        llFlexTitle2_6.addView(btnOption_temp2_6M);


        llTitle2_6.addView(llFlexTitle2_6);
        llTest2_6.addView(llTitle2_6);




        TextView textView2_6 = new TextView(getApplicationContext());
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView2_6.setLayoutParams(layoutParams);
        textView2_6.setGravity(Gravity.LEFT);
        // Placeholder text. updateText replaces it with a message that includes the formatted
        // g_nTapInterval value.
        textView2_6.setText("指定時間よりも短い間隔で検知したタップ操作を無効化します。");
        textView2_6.setTextColor(Color.parseColor("#FFFFFF"));
        textView2_6.setTextSize(14);
        addViewID(llTest2_6, textView2_6);
        m_pTextTapInterval=textView2_6;
        scrHll.addView(llTest2_6);





        // Blind-display block. Its id comes from a separate 18001 series rather than the 12000s.
        LinearLayout llTest2_7 = new LinearLayout(getApplicationContext());
        llTest2_7.setOrientation(LinearLayout.VERTICAL);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llTest2_7.setLayoutParams(layoutParams);
        llTest2_7.setBackgroundResource(R.drawable.back_darkgreen);

        LinearLayout llTitle2_7 = new LinearLayout(getApplicationContext());
        llTitle2_7.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llTitle2_7.setLayoutParams(layoutParams);


        TextView textView_temp2_7 = new TextView(getApplicationContext());
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.7f);
        textView_temp2_7.setLayoutParams(layoutParams);
        textView_temp2_7.setGravity(Gravity.CENTER);
        textView_temp2_7.setText("数値ブラインド：");
        textView_temp2_7.setTextColor(Color.parseColor("#FFFFFF"));
        textView_temp2_7.setTextSize(20);
        addViewID(llTitle2_7, textView_temp2_7);

        Button btnOption_temp2_7 = new Button(getApplicationContext());
        btnOption_temp2_7.setBackgroundResource(R.drawable.btn_gray);
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f);
        btnOption_temp2_7.setLayoutParams(layoutParams);
        btnOption_temp2_7.setText("無効");
        btnOption_temp2_7.setTextColor(Color.parseColor("#FFFFFF"));
        btnOption_temp2_7.setTextSize(20);
        // Handled by case 18001, which cycles g_nBlind through 0, 1 and 2.
        btnOption_temp2_7.setId(18001);
        m_pBtnBlind=btnOption_temp2_7;
        btnOption_temp2_7.setOnClickListener(this);
        llTitle2_7.addView(btnOption_temp2_7);
        llTest2_7.addView(llTitle2_7);


        TextView textView2_7 = new TextView(getApplicationContext());
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView2_7.setLayoutParams(layoutParams);
        textView2_7.setGravity(Gravity.LEFT);
        textView2_7.setText("カウント数や出現率を常時表示します。");
        textView2_7.setTextColor(Color.parseColor("#FFFFFF"));
        textView2_7.setTextSize(14);
        addViewID(llTest2_7, textView2_7);
        m_pTextBlind=textView2_7;
        scrHll.addView(llTest2_7);






        // Link block. Its button opens an external page through ShowTwitter, and it changes no
        // setting.
        LinearLayout llTest12 = new LinearLayout(getApplicationContext());
        llTest12.setOrientation(LinearLayout.VERTICAL);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llTest12.setLayoutParams(layoutParams);
        llTest12.setBackgroundResource(R.drawable.back_darklightblue);

        LinearLayout llTitle12 = new LinearLayout(getApplicationContext());
        llTitle12.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llTitle12.setLayoutParams(layoutParams);


        TextView textView_temp12 = new TextView(getApplicationContext());
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.7f);
        textView_temp12.setLayoutParams(layoutParams);
        textView_temp12.setGravity(Gravity.CENTER);
        textView_temp12.setText("開発Twitter：");
        textView_temp12.setTextColor(Color.parseColor("#FFFFFF"));
        textView_temp12.setTextSize(20);
        addViewID(llTitle12, textView_temp12);

        Button btnOption_temp12 = new Button(getApplicationContext());
        btnOption_temp12.setBackgroundResource(R.drawable.btn_gray);
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f);
        btnOption_temp12.setLayoutParams(layoutParams);
        btnOption_temp12.setText("リンク");
        btnOption_temp12.setTextColor(Color.parseColor("#FFFFFF"));
        btnOption_temp12.setTextSize(14);
        // Handled by case 12003. Like every click, it is followed by Save() and updateText().
        btnOption_temp12.setId(12003);
        m_pBtnTwitter=btnOption_temp12;
        btnOption_temp12.setOnClickListener(this);
        llTitle12.addView(btnOption_temp12);
        llTest12.addView(llTitle12);

        TextView textView12 = new TextView(getApplicationContext());
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView12.setLayoutParams(layoutParams);
        textView12.setGravity(Gravity.LEFT);
        textView12.setText("お気づきの点ありましたらこちらからお気軽にご連絡下さい。アプリ更新情報等も記載しています。");
        textView12.setTextColor(Color.parseColor("#FFFFFF"));
        textView12.setTextSize(14);
        addViewID(llTest12, textView12);
        scrHll.addView(llTest12);




        // Link block whose button opens the store listing through ShowGooglePlay.
        LinearLayout llTest13 = new LinearLayout(getApplicationContext());
        llTest13.setOrientation(LinearLayout.VERTICAL);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llTest13.setLayoutParams(layoutParams);
        llTest13.setBackgroundResource(R.drawable.back_darkblue);

        LinearLayout llTitle13 = new LinearLayout(getApplicationContext());
        llTitle13.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llTitle13.setLayoutParams(layoutParams);


        TextView textView_temp13 = new TextView(getApplicationContext());
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.7f);
        textView_temp13.setLayoutParams(layoutParams);
        textView_temp13.setGravity(Gravity.CENTER);
        textView_temp13.setText("アプリ一覧：");
        textView_temp13.setTextColor(Color.parseColor("#FFFFFF"));
        textView_temp13.setTextSize(20);
        addViewID(llTitle13, textView_temp13);

        Button btnOption_temp13 = new Button(getApplicationContext());
        btnOption_temp13.setBackgroundResource(R.drawable.btn_gray);
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f);
        btnOption_temp13.setLayoutParams(layoutParams);
        btnOption_temp13.setText("リンク");
        btnOption_temp13.setTextColor(Color.parseColor("#FFFFFF"));
        btnOption_temp13.setTextSize(14);
        // Handled by case 12004.
        btnOption_temp13.setId(12004);
        m_pBtnGooglePlay=btnOption_temp13;
        btnOption_temp13.setOnClickListener(this);
        llTitle13.addView(btnOption_temp13);
        llTest13.addView(llTitle13);

        TextView textView13 = new TextView(getApplicationContext());
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView13.setLayoutParams(layoutParams);
        textView13.setGravity(Gravity.LEFT);
        textView13.setText("他機種向けの公開中アプリはこちらからご確認頂けます。");
        textView13.setTextColor(Color.parseColor("#FFFFFF"));
        textView13.setTextSize(14);
        addViewID(llTest13, textView13);
        scrHll.addView(llTest13);






        // Attaching ll is what lets findViewById below find the XML buttons. Before this call
        // those lookups would return null.
        setContentView(ll);


        // These XML buttons share the same onClick, and their R.id values are the case labels
        // there.
        findViewById(R.id.btn_help).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_btnType).setOnClickListener(this);
        findViewById(R.id.btn_custom).setOnClickListener(this);
        findViewById(R.id.btn_customName).setOnClickListener(this);
        findViewById(R.id.btn_vib).setOnClickListener(this);
        findViewById(R.id.btn_space).setOnClickListener(this);

        // The four fields are looked up here because updateText uses them without null checks, so
        // it must not run before this block.
        m_pBtnBtnType = (Button)findViewById(R.id.btn_btnType);
        m_pTextBtnType = (TextView)findViewById(R.id.txt_btnType);
        m_pBtnVib = (Button)findViewById(R.id.btn_vib);
        m_pBtnSpace = (Button)findViewById(R.id.btn_space);

        // Display Update
        updateText();




        // The ad placeholder and AdView are set up only when CheckBilling returns false; otherwise
        // layout_ad and m_pAdView stay null.
        if(m_pGlobals.CheckBilling()==false) {

            Log.d("ActivityMain", "listID==NULL");

            layout_ad = (LinearLayout) findViewById(R.id.layout_ad_title);
            m_pGlobals.SetOrientation(getResources());
            // WRAP_CONTENT height lets the container shrink to whatever it holds: the placeholder
            // image at first, and later the AdView.
            layout_ad.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            if (m_pAdIV == null) {
                m_pAdIV = new ImageView(getApplicationContext());
                // The height is g_nAdHeight in dp, converted to pixels by multiplying by the
                // screen density and truncating with the int cast. For example, 50 at density 2.0
                // gives 100 px, and 50 at density 1.5 gives 75 px.
                m_pAdIV.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (m_pGlobals.g_nAdHeight * m_pThis.getResources().getDisplayMetrics().density)));
                m_pAdIV.setPadding(0, 0, 0, 0);
                m_pAdIV.setImageBitmap(m_pGlobals.LoadAssetsImgA("banner.png"));
                // Uses ActivityMain.ID_BANNER as its id so that onClick sends taps on the
                // placeholder to ShowMyApp.
                m_pAdIV.setId(ActivityMain.ID_BANNER);
                m_pAdIV.setOnClickListener(this);
                layout_ad.addView(m_pAdIV);
            }
            // In a fresh instance both ad fields are null, so each of these blocks runs once per
            // creation of the activity.
            if (m_pAdView == null) {
                m_pAdView = new AdView(m_pThis);
                m_pAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");        //Ad unit ID
                m_pAdView.setAdSize(Globals.adBannerSize);
                m_pAdView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Any earlier timer is cancelled before the field is replaced, so no old pending
                // load is left running.
                if (m_TimerAdLoad != null) {
                    m_TimerAdLoad.cancel();
                }
                m_TimerAdLoad = new Timer();
                // The ad request is sent 2000 ms after creation, through TimerTaskAdLoad and
                // mHandler. A cancelled Timer cannot be reused, so a new one is created here.
                m_TimerAdLoad.schedule(new TimerTaskAdLoad(), 2000);
                // The listener is registered during onCreate, well before the delayed load fires,
                // so the first result reaches it.
                m_pAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Runs on the UI thread after each successful load. removeAllViews drops
                        // the placeholder and, on a later load, the AdView itself, so re-adding it
                        // does not fail because it already has a parent.
                        layout_ad = (LinearLayout) findViewById(R.id.layout_ad_title);
                        layout_ad.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        layout_ad.removeAllViews();
                        layout_ad.addView(m_pAdView);
                    }
                });
            }

        }


    }




    /**
     * The first resume after creation is skipped because onCreate has just shown the current
     * values. Later resumes, for example returning from the custom, name or help screens, reload
     * and redraw.
     */
    @Override
    protected void onResume() {
        super.onResume();



        // Clearing the flag makes every later resume take the else branch. There Load() re-reads
        // the stored settings and updateText() shows them.
        if(isCreated==true){
            isCreated=false;
        }else{
            m_pGlobals.Load();
            updateText();
        }


    }



    /**
     * Rewrites every caption and description from the current Globals values. A value outside the
     * handled cases leaves the previous text in place; for example, a g_nBtnType of 5 keeps
     * whatever caption was shown before. The method can end early through finish() when a
     * game-count option is enabled but its block was never built.
     */
    public void updateText(){


        // g_nBtnType covers 0 to 4, matching the range that the btn_btnType case cycles through.
        if(m_pGlobals.g_nBtnType == 0){
            m_pTextBtnType.setText("基本的な配置です。「フラグ名」「カウント数　兼　数直接入力ボタン」「出現率」「＋ボタン」「－ボタン」が表示されます。");
        }else if(m_pGlobals.g_nBtnType == 1){
            m_pTextBtnType.setText("「+」と「－」ボタンを統合した配置です。長押しで減算します。");
        }else if(m_pGlobals.g_nBtnType == 2){
            m_pTextBtnType.setText("「+」と「－」ボタンを統合した配置です。長押しで減算します。「出現率」の表示を省略し、「＋／－」を大きく表示します。");
        }else if(m_pGlobals.g_nBtnType == 3){
            m_pTextBtnType.setText("「－」ボタンを除いた配置です。");
        }else if(m_pGlobals.g_nBtnType == 4){
            m_pTextBtnType.setText("「－」ボタンと「出現率」を除いた配置です。");
        }


        if(m_pGlobals.g_nBtnType == 0){
            m_pBtnBtnType.setText("全部");
        }else if(m_pGlobals.g_nBtnType == 1){
            m_pBtnBtnType.setText("簡易１");
        }else if(m_pGlobals.g_nBtnType == 2){
            m_pBtnBtnType.setText("簡易２");
        }else if(m_pGlobals.g_nBtnType == 3){
            m_pBtnBtnType.setText("＋１");
        }else if(m_pGlobals.g_nBtnType == 4){
            m_pBtnBtnType.setText("＋２");
        }

        // Only 0 shows the off caption; any other value shows on, matching the toggle in onClick,
        // which turns anything but 1 into 1.
        if(m_pGlobals.g_nVib==0) {
            m_pBtnVib.setText("オフ");
        }else{
            m_pBtnVib.setText("オン");
        }

        // g_nSpaceType covers 0 to 3, the range that the btn_space case cycles through.
        if(m_pGlobals.g_nSpaceType==0) {
            m_pBtnSpace.setText("無");
        }else if(m_pGlobals.g_nSpaceType==1) {
            m_pBtnSpace.setText("小");
        }else if(m_pGlobals.g_nSpaceType==2) {
            m_pBtnSpace.setText("中");
        }else if(m_pGlobals.g_nSpaceType==3) {
            m_pBtnSpace.setText("大");
        }

        // g_nBigBtn covers 0 to 3, and each value sets both the button caption and the description
        // line.
        if(m_pGlobals.g_nBigBtn == 0){
            m_pBigBtn.setText("通常");
            m_pTextBigBtn.setText("ボタン内の文字が収まるサイズになります。");
        }else if(m_pGlobals.g_nBigBtn == 1){
            m_pBigBtn.setText("固定１");
            m_pTextBigBtn.setText("ボタン内容に関わらず、大きめの固定サイズ表示します。\nボタンタイプ簡易２との併用をオススメします。");
        }else if(m_pGlobals.g_nBigBtn == 2){
            m_pBigBtn.setText("固定２");
            m_pTextBigBtn.setText("ボタン内容に関わらず、かなり大きめの固定サイズ表示します。\nボタンタイプ簡易２との併用をオススメします。");
        }else if(m_pGlobals.g_nBigBtn == 3){
            m_pBigBtn.setText("固定３");
            m_pTextBigBtn.setText("画面を見なくとも押せるくらい大きいサイズで表示します。\nボタンタイプ簡易２との併用をオススメします。");
        }


        // Both the setting flag and the null check guard this block, because the views exist only
        // if the flag was 1 when onCreate ran.
        if(m_pGlobals.g_nLayoutTypeSetting==1){
            if(m_pBtnLayoutType!=null){
                if(m_pGlobals.g_nLayoutType == 0){
                    m_pBtnLayoutType.setText("全表示");
                    m_pTextLayoutType.setText("全てのカウント項目が表示されます。");
                }else if(m_pGlobals.g_nLayoutType == 1){
                    m_pBtnLayoutType.setText("状態別");
                    m_pTextLayoutType.setText("「通常」等の状態タブを選択して、選択中の状態で使うカウント項目のみを表示します。");
                }
            }
        }

        // m_pBtnLR is built unconditionally in onCreate, so after onCreate this check always
        // passes.
        if(m_pBtnLR!=null) {
            if (m_pGlobals.g_nCntBtnLR == 0) {
                m_pBtnLR.setText("右寄せ");
                m_pTextLR.setText("カウントボタンを画面右側に配置し、右手で使い易くします。");
            }else if (m_pGlobals.g_nCntBtnLR == 1) {
                m_pBtnLR.setText("左寄せ");
                m_pTextLR.setText("カウントボタンを画面左側に配置し、左手で使い易くします。");
            }
        }

        // Only the caption changes here; the flash description line is fixed.
        if(m_pGlobals.g_nFlashType == 0){
            m_pBtnFlash.setText("無効");
        }else if(m_pGlobals.g_nFlashType == 1){
            m_pBtnFlash.setText("有効");
        }

        // 0 shows the hidden caption and every other value shows the visible one.
        if(m_pGlobals.g_nApprox == 0){
            m_pBtnApprox.setText("非表示");
        }else{
            m_pBtnApprox.setText("表示");
        }


        // g_nBlind covers 0 to 2. Each value sets the caption and the description, overwriting the
        // text set in onCreate.
        if(m_pGlobals.g_nBlind == 0){
            m_pBtnBlind.setText("無効");
            m_pTextBlind.setText("カウント数や出現率を常時表示します。");
        }else if(m_pGlobals.g_nBlind == 1){
            m_pBtnBlind.setText("有効１");
            m_pTextBlind.setText("「数値表示」ボタンを押している間のみ表示します。");
        }else if(m_pGlobals.g_nBlind == 2){
            m_pBtnBlind.setText("有効２");
            m_pTextBlind.setText("「数値表示」を押している間に加え、＋や－ボタンタップ後も一時表示します。");
        }





        // Both the flag and the null check guard this block, just as they do for the layout-type
        // block above.
        if(m_pGlobals.g_nBonusCntTypeSetting==1){
            if(m_pBtnBonusCntType!=null) {
                if (m_pGlobals.g_nBonusCntType == 0) {
                    m_pBtnBonusCntType.setText("共通");
                    m_pTextBonusCntType.setText("他のカウント項目同様に自身でＢＩＧ・ＲＥＧを引いた時にカウントアップします。");
                }else if (m_pGlobals.g_nBonusCntType == 1) {
                    m_pBtnBonusCntType.setText("総回数");
                    m_pTextBonusCntType.setText("データカウンタに表示されているＢＩＧ・ＲＥＧ総回数を入力します。");
                }else if (m_pGlobals.g_nBonusCntType == 2) {
                    m_pBtnBonusCntType.setText("現在開始");
                    m_pTextBonusCntType.setText("途中からの実践開始時にデータカウンターのＢＩＧＲＥＧ回数を「開始」ボタンで入力、設定推測実行前に「現在」ボタンで入力します。");
                }
            }
        }


        // If CheckAllGame now returns true but the block was not built in onCreate, the activity
        // finishes and returns instead of writing to a null button. The labels after this point
        // are then left unchanged.
        if(m_pGlobals.CheckAllGame()) {
            if(m_pBtnAllGame==null){
                finish();
                return;
            }
            if (m_pGlobals.g_nAllGameType == 0) {
                m_pBtnAllGame.setText("現在開始");
                m_pTextAllGame.setText("途中からの実践開始時にデータカウンターの総Ｇ数を「開始」ボタンで入力、設定推測実行前に「現在」ボタンで入力します。");
            }else if (m_pGlobals.g_nAllGameType == 1) {
                m_pBtnAllGame.setText("加算");
                m_pTextAllGame.setText("入力済の総Ｇ数に加算するＧ数を入力します。");
            }else if (m_pGlobals.g_nAllGameType == 2) {
                m_pBtnAllGame.setText("共通");
                m_pTextAllGame.setText("他のカウント項目同様に＋－ボタンで入力します。");
            }else if (m_pGlobals.g_nAllGameType == 3) {
                m_pBtnAllGame.setText("長押＋百");
                m_pTextAllGame.setText("「現在」ボタンを長押しで現在Ｇ数に＋１００できます");
            }
        }


        // Same rule for the plus-game block: a missing block with the check now true closes the
        // screen.
        if(m_pGlobals.CheckPlusGame()) {
            if(m_pBtnPlusGame==null){
                finish();
                return;
            }
            if (m_pGlobals.g_nPlusGameType == 0) {
                m_pBtnPlusGame.setText("加算");
                m_pTextPlusGame.setText("入力済の総Ｇ数に加算するＧ数を入力します。");
            }else if (m_pGlobals.g_nPlusGameType == 1) {
                m_pBtnPlusGame.setText("共通");
                m_pTextPlusGame.setText("他のカウント項目同様に＋－ボタンで入力します。");
            }else if (m_pGlobals.g_nPlusGameType == 2) {
                m_pBtnPlusGame.setText("長押＋百");
                m_pTextPlusGame.setText("「入力」ボタン長押しで＋１００できます");
            }
        }


        // Same rule for the easy-game block. Its captions cover g_nEasyGameType values 0 to 2.
        if(m_pGlobals.CheckEasyGame()) {
            if(m_pBtnEasyGame==null){
                finish();
                return;
            }
            if (m_pGlobals.g_nEasyGameType == 0) {
                m_pBtnEasyGame.setText("各桁入力");
                m_pTextEasyGame.setText("総Ｇ数を各桁入力ダイアログをすぐに表示します。");
            }else if (m_pGlobals.g_nEasyGameType == 1) {
                m_pBtnEasyGame.setText("別枠入力");
                m_pTextEasyGame.setText("総Ｇ数ボタンを押して入力ダイアログを表示して入力します。");
            }else if (m_pGlobals.g_nEasyGameType == 2) {
                m_pBtnEasyGame.setText("共通");
                m_pTextEasyGame.setText("他のカウント項目同様に＋－ボタンで入力します。");
            }
        }





        // 0 selects the plus/minus caption and every other value selects the key caption.
        if(m_pGlobals.g_nInputDlgType == 0) {
            m_pBtnInputDlgType.setText("＋－");
            m_pTextInputDlgType.setText("＋－ボタンで入力します。");
        }else {
            m_pBtnInputDlgType.setText("キー");
            m_pTextInputDlgType.setText("テンキーで入力します。");
        }

        if(m_pGlobals.g_nDisable10 == 0) {
            m_pBtnDisable10.setText("有り");
        }else if(m_pGlobals.g_nDisable10 == 1) {
            m_pBtnDisable10.setText("無し");
        }

        // g_nSystemBtnLayout takes only 0 or 1, matching case 12002.
        if(m_pGlobals.g_nSystemBtnLayout==0) {
            m_pBtnSystemBtnLayout.setText("固定");
            m_pTextSystemBtnLayout.setText("画面下部に固定表示します。");
        }else if(m_pGlobals.g_nSystemBtnLayout==1) {
            m_pBtnSystemBtnLayout.setText("スクロール");
            m_pTextSystemBtnLayout.setText("スクロール操作部分の最下部に表示します。");
        }

        // %4d pads the interval to at least four characters, so 50 shows as two spaces followed by
        // 50, while 1000 fills the width exactly.
        m_pTextTapInterval.setText(String.format("%4dミリ秒よりも短い間隔で検知したタップ操作を無効化します。",m_pGlobals.g_nTapInterval));

    }





    /**
     * Each case either changes one Globals value or opens another screen. After the switch, every
     * click, including navigation clicks and unmatched ids, is saved with Save() and then redrawn
     * with updateText().
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_back:
                // Raising g_nInitMainActivity before returning leaves a marker in Globals that
                // ActivityMain can read. The main screen is reordered to the front and this
                // activity finishes.
                m_pGlobals.g_nInitMainActivity=true;
                Intent intent = new Intent();
                intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityMain");
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
                break;

            case R.id.btn_help:
                ShowHelpActivity();
                break;

            case R.id.btn_vib:
                // 1 becomes 0, and any other value becomes 1.
                if(m_pGlobals.g_nVib==1){
                    m_pGlobals.g_nVib=0;
                }else{
                    m_pGlobals.g_nVib=1;
                }
                break;

            case R.id.btn_space:
                // Steps 0 to 3, then wraps: 3, or any larger value, becomes 0. g_nInitMainActivity
                // is raised because the spacing affects the main screen.
                if(m_pGlobals.g_nSpaceType<3){
                    m_pGlobals.g_nSpaceType++;
                }else{
                    m_pGlobals.g_nSpaceType=0;
                }
                m_pGlobals.g_nInitMainActivity=true;
                break;

            case R.id.btn_btnType:
                // Steps 0 to 4 and wraps: 4 becomes 0. For example, 2 becomes 3, 3 becomes 4, and
                // 4 becomes 0.
                if(m_pGlobals.g_nBtnType<4){
                    m_pGlobals.g_nBtnType++;
                }else{
                    m_pGlobals.g_nBtnType=0;
                }
                m_pGlobals.g_nInitMainActivity=true;
                break;

            case R.id.btn_custom:
                ShowCustomActivity();
                m_pGlobals.g_nInitMainActivity=true;
                break;

            case R.id.btn_customName:
                ShowCustomNameActivity();
                m_pGlobals.g_nInitMainActivity=true;
                break;

            // Steps g_nBonusCntType through 0, 1 and 2 and wraps to 0, but only while the bonus
            // block exists.
            case 12001: //btnBonusCnt
                if(m_pGlobals.g_nBonusCntTypeSetting==1){
                    if(m_pBtnBonusCntType!=null) {
                        if (m_pBtnBonusCntType.getId() == v.getId()) {
                            if(m_pGlobals.g_nBonusCntType<2){
                                m_pGlobals.g_nBonusCntType++;
                            }else{
                                m_pGlobals.g_nBonusCntType=0;
                            }
                            m_pGlobals.g_nInitMainActivity=true;
                        }
                    }
                }
                m_pGlobals.g_nInitMainActivity=true;
                break;
            case 12002:
                // With a range of 0 and 1, this behaves as a toggle: 0 becomes 1, and 1 or more
                // becomes 0.
                if(m_pGlobals.g_nSystemBtnLayout<1){
                    m_pGlobals.g_nSystemBtnLayout++;
                }else{
                    m_pGlobals.g_nSystemBtnLayout=0;
                }
                m_pGlobals.g_nInitMainActivity=true;
                break;
            case 12003:
                ShowTwitter();
                break;
            case 12004:
                ShowGooglePlay();
                break;
            case 12005:
                // Toggles g_nLayoutType between 0 and 1 in the same way, and raises
                // g_nInitMainActivity.
                if(m_pGlobals.g_nLayoutType<1){
                    m_pGlobals.g_nLayoutType++;
                }else{
                    m_pGlobals.g_nLayoutType=0;
                }
                m_pGlobals.g_nInitMainActivity=true;
                break;
            case 12006:
                // 1 becomes 0, and any other value becomes 1.
                if(m_pGlobals.g_nCntBtnLR==1){
                    m_pGlobals.g_nCntBtnLR=0;
                }else{
                    m_pGlobals.g_nCntBtnLR=1;
                }
                break;
            case 12007:
                // Steps 0 to 3 and then wraps to 0.
                if(m_pGlobals.g_nBigBtn<3){
                    m_pGlobals.g_nBigBtn++;
                }else{
                    m_pGlobals.g_nBigBtn=0;
                }
                break;
            case 12008:
                // 0 becomes 1, and any other value becomes 0.
                if(m_pGlobals.g_nFlashType==0){
                    m_pGlobals.g_nFlashType=1;
                }else{
                    m_pGlobals.g_nFlashType=0;
                }
                break;
            case 12009: //btnAllGame
                // Steps 0 to 3, so a value of 3 becomes 0.
                if(m_pGlobals.g_nAllGameType<3){
                    m_pGlobals.g_nAllGameType++;
                }else{
                    m_pGlobals.g_nAllGameType=0;
                }
                break;
            case 12010: //btnPlusGame
                // Steps 0 to 2, so a value of 2 becomes 0.
                if(m_pGlobals.g_nPlusGameType<2){
                    m_pGlobals.g_nPlusGameType++;
                }else{
                    m_pGlobals.g_nPlusGameType=0;
                }
                break;
            case 12011: //btnEasyGame
                // Steps 0 to 2 and wraps, like the plus-game case.
                if(m_pGlobals.g_nEasyGameType<2){
                    m_pGlobals.g_nEasyGameType++;
                }else{
                    m_pGlobals.g_nEasyGameType=0;
                }
                break;
            case 12012: //btnInputDlgType
                // Two-state toggle: 0 becomes 1, and anything else becomes 0.
                if(m_pGlobals.g_nInputDlgType==0){
                    m_pGlobals.g_nInputDlgType=1;
                }else{
                    m_pGlobals.g_nInputDlgType=0;
                }
                break;
            case 12013: //btnApprox
                // Two-state toggle, read back in updateText as 0 or non-zero.
                if(m_pGlobals.g_nApprox==0){
                    m_pGlobals.g_nApprox=1;
                }else{
                    m_pGlobals.g_nApprox=0;
                }
                break;
            case 12014:
                // Plus adds 10 ms and wraps from exactly 1000 to 0. For example, 990 becomes 1000,
                // and the next tap gives 0.
                if(m_pGlobals.g_nTapInterval==1000){
                    m_pGlobals.g_nTapInterval=0;
                }else{
                    m_pGlobals.g_nTapInterval+=10;
                }
                break;
            case 12015:
                // Minus subtracts 10 ms and wraps from 0 to 1000. For example, 10 becomes 0, and
                // the next tap gives 1000.
                if(m_pGlobals.g_nTapInterval==0){
                    m_pGlobals.g_nTapInterval=1000;
                }else{
                    m_pGlobals.g_nTapInterval-=10;
                }
                break;

            case 12016: //btnDisable10
                // Two-state toggle: 0 becomes 1, and anything else becomes 0.
                if(m_pGlobals.g_nDisable10==0){
                    m_pGlobals.g_nDisable10=1;
                }else{
                    m_pGlobals.g_nDisable10=0;
                }
                break;
            case 18001:
                // Cycles 0, 1, 2 and back to 0. Any value outside that range also resets to 0.
                if(m_pGlobals.g_nBlind==0){
                    m_pGlobals.g_nBlind=1;
                }else if(m_pGlobals.g_nBlind==1){
                    m_pGlobals.g_nBlind=2;
                }else{
                    m_pGlobals.g_nBlind=0;
                }
                break;

            // Tap on the ad placeholder image created in onCreate.
            case ActivityMain.ID_BANNER:
                ShowMyApp();
                break;

            default:
                break;
        }
        // Runs after every case, so each change is stored as soon as it is made.
        m_pGlobals.Save();

        // Called after the save so that the captions show the values just stored.
        updateText();

    }



    /**
     * Starts ActivityCustom by explicit class name without flags, so this screen stays underneath.
     * Coming back triggers onResume, which reloads Globals and redraws.
     */
    public void ShowCustomActivity(){
        Intent intent = new Intent();
        intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityCustom");
        startActivity(intent);
        m_pGlobals.g_nInitMainActivity=true;
    }

    /**
     * Starts ActivityCustomName the same way, and the return path also goes through onResume's
     * reload.
     */
    public void ShowCustomNameActivity(){
        Intent intent = new Intent();
        intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityCustomName");
        startActivity(intent);
        m_pGlobals.g_nInitMainActivity=true;
    }

    /**
     * With REORDER_TO_FRONT, an existing help screen is brought forward instead of a second one
     * being created.
     */
    public void ShowHelpActivity(){
        Intent intent = new Intent();
        intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityHelp");
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        m_pGlobals.g_nInitMainActivity=true;
    }

    /**
     * Opens the page with an ACTION_VIEW intent. startActivity throws ActivityNotFoundException if
     * no installed app can handle the link.
     */
    public void ShowTwitter(){
        Uri uri = Uri.parse("https://twitter.com/SampleDeveloper");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
        m_pGlobals.g_nInitMainActivity=true;
    }

    /**
     * Same ACTION_VIEW approach, pointed at a store listing page.
     */
    public void ShowGooglePlay(){
        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=SampleDeveloper");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
        m_pGlobals.g_nInitMainActivity=true;
    }

    /**
     * Adds the view and then stamps it with the current g_nViewID, incrementing the shared
     * counter. If the counter is at 500, for example, this view gets 500 and the next call gets
     * 501.
     */
    public void addViewID(LinearLayout linearLayout, View view){
        linearLayout.addView(view);
        view.setId(m_pGlobals.g_nViewID);
        m_pGlobals.g_nViewID++;
    }



    /**
     * Cancelling the timer stops a pending ad load from posting to a destroyed activity, and
     * destroy() releases the AdView before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        if(m_TimerAdLoad!=null) m_TimerAdLoad.cancel();
        if(m_pAdView!=null) m_pAdView.destroy();
        super.onDestroy();
    }

    /**
     * By default super.onBackPressed finishes this activity. The code then raises
     * g_nInitMainActivity, saves the settings, and brings ActivityMain to the front.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        m_pGlobals.g_nInitMainActivity=true;
        m_pGlobals.Save();

        // Drops this activity's references to the generated view tree before it finishes.
        ll = null;
        scrHll = null;

        Intent intent = new Intent();
        intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityMain");
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }



    /**
     * Reached from the banner placeholder tap; it opens a store page with ACTION_VIEW.
     */
    public void ShowMyApp(){
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.sampledeveloper.otherapp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
        m_pGlobals.g_nInitMainActivity=true;
    }






}
