/*
 * Estimates how likely each numbered setting of a slot machine spec is, using the item counts kept
 * in the shared Globals application object, and shows the outcome as per-setting percentage rows
 * plus a copyable report. onCreate and onResume hand control to ActivityMain when no main activity
 * is registered. Otherwise initActivity builds the views, then Calc (a product of per-hit odds) or
 * CalcOld (binomial-style terms through GetProbability) fills total and result, and UpdateText or
 * UpdateCSVText formats them. Both calculations weight each setting by the prior rates that
 * updateCnt derives from Globals and normalise the weighted values to percentages. Menu buttons
 * are dispatched by id in onClick, and a user-entered coin difference comes back through
 * onReturnValue to add a payout line.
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
import android.widget.Button;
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
 * Listens to its own buttons and to InputSamaiDlg; the dialog's onReturnValue is the only place
 * m_nGuessSamai receives an entered value.
 */
public class ActivityGuess extends Activity implements View.OnClickListener, InputSamaiDlg.OnInputValueDlgListener 
{
	/**
	 * Shared application state: item lists, spec data, prior weights and UI preferences; onResume
	 * fetches it again before recomputing.
	 */
	Globals m_pGlobals;
	Activity m_pThis;
	/**
	 * Coin difference entered through the 17007 dialog; 999999 means nothing has been entered, and
	 * both calculations skip the payout line while it holds that value.
	 */
	public int m_nGuessSamai=999999;
	/**
	 * Total games taken from Globals at creation; the payout line divides by m_nGame*3, so it is
	 * produced only when this is above zero.
	 */
	public int m_nGame=0;
	/**
	 * Payout line written by Calc or CalcOld and placed after the spec name in both report
	 * formats; empty when no difference has been entered.
	 */
	public String Wari="";
	/**
	 * Prior-weighted likelihood per setting before normalisation, indexed like the setting labels.
	 */
	BigDecimal[] total;
	/**
	 * Posterior percentage per setting, with RESULT_SCALE decimals; every entry is zero when all
	 * weighted likelihoods are zero.
	 */
	BigDecimal[] result;
    String resultStr;
	public AdView m_pAdView;

	/* カウンタレイアウト用データ */
	RelativeLayout ll;	// メインのコンテキストビュー
	/**
	 * Scrolling container inside ll that receives the title, the result rows, the report field
	 * and, in scroll mode, the menu rows.
	 */
	LinearLayout scrHll;
	/**
	 * Reassigned for each view built in initActivity, so it only ever holds the most recent
	 * params.
	 */
	LinearLayout.LayoutParams basicLP;
	/* カウンタレイアウト用データ */
	/* スロット情報用データ */
	TextView[] m_pResultTV;
	/**
	 * Report field: read by the copy button, refilled by UpdateText and UpdateCSVText, and made
	 * non-focusable after each fill.
	 */
	EditText m_pResultETV;
	ClipboardManager clipboard;
	
	/**
	 * Tracks which report format is showing; only button 17004 toggles it.
	 */
	boolean nIsCSV=false;
	
	//広告バナー用
	ImageView m_pAdIV=null;
	
	/* ****** Handler ****** */
	Timer m_TimerAdLoad=null;
	TimerTaskAdLoad timerTaskAdLoad;

	/**
	 * Created on the activity's thread while the instance is constructed, so posting to it moves
	 * ad work off the Timer thread and back onto that thread.
	 */
	Handler mHandler = new Handler();

	/**
	 * Fires once from m_TimerAdLoad two seconds after the AdView is created; the Timer thread is
	 * not the UI thread, so the view calls happen inside the posted Runnable.
	 */
	public class TimerTaskAdLoad extends TimerTask
	{
		@Override
		public void run()
		{
			mHandler.post
			(
				new Runnable() 
				{
					public void run() 
					{
						AdRequest adRequest = new AdRequest.Builder()
			               .build();

				        // Start loading the ad in the background.
						m_pAdView.loadAd(adRequest);
						// Black and then transparent in the same pass, so only transparent is in
						// effect when the view draws.
						m_pAdView.setBackgroundColor(Color.BLACK);
						m_pAdView.setBackgroundColor(Color.TRANSPARENT);
					}
				}
			);
		}         
	}
	
	/**
	 * Static, so shared by every instance: a successful onCreate sets it and the next onResume
	 * clears it, skipping a recalculation onCreate has just done.
	 */
	public static boolean isCreated = false;
	/**
	 * Static flag: false makes the next initActivity set up the banner and ad; true marks a
	 * rebuild, in which existing ad-bar children are moved into the new layout instead.
	 * initActivity sets it to true at its end.
	 */
	public static boolean isReCreated = false;
	
	LinearLayout layout_ad;

	/**
	 * Maximum number of decimal places GetProbability keeps; products with a larger scale are
	 * rounded to it.
	 */
	static public int BIGINTEGER_SCALE = 1000000;
	/**
	 * Exponent threshold in GetProbability: larger exponents are halved until they are no longer
	 * above it, so each double power is taken to an exponent of at most this value.
	 */
	static public int CALC_DIV_RATE = 100;
	/**
	 * Decimal places of each posterior percentage produced by the final division.
	 */
	static public int RESULT_SCALE = 100;
	/**
	 * Resets the entry sentinel and the rebuild flag. It then either hands control to ActivityMain
	 * and finishes, when Globals has no main activity, or builds the screen and runs the
	 * calculation chosen by the two bonus-count settings. isCreated tells the onResume that
	 * follows not to repeat this work.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		isReCreated=false;
		m_nGuessSamai = 999999;

		m_pThis=this;
		m_pGlobals=(Globals) getApplication();
		m_nGame=m_pGlobals.getTotalGame();

		// With no main activity in Globals, the code sets the flag ActivityMain reads, brings
		// ActivityMain to the front and returns before any view or calculation work.
		if(m_pGlobals.m_pMainActivity==null)
		{
			m_pGlobals.g_nInitMainActivity=true;
			Intent onIntent = new Intent();
			onIntent.setClassName( "com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityMain");
			onIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(onIntent);
			finish();
			return;
		}
		else
		{
			initActivity();
			// CalcOld runs only when both the bonus-count setting and the bonus-count type are 1;
			// every other combination goes to Calc.
			if(m_pGlobals.g_nBonusCntTypeSetting == 1 && m_pGlobals.g_nBonusCntType == 1)
			{
				CalcOld();
			}
			else
			{
				Calc();
			}
			UpdateText();

			isCreated = true;
		}

	}

	/**
	 * Runs after every onCreate and on each return to the screen. The first call after a
	 * successful onCreate only clears isCreated. Later calls fetch Globals again, repeat the
	 * main-activity check and recompute, so counts changed elsewhere appear. The views are not
	 * rebuilt here.
	 */
	protected void onResume() 
	{
	    super.onResume();

	    m_pThis = this;
	    
	    if(isCreated)
	    {
		    isCreated = false;
	    }
	    else
	    {
	    	m_pGlobals = (Globals) getApplication();

			if (m_pGlobals.m_pMainActivity == null) 
			{
				m_pGlobals.g_nInitMainActivity = true;
				Intent onIntent = new Intent();
				onIntent.setClassName("com.lanrirel.SlotCounter","com.lanrirel.SlotCounter.ActivityMain");
				onIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(onIntent);
				finish();
				return;
			} 
			else 
			{
				if (m_pGlobals.g_nBonusCntTypeSetting == 1 && m_pGlobals.g_nBonusCntType == 1)
				{
					CalcOld();
				}
				else
				{
					Calc();
				}
				UpdateText();
			}
	    }
	  }
	
	/**
	 * Builds the whole screen into a freshly inflated layout: a title, one label and result row
	 * per setting, the report EditText, and a menu either fixed at the bottom or inside the scroll
	 * area, depending on g_nGuessMenuScroll. It also recomputes the prior rates through updateCnt.
	 * On a first build without billing it sets up the banner image and the ad. onCreate calls it,
	 * and button 17006 calls it again to rebuild.
	 */
	public void initActivity()
	{
		m_pGlobals.SetOrientation(this.getResources());
		// The prior rates must be ready before the labels below format m_nGuessSettingRate and
		// before either calculation multiplies by them.
		updateCnt();
		
		// This content view is replaced by ll near the end of the method; ll is a separate
		// inflation of the same layout.
		setContentView(R.layout.activity_guess);
		
        clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);

