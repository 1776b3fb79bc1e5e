/*
 * Builds and runs a settings screen for app-wide counter options, each kept as a small integer on
 * the shared Globals application object. onCreate inflates a base layout, then appends one
 * coloured section per option to its scroll container. Each section holds a label, a cycling
 * button and a description line. onClick advances the matching integer, calls SaveOptionAllDatas,
 * then updateText, which rewrites every button label and description from the current values. When
 * CheckBilling returns false, a banner image goes in the ad strip first. An AdView loaded two
 * seconds later replaces it once an ad arrives.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

/*                                                          */
/*  全般の設定                                              */
/*                                                          */

public class ActivityOptionAll extends Activity implements View.OnClickListener {
	/**
	 * The activity itself, kept so anonymous listeners and the ad code can reach resources and a
	 * Context without qualifying this.
	 */
	Activity 		m_pThis;

	/**
	 * Root of the inflated screen. Built sections are attached under it, and onBackPressed drops
	 * this reference.
	 */
	RelativeLayout 	ll = null;
	/**
	 * Scroll container that receives each section in the order onCreate builds them, so on-screen
	 * order follows code order.
	 */
	LinearLayout 	scrHll;
	LinearLayout 	groupll;

	ImageView		m_pAdIV =null;

	/**
	 * Application object cast from getApplication(). Every setting read or written here is a field
	 * on it, and other screens read the same fields.
	 */
	Globals 	m_pGlobals;

	/**
	 * Option buttons are kept in fields so updateText can relabel them after every click or
	 * resume.
	 */
	Button          m_pBigBtn;

	Button          m_pBtnLR;

	Button          m_pBtnAllGame;
	Button          m_pBtnPlusGame;
	Button          m_pBtnEasyGame;
	Button          m_pBtnLayoutType;

	Button          m_pBtnSystemBtnLayout;

	Button          m_pBtnSpace;

	Button          m_pBtnVib;

	Button      	m_pBtnAllMode;
	Button      	m_pBtnBtnType;
	TextView    	m_pTextBtnType;

	/**
	 * Description lines under each option, rewritten by updateText to match the selected value.
	 */
	TextView		m_pTextBigBtn;

	TextView		m_pTextLR;

	TextView		m_pTextAllGame;
	TextView		m_pTextPlusGame;
	TextView		m_pTextEasyGame;
	TextView		m_pTextLayoutType;

	TextView		m_pTextBonusCntType; // 回転数カウント種別

	TextView		m_pTextSystemBtnLayout;

	Button			m_pBtnBonusCntType;

	Button          m_pBtnFlash;
	TextView		m_pTextFlash;

	Button          m_pBtnApprox;

	Button          m_pBtnInputDlgType;
	TextView		m_pTextInputDlgType;

	Button          m_pBtnDisable10;

	Button          m_pBtnTapIntervalP;
	Button          m_pBtnTapIntervalM; 
	TextView		m_pTextTapInterval;

	Button          m_pBtnBlind;
	TextView		m_pTextBlind;

	Button          m_pBtnTwitter;
	/**
	 * Static, so it is shared by all instances. onCreate sets it, and the first onResume that
	 * follows clears it instead of reloading.
	 */
	public static boolean	isCreated;

	Button          m_pBtnGooglePlay;

	/**
	 * Created at most once per onCreate, and only when the billing check fails. onDestroy destroys
	 * it.
	 */
	public        AdView        m_pAdView;

	/**
	 * Delays the first ad request. A previous timer is cancelled before a new one replaces it.
	 */
	Timer                        m_TimerAdLoad = null;
	TimerTaskAdLoad              timerTaskAdLoad;

	/**
	 * Strip in the base layout that holds the placeholder image, or the AdView once loaded.
	 */
	LinearLayout layout_ad;
	LinearLayout groupMll;
    @Override
    protected  void  onCreate (Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// Stored before any listener is created, because the ad code reads m_pThis for resources
		// and as the AdView context.
		m_pThis = this;

		// Throws ClassCastException unless the manifest's application class is Globals.
		m_pGlobals = (Globals)this.getApplication();
		// アプリの初期化を通ってない場合は
		// 初期化用アクティビティに飛ばす
		if(m_pGlobals.m_pMainActivity==null) {
			// Raises the shared reinit flag before redirecting. finish() does not return early, so
			// the rest of onCreate still runs and builds this screen.
			m_pGlobals.g_nInitMainActivity = true;

			Intent intent = new Intent();
			intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivitySelect");
			// REORDER_TO_FRONT brings an existing ActivitySelect instance forward instead of
			// stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
		}

		// 画面方向
		m_pGlobals.SetOrientation(getResources());

		// Consumed by the next onResume, so the first resume skips m_pGlobals.Load() because
		// onCreate has just read the fields.
		isCreated = true;

		// Inflated without a parent. It is attached later by setContentView(ll).
		ll = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_option_all, null);
		// Container that every section below is appended to. setContentView(ll) later attaches it
		// to the window.
		scrHll = (LinearLayout) ll.findViewById(R.id.ScrollLayout);

		LinearLayout pll; 
		LinearLayout llSection;
		Button btn;
		TextView text;
		LinearLayout.LayoutParams param;

		// ボタンサイズ
		llSection = new LinearLayout(getApplicationContext());
		// Each section repeats this shape: a vertical coloured block holding a horizontal row,
		// then a small description line. In the row, width 0 with weights 0.7 and 0.3 splits the
		// space, so a 1000px row gives the label 700px and the button 300px.
		llSection.setOrientation(LinearLayout.VERTICAL);
		llSection.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		llSection.setBackgroundResource(R.drawable.back_darkyellow);

