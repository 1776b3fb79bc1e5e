/*
 * Builds and runs the machine-selection screen: a row of menu buttons, two rows of group tabs and
 * a scrolling list of machines, each with up to three mode buttons. The whole layout is rebuilt by
 * initMainActivity, which onCreate, onResume, group taps and the search dialog's result all call.
 * Touches on every generated view go to onTouch. onTouch uses the view ID to choose one of three
 * actions: open another screen, switch the group filter, or record the chosen machine and mode in
 * the shared Globals singleton before starting the counting screen. The same build also runs a
 * billing check, then shows a banner placeholder and loads an AdView after a delay, and may show a
 * news or rating dialog.
 */
package com.lanrirel.SlotCounter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as the touch listener for every button it creates. It also receives the search
 * text from InputSearchSpecDlg through onReturnValue.
 */
public class ActivitySelect extends Activity implements View.OnTouchListener,InputSearchSpecDlg.OnInputSearchSpecDlgListener {


    /**
     * Machine mode buttons get IDs of the form BTN_ID_BASE + row*10 + mode, so onTouch treats any
     * ID from 20000 up to 29999 as a machine button. Those IDs sit above the fixed menu IDs in the
     * 11000s.
     */
    public static final int BTN_ID_BASE = 20000;

    /**
     * Static, so it is shared by every instance. onCreate sets it, and the first onResume after
     * that clears it, so it is true only during the build that onCreate starts.
     */
    public static boolean m_nIsCreated = false;
    Activity    m_pThis = this;

    Globals 	m_pGlobals;

    //レイアウト
    RelativeLayout m_pMainRL = null;
    /**
     * Containers found inside the inflated layout. Each rebuild empties and refills them rather
     * than inflating again.
     */
    LinearLayout   m_pGroupALL;
    LinearLayout   m_pGroupBLL;
    LinearLayout   m_pScrLL;
    LinearLayout   m_pMenuLL;

    // 広告
    LinearLayout m_pAdLL;
    /**
     * Created once, the first time ads are needed. It replaces the banner image in the ad layout
     * when an ad loads, and onDestroy destroys it.
     */
    public AdView m_pAdView = null;
    ImageView    m_pAdIV = null;
    /**
     * Delays the first ad request. Any older timer is cancelled before a new one is made, and
     * onDestroy cancels it so no load runs after the AdView is destroyed.
     */
    Timer m_TimerAdLoad = null;
    /**
     * Created when the activity is constructed on the main thread, so work posted to it from the
     * Timer thread runs on the UI thread.
     */
    Handler mHandler = new Handler();

    int          nAdHeight = 50;


    /**
     * A one-shot search filter. onReturnValue sets it, initSpecLL filters by it and then resets it
     * to empty, so the next rebuild shows the normal group list again.
     */
    String       m_strSearch = "";


    /**
     * Marks this as a fresh creation before building, so the first onResume can skip a second
     * build and the rating prompt can count this start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_nIsCreated = true;
        m_pGlobals = Globals.getInstance();
        // Clearing the flag forces CheckSubScriptionV3 to start a new billing check for each new
        // instance, not to reuse an earlier result.
        m_pGlobals.m_nBillingChecked = false;
        initMainActivity();
    }

    /**
     * The pending ad-load timer is cancelled before the AdView is destroyed, so its task cannot
     * call loadAd on a destroyed view.
     */
    @Override
    public void onDestroy(){
        if(m_TimerAdLoad!=null) m_TimerAdLoad.cancel();
        if(m_pAdView!=null) m_pAdView.destroy();
        super.onDestroy();
    }
    @Override
    public void onPause(){
        super.onPause();
    }
    /** Activity初期化処理 */
    public void initMainActivity() {
        // Can run many times over the activity's life. Each run reloads shared data, refills the
        // same views, sets the content view again and rechecks billing.
        m_pGlobals = Globals.getInstance();

        //向き取得
        m_pGlobals.SetOrientation(getResources());
        m_pGlobals.setMainActivity(this);

        // Everything the list and dialogs read is loaded before any view is built. The group tabs
        // need m_pListSpecGroups, the rows need specs and their order, and ShowNews and
        // ShowRateMessage need the news and rating data.
        m_pGlobals.LoadSpecGroups();
        m_pGlobals.LoadSpecSettings();
        m_pGlobals.LoadSpecOrder();
        m_pGlobals.LoadNewsData();
        m_pGlobals.LoadNewsAssets();
        m_pGlobals.LoadBillingDatas();
        m_pGlobals.LoadOptionAllDatas();
        m_pGlobals.LoadRated();

        // R.layout.activity_selectのレイアウトを指定
        LayoutInflater inflater = getLayoutInflater();
        // The layout is inflated only on the first call. Later calls find the same containers and
        // empty them, so the rebuilt rows do not add to the old ones.
        if(m_pMainRL==null){
            m_pMainRL = (RelativeLayout)inflater.inflate(R.layout.activity_select, null);
            //上グループ
            m_pGroupALL = (LinearLayout)m_pMainRL.findViewById(R.id.GroupLayoutA);
            m_pGroupBLL = (LinearLayout)m_pMainRL.findViewById(R.id.GroupLayoutB);
            m_pScrLL    = (LinearLayout)m_pMainRL.findViewById(R.id.ScrollLayout);
            m_pMenuLL   = (LinearLayout)m_pMainRL.findViewById(R.id.set_menu);

        }else{
            //上グループ
            m_pGroupALL = (LinearLayout)m_pMainRL.findViewById(R.id.GroupLayoutA);
            // Without removeAllViews, each group tap or search would append a second full set of
            // buttons and rows.
            m_pGroupALL.removeAllViews();

            m_pGroupBLL = (LinearLayout)m_pMainRL.findViewById(R.id.GroupLayoutB);
            m_pGroupBLL.removeAllViews();

            m_pScrLL    = (LinearLayout)m_pMainRL.findViewById(R.id.ScrollLayout);
            m_pScrLL.removeAllViews();

            m_pMenuLL   = (LinearLayout)m_pMainRL.findViewById(R.id.set_menu);
            m_pMenuLL.removeAllViews();

        }

        //機種選択用メニュー
        initMenuLL(m_pMenuLL);
        // 機種選択グループA
        initGroupALL(m_pGroupALL);
        initGroupBLL(m_pGroupBLL);
        // 機種選択
        initSpecLL(m_pScrLL);

        // Calling setContentView again with the same root view is allowed and keeps the rebuilt
        // tree on screen.
        setContentView(m_pMainRL);
        // Runs after setContentView because the ad setup looks up R.id.layout_ad through
        // findViewById, which searches the current content view.
        CheckSubScriptionV3();




        // Shows at most one dialog per build: the news dialog if there is unread news, and
        // otherwise the rating prompt.
        if(ShowNews()==false){
            ShowRateMessage();
        }
    }
    /** 機種選択用メニューLLの配置 */
    private void initMenuLL(LinearLayout	pLL) {
        // Adds six buttons that look the same and differ only in label and fixed ID. onTouch uses
        // the ID to pick the screen each one opens.
        Button		pBtn;
        // 各ボタンを生成し、レイアウトに加えていく

        // 更新一覧
        {
            pBtn = new Button(getApplicationContext());
            pBtn.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
            // All six buttons have width 0 and weight 0.20, so the row is split into six equal
            // widths no matter what the total weight is.
            pBtn.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.20f));
            pBtn.setGravity(Gravity.CENTER);
            pBtn.setText("更新\n一覧");
            pBtn.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
            pBtn.setTextColor(Color.parseColor("#ffffff"));
            pBtn.setTextSize(14.0f);
            pBtn.setBackgroundResource(R.drawable.btn_gray);
            pBtn.setPadding(0, 0, 0, 0);

