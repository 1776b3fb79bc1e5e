/*
 * Works out how likely each machine setting is from the counts held in the shared Globals, and
 * shows the result as per-setting percentages and a copyable text summary. On create or resume,
 * the activity first checks that Globals still holds a main activity; if not, it redirects to
 * ActivitySelect. Otherwise it runs Calc, which fills the result array, and then UpdateText, which
 * reads that array into the views that initActivity built. When billing has not been done, a
 * banner image is shown first and is swapped for an AdView once a delayed load succeeds. The Back
 * button and the system back key both return to ActivitySamai.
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

/**
 * Handles its own button clicks and banner click through the single onClick switch on view IDs.
 */
public class ActivitySamaiGuess extends Activity implements View.OnClickListener {

	/**
	 * Largest BigDecimal scale that GetProbability keeps before rounding its accumulated value up.
	 */
	public static int BIGINTEGER_SCALE = 1000000;
	/**
	 * Exponent threshold in GetProbability: powers larger than this are halved until they fit
	 * before being raised as a double.
	 */
	public static int CALC_DIV_RATE = 100;
	/**
	 * Number of decimal places used when Calc divides each setting's weight by the total.
	 */
	public static int RESULT_SCALE = 100;

	Globals						m_pGlobals;
	Activity					m_pThis;

	/**
	 * Static flag that tells the onResume following onCreate to skip a second Calc and UpdateText;
	 * onResume clears it again.
	 */
	public static boolean isCreated = false;

	/**
	 * Full-width labels used when there are four settings; index i picks the label for row i.
	 */
	String[] bigChar4 = {"１","２","５","６"};
	String[] bigChar6 = {"１","２","３","４","５","６"};

	RelativeLayout				ll;
	LinearLayout				scrHll;
	EditText					m_pResultETV;
	/**
	 * Value cells indexed by setting; initActivity fills this array and UpdateText writes the
	 * percentages into it.
	 */
	TextView[]					m_pResultTV;

	/**
	 * Per-setting percentages produced by Calc; UpdateText reads them, so Calc must run before
	 * UpdateText.
	 */
	BigDecimal                  result[];
	/**
	 * Unnormalised per-setting likelihoods; their sum is the divisor for the result percentages.
	 */
	BigDecimal                  total[];
	LinearLayout.LayoutParams basicLP;		//	共通lp

	ClipboardManager clipboard;

	String						resultStr;

	LinearLayout	layout_ad;
	ImageView		m_pAdIV = null;
	public AdView	m_pAdView;

	Timer	m_TimerAdLoad = null;
	Handler mHandler = new Handler();

