/*
 * Runs the counting screen. onCreate loads the selected spec's data, and build() turns the shown
 * counters in Globals.m_pListItems into rows whose views are cached on each Item; refreshAll()
 * then rewrites every text from the Item fields. Each button id encodes the Item's m_nID and the
 * part tapped. onClick, onLongClick and the dialog callback decode these ids, change counts
 * through AddCount, SetGames or onReturnValue, and end in Changed, which saves and refreshes.
 * g_nInitMainActivity is the shared signal: other screens set it, and onResume then reloads the
 * options and rebuilds instead of refreshing.
 */
package com.lanrirel.SlotCounter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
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

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The count screen, modes 0 詳細 and 1 簡易. Started by ActivitySelect with the selected spec's file
 * names set in Globals; it loads the spec, shows a row per counter as the per-spec options say,
 * keeps every count in the spec's CntDatas file and leads to the guess, compare, option, help and
 * zone screens, which all return here.
 */
public class ActivityMain extends Activity implements View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener, InputValueDlg.OnInputValueDlgListener, InputNumValueDlg.OnInputValueDlgListener {

    static final String PKG = "com.lanrirel.SlotCounter";

    // Fixed ids, routed in onClick. 14001 is the banner, as on the other screens.
    static final int ID_GUESS = 15001, ID_COMPARE = 15002, ID_COMPARE2 = 15003, ID_OPTION = 15004;
    static final int ID_HELP = 15005, ID_ZONE = 15006, ID_RESET = 15007, ID_BACK = 15008;
    static final int ID_BLIND = 15011, ID_PLUS10 = 15012, ID_BANNER = 14001;
    /** A 状態 tab: ID_TAB + its index in m_pListItemGroups. */
    static final int ID_TAB = 16000;
    /** A counter's view: ID_ITEM + item index * 100 + one of the P_ parts. */
    static final int ID_ITEM = 30000;
    static final int P_NAME = 0, P_CNT = 1, P_PLUS = 2, P_MINUS = 3, P_START = 4, P_TOTAL = 5, P_ADD = 6, P_INPUT = 7;
    /**
     * A digit column adds its index d (0 to 4) to these bases, so the ＋ parts are 10 to 14 and the
     * － parts 20 to 24.
     */
    static final int P_DIGIT_PLUS = 10, P_DIGIT_MINUS = 20;
    /** Direct-input dialog ids: kind * 1000 + item index. */
    static final int DLG_CNT = 0, DLG_START = 1, DLG_TOTAL = 2, DLG_ADD = 3;
    static final String DLG_TAG = "ActivityMainInput";

    /**
     * BLIND_SHOW_MS is how long a tap reveals the numbers under 目隠し mode 2; FLASH_MS is how long
     * the background flash lasts.
     */
    static final int BLIND_SHOW_MS = 1500;
    static final int FLASH_MS = 150;

    Globals m_pGlobals;
    RelativeLayout m_pMainRL = null;
    LinearLayout m_pTabLL, m_pToolLL, m_pScrLL, m_pMenuLL;
    Button m_pBtnPlus10;

    /**
     * The selected 状態 tab's index; SelectedGroup resets it to 0 when there are fewer groups.
     */
    int m_nTab = 0;
    /**
     * The ＋/－ step is 10 while this is set and 1 otherwise; build clears it when g_nDisable10
     * removes the toggle.
     */
    boolean m_bPlus10 = false;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL on 数値表示.
     */
    boolean m_bBlindHeld = false;
    /**
     * uptimeMillis up to which mode 2 keeps the numbers shown after a tap.
     */
    long m_nShowUntil = 0;
    /**
     * -1 until the first accepted tap, so the first tap is never dropped.
     */
    long m_nLastTap = -1;