            // These fixed IDs must match the constants tested in onTouch. They stay below
            // BTN_ID_BASE so they are not read as machine buttons.
            pBtn.setId(11012);
            pBtn.setOnTouchListener(this);
            pLL.addView(pBtn);
        }

        // ヘルプ
        {
            pBtn = new Button(getApplicationContext());
            pBtn.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
            pBtn.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.20f));
            pBtn.setGravity(Gravity.CENTER);
            pBtn.setText("ヘルプ");
            pBtn.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
            pBtn.setTextColor(Color.parseColor("#ffffff"));
            pBtn.setTextSize(14.0f);
            pBtn.setBackgroundResource(R.drawable.btn_gray);
            pBtn.setPadding(0, 0, 0, 0);

            pBtn.setId(11008);
            pBtn.setOnTouchListener(this);
            pLL.addView(pBtn);
        }

        // 機種検索
        {
            pBtn = new Button(getApplicationContext());
            pBtn.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
            pBtn.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.20f));
            pBtn.setGravity(Gravity.CENTER);
            pBtn.setText("機種\n検索");
            pBtn.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
            pBtn.setTextColor(Color.parseColor("#ffffff"));
            pBtn.setTextSize(14.0f);
            pBtn.setBackgroundResource(R.drawable.btn_gray);
            pBtn.setPadding(0, 0, 0, 0);

            pBtn.setId(11016);
            pBtn.setOnTouchListener(this);
            pLL.addView(pBtn);
        }

        // 一括設定
        {
            pBtn = new Button(getApplicationContext());
            pBtn.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
            pBtn.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.20f));
            pBtn.setGravity(Gravity.CENTER);
            pBtn.setText("一括\n設定");
            pBtn.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
            pBtn.setTextColor(Color.parseColor("#ffffff"));
            pBtn.setTextSize(14.0f);
            pBtn.setBackgroundResource(R.drawable.btn_gray);
            pBtn.setPadding(0, 0, 0, 0);

            pBtn.setId(11013);
            pBtn.setOnTouchListener(this);
            pLL.addView(pBtn);
        }

        // 配置編集
        {
            pBtn = new Button(getApplicationContext());
            pBtn.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
            pBtn.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.20f));
            pBtn.setGravity(Gravity.CENTER);
            pBtn.setText("配置\n編集");
            pBtn.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
            pBtn.setTextColor(Color.parseColor("#ffffff"));
            pBtn.setTextSize(14.0f);
            pBtn.setBackgroundResource(R.drawable.btn_gray);
            pBtn.setPadding(0, 0, 0, 0);

            pBtn.setId(11009);
            pBtn.setOnTouchListener(this);
            pLL.addView(pBtn);
        }

        // 広告除去
        {
            pBtn = new Button(getApplicationContext());
            pBtn.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
            pBtn.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.20f));
            pBtn.setGravity(Gravity.CENTER);
            pBtn.setText("広告\n除去");
            pBtn.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
            pBtn.setTextColor(Color.parseColor("#ffffff"));
            pBtn.setTextSize(14.0f);
            pBtn.setBackgroundResource(R.drawable.btn_gray);
            pBtn.setPadding(0, 0, 0, 0);

            pBtn.setId(11010);
            pBtn.setOnTouchListener(this);
            pLL.addView(pBtn);
        }
    }
    /** 機種グループ選択Aの初期化 */
    private void initGroupALL(LinearLayout	pLL) {
        SpecGroup	pSpecGroup;
        Button		pBtn;
        int			i;
        // 各ボタンを生成し、レイアウトに加えていく

        pLL.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));

        // Groups 0 to 3 fill the upper tab row and initGroupBLL fills the lower row with groups 4
        // to 7, so m_pListSpecGroups must hold at least eight entries.
        for (i = 0; i < 4; i++) {
            // Each tab's label, text size, colours and code come from its SpecGroup. GenName turns
            // each "@" in the name into a line break.
            pSpecGroup = m_pGlobals.m_pListSpecGroups.get(i);
            // ボタンを新規作成
            pBtn = new Button(getApplicationContext());
            pBtn.setPadding(0, 0, 0, 0);
            pBtn.setGravity(Gravity.CENTER);
            pBtn.setText(GenName(pSpecGroup.m_pStrName));
            pBtn.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
            pBtn.setTextSize(pSpecGroup.m_nTextSize);
            pBtn.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.27f));

            pBtn.setTextColor(Color.parseColor(Item.TextColorCode[pSpecGroup.m_nTextColor]));
            pBtn.setBackgroundColor(Color.parseColor(Item.BGColorCode[pSpecGroup.m_nBtnColor]));

            // The group whose code matches g_nSelectedSpecGroup gets the back_white_b background,
            // and every other tab gets back_white_a. This marks the current filter.
            if (pSpecGroup.m_pStrCode.equals(m_pGlobals.g_nSelectedSpecGroup)) {
                pBtn.setBackgroundResource(R.drawable.back_white_b);
            } else {
                pBtn.setBackgroundResource(R.drawable.back_white_a);
            }

            // ViewにIDをセット
            addViewID(pLL, pBtn);
            // Keeping the button on the SpecGroup lets onTouch find the group that was tapped by
            // comparing view IDs.
            pSpecGroup.m_pBtn = pBtn;
            pSpecGroup.m_pBtn.setOnTouchListener(this);
        }
    }

    /** 機種グループ選択Bの初期化 */
    private void initGroupBLL(LinearLayout	pLL) {
        SpecGroup	pSpecGroup;
        Button		pBtn;
        int			i;
        // 各ボタンを生成し、レイアウトに加えていく


        pLL.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));

        // The lower row uses the same build as initGroupALL for list entries 4 to 7.
        for (i = 4; i < 8; i++) {
            pSpecGroup = m_pGlobals.m_pListSpecGroups.get(i);
            // ボタンを新規作成
            pBtn = new Button(getApplicationContext());
            pBtn.setPadding(0, 0, 0, 0);
            pBtn.setGravity(Gravity.CENTER);
            pBtn.setText(GenName(pSpecGroup.m_pStrName));
            pBtn.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
            pBtn.setTextSize(pSpecGroup.m_nTextSize);
            pBtn.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.27f));

            pBtn.setTextColor(Color.parseColor(Item.TextColorCode[pSpecGroup.m_nTextColor]));
            pBtn.setBackgroundColor(Color.parseColor(Item.BGColorCode[pSpecGroup.m_nBtnColor]));

            if (pSpecGroup.m_pStrCode.equals(m_pGlobals.g_nSelectedSpecGroup)) {
                pBtn.setBackgroundResource(R.drawable.back_white_b);
            } else {
                pBtn.setBackgroundResource(R.drawable.back_white_a);
            }

            // ViewにIDをセット
            addViewID(pLL, pBtn);
            pSpecGroup.m_pBtn = pBtn;
            pSpecGroup.m_pBtn.setOnTouchListener(this);
        }
    }
    /** 機種選択の初期化処理 */
    private void initSpecLL(LinearLayout	pLL) {
        LinearLayout	pLL2;
        Spec    pSpec;
        Button				pBtn;
        TextView			pTxt;
        ImageView 			pImg;
        int i;


        // i runs from 1 to size so that it can serve both as the 1-based position for GetSpecOrder
        // and, minus one, as the list index. The same i goes into each button ID.
        for (i = 1; i < m_pGlobals.m_pListSpecs.size()+1; i++) {

            // A search overrides the group filter. Every machine whose label text contains the
            // search string is shown, whatever its group or order.
            if(m_strSearch.length()>0){
                pSpec = m_pGlobals.m_pListSpecs.get(i - 1);
                if (pSpec == null) {
                    // A null entry in the spec list ends the activity and stops building rows.
                    Log.d("NULL m_pListSpecs.get", String.format("%d", i - 1));
                    finish();
                    break;
                }
                if (pSpec.m_nLabelName.contains(m_strSearch)==false) {
                    continue;
                }
            }else if (m_pGlobals.g_nSelectedSpecGroup.compareTo("お気に入り") == 0) {
                // In the "お気に入り" group, rows come from the ordered list by position i, and
                // positions with no spec are skipped. The rows therefore follow the user's chosen
                // order, not the order of m_pListSpecs.
                pSpec = m_pGlobals.GetSpecOrder(i);
                if (pSpec == null) {
                    continue;
                }
            } else {
                // In a normal group, a spec is shown only if its m_nOrder is not -1 and its group
                // code equals the selected group.
                pSpec = m_pGlobals.m_pListSpecs.get(i - 1);
                if (pSpec == null) {
                    Log.d("NULL m_pListSpecs.get", String.format("%d", i - 1));
                    finish();
                    break;
                }
                if (pSpec.m_nOrder == -1) {
                    continue;
                }
                if (m_pGlobals.g_nSelectedSpecGroup.compareTo(pSpec.m_strGroupCode) != 0) {
                    continue;
                }
            }
            // LLを新規構築
            pLL2 = new LinearLayout(getApplicationContext());

            pLL2.setOrientation(LinearLayout.HORIZONTAL);
            // Each machine row is a fixed 210 px high. It has an image on the left and a column
            // for the label and buttons on the right.
            pLL2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 210));
            pLL2.setBackgroundColor(Color.parseColor("#202020"));



            // 機種画像を新規構築
            pImg = new ImageView(getApplicationContext());
            // The image and the text column split the row 30/70 by weight. The image bitmap is
            // loaded by spec code.
            pImg.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.30f));
            pImg.setPadding(0, 0, 0, 0);

            pImg.setImageBitmap(m_pGlobals.LoadAssetsImg(pSpec.m_strCode));
            pLL2.addView(pImg);

            // LL1を添付
            {
                LinearLayout pLL1 = new LinearLayout(getApplicationContext());
                pLL1.setOrientation(LinearLayout.VERTICAL);
                // This column holds the label in its top 30% and the mode buttons in its lower
                // 70%.
                pLL1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.70f));
                pLL1.setBackgroundColor(Color.parseColor("#202020"));

                pLL2.addView(pLL1);

                // 機種ラベル文字列を新規構築
                pTxt = new TextView(getApplicationContext());
                pTxt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.3f));
                pTxt.setPadding(0, 0, 0, 0);
                pTxt.setGravity(Gravity.LEFT);
                pTxt.setText(pSpec.m_nName);
                pTxt.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
                pTxt.setTextColor(Color.parseColor(pSpec.m_nLabelColor));
                pTxt.setTextSize(pSpec.m_nLabelSize);


                // LL1を添付
                pLL1.addView(pTxt);


                // LL3を新規構築
                LinearLayout pLL3 = new LinearLayout(getApplicationContext());
                pLL3.setOrientation(LinearLayout.HORIZONTAL);
                // The mode row holds three slots. Each slot is either a button or an empty
                // TextView of the same weight, so the detail, easy and diff columns line up from
                // row to row.
                pLL3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
                pLL3.setBackgroundColor(Color.parseColor("#202020"));


                // LL1を添付
                pLL1.addView(pLL3);

                {
                    // ボタンを構築：通常
                    if (pSpec.m_nValidNomal == 1) {
                        // A detail button is shown only when m_nValidNomal is exactly 1. The
                        // button is also kept on the Spec as m_pBtnNomal.
                        pBtn = new Button(getApplicationContext());
                        pBtn.setBackgroundResource(R.drawable.btn_red);
                        pBtn.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.33f));
                        pBtn.setPadding(0, 0, 0, 0);
                        pBtn.setGravity(Gravity.CENTER);
                        pBtn.setText("詳細");
                        pBtn.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
                        pBtn.setTextColor(Color.parseColor("#000000"));
                        pBtn.setTextSize(22.0f);
                        // The last digit of the ID encodes the mode, 0 here. For example, a spec
                        // at list index 2 has i = 3, so its buttons get IDs 20030, 20031 and
                        // 20032.
                        pBtn.setId(BTN_ID_BASE + i * 10 + 0);

                        pBtn.setOnTouchListener(this);
                        pLL3.addView(pBtn);
                        pSpec.m_pBtnNomal = pBtn;
                    } else {
                        // This placeholder has the same weight as the missing button, so the other
                        // two buttons keep their positions.
                        pTxt = new TextView(getApplicationContext());
                        pTxt.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.33f));
                        pTxt.setPadding(0, 0, 0, 0);
                        pTxt.setGravity(Gravity.CENTER);
                        pTxt.setText("");
                        pLL3.addView(pTxt);
                    }


                    // ボタンを構築：かんたん
                    if (pSpec.m_nValidEasy == 1) {
                        pBtn = new Button(getApplicationContext());

                        pBtn.setBackgroundResource(R.drawable.btn_blue);
                        pBtn.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.33f));
                        pBtn.setPadding(0, 0, 0, 0);
                        pBtn.setGravity(Gravity.CENTER);
                        pBtn.setText("簡易");
                        pBtn.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
                        pBtn.setTextColor(Color.parseColor("#000000"));
                        pBtn.setTextSize(22.0f);
                        // Mode 1 is the easy counter. onTouch reads it back as 20031 % 10 = 1 for
                        // a row with i = 3.
                        pBtn.setId(BTN_ID_BASE + i * 10 + 1);

                        pBtn.setOnTouchListener(this);
                        pLL3.addView(pBtn);
                        pSpec.m_pBtnEasy = pBtn;
                    } else {
                        pTxt = new TextView(getApplicationContext());
                        pTxt.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.33f));
                        pTxt.setPadding(0, 0, 0, 0);
                        pTxt.setGravity(Gravity.CENTER);
                        pTxt.setText("");
                        pLL3.addView(pTxt);
                    }


                    // ボタンを構築：差枚
                    if (pSpec.m_nValidSamai == 1) {
                        pBtn = new Button(getApplicationContext());

                        pBtn.setBackgroundResource(R.drawable.btn_green);
                        // This slot has weight 0.34, so the three weights 0.33, 0.33 and 0.34 add
                        // up to exactly 1.
                        pBtn.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.34f));
                        pBtn.setPadding(0, 0, 0, 0);
                        pBtn.setGravity(Gravity.CENTER);
                        pBtn.setText("差枚");
                        pBtn.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
                        pBtn.setTextColor(Color.parseColor("#000000"));
                        pBtn.setTextSize(22.0f);
                        // Mode 2 is the diff screen. onTouch treats mode 2 specially by resetting
                        // and saving diff data first.
                        pBtn.setId(BTN_ID_BASE + i * 10 + 2);

                        pBtn.setOnTouchListener(this);
                        pLL3.addView(pBtn);
                        pSpec.m_pBtnSamai = pBtn;
                    } else {
                        pTxt = new TextView(getApplicationContext());
                        pTxt.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.34f));
                        pTxt.setPadding(0, 0, 0, 0);
                        pTxt.setGravity(Gravity.CENTER);
                        pTxt.setText("");
                        pLL3.addView(pTxt);
                    }
                }
            }

            // LLを添付
            pLL.addView(pLL2);

            // 下部の空白エリア設置
            {
                // A 5 px empty strip under each row separates the rows visually.
                pTxt = new TextView(getApplicationContext());
                pTxt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5));
                pTxt.setPadding(0, 0, 0, 0);
                pTxt.setGravity(Gravity.CENTER);
                pTxt.setText("");
                pTxt.setTextSize(1.0f);
                pLL.addView(pTxt);

            }
        }

        // The empty-favourites hint appears only in the favourites group with no active search,
        // and only when getFavoriteSpecCount returns 0.
        if(m_strSearch.length()==0){
            if (m_pGlobals.g_nSelectedSpecGroup.compareTo("お気に入り") == 0) {
                if (m_pGlobals.getFavoriteSpecCount() == 0) {
                    pTxt = new TextView(getApplicationContext());
                    pTxt.setTextColor(Color.parseColor("#FFFFFF"));
                    pTxt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    pTxt.setPadding(0, 0, 0, 0);
                    pTxt.setGravity(Gravity.LEFT);
                    pTxt.setText("お気に入り登録機種がありません。\n下部の「配置編集」ボタンからお気に入り追加操作できます。");
                    pTxt.setTextSize(14.0f);
                    pLL.addView(pTxt);
                }
            }
        }
        // The search is cleared here, so the search filter applies to this build only.
        m_strSearch = "";
    }


    /**
     * onCreate has already built the screen, so the first resume after it only clears
     * m_nIsCreated. Later resumes rebuild when the shared state asks for it.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Later resumes have m_nIsCreated false, so ShowRateMessage during those rebuilds returns
        // at once. The boot count therefore moves only once per creation.
        if(m_nIsCreated==true){
            m_nIsCreated = false;
        }else{

            if(m_pGlobals==null){
                m_pGlobals = Globals.getInstance();
                //向き取得
                m_pGlobals.SetOrientation(getResources());
            }
            // If Globals no longer points to a main activity, this instance registers itself and
            // rebuilds the screen.
            if(m_pGlobals.m_pMainActivity==null){
                m_pGlobals.setMainActivity(this);
                initMainActivity();
            }

            // g_nInitMainActivity asks for a rebuild on return. ShowMyApp sets it before leaving
            // for an external page.
            if(m_pGlobals.g_nInitMainActivity==true){
                initMainActivity();
            }
        }

    }

    /**
     * Buttons are handled on ACTION_UP. The banner ImageView is handled on ACTION_DOWN because it
     * is not clickable: returning false on its DOWN means it gets no later events. The method
     * returns false for every event, so buttons keep their default press handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        Spec    pSpec;
        switch (event.getAction()) {
            // All button actions run on release, so a press that turns into a scroll is still seen
            // by the ScrollView first.
            case MotionEvent.ACTION_UP:
                // With ID 20031, for example, GetSpecBtnID resolves the machine, and 20031 % 10 =
                // 1 selects the easy mode.
                if(id >= BTN_ID_BASE && id < BTN_ID_BASE+10000){
                    pSpec = m_pGlobals.GetSpecBtnID(id);
                    if (pSpec != null) {
                        // Shared state is reset before the new machine code, spec and mode are
                        // stored. The next screen then starts from the selected machine only.
                        m_pGlobals.ResetActivity();
                        m_pGlobals.g_strSpecCode = pSpec.m_strCode;
                        m_pGlobals.g_pSelectedSpec = pSpec;

                        m_pGlobals.g_nMode = id % 10;

                        // Every data file name is "<spec code>_<mode name>" plus a fixed suffix.
                        // For code X with mode name M this gives "X_MSettings.csv", "X_MDatas.csv"
                        // and so on, so each machine and mode pair keeps its own files.
                        String strSpecCode = String.format("%s_%s",pSpec.m_strCode,Globals.g_pModeName[m_pGlobals.g_nMode]);
                        Globals.strFileNameSettings  = String.format("%sSettings.csv",strSpecCode);
                        Globals.strFileNameDatas     = String.format("%sDatas.csv",strSpecCode);
                        Globals.strFileNameCntDatas  = String.format("%sCntDatas.csv",strSpecCode);
                        Globals.strFileNameGroups    = String.format("%sGroups.csv",strSpecCode);
                        Globals.strFileNameHelp      = String.format("%sHelp.csv",strSpecCode);
                        Globals.strFileNameZone      = String.format("%sZone.csv",strSpecCode);
                        Globals.strFileNameNotice    = String.format("%sNotice.csv",strSpecCode);
                        Globals.strFileNameCopyDatas  = String.format("%sCopyData.csv",strSpecCode);

                        m_pGlobals.g_nSaveSpec = true;

                        // 次画面へ遷移
                        Intent intent = new Intent();
                        // Mode 2 resets the diff data and saves it before opening a diff screen.
                        // The spec code picks the screen: a code containing "Pulsar" wins, then
                        // one containing "Hana", and otherwise the generic diff screen is used.
                        if(m_pGlobals.g_nMode==2){
                            m_pGlobals.ResetSamai();
                            m_pGlobals.SaveSamai();

                            if(m_pGlobals.g_strSpecCode.contains("Pulsar")==true){
                                intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivitySamaiPulsar");
                            }else if(m_pGlobals.g_strSpecCode.contains("Hana")==true){
                                intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivitySamaiHana");
                            }else{
                                intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivitySamai");
                            }
                        }else{
                            // The other modes open ActivityMain after clearing
                            // g_nFromSamaiActivity.
                            m_pGlobals.g_nFromSamaiActivity = false;
                            intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityMain");
                        }
                        startActivity(intent);
                    }
                }else  if (id == 11008){

                    // 次画面へ遷移
                    Intent intent = new Intent();
                    intent.setClassName( "com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivitySelectHelp");
                    // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the help
                    // screen forward instead of stacking a new one. The other menu screens use the
                    // same flag.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);

                }else  if (id == 11009){

                    // 次画面へ遷移
                    Intent intent = new Intent();
                    intent.setClassName( "com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityCustomSpec");
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);

                }else  if (id == 11010){

                    // 次画面へ遷移
                    Intent intent = new Intent();
                    intent.setClassName( "com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityShop");
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);

                }else  if (id == 11012){

                    // 次画面へ遷移
                    Intent intent = new Intent();
                    intent.setClassName( "com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityUpdateHelp");
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);

                }else  if (id == 11013){

                    // 次画面へ遷移
                    Intent intent = new Intent();
                    intent.setClassName( "com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityOptionAll");
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }else  if (id == 11016){
                    // The search dialog sends its text back through onReturnValue, which stores it
                    // and rebuilds the list.
                    InputSearchSpecDlg.newInstance(0,"").show(getFragmentManager(), "");
                }else {
                    int i;
                    SpecGroup pSpecGroup;
                    // Any other ID is checked against the group tab buttons. Null groups and
                    // groups with no button are skipped.
                    int nGroupCount = m_pGlobals.m_pListSpecGroups.size();
                    for (i = 0; i < nGroupCount; i++) {
                        pSpecGroup = m_pGlobals.m_pListSpecGroups.get(i);

                        if (pSpecGroup == null) {
                            continue;
                        }
                        if (pSpecGroup.m_pBtn == null) {
                            continue;
                        }
                        if (pSpecGroup.m_pBtn.getId() == id) {
                            m_pGlobals.g_nSelectedSpecGroup = pSpecGroup.m_pStrCode;
                            initMainActivity();
                            // A matching tab selects that group and rebuilds the whole screen. The
                            // method returns at once because the old buttons have just been
                            // replaced.
                            return false;
                        }
                    }
                }
                break;
            // Only the banner image is handled here. ActivityMain.ID_BANNER is the ID given to
            // m_pAdIV.
            case MotionEvent.ACTION_DOWN:
                if (id == ActivityMain.ID_BANNER){
                    ShowMyApp();
                }
                break;
        }
        // Returning false lets clickable buttons keep their normal touch handling.
        return false;
    }

    public void CheckSubScriptionV2(){
    }
    /**
     * Shows no ads when CheckBilling reports an active purchase. Otherwise, the first time it
     * starts an asynchronous subscription check, and once IsNotSubscription has set
     * m_nBillingChecked it goes straight to the ad setup.
     */
    public void CheckSubScriptionV3(){
        //課金チェック
        if(m_pGlobals.CheckBilling()==true){
            return;
        }

        if(m_pGlobals.m_nBillingChecked==false){
            // Only one billing connection is kept. A leftover one is disconnected and dropped
            // before a new check starts.
            if (m_MyBillingImpl != null) {
                m_MyBillingImpl.disconnect();
                m_MyBillingImpl = null;
            }
            m_MyBillingImpl = new MyBillingImpl();
            m_MyBillingImpl.checkSubscription(this);
        }else{
            Log.d("ActivityMain", "listID==NULL");
            // This branch runs the same ad setup as IsNotSubscription.
            m_pAdLL = (LinearLayout) findViewById(R.id.layout_ad);
            m_pAdLL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            //向き取得
            m_pGlobals.SetOrientation(getResources());

            m_pAdLL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // The banner image is created only once and stays in the ad layout across rebuilds.
            // Its height is g_nAdHeight dp converted to pixels, so 50 dp at density 2.0 gives 100
            // px.
            if(m_pAdIV ==null){
                m_pAdIV = new ImageView(getApplicationContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(m_pGlobals.g_nAdHeight * m_pThis.getResources().getDisplayMetrics().density));

                m_pAdIV.setLayoutParams(layoutParams);
                m_pAdIV.setPadding(0, 0, 0, 0);

                m_pAdIV.setImageBitmap(m_pGlobals.LoadAssetsImgA("banner.png"));
                m_pAdIV.setId(ActivityMain.ID_BANNER);

                m_pAdIV.setOnTouchListener((View.OnTouchListener) m_pThis);
                m_pAdLL.addView(m_pAdIV);
            }

            //AdViewの作成
            if(m_pAdView==null){
                // The AdView is made once but not added to the layout yet. onAdLoaded later swaps
                // it in for the banner image.
                m_pAdView = new AdView(m_pThis);
                m_pAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                m_pAdView.setAdSize(Globals.adBannerSize);
                m_pAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                Log.d("ActivitySelect", "m_pAdView " + m_pAdView.getLayoutParams().width);
                Log.d("ActivitySelect", "m_pAdView " + m_pAdView.getLayoutParams().height);

                // The first ad request is sent 2000 ms after setup by TimerTaskAdLoad. Any earlier
                // timer is cancelled first, so only one request is pending.
                int TIME_AD = 2 * 1000;
                if(m_TimerAdLoad!=null){
                    m_TimerAdLoad.cancel();
                    m_TimerAdLoad = null;
                }
                m_TimerAdLoad = new Timer();
                m_TimerAdLoad.schedule(new TimerTaskAdLoad(), TIME_AD);

                // When an ad arrives, the ad layout is emptied and given the AdView, which
                // replaces the banner image in that layout.
                m_pAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        m_pAdLL = (LinearLayout) findViewById(R.id.layout_ad);
                        m_pAdLL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        m_pAdLL.removeAllViews();
                        m_pAdLL.addView(m_pAdView);
                    }
                });
            }
        }
    }

    /**
     * Holds the billing check that is running or finished. CheckSubScriptionV3 disconnects it
     * before replacing it.
     */
    MyBillingImpl m_MyBillingImpl;

    /**
     * Sets up the banner image and a delayed AdView, then sets m_nBillingChecked. After that,
     * later calls to CheckSubScriptionV3 do this same setup without a new billing check.
     */
    public void IsNotSubscription(){
        Log.d("ActivityMain", "listID==NULL");
        m_pAdLL = (LinearLayout) findViewById(R.id.layout_ad);

        //向き取得
        m_pGlobals.SetOrientation(getResources());

        m_pAdLL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        if(m_pAdIV ==null){
            m_pAdIV = new ImageView(getApplicationContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(m_pGlobals.g_nAdHeight * m_pThis.getResources().getDisplayMetrics().density));

            m_pAdIV.setLayoutParams(layoutParams);
            m_pAdIV.setPadding(0, 0, 0, 0);

            m_pAdIV.setImageBitmap(m_pGlobals.LoadAssetsImgA("banner.png"));
            m_pAdIV.setId(ActivityMain.ID_BANNER);

            m_pAdIV.setOnTouchListener((View.OnTouchListener) m_pThis);
            m_pAdLL.addView(m_pAdIV);
        }

        //AdViewの作成
        if(m_pAdView==null){
            m_pAdView = new AdView(m_pThis);
            m_pAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            m_pAdView.setAdSize(Globals.adBannerSize);
            m_pAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            Log.d("ActivitySelect", "m_pAdView " + m_pAdView.getLayoutParams().width);
            Log.d("ActivitySelect", "m_pAdView " + m_pAdView.getLayoutParams().height);

            int TIME_AD = 2 * 1000;
            if(m_TimerAdLoad!=null){
                m_TimerAdLoad.cancel();
                m_TimerAdLoad = null;
            }
            m_TimerAdLoad = new Timer();
            m_TimerAdLoad.schedule(new TimerTaskAdLoad(), TIME_AD);

            m_pAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    m_pAdLL = (LinearLayout) findViewById(R.id.layout_ad);
                    m_pAdLL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    m_pAdLL.removeAllViews();
                    m_pAdLL.addView(m_pAdView);
                }

                public void onAdFailedToLoad(int errorCode) {
                    // Only logs the error code. The banner image stays in place when no ad loads.
                    Log.d("onAdFailedToLoad", "onAdFailedToLoad " + errorCode);
                }
            });
        }

        // Recording that billing was checked stops each rebuild from starting another billing
        // connection.
        m_pGlobals.m_nBillingChecked = true;
    }

    /**
     * Opens a store page in an external app and asks for a full rebuild on the next onResume.
     */
    public void ShowMyApp(){
        Uri uriUrl = Uri.parse("https://play.google.com/store/apps/details?id=com.Lanrirel.PhysicsPusher");
        startActivity(new Intent(Intent.ACTION_VIEW, uriUrl));
        m_pGlobals.g_nInitMainActivity = true;
    }

    /**
     * Returns true only when it showed the dialog, so that initMainActivity skips the rating
     * prompt on that build.
     */
    public boolean ShowNews(){
        if(m_pGlobals.g_nNewsVerAssets > m_pGlobals.g_nNewsVer){

            // SaveNews is called before the dialog is shown. The close button does nothing beyond
            // dismissing the dialog.
            m_pGlobals.SaveNews();
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            ScrollView scrollView = new ScrollView(this);
            TextView textView = new TextView(this);
            textView.setText(m_pGlobals.m_pStrNews);
            textView.setTextSize(16.0f);
            textView.setTextColor(Color.parseColor("#000000"));
            scrollView.addView(textView);

            dialog.setView(scrollView);
            dialog.setNegativeButton("閉じる", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dialog.create();
            dialog.show();
            return true;
        }


        return false;
    }

    /**
     * Counts starts until the threshold and then asks for a rating until the user answers. It does
     * nothing on rebuilds that did not start from onCreate, or once g_nRated is non-zero.
     */
    public void ShowRateMessage(){
        if(m_nIsCreated==false){
            return;
        }
        // Each counted start is saved at once, so the count carries across launches even when the
        // threshold is not yet reached.
        if(m_pGlobals.g_nRated == 0){
            m_pGlobals.g_nBootCnt++;
            m_pGlobals.SaveRated();
            // While g_nBootCnt is below BOOT_CNT_SHOW, no dialog is shown.
            if(m_pGlobals.g_nBootCnt < m_pGlobals.BOOT_CNT_SHOW) {
                return;
            }

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            ScrollView scrollView = new ScrollView(this);
            TextView textView = new TextView(this);
            textView.setText("いつもご愛用頂きありがとうございます。もしよろしければご評価、よく利用する機種・使い勝手の感想等頂けますと幸いです。");
            textView.setTextSize(16.0f);
            textView.setTextColor(Color.parseColor("#000000"));
            scrollView.addView(textView);

            dialog.setView(scrollView);
            // Either answer sets g_nRated to 1 and saves it, which stops all later prompts. This
            // button also opens the app's store page. If the dialog is dismissed without a button,
            // g_nRated stays 0 and the prompt returns on the next creation.
            dialog.setPositiveButton("評価する", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    m_pGlobals.g_nRated = 1;
                    m_pGlobals.SaveRated();
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.lanrirel.SlotCounter");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));

                }
            });
            dialog.setNegativeButton("既に評価済", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    m_pGlobals.g_nRated = 1;
                    m_pGlobals.SaveRated();
                }
            });
            dialog.create();
            dialog.show();
            return ;
        }


    }


    /** Nameの整形(「@」の処理) */
    public String GenName(String pStrCode) {
        // Turns each "@" in a name into a line break. For example, "AB@CD" becomes "AB\nCD" and a
        // null name returns null. split with limit 0 drops trailing empty parts, so "AB@" gives
        // just "AB".
        int i;
        if (pStrCode == null) {
            return null;
        }

        StringBuilder pStr = new StringBuilder();
        String ppStr[] = pStrCode.split("@", 0);

        for (i = 0; i < ppStr.length; i++) {
            pStr.append(ppStr[i]);
            if (i != ppStr.length - 1) {
                pStr.append("\n");
            }
        }

        return new String(pStr);
    }

    /** 指定ViewにIDを与えて、IDの整理(最大値以上になったらもう一度1から割り振る) */
    public void addViewID(LinearLayout pLL, View pView) {
        // The view is added before its ID is set. The ID comes from the shared counter g_nViewID,
        // which is then advanced.
        pLL.addView(pView);
        pView.setId(m_pGlobals.g_nViewID);

        m_pGlobals.g_nViewID++;

        // Once the counter reaches g_nMaxViewID it goes back to 1. If g_nMaxViewID is 100, the
        // view that gets ID 99 moves the counter to 100, so it is reset and the next view gets ID
        // 1.
        if (m_pGlobals.g_nViewID >= m_pGlobals.g_nMaxViewID) {
            m_pGlobals.g_nViewID = 1;
        }
    }

   /**
    * Back ends this screen directly.
    */
   @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Receives the search text from InputSearchSpecDlg and rebuilds. initSpecLL filters by the
     * text once and then clears it.
     */
    @Override
    public void onReturnValue(int mode,String strVal) {
        m_strSearch = strVal;
        Log.d("onReturnValue search:",m_strSearch);
        initMainActivity();
    }

    /**
     * Runs on the Timer's background thread. It posts the ad request to mHandler so that loadAd
     * and the background changes run on the UI thread.
     */
    public class TimerTaskAdLoad extends TimerTask {
        @Override
        public void run() {
            mHandler.post(new Runnable() {
                public void run() {
                    m_pAdView.loadAd(new AdRequest.Builder().build());
                    // The background is set twice in a row, and the last call leaves it
                    // transparent.
                    m_pAdView.setBackgroundColor(Color.BLACK);
                    m_pAdView.setBackgroundColor(Color.TRANSPARENT);
                    Log.d("debug", "adリクエストした");
                }
            });
        }
    }
}