        ll = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_guess, null);
        scrHll=(LinearLayout) ll.findViewById(R.id.ScrollLayout);

        //スロット情報のテキストビュー作成
    	int nBGColor;

    	// One background colour, the gray entry of Item's colour table, is shared by every view
    	// built here.
    	nBGColor=Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]);
    	
	    {//表まわり作成
			TextView newtextview = new TextView(this.getApplicationContext());
			newtextview.setBackgroundColor(nBGColor);
			newtextview.setPadding(0, 0, 0, 0);
			newtextview.setGravity(Gravity.CENTER);

			newtextview.setText(String.format("設定推測結果"));

			newtextview.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
			newtextview.setTextColor(Color.parseColor("#FF9999"));
			newtextview.setTextSize(32);
			scrHll.addView(newtextview);
		}



		// One result cell per setting; the report methods write to these by index, so the array
		// length follows g_nSettingNum.
		m_pResultTV = new TextView[m_pGlobals.g_nSettingNum];
		
	   {
		   //表まわり作成
		   for(int i=0;i<m_pGlobals.g_nSettingNum;i++)
		   {
				{
					LinearLayout newll = new LinearLayout(this.getApplicationContext());
					newll.setOrientation( LinearLayout.HORIZONTAL );
					newll.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT ));
			        {
						// 設定名の欄
						TextView newtextview = new TextView(this.getApplicationContext());
						newtextview.setBackgroundColor(nBGColor);
						newtextview.setLayoutParams(basicLP = new LinearLayout.LayoutParams( 0, LinearLayout.LayoutParams.MATCH_PARENT, 0.4f) );
						newtextview.setPadding(0, 0, 0, 0);
						newtextview.setGravity(Gravity.CENTER);
						// Label text depends on the setting count: each bigChar array maps a row
						// index to the displayed setting number, so with 4 settings row 2 reads 5.
						// A special name list replaces the numbers when m_nHasSPSettingName is
						// set. With custom priors the label also shows the prior as a percentage,
						// so a rate of 0.25 prints 25.0.
						if(m_pGlobals.CheckGuessCustom())
						{
							newtextview.setTextSize(18);
							if(m_pGlobals.g_nSettingNum == 4)
							{
								// With four settings, a spec code compared here switches the
								// numbering to bigChar4T (1 to 4) instead of 1, 2, 5, 6.
								if(m_pGlobals.m_nHasSPSettingName)
									newtextview.setText(String.format("設定%s (%.1f％)",m_pGlobals.m_strSPSettingName[i], m_pGlobals.m_nGuessSettingRate[i]*100));
								else if ( m_pGlobals.g_strSpecCode.compareTo("TarotEmperor") == 0  )
									newtextview.setText(String.format("設定%s (%.1f％)", bigChar4T[i], m_pGlobals.m_nGuessSettingRate[i]*100));
								else 
									newtextview.setText(String.format("設定%s (%.1f％)", bigChar4[i], m_pGlobals.m_nGuessSettingRate[i]*100));
							}
							if(m_pGlobals.g_nSettingNum == 6)
							{
								newtextview.setText(String.format("設定%s (%.1f％)", bigChar6[i], m_pGlobals.m_nGuessSettingRate[i]*100));
							}
							if(m_pGlobals.g_nSettingNum == 3)
							{
								if(m_pGlobals.m_nHasSPSettingName)
									newtextview.setText(String.format("設定%s (%.1f％)",m_pGlobals.m_strSPSettingName[i], m_pGlobals.m_nGuessSettingRate[i]*100));
								else 
									newtextview.setText(String.format("設定%s (%.1f％)", bigChar3[i], m_pGlobals.m_nGuessSettingRate[i]*100));
							}
							if(m_pGlobals.g_nSettingNum == 2)
							{
								if(m_pGlobals.m_nHasSPSettingName)
									newtextview.setText(String.format("設定%s (%.1f％)",m_pGlobals.m_strSPSettingName[i], m_pGlobals.m_nGuessSettingRate[i]*100));
								else 
									newtextview.setText(String.format("設定%s (%.1f％)", bigChar2[i], m_pGlobals.m_nGuessSettingRate[i]*100));
							}
							if(m_pGlobals.g_nSettingNum == 5)
							{
								if(m_pGlobals.m_nHasSPSettingName)
									newtextview.setText(String.format("設定%s (%.1f％)",m_pGlobals.m_strSPSettingName[i], m_pGlobals.m_nGuessSettingRate[i]*100));
								else 
									newtextview.setText(String.format("設定%s (%.1f％)", bigChar5[i], m_pGlobals.m_nGuessSettingRate[i]*100));
							}
						}
						else
						{
							newtextview.setTextSize(22);
							if(m_pGlobals.g_nSettingNum == 4)
							{
								if(m_pGlobals.m_nHasSPSettingName)
									newtextview.setText(String.format("設定%s ",m_pGlobals.m_strSPSettingName[i]));
								else if ( m_pGlobals.g_strSpecCode.compareTo("TarotEmperor") == 0  )
									newtextview.setText(String.format("設定%s ", bigChar4T[i]));
								else 
									newtextview.setText(String.format("設定%s ", bigChar4[i]));
							}
							if(m_pGlobals.g_nSettingNum == 6)
							{
								if(m_pGlobals.m_nHasSPSettingName)
									newtextview.setText(String.format("設定%s ",m_pGlobals.m_strSPSettingName[i]));
								else 
									newtextview.setText(String.format("設定%s ", bigChar6[i]));
							}
							if(m_pGlobals.g_nSettingNum == 3)
							{
								if(m_pGlobals.m_nHasSPSettingName)
									newtextview.setText(String.format("設定%s ",m_pGlobals.m_strSPSettingName[i]));
								else 
									newtextview.setText(String.format("設定%s ", bigChar3[i]));
							}
							if(m_pGlobals.g_nSettingNum == 2)
							{
								if(m_pGlobals.m_nHasSPSettingName)
									newtextview.setText(String.format("設定%s ",m_pGlobals.m_strSPSettingName[i]));
								else 
									newtextview.setText(String.format("設定%s ", bigChar2[i]));
							}
							if(m_pGlobals.g_nSettingNum == 5)
							{
								if(m_pGlobals.m_nHasSPSettingName)
									newtextview.setText(String.format("設定%s ",m_pGlobals.m_strSPSettingName[i]));
								else 
									newtextview.setText(String.format("設定%s ", bigChar5[i]));
							}
						}
						newtextview.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
						newtextview.setTextColor(Color.parseColor("#FF9999"));
						newtextview.setBackgroundResource(R.drawable.frame_gray);
						// addViewID appends the cell and gives it the next id from Globals, so ids
						// differ between rows.
						this.addViewID(newll, newtextview);
			        }
			        {
						// 推測結果の欄
						TextView newtextview = new TextView(this.getApplicationContext());
						newtextview.setBackgroundColor(nBGColor);
						newtextview.setLayoutParams(basicLP = new LinearLayout.LayoutParams( 0, LinearLayout.LayoutParams.MATCH_PARENT, 0.4f) );
						newtextview.setPadding(0, 0, 0, 0);
						newtextview.setGravity(Gravity.CENTER);
						// Placeholder until a report method writes the computed percentage.
						newtextview.setText(String.format("%.4f％", 0.0));
						newtextview.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
						newtextview.setTextColor(Color.parseColor("#FF9999"));
						newtextview.setTextSize(25);
						newtextview.setBackgroundResource(R.drawable.frame_gray);
						this.addViewID(newll, newtextview);

						// Kept so the report methods can refresh this cell without looking it up.
						m_pResultTV[i] = newtextview;
			        }
			        
					scrHll.addView(newll);
				}
		   }

		   //計算された値を入れるためのEditText
			m_pResultETV = new EditText(this.getApplicationContext());
			m_pResultETV.setBackgroundColor(nBGColor);
			m_pResultETV.setPadding(0, 0, 0, 0);
			m_pResultETV.setGravity(Gravity.LEFT);
			m_pResultETV.setText(String.format("aaaaa"));
			m_pResultETV.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
			m_pResultETV.setTextColor(Color.parseColor("#FFFFFF"));
			// Size grows by 2 for each step of the stored preference: preference 3 gives 12, and
			// button 17005 cycles the preference between 1 and 5.
			m_pResultETV.setTextSize(6+m_pGlobals.g_nGuessResultTextSize*2);
			scrHll.addView(m_pResultETV);

			//アプリのメニュー用の領域
			
		   	if(!m_pGlobals.g_nGuessMenuScroll)
		   	{
		   		// 下部に固定した上下２段のメニュー
				LinearLayout setMenu = (LinearLayout) ll.findViewById(R.id.set_menu);
				
				{
			      //まず上段
					LinearLayout newll = new LinearLayout(this.getApplicationContext());
					newll.setOrientation( LinearLayout.HORIZONTAL );
					// Each of the two fixed rows takes half the menu height through a height of 0
					// and a weight of 0.5.
					newll.setLayoutParams( basicLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.5f));
					{
							//カンマ区切り表示の切り替え
		      		      Button setButton = new Button(this.getApplicationContext());
		      		      setButton.setBackgroundColor(nBGColor);
		      		      setButton.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.25f) );
		     	  	      setButton.setGravity(Gravity.CENTER);
		     	  	      setButton.setText(String.format("ｶﾝﾏ\n区切"));
		     	  	      setButton.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
		     	  	      setButton.setTextColor(Color.parseColor("#ffffff"));
		     	  	      setButton.setTextSize(12);
		     	  	      setButton.setBackgroundResource(R.drawable.btn_gray);
		     	  	      setButton.setPadding(0, 0, 0, 0);
		     	  	      // Ids 17001 to 17007 are the cases onClick switches on; the scroll-menu
		     	  	      // branch reuses the same ids, so both layouts share one handler.
		     	  	      setButton.setId(17004);
		     	  	      setButton.setOnClickListener(this);
		     	  	      
		      		      newll.addView(setButton);
					}
					{
							//計算結果をコピー
		      		      Button setButton = new Button(this.getApplicationContext());
		      		      setButton.setBackgroundColor(nBGColor);
		      		      setButton.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.25f) );
		     	  	      setButton.setGravity(Gravity.CENTER);
		     	  	      setButton.setText(String.format("結果\nｺﾋﾟｰ"));
		     	  	      setButton.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
		     	  	      setButton.setTextColor(Color.parseColor("#ffffff"));
		     	  	      setButton.setTextSize(12);
		     	  	      setButton.setBackgroundResource(R.drawable.btn_gray);
		     	  	      setButton.setPadding(0, 0, 0, 0);
		     	  	      setButton.setId(17003);
		     	  	      setButton.setOnClickListener(this);
		     	  	      
		      		      newll.addView(setButton);
					}
					{
							//結果の文字サイズ
		      		      Button setButton = new Button(this.getApplicationContext());
		      		      setButton.setBackgroundColor(nBGColor);
		      		      setButton.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.25f) );
		     	  	      setButton.setGravity(Gravity.CENTER);
		     	  	      setButton.setText(String.format("文字\nｻｲｽﾞ3"));
		     	  	      setButton.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
		     	  	      setButton.setTextColor(Color.parseColor("#ffffff"));
		     	  	      setButton.setTextSize(12);
		     	  	      setButton.setBackgroundResource(R.drawable.btn_gray);
		     	  	      setButton.setPadding(0, 0, 0, 0);
		     	  	      setButton.setId(17005);
		     	  	      setButton.setOnClickListener(this);
		     	  	      // Stored so onClick can rewrite the label; both menu branches assign it,
		     	  	      // so it is set whichever branch runs.
		     	  	      m_btnTextSize = setButton;
		     	  	      
		      		      newll.addView(setButton);
					}
					{
					      //設定割合の画面へ
		      		      Button settingButton = new Button(this.getApplicationContext());
		      		      settingButton.setBackgroundColor(nBGColor);
		      		      settingButton.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.25f) );
		     	  	      settingButton.setGravity(Gravity.CENTER);
		     	  	      settingButton.setText(String.format("設定\n割合"));
		     	  	      settingButton.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
		     	  	      settingButton.setTextColor(Color.parseColor("#ffffff"));
		     	  	      settingButton.setTextSize(12);
		     	  	      settingButton.setBackgroundResource(R.drawable.btn_gray);
		     	  	      settingButton.setPadding(0, 0, 0, 0);
		     	  	      settingButton.setId(17001);
		      		      settingButton.setOnClickListener(this);
		      		      
		      		      newll.addView(settingButton);
					}
					setMenu.addView(newll);
				}
				{
			      //次に下段
					LinearLayout newll = new LinearLayout(this.getApplicationContext());
					newll.setOrientation( LinearLayout.HORIZONTAL );
					newll.setLayoutParams( basicLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.5f));
					// Shown only with a positive game count, the same condition Calc and CalcOld
					// need before they print a payout line.
					if(m_nGame>0)
					{
					      //簡易割計算
		      		      Button settingButton = new Button(this.getApplicationContext());
		      		      settingButton.setBackgroundColor(nBGColor);
		      		      settingButton.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.25f) );
		     	  	      settingButton.setGravity(Gravity.CENTER);
		     	  	      settingButton.setText(String.format("簡易\n割計算"));
		     	  	      settingButton.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
		     	  	      settingButton.setTextColor(Color.parseColor("#ffffff"));
		     	  	      settingButton.setTextSize(12);
		     	  	      settingButton.setBackgroundResource(R.drawable.btn_gray);
		     	  	      settingButton.setPadding(0, 0, 0, 0);
		     	  	      settingButton.setId(17007);
		      		      settingButton.setOnClickListener(this);
		      		      
		      		      newll.addView(settingButton);
					}
					{
					      //メニュー位置の切り替え
		      		      Button settingButton = new Button(this.getApplicationContext());
		      		      settingButton.setBackgroundColor(nBGColor);
		      		      settingButton.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.25f) );
		     	  	      settingButton.setGravity(Gravity.CENTER);
		     	  	      settingButton.setText(String.format("下部ﾒﾆｭｰを\nｽｸﾛｰﾙ下に"));
		     	  	      settingButton.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
		     	  	      settingButton.setTextColor(Color.parseColor("#ffffff"));
		     	  	      settingButton.setTextSize(12);
		     	  	      settingButton.setBackgroundResource(R.drawable.btn_gray);
		     	  	      settingButton.setPadding(0, 0, 0, 0);
		     	  	      settingButton.setId(17006);
		      		      settingButton.setOnClickListener(this);
		      		      
		      		      newll.addView(settingButton);
					}
					{
					      //メイン画面に戻る
		      		      Button settingButton = new Button(this.getApplicationContext());
		      		      settingButton.setBackgroundColor(nBGColor);
		      		      // The back button has weight 0.5, twice that of each other button, so
		      		      // with every button present the row's weights add up to 1.
		      		      settingButton.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f) );
		     	  	      settingButton.setGravity(Gravity.CENTER);
		     	  	      settingButton.setText(String.format("もどる\n　"));
		     	  	      settingButton.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
		     	  	      settingButton.setTextColor(Color.parseColor("#ffffff"));
		     	  	      settingButton.setTextSize(12);
		     	  	      settingButton.setBackgroundResource(R.drawable.btn_gray);
		     	  	      settingButton.setPadding(0, 0, 0, 0);
		     	  	      settingButton.setId(17002);
		      		      settingButton.setOnClickListener(this);
		      		      
		      		      newll.addView(settingButton);
					}
			      setMenu.addView(newll);
				}
		   	}
		   	else
		   	{
			      //スクロール内に置くメニュー
				LinearLayout newll = new LinearLayout(this.getApplicationContext());
				newll.setOrientation( LinearLayout.HORIZONTAL );
				newll.setLayoutParams( basicLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				{
						//カンマ区切り表示の切り替え
	      		      Button setButton = new Button(this.getApplicationContext());
	      		      setButton.setBackgroundColor(nBGColor);
	      		      setButton.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.25f) );
	     	  	      setButton.setGravity(Gravity.CENTER);
	     	  	      setButton.setText(String.format("ｶﾝﾏ\n区切"));
	     	  	      setButton.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
	     	  	      setButton.setTextColor(Color.parseColor("#ffffff"));
	     	  	      setButton.setTextSize(12);
	     	  	      setButton.setBackgroundResource(R.drawable.btn_gray);
	     	  	      setButton.setPadding(0, 0, 0, 0);
	     	  	      setButton.setId(17004);
	     	  	      setButton.setOnClickListener(this);
	     	  	      
	      		      newll.addView(setButton);
				}
				{
						//計算結果をコピー
	      		      Button setButton = new Button(this.getApplicationContext());
	      		      setButton.setBackgroundColor(nBGColor);
	      		      setButton.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.25f) );
	     	  	      setButton.setGravity(Gravity.CENTER);
	     	  	      setButton.setText(String.format("結果\nｺﾋﾟｰ"));
	     	  	      setButton.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
	     	  	      setButton.setTextColor(Color.parseColor("#ffffff"));
	     	  	      setButton.setTextSize(12);
	     	  	      setButton.setBackgroundResource(R.drawable.btn_gray);
	     	  	      setButton.setPadding(0, 0, 0, 0);
	     	  	      setButton.setId(17003);
	     	  	      setButton.setOnClickListener(this);
	     	  	      
	      		      newll.addView(setButton);
				}
				{
						//結果の文字サイズ
	      		      Button setButton = new Button(this.getApplicationContext());
	      		      setButton.setBackgroundColor(nBGColor);
	      		      setButton.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.25f) );
	     	  	      setButton.setGravity(Gravity.CENTER);
	     	  	      setButton.setText(String.format("文字\nｻｲｽﾞ3"));
	     	  	      setButton.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
	     	  	      setButton.setTextColor(Color.parseColor("#ffffff"));
	     	  	      setButton.setTextSize(12);
	     	  	      setButton.setBackgroundResource(R.drawable.btn_gray);
	     	  	      setButton.setPadding(0, 0, 0, 0);
	     	  	      setButton.setId(17005);
	     	  	      setButton.setOnClickListener(this);
	     	  	      m_btnTextSize = setButton;
	     	  	      
	      		      newll.addView(setButton);
				}
				{
				      //設定割合の画面へ
	      		      Button settingButton = new Button(this.getApplicationContext());
	      		      settingButton.setBackgroundColor(nBGColor);
	      		      settingButton.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.25f) );
	     	  	      settingButton.setGravity(Gravity.CENTER);
	     	  	      settingButton.setText(String.format("設定\n割合"));
	     	  	      settingButton.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
	     	  	      settingButton.setTextColor(Color.parseColor("#ffffff"));
	     	  	      settingButton.setTextSize(12);
	     	  	      settingButton.setBackgroundResource(R.drawable.btn_gray);
	     	  	      settingButton.setPadding(0, 0, 0, 0);
	     	  	      settingButton.setId(17001);
	      		      settingButton.setOnClickListener(this);
	      		      
	      		      newll.addView(settingButton);
				}
		      scrHll.addView(newll);
		      
				LinearLayout newll1 = new LinearLayout(this.getApplicationContext());
				newll1.setOrientation( LinearLayout.HORIZONTAL );
				newll1.setLayoutParams( basicLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				{
				      //簡易割計算
					if(m_nGame>0)
					{
		      		      Button settingButton = new Button(this.getApplicationContext());
		      		      settingButton.setBackgroundColor(nBGColor);
		      		      settingButton.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.25f) );
		     	  	      settingButton.setGravity(Gravity.CENTER);
		     	  	      settingButton.setText(String.format("簡易\n割計算"));
		     	  	      settingButton.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
		     	  	      settingButton.setTextColor(Color.parseColor("#ffffff"));
		     	  	      settingButton.setTextSize(12);
		     	  	      settingButton.setBackgroundResource(R.drawable.btn_gray);
		     	  	      settingButton.setPadding(0, 0, 0, 0);
		     	  	      settingButton.setId(17007);
		      		      settingButton.setOnClickListener(this);
		      		      
		      		      newll1.addView(settingButton);
					}
				}
				{
				      //メニュー位置の切り替え
	      		      Button settingButton = new Button(this.getApplicationContext());
	      		      settingButton.setBackgroundColor(nBGColor);
	      		      settingButton.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.25f) );
	     	  	      settingButton.setGravity(Gravity.CENTER);
	     	  	      settingButton.setText(String.format("下部ﾒﾆｭｰを\n固定表示"));
	     	  	      settingButton.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
	     	  	      settingButton.setTextColor(Color.parseColor("#ffffff"));
	     	  	      settingButton.setTextSize(12);
	     	  	      settingButton.setBackgroundResource(R.drawable.btn_gray);
	     	  	      settingButton.setPadding(0, 0, 0, 0);
	     	  	      settingButton.setId(17006);
	      		      settingButton.setOnClickListener(this);
	      		      
	      		      newll1.addView(settingButton);
				}
				{
				      //メイン画面に戻る
	      		      Button settingButton = new Button(this.getApplicationContext());
	      		      settingButton.setBackgroundColor(nBGColor);
	      		      settingButton.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f) );
	     	  	      settingButton.setGravity(Gravity.CENTER);
	     	  	      settingButton.setText(String.format("もどる\n　"));
	     	  	      settingButton.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
	     	  	      settingButton.setTextColor(Color.parseColor("#ffffff"));
	     	  	      settingButton.setTextSize(12);
	     	  	      settingButton.setBackgroundResource(R.drawable.btn_gray);
	     	  	      settingButton.setPadding(0, 0, 0, 0);
	     	  	      settingButton.setId(17002);
	      		      settingButton.setOnClickListener(this);
	      		      
	      		      newll1.addView(settingButton);
				}
		      scrHll.addView(newll1);
		   	}
		      
	   }
	   
	   // From here on findViewById searches ll, so the ad bar found below is the one in the layout
	   // just built.
	   setContentView(ll);

		m_btnTextSize.setOnClickListener(this);
		// Replaces the placeholder label with the current size preference.
		m_btnTextSize.setText(String.format("結果文字\nサイズ%d", m_pGlobals.g_nGuessResultTextSize));
	   
		/* 広告の読み込み */
	
	    // A rebuild moves the banner and the ad into the new layout's ad bar.
	    if(isReCreated && layout_ad != null)
	    {
	    	// Children move one at a time from the old bar; the index stays 0 because each removal
	    	// shifts the rest down. The old bar's layout params carry over to the new one.
	    	LinearLayout oldAd = layout_ad;
	    	layout_ad = (LinearLayout) findViewById(R.id.layout_ad_title);
	    	layout_ad.setLayoutParams(oldAd.getLayoutParams());
	    	while(oldAd.getChildCount() > 0)
	    	{
	    		View v = oldAd.getChildAt(0);
	    		oldAd.removeView(v);
	    		layout_ad.addView(v);
	    	}
	    }
	    // Runs only when isReCreated is false and the billing check in Globals returns false;
	    // rebuilds reuse the views moved above.
	    if(!isReCreated && !m_pGlobals.CheckBilling())
	    {
			Log.d("ActivityMain","listID==NULL");	    	
			layout_ad = (LinearLayout) findViewById(R.id.layout_ad_title);

			m_pGlobals.SetOrientation(this.getResources());
			layout_ad.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			if (m_pAdIV == null) 
			{
				m_pAdIV = new ImageView(this.getApplicationContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,  (int)(m_pGlobals.g_nAdHeight * m_pThis .getResources().getDisplayMetrics().density));
				// Banner height is g_nAdHeight density-independent units converted to pixels, so
				// 50 at density 2.0 gives 100.
				m_pAdIV.setLayoutParams(params);
				m_pAdIV.setPadding(0, 0, 0, 0);
				m_pAdIV.setImageBitmap(m_pGlobals.LoadAssetsImgA("banner.png"));
				m_pAdIV.setId(ActivityMain.ID_BANNER);
				m_pAdIV.setOnClickListener(this);
				layout_ad.addView(m_pAdIV);
			}

			// An AdView is created once per instance; the guard keeps a later build from adding a
			// second one.
			if (m_pAdView == null) 
			{
				m_pAdView = new AdView(m_pThis);
				m_pAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
				m_pAdView.setAdSize(Globals.adBannerSize);
				m_pAdView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	
				// Cancels any earlier timer so only one delayed load is pending.
				if (m_TimerAdLoad != null) 
				{
					m_TimerAdLoad.cancel();
				}
				m_TimerAdLoad = new Timer();
	
				// The load starts two seconds after setup, through TimerTaskAdLoad.
				m_TimerAdLoad.schedule(new TimerTaskAdLoad(), 2000);
				// When an ad arrives, the ad bar is cleared, which removes the banner image, and
				// the AdView is shown in its place.
				m_pAdView.setAdListener(new AdListener() 
				{
					@Override
					public void onAdLoaded() 
					{
						// 読み込めたら自前バナーを広告に差し替える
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
			
	    // Every later initActivity, on this or another instance, is treated as a rebuild until
	    // onCreate resets the flag.
	    isReCreated = true;

	}
	/**
	 * Button whose label shows the report text size; whichever menu branch initActivity builds
	 * assigns it.
	 */
	Button m_btnTextSize;
	/**
	 * Row index to displayed setting number for four settings: 1, 2, 5, 6. The other arrays do the
	 * same for 6, 3, 5 and 2 settings, and Approx follows the same mapping.
	 */
	String[] bigChar4 = {"１","２","５","６"};
	String[] bigChar6 = {"１","２","３","４","５","６"};
	/**
	 * Four-setting numbering from 1 to 4, used only by initActivity's labels for one spec code;
	 * the report methods do not use it.
	 */
	String[] bigChar4T = {"１","２","３","４"};
	String[] bigChar3 = {"１","４","６"};
	String[] bigChar5 = {"１","２","３","５","６"};
	String[] bigChar2 = {"１","６"};

	/**
	 * For each setting, multiplies 1/m_nProb once per counted hit of each flag item, then folds in
	 * each parent item's unexplained count. It weights the product by the prior rate and
	 * normalises across settings, then rebuilds Wari from m_nGuessSamai. It writes only total,
	 * result and Wari, so UpdateText must run afterwards for anything new to show.
	 */
	public void Calc()
	{

		BigDecimal res=BigDecimal.ONE;
		BigDecimal totalA= BigDecimal.ZERO;
		
		// The arrays are new on each run, so result always has g_nSettingNum entries for the
		// report loops.
		total = new BigDecimal[m_pGlobals.g_nSettingNum];
		result = new BigDecimal[m_pGlobals.g_nSettingNum];
		int nItemSize=m_pGlobals.m_pListItems.size();

		// Called once before the loops, so the parent counts read below are as Globals prepares
		// them.
		m_pGlobals.SetGuessCountAll();

		for(int nSet=0;nSet<m_pGlobals.g_nSettingNum;nSet++)
		{
			for(int nNo=0;nNo<nItemSize;nNo++)
			{
				Item item=m_pGlobals.m_pListItems.get(nNo);
				// Only items with a positive order, a valid flag of 1 and one of the three flag
				// types contribute.
				if(item.m_nOrder < 1)
					continue;
				if(item.m_nValid != 1)
					continue;
				if(item.m_nType != Item.TYPE_FLAG && item.m_nType != Item.TYPE_TOTAL_B && item.m_nType != Item.TYPE_FLAG_C)
					continue;
				// In bonus-count mode 2 this type keeps its hits in m_nPlayGameCnt instead of
				// m_nCnt.
				if(item.m_nType == Item.TYPE_FLAG_C && m_pGlobals.g_nBonusCntType == 2)
				{
					int nRepeatCnt=item.m_nPlayGameCnt;
					for(int n=0;n < nRepeatCnt;n++)
					{
						// A zero probability with at least one hit sets the setting's product to
						// zero, and later multiplications keep it there. A negative probability
						// skips the item, and zero hits never enter the loop. For example, m_nProb
						// 200 with 3 hits multiplies res by 0.005 three times.
						if(item.m_nProb[nSet] == 0.0)
						{
							res = BigDecimal.ZERO;
						}
						else if(item.m_nProb[nSet] > 0.0)
						{
							res = res.multiply(BigDecimal.valueOf( 1.0/item.m_nProb[nSet] ));
						}
					}
				}
				else
				{
					int nRepeatCnt=item.m_nCnt;
					for(int n=0;n < nRepeatCnt;n++)
					{
						if(item.m_nProb[nSet] == 0.0)
						{
							res = BigDecimal.ZERO;
						}
						else if(item.m_nProb[nSet] > 0.0)
						{
							res = res.multiply(BigDecimal.valueOf( 1.0/item.m_nProb[nSet] ));
						}
					}
				}
			}
			// 合成役のうち子の回数で説明できない残り回数の分を掛ける
			for(int nNo=0;nNo < m_pGlobals.m_pListParentItem.size();nNo++)
			{
				ParentItem item=m_pGlobals.m_pListParentItem.get(nNo);
				// The part of a parent total that its children's counts leave unexplained; a total
				// of 120 with children summing to 95 leaves 25 factors to apply.
				int nGuessNum=item.m_nCntTotal - item.m_nCntChildTotal;
				if(nGuessNum > 0)
				{
					if( item.m_pOtherProb[nSet] == 0.0 )
					{
						res=BigDecimal.ZERO;
					}
					else if( item.m_pOtherProb[nSet] > 0.0 )
					{
						// Example: 250 remaining splits into 2 chunks of 100 and a remainder of
						// 50; a remainder of 0 multiplies by 1.
						int nCnt1=nGuessNum / 100;
						int nCnt2=nGuessNum % 100;
						// 100回ずつdoubleで掛けてからBigDecimalへ
						for(int n1=0;n1 < nCnt1;n1++)
						{
							{
								double tempD=1.0;
								for(int n=0;n < 100 ;n++)
								{
									tempD *= item.m_pWorkOtherProb[nSet];
								}
								res=res.multiply(BigDecimal.valueOf(tempD));
							}
						}
						{
							double tempD=1.0;
							for(int n1=0;n1 < nCnt2;n1++)
							{
								tempD *= item.m_pWorkOtherProb[nSet];
							}
							res=res.multiply(BigDecimal.valueOf(tempD));
						}
					}
				}
			}
			// Weighting by the prior turns the likelihood into an unnormalised posterior for this
			// setting.
			BigDecimal tempR=res.multiply(new BigDecimal(m_pGlobals.m_nGuessSettingRate[nSet]));
			total[nSet]=tempR;
			Log.d("Zeroo" ,"Zeroo " + String.format("%s", tempR));
			if(tempR.compareTo(BigDecimal.ZERO) == 0)
			{
				Log.d("Zeroo" ,"Zero-- ");
			}
			totalA=totalA.add(tempR);
			// Reset so the next setting starts its product from 1.
			res=BigDecimal.ONE;
		}
	
		// An all-zero sum means no setting accounts for the counts; every result is then set to 0
		// instead of dividing by zero.
		if(totalA.compareTo(BigDecimal.ZERO) == 0)
		{
			for(int nSet=0;nSet < m_pGlobals.g_nSettingNum;nSet++)
				result[nSet]=BigDecimal.ZERO;
		}
		else
		{
			for(int nSet=0;nSet < m_pGlobals.g_nSettingNum;nSet++)
			{
				try
				{
					// Posterior percentage = total[s] * 100 / totalA, kept to 100 decimals. Legacy
					// rounding mode: ROUND_UP (away from zero).
					result[nSet]=total[nSet].multiply(new BigDecimal(String.valueOf(100))).divide(totalA, RESULT_SCALE, BigDecimal.ROUND_UP);
					
					Log.d("sclale--", String.format("%d", result[nSet].scale()));
				}
				catch(Exception e)
				{
					// Any exception during the division closes the screen.
					finish();
				}
			}
		}
		// 差枚から機械割を求める（1Gあたり3枚投入）
		if(m_nGuessSamai != 999999 && m_nGame > 0)
		{
			// Coins in are games times 3; coins out are coins in plus the difference, clamped at
			// 0. For example, 1000 games and a difference of −300 give 3000 in and 2700 out,
			// printed as 90.00%.
			int nAllOut = m_nGame * 3 + m_nGuessSamai;
			if(nAllOut < 0)
				nAllOut = 0;
			
			Wari = String.format("差枚：%d　機械割：%.2f％\n",m_nGuessSamai,nAllOut*100.0/(m_nGame*3));
		}
		else
			Wari="";
	}
	
	/**
	 * Binomial-style variant, used when both bonus-count settings are 1. It first stores
	 * factorials on the items. Then, for each setting, it multiplies GetProbability terms built
	 * from each flag item's hits and a trial count taken from its parent items, and weights and
	 * normalises as Calc does. Unlike Calc, it does not use the parent-item remainders.
	 */
	public void CalcOld()
	{

		BigDecimal res=BigDecimal.ONE;
		BigDecimal totalA= BigDecimal.ZERO;
		
		total = new BigDecimal[m_pGlobals.g_nSettingNum];
		result = new BigDecimal[m_pGlobals.g_nSettingNum];
		int nItemSize=m_pGlobals.m_pListItems.size();

		{
			// 母数となる各項目の階乗を先に求めておく
			for(int nNo=0;nNo<nItemSize;nNo++)
			{
				Item item=m_pGlobals.m_pListItems.get(nNo);
				// Only items with m_nCalcFn set to 1 and a positive order get factorials; the
				// scoring loop reads them from parent items, so a parent without the flag keeps
				// its earlier m_nFn.
				if(item.m_nCalcFn != 1)
					continue;
				if(item.m_nOrder < 1)
					continue;
				
				// Game-count types, and TYPE_FLAG_C in mode 2, store factorials of both the played
				// and the total game counts, because a child may use either as its trial count.
				// TYPE_GAME uses m_nCnt, TYPE_TOTALGAME_PLUS uses the total count, and every other
				// type uses m_nCnt times m_nParentMag.
				if(item.m_nType == Item.TYPE_TOTALGAME || item.m_nType == Item.TYPE_TOTALGAME_A || ( item.m_nType == Item.TYPE_FLAG_C && m_pGlobals.g_nBonusCntType == 2 ))
				{
					item.m_nFn = (Combination.factorial(item.m_nPlayGameCnt));
					item.m_nTotalFn = (Combination.factorial(item.m_nTotalGameCnt));
				}
				else if(item.m_nType == Item.TYPE_GAME)
				{
					item.m_nFn  = (Combination.factorial(item.m_nCnt));
				}
				else if(item.m_nType == Item.TYPE_TOTALGAME_PLUS)
				{
					item.m_nFn  = (Combination.factorial(item.m_nTotalGameCnt));
				}
				else
				{
					item.m_nFn = (Combination.factorial(item.m_nCnt * item.m_nParentMag));
				}
			}
	
		}
		
		for(int nSet=0;nSet<m_pGlobals.g_nSettingNum;nSet++)
		{
			for(int nNo=0;nNo<nItemSize;nNo++)
			{
				Item item=m_pGlobals.m_pListItems.get(nNo);
				if(item.m_nOrder < 1)
					continue;
				if(item.m_nValid != 1)
					continue;

				Log.d("calc item",String.format("%s",item.m_pStrName));

				// Only flag items that name at least one parent are scored; an item whose first
				// parent is not found leaves res unchanged.
				if(( item.m_nType == Item.TYPE_FLAG || item.m_nType == Item.TYPE_TOTAL_B || item.m_nType == Item.TYPE_FLAG_C ) && item.m_pStrTotalParentName[0] != null )
				{
					Item parentItem=m_pGlobals.GetItem(item.m_pStrTotalParentName[0]);
					// The trial count is summed over every listed parent, each part scaled by the
					// child's m_nParentMag.
					int nTrialCnt=0;
					if ( parentItem != null )
					{
						// With several parents, or any parent to subtract, the summed trial count
						// no longer matches one parent's stored factorial, so a fresh one is
						// computed from nTrialCnt.
						int nmFlag = 0;// 親が複数または減算する親がある場合は母数の階乗をその場で求める
						if ( (item.m_pStrTotalParentName.length > 1) || (item.m_pStrTotalMParentName != null) ) 
							nmFlag = 1;

						//親の回数を母数に加える
						for(int n2=0;n2<item.m_pStrTotalParentName.length;n2++)
						{
							parentItem=m_pGlobals.GetItem(item.m_pStrTotalParentName[n2]);
							// Parents that are invalid or have no positive order add nothing.
							if(parentItem.m_nValid > 0 && parentItem.m_nOrder > 0)
							{
								// Non-game parents add their hit count. Game-count parents add
								// their total game count for TYPE_FLAG_C in mode 1 and their
								// played count otherwise. Parents with 300 and 200 hits at
								// m_nParentMag 2 give 1000 trials.
								if ( parentItem.m_nType != Item.TYPE_TOTALGAME && parentItem.m_nType != Item.TYPE_TOTALGAME_A && parentItem.m_nType != Item.TYPE_TOTALGAME_PLUS )
								{
									nTrialCnt+=parentItem.m_nCnt * item.m_nParentMag;
								}
								else if(item.m_nType == Item.TYPE_FLAG_C && m_pGlobals.g_nBonusCntType == 1 )
								{
									nTrialCnt += parentItem.m_nTotalGameCnt * item.m_nParentMag; 
								}
								else
								{
									nTrialCnt += parentItem.m_nPlayGameCnt * item.m_nParentMag; 
								}
							}
						}
						//減算する親の回数を母数から除く
						if ( item.m_pStrTotalMParentName != null )
						{
							// Subtracted parents follow the same scheme, except that any
							// TYPE_FLAG_C item uses the total game count whatever the mode. 1000
							// trials less one parent of 100 hits at m_nParentMag 2 leaves 800.
							for(int n2=0;n2<item.m_pStrTotalMParentName.length;n2++)
							{
								parentItem=m_pGlobals.GetItem(item.m_pStrTotalMParentName[n2]);
								if(parentItem.m_nValid > 0 && parentItem.m_nOrder > 0)
								{
									if ( parentItem.m_nType != Item.TYPE_TOTALGAME && parentItem.m_nType != Item.TYPE_TOTALGAME_A && parentItem.m_nType != Item.TYPE_TOTALGAME_PLUS )
									{
										nTrialCnt-=parentItem.m_nCnt * item.m_nParentMag;
									}
									else if(item.m_nType == Item.TYPE_FLAG_C )
									{
										nTrialCnt -= parentItem.m_nTotalGameCnt * item.m_nParentMag;
									}
									else
									{
										nTrialCnt -= parentItem.m_nPlayGameCnt * item.m_nParentMag;
									}
								}
							}
						}
						// Here parentItem is the single parent fetched by the loop above, whose
						// stored factorial matches nTrialCnt.
						if ( nmFlag == 0 )
						{
							// The stored factorial and the hit field are chosen to match how the
							// trial count was summed: mode 1 pairs the total-game factorial with
							// m_nCnt, and mode 2 pairs the played-game factorial with
							// m_nPlayGameCnt.
							if(item.m_nType == Item.TYPE_FLAG_C && m_pGlobals.g_nBonusCntType == 1 )
							{
								res = GetProbability(res ,parentItem.m_nTotalFn, item.m_nProb[nSet], nTrialCnt, item.m_nCnt);
							}
							else if(item.m_nType == Item.TYPE_FLAG_C && m_pGlobals.g_nBonusCntType == 2 )
							{
								res = GetProbability(res ,parentItem.m_nFn, item.m_nProb[nSet], nTrialCnt, item.m_nPlayGameCnt);
							}
							else
							{
								res = GetProbability(res ,parentItem.m_nFn, item.m_nProb[nSet], nTrialCnt, item.m_nCnt);
							}
						}
						else
						{
							// Computes factorial(nTrialCnt) on every call, once per setting.
							res = GetProbability(res , Combination.factorial(nTrialCnt), item.m_nProb[nSet], nTrialCnt, item.m_nCnt);
						}

					}
				}
			}
			// Same prior weighting and normalisation as Calc, applied to the GetProbability
			// products.
			BigDecimal tempR=res.multiply(new BigDecimal(m_pGlobals.m_nGuessSettingRate[nSet]));
			total[nSet]=tempR;
			Log.d("Zeroo" ,"Zeroo " + String.format("%s", tempR));
			if(tempR.compareTo(BigDecimal.ZERO) == 0)
			{
				Log.d("Zeroo" ,"Zero-- ");
			}
			totalA=totalA.add(tempR);
			res=BigDecimal.ONE;
		}
	
		if(totalA.compareTo(BigDecimal.ZERO) == 0)
		{
			for(int nSet=0;nSet < m_pGlobals.g_nSettingNum;nSet++)
				result[nSet]=BigDecimal.ZERO;
		}
		else
		{
			for(int nSet=0;nSet < m_pGlobals.g_nSettingNum;nSet++)
			{
				try
				{
					result[nSet]=total[nSet].multiply(new BigDecimal(String.valueOf(100))).divide(totalA, RESULT_SCALE, BigDecimal.ROUND_UP);
					
					Log.d("sclale--", String.format("%d", result[nSet].scale()));
				}
				catch(Exception e)
				{
					finish();
				}
			}
		}
		// 差枚から機械割を求める（1Gあたり3枚投入）
		if(m_nGuessSamai != 999999 && m_nGame > 0)
		{
			int nAllOut = m_nGame * 3 + m_nGuessSamai;
			if(nAllOut < 0)
				nAllOut = 0;
			
			Wari = String.format("差枚：%d　機械割：%.2f％\n",m_nGuessSamai,nAllOut*100.0/(m_nGame*3));
		}
		else
			Wari="";
	}
	
	/**
	 * Builds the plain report from a timestamp, the spec name, the payout line, one line per valid
	 * ordered item formatted by type, the per-setting posteriors and the payout estimate from
	 * CalcPayoutRate. It writes the text into the report field and refreshes each setting cell. It
	 * reads result, so Calc or CalcOld must run first.
	 */
	public void UpdateText()
	{
		StringBuilder sb=new StringBuilder();
		Item item;
		Time today = new Time();
		today.setToNow();

		if(m_pGlobals == null)
			finish();
			
		if(m_pGlobals.g_pSelectedSpec == null)
			finish();

	    // Time.month counts from 0, so 1 is added; a month field of 0 prints 01.
	    sb.append(String.format("実践結果 %04d/%02d/%02d %02d:%02d:%02d\n",today.year,today.month+1,today.monthDay
	    							,today.hour,today.minute,today.second));
			
		sb.append(m_pGlobals.g_pSelectedSpec.m_nName);
	    sb.append("\n");
		// A non-empty Wari already ends in a newline, so a blank line follows it; an empty Wari
		// still leaves one line break.
		sb.append(Wari);
	    sb.append("\n");

		int nSize=m_pGlobals.m_pListItems.size();
		for(int n=0;n<nSize ;n++)
		{
			item=m_pGlobals.m_pListItems.get(n);
			// Items that are invalid or have no positive order stay out of the report.
			if(item.m_nValid == 1 && item.m_nOrder > 0)
			{
				if(item.m_nType == Item.TYPE_TOTALGAME)
					sb.append(String.format("%s：%d(総Ｇ数：%d)", item.m_pStrNameGuess, item.m_nPlayGameCnt, item.m_nTotalGameCnt));
				else if(item.m_nType == Item.TYPE_TOTALGAME_A || item.m_nType == Item.TYPE_TOTALGAME_PLUS)
					sb.append(String.format("%s：%d", item.m_pStrNameGuess,  item.m_nPlayGameCnt));
				else if(item.m_nType == Item.TYPE_GAME)
					sb.append(String.format("%s：%d", item.m_pStrNameGuess,  item.m_nCnt));
				else if(item.m_nType == Item.TYPE_FLAG_A)
				{
					// TYPE_FLAG_A prints nothing when m_nDispPercentage is 10 or 100; otherwise it
					// shows hits times m_nParentMag, so 40 hits at 3 print 120.
					if ( item.m_nDispPercentage != 10 && item.m_nDispPercentage != 100 )
						sb.append(String.format("%s：%d", item.m_pStrNameGuess, item.m_nCnt * item.m_nParentMag));
				}
				else if(item.m_nType == Item.TYPE_OTHER)
				{
					// Entries whose guess name contains this marker print their own name, padded
					// by addSpace, instead of the guess name.
					if ( item.m_pStrNameGuess.indexOf("自由枠") >= 0 )
					{
						sb.append(String.format("%s：%d　（%s）", addSpace(item.m_pStrName),  item.m_nCnt, item.m_pStrAve));
					}
					else
						sb.append(String.format("%s：%d　（%s）", item.m_pStrNameGuess,  item.m_nCnt, item.m_pStrAve));
				}
				else if(item.m_nType == Item.TYPE_TOTAL_A)
					sb.append(String.format("%s：%d", item.m_pStrNameGuess,  item.m_nCnt));
				else if(item.m_nType == Item.TYPE_PERCENTAGE)
				{
					sb.append(String.format("%s：%s　（%s）", item.m_pStrNameGuess, item.m_pStrPercentage, item.m_pStrAve));
					if(m_pGlobals.g_nApprox == 1)
						sb.append(Approx(item));
				}
				else if(item.m_nType == Item.TYPE_MEMO)
					;
				else if( (item.m_nType == Item.TYPE_FLAG_C || item.m_nType == Item.TYPE_TOTAL_C) && m_pGlobals.g_nBonusCntType == 1)
				{
					sb.append(String.format("%s：総%d　（%s）", item.m_pStrNameGuess, item.m_nCnt, item.m_pStrAve));
					if(m_pGlobals.g_nApprox == 1)
						sb.append(Approx(item));
				}
				else if(item.m_nType == Item.TYPE_FLAG_C && m_pGlobals.g_nBonusCntType == 2)
				{
					sb.append(String.format("%s：%d　（%s）", item.m_pStrNameGuess, item.m_nPlayGameCnt, item.m_pStrAve));
					if(m_pGlobals.g_nApprox == 1)
						sb.append(Approx(item));
				}
				else
				{
					sb.append(String.format("%s：%d　（%s）", item.m_pStrNameGuess, item.m_nCnt, item.m_pStrAve));
					if(m_pGlobals.g_nApprox == 1)
						sb.append(Approx(item));
				}
				
				// A TYPE_FLAG_A item with a nonzero m_nDispPercentage gets no line break, so when
				// it prints it runs into the next item's text.
				if ( item.m_nType == Item.TYPE_FLAG_A && item.m_nDispPercentage != 0 )
				{
				}
				else
					sb.append("\n");
			}
		}

		sb.append(String.format("\n＝＝設定推測結果＝＝\n"));
		
		for(int n=0;n< m_pGlobals.g_nSettingNum;n++)
		{
			// Custom priors add the prior percentage before each posterior. Labels follow the
			// bigChar mapping or the special names as in initActivity, except that six settings
			// always use numbers here and bigChar4T is never used. Posteriors print with 8
			// decimals here and 4 in the cells.
			if(m_pGlobals.CheckGuessCustom() )
			{
				if(m_pGlobals.g_nSettingNum == 4)
				{
					if(m_pGlobals.m_nHasSPSettingName)
						sb.append(String.format("設定%s (%.1f％)：%.8f％\n",m_pGlobals.m_strSPSettingName[n], m_pGlobals.m_nGuessSettingRate[n]*100, result[n]));
					else 
						sb.append(String.format("設定%s (%.1f％)：%.8f％\n",bigChar4[n], m_pGlobals.m_nGuessSettingRate[n]*100, result[n]));
				}
				if(m_pGlobals.g_nSettingNum == 6)
				{
					sb.append(String.format("設定%s (%.1f％)：%.8f％\n",bigChar6[n], m_pGlobals.m_nGuessSettingRate[n]*100, result[n]));
				}
				if(m_pGlobals.g_nSettingNum == 3)
				{
					if(m_pGlobals.m_nHasSPSettingName)
						sb.append(String.format("設定%s (%.1f％)：%.8f％\n",m_pGlobals.m_strSPSettingName[n], m_pGlobals.m_nGuessSettingRate[n]*100, result[n]));
					else 
						sb.append(String.format("設定%s (%.1f％)：%.8f％\n",bigChar3[n], m_pGlobals.m_nGuessSettingRate[n]*100, result[n]));
				}
				if(m_pGlobals.g_nSettingNum == 2)
				{
					if(m_pGlobals.m_nHasSPSettingName)
						sb.append(String.format("設定%s (%.1f％)：%.8f％\n",m_pGlobals.m_strSPSettingName[n], m_pGlobals.m_nGuessSettingRate[n]*100, result[n]));
					else 
						sb.append(String.format("設定%s (%.1f％)：%.8f％\n",bigChar2[n], m_pGlobals.m_nGuessSettingRate[n]*100, result[n]));
				}
				if(m_pGlobals.g_nSettingNum == 5)
				{
					if(m_pGlobals.m_nHasSPSettingName)
						sb.append(String.format("設定%s (%.1f％)：%.8f％\n",m_pGlobals.m_strSPSettingName[n], m_pGlobals.m_nGuessSettingRate[n]*100, result[n]));
					else 
						sb.append(String.format("設定%s (%.1f％)：%.8f％\n",bigChar5[n], m_pGlobals.m_nGuessSettingRate[n]*100, result[n]));
				}
			}
			else
			{
				if(m_pGlobals.g_nSettingNum == 4)
				{
					if(m_pGlobals.m_nHasSPSettingName)
						sb.append(String.format("設定%s ：%.8f％\n",m_pGlobals.m_strSPSettingName[n], result[n]));
					else 
						sb.append(String.format("設定%s ：%.8f％\n",bigChar4[n], result[n]));
				}
				if(m_pGlobals.g_nSettingNum == 6)
				{
					sb.append(String.format("設定%s ：%.8f％\n",bigChar6[n], result[n]));
				}
				if(m_pGlobals.g_nSettingNum == 3)
				{
					if(m_pGlobals.m_nHasSPSettingName)
						sb.append(String.format("設定%s ：%.8f％\n",m_pGlobals.m_strSPSettingName[n], result[n]));
					else 
						sb.append(String.format("設定%s ：%.8f％\n",bigChar3[n], result[n]));
				}
				if(m_pGlobals.g_nSettingNum == 2)
				{
					if(m_pGlobals.m_nHasSPSettingName)
						sb.append(String.format("設定%s ：%.8f％\n",m_pGlobals.m_strSPSettingName[n], result[n]));
					else 
						sb.append(String.format("設定%s ：%.8f％\n",bigChar2[n], result[n]));
				}
				if(m_pGlobals.g_nSettingNum == 5)
				{
					if(m_pGlobals.m_nHasSPSettingName)
						sb.append(String.format("設定%s ：%.8f％\n",m_pGlobals.m_strSPSettingName[n], result[n]));
					else 
						sb.append(String.format("設定%s ：%.8f％\n",bigChar5[n], result[n]));
				}
				
			}
		}
		
		// The payout estimate goes after the posteriors; for other specs nothing is appended.
		CalcPayoutRate(sb);
		
	    m_pResultETV.setText(new String(sb));
		// Non-focusable, so the report field cannot take focus for editing.
		m_pResultETV.setFocusable(false);

	    for(int n=0;n< m_pGlobals.g_nSettingNum;n++)
	    {
	    	// Only cells that exist are updated; result must hold at least g_nSettingNum entries.
	    	if(m_pResultTV[n]!=null )
	 	    	m_pResultTV[n].setText(String.format("%.4f％",result[n]));
	    }

	}

	/**
	 * CSV form of UpdateText: same sections, comma-separated fields, and every space removed at
	 * the end. It also differs in that every TYPE_FLAG_A line is printed and every item line ends
	 * with a newline.
	 */
	public void UpdateCSVText()
	{
		StringBuilder sb=new StringBuilder();
		Item item;
		Time today = new Time();
		today.setToNow();

		if(m_pGlobals == null)
			finish();
			
		if(m_pGlobals.g_pSelectedSpec == null)
			finish();

	    sb.append(String.format("実践結果,%04d/%02d/%02d,%02d:%02d:%02d\n",today.year,today.month+1,today.monthDay
	    							,today.hour,today.minute,today.second));
			
		sb.append(m_pGlobals.g_pSelectedSpec.m_nName);
	    sb.append("\n");
		sb.append(Wari);
	    sb.append("\n");

		int nSize=m_pGlobals.m_pListItems.size();
		for(int n=0;n<nSize ;n++)
		{
			item=m_pGlobals.m_pListItems.get(n);
			if(item.m_nValid == 1 && item.m_nOrder > 0)
			{
				if(item.m_nType == Item.TYPE_TOTALGAME)
					sb.append(String.format("%s,%d,総Ｇ数:,%d", item.m_pStrNameGuess, item.m_nPlayGameCnt, item.m_nTotalGameCnt));
				else if(item.m_nType == Item.TYPE_TOTALGAME_A || item.m_nType == Item.TYPE_TOTALGAME_PLUS)
					sb.append(String.format("%s,%d", item.m_pStrNameGuess,  item.m_nPlayGameCnt));
				else if(item.m_nType == Item.TYPE_GAME)
					sb.append(String.format("%s,%d", item.m_pStrNameGuess,  item.m_nCnt));
				else if(item.m_nType == Item.TYPE_FLAG_A)
				{
					// Printed whatever m_nDispPercentage is, unlike the plain report.
					sb.append(String.format("%s,%d", item.m_pStrNameGuess, item.m_nCnt * item.m_nParentMag));
				}
				else if(item.m_nType == Item.TYPE_OTHER)
				{
					if ( item.m_pStrNameGuess.indexOf("自由枠") >= 0 )
					{
						sb.append(String.format("%s,%d,%s", addSpace(item.m_pStrName),  item.m_nCnt, item.m_pStrAve));
					}
					else
						sb.append(String.format("%s,%d,%s", item.m_pStrNameGuess,  item.m_nCnt, item.m_pStrAve));
				}
				else if(item.m_nType == Item.TYPE_TOTAL_A)
					sb.append(String.format("%s,%d", item.m_pStrNameGuess,  item.m_nCnt));
				else if(item.m_nType == Item.TYPE_PERCENTAGE)
				{
					sb.append(String.format("%s,%s,%s", item.m_pStrNameGuess, item.m_pStrPercentage, item.m_pStrAve));
					if(m_pGlobals.g_nApprox == 1)
						sb.append(Approx(item));
				}
				else if(item.m_nType == Item.TYPE_MEMO)
					;
				else if( (item.m_nType == Item.TYPE_FLAG_C || item.m_nType == Item.TYPE_TOTAL_C) && m_pGlobals.g_nBonusCntType == 1)
				{
					sb.append(String.format("%s,総%d,%s", item.m_pStrNameGuess, item.m_nCnt, item.m_pStrAve));
					if(m_pGlobals.g_nApprox == 1)
						sb.append(Approx(item));
				}
				else if(item.m_nType == Item.TYPE_FLAG_C && m_pGlobals.g_nBonusCntType == 2)
				{
					sb.append(String.format("%s,%d,%s", item.m_pStrNameGuess, item.m_nPlayGameCnt, item.m_pStrAve));
					if(m_pGlobals.g_nApprox == 1)
						sb.append(Approx(item));
				}
				else
				{
					sb.append(String.format("%s,%d,%s", item.m_pStrNameGuess, item.m_nCnt, item.m_pStrAve));
					if(m_pGlobals.g_nApprox == 1)
						sb.append(Approx(item));
				}
			
				sb.append("\n");
			}
		}

		sb.append(String.format("\n＝＝設定推測結果＝＝\n"));
		
		for(int n=0;n< m_pGlobals.g_nSettingNum;n++)
		{
			if(m_pGlobals.CheckGuessCustom() )
			{
				if(m_pGlobals.g_nSettingNum == 4)
				{
					if(m_pGlobals.m_nHasSPSettingName)
						sb.append(String.format("設定,%s,%.1f％,：,%.8f％\n",m_pGlobals.m_strSPSettingName[n], m_pGlobals.m_nGuessSettingRate[n]*100, result[n]));
					else 
						sb.append(String.format("設定,%s,%.1f％,：,%.8f％\n",bigChar4[n], m_pGlobals.m_nGuessSettingRate[n]*100, result[n]));
				}
				if(m_pGlobals.g_nSettingNum == 6)
				{
					sb.append(String.format("設定,%s,%.1f％,：,%.8f％\n",bigChar6[n], m_pGlobals.m_nGuessSettingRate[n]*100, result[n]));
				}
				if(m_pGlobals.g_nSettingNum == 3)
				{
					if(m_pGlobals.m_nHasSPSettingName)
						sb.append(String.format("設定,%s,%.1f％,：,%.8f％\n",m_pGlobals.m_strSPSettingName[n], m_pGlobals.m_nGuessSettingRate[n]*100, result[n]));
					else 
						sb.append(String.format("設定,%s,%.1f％,：,%.8f％\n",bigChar3[n], m_pGlobals.m_nGuessSettingRate[n]*100, result[n]));
				}
				if(m_pGlobals.g_nSettingNum == 2)
				{
					if(m_pGlobals.m_nHasSPSettingName)
						sb.append(String.format("設定,%s,%.1f％,：,%.8f％\n",m_pGlobals.m_strSPSettingName[n], m_pGlobals.m_nGuessSettingRate[n]*100, result[n]));
					else 
						sb.append(String.format("設定,%s,%.1f％,：,%.8f％\n",bigChar2[n], m_pGlobals.m_nGuessSettingRate[n]*100, result[n]));
				}
				if(m_pGlobals.g_nSettingNum == 5)
				{
					if(m_pGlobals.m_nHasSPSettingName)
						sb.append(String.format("設定,%s,%.1f％,：,%.8f％\n",m_pGlobals.m_strSPSettingName[n], m_pGlobals.m_nGuessSettingRate[n]*100, result[n]));
					else 
						sb.append(String.format("設定,%s,%.1f％,：,%.8f％\n",bigChar5[n], m_pGlobals.m_nGuessSettingRate[n]*100, result[n]));
				}
			}
			else
			{
				if(m_pGlobals.g_nSettingNum == 4)
				{
					if(m_pGlobals.m_nHasSPSettingName)
						sb.append(String.format("設定,%s,：,%.8f％\n",m_pGlobals.m_strSPSettingName[n], result[n]));
					else 
						sb.append(String.format("設定,%s,：,%.8f％\n",bigChar4[n], result[n]));
				}
				if(m_pGlobals.g_nSettingNum == 6)
				{
					sb.append(String.format("設定,%s,：,%.8f％\n",bigChar6[n], result[n]));
				}
				if(m_pGlobals.g_nSettingNum == 3)
				{
					if(m_pGlobals.m_nHasSPSettingName)
						sb.append(String.format("設定,%s,：,%.8f％\n",m_pGlobals.m_strSPSettingName[n], result[n]));
					else 
						sb.append(String.format("設定,%s,：,%.8f％\n",bigChar3[n], result[n]));
				}
				if(m_pGlobals.g_nSettingNum == 2)
				{
					if(m_pGlobals.m_nHasSPSettingName)
						sb.append(String.format("設定,%s,：,%.8f％\n",m_pGlobals.m_strSPSettingName[n], result[n]));
					else 
						sb.append(String.format("設定,%s,：,%.8f％\n",bigChar2[n], result[n]));
				}
				if(m_pGlobals.g_nSettingNum == 5)
				{
					if(m_pGlobals.m_nHasSPSettingName)
						sb.append(String.format("設定,%s,：,%.8f％\n",m_pGlobals.m_strSPSettingName[n], result[n]));
					else 
						sb.append(String.format("設定,%s,：,%.8f％\n",bigChar5[n], result[n]));
				}
				
			}
		}
		
		CalcPayoutRate(sb);
	    
	    String strText=new String(sb);
	    // Removes full-width spaces and then ASCII spaces, including those inside names and the
	    // addSpace padding, so no field keeps padding.
	    strText=strText.replaceAll("　", "");
	    strText=strText.replaceAll(" ", "");

	    m_pResultETV.setText(strText);
		m_pResultETV.setFocusable(false);

	    for(int n=0;n< m_pGlobals.g_nSettingNum;n++)
	    {
	    	if(m_pResultTV[n]!=null )
	 	    	m_pResultTV[n].setText(String.format("%.4f％",result[n]));
	    }

	}
	
	
	
	/**
	 * Appends the payout-estimate section only for spec codes containing the checked substring,
	 * and only when CalcPayoutRateJag returns true; otherwise sb is unchanged.
	 */
	public void CalcPayoutRate(StringBuilder sb)
	{
		StringBuilder sbTmp=new StringBuilder();
		
		// The estimate is written to a scratch builder so the section header can be placed before
		// it once the call has succeeded.
		if ( m_pGlobals.g_strSpecCode.indexOf("Jag") >= 0  && CalcPayoutRateJag(sbTmp) == true )
		{
			sb.append(String.format("\n\n＝＝機械割概算＝＝\n"));
			sb.append(sbTmp);
		}
	}

	/**
	 * Estimates the payout rate from the total games and the counts of four named items, using the
	 * spec's coin values for the two bonus types. It returns false and appends nothing when the
	 * game item has a positive start count or any named item is missing.
	 */
	public boolean CalcPayoutRateJag(StringBuilder sb)
	{
		int nBigSamai = m_pGlobals.g_pSelectedSpec.m_nBigSamai;
		int nRegSamai = m_pGlobals.g_pSelectedSpec.m_nRegSamai;
	    
		Item item;
		// Each item is looked up by one spelling and then by an alternate width form, whichever
		// exists.
		item=m_pGlobals.GetItem("総G数");
		if( item == null )
			item=m_pGlobals.GetItem("総Ｇ数");

		// A positive start game count ends the estimate with false.
		if ( item.m_nStartGameCnt > 0 )
		{
			return false;
		}

	    
		int nAllGame = item.m_nTotalGameCnt;
		
		item=m_pGlobals.GetItem("ＢＩＧ合算");
		if( item == null )
			item=m_pGlobals.GetItem("BIG合算");
		if(item == null )
			return false;
	    int nBig = item.m_nCnt;

		item=m_pGlobals.GetItem("ＲＥＧ合算");
		if( item == null )
			item=m_pGlobals.GetItem("REG合算");
		if(item == null )
			return false;
	    int nReg = item.m_nCnt;

		item=m_pGlobals.GetItem("ブドウ");
		if(item == null ) 
		  return false;
	    int nBudou = item.m_nCnt;

		item=m_pGlobals.GetItem("角チェリー");
		if(item == null ) 
		  return false;
	    int nCherry = item.m_nCnt;

	    // リプレイ回数は総ゲーム数 / 7.3 で概算
	    int nReplay = (int)(nAllGame / 7.3f);
	    
    	// Specs whose code contains this substring count the first small item at 8 coins and
    	// others at 7; all other terms are the same.
    	if(m_pGlobals.g_strSpecCode.contains("SJag"))
    	{
		    // Example: 8000 games give a replay estimate of 1095 and 24000 coins in; the printed
		    // rate is coins out divided by coins in, times 100.
		    int nAllIn = nAllGame * 3;
		    // Each bonus hit counts at the spec's payout minus 1.
		    int nAllOut = nReplay * 3 + nBudou * 8 + nCherry * 2 + (nBigSamai-1) * nBig + (nRegSamai-1) * nReg;
		    
	    	sb.append(String.format("割　　　：%3.2f\n",(float)nAllOut / nAllIn * 100));
	    	sb.append(String.format("ＩＮ　　：%d = 3×%d\n",nAllIn, nAllGame));
	    	sb.append(String.format("ＯＵＴ　：%d\n",nAllOut));
	    	sb.append(String.format("リプレイ：%d＝3×%d\n",nReplay * 3,nReplay));
	    	sb.append(String.format("ブドウ　：%d＝8×%d\n",nBudou * 8,nBudou));
	    	sb.append(String.format("チェリー：%d＝2×%d\n",nCherry * 2,nCherry));
	    	sb.append(String.format("ＢＩＧ　：%d＝%d×%d\n",(nBigSamai-1) * nBig , nBigSamai-1, nBig));
	    	sb.append(String.format("ＲＥＧ　：%d＝%d×%d\n",(nRegSamai-1) * nReg , nRegSamai-1, nReg));
    	}
    	else
    	{
		    int nAllIn = nAllGame * 3;
		    int nAllOut = nReplay * 3 + nBudou * 7 + nCherry * 2 + (nBigSamai-1) * nBig + (nRegSamai-1) * nReg;
		    
	    	sb.append(String.format("割　　　：%3.2f\n",(float)nAllOut / nAllIn * 100));
	    	sb.append(String.format("ＩＮ　　：%d = 3×%d\n",nAllIn, nAllGame));
	    	sb.append(String.format("ＯＵＴ　：%d\n",nAllOut));
	    	sb.append(String.format("リプレイ：%d＝3×%d\n",nReplay * 3,nReplay));
	    	sb.append(String.format("ブドウ　：%d＝7×%d\n",nBudou * 7,nBudou));
	    	sb.append(String.format("チェリー：%d＝2×%d\n",nCherry * 2,nCherry));
	    	sb.append(String.format("ＢＩＧ　：%d＝%d×%d\n",(nBigSamai-1) * nBig , nBigSamai-1, nBig));
	    	sb.append(String.format("ＲＥＧ　：%d＝%d×%d\n",(nRegSamai-1) * nReg , nRegSamai-1, nReg));
	    	
    	}
		
		
		return true;
	}


	/**
	 * Appends the child, assigns it the current id counter from Globals and then advances the
	 * counter, so each call gives a new id.
	 */
	public void addViewID(LinearLayout view,View addView)
	{
		view.addView(addView);
		addView.setId(m_pGlobals.g_nViewID);
		m_pGlobals.g_nViewID++;
	}
	
	/**
	 * Multiplies total by getCombA(fn, nGuessNum, nCnt) × p^nCnt × (1−p)^(nGuessNum−nCnt), where p
	 * = 1/fProb, nGuessNum is the trial count and nCnt the hits. Powers are built in chunks, and
	 * the result's scale is capped at BIGINTEGER_SCALE. A negative fProb or a null fn returns
	 * total unchanged; a zero fProb returns zero when there are hits.
	 */
	public BigDecimal GetProbability(BigDecimal total,BigDecimal fn,double fProb,int nGuessNum,int nCnt)
	{
		if(fProb < 0.0)
		{
			return total;
		}
		else if(fProb == 0.0)
		{
			if(nCnt > 0)
				return BigDecimal.ZERO;
			else
				return total;
		}
		double fHit = 1.0/fProb;
		// new BigDecimal(double) keeps the double's exact binary value, so each factor carries
		// many decimal places and the scale of the products grows quickly; the cap at the end
		// bounds that growth.
		BigDecimal base = new BigDecimal(fHit);
		double fMiss = 1.0-fHit;
		BigDecimal baseA = new BigDecimal(fMiss);

		if(fn == null)
		{
			Log.d("GetComb fn:null  base⇒","aaa");
			return total;
		}

		BigDecimal resA1=Combination.getCombA(fn  , nGuessNum, nCnt);
		
		if ( resA1 == null )
		{
			finish();
		}
		
		// The running product from earlier items is multiplied in first, so the returned value
		// accumulates across calls within one setting.
		resA1=total.multiply(resA1);
		
		// 指数を2のべき乗回と余りに分け、大きな指数でもdoubleがアンダーフローしないように掛ける
		{
			// Splits nCnt into nBase × 2^k + nPower with nBase ≤ CALC_DIV_RATE. For 250: halving
			// gives 125 (bit 0) and then 62 (bit 1, worth 2), so 250 = 62 × 4 + 2. fHit^62 is
			// multiplied in 4 times and fHit 2 more times.
			int nBase = nCnt;
			int nPower = 0;
			int nPowerGuess = 0;
			while( nBase > CALC_DIV_RATE )
			{
				nPower += (int)((nBase % 2 ) * MyMath.pow(2.0,nPowerGuess) );
				nBase = nBase / 2;
				nPowerGuess ++;

			}
			// One double power with an exponent of at most CALC_DIV_RATE, reused 2^k times.
			BigDecimal powerBase = new BigDecimal( MyMath.pow(fHit, nBase));

			int nCntBase = (int)MyMath.pow(2.0,nPowerGuess);
			for(int n=0;n<nCntBase ;n++)
			{
				resA1=resA1.multiply(powerBase);
			}
			for(int n=0;n<nPower ;n++)
			{
				resA1=resA1.multiply(base);
			}
		}

		{
			// The same decomposition, applied to the miss count nGuessNum − nCnt with base 1 − p.
			int nBase = nGuessNum-nCnt;
			int nPower = 0;
			int nPowerGuess = 0;
			while( nBase > CALC_DIV_RATE )
			{
				nPower += (int)((nBase % 2 ) * MyMath.pow(2.0,nPowerGuess) );
				nBase = nBase / 2;
				nPowerGuess ++;

			}
			BigDecimal powerBase = new BigDecimal( MyMath.pow(fMiss, nBase));

			int nCntBase = (int)MyMath.pow(2.0,nPowerGuess);
			for(int n=0;n<nCntBase ;n++)
			{
				resA1=resA1.multiply(powerBase);
			}
			for(int n=0;n<nPower ;n++)
			{
				resA1=resA1.multiply(baseA);
			}
		}
		
		// 桁数が大きくなりすぎないようにスケールを制限
		int nScaleGuess = resA1.scale();
		Log.d("sclale", String.format("%d", nScaleGuess));
		// A BigDecimal product's scale is the sum of its factors' scales. Beyond BIGINTEGER_SCALE
		// places, the value is rounded ROUND_UP (away from zero).
		if ( nScaleGuess > BIGINTEGER_SCALE )
		{
			resA1 = resA1.setScale(BIGINTEGER_SCALE, BigDecimal.ROUND_UP);
		}
		
		return resA1;
	}
	
	/**
	 * Handles the banner id and the menu ids built in initActivity. Navigation buttons clear the
	 * layout references, bring the target activity forward and finish; the other buttons act on
	 * this screen in place.
	 */
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case ActivityMain.ID_BANNER:
				ShowMyApp();
			break;
				
			// Goes to the prior-weight screen; since this screen finishes, its next onCreate
			// recomputes the rates through updateCnt.
			case 17001:
				ll=null;
				scrHll=null;
				{
					Intent onIntent = new Intent();
					onIntent.setClassName( "com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityGuessPlusSetting");
					onIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(onIntent);
					finish();
				}
				break;
			case 17002:
				ll=null;
				scrHll=null;
				{
					Intent onIntent = new Intent();
					onIntent.setClassName( "com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityMain");
					onIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(onIntent);
					finish();
				}
				break;
			// Copies exactly what the report field shows, plain or CSV, and confirms with a dialog
			// whose OK button only closes it.
			case 17003:
			    ClipData clip = ClipData.newPlainText("copied_text",m_pResultETV.getText().toString());
			    clipboard.setPrimaryClip(clip);

			    AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    builder.setMessage("結果文字列をコピーしました。");
			    builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
			    builder.create().show();
				
				
				break;
			case 17004:
				m_pResultETV.setText("");
				// The field is cleared and the flag flipped before the rebuild, so each press
				// alternates between the two formats.
				nIsCSV = !nIsCSV; 
				if(nIsCSV)
					UpdateCSVText();
				else
					UpdateText();
				break;
			case 17005:
			{
				// Steps the size down and wraps from 1 to 5, as in 3, 2, 1, 5, 4. The preference
				// lives in Globals, so later instances start with it.
				if(m_pGlobals.g_nGuessResultTextSize == 1)
					m_pGlobals.g_nGuessResultTextSize = 5;
				else
					m_pGlobals.g_nGuessResultTextSize--;
				
				m_btnTextSize.setText(String.format("文字\nｻｲｽﾞ%d",m_pGlobals.g_nGuessResultTextSize));
		    	m_pResultETV.setTextSize(6+m_pGlobals.g_nGuessResultTextSize*2);
		    }
				break;
			case 17006:
				// Flips where the menu goes, then rebuilds the whole screen with isReCreated set,
				// so the existing ad views are moved rather than recreated. It then recomputes,
				// because the new cells start with the placeholder.
				m_pGlobals.g_nGuessMenuScroll = !m_pGlobals.g_nGuessMenuScroll; 

				isReCreated = true;
				initActivity();
				if(m_pGlobals.g_nBonusCntTypeSetting == 1 && m_pGlobals.g_nBonusCntType == 1)
				{
					CalcOld();
				}
				else
				{
					Calc();
				}
				UpdateText();
				break;
			case 17007:
			{
				{
					// The dialog returns its value through onReturnValue with request code 17007.
					InputSamaiDlg.newInstance(17007, "現在の差枚数", 0)
					.show(getFragmentManager(), "現在の差枚数");
				}
			}
			break;

		}
		
	}


	/**
	 * Receives the coin difference from InputSamaiDlg, recomputes so that Wari includes it, and
	 * rebuilds the plain report.
	 */
	@Override
	public void onReturnValue(int requestCode, int nValue) 
	{
	    switch (requestCode) 
	    {
	    case 17007:
			m_nGuessSamai = nValue;
			
			if(m_pGlobals.g_nBonusCntTypeSetting == 1 && m_pGlobals.g_nBonusCntType == 1)
			{
				CalcOld();
			}
			else
			{
				Calc();
			}
			UpdateText();
			break;
	    }
	}

	/**
	 * Cancels any pending ad-load timer and destroys the AdView before the activity goes.
	 */
	@Override
	protected void onDestroy() {
		if(m_TimerAdLoad!=null) m_TimerAdLoad.cancel();
		if(m_pAdView!=null) m_pAdView.destroy();
		super.onDestroy();
	}

	/**
	 * Runs the default back handling, then raises g_nInitMainActivity, brings ActivityMain forward
	 * and finishes.
	 */
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();

		m_pGlobals.g_nInitMainActivity=true;
			ll=null;
			scrHll=null;
			{
				Intent onIntent = new Intent();
				onIntent.setClassName( "com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityMain");
				onIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(onIntent);
				finish();
			}

	}

	/**
	 * Pads with full-width spaces up to 9 characters; names of 9 or more characters come back as
	 * given. A 5-character name gets 4 spaces.
	 */
	public String addSpace(String strUseName) 
	{
		StringBuilder sbTmp=new StringBuilder();
		
		int nTmp = 9 - strUseName.length();
		if ( nTmp > 0)
		{
			sbTmp.append(strUseName);
			for(int n=0;n < nTmp;n++)
			{
				sbTmp.append(String.format("　"));
			}
			strUseName = new String(sbTmp);
		}
		return strUseName;
	}
	/**
	 * Opens a store page with an ACTION_VIEW intent and raises g_nInitMainActivity in Globals.
	 */
	public void ShowMyApp() 
	{
		Uri pUrl = Uri.parse("https://play.google.com/store/apps/details?id=com.example.otherapp");
		
		Intent intentBrowser=new Intent(Intent.ACTION_VIEW, pUrl);
		startActivity(intentBrowser);

		m_pGlobals.g_nInitMainActivity=true;

	}
	/**
	 * Turns the per-setting weights in Globals into prior rates that sum to about 1; all-zero
	 * weights become 1 each, a uniform prior. Weights 1, 1, 0, 2 give a total of 4 and rates 0.25,
	 * 0.25, 1e-10 and 0.5.
	 */
	public void updateCnt()
	{
		
		m_pGlobals.m_nGuessSettingTotal = 0;
		for(int n=0;n< m_pGlobals.g_nSettingNum;n++)
			m_pGlobals.m_nGuessSettingTotal += m_pGlobals.m_nGuessSettingNum[n];

		if(m_pGlobals.m_nGuessSettingTotal == 0)
		{
			for(int n=0;n< m_pGlobals.g_nSettingNum;n++)
				m_pGlobals.m_nGuessSettingNum[n] = 1;
			
			m_pGlobals.m_nGuessSettingTotal = m_pGlobals.g_nSettingNum;
		}
		
		for(int n=0;n< m_pGlobals.g_nSettingNum;n++)
		{
			m_pGlobals.m_nGuessSettingRate[n] = (float)m_pGlobals.m_nGuessSettingNum[n] / m_pGlobals.m_nGuessSettingTotal;
			// A zero-weight setting keeps a tiny positive rate instead of 0, so its weighted
			// likelihood is close to zero but not exactly zero.
			if ( m_pGlobals.m_nGuessSettingNum[n] == 0 )
				m_pGlobals.m_nGuessSettingRate[n] = (float)0.0000000001;
		}
		
	}
	/**
	 * Returns a short tag naming the setting whose expected rate is nearest the item's observed
	 * rate 1/m_nAve, plus every setting with the same probability as that one. If every setting
	 * has the same probability, it returns a no-difference tag instead. The tag is appended after
	 * item lines when g_nApprox is 1.
	 */
	public String Approx(Item pItem) 
	{
		double fTmpProb=pItem.m_nProb[0];
		double fTmpGuess=0.0;
		// With no average recorded, the observed rate stays 0.
		if ( pItem.m_nAve > 0.0 )
			fTmpGuess = 1.0 / pItem.m_nAve;
		// The starting distance of 1.0 means a setting is chosen only if it comes within 1.0;
		// otherwise the first setting stays chosen.
		double fMinGuess = 1.0 ;
		int nSettingNo=0;
		double nDivGuess;
		double fEqualFlag =1.0;
		
		// 実測値に最も近い設定を探す
		for(int n=0;n < m_pGlobals.g_nSettingNum ;n++)
		{
			if ( pItem.m_nType != Item.TYPE_PERCENTAGE )
			{
				// fEqualFlag drops to 0 as soon as any setting's probability differs from setting
				// 0's.
				if( fTmpProb != pItem.m_nProb[n] )
					fEqualFlag = 0.0;
				if(pItem.m_nProb[n] == 0.0)
					nDivGuess = 0.0;
				else
					nDivGuess = 1.0 / pItem.m_nProb[n];
			}
			else 
			{
				// Type 12 probabilities are converted with 100 / m_nProb for the distance.
				if( fTmpProb != pItem.m_nProb[n] )
					fEqualFlag = 0.0;
				if(100.0 / pItem.m_nProb[n] == 0.0)
					nDivGuess = 0.0;
				else
					nDivGuess = 1.0 / (100.0 / pItem.m_nProb[n]);
			}
			// Example: m_nAve 260 against probabilities 300 and 250 gives distances of about
			// 0.00051 and 0.00015, so the setting with 250 wins; ties keep the earlier index.
			double nDisGuess = Math.abs(fTmpGuess - nDivGuess);
			if(fMinGuess > nDisGuess)
			{
				fMinGuess = nDisGuess;
				nSettingNo = n ;
			}
		}
		
		String strText = String.format("設定");
		for(int n=0;n < m_pGlobals.g_nSettingNum ;n++)
		{
			// Settings with exactly the chosen probability are listed too, in index order, with no
			// separator between them.
			if( n == nSettingNo || pItem.m_nProb[nSettingNo] == pItem.m_nProb[n] )
			{
				int nSetNo;
				// The index-to-number mapping for 2, 3, 4 and 5 settings matches bigChar2,
				// bigChar3, bigChar4 and bigChar5.
				if ( m_pGlobals.g_nSettingNum == 4 )
				{
					// The index-to-number mappings match the bigChar arrays; with 4 settings,
					// index 2 prints 5.
					if( n == 2)
						nSetNo = 5; 
					else if( n == 3)
						nSetNo = 6; 
					else
						nSetNo = n + 1; 
				}
				else if ( m_pGlobals.g_nSettingNum == 3 )
				{
					if( n == 1)
						nSetNo = 4;
					else if( n == 2)
						nSetNo = 6; 
					else
						nSetNo = n + 1; 
				}
				else if ( m_pGlobals.g_nSettingNum == 2 )
				{
					if( n == 1)
						nSetNo = 6;
					else
						nSetNo = n + 1; 
				}
				else if ( m_pGlobals.g_nSettingNum == 5 )
				{
					if( n >= 3)
						nSetNo = n + 2;
					else
						nSetNo = n + 1; 
				}
				else
				{
					nSetNo = n + 1; 
				}
				// Special names, when present, replace the numbers.
				if ( m_pGlobals.m_nHasSPSettingName )
				{
					strText += String.format("%s", m_pGlobals.m_strSPSettingName[n]);
				}
				else
					strText += String.format("%d", nSetNo);
			}
		}
		// Checked after the list is built, so the no-difference tag replaces the list.
		if(fEqualFlag == 1.0)
			return String.format("設定差ナシ");
		
		return strText;
	}

}
