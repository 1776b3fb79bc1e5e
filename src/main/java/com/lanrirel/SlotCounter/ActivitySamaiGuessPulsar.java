/*
 * Estimates which machine setting is in play from counts held in the shared Globals object. Calc
 * turns the ＢＩＧ, ＲＥＧ and ブドウ counts, plus the games with none of them, into a likelihood per
 * setting and normalises these into percentages. UpdateText then writes the percentages into
 * per-setting rows and a copyable text report. onCreate builds the screen with initActivity before
 * the first calculation, and onResume recalculates on later returns. Both go to ActivitySelect
 * when the main-activity reference is null. When billing is not confirmed, a placeholder banner is
 * shown and an AdView is loaded two seconds later, then swapped in once it loads.
 */
package com.lanrirel.SlotCounter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanrirel.androidgames.framework.math.Combination;
import com.lanrirel.androidgames.framework.math.MyMath;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

public class ActivitySamaiGuessPulsar extends Activity implements View.OnClickListener{
    /**
     * Set at the end of onCreate so that the onResume which follows skips a second calculation;
     * being static, it is shared by every instance.
     */
    static public boolean isCreated = false;
	LinearLayout layout_ad = null;
    /**
     * Number of decimal places kept when Calc divides each setting's likelihood by the sum of all
     * of them.
     */
    static public int RESULT_SCALE=100;
	/**
	 * Full-width digit labels for machines with 4, 5 or 6 settings; an index here matches the
	 * setting index used in m_pResultTV and result.
	 */
	String [] bigChar4 = {"１","２","５","６"};
	String [] bigChar5 = {"１","２","３","５","６"};
	String [] bigChar6 = {"１","２","３","４","５","６"};
    LinearLayout scrHll;
    LinearLayout.LayoutParams basicLP;
    RelativeLayout ll;
    Activity m_pThis;// 本体アクティビティ
    public AdView m_pAdView;
    ImageView m_pAdIV=null;
    Globals m_pGlobals;
    TextView m_pResultTV[];
    EditText m_pResultETV;
    /**
     * total holds each setting's unnormalised likelihood and result its percentage; both are
     * rebuilt on every Calc call.
     */
    BigDecimal total[],result[] ;
    String resultStr;
    TimerTaskAdLoad timerTaskAdLoad;
    Timer m_TimerAdLoad=null;
    /**
     * Created with the activity on the main thread, so runnables posted to it from the timer
     * thread run where views may be touched.
     */
    Handler mHandler = new Handler();
    ClipboardManager clipboard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        m_pThis= this;
        m_pGlobals= (Globals)getApplication();
        // A null main-activity reference sends the user to the selection screen with
        // g_nInitMainActivity set, instead of calculating from the shared counts.
        if(m_pGlobals.m_pMainActivity==null){
            m_pGlobals.g_nInitMainActivity=true;
            Intent intent = new Intent();
            intent.setClassName("com.lanrirel.SlotCounter",	"com.lanrirel.SlotCounter.ActivitySelect");
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }
        else {
            initActivity();
            Calc();
            UpdateText();
            isCreated = true;
        }
	
	}

	@Override
	protected void onResume() {
		super.onResume();

        m_pThis= this;
        // onResume always follows onCreate, which has already calculated, so the flag is cleared
        // once; only later resumes recalculate from the counts in Globals.
        if(isCreated == true){
            isCreated = false;
        }
        else {
            m_pGlobals = (Globals) getApplication();
            if (m_pGlobals.m_pMainActivity == null) {
                m_pGlobals.g_nInitMainActivity = true;
                Intent intent = new Intent();
                intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivitySelect");
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            } else {
                Calc();
                UpdateText();
            }
        }
	}

    /**
     * Builds the rows inside a separately inflated copy of the layout, then installs it with
     * setContentView(ll), which replaces the layout set on the first line; later findViewById
     * calls resolve against ll.
     */
    public void initActivity(){
        setContentView(R.layout.activity_samai_guess);
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        ll = (RelativeLayout) (getLayoutInflater().inflate(R.layout.activity_samai_guess, null));
        scrHll = (LinearLayout) ll.findViewById(R.id.ScrollLayout);

        // タイトル部分
        TextView tx = new TextView(getApplicationContext());
        tx.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
        tx.setPadding( 0, 0, 0, 0);
        tx.setGravity(Gravity.CENTER);
        tx.setText("設定推測結果");
        tx.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        tx.setTextColor(Color.parseColor("#FF9999"));
        tx.setTextSize(32);
        scrHll.addView(tx);

        //結果の表示
        m_pResultTV = new TextView[m_pGlobals.g_nSettingNum];
        for(int ii=0;ii<m_pGlobals.g_nSettingNum;ii++) {

            LinearLayout hll = new LinearLayout(getApplicationContext());
            hll.setOrientation(LinearLayout.HORIZONTAL);

            hll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

            tx = new TextView(getApplicationContext());
            tx.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
            basicLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 0.4f);
            tx.setLayoutParams(basicLP);
            tx.setPadding( 0, 0, 0, 0);
            tx.setGravity(Gravity.CENTER);
            // Labels exist only for 4, 5 or 6 settings. With 5, a special name list from Globals
            // takes priority when present, and any other count leaves the label empty.
            if(m_pGlobals.g_nSettingNum ==4)tx.setText(String.format("設定%s",bigChar4[ii]));
            if(m_pGlobals.g_nSettingNum ==6)tx.setText(String.format("設定%s",bigChar6[ii]));
            if(m_pGlobals.g_nSettingNum ==5) {
                if(m_pGlobals.m_nHasSPSettingName==true){
                    tx.setText(String.format("設定%s", m_pGlobals.m_strSPSettingName[ii]));
                }
                else{
                    tx.setText(String.format("設定%s",bigChar5[ii]));
                }
            }
            tx.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
            tx.setTextColor(Color.parseColor("#FF9999"));
            tx.setTextSize(25);
            tx.setBackgroundResource(R.drawable.frame_gray);

            addViewID( hll, tx);
            tx = new TextView(getApplicationContext());
            tx.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
            basicLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 0.4f);
            tx.setLayoutParams(basicLP);
            tx.setPadding( 0, 0, 0, 0);
            tx.setGravity(Gravity.CENTER);
            tx.setText(String.format("%.4f％", 0.0));
            tx.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
            tx.setTextColor(Color.parseColor("#FF9999"));
            tx.setTextSize(25);
            tx.setBackgroundResource(R.drawable.frame_gray);

            addViewID( hll, tx);

            // Only the percentage cell is kept, so UpdateText can rewrite it by setting index.
            m_pResultTV[ii]=tx;

            scrHll.addView(hll);

        }
        // リザルトタイトル
        m_pResultETV = new EditText(getApplicationContext());
        m_pResultETV.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
        m_pResultETV.setPadding( 0, 0, 0, 0);
        m_pResultETV.setGravity(Gravity.LEFT);
        // Placeholder text; UpdateText overwrites it with the full report.
        m_pResultETV.setText(String.format("aaaaa"));
        m_pResultETV.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        m_pResultETV.setTextColor(Color.parseColor("#FFFFFF"));
        m_pResultETV.setTextSize(14);

        scrHll.addView(m_pResultETV);

        setContentView(ll);

        // ライブラリ用の共通オブジェクト設定
        findViewById(R.id.btn_guess_Back).setOnClickListener(this);
        findViewById(R.id.btn_guess_Copy).setOnClickListener(this);

        //Adview
        if(m_pGlobals.CheckBilling()==false){
            Log.d("ActivityMain","listID==NULL");
            layout_ad = (LinearLayout) findViewById(R.id.layout_ad_title);
            m_pGlobals.SetOrientation(getResources());
            layout_ad.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));//MATCH_PARENT==FILL_PARENT

            //初回準備用
            if(m_pAdIV ==null) {
                // Bitmap を作る
                m_pAdIV = new ImageView(getApplicationContext());
                // Height is g_nAdHeight in dp converted to pixels, e.g. 50 at density 2.0 gives
                // 100 px.
                LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) (m_pGlobals.g_nAdHeight * m_pThis.getResources().getDisplayMetrics().density)
                );
                m_pAdIV.setLayoutParams(layout);
                m_pAdIV.setPadding(0, 0, 0, 0);
                m_pAdIV.setImageBitmap(m_pGlobals.LoadAssetsImgA("banner.png"));
                m_pAdIV.setId(ActivityMain.ID_BANNER);
                m_pAdIV.setOnClickListener(this);
                layout_ad.addView(m_pAdIV);
            }

            // 広告表示
            if (m_pAdView == null) {
                m_pAdView = new AdView(m_pThis);
                m_pAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                m_pAdView.setAdSize(m_pGlobals.adBannerSize);
                m_pAdView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                // Cancelling any earlier timer leaves at most one pending load; TimerTaskAdLoad
                // starts it 2000 ms later.
                if(m_TimerAdLoad!=null)m_TimerAdLoad.cancel();
                m_TimerAdLoad = new Timer();
                m_TimerAdLoad.schedule(new TimerTaskAdLoad(), 2000);

                m_pAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // 広告を表示
                        // 広告取得成功が分かっているので、AdViewを削除してからAddする
                        layout_ad = (LinearLayout) findViewById(R.id.layout_ad_title);
                        layout_ad.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));

                        // Removing all children drops the placeholder banner image before the
                        // loaded AdView is added.
                        layout_ad.removeAllViews();
                        layout_ad.addView(m_pAdView);
                    }
                });
            }
        }
    }


	// 設定推測
    public void Calc(){
        // For each setting the likelihood is (1/ＢＩＧ)^b × (1/ＲＥＧ)^r × (1/ブドウ)^d × miss^h, with each
        // 1/x taken from the denominators in m_nProb. The binomial factor is left out because it
        // is the same for every setting and cancels when normalising.
        BigDecimal _result = BigDecimal.ONE;
        BigDecimal _total = BigDecimal.ZERO;
        double [] missProb = new double[6];

        total = new BigDecimal[m_pGlobals.g_nSettingNum];
        result= new BigDecimal[m_pGlobals.g_nSettingNum];

        // Games with none of the three hits, e.g. 3000 games with 10 ＢＩＧ, 8 ＲＥＧ and 500 ブドウ gives
        // 2482; a negative value makes both power loops below skip, leaving that factor at 1.
        int _hama=m_pGlobals.m_nGameCnt-m_pGlobals.m_nBigCnt-m_pGlobals.m_nRegCnt-m_pGlobals.m_nBudouCnt;
        for(int i=0;i<m_pGlobals.g_nSettingNum;i++) {
            // missProb[i] ends as the chance of a game with no counted hit: 1 minus the three hit
            // probabilities, each stored as a denominator in m_nProb.
            missProb[i] = 1.0f;
            // BIG
            Item pItem;
            pItem = m_pGlobals.GetItem("ＢＩＧ合算");
            for(int j=0;j<m_pGlobals.m_nBigCnt;j++) {
                // Each hit multiplies in its per-game chance; the product is held in BigDecimal,
                // which does not underflow the way a double would after many hits.
                _result = _result.multiply(BigDecimal.valueOf(1.0 / pItem.m_nProb[i]));
            }
            missProb[i]-=(1.0d/pItem.m_nProb[i]);

            // REG
            pItem = m_pGlobals.GetItem("ＲＥＧ合算");
            for(int j=0;j<m_pGlobals.m_nRegCnt;j++) {
                _result = _result.multiply(BigDecimal.valueOf(1.0 / pItem.m_nProb[i]));
            }
            missProb[i]-=(1.0d/pItem.m_nProb[i]);

            // Budou
            pItem = m_pGlobals.GetItem("ブドウ");
            for(int j=0;j<m_pGlobals.m_nBudouCnt;j++) {
                _result = _result.multiply(BigDecimal.valueOf(1.0 / pItem.m_nProb[i]));
            }
            missProb[i]-=(1.0d/pItem.m_nProb[i]);
            // べき乗計算のオーバーフローエラー対策
            // 100回ずつdouble型で掛け算してからBigDecimalに掛ける

            int count100,countRest;
            // e.g. _hama 2482 gives 24 chunks of missProb^100 and a remainder of missProb^82.
            count100=_hama/100;
            countRest=_hama%100;
            for(int j=0;j<count100;j++) {
                double  _result2=1.0;
                for(int k2=0;k2<100;k2++) {
                    _result2*= missProb[i];
                }
                _result = _result.multiply(BigDecimal.valueOf(_result2));
            }
            double _result3=1.0;
            for(int j=0;j<countRest;j++) {
                _result3*= missProb[i];
            }
            // The remainder factor completes this setting's likelihood, which is added to the sum
            // that serves as the denominator.
            total[i] = _result.multiply(BigDecimal.valueOf(_result3));
            _total= _total.add(total[i]);
            // _result is shared across loop iterations, so it must be reset before the next
            // setting.
            _result = BigDecimal.ONE;
        }

        //エラー　どれか設定になる確率が100%になる場合、計算できない。のでTOPへ戻す
        if(_total.signum()==0){
            m_pGlobals.g_nInitMainActivity = true;
            ll = null;
            scrHll = null;

            Intent intent = new Intent();
            intent.setClassName("com.lanrirel.SlotCounter",	"com.lanrirel.SlotCounter.ActivitySelect");
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
            return;
        }
        // 推測計算

        for(int i=0;i<m_pGlobals.g_nSettingNum;i++) {
            // Percentage is total[i] × 100 / _total rounded up at RESULT_SCALE places, e.g. totals
            // 3e-5 and 1e-5 give 75 and 25; rounding up can push the sum just past 100 in the last
            // place.
            result[i] = total[i].multiply(new BigDecimal(String.valueOf(100))).divide(_total, RESULT_SCALE, BigDecimal.ROUND_UP);

            Log.d("sclale",String.format("%d",result[i].scale()));

        }
    }

	
	/**
	 * Needs Calc to have filled result first; writes the full report, with eight decimals, into
	 * the EditText and four-decimal figures into the per-setting rows.
	 */
	public void UpdateText(){
        StringBuilder sb=new StringBuilder();

        Time t =new Time("Asia/Tokyo");
        t.setToNow();

		// Spec
        sb.append(String.format("逆算カウント値から推測\n"));
		sb.append(m_pGlobals.g_pSelectedSpec.m_nName).append("\n");
        sb.append(String.format("総Ｇ数　：%4d\n",m_pGlobals.m_nGameCnt));
        sb.append(String.format("ＢＩＧ　：%4d(1/%.1f)\n",m_pGlobals.m_nBigCnt,m_pGlobals.m_nBigAv));
        sb.append(String.format("ＲＥＧ　：%4d(1/%.1f)\n",m_pGlobals.m_nRegCnt,m_pGlobals.m_nRegAv));
		// The ブドウ row label depends on the spec: a positive m_nMainFlagPay shows that payout
		// count, two spec codes have their own labels, and every other spec uses the default.
		if(m_pGlobals.g_pSelectedSpec.m_nMainFlagPay>0)sb.append(String.format("%d枚役　：%4d(1/%.2f)\n",m_pGlobals.g_pSelectedSpec.m_nMainFlagPay,m_pGlobals.m_nBudouCnt,m_pGlobals.m_nBudouAv));
		else if(m_pGlobals.g_strSpecCode.compareTo("PulsarPuchima")==0) sb.append(String.format("サメ　　：%4d(1/%.2f)\n",m_pGlobals.m_nBudouCnt,m_pGlobals.m_nBudouAv));
        else if(m_pGlobals.g_strSpecCode.compareTo("PulsarDXCherry")==0) sb.append(String.format("５枚役　：%4d(1/%.2f)\n",m_pGlobals.m_nBudouCnt,m_pGlobals.m_nBudouAv));
        else sb.append(String.format("７枚役　：%4d(1/%.2f)\n",m_pGlobals.m_nBudouCnt,m_pGlobals.m_nBudouAv));

        sb.append(String.format("\n＝＝設定推測結果＝＝\n"));

        for(int ii=0;ii<m_pGlobals.g_nSettingNum;ii++){
            // Same label choice as in initActivity.
            if (m_pGlobals.g_nSettingNum == 4) sb.append(String.format("設定%s：%.8f％\n", bigChar4[ii], result[ii]));
            if (m_pGlobals.g_nSettingNum == 6) sb.append(String.format("設定%s：%.8f％\n", bigChar6[ii], result[ii]));
            if (m_pGlobals.g_nSettingNum == 5) {
                if (m_pGlobals.m_nHasSPSettingName == true) {
                    sb.append(String.format("設定%s ：%.8f％\n", m_pGlobals.m_strSPSettingName[ii], result[ii]));
                } else {
                sb.append(String.format("設定%s ：%.8f％\n", bigChar5[ii], result[ii]));
                }
            }
        }

        m_pResultETV.setText(new String(sb));
        // Not focusable, so the report cannot be edited; the Copy button copies it.
        m_pResultETV.setFocusable(false);

		//設定推測結果表示
        for(int i=0;i<m_pGlobals.g_nSettingNum;i++) {
            TextView tv=m_pResultTV[i];
            if(tv!=null)m_pResultTV[i].setText(String.format("%.4f％", result[i]));
        }
	}
	
	/**
	 * IDを指定して、LinearLayout内にViewを追加します。
	 */
	public void addViewID(LinearLayout layout, View view) {
		layout.addView(view);
		//ID指定
		view.setId(m_pGlobals.g_nViewID);
		m_pGlobals.g_nViewID++;
	}

    /**
     * Returns init × C(n, r) × (1/p)^r × (1 − 1/p)^(n − r), the binomial chance of r hits in n
     * games at 1 in p. A p of 0 gives zero when r is positive and init otherwise; a null fn
     * returns init.
     */
    public BigDecimal GetProbability(BigDecimal init,BigDecimal fn,double p,int n,int r){
        if(p==0)return (r>0?BigDecimal.ZERO:init);
        BigDecimal t=init;
        if(fn==null){
            Log.d("GetComb fn:null  base⇒","aaa");
            return init;
        }
        BigDecimal comb = Combination.getCombA(fn, n, r);

        if(comb==null)finish();
        t=t.multiply(comb);

        // The exponent is split as exp × 2^halvings + rest so that no single double power exceeds
        // 30, e.g. r = 71 gives exp 17, halvings 2, rest 3, and 17 × 4 + 3 = 71.
        int halvings=0;
        int rest=0;
        int exp=r;

        // 指数が30以下になるまで半分にし、端数分は別に掛ける
        while(exp>30){
            rest+=(exp%2)*MyMath.pow(2, halvings);
            exp/=2;
            halvings++;
        }
        // t3 is multiplied in 2^halvings times and then one factor of 1/p rest times, which
        // together make (1/p)^r.
        BigDecimal t3 = new BigDecimal(MyMath.pow(1/p, exp));
        int repeat = (int)MyMath.pow(2, halvings);
        //大きすぎて計算できない場合は、繰り返し掛け算をする。
        for(int ii=0;ii<repeat;ii++){
            t=t.multiply(t3);
        }
        for(int ii=0;ii<rest;ii++){
            t=t.multiply(new BigDecimal(1/p));
        }

        halvings=0;
        rest=0;
        // The same split is applied to the n − r misses, using the factor 1 − 1/p.
        exp=n-r;
        while (exp > 30) {
            rest += (exp % 2) * MyMath.pow(2, halvings);
            exp /= 2;
            halvings++;
        }

        BigDecimal t4 = new BigDecimal(MyMath.pow(1-1/p, exp));
        repeat = (int)MyMath.pow(2, halvings);
        //大きすぎて計算できない場合は、繰り返し掛け算をする。
        for(int ii=0;ii<repeat;ii++){
            t=t.multiply(t4);
        }
        for(int ii=0;ii<rest;ii++){
            t=t.multiply(new BigDecimal(1-1/p));
        }
        return t;

    }
	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
	      case R.id.btn_guess_Back:
            // Back brings ActivitySamaiPulsar forward, reusing its instance if one is already in
            // the task because of REORDER_TO_FRONT, and this screen finishes.
            ll =null;
            scrHll=null;

            intent = new Intent();
            intent.setClassName("com.lanrirel.SlotCounter",	"com.lanrirel.SlotCounter.ActivitySamaiPulsar");
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();

              break;

            case R.id.btn_guess_Copy:
                // 結果をコピー
                // クリップボードに結果文字列を格納
                ClipData data = ClipData.newPlainText( "copied_text", m_pResultETV.getText().toString() );
                // クリップボードにクリップデータをセット
                clipboard.setPrimaryClip( data );

                // The dialog only confirms the copy; its OK handler does nothing beyond closing.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("結果文字列をコピーしました。");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
                break;

            case ActivityMain.ID_BANNER:
                // The placeholder banner's ID, set in initActivity, routes its taps here.
                ShowMyApp();
                break;
	    }		
	}
	@Override
	protected void onDestroy() {
		// Cancelling the timer stops a pending ad load from running against the AdView that is
		// destroyed next.
		if(m_TimerAdLoad!=null) m_TimerAdLoad.cancel();
		if(m_pAdView!=null) m_pAdView.destroy();
		super.onDestroy();
	}

	// バックキー
	@Override
	public void onBackPressed() {

		// super.onBackPressed() already finishes this screen; the intent then brings
		// ActivitySamaiPulsar to the front.
		super.onBackPressed();
        ll =null;
        scrHll=null;

		Intent intent = new Intent();
		intent.setClassName("com.lanrirel.SlotCounter",	"com.lanrirel.SlotCounter.ActivitySamaiPulsar");
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		finish();
    }

    /**
     * <h1>AdLoadするタイミングを変えるためのタイマー</h1>
     */
    public class TimerTaskAdLoad extends TimerTask {
        public TimerTaskAdLoad() {
        }
        /**
         * Runs on the Timer's own thread, so the ad request is posted to mHandler to run on the
         * main thread.
         */
        public void run() {
            mHandler.post( new Runnable() {
                public void run() {

                    // 最新のバナー ad をリクエストします。
                    AdRequest adRequest = new AdRequest.Builder().build();

                    m_pAdView.loadAd(adRequest);
                    // Only the last colour, transparent, remains as the background.
                    m_pAdView.setBackgroundColor(Color.BLACK);
                    m_pAdView.setBackgroundColor(Color.TRANSPARENT);

                }
            });
        }
    }

    public void ShowMyApp(){
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.PhysicsPusher");
        startActivity(new Intent(Intent.ACTION_VIEW,uri));
        // Sets shared state for reinitialisation after opening the Google Play details page.
        m_pGlobals.g_nInitMainActivity=true;
    }

}