		pll = new LinearLayout(getApplicationContext());
		pll.setOrientation(LinearLayout.HORIZONTAL);
		pll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		text = new TextView(getApplicationContext());
		param = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0.7f);
		text.setLayoutParams(param); // 親
		text.setGravity(Gravity.CENTER);
		text.setText("ボタンサイズ：");
		text.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		text.setTextSize(20);
		// addViewID gives the label a generated id. Buttons instead get fixed ids below so onClick
		// can switch on them.
		addViewID(pll,text);

		btn = new Button(getApplicationContext());
		btn.setBackgroundResource(R.drawable.btn_gray);
		param = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0.3f);
		btn.setLayoutParams(param); // 親
		btn.setText( "自動" );
		btn.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		btn.setTextSize(20);
		// Must equal the case label in onClick that cycles g_nAllBigBtn 0 to 3.
		btn.setId(12007);
		m_pBigBtn = btn;
		btn.setOnClickListener(this);
		pll.addView(btn);

		llSection.addView(pll);

		text = new TextView(getApplicationContext());
		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		text.setLayoutParams(param); // 親
		text.setGravity(Gravity.LEFT);
		// Placeholder only. updateText replaces it for g_nAllBigBtn values 0 to 3.
		text.setText("a");
		text.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		text.setTextSize(14);
		addViewID(llSection, text);

		m_pTextBigBtn = text;

		// First section appended, so it appears at the top of the scroll list.
		scrHll.addView(llSection);

		// 左右寄せ
		llSection = new LinearLayout(getApplicationContext());
		llSection.setOrientation(LinearLayout.VERTICAL);
		llSection.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		llSection.setBackgroundResource(R.drawable.back_darkyellow);

		pll = new LinearLayout(getApplicationContext());
		pll.setOrientation(LinearLayout.HORIZONTAL);
		pll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		text = new TextView(getApplicationContext());
		param = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0.7f);
		text.setLayoutParams(param); // 親
		text.setGravity(Gravity.CENTER);
		text.setText("カウントボタン位置：");
		text.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		text.setTextSize(20);
		addViewID(pll,text);

		btn = new Button(getApplicationContext());
		btn.setBackgroundResource(R.drawable.btn_gray);
		param = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0.3f);
		btn.setLayoutParams(param); // 親
		btn.setText( "右寄せ" );
		btn.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		btn.setTextSize(20);
		// Matched by the onClick case that toggles g_nAllCntBtnLR between 0 and 1.
		btn.setId(12006);
		m_pBtnLR = btn;
		btn.setOnClickListener(this);
		pll.addView(btn);

		llSection.addView(pll);

		text = new TextView(getApplicationContext());
		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		text.setLayoutParams(param); // 親
		text.setGravity(Gravity.LEFT);
		// Replaced by updateText when m_pBtnLR is set and g_nAllCntBtnLR is 0 or 1.
		text.setText("a");
		text.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		text.setTextSize(14);
		addViewID(llSection, text);

		m_pTextLR = text;

		scrHll.addView(llSection);

		// 数値入力画面タイプ
		llSection = new LinearLayout(getApplicationContext());
		llSection.setOrientation(LinearLayout.VERTICAL);
		llSection.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		llSection.setBackgroundResource(R.drawable.back_darklightblue);

		pll = new LinearLayout(getApplicationContext());
		pll.setOrientation(LinearLayout.HORIZONTAL);
		pll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		text = new TextView(getApplicationContext());
		param = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0.7f);
		text.setLayoutParams(param); // 親
		text.setGravity(Gravity.CENTER);
		text.setText("数値入力画面タイプ：");
		text.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		text.setTextSize(16);
		addViewID(pll,text);

		btn = new Button(getApplicationContext());
		btn.setBackgroundResource(R.drawable.btn_gray);
		param = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0.3f);
		btn.setLayoutParams(param); // 親
		btn.setText( "＋－" );
		btn.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		btn.setTextSize(14);
		// Matched by the onClick case that toggles g_nAllInputDlgType.
		btn.setId(12012);
		m_pBtnInputDlgType = btn;
		btn.setOnClickListener(this);
		pll.addView(btn);

		llSection.addView(pll);

		text = new TextView(getApplicationContext());
		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		text.setLayoutParams(param); // 親
		text.setGravity(Gravity.LEFT);
		text.setText("a");
		text.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		text.setTextSize(14);
		addViewID(llSection, text);

		// updateText sets this text to the keypad or plus/minus wording, depending on
		// g_nAllInputDlgType.
		m_pTextInputDlgType = text;

		scrHll.addView(llSection);

		// １０カウントボタンの有効無効
		llSection = new LinearLayout(getApplicationContext());
		llSection.setOrientation(LinearLayout.VERTICAL);
		llSection.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		llSection.setBackgroundResource(R.drawable.back_darkgreen);

		pll = new LinearLayout(getApplicationContext());
		pll.setOrientation(LinearLayout.HORIZONTAL);
		pll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		text = new TextView(getApplicationContext());
		param = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0.7f);
		text.setLayoutParams(param); // 親
		text.setGravity(Gravity.CENTER);
		text.setText("１／１０カウントボタン：");
		text.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		text.setTextSize(20);
		addViewID(pll,text);

		btn = new Button(getApplicationContext());
		btn.setBackgroundResource(R.drawable.btn_gray);
		param = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0.3f);
		btn.setLayoutParams(param); // 親
		btn.setText( "有り" );
		btn.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		btn.setTextSize(20);
		// Matched by the onClick case that toggles g_nAllDisable10 between 0 and 1.
		btn.setId(12016);
		m_pBtnDisable10 = btn;
		btn.setOnClickListener(this);
		pll.addView(btn);

		llSection.addView(pll);

		text = new TextView(getApplicationContext());
		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		text.setLayoutParams(param); // 親
		text.setGravity(Gravity.LEFT);
		// Fixed text. updateText changes only this section's button label.
		text.setText("＋１０／＋１カウント切換ボタン有無を選べます。");
		text.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		text.setTextSize(14);
		addViewID(llSection, text);

		m_pTextFlash = text;

		scrHll.addView(llSection);

		// 機能ボタン配置について
		llSection = new LinearLayout(getApplicationContext());
		llSection.setOrientation(LinearLayout.VERTICAL);
		llSection.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		llSection.setBackgroundResource(R.drawable.back_darkred);

		pll = new LinearLayout(getApplicationContext());
		pll.setOrientation(LinearLayout.HORIZONTAL);
		pll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		text = new TextView(getApplicationContext());
		param = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0.7f);
		text.setLayoutParams(param); // 親
		text.setGravity(Gravity.CENTER);
		text.setText("機能ボタン配置：");
		text.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		text.setTextSize(20);
		addViewID(pll,text);

		btn = new Button(getApplicationContext());
		btn.setBackgroundResource(R.drawable.btn_gray);
		param = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0.3f);
		btn.setLayoutParams(param); // 親
		btn.setText( "＋－" );
		btn.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		btn.setTextSize(14);
		// Matched by the onClick case that cycles g_nAllSystemBtnLayout 0 to 1 and raises the
		// reinit flag.
		btn.setId(12002);
		m_pBtnSystemBtnLayout = btn;
		btn.setOnClickListener(this);
		pll.addView(btn);

		llSection.addView(pll);

		text = new TextView(getApplicationContext());
		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		text.setLayoutParams(param); // 親
		text.setGravity(Gravity.LEFT);
		text.setText("a");
		text.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		text.setTextSize(14);
		addViewID(llSection, text);

		m_pTextSystemBtnLayout = text;

		scrHll.addView(llSection);

		// カウント時担当フラッシュ点滅
		llSection = new LinearLayout(getApplicationContext());
		llSection.setOrientation(LinearLayout.VERTICAL);
		llSection.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		llSection.setBackgroundResource(R.drawable.back_darkgreen);

		pll = new LinearLayout(getApplicationContext());
		pll.setOrientation(LinearLayout.HORIZONTAL);
		pll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		text = new TextView(getApplicationContext());
		param = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0.7f);
		text.setLayoutParams(param); // 親
		text.setGravity(Gravity.CENTER);
		text.setText("フラッシュ表示：");
		text.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		text.setTextSize(20);
		addViewID(pll,text);

		btn = new Button(getApplicationContext());
		btn.setBackgroundResource(R.drawable.btn_gray);
		param = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0.3f);
		btn.setLayoutParams(param); // 親
		btn.setText( "無効" );
		btn.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		btn.setTextSize(20);
		// Matched by the onClick case that toggles g_nAllFlashType.
		btn.setId(12008);
		m_pBtnFlash= btn;
		btn.setOnClickListener(this);
		pll.addView(btn);

		llSection.addView(pll);

		text = new TextView(getApplicationContext());
		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		text.setLayoutParams(param); // 親
		text.setGravity(Gravity.LEFT);
		// Fixed text. updateText relabels only the button for this option.
		text.setText("カウントボタンタップ時に画面が対応色でフラッシュします。");
		text.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		text.setTextSize(14);
		addViewID(llSection, text);

		m_pTextFlash = text;

		scrHll.addView(llSection);

		// 出現率について
		llSection = new LinearLayout(getApplicationContext());
		llSection.setOrientation(LinearLayout.VERTICAL);
		llSection.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		llSection.setBackgroundResource(R.drawable.back_darkred);

		pll = new LinearLayout(getApplicationContext());
		pll.setOrientation(LinearLayout.HORIZONTAL);
		pll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		text = new TextView(getApplicationContext());
		param = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0.7f);
		text.setLayoutParams(param); // 親
		text.setGravity(Gravity.CENTER);
		text.setText("出現率　近似設定：");
		text.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		text.setTextSize(18);
		addViewID(pll,text);

		btn = new Button(getApplicationContext());
		btn.setBackgroundResource(R.drawable.btn_gray);
		param = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0.3f);
		btn.setLayoutParams(param); // 親
		btn.setText( "非表示" );
		btn.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		btn.setTextSize(14);
		// Matched by the onClick case that toggles g_nAllApprox.
		btn.setId(12013);
		m_pBtnApprox= btn;
		btn.setOnClickListener(this);
		pll.addView(btn);

		llSection.addView(pll);

		text = new TextView(getApplicationContext());
		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		text.setLayoutParams(param); // 親
		text.setGravity(Gravity.LEFT);
		// Not stored in a field, so this description never changes after creation.
		text.setText("設定推測結果画面で、各カウント項目の\n現在の出現率に最も近い設定を表記します。");
		text.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		text.setTextSize(14);
		addViewID(llSection, text);

		scrHll.addView(llSection);

		// 連続タップの無効時間設定
		llSection = new LinearLayout(getApplicationContext());
		llSection.setOrientation(LinearLayout.VERTICAL);
		llSection.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		llSection.setBackgroundResource(R.drawable.back_darkyellow);

		pll = new LinearLayout(getApplicationContext());
		pll.setOrientation(LinearLayout.HORIZONTAL);
		pll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		text = new TextView(getApplicationContext());
		param = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0.7f);
		text.setLayoutParams(param); // 親
		text.setGravity(Gravity.CENTER);
		text.setText("連続タップ無効時間：");
		text.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		text.setTextSize(18);
		addViewID(pll,text);

		// Sub-row that takes the 0.3 button slot and splits it 0.5/0.5, so a 300px slot gives
		// 150px each to plus and minus.
		LinearLayout pllg; // サブグループ

		pllg = new LinearLayout(getApplicationContext());
		pllg.setOrientation(LinearLayout.HORIZONTAL);
		pllg.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT,0.3f));

		btn = new Button(getApplicationContext());
		btn.setBackgroundResource(R.drawable.btn_gray);
		param = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0.5f);
		btn.setLayoutParams(param); // 親
		btn.setText( "＋" );
		btn.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		btn.setTextSize(14);
		// Plus step. onClick adds 10 ms, wrapping from 1000 back to 0.
		btn.setId(12014);
		m_pBtnTapIntervalP = btn;
		btn.setOnClickListener(this);
		pllg.addView(btn);

		btn = new Button(getApplicationContext());
		btn.setBackgroundResource(R.drawable.btn_gray);
		param = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0.5f);
		btn.setLayoutParams(param); // 親
		btn.setText( "－" );
		btn.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		btn.setTextSize(14);
		// Minus step. onClick subtracts 10 ms, wrapping from 0 up to 1000.
		btn.setId(12015);
		m_pBtnTapIntervalM = btn;
		btn.setOnClickListener(this);
		pllg.addView(btn);

		pll.addView(pllg);

		llSection.addView(pll);

		text = new TextView(getApplicationContext());
		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		text.setLayoutParams(param); // 親
		text.setGravity(Gravity.LEFT);
		// Overwritten by updateText with the current interval formatted into the sentence.
		text.setText("指定時間よりも短い間隔で検知したタップ操作を無効化します。");
		text.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		text.setTextSize(14);
		addViewID(llSection, text);

		m_pTextTapInterval = text;

		scrHll.addView(llSection);

		// ブラインド
		llSection = new LinearLayout(getApplicationContext());
		llSection.setOrientation(LinearLayout.VERTICAL);
		// Same sizing as the earlier sections, written with the fully qualified
		// LinearLayout.LayoutParams.
		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		llSection.setLayoutParams(param); // 親
		llSection.setBackgroundResource(R.drawable.back_darkgreen);

		pll = new LinearLayout(getApplicationContext());
		pll.setOrientation(LinearLayout.HORIZONTAL);
		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		pll.setLayoutParams(param); // 親

		text = new TextView(getApplicationContext());
		param = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0.7f);
		text.setLayoutParams(param); // 親
		text.setGravity(Gravity.CENTER);
		text.setText("数値ブラインド：");
		text.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		text.setTextSize(20);
		addViewID(pll,text);

		btn = new Button(getApplicationContext());
		btn.setBackgroundResource(R.drawable.btn_gray);
		param = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0.3f);
		btn.setLayoutParams(param); // 親
		btn.setText( "無効" );
		btn.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		btn.setTextSize(20);
		// Matched by the onClick case that cycles g_nAllBlind through 0, 1 and 2.
		btn.setId(18001);
		m_pBtnBlind = btn;
		btn.setOnClickListener(this);
		pll.addView(btn);

		llSection.addView(pll);

		text = new TextView(getApplicationContext());
		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		text.setLayoutParams(param); // 親
		text.setGravity(Gravity.LEFT);
		// Initial wording for value 0. updateText rewrites it for 0, 1 and 2.
		text.setText("カウント数や出現率を常時表示します。");
		text.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		text.setTextSize(14);
		addViewID(llSection, text);

		m_pTextBlind = text;

		scrHll.addView(llSection);

		// Twitter情報
		llSection = new LinearLayout(getApplicationContext());
		llSection.setOrientation(LinearLayout.VERTICAL);
		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		llSection.setLayoutParams(param); // 親
		llSection.setBackgroundResource(R.drawable.back_darklightblue);

		pll = new LinearLayout(getApplicationContext());
		pll.setOrientation(LinearLayout.HORIZONTAL);
		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		pll.setLayoutParams(param); // 親

		text = new TextView(getApplicationContext());
		param = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0.7f);
		text.setLayoutParams(param); // 親
		text.setGravity(Gravity.CENTER);
		text.setText("開発Twitter：");
		text.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		text.setTextSize(20);
		addViewID(pll,text);

		btn = new Button(getApplicationContext());
		btn.setBackgroundResource(R.drawable.btn_gray);
		param = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0.3f);
		btn.setLayoutParams(param); // 親
		btn.setText( "リンク" );
		btn.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		btn.setTextSize(14);
		// Matched by the onClick case that opens an external page through an ACTION_VIEW intent.
		btn.setId(12003);
		m_pBtnTwitter= btn;
		btn.setOnClickListener(this);
		pll.addView(btn);

		llSection.addView(pll);

		text = new TextView(getApplicationContext());
		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		text.setLayoutParams(param); // 親
		text.setGravity(Gravity.LEFT);
		text.setText("お気づきの点ありましたらこちらからお気軽にご連絡下さい。アプリ更新情報等も記載しています。");
		text.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		text.setTextSize(14);
		addViewID(llSection, text);

		// Link section's description is not stored, so it stays fixed.
		scrHll.addView(llSection);

		// アプリ一覧
		llSection = new LinearLayout(getApplicationContext());
		llSection.setOrientation(LinearLayout.VERTICAL);
		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		llSection.setLayoutParams(param); // 親
		llSection.setBackgroundResource(R.drawable.back_darkblue);

		pll = new LinearLayout(getApplicationContext());
		pll.setOrientation(LinearLayout.HORIZONTAL);
		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		pll.setLayoutParams(param); // 親

		text = new TextView(getApplicationContext());
		param = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0.7f);
		text.setLayoutParams(param); // 親
		text.setGravity(Gravity.CENTER);
		text.setText("アプリ一覧：");
		text.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		text.setTextSize(20);
		addViewID(pll,text);

		btn = new Button(getApplicationContext());
		btn.setBackgroundResource(R.drawable.btn_gray);
		param = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0.3f);
		btn.setLayoutParams(param); // 親
		btn.setText( "リンク" );
		btn.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		btn.setTextSize(14);
		// Matched by the onClick case that opens the store listing through ShowGooglePlay.
		btn.setId(12004);
		m_pBtnGooglePlay= btn;
		btn.setOnClickListener(this);
		pll.addView(btn);

		llSection.addView(pll);

		text = new TextView(getApplicationContext());
		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		text.setLayoutParams(param); // 親
		text.setGravity(Gravity.LEFT);
		text.setText("他の公開中アプリはこちらからご確認頂けます。");
		text.setTextColor(Color.parseColor("#FFFFFF")); //白文字
		text.setTextSize(14);
		addViewID(llSection, text);

		scrHll.addView(llSection);

		// Attaches the hierarchy. The findViewById calls below need it attached before they run,
		// or they would return null.
		setContentView(ll);

		// 各ボタン
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_btnType).setOnClickListener(this);
		findViewById(R.id.btn_all_option).setOnClickListener(this);
		findViewById(R.id.btn_vib).setOnClickListener(this);
		findViewById(R.id.btn_space).setOnClickListener(this);

		m_pBtnBtnType	= (Button)findViewById(R.id.btn_btnType);
		m_pTextBtnType	= (TextView)findViewById(R.id.txt_btnType);

		m_pBtnAllMode	= (Button)findViewById(R.id.btn_all_option);
		m_pBtnVib		= (Button)findViewById(R.id.btn_vib);
		m_pBtnSpace		= (Button)findViewById(R.id.btn_space);

		// Fills every label from the current settings. It dereferences all the view fields
		// assigned above, so it must run after them.
		updateText();

	    // The ad strip is filled only when CheckBilling returns false. Otherwise the strip keeps
	    // its XML content.
	    if(!m_pGlobals.CheckBilling()) {
	        Log.d("ActivityMain", "listID==NULL");
	        layout_ad = (LinearLayout) findViewById(R.id.layout_ad_title);
	        // 画面方向
	        m_pGlobals.SetOrientation(getResources());
	        // サイズ設定
	        param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	        // Full width, height wrapping whichever child (image or AdView) is present.
	        layout_ad.setLayoutParams(param); // 親

	        // A fresh instance always has m_pAdIV null here. The asset image fills the strip until
	        // an ad loads, and a click on it reaches onClick as ID_BANNER.
	        if(m_pAdIV==null) {
	            m_pAdIV = new ImageView(getApplicationContext());
	            // g_nAdHeight is scaled by display density into pixels, so 50 at density 3.0 gives
	            // 150px.
	            param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(m_pGlobals.g_nAdHeight * m_pThis.getResources().getDisplayMetrics().density));
	            m_pAdIV.setLayoutParams(param); // 親
	            m_pAdIV.setPadding(0,0,0,0);
	            m_pAdIV.setImageBitmap(m_pGlobals.LoadAssetsImgA("banner.png"));
	            m_pAdIV.setId(ActivityMain.ID_BANNER);
	            m_pAdIV.setOnClickListener(this);
	            layout_ad.addView(m_pAdIV);
			}

	        // The AdView is built but not attached yet. The listener below adds it only after a
	        // successful load.
	        if(m_pAdView==null) {
	        	m_pAdView = new AdView(m_pThis);
	        	m_pAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	        	m_pAdView.setAdSize(Globals.adBannerSize);
	        	m_pAdView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

	            // The Timer thread fires once after 2000 ms. Its task posts to mHandler so loadAd
	            // runs on the main thread.
	            if(m_TimerAdLoad!=null) {
	                m_TimerAdLoad.cancel();
	            }
	            // タイマー生成
	            m_TimerAdLoad = new Timer();
	            // タイマースケジュール設定＆開始
	            m_TimerAdLoad.schedule(new TimerTaskAdLoad(), 2*1000);

	        	// When an ad loads, the strip is emptied of the placeholder image and the AdView
	        	// becomes its only child. If no ad loads, the image stays.
	        	m_pAdView.setAdListener(new AdListener() {
	                    @Override
	                    public void onAdLoaded() {
		        			// Looked up again because the callback runs later, though it resolves
		        			// to the same strip view.
		        			layout_ad = (LinearLayout) findViewById(R.id.layout_ad_title);
		        			// サイズ設定
		        			layout_ad.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)); // 親
		                    // Removing all children first keeps a repeated onAdLoaded from adding
		                    // the same AdView twice, which would throw because it already has a
		                    // parent.
		                    layout_ad.removeAllViews();
		                	layout_ad.addView(m_pAdView);
	                    }
		 		});
	    	}
    	}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The first resume after onCreate only clears the flag. Any later resume, such as
		// returning from a browser or sub-screen, reloads and relabels.
		if(isCreated==true) {
			isCreated = false;
		} else {
			// Load runs before updateText so the labels are built from the fields as Load leaves
			// them.
			m_pGlobals.Load();

			updateText();
		}
	}

	/**
	 * Maps each integer setting to its button caption and, where present, its description. A value
	 * outside the handled range leaves the earlier text untouched: g_nAllBtnType 5 keeps whatever
	 * both views showed before.
	 */
	public void updateText() {
		// 全般設定画面
		if(m_pGlobals.g_nAllModeValid == 0) {
			m_pBtnAllMode.setText("オフ");
		} else {
			m_pBtnAllMode.setText("オン");
		}

		// Chooses the button-type description. Value 0 gets the full-layout wording, and 1 to 4
		// each get their own sentence.
		if(m_pGlobals.g_nAllBtnType!=0) {
			if(m_pGlobals.g_nAllBtnType == 1) {
				m_pTextBtnType.setText("「+」と「－」ボタンを統合した配置です。長押しで減算します。");
			} else {
				if(m_pGlobals.g_nAllBtnType == 2) {
					m_pTextBtnType.setText("「+」と「－」ボタンを統合した配置です。長押しで減算します。「出現率」の表示を省略し、「＋／－」を大きく表示します。");
				} else {
					if(m_pGlobals.g_nAllBtnType == 3) {
						m_pTextBtnType.setText("「－」ボタンを除いた配置です。");
					} else {
						if(m_pGlobals.g_nAllBtnType == 4) {
							m_pTextBtnType.setText("「－」ボタンと「出現率」を除いた配置です。");
						}
					}
				}
			}
		} else {
			m_pTextBtnType.setText("基本的な配置です。「フラグ名」「カウント数　兼　数直接入力ボタン」「出現率」「＋ボタン」「－ボタン」が表示されます。");
		}

		// Button caption for g_nAllBtnType, using the same 0 to 4 range that onClick cycles.
		if(m_pGlobals.g_nAllBtnType == 0) {
			m_pBtnBtnType.setText("全部");
		} else {
			if(m_pGlobals.g_nAllBtnType == 1) {
				m_pBtnBtnType.setText("簡易１");
			} else {
				if(m_pGlobals.g_nAllBtnType == 2) {
					m_pBtnBtnType.setText("簡易２");
				} else {
					if(m_pGlobals.g_nAllBtnType == 3) {
						m_pBtnBtnType.setText("＋１");
					} else {
						if(m_pGlobals.g_nAllBtnType == 4) {
							m_pBtnBtnType.setText("＋２");
						}
					}
				}
			}
		}

		// Any nonzero g_nAllVib shows on. onClick only ever writes 0 or 1.
		if(m_pGlobals.g_nAllVib == 0) {
			m_pBtnVib.setText("オフ");
		} else {
			m_pBtnVib.setText("オン");
		}
		// Space type 0 to 3 maps to four caption strings, matching the wrap-at-3 cycle in onClick.
		if(m_pGlobals.g_nAllSpaceType == 0) {
			m_pBtnSpace.setText("無");
		} else {
			if(m_pGlobals.g_nAllSpaceType == 1) {
				m_pBtnSpace.setText("小");
			} else {
				if(m_pGlobals.g_nAllSpaceType == 2) {
					m_pBtnSpace.setText("中");
				} else {
					if(m_pGlobals.g_nAllSpaceType == 3) {
						m_pBtnSpace.setText("大");
					}
				}
			}
		}

		// Sets both the caption and the description for button sizes 0 to 3.
		if(m_pGlobals.g_nAllBigBtn == 0) {
			m_pBigBtn.setText("通常");
			m_pTextBigBtn.setText("ボタン内の文字が収まるサイズになります。");
		} else if(m_pGlobals.g_nAllBigBtn==1) {
			m_pBigBtn.setText("固定１");
			m_pTextBigBtn.setText("ボタン内容に関わらず、大きめの固定サイズ表示します。\nボタンタイプ簡易２との併用をオススメします。");
		} else if(m_pGlobals.g_nAllBigBtn==2) {
			m_pBigBtn.setText("固定２");
			m_pTextBigBtn.setText("ボタン内容に関わらず、かなり大きめの固定サイズ表示します。\nボタンタイプ簡易２との併用をオススメします。");
		} else if(m_pGlobals.g_nAllBigBtn==3) {
			m_pBigBtn.setText("固定３");
			m_pTextBigBtn.setText("画面を見なくとも押せるくらい大きいサイズで表示します。\nボタンタイプ簡易２との併用をオススメします。");
		}

		// ブラインド
		if(m_pGlobals.g_nAllBlind == 0) {
			m_pBtnBlind.setText("無効");
			m_pTextBlind.setText("カウント数や出現率を常時表示します。");
		} else {
			if(m_pGlobals.g_nAllBlind == 1) {
				m_pBtnBlind.setText("有効１");
				m_pTextBlind.setText("「数値表示」ボタンを押している間のみ表示します。");
			} else {
				if(m_pGlobals.g_nAllBlind == 2) {
					m_pBtnBlind.setText("有効２");
					m_pTextBlind.setText("「数値表示」を押している間に加え、＋や－ボタンタップ後も一時表示します。");
				}
			}
		}

		// Guard before dereferencing. onCreate assigns this button before updateText first runs.
		if(m_pBtnLR!=null) {
			if(m_pGlobals.g_nAllCntBtnLR == 0) {
				m_pBtnLR.setText("右寄せ");
				m_pTextLR.setText("カウントボタンを画面右側に配置し、右手で使い易くします。");
			} else {
				if(m_pGlobals.g_nAllCntBtnLR == 1) {
					m_pBtnLR.setText("左寄せ");
					m_pTextLR.setText("カウントボタンを画面左側に配置し、左手で使い易くします。");
				}
			}
		}

		// フラッシュ
		if(m_pGlobals.g_nAllFlashType == 0) {
			// Only values 0 and 1 are labelled, matching the toggle in onClick.
			m_pBtnFlash.setText("無効");
		} else {
			if(m_pGlobals.g_nAllFlashType == 1) {
				m_pBtnFlash.setText("有効");
			}
		}

		// Any nonzero g_nAllApprox reads as shown.
		if(m_pGlobals.g_nAllApprox == 0) {
			m_pBtnApprox.setText("非表示");
		} else {
			m_pBtnApprox.setText("表示");
		}

		// Any nonzero value selects the keypad wording, so both the caption and the description
		// flip together.
		if(m_pGlobals.g_nAllInputDlgType==0) {
			m_pBtnInputDlgType.setText("＋－");
			m_pTextInputDlgType.setText("＋－ボタンで入力します。");
		} else {
			m_pBtnInputDlgType.setText("キー");
			m_pTextInputDlgType.setText("テンキーで入力します。");
		}

		// 0 means the one-tenth count button is present and 1 means absent. Other values keep the
		// previous caption.
		if(m_pGlobals.g_nAllDisable10 == 0) {
			m_pBtnDisable10.setText("有り");
		} else {
			if(m_pGlobals.g_nAllDisable10 == 1) {
				m_pBtnDisable10.setText("無し");
			}
		}

		// 0 pins the function buttons to the bottom and 1 places them at the end of the scroll
		// area.
		if(m_pGlobals.g_nAllSystemBtnLayout == 0) {
			m_pBtnSystemBtnLayout.setText("固定");
			m_pTextSystemBtnLayout.setText("画面下部に固定表示します。");
		} else {
			if(m_pGlobals.g_nAllSystemBtnLayout == 1) {
				m_pBtnSystemBtnLayout.setText("スクロール");
				m_pTextSystemBtnLayout.setText("スクロール操作部分の最下部に表示します。");
			}
		}

		// %4d pads to four characters, so 50 shows as "  50" and 1000 as "1000". Larger values
		// simply widen.
		m_pTextTapInterval.setText(String.format("%4dミリ秒よりも短い間隔で検知したタップ操作を無効化します。",m_pGlobals.g_nAllTapInterval));
	}

	/**
	 * Every case, including default, falls through to SaveOptionAllDatas and updateText. That also
	 * happens after a case starts another activity or calls finish().
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_btnType:
			// Cycles 0→1→2→3→4→0. The reinit flag is raised because the button layout changes.
			if(m_pGlobals.g_nAllBtnType<4) {
				m_pGlobals.g_nAllBtnType ++;
			} else {
				m_pGlobals.g_nAllBtnType = 0;
			}
			m_pGlobals.g_nInitMainActivity = true;
			break;

		// 振動
		case R.id.btn_vib:
			// Any value other than 1 becomes 1, so an unexpected stored value normalises on the
			// first tap.
			if(m_pGlobals.g_nAllVib==1) {
				m_pGlobals.g_nAllVib = 0;
			} else {
				m_pGlobals.g_nAllVib = 1;
			}
			break;
			
		case R.id.btn_space:
			// Cycles 0 to 3 and wraps, so 3 becomes 0. The reinit flag is raised.
			if(m_pGlobals.g_nAllSpaceType<3) {
				m_pGlobals.g_nAllSpaceType ++;
			} else {
				m_pGlobals.g_nAllSpaceType = 0;
			}
			m_pGlobals.g_nInitMainActivity = true;
			break;

		// ボタンサイズ
		case 12007:
			// Cycles 0 to 3. No reinit flag is set for size changes here.
			if(m_pGlobals.g_nAllBigBtn<3) {
				m_pGlobals.g_nAllBigBtn ++;
			} else {
				m_pGlobals.g_nAllBigBtn = 0;
			}
			break;

		// カウントボタン左寄せ＜－＞右寄せ
		case 12006:
			// Toggles left and right. Any value other than 1 becomes 1.
			if(m_pGlobals.g_nAllCntBtnLR==1) {
				m_pGlobals.g_nAllCntBtnLR = 0;
			} else {
				m_pGlobals.g_nAllCntBtnLR = 1;
			}
			break;

		case R.id.btn_all_option:
			// Any nonzero value turns off, and 0 turns on.
			if(m_pGlobals.g_nAllModeValid==0) {
				m_pGlobals.g_nAllModeValid = 1;
			} else {
				m_pGlobals.g_nAllModeValid = 0;
			}
			break;

		// 機能ボタン配置
		case 12002:
			// Two states: 0 becomes 1 and 1 wraps to 0. The reinit flag is raised.
			if(m_pGlobals.g_nAllSystemBtnLayout<1) {
				m_pGlobals.g_nAllSystemBtnLayout ++;
			} else {
				m_pGlobals.g_nAllSystemBtnLayout = 0;
			}
			m_pGlobals.g_nInitMainActivity = true;
			break;

		// フラッシュ
		case 12008:
			// Toggle. Any nonzero value resets to 0.
			if(m_pGlobals.g_nAllFlashType==0) {
				m_pGlobals.g_nAllFlashType = 1;
			} else {
				m_pGlobals.g_nAllFlashType = 0;
			}
			break;

		// 出現率　近似設定
		case 12013:
			// Toggle between hidden (0) and shown (1).
			if(m_pGlobals.g_nAllApprox==0) {
				m_pGlobals.g_nAllApprox = 1;
			} else {
				m_pGlobals.g_nAllApprox = 0;
			}
			break;

		// 数値入力画面タイプ
		case 12012:
			// Toggle between the plus/minus entry (0) and the keypad (1).
			if(m_pGlobals.g_nAllInputDlgType==0) {
				m_pGlobals.g_nAllInputDlgType = 1;
			} else {
				m_pGlobals.g_nAllInputDlgType = 0;
			}
			break;

		// １／１０カウントボタン
		case 12016:
			// Toggle. Any nonzero value returns to 0, meaning present.
			if(m_pGlobals.g_nAllDisable10==0) {
				m_pGlobals.g_nAllDisable10 = 1;
			} else {
				m_pGlobals.g_nAllDisable10 = 0;
			}
			break;

			// 連続タップ無効時間調整
		case 12014:
			// Steps of 10 ms. Starting from 990, taps give 1000 and then 0.
			if(m_pGlobals.g_nAllTapInterval==1000) {
				m_pGlobals.g_nAllTapInterval = 0;
			} else {
				m_pGlobals.g_nAllTapInterval += 10;
			}
			break;

		case 12015:
			// Reverse of the plus button: 0 jumps to 1000, otherwise 10 ms is removed, so 10
			// becomes 0.
			if(m_pGlobals.g_nAllTapInterval==0) {
				m_pGlobals.g_nAllTapInterval = 1000;
			} else {
				m_pGlobals.g_nAllTapInterval -= 10;
			}
			break;

		// ブラインド
		case 18001:
			// Three-state cycle 0→1→2→0. Any other stored value resets to 0.
			if(m_pGlobals.g_nAllBlind == 0) {
				m_pGlobals.g_nAllBlind = 1;
			} else if(m_pGlobals.g_nAllBlind == 1) {
				m_pGlobals.g_nAllBlind = 2;
			} else {
				m_pGlobals.g_nAllBlind = 0;
			}
			break;

		// 回転数カウント種別
		case 12001:
			// Advances g_nBonusCntType through 0, 1 and 2 only when g_nBonusCntTypeSetting is 1
			// and m_pBtnBonusCntType carries this id. The reinit flag is raised either way.
			if(m_pGlobals.g_nBonusCntTypeSetting == 1) {
				if(m_pBtnBonusCntType != null && m_pBtnBonusCntType.getId() == view.getId()) {
					if(m_pGlobals.g_nBonusCntType < 2) {
						m_pGlobals.g_nBonusCntType ++;
					} else {
						m_pGlobals.g_nBonusCntType = 0;
					}
					m_pGlobals.g_nInitMainActivity = true;
				}
			}
			m_pGlobals.g_nInitMainActivity = true;
			break;

		case 12005:
			// Two-state cycle 0→1→0 with the reinit flag raised.
			if(m_pGlobals.g_nAllLayoutType<1) {
				m_pGlobals.g_nAllLayoutType ++;
			} else {
				m_pGlobals.g_nAllLayoutType = 0;
			}
			m_pGlobals.g_nInitMainActivity = true;
			break;

		case 12009:
			// Cycles 0 to 3, wrapping 3 to 0.
			if(m_pGlobals.g_nAllGameType<3) {
				m_pGlobals.g_nAllGameType ++;
			} else {
				m_pGlobals.g_nAllGameType = 0;
			}
			break;

		case 12010:
			// Cycles 0 to 2, wrapping 2 to 0.
			if(m_pGlobals.g_nPlusGameType<2) {
				m_pGlobals.g_nPlusGameType ++;
			} else {
				m_pGlobals.g_nPlusGameType = 0;
			}
			break;

		case 12011:
			// Cycles 0 to 2, wrapping 2 to 0.
			if(m_pGlobals.g_nEasyGameType<2) {
				m_pGlobals.g_nEasyGameType ++;
			} else {
				m_pGlobals.g_nEasyGameType = 0;
			}
			break;

		case R.id.btn_custom:
			// The helper already raises the reinit flag, and it is raised again here.
			ShowCustomActivity();
			m_pGlobals.g_nInitMainActivity = true;
			break;

		case R.id.btn_customName:
			ShowCustomNameActivity();
			m_pGlobals.g_nInitMainActivity = true;
			break;

		case 12003:
			ShowTwitter();
			break;

			// アプリ一覧
		case 12004:
			ShowGooglePlay();
			break;

		case R.id.btn_help:
			ShowHelpActivity();
			break;

			//////////////////////////////////////////////////
			// 広告バナー
			//////////////////////////////////////////////////
		case ActivityMain.ID_BANNER:
			// 移動
			ShowMyApp();
			break;

		// Returns to ActivitySelect with the reinit flag raised. The SaveOptionAllDatas call after
		// the switch still runs after finish().
		case R.id.btn_back:
			m_pGlobals.g_nInitMainActivity = true;

			Intent intent = new Intent();
			intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivitySelect");
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}

		// Saves after every click, even one that changed nothing.
		m_pGlobals.SaveOptionAllDatas();
		updateText();
	}


	/**
	 * Opens the custom screen without REORDER_TO_FRONT, so each call starts a new instance.
	 */
	public void ShowCustomActivity() {
		Intent intent = new Intent();
		intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityCustom");
		startActivity(intent);
		m_pGlobals.g_nInitMainActivity = true;
	}

	public void ShowCustomNameActivity() {
		Intent intent = new Intent();
		intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityCustomName");
		startActivity(intent);
		m_pGlobals.g_nInitMainActivity = true;
	}

	/**
	 * REORDER_TO_FRONT reuses an existing help screen if one is in the task.
	 */
	public void ShowHelpActivity() {
		Intent intent = new Intent();
		intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityHelp");
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		m_pGlobals.g_nInitMainActivity = true;
	}

	/**
	 * ACTION_VIEW hands the URL to whichever app handles it. startActivity throws
	 * ActivityNotFoundException if none does.
	 */
	public void ShowTwitter() {
		// ★ブラウザで指定URLを開く
		Uri uri = Uri.parse("https://twitter.com/ExampleDev");
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
		m_pGlobals.g_nInitMainActivity = true;
	}

	/**
	 * Opens the developer's store page through ACTION_VIEW and raises the reinit flag.
	 */
	public void ShowGooglePlay() {
		// ★ブラウザで指定URLを開く
		Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDev");
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
		m_pGlobals.g_nInitMainActivity = true;
	}

	/**
	 * Adds the view first, then assigns the shared counter with post-increment: a counter at 500
	 * gives this view 500 and leaves 501 for the next call. This method never resets the counter.
	 */
	public void addViewID(LinearLayout pll, View vi) {
		pll.addView(vi);
		vi.setId(m_pGlobals.g_nViewID++);
	}

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops a still-pending task from posting loadAd after the activity
        // is gone.
        if(m_TimerAdLoad!=null) m_TimerAdLoad.cancel();
        if(m_pAdView!=null) m_pAdView.destroy();
        super.onDestroy();
    }

	/**
	 * super.onBackPressed() finishes this activity by default. The code after it still runs,
	 * calling Save rather than SaveOptionAllDatas and then bringing ActivityMain forward.
	 */
	@Override
    public void onBackPressed()
    {
        super.onBackPressed();

        m_pGlobals.g_nInitMainActivity = true;

        // 設定保存
        m_pGlobals.Save();

        // Drops the view references. finish() follows.
        ll = null;
        scrHll = null;

        Intent intent = new Intent();
		intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityMain");
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		finish();
	}

	//////////////////////////////////////////////////
	//	Google Play へジャンプ
	//////////////////////////////////////////////////
	public void ShowMyApp() {
		// ★ブラウザで指定URLを開く
		Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.otherapp");
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
		m_pGlobals.g_nInitMainActivity = true;
	}

	/**
	 * Runs on the Timer's background thread, so the AdView is touched only inside the Runnable
	 * posted to mHandler.
	 */
	public class TimerTaskAdLoad extends TimerTask {
        @Override
        public void run() {
            mHandler.post( new Runnable() {
                @Override
                public void run() {
        					// Default request with no extra targeting.
        					AdRequest adRequest = new AdRequest.Builder().build();
        					m_pAdView.loadAd(adRequest);
							m_pAdView.setBackgroundColor(Color.BLACK);
							// The second call wins, so the AdView ends with a transparent
							// background.
							m_pAdView.setBackgroundColor(Color.TRANSPARENT);
                }
            });
        }
    }
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity, so
     * posted Runnables run on that thread.
     */
    Handler mHandler = new Handler();
}