	/*
	アクティビティ開始時に呼ばれる
	 */
	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);

		m_pThis = this;	//	自身のthisを取得

		//	データを保持するクラスの取得
		m_pGlobals = (Globals) this.getApplication();

		// Without a main activity in Globals the counts cannot be used, so the activity hands
		// control to ActivitySelect and closes.
		if( m_pGlobals.m_pMainActivity == null ){
			m_pGlobals.g_nInitMainActivity = true;	//	MainActivityを変数のみに初期化
			Intent intent = new Intent();
			intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivitySelect");
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
		}
		else {
			//	メインビュー
			initActivity();

			//	計算値のリセットと、テキストの更新
			Calc();
			// Calc must come before UpdateText because UpdateText formats the result array that
			// Calc allocates and fills.
			UpdateText();
			isCreated=true;
		}
	}

	@Override
	protected void onResume(){
		super.onResume();
		m_pThis = this;	//	自身のthisを取得
		// Android calls onResume straight after onCreate; the flag stops that first resume from
		// repeating the work onCreate just did.
		if( isCreated ){
			//	画面作成時はOnCreateで処理を行うため何もしない
			isCreated = false;	//	フラグOFF
		}
		else {
			//	データを保持するクラスの取得
			m_pGlobals = (Globals) this.getApplication();

			// The same check as in onCreate, repeated because the global state may have been reset
			// while this activity was in the background.
			if(m_pGlobals.m_pMainActivity == null ){
				m_pGlobals.g_nInitMainActivity = true;	//	MainActivityを変数のみに初期化
				Intent intent = new Intent();
				intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivitySelect");
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				finish();
			}
			else {
				//	計算値のリセットと、テキストの更新
				Calc();
				// Recomputing on every resume picks up any counter changes made on other screens.
				UpdateText();
			}
		}
	}

	/**
	 * Builds the screen from code: a title, then one horizontal row per setting (label plus value
	 * cell), then the result EditText, inside the inflated layout's ScrollLayout.
	 */
	public void initActivity(){
		//	ビューセット
		setContentView(R.layout.activity_samai_guess);
		clipboard = (ClipboardManager)getSystemService(this.CLIPBOARD_SERVICE);

		//	メインフレーム
		ll =(RelativeLayout) getLayoutInflater().inflate(R.layout.activity_samai_guess, null);
		// LinerLayoutを取得
		scrHll =(LinearLayout) ll.findViewById(R.id.ScrollLayout);

		//	メインタイトル
		TextView TVCT = new TextView(getApplicationContext());
		TVCT.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
		TVCT.setPadding(0, 0, 0, 0);
		TVCT.setGravity(Gravity.CENTER);
		TVCT.setText(String.format("設定推測結果"));
		TVCT.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
		TVCT.setTextColor(Color.parseColor("#FF9999"));
		TVCT.setTextSize(32.0f);
		scrHll.addView(TVCT);

		// Array length follows g_nSettingNum, so each value cell can be reached later by setting
		// index.
		m_pResultTV = new TextView[ m_pGlobals.g_nSettingNum];
		for( int i=0 ; i<m_pGlobals.g_nSettingNum ; i++ ){
			// LinearLayoutを生成
			LinearLayout newll2 = new LinearLayout(getApplicationContext());
			newll2.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams bufflp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			newll2.setLayoutParams(bufflp);
			//	設定名
			TextView iNumTV = new TextView(getApplicationContext());
			iNumTV.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
			basicLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.4f);
			iNumTV.setLayoutParams(basicLP);
			iNumTV.setPadding(0, 0, 0, 0);
			iNumTV.setGravity(Gravity.CENTER);
			// Labels are set only for 4 or 6 settings, since those are the sizes of the two label
			// arrays; any other count leaves the label empty.
			if ( m_pGlobals.g_nSettingNum == 4 ){
				iNumTV.setText(String.format("設定%s", bigChar4[i]));
			}
			if ( m_pGlobals.g_nSettingNum == 6 ){
				iNumTV.setText(String.format("設定%s", bigChar6[i]));
			}
			iNumTV.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
			iNumTV.setTextColor(Color.parseColor("#FF9999"));
			iNumTV.setTextSize(25.0f);
			iNumTV.setBackgroundResource(R.drawable.frame_gray);//リソースファイルにある枠のxmlをセット

			addViewID(newll2, iNumTV);

			TextView ResVal = new TextView(getApplicationContext());
			ResVal.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
			basicLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.4f);
			ResVal.setLayoutParams(basicLP);
			ResVal.setPadding(0, 0, 0, 0);
			ResVal.setGravity(Gravity.CENTER);
			ResVal.setText(String.format("%.2f％", 0.0));
			ResVal.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
			ResVal.setTextColor(Color.parseColor("#FF9999"));
			ResVal.setTextSize(25.0f);
			ResVal.setBackgroundResource(R.drawable.frame_gray);//リソースファイルにある枠のxmlをセット
			addViewID(newll2, ResVal);

			// Keeps a reference so UpdateText can write this setting's percentage without looking
			// up IDs.
			m_pResultTV[i] = ResVal;

			//	LinearLayoutを追加
			scrHll.addView(newll2);
		}

		//	結果テキスト
		m_pResultETV = new EditText(getApplicationContext());
		m_pResultETV.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
		m_pResultETV.setPadding(0, 0, 0, 0);
		m_pResultETV.setGravity(Gravity.LEFT);
		m_pResultETV.setText(String.format("aaaaa"));
		m_pResultETV.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
		m_pResultETV.setTextColor(Color.parseColor("#FFFFFF"));
		m_pResultETV.setTextSize(14.0f);

		scrHll.addView(m_pResultETV);

		//	ビューをセット
		setContentView(ll);

		findViewById(R.id.btn_guess_Back).setOnClickListener(this);
		findViewById(R.id.btn_guess_Copy).setOnClickListener(this);

		// 課金してなかったらバナー表示
		if( m_pGlobals.CheckBilling() == false ) {
			Log.d("ActivityMain", "listID==NULL");

			layout_ad = (LinearLayout) findViewById(R.id.layout_ad_title);


			m_pGlobals.SetOrientation(getResources());
			layout_ad.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			if (m_pAdIV == null) {
				// 作成
				m_pAdIV = new ImageView(getApplicationContext());

				// パラメーター
				LinearLayout.LayoutParams imagelp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (m_pGlobals.g_nAdHeight * m_pThis.getResources().getDisplayMetrics().density));
				m_pAdIV.setLayoutParams(imagelp);

				// padding
				m_pAdIV.setPadding(0, 0, 0, 0);

				// 画像設定
				m_pAdIV.setImageBitmap(m_pGlobals.LoadAssetsImgA("banner.png"));

				// 固定ID
				m_pAdIV.setId(ActivityMain.ID_BANNER);

				// リスナ
				m_pAdIV.setOnClickListener(this);

				// 追加
				layout_ad.addView(m_pAdIV);
			}

			if (m_pAdView == null) {
				// アドモブ表示１　初期表示
				m_pAdView = new AdView(m_pThis);
				m_pAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
				m_pAdView.setAdSize(Globals.adBannerSize);
				m_pAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

				// タイマー
				if (m_TimerAdLoad != null) m_TimerAdLoad.cancel();
				m_TimerAdLoad = new Timer();
				// The ad request is sent 2000 ms later through TimerTaskAdLoad instead of during
				// layout setup.
				m_TimerAdLoad.schedule(new TimerTaskAdLoad(), 2000);

				m_pAdView .setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						layout_ad = (LinearLayout) findViewById(R.id.layout_ad_title);
						layout_ad.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						layout_ad.removeAllViews();
						layout_ad.addView(m_pAdView);
					}
				});
			}
		}
	}

	/**
	 * Runs on the Timer's own thread, so it posts the ad load to mHandler, which was created on
	 * the main thread, where views may be touched.
	 */
	public class TimerTaskAdLoad extends TimerTask {
		@Override
		public void run() {
			mHandler.post( new Runnable() {
				public void run() {
					AdRequest adRequest = new AdRequest.Builder().build();
					m_pAdView.loadAd(adRequest);
					m_pAdView.setBackgroundColor(Color.BLACK);
					m_pAdView.setBackgroundColor(Color.TRANSPARENT);
				}
			});
		}
	}


	//	計算する
	public void Calc(){

		BigDecimal settingPow = BigDecimal.ONE;				//	積分値
		BigDecimal sumVal = BigDecimal.ZERO;					//	全体値
		// Sized for six settings, the largest count that has row labels.
		double missProb[] = new double[ 6 ];    //  設定ごとの不成立率

		//	全体値の初期化
		total = new BigDecimal[m_pGlobals.g_nSettingNum];
		result = new BigDecimal[m_pGlobals.g_nSettingNum];

		//	ハズレ回数（総ゲーム数から各成立回数を除く）
		int missCnt = m_pGlobals.m_nGameCnt
							- m_pGlobals.m_nBigCnt
							- m_pGlobals.m_nRegCnt
							- m_pGlobals.m_nBudouCnt;	//	ハズレ回数

		//	角チェリーの回数を除く
		if( m_pGlobals.GetItem("角チェリー") != null ){
			missCnt = missCnt - m_pGlobals.m_nCheriCnt100;
		}

		//	各設定の成立確率出力
		for (int i = 0; i < m_pGlobals.g_nSettingNum; i++) {
			// Reset for each setting so that factors from one setting never carry into the next.
			settingPow = BigDecimal.ONE;        //  積分値を初期化
			missProb[i] = 1.0;    //  設定ごとの不成立率を初期化

			Item CurItem;

			//	BIGを掛け合わせる
			CurItem = m_pGlobals.GetItem("ＢＩＧ合算");

			//	ＢＩＧの掛け算
			for (int b = 0; b < m_pGlobals.m_nBigCnt; b++) {
				settingPow = settingPow.multiply(BigDecimal.valueOf(1.0 / CurItem.m_nProb[i]));
			}

			// The miss chance is one minus the sum of all per-game event chances, built up one
			// item at a time.
			missProb[i] -= 1.0 / CurItem.m_nProb[i];

			//	REGを掛け合わせる
			CurItem = m_pGlobals.GetItem("ＲＥＧ合算");
			//	REGの掛け算
			for( int b=0 ; b<m_pGlobals.m_nRegCnt ; b++ ){
				settingPow = settingPow.multiply( BigDecimal.valueOf( 1.0 / CurItem.m_nProb[ i ] ) );
			}

			missProb[ i ] -= 1.0 / CurItem.m_nProb[ i ];

			//	角チェリーを掛け合わせる
			CurItem = m_pGlobals.GetItem( "角チェリー" );
			if( CurItem != null ){
				//	角チェリーの掛け算
				for( int b=0 ; b<m_pGlobals.m_nCheriCnt100 ; b++ ){
					settingPow = settingPow.multiply( BigDecimal.valueOf( 1.0 / CurItem.m_nProb[ i ] ) );
				}

				missProb[ i ] -= 1.0 / CurItem.m_nProb[ i ];
			}

			//	ブドウを掛け合わせる
			CurItem = m_pGlobals.GetItem( "ブドウ" );
			//	ブドウの掛け算
			for( int b=0 ; b<m_pGlobals.m_nBudouCnt ; b++ ){
				settingPow = settingPow.multiply( BigDecimal.valueOf( 1.0 / CurItem.m_nProb[ i ] ) );
			}

			missProb[ i ] -= 1.0 / CurItem.m_nProb[ i ];

			//	ハズレを掛け合わせる
			double perSettingRate = 1.0;
			// The miss power is taken in blocks of 100 as a double, and each block is multiplied
			// into the BigDecimal, so the double never underflows. For missCnt=250, two blocks of
			// missProb^100 are applied, then missProb^50 from the remainder loop.
			int count100 = missCnt / 100;
			int countRest = missCnt % 100;

			for (int b = 0; b < count100 ; b++) {
				double buff = 1.0;
				for (int a = 0; a < 100; a++) {
					buff = buff * missProb[i];	//	ハズレ側の確率を掛け合わせる
				}
				// 確率計算

				settingPow = settingPow.multiply(BigDecimal.valueOf(buff));

			}

			for (int b = 0; b < countRest; b++) {
				// 確率計算
				perSettingRate = perSettingRate * missProb[i];
			}

			settingPow = settingPow.multiply(BigDecimal.valueOf(perSettingRate));

			//	指定の設定の積分値の格納
			total[ i ] =  settingPow;
			// sumVal collects every setting's weight and is the common divisor used for
			// normalising.
			sumVal =sumVal.add(total[ i ]);
			settingPow = BigDecimal.ONE;
		}

		//	0割対策
		if( sumVal.signum() == 0 ){
			m_pGlobals.g_nInitMainActivity = true;	//	MainActivityを変数のみに初期化
			ll = null;
			scrHll = null;
			Intent intent = new Intent();
			intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivitySelect");
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
			return;
		}


		//	影響確率
		for( int i=0 ; i<m_pGlobals.g_nSettingNum ; i++ ) {
			// result[i] = total[i]*100/sumVal at RESULT_SCALE places, rounded up. For example,
			// weights 3 and 1 give 75 and 25.
			result[ i ] = total[ i ].multiply( new BigDecimal(String.valueOf(100))).divide(sumVal, RESULT_SCALE, BigDecimal.ROUND_UP );
			Log.d("sclale",String.format("%d", result[i].scale()));
		}

	}

	//	表示用文字列の更新
	public void UpdateText(){
		//	各設定の成立確率出力
		StringBuilder sb = new StringBuilder();

		Time t = new Time("Asia/Tokyo");                // 日本のタイムゾーンを取得
		t.setToNow();                                // 変数tに現在の時刻をセット

		//  結果テキスト
		sb.append( String.format("逆算カウント値から推測\n") );

		sb.append(m_pGlobals.g_pSelectedSpec.m_nName);
		sb.append("\n");

		////	各カウンタ値
		sb.append( String.format( "総Ｇ数　：%4d\n", m_pGlobals.m_nGameCnt ));
		sb.append( String.format( "ＢＩＧ　：%4d(1/%.1f)\n", m_pGlobals.m_nBigCnt, m_pGlobals.m_nBigAv ));
		sb.append( String.format( "ＲＥＧ　：%4d(1/%.1f)\n", m_pGlobals.m_nRegCnt, m_pGlobals.m_nRegAv ));
		sb.append( String.format( "チェリー：%4d(1/%.2f)\n",m_pGlobals.m_nCheriCnt100,m_pGlobals.m_nCheriAv ));
		sb.append( String.format( "ブドウ　：%4d(1/%.2f)\n",m_pGlobals.m_nBudouCnt,m_pGlobals.m_nBudouAv));

		//  設定
		sb.append( String.format( "\n＝＝設定推測結果＝＝\n" ) );
		for( int i=0 ; i<m_pGlobals.g_nSettingNum ; i++ )
		{

			if( m_pGlobals.g_nSettingNum == 4 ){
				sb.append( String.format( "設定%s：%.8f％\n",bigChar4[i],result[ i ]));
			}
			if( m_pGlobals.g_nSettingNum == 6 ){
				sb.append( String.format( "設定%s：%.8f％\n",bigChar6[i],result[ i ]));
			}

		}

		///	テキスト格納
		m_pResultETV.setText(new String(sb));
		// Turned off so the EditText works as display-only text that the Copy button reads back.
		m_pResultETV.setFocusable(false);
		TextView Tv;
		//	数値の出力(邪道)
		for( int i=0 ; i<m_pGlobals.g_nSettingNum ; i++ ){
			Tv = m_pResultTV[ i ];
			// The null check protects against a value cell that was never created for an index.
			if( Tv != null ) {
				Tv.setText(String.format("%.4f％", result[i]));
			}
		}

	}


	//	Viewに任意のIDを割り振って適用
	public void addViewID( LinearLayout ll, View newView ){
		// LinearLayoutに追加
		ll.addView(newView);

		//	IDを振る
		newView.setId(m_pGlobals.g_nViewID);
		m_pGlobals.g_nViewID++;
	}

	/*
	BigDecimal型用、累積の考慮ありの確率計算
	 */
	public BigDecimal GetProbability( BigDecimal ac, BigDecimal fn,double b , int n , int k ){

		BigDecimal accume = ac;	//	引数より、以前に計算した累積値を格納
		BigDecimal comb;

		// 設定不正の場合は累積値をそのまま返す
		if( b < 0 ){
			return ac;
		}

		//	0割対策（確率0で当選がある場合は0）
		if( b == 0 ){
			return k > 0 ? BigDecimal.ZERO : accume;
		}

		double hit = 1 / b;
		// This BigDecimal holds the exact binary value of the double, not a rounded decimal.
		BigDecimal hitBig = new BigDecimal(hit);
		double q = 1 - hit;
		BigDecimal qBig = new BigDecimal(q);

		// A null fn leaves the accumulator unchanged.
		if( fn == null ) {
			Log.d("GetComb fn:null  base⇒","aaa");
			return ac;
		}

		//	打った回数と当選確率を引数にコンビネーションを呼び出し
		comb = Combination.getCombA(fn, n, k);

		//	0割対策に組み込む(確率に0が入っている場合)
		if( comb == null ){
			// A null combination ends the activity, but ac is still returned to the caller.
			finish();
			return ac;
		}
		accume = ac.multiply(comb);

		//	当選側 hit^k（2の累乗回に分割して計算）
		{
			int k2 = k;
			int pow2Counter = 0;
			int restCounter = 0;
			while( k2 > CALC_DIV_RATE ) {
				// Each halving drops the low bit of k2, and restCounter collects those bits
				// weighted by their power of two, so no factor is lost. For k=250, k2 goes
				// 250→125→62 and restCounter becomes 2. Four multiplications by hit^62 plus two by
				// hit then give hit^250.
				restCounter = (int)( restCounter + k2 % 2 * MyMath.pow( 2.0, pow2Counter ) );
				k2 /= 2;
				pow2Counter++;
			}
			BigDecimal powValBig2 = new BigDecimal(MyMath.pow( hit, k2 ));
			int pow2Counter2 = (int)MyMath.pow( 2.0, pow2Counter );

			for( int i=0 ; i<pow2Counter2 ; i++ ){
				accume = accume.multiply( powValBig2 );
			}

			for( int i=0 ; i<restCounter ; i++ ){
				accume = accume.multiply( hitBig );
			}
		}

		//	ハズレ側 q^(n-k)
		{
			// Same splitting as the hit side, now applied to the misses. For n-k=300 the value
			// goes 300→150→75 and restCounter stays 0, so four multiplications by q^75 give q^300.
			int n2 = n-k;
			int pow2Counter = 0;
			int restCounter = 0;
			while( n2 > CALC_DIV_RATE ) {
				restCounter = (int)( restCounter + n2 % 2 * MyMath.pow( 2.0, pow2Counter ) );
				n2 /= 2;
				pow2Counter++;
			}

			BigDecimal powValBig = new BigDecimal(MyMath.pow( q, n2 ));
			int pow2Counter2 = (int)MyMath.pow( 2.0, pow2Counter );

			for( int i=0 ; i<pow2Counter2 ; i++ ){
				accume = accume.multiply( powValBig );
			}

			for( int i=0 ; i<restCounter ; i++ ){
				accume = accume.multiply( qBig );
			}
		}

		//	桁数が大きすぎる場合は丸める
		final int accumeScale = accume.scale();
		Log.d("sclale",String.format("%d", accumeScale));
		// Repeated multiplication makes the scale grow with each factor, so it is capped here and
		// rounded up.
		if( accumeScale > BIGINTEGER_SCALE ){
			accume = accume.setScale(BIGINTEGER_SCALE, BigDecimal.ROUND_UP);
		}

		return accume;
	}



	@Override
	public void onClick(View view) {
		switch( view.getId() ){
			case( R.id.btn_guess_Back):{
				///	前画面に戻る
				ll = null;
				scrHll = null;
				Intent intent = new Intent();
				intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivitySamai");
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				finish();

				break;
			}
			case( R.id.btn_guess_Copy):{
				// 結果文字列を指定
				ClipData clip = ClipData
						.newPlainText("copied_text", m_pResultETV.getText().toString());

				// クリップボードにデータを格納
				clipboard.setPrimaryClip(clip);

				AlertDialog.Builder adb=new AlertDialog.Builder(this);
				adb.setMessage("結果文字列をコピーしました。");
				// The OK handler is empty; tapping the button only closes the dialog.
				adb.setPositiveButton("OK",new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				adb.create().show();

				break;
			}
			// This case matches the ID given to the banner image in initActivity.
			case( ActivityMain.ID_BANNER ):{
				ShowMyApp();
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling first stops a pending TimerTaskAdLoad from loading into an AdView that has
		// already been destroyed.
		if(m_TimerAdLoad!=null) m_TimerAdLoad.cancel();
		if(m_pAdView!=null) m_pAdView.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		ll = null;
		scrHll = null;
		Intent intent = new Intent();
		intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivitySamai");
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		finish();
	}


	// 他のアプリを表示
	public void ShowMyApp(){
		Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.otherapp");
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
		m_pGlobals.g_nInitMainActivity = true;	//	MainActivityを変数のみに初期化
	}

}
