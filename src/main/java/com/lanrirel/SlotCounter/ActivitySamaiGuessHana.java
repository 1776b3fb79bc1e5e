/*
 * Shows a screen that ranks a slot machine's settings by how likely each one is to explain the
 * game, BIG, REG and bell counts kept in the shared Globals application object. Calc turns those
 * counts into a likelihood for each setting and scales the likelihoods into percentages that sum
 * to about 100. UpdateText then writes the percentages into one row per setting and into a report
 * text that the Copy button puts on the clipboard. When billing is not confirmed, a banner image
 * is shown and an ad view is loaded two seconds later, replacing the image once loaded. When the
 * shared state is missing, the screen sends the user to ActivitySelect instead.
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

public class ActivitySamaiGuessHana extends Activity implements View.OnClickListener {

	/**
	 * Static flag set at the end of onCreate so that the onResume call that follows it skips a
	 * second Calc and UpdateText; onResume clears it so that later resumes do recalculate.
	 */
	static public boolean	isCreated = false;

	Globals m_pGlobals;
	
	/**
	 * Likelihood of the observed counts under each setting, one entry per setting, before scaling;
	 * rebuilt by every Calc call.
	 */
	BigDecimal total[] = null;
	/**
	 * Percentage for each setting, equal to total[st] * 100 / sum, rounded up to RESULT_SCALE
	 * decimal places; UpdateText reads it.
	 */
	BigDecimal result[] = null;
	String resultStr;

	/**
	 * Labels used when there are four settings, so index 0..3 is shown as setting 1, 2, 5 and 6.
	 */
	String bigChar4[] = {"１","２","５","６"};
	String bigChar6[] = {"１","２","３","４","５","６"};
	
	RelativeLayout ll;
	LinearLayout scrHll;
	EditText m_pResultETV;
	TextView m_pResultTV[];
	LinearLayout.LayoutParams basicLP;

	ClipboardManager clipboard;

	LinearLayout layout_ad = null;
	public AdView m_pAdView;
	/**
	 * Number of decimal places kept when dividing by the sum in Calc; display still rounds to two
	 * places.
	 */
	public  static int RESULT_SCALE = 100;
	Activity m_pThis;

	ImageView m_pAdIV = null;

	TimerTaskAdLoad timerTaskAdLoad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_pThis = this;
		// グローバル変数初期化.Activity間でアクセス可能
		m_pGlobals = (Globals) this.getApplication();
		// A null main activity reference means the shared counts cannot be relied on, so the user
		// is sent to ActivitySelect and this screen closes without building any views.
		if(m_pGlobals.m_pMainActivity == null){
			m_pGlobals.g_nInitMainActivity = true;

			Intent intent = new Intent();
			intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivitySelect");
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
		}
		else{
			initActivity();
			Calc();
			UpdateText();
			isCreated = true;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		m_pThis = this;
		// The first resume after onCreate only clears the flag, because onCreate has already
		// computed and shown the results.
		if(isCreated){
			isCreated = false;
		}
		else{
			// グローバル変数初期化.Activity間でアクセス可能
			m_pGlobals = (Globals) this.getApplication();
			if(m_pGlobals.m_pMainActivity == null){
				m_pGlobals.g_nInitMainActivity = true;

				Intent intent = new Intent();
				intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivitySelect");
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				finish();
			}
			else{
				Calc();
				UpdateText();
			}
		}
	}
	public void initActivity(){
		// The resource is set once here and again later as the inflated copy ll, after the rows
		// are built; the ids looked up below must resolve in ll.
		setContentView(R.layout.activity_samai_guess);
		clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		ll = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.activity_samai_guess,null);
		scrHll = (LinearLayout) ll.findViewById(R.id.ScrollLayout);

		TextView tvTitle = new TextView(getApplicationContext());
		tvTitle.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
		tvTitle.setPadding(0, 0, 0, 0);
		tvTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		tvTitle.setText("設定推測結果");

		tvTitle.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
		tvTitle.setTextColor(Color.parseColor("#FF9999"));
		tvTitle.setTextSize(32);
		scrHll.addView(tvTitle);

		// One right-hand TextView per setting is kept so that UpdateText can refresh the
		// percentages without rebuilding the rows.
		m_pResultTV = new TextView[m_pGlobals.g_nSettingNum];
		for(int idx = 0; idx < m_pGlobals.g_nSettingNum; idx++)
		{
			LinearLayout pLine = new LinearLayout(getApplicationContext());
			pLine.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams pLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			pLine.setLayoutParams(pLP);

			TextView tvLeft = new TextView(getApplicationContext());
			tvLeft.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
			pLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 0.4);
			tvLeft.setLayoutParams(basicLP = pLP);
			tvLeft.setPadding(0, 0, 0, 0);
			tvLeft.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			if(m_pGlobals.g_nSettingNum == 4){
				tvLeft.setText(String.format("設定%s", bigChar4[idx]));
			}
			if(m_pGlobals.g_nSettingNum == 6){
				tvLeft.setText(String.format("設定%s", bigChar6[idx]));
			}
			tvLeft.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
			tvLeft.setTextColor(Color.parseColor("#FF9999"));
			tvLeft.setTextSize(25);
			tvLeft.setBackgroundResource(R.drawable.frame_gray);
			addViewID(pLine, tvLeft);

			TextView tvRight = new TextView(getApplicationContext());
			tvRight.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
			pLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 0.4);
			tvRight.setLayoutParams(basicLP = pLP);
			tvRight.setPadding(0, 0, 0, 0);
			tvRight.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			tvRight.setText(String.format("%.2f％", 0.0));
			tvRight.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
			tvRight.setTextColor(Color.parseColor("#FF9999"));
			tvRight.setTextSize(25);
			tvRight.setBackgroundResource(R.drawable.frame_gray);
			addViewID(pLine, tvRight);
			m_pResultTV[idx] = tvRight;

			scrHll.addView(pLine);
		}
		m_pResultETV = new EditText(getApplicationContext());
		m_pResultETV.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
		m_pResultETV.setPadding(0, 0, 0, 0);
		m_pResultETV.setGravity(Gravity.LEFT);
		m_pResultETV.setText(String.format("aaaaa"));
		m_pResultETV.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
		m_pResultETV.setTextColor(Color.parseColor("#FFFFFF"));
		m_pResultETV.setTextSize(14);
		scrHll.addView(m_pResultETV);

		// This must come before the findViewById calls below; until ll is the content view, the
		// button and ad layout ids would not be found in it.
		setContentView(ll);

		findViewById(R.id.btn_guess_Back).setOnClickListener(this);
		findViewById(R.id.btn_guess_Copy).setOnClickListener(this);

		// Ads are only set up when CheckBilling returns false; otherwise the ad layout is left
		// untouched.
		if(!m_pGlobals.CheckBilling()){
			Log.d("ActivityMain", "listID==NULL");
			layout_ad = (LinearLayout) findViewById(R.id.layout_ad_title);
			m_pGlobals.SetOrientation(this.getResources());
			layout_ad.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			// The static banner image takes the ad slot first, with its height converted from dp
			// by the screen density; clicks on it reach onClick through ID_BANNER.
			if(m_pAdIV == null){
				m_pAdIV = new ImageView(getApplicationContext());
				LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						(int)(m_pGlobals.g_nAdHeight * m_pThis.getResources().getDisplayMetrics().density));
				layout_ad.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				m_pAdIV.setLayoutParams(adParams);
				m_pAdIV.setPadding(0, 0, 0, 0);
				m_pAdIV.setImageBitmap(m_pGlobals.LoadAssetsImgA("banner.png"));
				m_pAdIV.setId(ActivityMain.ID_BANNER);
				m_pAdIV.setOnClickListener(this);
				layout_ad.addView(m_pAdIV);
			}

			if(m_pAdView == null){
				m_pAdView = new AdView(m_pThis);
				m_pAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
				m_pAdView.setAdSize(Globals.adBannerSize);
				m_pAdView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				if(m_TimerAdLoad != null){
					m_TimerAdLoad.cancel();
				}
				m_TimerAdLoad = new Timer();
				// The ad request is started by a timer two seconds later; any earlier timer is
				// cancelled first so that only one pending load exists.
				m_TimerAdLoad.schedule(new TimerTaskAdLoad(), 2000);
				m_pAdView.setAdListener(new AdListener()
				{
					@Override
					public void onAdLoaded(){
						// Once an ad has loaded, the banner image is removed and the AdView takes
						// its place in the same layout.
						layout_ad = (LinearLayout) findViewById(R.id.layout_ad_title);
						layout_ad.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
						layout_ad.removeAllViews();
						layout_ad.addView(m_pAdView);
					}
				});
			}
		}
	}
	public void Calc(){
		BigDecimal prod = BigDecimal.ONE;		//	確率の連乗.
		BigDecimal sum = BigDecimal.ZERO;		//	各設定の確率の合計.
		// Sized for six settings, which also covers the four-setting case; entry st is the chance
		// that a single game produces none of the three counted outcomes.
		double missProb[] = new double[6];	//	各設定で1ゲームにどれも当選しない確率

		total = new BigDecimal[m_pGlobals.g_nSettingNum];
		result = new BigDecimal[m_pGlobals.g_nSettingNum];

		// Games with none of the counted outcomes; for example 8000 games with 30 BIG, 20 REG and
		// 1200 bells give 6750.
		int nMissCnt = m_pGlobals.m_nGameCnt - m_pGlobals.m_nBigCnt - m_pGlobals.m_nRegCnt - m_pGlobals.m_nBudouCnt;

		for(int st = 0;st < m_pGlobals.g_nSettingNum;st ++){
			double restRate = 1;
			missProb[st] = 1;

			Item bigItem = m_pGlobals.GetItem("ＢＩＧ");
			for(int i = 0;i < m_pGlobals.m_nBigCnt ;i ++){
				// Each observed hit multiplies the likelihood by that outcome's chance under
				// setting st, so 30 BIGs at 1/300 add a factor of (1/300)^30.
				prod = prod.multiply(BigDecimal.valueOf(1.0 / bigItem.m_nProb[st]));
			}
			// For example, odds of 300, 400 and 8 leave 1 - 0.00333 - 0.0025 - 0.125 = 0.86917 for
			// a game with no counted outcome.
			missProb[st] -= 1.0 / bigItem.m_nProb[st];

			Item regItem = m_pGlobals.GetItem("ＲＥＧ");
			for(int i = 0;i < m_pGlobals.m_nRegCnt ;i ++){
				prod = prod.multiply(BigDecimal.valueOf(1.0 / regItem.m_nProb[st]));
			}
			missProb[st] -= 1.0 / regItem.m_nProb[st];

			Item budouItem = m_pGlobals.GetItem("ベル");
			for(int i = 0;i < m_pGlobals.m_nBudouCnt ;i ++){
				prod = prod.multiply(BigDecimal.valueOf(1.0 / budouItem.m_nProb[st]));
			}
			missProb[st] -= 1.0 / budouItem.m_nProb[st];

			//	doubleのアンダーフローを避けるため100ゲームずつBigDecimalへ掛ける
			int n = nMissCnt / 100;
			// For 6750 miss games, n = 67 chunks of 100 go into the BigDecimal product, and the
			// last 50 are gathered in restRate; a negative count makes both loops run zero times.
			int rest = nMissCnt % 100;
			for(int i = 0;i < n ;i ++){
				double chunk = 1;
				for(int j = 0;j < 100 ;j ++){
					chunk = chunk * missProb[st];
				}
				prod = prod.multiply(BigDecimal.valueOf(chunk));
			}
			for(int i = 0;i < rest ;i ++){
				restRate = restRate * missProb[st];
			}

			// Because prod is a BigDecimal, products far below the double range stay nonzero; only
			// each 100-game chunk is computed in double.
			total[st] = prod.multiply(BigDecimal.valueOf(restRate));
			sum = sum.add(total[st]);
			// prod is reset here so that each setting's likelihood starts from one and no factors
			// carry over to the next setting.
			prod = BigDecimal.ONE;
		}

		// A zero sum leaves no way to scale the likelihoods, for example when every chunk has
		// fallen to 0.0 in double, so the screen returns to ActivitySelect instead.
		if(sum.signum() == 0){
			m_pGlobals.g_nInitMainActivity = true;
			ll = null;
			scrHll = null;
			Intent intent = new Intent();
			intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivitySelect");
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
			return;
		}

		for(int st = 0;st < m_pGlobals.g_nSettingNum; st++){
			// The scaling assumes each setting is equally likely beforehand; for example totals of
			// 3e-50 and 1e-50 give 75 and 25.
			result[st] = total[st].multiply(new BigDecimal(String.valueOf(100))).divide(sum ,RESULT_SCALE, BigDecimal.ROUND_UP);
			Log.d("sclale", String.format("%d", result[st].scale()));
		}
	}
	public void UpdateText(){

		StringBuilder sb = new StringBuilder();

		Time time = new Time("Asia/Tokyo");
		time.setToNow();

		sb.append(String.format("逆算カウント値から推測\n"));
		sb.append(m_pGlobals.g_pSelectedSpec.m_nName);
		sb.append("\n");
		sb.append(String.format("総Ｇ数　：%4d\n" , m_pGlobals.m_nGameCnt));
		sb.append(String.format("ＢＩＧ　：%4d(1/%.1f)\n" , m_pGlobals.m_nBigCnt ,m_pGlobals.m_nBigAv));
		sb.append(String.format("ＲＥＧ　：%4d(1/%.1f)\n" ,m_pGlobals.m_nRegCnt, m_pGlobals.m_nRegAv));
		sb.append(String.format("ベル　　：%4d(1/%.2f)\n", m_pGlobals.m_nBudouCnt, m_pGlobals.m_nBudouAv));

		sb.append(String.format("\n＝＝設定推測結果＝＝\n"));

		// Only four or six settings get a report line; any other count leaves the result section
		// empty.
		for(int st = 0;st < m_pGlobals.g_nSettingNum; st++){
			if(m_pGlobals.g_nSettingNum == 4){
				
				sb.append(String.format("設定%s：%.2f％\n", bigChar4[st], result[st]));
			}
			if(m_pGlobals.g_nSettingNum == 6){
				sb.append(String.format("設定%s：%.2f％\n", bigChar6[st],result[st]));
			}
		}
		m_pResultETV.setText(new String(sb));
		// The report is made non-focusable so that it is only displayed; the Copy button reads its
		// text.
		m_pResultETV.setFocusable(false);
		// セットテキスト
		for(int st = 0;st < m_pGlobals.g_nSettingNum; st++){
			
			TextView v = m_pResultTV[st];
			if(v != null){
				v.setText(String.format("%.2f％", result[st]));
			}
		}
	}
	public void addViewID(LinearLayout pScrollLL, View pView){
		pScrollLL.addView(pView);
		// Ids come from a counter shared through Globals, so each call uses the next value and
		// every view it adds gets its own id.
		pView.setId(m_pGlobals.g_nViewID);

		m_pGlobals.g_nViewID++;
	}
	public BigDecimal GetProbability(BigDecimal prob, BigDecimal fn,
									 double prob_mid, int counter , int target_count){
		// A zero odds value is treated as an outcome that cannot occur: the result is zero if any
		// hits were seen, and prob is returned unchanged otherwise.
		if(prob_mid == 0){
			if(target_count > 0)return(BigDecimal.ZERO);
			else return(prob);
		}

		if(fn == null){
			Log.d("GetComb fn:null  base⇒", "aaa");
			return(prob);
		}

		// prob is multiplied by the value from Combination.getCombA for counter trials and
		// target_count hits, giving the binomial coefficient factor of C * p^k * (1-p)^(n-k).
		BigDecimal c = Combination.getCombA(fn, counter , target_count);
		if(c == null) finish();
		BigDecimal ans = prob.multiply(c); // prob * c

		//	指数を exp * 2^halvings + rest に分解して掛ける
		int halvings = 0;
		int rest = 0;
		// The exponent is split as exp * 2^halvings + rest until exp is at most 30; for 75 this
		// gives rest 1, then 3, ending with exp 18 and 4 loops, so 18 * 4 + 3 = 75.
		int exp = target_count;
		while(exp > 30){
			rest = (int)(rest + exp % 2 * MyMath.pow(2.0, halvings));
			exp = exp /2;
			halvings +=1;
		}
		// Each hit contributes 1/prob_mid; the power p^exp is computed once in double and then
		// multiplied in loopCnt times, so small powers are not repeated in double.
		double hit = 1.0/prob_mid;
		BigDecimal numMlt = new BigDecimal(MyMath.pow(hit , exp));
		int loopCnt = (int) MyMath.pow(2.0, halvings);
		for(int i = 0; i < loopCnt; i++){
			ans = ans.multiply(numMlt);		//	ans * 1/prob_mid
		}
		for(int i = 0; i < rest; i++){
			ans = ans.multiply(new BigDecimal(hit));		//	ans * 1/prob_mid
		}

		halvings = 0;
		rest = 0;
		// The same split is applied to the misses, counter minus target_count, each weighted by 1
		// - 1/prob_mid.
		exp = counter - target_count;
		while(exp > 30){
			rest = (int)(rest + exp % 2 * MyMath.pow(2.0, halvings));
			exp = exp /2;
			halvings +=1;
		}
		double miss = 1.0 - hit;
		numMlt = new BigDecimal(MyMath.pow(miss , exp));
		loopCnt = (int) MyMath.pow(2.0, halvings);
		for(int i = 0; i < loopCnt; i++){
			ans = ans.multiply(numMlt);		//	ans * (1 - 1/prob_mid)
		}
		for(int i = 0; i < rest; i++){
			ans = ans.multiply(new BigDecimal(miss));		//	ans * (1 - 1/prob_mid)
		}
		return(ans);
	}

	//ボタン処理
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.btn_guess_Back:

				// The layout references are dropped before this screen finishes.
				ll = null;
				scrHll = null;

				Intent intent = new Intent();
				intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivitySamaiHana");
				// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing ActivitySamaiHana forward
				// instead of stacking a new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				finish();
				break;
			case R.id.btn_guess_Copy:
				//	散文をクリップボードにコピー
				ClipData clip = ClipData.newPlainText("copied_text", m_pResultETV.getText().toString());
				clipboard.setPrimaryClip(clip);
				//	コピーしたことを通知
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("結果文字列をコピーしました。");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// User clicked OK button
					}
				});
				builder.create().show();
				break;
			case ActivityMain.ID_BANNER:
				ShowMyApp();
				break;
		}

	}
	@Override
	protected void onDestroy() {
		// Cancelling the timer keeps a pending task from calling loadAd on an AdView that has
		// already been destroyed.
		if(m_TimerAdLoad!=null) m_TimerAdLoad.cancel();
		if(m_pAdView!=null) m_pAdView.destroy();
		super.onDestroy();
	}

	@Override
	public  void onBackPressed() {
		// The default back handling already finishes this activity; the intent below then brings
		// ActivitySamaiHana to the front.
		super.onBackPressed();

		ll = null;
		scrHll = null;

		Intent intent = new Intent();
		intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivitySamaiHana");
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		finish();
	}
	public void ShowMyApp(){
		//	バナークリック時にストアのアプリページを開く.
		final String MY_APP_URL = "https://play.google.com/store/apps/details?id=com.example.app";
		Uri uri = Uri.parse(MY_APP_URL);
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
		// The flag is set in the shared state after the store page has been opened.
		m_pGlobals.g_nInitMainActivity = true;
	}

	//	広告バナー表示タイマ(2秒遅延)
	Timer m_TimerAdLoad = null;

	// UIスレッドへ処理を渡すHandler.
	Handler mHandler = new Handler();
	public class TimerTaskAdLoad extends TimerTask {
		@Override
		public void run() {
			// TimerTask runs on the Timer's own thread, so the ad request is posted to mHandler,
			// created with this activity, to run on the main thread.
			mHandler.post( new Runnable() {
				public void run() {
					AdRequest bannerAdReq = new AdRequest.Builder().build();
					m_pAdView.loadAd(bannerAdReq);
					m_pAdView.setBackgroundColor(Color.BLACK);
					m_pAdView.setBackgroundColor(Color.TRANSPARENT);
				}
			});
		}
	}
}