    // 広告
    MyBillingImpl m_MyBillingImpl;
    public AdView m_pAdView = null;
    ImageView m_pAdIV = null;
    Handler mHandler = new Handler();
    /**
     * One shared Runnable, so Changed can cancel a pending refresh before it posts a new one.
     */
    final Runnable m_pRefresh = this::refreshAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_pGlobals = (Globals) getApplication();
        // 初期化用アクティビティに飛ばす: nothing to count without a selected spec.
        if (m_pGlobals.m_pMainActivity == null || m_pGlobals.g_pSelectedSpec == null) {
            toSelect(true);
            return;
        }
        m_pGlobals.SetOrientation(getResources());
        // Spec data is loaded before build, because build reads the items and their options.
        m_pGlobals.LoadSpecData();
        m_pMainRL = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_main, null);
        build();
        setContentView(m_pMainRL);
        // Cleared after the first build, so the onResume that directly follows onCreate only
        // refreshes.
        m_pGlobals.g_nInitMainActivity = false;
        CheckBilling();
        ShowFirstMessage();
    }

    /** Rebuilds after the option screens (Load re-reads the options), else refreshes the texts. */
    @Override
    protected void onResume() {
        super.onResume();
        // Null when onCreate returned early and handed over to ActivitySelect; no views exist
        // then.
        if (m_pMainRL == null) {
            return;
        }
        if (m_pGlobals.g_nInitMainActivity) {
            m_pGlobals.g_nInitMainActivity = false;
            // Load re-reads the options, so the rebuilt rows follow changes made on the option
            // screens.
            m_pGlobals.Load();
            build();
        } else {
            refreshAll();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending flash resets, blind refreshes and the delayed ad load, so none of them
        // runs after the views are gone.
        mHandler.removeCallbacksAndMessages(null);
        if (m_pAdView != null) {
            m_pAdView.destroy();
        }
        if (m_MyBillingImpl != null) {
            m_MyBillingImpl.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        toSelect(false);
    }

    void toSelect(boolean bInit) {
        if (bInit) {
            // With bInit set, the next onResume of ActivityMain reloads and rebuilds.
            m_pGlobals.g_nInitMainActivity = true;
        }
        Intent intent = new Intent();
        intent.setClassName(PKG, PKG + ".ActivitySelect");
        // REORDER_TO_FRONT reuses an existing ActivitySelect; finish then removes this screen from
        // the stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    void start(String strName) {
        Intent intent = new Intent();
        intent.setClassName(PKG, PKG + "." + strName);
        // No flags are set, so this screen stays underneath and its onResume runs when the
        // sub-screen closes.
        startActivity(intent);
    }

    /** The spec's first-use message for the mode, once per spec and mode. */
    void ShowFirstMessage() {
        Spec pSpec = m_pGlobals.g_pSelectedSpec;
        // Mode 0 uses the _N message and mode 1 the _E message; any other mode has no message.
        String strMsg = m_pGlobals.g_nMode == 0 ? pSpec.m_strMessageFirst_N : m_pGlobals.g_nMode == 1 ? pSpec.m_strMessageFirst_E : null;
        // The key is built only from SpecKey() and a fixed suffix.
        String strKey = m_pGlobals.SpecKey() + "FirstMessageShown";
        if (strMsg == null || strMsg.isEmpty() || m_pGlobals.m_pPrefs.getBoolean(strKey, false)) {
            return;
        }
        // The flag is stored before the dialog shows, so the message appears only once even if the
        // dialog is never closed.
        m_pGlobals.m_pPrefs.edit().putBoolean(strKey, true).apply();
        new AlertDialog.Builder(this).setTitle(pSpec.m_nName).setMessage(m_pGlobals.GenName(strMsg))
                .setPositiveButton("閉じる", null).show();
    }

    // ─── 画面構築 ───

    int dp(int n) {
        // For example, at density 2.0 dp(50) is 100 pixels; the cast drops any fraction.
        return (int) (n * getResources().getDisplayMetrics().density);
    }

    /** The tabs' group when 状態別 is on (only where the spec allows it), else null. */
    ItemGroup SelectedGroup() {
        Globals g = m_pGlobals;
        // Tabs appear only when both settings equal 1 and at least one group exists.
        if (g.g_nLayoutTypeSetting != 1 || g.g_nLayoutType != 1 || g.m_pListItemGroups.isEmpty()) {
            return null;
        }
        if (m_nTab >= g.m_pListItemGroups.size()) {
            m_nTab = 0;
        }
        return g.m_pListItemGroups.get(m_nTab);
    }

    /** Builds tabs, tool bar, a row per shown counter and the menu from the current options. */
    void build() {
        Globals g = m_pGlobals;
        m_pTabLL = m_pMainRL.findViewById(R.id.GroupLayoutA);
        m_pToolLL = m_pMainRL.findViewById(R.id.GroupLayoutB);
        m_pScrLL = m_pMainRL.findViewById(R.id.ScrollLayout);
        m_pMenuLL = m_pMainRL.findViewById(R.id.set_menu);
        m_pTabLL.removeAllViews();
        m_pToolLL.removeAllViews();
        m_pScrLL.removeAllViews();
        m_pMenuLL.removeAllViews();
        m_pBtnPlus10 = null;
        for (Item pItem : g.m_pListItems) {
            // Old view references are cleared so refreshAll, which skips null views, never writes
            // into the discarded layout.
            pItem.m_pBtnName = pItem.m_pBtnCnt = pItem.m_pBtnPlus = pItem.m_pBtnMinus = null;
            pItem.m_pBtnStartG = pItem.m_pBtnTotalG = null;
            pItem.m_pTvAve = null;
            pItem.m_pBtnPlusDirect = pItem.m_pBtnMinusDirect = null;
            pItem.m_pTvDirect = null;
            if (g.g_nMode == 1) {
                // In mode 1 each item's digit values are derived again before the rows are built.
                pItem.SetNumDirect();
            }
        }

        // 状態タブ
        ItemGroup pSelected = SelectedGroup();
        for (ItemGroup pGroup : g.m_pListItemGroups) {
            // Cleared so that a layout without tabs keeps no old tab buttons.
            pGroup.m_pBtn = null;
        }
        if (pSelected != null) {
            for (int i = 0; i < g.m_pListItemGroups.size(); i++) {
                ItemGroup pGroup = g.m_pListItemGroups.get(i);
                Button pBtn = NewButton(g.GenName(pGroup.m_pStrName), ID_TAB + i, pGroup.m_nTextSize, Item.TextColorCode[pGroup.m_nTextColor], 1f);
                pBtn.setBackgroundResource(pGroup == pSelected ? R.drawable.back_white_b : R.drawable.back_white_a);
                pGroup.m_pBtn = pBtn;
                m_pTabLL.addView(pBtn);
            }
        }

        // 数値表示・＋10切替
        if (g.g_nBlind != 0) {
            Button pBtn = NewButton("数値表示", ID_BLIND, 14, "#FFFFFF", 1f);
            // The button has no click listener; onTouch drives it and returns false, so the
            // button's own pressed handling still runs.
            pBtn.setOnClickListener(null);
            pBtn.setOnTouchListener(this);
            m_pToolLL.addView(pBtn);
        }
        if (g.g_nDisable10 == 0) {
            m_pBtnPlus10 = NewButton(m_bPlus10 ? "＋１０" : "＋１", ID_PLUS10, 14, "#FFFFFF", 1f);
            m_pToolLL.addView(m_pBtnPlus10);
        } else {
            // Without the toggle the step must return to 1.
            m_bPlus10 = false;
        }

        // カウンター
        List<Item> pRows = new ArrayList<>();
        for (Item pItem : g.m_pListItems) {
            // A counter belongs to the selected tab by its default name or its current name, so
            // renaming it does not remove it from its tab.
            if (pItem.m_nValid == 1 && pItem.m_nOrder > 0 && (pSelected == null
                    || pSelected.m_pListItemName.contains(pItem.m_pStrNameDefault) || pSelected.m_pListItemName.contains(pItem.m_pStrName))) {
                pRows.add(pItem);
            }
        }
        // Rows follow m_nOrder, the order set in ActivityCustom.
        pRows.sort(Comparator.comparingInt(pItem -> pItem.m_nOrder));
        for (Item pItem : pRows) {
            m_pScrLL.addView(BuildRow(pItem));
        }

        // 機能ボタン: fixed at the bottom, or at the end of the scroll
        LinearLayout pHost = g.g_nSystemBtnLayout == 1 ? m_pScrLL : m_pMenuLL;
        String[] pNames = {"判別", "比較", "比較2", "設定", "ヘルプ", "ゾーン", "リセット", "戻る"};
        int[] pIds = {ID_GUESS, ID_COMPARE, ID_COMPARE2, ID_OPTION, ID_HELP, ID_ZONE, ID_RESET, ID_BACK};
        LinearLayout pLine = null;
        for (int i = 0; i < pNames.length; i++) {
            // A new line starts every four buttons, so the eight buttons form two lines of four,
            // each dp(50) high.
            if (i % 4 == 0) {
                pLine = new LinearLayout(this);
                pLine.setOrientation(LinearLayout.HORIZONTAL);
                pLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
                pHost.addView(pLine);
            }
            pLine.addView(NewButton(pNames[i], pIds[i], 14, "#FFFFFF", 1f));
        }
        // The new views start empty, and refreshAll fills in their texts.
        refreshAll();
    }

    Button NewButton(String strText, int nId, int nTextSize, String strColor, float fWeight) {
        Button pBtn = new Button(this);
        pBtn.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, fWeight));
        pBtn.setPadding(0, 0, 0, 0);
        pBtn.setGravity(Gravity.CENTER);
        pBtn.setAllCaps(false);
        pBtn.setText(strText);
        pBtn.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        pBtn.setTextSize(nTextSize);
        pBtn.setTextColor(Color.parseColor(strColor));
        pBtn.setBackgroundResource(R.drawable.btn_gray);
        pBtn.setId(nId);
        pBtn.setOnClickListener(this);
        return pBtn;
    }

    /** How a counter is entered; see BuildRow. */
    static final int KIND_PLUSMINUS = 0, KIND_STARTNOW = 1, KIND_PLUSINPUT = 2, KIND_EASYDIGITS = 3, KIND_EASYDIALOG = 4, KIND_BONUSTOTAL = 5;

    int Kind(Item pItem) {
        Globals g = m_pGlobals;
        int nType = pItem.m_nType;
        // The first matching rule wins. For example, a TYPE_TOTALGAME item in mode 1 gets
        // KIND_EASYDIGITS with g_nEasyGameType 0, KIND_EASYDIALOG with 1, and falls through to
        // KIND_PLUSMINUS with 2.
        if (nType == Item.TYPE_TOTALGAME && g.g_nMode == 0 && g.g_nAllGameType != 2) {
            return KIND_STARTNOW;
        }
        if (nType == Item.TYPE_TOTALGAME && g.g_nMode == 1 && g.g_nEasyGameType != 2) {
            return g.g_nEasyGameType == 0 ? KIND_EASYDIGITS : KIND_EASYDIALOG;
        }
        if (nType == Item.TYPE_TOTALGAME_PLUS && g.g_nPlusGameType != 1) {
            return KIND_PLUSINPUT;
        }
        if (nType == Item.TYPE_FLAG_C && g.g_nBonusCntTypeSetting == 1 && g.g_nBonusCntType == 1) {
            return KIND_BONUSTOTAL;
        }
        if (nType == Item.TYPE_FLAG_C && g.g_nBonusCntTypeSetting == 1 && g.g_nBonusCntType == 2) {
            return KIND_STARTNOW;
        }
        return KIND_PLUSMINUS;
    }

    /**
     * A row: name, count (a direct-input button), rate, then the entry buttons (left of the name
     * when g_nCntBtnLR is 1). g_nBtnType drops the － (3, 4) or merges it into ＋ (1, 2) and drops
     * the rate (2, 4); g_nBigBtn fixes the height; g_nSpaceType sets the gap below.
     */
    View BuildRow(Item pItem) {
        Globals g = m_pGlobals;
        // The base uses m_nID, the same number ItemAt searches for when decoding.
        int nBase = ID_ITEM + pItem.m_nID * 100;
        String strColor = Item.TextColorCode[pItem.m_nTextColor];
        int[] pHeights = {ViewGroup.LayoutParams.WRAP_CONTENT, dp(64), dp(96), dp(144)};
        // g_nBigBtn is clamped to 0..3: 0 keeps WRAP_CONTENT and 3 gives dp(144); g_nSpaceType
        // below is clamped the same way.
        int nHeight = pHeights[Math.max(0, Math.min(3, g.g_nBigBtn))];
        int[] pSpaces = {0, dp(4), dp(10), dp(20)};

        LinearLayout pRow = new LinearLayout(this);
        pRow.setOrientation(LinearLayout.HORIZONTAL);
        pRow.setBackgroundColor(Color.parseColor(Item.BGColorCode[pItem.m_nBGColor]));
        // The minimum height of dp(48) applies even when the height is WRAP_CONTENT.
        pRow.setMinimumHeight(dp(48));
        LinearLayout.LayoutParams pLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nHeight);
        pLP.bottomMargin = pSpaces[Math.max(0, Math.min(3, g.g_nSpaceType))];
        pRow.setLayoutParams(pLP);

        Button pName = NewButton(g.GenName(pItem.m_pStrName), nBase + P_NAME, pItem.m_nTextSize, strColor, 3f);
        pName.setBackgroundColor(Color.TRANSPARENT);
        // The name is a label only: it has its id but no click listener.
        pName.setOnClickListener(null);
        pItem.m_pBtnName = pName;
        // Memo rows hold just the name at full width, with no count, rate or entry buttons.
        if (pItem.m_nType == Item.TYPE_MEMO) {
            pName.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            pRow.addView(pName);
            return pRow;
        }

        List<View> pInfo = new ArrayList<>();
        List<View> pCtrl = new ArrayList<>();
        pInfo.add(pName);
        // The count's text comes from refreshAll; tapping it opens direct input.
        pItem.m_pBtnCnt = NewButton("", nBase + P_CNT, 18, strColor, 2f);
        pInfo.add(pItem.m_pBtnCnt);
        if (g.g_nBtnType != 2 && g.g_nBtnType != 4) {
            TextView pAve = new TextView(this);
            pAve.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2f));
            pAve.setGravity(Gravity.CENTER);
            pAve.setTextSize(14);
            pAve.setTextColor(Color.parseColor(strColor));
            pAve.setId(nBase + 8);
            pItem.m_pTvAve = pAve;
            pInfo.add(pAve);
        }

        switch (Kind(pItem)) {
            case KIND_STARTNOW:
                pItem.m_pBtnStartG = NewButton("", nBase + P_START, 14, "#FFFFFF", 1.5f);
                pCtrl.add(pItem.m_pBtnStartG);
                // Under g_nAllGameType 1 the second button adds a typed amount (P_ADD) instead of
                // showing the current games.
                if (pItem.m_nType == Item.TYPE_TOTALGAME && g.g_nAllGameType == 1) {
                    pCtrl.add(NewButton("加算", nBase + P_ADD, 14, "#FFFFFF", 1.5f));
                } else {
                    pItem.m_pBtnTotalG = NewButton("", nBase + P_TOTAL, 14, "#FFFFFF", 1.5f);
                    if (pItem.m_nType == Item.TYPE_TOTALGAME && g.g_nAllGameType == 3) {
                        // Only this setting lets a long press on 現在 add 100 games.
                        pItem.m_pBtnTotalG.setOnLongClickListener(this);
                    }
                    pCtrl.add(pItem.m_pBtnTotalG);
                }
                break;
            case KIND_PLUSINPUT: {
                Button pBtn = NewButton("入力", nBase + P_ADD, 14, "#FFFFFF", 3f);
                if (g.g_nPlusGameType == 2) {
                    pBtn.setOnLongClickListener(this);
                }
                pCtrl.add(pBtn);
                break;
            }
            case KIND_EASYDIALOG:
                pItem.m_pBtnTotalG = NewButton("", nBase + P_TOTAL, 14, "#FFFFFF", 3f);
                pCtrl.add(pItem.m_pBtnTotalG);
                break;
            case KIND_BONUSTOTAL:
                pCtrl.add(NewButton("総回数\n入力", nBase + P_INPUT, 14, "#FFFFFF", 3f));
                break;
            case KIND_EASYDIGITS:
                break;
            default:
                // Types 1 and 2 merge ＋ and －: a tap adds and a long press subtracts. Type 2 also
                // widens the button to weight 5 because it has no rate. Only type 0 adds a
                // separate －, so types 3 and 4 get ＋ alone.
                boolean bMerged = g.g_nBtnType == 1 || g.g_nBtnType == 2;
                pItem.m_pBtnPlus = NewButton(bMerged ? "＋／－" : "＋", nBase + P_PLUS, 20, "#FFFFFF", g.g_nBtnType == 2 ? 5f : 1.5f);
                pItem.m_pBtnPlus.setBackgroundResource(R.drawable.btn_red);
                pCtrl.add(pItem.m_pBtnPlus);
                if (bMerged) {
                    pItem.m_pBtnPlus.setOnLongClickListener(this);
                } else if (g.g_nBtnType == 0) {
                    pItem.m_pBtnMinus = NewButton("－", nBase + P_MINUS, 20, "#FFFFFF", 1.5f);
                    pItem.m_pBtnMinus.setBackgroundResource(R.drawable.btn_blue);
                    pCtrl.add(pItem.m_pBtnMinus);
                }
                break;
        }
        // With g_nCntBtnLR 1 the controls are listed first, so they sit to the left of the name.
        if (g.g_nCntBtnLR == 1) {
            pCtrl.addAll(pInfo);
            pInfo = pCtrl;
        } else {
            pInfo.addAll(pCtrl);
        }
        for (View pView : pInfo) {
            pRow.addView(pView);
        }
        // Kind is evaluated again here; only the easy-digit rows go on below.
        if (Kind(pItem) != KIND_EASYDIGITS) {
            return pRow;
        }

        // 簡易モードの総Ｇ数: a ＋/digit/－ column per decimal place, ten-thousands first
        LinearLayout pBox = new LinearLayout(this);
        pBox.setOrientation(LinearLayout.VERTICAL);
        // The box takes the row's params with the bottom margin, and the row gets plain params, so
        // the gap appears once, below the digit columns.
        pBox.setLayoutParams(pLP);
        pRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nHeight));
        pBox.addView(pRow);
        LinearLayout pDigits = new LinearLayout(this);
        pDigits.setOrientation(LinearLayout.HORIZONTAL);
        pDigits.setBackgroundColor(Color.parseColor(Item.BGColorCode[pItem.m_nBGColor]));
        pItem.m_pBtnPlusDirect = new Button[5];
        pItem.m_pBtnMinusDirect = new Button[5];
        pItem.m_pTvDirect = new TextView[5];
        for (int d = 0; d < 5; d++) {
            LinearLayout pCol = new LinearLayout(this);
            pCol.setOrientation(LinearLayout.VERTICAL);
            pCol.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            // The weight is 0 because each view in the vertical column gets a fixed dp(40) height
            // below.
            pItem.m_pBtnPlusDirect[d] = NewButton("＋", nBase + P_DIGIT_PLUS + d, 16, "#FFFFFF", 0f);
            pItem.m_pTvDirect[d] = new TextView(this);
            pItem.m_pTvDirect[d].setGravity(Gravity.CENTER);
            pItem.m_pTvDirect[d].setTextSize(20);
            pItem.m_pTvDirect[d].setTextColor(Color.parseColor(strColor));
            pItem.m_pBtnMinusDirect[d] = NewButton("－", nBase + P_DIGIT_MINUS + d, 16, "#FFFFFF", 0f);
            for (View pView : new View[]{pItem.m_pBtnPlusDirect[d], pItem.m_pTvDirect[d], pItem.m_pBtnMinusDirect[d]}) {
                pView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));
                pCol.addView(pView);
            }
            pDigits.addView(pCol);
        }
        pBox.addView(pDigits);
        return pBox;
    }

    // ─── 表示更新 ───

    /** Counts and rates are shown unless 目隠し hides them (held button, or just after ＋/－). */
    boolean NumbersShown() {
        int nBlind = m_pGlobals.g_nBlind;
        // g_nBlind 0 always shows the numbers, 1 shows them only while 数値表示 is held, and 2 also
        // shows them until m_nShowUntil.
        return nBlind == 0 || m_bBlindHeld || (nBlind == 2 && SystemClock.uptimeMillis() < m_nShowUntil);
    }

    /** Game counters, and counters entered as start and current games, count games played. */
    boolean CountsGames(Item pItem) {
        return Globals.IsGameType(pItem.m_nType) || Kind(pItem) == KIND_STARTNOW;
    }

    /** The number a row shows: games played for counters that count games, else the count. */
    int ShownCount(Item pItem) {
        return CountsGames(pItem) ? pItem.m_nPlayGameCnt : pItem.m_nCnt;
    }

    void refreshAll() {
        // Guards calls made before onCreate has set m_pGlobals.
        if (m_pGlobals == null) {
            return;
        }
        boolean bShow = NumbersShown();
        String strHidden = "＊＊＊";
        for (Item pItem : m_pGlobals.m_pListItems) {
            // CalcRate runs for every item, whether or not it has a row.
            CalcRate(m_pGlobals, pItem);
            if (pItem.m_pBtnCnt != null) {
                pItem.m_pBtnCnt.setText(bShow ? String.valueOf(ShownCount(pItem)) : strHidden);
            }
            if (pItem.m_pTvAve != null) {
                pItem.m_pTvAve.setText(bShow ? (pItem.m_nType == Item.TYPE_PERCENTAGE ? pItem.m_pStrPercentage : pItem.m_pStrAve) : strHidden);
            }
            if (pItem.m_pBtnStartG != null) {
                pItem.m_pBtnStartG.setText("開始\n" + (bShow ? String.valueOf(pItem.m_nStartGameCnt) : strHidden));
            }
            if (pItem.m_pBtnTotalG != null) {
                // The EASYDIALOG button is labelled total games; the start/current layout labels
                // it current.
                pItem.m_pBtnTotalG.setText((Kind(pItem) == KIND_EASYDIALOG ? "総Ｇ数\n" : "現在\n") + (bShow ? String.valueOf(pItem.m_nTotalGameCnt) : strHidden));
            }
            if (pItem.m_pTvDirect != null) {
                for (int d = 0; d < 5; d++) {
                    // A hidden digit shows a single ＊.
                    pItem.m_pTvDirect[d].setText(bShow ? String.valueOf(pItem.m_nNumDirect[d]) : "＊");
                }
            }
        }
        if (m_pBtnPlus10 != null) {
            m_pBtnPlus10.setText(m_bPlus10 ? "＋１０" : "＋１");
        }
    }

    /**
     * The rate over the counter's parents as ActivityCompare computes it: game parents (types 0,
     * 7, 14) give their played games (total games for types 10/15 under 総回数 entry), others
     * their counts, times m_nParentMag, less the minus parents; the hits are m_nCnt (played games
     * for type 10 under 現在開始). Sets m_pStrAve ("1/x", "0/total" or "n/0"), m_nAve (0 when
     * there is no average) and, for type 12, m_pStrPercentage.
     */
    static void CalcRate(Globals g, Item pItem) {
        String[] pParents = pItem.m_pStrTotalParentName;
        // Without a first parent there is no rate, so all three outputs are cleared.
        if (pParents == null || pParents.length == 0 || pParents[0] == null) {
            pItem.m_pStrAve = "";
            pItem.m_nAve = 0;
            pItem.m_pStrPercentage = "";
            return;
        }
        // Minus parents are summed the same way and subtracted.
        int nTotal = ParentSum(g, pItem, pParents) - ParentSum(g, pItem, pItem.m_pStrTotalMParentName);
        int nCnt = pItem.m_nType == Item.TYPE_FLAG_C && g.g_nBonusCntType == 2 ? pItem.m_nPlayGameCnt : pItem.m_nCnt;
        // m_nDigit is clamped to 0..3 decimals; for example, 2 gives "%.2f".
        String strFmt = "%." + Math.max(0, Math.min(3, pItem.m_nDigit)) + "f";
        pItem.m_nAve = 0;
        // For example, with a parent sum of 300, nCnt 3 and m_nDigit 0, m_nAve is 100, m_pStrAve
        // is "1/100" and the percentage is "1％". nCnt 0 gives "0/300", and a total of 0 or less
        // gives "3/0" and "---".
        if (nTotal > 0) {
            if (nCnt > 0) {
                pItem.m_nAve = (float) nTotal / (float) nCnt;
                pItem.m_pStrAve = "1/" + String.format(strFmt, pItem.m_nAve);
            } else {
                pItem.m_pStrAve = "0/" + String.format(strFmt, (double) nTotal);
            }
            pItem.m_pStrPercentage = String.format(strFmt + "％", nCnt * 100.0 / nTotal);
        } else {
            pItem.m_pStrAve = nCnt + "/0";
            pItem.m_pStrPercentage = "---";
        }
    }

    static int ParentSum(Globals g, Item pItem, String[] pNames) {
        int nSum = 0;
        if (pNames == null) {
            return 0;
        }
        // For TYPE_FLAG_C and TYPE_TOTAL_C items with g_nBonusCntType 1, game parents contribute
        // their total games instead of their played games.
        boolean bTotalGames = (pItem.m_nType == Item.TYPE_FLAG_C || pItem.m_nType == Item.TYPE_TOTAL_C) && g.g_nBonusCntType == 1;
        for (String strName : pNames) {
            Item pParent = strName == null ? null : g.GetItem(strName);
            // Parents that are invalid or hidden (m_nOrder 0 or less, as ActivityCustom sets it)
            // add nothing, so hiding a parent changes this rate.
            if (pParent == null || pParent.m_nValid <= 0 || pParent.m_nOrder <= 0) {
                continue;
            }
            if (Globals.IsGameType(pParent.m_nType)) {
                nSum += (bTotalGames ? pParent.m_nTotalGameCnt : pParent.m_nPlayGameCnt) * pItem.m_nParentMag;
            } else {
                nSum += pParent.m_nCnt * pItem.m_nParentMag;
            }
        }
        return nSum;
    }

    // ─── カウント操作 ───

    Item ItemAt(int nIndex) {
        // Searches by m_nID, the number carried in view and dialog ids, not by list position;
        // returns null when no item matches.
        for (Item pItem : m_pGlobals.m_pListItems) {
            if (pItem.m_nID == nIndex) {
                return pItem;
            }
        }
        return null;
    }

    /** Start and total games; the played games are their difference (never below 0). */
    void SetGames(Item pItem, int nStart, int nTotal) {
        pItem.m_nStartGameCnt = Math.max(0, nStart);
        pItem.m_nTotalGameCnt = Math.max(0, nTotal);
        // For example, start 100 and total 350 give 250 played games; a total of 80 with start 100
        // gives 0.
        pItem.m_nPlayGameCnt = Math.max(0, pItem.m_nTotalGameCnt - pItem.m_nStartGameCnt);
        if (m_pGlobals.g_nMode == 1) {
            // In mode 1 the digit columns are updated to follow the new totals.
            pItem.SetNumDirect();
        }
    }

    /** ＋/－ (and long presses): games for game counters, else the count; never below 0. */
    void AddCount(Item pItem, int nDelta) {
        if (Globals.IsGameType(pItem.m_nType)) {
            // For game counters ＋/－ move the current total and keep the start, so the played games
            // change by nDelta.
            SetGames(pItem, pItem.m_nStartGameCnt, pItem.m_nTotalGameCnt + nDelta);
        } else {
            pItem.m_nCnt = Math.max(0, pItem.m_nCnt + nDelta);
        }
        Changed(pItem, true);
    }

    /** Stores the counts and refreshes; a tap also vibrates, flashes and briefly shows the numbers as set. */
    void Changed(Item pItem, boolean bTap) {
        // Every change is saved before the screen refreshes.
        m_pGlobals.SaveCntDatas();
        if (bTap) {
            if (m_pGlobals.g_nVib == 1 && m_pGlobals.vib != null) {
                m_pGlobals.vib.vibrate(60);
            }
            if (m_pGlobals.g_nFlashType == 1) {
                // The flash paints the scroll area in the item's text colour and sets it back to
                // black after FLASH_MS.
                m_pScrLL.setBackgroundColor(Color.parseColor(Item.TextColorCode[pItem.m_nTextColor]));
                mHandler.postDelayed(() -> m_pScrLL.setBackgroundColor(Color.BLACK), FLASH_MS);
            }
            if (m_pGlobals.g_nBlind == 2) {
                m_nShowUntil = SystemClock.uptimeMillis() + BLIND_SHOW_MS;
                // Removing and re-posting makes the refresh run BLIND_SHOW_MS after the last tap;
                // by then m_nShowUntil has passed and the numbers hide again.
                mHandler.removeCallbacks(m_pRefresh);
                mHandler.postDelayed(m_pRefresh, BLIND_SHOW_MS);
            }
        }
        refreshAll();
    }

    /** Taps closer together than g_nTapInterval ms are dropped. */
    boolean TooSoon() {
        long nNow = SystemClock.uptimeMillis();
        // An interval of 0 disables the check. A dropped tap does not update m_nLastTap, so a
        // burst is measured from the last accepted tap.
        if (m_nLastTap >= 0 && m_pGlobals.g_nTapInterval > 0 && nNow - m_nLastTap < m_pGlobals.g_nTapInterval) {
            return true;
        }
        m_nLastTap = nNow;
        return false;
    }

    /** Opens the direct-input dialog that g_nInputDlgType chooses; onReturnValue gets the value. */
    void OpenInput(int nKind, Item pItem) {
        String[] pLabels = {"", "開始", "現在", "加算"};
        // DLG_ADD starts at 0 because it asks for an amount to add.
        int nValue = nKind == DLG_CNT ? pItem.m_nCnt : nKind == DLG_START ? pItem.m_nStartGameCnt : nKind == DLG_TOTAL ? pItem.m_nTotalGameCnt : 0;
        String strName = pItem.m_pStrName + pLabels[nKind];
        // The dialog's id carries both the kind and the item, so onReturnValue needs no other
        // state.
        int nId = nKind * 1000 + pItem.m_nID;
        if (m_pGlobals.g_nInputDlgType == 0) {
            InputValueDlg.newInstance(nId, strName, nValue).show(getFragmentManager(), DLG_TAG);
        } else {
            InputNumValueDlg.newInstance(nId, strName, nValue).show(getFragmentManager(), DLG_TAG);
        }
    }

    @Override
    public void onReturnValue(int nID, int nValue) {
        Item pItem = ItemAt(nID % 1000);
        if (pItem == null) {
            return;
        }
        switch (nID / 1000) {
            case DLG_CNT:
                // DLG_CNT stores the value as given; the game kinds go through SetGames, which
                // clamps values below 0.
                pItem.m_nCnt = nValue;
                break;
            case DLG_START:
                SetGames(pItem, nValue, pItem.m_nTotalGameCnt);
                break;
            case DLG_TOTAL:
                SetGames(pItem, pItem.m_nStartGameCnt, nValue);
                break;
            case DLG_ADD:
                SetGames(pItem, pItem.m_nStartGameCnt, pItem.m_nTotalGameCnt + nValue);
                break;
            default:
                return;
        }
        // false: the change is saved and refreshed without vibration, flash or the mode 2 reveal.
        Changed(pItem, false);
    }

    void ConfirmReset() {
        new AlertDialog.Builder(this).setMessage("カウントをリセットしますか？")
                .setPositiveButton("リセット", (dialog, which) -> {
                    m_pGlobals.ResetCount();
                    for (Item pItem : m_pGlobals.m_pListItems) {
                        // The digit columns are derived again so they match the reset counts.
                        pItem.SetNumDirect();
                    }
                    refreshAll();
                })
                .setNegativeButton("キャンセル", null).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id >= ID_ITEM) {
            Item pItem = ItemAt((id - ID_ITEM) / 100);
            int nPart = (id - ID_ITEM) % 100;
            if (pItem == null) {
                return;
            }
            int nStep = m_bPlus10 ? 10 : 1;
            // The dialog openers come before TooSoon, so only ＋, － and digit taps are throttled.
            if (nPart == P_CNT) {
                // For counters that count games, tapping the count edits the current total; the
                // played games then follow from it.
                OpenInput(CountsGames(pItem) ? DLG_TOTAL : DLG_CNT, pItem);
            } else if (nPart == P_INPUT) {
                OpenInput(DLG_CNT, pItem);
            } else if (nPart == P_START) {
                OpenInput(DLG_START, pItem);
            } else if (nPart == P_TOTAL) {
                OpenInput(DLG_TOTAL, pItem);
            } else if (nPart == P_ADD) {
                OpenInput(DLG_ADD, pItem);
            } else if (TooSoon()) {
                return;
            } else if (nPart == P_PLUS) {
                AddCount(pItem, nStep);
            } else if (nPart == P_MINUS) {
                AddCount(pItem, -nStep);
            } else if (nPart >= P_DIGIT_PLUS && nPart < P_DIGIT_MINUS + 5) {
                int d = nPart % 10;
                // ＋ adds 1 and － adds 9, both mod 10, so the digit wraps: ＋ on 9 gives 0 and － on
                // 0 gives 9.
                pItem.m_nNumDirect[d] = (pItem.m_nNumDirect[d] % 10 + (nPart < P_DIGIT_MINUS ? 1 : 9)) % 10;
                pItem.SetEasyGameDirect();
                Changed(pItem, true);
            }
            return;
        }
        if (id >= ID_TAB && id < ID_TAB + 1000) {
            m_nTab = id - ID_TAB;
            // Changing tabs rebuilds the screen, because the rows depend on the selected group.
            build();
            return;
        }
        switch (id) {
            case ID_GUESS:
                start("ActivityGuess");
                break;
            case ID_COMPARE:
                start("ActivityCompare");
                break;
            case ID_COMPARE2:
                start("ActivityCustomCompare");
                break;
            case ID_OPTION:
                start("ActivityOption");
                break;
            case ID_HELP:
                start("ActivityHelpSP");
                break;
            case ID_ZONE:
                start("ActivityZone");
                break;
            case ID_RESET:
                ConfirmReset();
                break;
            case ID_BACK:
                toSelect(false);
                break;
            case ID_PLUS10:
                m_bPlus10 = !m_bPlus10;
                refreshAll();
                break;
            case ID_BANNER:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.Lanrirel.PhysicsPusher")));
                // Flagged so that returning from the opened page reloads and rebuilds this screen.
                m_pGlobals.g_nInitMainActivity = true;
                break;
            default:
                break;
        }
    }

    /** 長押し: merged ＋／－ subtracts; 「現在」 (長押＋百) and 「入力」 (長押＋百) add 100. */
    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        Item pItem = id >= ID_ITEM ? ItemAt((id - ID_ITEM) / 100) : null;
        // Returns true when the item exists even if the press is throttled, so the press is
        // consumed and no click follows; non-item views return false.
        if (pItem == null || TooSoon()) {
            return pItem != null;
        }
        int nPart = (id - ID_ITEM) % 100;
        if (nPart == P_PLUS) {
            // Only the merged ＋／－ button has a long-click listener on P_PLUS, and the long press
            // subtracts one step.
            AddCount(pItem, -(m_bPlus10 ? 10 : 1));
        } else if (nPart == P_TOTAL || nPart == P_ADD) {
            // Adds 100 to the total, which raises the played games by 100.
            SetGames(pItem, pItem.m_nStartGameCnt, pItem.m_nTotalGameCnt + 100);
            Changed(pItem, true);
        } else {
            // false lets the normal click handling run.
            return false;
        }
        return true;
    }

    /** 「数値表示」: the numbers show while it is held. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == ID_BLIND) {
            int nAction = event.getActionMasked();
            if (nAction == MotionEvent.ACTION_DOWN || nAction == MotionEvent.ACTION_UP || nAction == MotionEvent.ACTION_CANCEL) {
                // ACTION_DOWN shows the numbers; ACTION_UP or ACTION_CANCEL hides them again.
                m_bBlindHeld = nAction == MotionEvent.ACTION_DOWN;
                refreshAll();
            }
        }
        return false;
    }

    // ─── 課金・広告（ActivitySelect と同じ） ───

    void CheckBilling() {
        // When Globals reports a subscription, no banner or ad is set up.
        if (m_pGlobals.CheckBilling()) {
            return;
        }
        // The first check goes through MyBillingImpl; once m_nBillingChecked is set, the banner is
        // shown directly.
        if (!m_pGlobals.m_nBillingChecked) {
            m_MyBillingImpl = new MyBillingImpl();
            m_MyBillingImpl.checkSubscription(this);
        } else {
            IsNotSubscription();
        }
    }

    /** No subscription: the banner placeholder, then the ad loaded after 2 s. */
    public void IsNotSubscription() {
        LinearLayout pAdLL = findViewById(R.id.layout_ad);
        // Skips the banner when the layout has no ad area or the screen is already closing.
        if (pAdLL == null || isFinishing()) {
            return;
        }
        m_pGlobals.SetOrientation(getResources());
        // The placeholder image and the AdView are each created only once, so repeated calls add
        // nothing.
        if (m_pAdIV == null) {
            m_pAdIV = new ImageView(this);
            m_pAdIV.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(m_pGlobals.g_nAdHeight)));
            m_pAdIV.setImageBitmap(m_pGlobals.LoadAssetsImgA("banner.png"));
            m_pAdIV.setId(ID_BANNER);
            m_pAdIV.setOnClickListener(this);
            pAdLL.addView(m_pAdIV);
        }
        if (m_pAdView == null) {
            m_pAdView = new AdView(this);
            m_pAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            m_pAdView.setAdSize(Globals.adBannerSize);
            m_pAdView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            m_pAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The placeholder is replaced only after an ad has actually loaded.
                    pAdLL.removeAllViews();
                    pAdLL.addView(m_pAdView);
                }
            });
            // The ad request is posted 2 seconds later; onDestroy removes it if the screen closes
            // first.
            mHandler.postDelayed(() -> m_pAdView.loadAd(new AdRequest.Builder().build()), 2000);
        }
        // Marks billing as checked, so later CheckBilling calls skip the query.
        m_pGlobals.m_nBillingChecked = true;
    }
}
