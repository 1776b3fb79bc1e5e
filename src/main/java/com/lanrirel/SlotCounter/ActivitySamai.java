/*
 * Takes the figures a machine's data counter shows, works out how many times the main small role
 * hit, and shows that count beside games-per-hit averages. Each dialog's OK arrives in
 * onReturnValue, which writes the value into the shared Globals fields. Calc then derives the role
 * count and the four averages and saves everything under the spec-and-mode key, and UpdateText
 * repaints the buttons and the result text from those same fields. onCreate needs Globals to have
 * a selected spec and its file names set, so when no main activity is registered it sends the user
 * to ActivitySelect instead.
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * 差枚モード: takes what the machine's data counter shows (total games, BIG, REG, 差枚, and 角チェリー
 * when the spec has it), works out the main small role's count and the averages that the guess
 * screen reads, and stores them. ActivitySamaiHana and ActivitySamaiPulsar differ only in the
 * role's name and in their guess screen.
 */
public class ActivitySamai extends Activity implements View.OnClickListener,
        InputValueDlg.OnInputValueDlgListener, InputNumValueDlg.OnInputValueDlgListener,
        InputSamaiDlg.OnInputValueDlgListener {

    // 固定ID: the input buttons are ID_GAME + their index in m_pBtnInput
    static final int ID_GAME = 15001, ID_BIG = 15002, ID_REG = 15003, ID_SAMAI = 15004, ID_CHERI = 15005;
    /**
     * The menu IDs sit apart from the input IDs, so one switch in onClick can route both kinds of
     * button.
     */
    static final int ID_GUESS = 15011, ID_BACK = 15012;

    Globals m_pGlobals;
    /**
     * Slot = id − ID_GAME: 0 games, 1 BIG, 2 REG, 3 差枚, 4 角チェリー; slot 4 stays null when the spec
     * has no 角チェリー item, and UpdateText tests that before showing it.
     */
    Button[] m_pBtnInput = new Button[5];
    TextView m_pTvResult;
    AdView m_pAdView;
    /**
     * Created on the main thread, so the delayed ad request posted through it runs on the UI
     * thread.
     */
    Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast works because Globals is the Application class, and the fields read here are
        // shared with every other screen.
        m_pGlobals = (Globals) getApplication();
        // 初期化用アクティビティに飛ばす
        if (m_pGlobals.m_pMainActivity == null) {
            // The flag is the same one ShowMyApp sets; the return skips the loading and layout
            // below, so nothing here reads spec data that isn't set up.
            m_pGlobals.g_nInitMainActivity = true;
            StartActivity("ActivitySelect");
            finish();
            return;
        }
        // The spec's items and setting count for the guess screen, then the last stored inputs.
        m_pGlobals.LoadSpecData();
        // Reads under SpecKey, so the values belong to the selected spec code and the current
        // g_nMode.
        m_pGlobals.LoadSamai();
        initActivity();
        // Shows the stored results without recomputing them; Calc runs only after an input
        // changes.
        UpdateText();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the guess screen (REORDER_TO_FRONT) this instance shows the values again.
        if (m_pTvResult != null) {
            UpdateText();
        }
    }

    /** The main small role's name. */
    String GetFlagName() {
        return "ブドウ";
    }

    /** The guess screen that reads this screen's values. */
    String GetGuessName() {
        return "ActivitySamaiGuess";
    }

    void initActivity() {
        // The rows and buttons are built in code into the layout's scroll and menu containers, and
        // the order of the AddInputRow calls is their order on screen.
        setContentView(R.layout.activity_samai);
        LinearLayout pScrLL = (LinearLayout) findViewById(R.id.ScrollLayout);

        TextView pTitle = NewText(m_pGlobals.g_pSelectedSpec.m_nName + "\n差枚モード", 22.0f);
        pTitle.setGravity(Gravity.CENTER);
        pScrLL.addView(pTitle);

        AddInputRow(pScrLL, "総Ｇ数", ID_GAME);
        AddInputRow(pScrLL, "ＢＩＧ", ID_BIG);
        AddInputRow(pScrLL, "ＲＥＧ", ID_REG);
        AddInputRow(pScrLL, "差枚", ID_SAMAI);
        // Without this item, m_pBtnInput[4] stays null and the cheri count is neither shown nor
        // editable, yet Calc still passes the stored m_nCheriCnt100 to CalcBudou.
        if (m_pGlobals.GetItem("角チェリー") != null) {
            AddInputRow(pScrLL, "角チェリー", ID_CHERI);
        }

        m_pTvResult = NewText("", 20.0f);
        pScrLL.addView(m_pTvResult);

        LinearLayout pMenuLL = (LinearLayout) findViewById(R.id.samai_menu);
        // Both buttons have weight 0.5, so they split the menu row evenly.
        pMenuLL.addView(NewButton("判別", ID_GUESS, 0.5f));
        pMenuLL.addView(NewButton("戻る", ID_BACK, 0.5f));

        // 課金してなかったらバナー表示
        if (!m_pGlobals.CheckBilling()) {
            // Sets g_nAdHeight for the current orientation, and the image height below is built
            // from it.
            m_pGlobals.SetOrientation(getResources());
            final LinearLayout pAdLL = (LinearLayout) findViewById(R.id.layout_ad);
            ImageView pAdIV = new ImageView(getApplicationContext());
            // Converts dp to pixels with the display density, e.g. 50 × 2.0 = 100 px in portrait
            // on a density-2 screen.
            pAdIV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (m_pGlobals.g_nAdHeight * getResources().getDisplayMetrics().density)));
            pAdIV.setImageBitmap(m_pGlobals.LoadAssetsImgA("banner.png"));
            // Uses ActivityMain's banner ID so that onClick sends taps on the image to ShowMyApp.
            pAdIV.setId(ActivityMain.ID_BANNER);
            pAdIV.setOnClickListener(this);
            pAdLL.addView(pAdIV);

            // The ad is asked for 2 s later; once one arrives it takes the banner's place.
            m_pAdView = new AdView(this);
            m_pAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            m_pAdView.setAdSize(Globals.adBannerSize);
            m_pAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Clearing first replaces the fallback image, and if the ad loads again it
                    // keeps m_pAdView from being added to a parent it already has, which Android
                    // rejects.
                    pAdLL.removeAllViews();
                    pAdLL.addView(m_pAdView);
                }
            });
            // The delay is 2000 ms after the layout is built.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    m_pAdView.loadAd(new AdRequest.Builder().build());
                }
            }, 2000);
        }
    }

    /** A row: the name, then the button that shows the entered value and opens its dialog. */
    void AddInputRow(LinearLayout pLL, String strName, int id) {
        // The name takes weight 0.4 and the button 0.6, so every value button starts at the same
        // x.
        LinearLayout pRow = new LinearLayout(getApplicationContext());
        pRow.setOrientation(LinearLayout.HORIZONTAL);
        TextView pName = NewText(strName, 22.0f);
        pName.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.4f));
        pName.setGravity(Gravity.CENTER);
        pRow.addView(pName);
        // The ID picks the slot, e.g. ID_REG 15003 − 15001 = 2.
        m_pBtnInput[id - ID_GAME] = NewButton("", id, 0.6f);
        pRow.addView(m_pBtnInput[id - ID_GAME]);
        pLL.addView(pRow);
    }

    /**
     * White, bold, monospace text at fSize sp: the look every label on this screen shares.
     */
    TextView NewText(String strText, float fSize) {
        TextView pTxt = new TextView(getApplicationContext());
        pTxt.setText(strText);
        pTxt.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        pTxt.setTextColor(Color.parseColor("#ffffff"));
        pTxt.setTextSize(fSize);
        return pTxt;
    }

    /**
     * Width 0 plus a weight lets the parent row divide the space; every button reports to this
     * activity's onClick by its id.
     */
    Button NewButton(String strText, int id, float fWeight) {
        Button pBtn = new Button(getApplicationContext());
        pBtn.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, fWeight));
        pBtn.setText(strText);
        pBtn.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        pBtn.setTextColor(Color.parseColor("#ffffff"));
        pBtn.setTextSize(20.0f);
        pBtn.setBackgroundResource(R.drawable.btn_gray);
        pBtn.setId(id);
        pBtn.setOnClickListener(this);
        return pBtn;
    }

    /**
     * Reads only Globals fields, so it shows whatever Calc or LoadSamai last put there.
     */
    void UpdateText() {
        Globals g = m_pGlobals;
        m_pBtnInput[0].setText(String.format("%dG", g.m_nGameCnt));
        m_pBtnInput[1].setText(String.format("%d回", g.m_nBigCnt));
        m_pBtnInput[2].setText(String.format("%d回", g.m_nRegCnt));
        // %+d always prints the sign, e.g. −120 as -120枚 and 300 as +300枚.
        m_pBtnInput[3].setText(String.format("%+d枚", g.m_nSamaiCnt));
        StringBuilder sb = new StringBuilder("＝＝逆算カウント値＝＝\n");
        // An average prints as 0.0 when its count is 0, because CalcAv returns 0 then.
        sb.append(String.format("ＢＩＧ：%d回（1/%.1f）\n", g.m_nBigCnt, g.m_nBigAv));
        sb.append(String.format("ＲＥＧ：%d回（1/%.1f）\n", g.m_nRegCnt, g.m_nRegAv));
        // GetFlagName is overridden in the subclasses, so only this label changes between them.
        sb.append(String.format("%s：%d回（1/%.2f）", GetFlagName(), g.m_nBudouCnt, g.m_nBudouAv));
        if (m_pBtnInput[4] != null) {
            m_pBtnInput[4].setText(String.format("%d回", g.m_nCheriCnt100));
            sb.append(String.format("\n角チェリー：%d回（1/%.2f）", g.m_nCheriCnt100, g.m_nCheriAv));
        }
        m_pTvResult.setText(sb.toString());
    }

    /** Works out the role's count and the averages from the inputs, and stores them all. */
    void Calc() {
        Globals g = m_pGlobals;
        // The role count is derived first, because its average two lines down divides the games by
        // it.
        g.m_nBudouCnt = CalcBudou(g.m_nGameCnt, g.m_nSamaiCnt, g.m_nBigCnt, g.m_nRegCnt, g.m_nCheriCnt100, g.g_pSelectedSpec);
        g.m_nBigAv = CalcAv(g.m_nGameCnt, g.m_nBigCnt);
        g.m_nRegAv = CalcAv(g.m_nGameCnt, g.m_nRegCnt);
        g.m_nBudouAv = CalcAv(g.m_nGameCnt, g.m_nBudouCnt);
        g.m_nCheriAv = CalcAv(g.m_nGameCnt, g.m_nCheriCnt100);
        // The raw inputs are saved too, so they come back the next time this spec's screen opens.
        g.SaveSamai();
    }

    /**
     * The main role's count solved from 差枚 = OUT − IN, with the coin relation of
     * ActivityGuess.CalcPayoutRateJag: IN = 3 per game; OUT = 3 per replay (games / 7.3) + the
     * role's pay per hit + 2 per cherry + (BIG pay − 1) per BIG + (REG pay − 1) per REG. Rounded
     * down; inputs that leave fewer coins than none give 0.
     */
    static int CalcBudou(int nGame, int nSamai, int nBig, int nReg, int nCheri, Spec pSpec) {
        // The cast truncates the replay count, e.g. 3000 games / 7.3 = 410.96 → 410 replays.
        int nReplay = (int) (nGame / 7.3f);
        // Worked example with spec pays BIG 240, REG 96, role 8: 差枚 +500, 3000 games, 30 cherries,
        // 10 BIG, 8 REG → 500 + 9000 − 1230 − 60 − 2390 − 760 = 5060 coins left for the role.
        int nOut = nSamai + nGame * 3 - nReplay * 3 - nCheri * 2
                - (pSpec.m_nBigSamai - 1) * nBig - (pSpec.m_nRegSamai - 1) * nReg;
        // Integer division truncates, e.g. 5060 / 8 = 632; a negative nOut such as −50 gives −6,
        // which max turns into 0.
        return Math.max(nOut / pSpec.m_nMainFlagPay, 0);
    }

    /** The x of 1/x: games per hit, 0 without hits. */
    static double CalcAv(int nGame, int nCnt) {
        // The cast to double keeps the fraction, e.g. 3000 / 410 = 7.317.
        return nCnt > 0 ? (double) nGame / nCnt : 0;
    }

    /**
     * Each count opens a dialog seeded with the current value and tagged with the same id; the
     * answer comes back through onReturnValue.
     */
    @Override
    public void onClick(View v) {
        Globals g = m_pGlobals;
        switch (v.getId()) {
            case ID_GAME:
                ShowInputDlg(ID_GAME, "総Ｇ数", g.m_nGameCnt);
                break;
            case ID_BIG:
                ShowInputDlg(ID_BIG, "ＢＩＧ", g.m_nBigCnt);
                break;
            case ID_REG:
                ShowInputDlg(ID_REG, "ＲＥＧ", g.m_nRegCnt);
                break;
            case ID_CHERI:
                ShowInputDlg(ID_CHERI, "角チェリー", g.m_nCheriCnt100);
                break;
            case ID_SAMAI:
                // The pickers take the size; プラス or マイナス gives the sign.
                InputSamaiDlg.newInstance(ID_SAMAI, "差枚", Math.abs(g.m_nSamaiCnt)).show(getFragmentManager(), "");
                break;
            case ID_GUESS:
                // With REORDER_TO_FRONT an already running guess screen is brought forward, and
                // this screen stays beneath it, so going back lands in onResume.
                StartActivity(GetGuessName());
                break;
            case ID_BACK:
                // Finishing here keeps this screen from staying in the back stack behind the
                // selection screen.
                StartActivity("ActivitySelect");
                finish();
                break;
            case ActivityMain.ID_BANNER:
                ShowMyApp();
                break;
        }
    }

    /** Counts: ＋－ pickers, or テンキー when the option says so. */
    void ShowInputDlg(int id, String strName, int nValue) {
        // g_nInputDlgType comes from Globals.Load, either the spec's own option or the all-spec
        // one; 0 means pickers.
        if (m_pGlobals.g_nInputDlgType == 0) {
            InputValueDlg.newInstance(id, strName, nValue).show(getFragmentManager(), "");
        } else {
            InputNumValueDlg.newInstance(id, strName, nValue).show(getFragmentManager(), "");
        }
    }

    /** A dialog's OK; cancel never calls back, so a cancelled input changes nothing. */
    @Override
    public void onReturnValue(int id, int nValue) {
        Globals g = m_pGlobals;
        switch (id) {
            case ID_GAME:
                g.m_nGameCnt = nValue;
                break;
            case ID_BIG:
                g.m_nBigCnt = nValue;
                break;
            case ID_REG:
                g.m_nRegCnt = nValue;
                break;
            case ID_SAMAI:
                g.m_nSamaiCnt = nValue;
                break;
            case ID_CHERI:
                g.m_nCheriCnt100 = nValue;
                break;
        }
        // Recomputes on every accepted input, so the derived count and averages match the five
        // inputs before the text is repainted.
        Calc();
        UpdateText();
    }

    /**
     * Builds an explicit intent from a class-name string, so the target must be an activity in
     * this package; REORDER_TO_FRONT reuses an existing instance instead of stacking a new one.
     */
    void StartActivity(String strName) {
        Intent intent = new Intent();
        intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter." + strName);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    // 他のアプリを表示
    void ShowMyApp() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.Lanrirel.PhysicsPusher")));
        // Sets the same flag that onCreate sets before it redirects to ActivitySelect.
        m_pGlobals.g_nInitMainActivity = true;
    }
}
