/*
 * Builds and refreshes a comparison table for the current machine. Each counted item gets one row
 * showing its name, the current observed rate and the reference denominator for each setting, and
 * the setting closest to the observed rate can be highlighted in yellow. All data comes from the
 * Globals application object: the item list, the setting count, the rates and the flags.
 * initActivity rebuilds the whole view tree, picking one of five layouts by g_nSettingNum (6, 4,
 * 3, 2 or 5), and stores each row's current-rate cell in the item's m_pTvAveComp so that
 * UpdateText can later rewrite just those cells. When CheckBilling returns false, a banner image
 * and an AdView are added, and the ad request is delayed by a Timer and posted back to the UI
 * thread. Both the on-screen back button and the system back key return to ActivityMain by intent
 * rather than only finishing this activity.
 */
package com.lanrirel.SlotCounter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
 * A single onClick handles the back button, the highlight toggle and the banner image, so every
 * clickable view here must carry one of the three ids it switches on.
 */
public class ActivityCustomCompare extends Activity implements
		View.OnClickListener {
	/**
	 * The Application object cast from getApplication(). The item list, setting count, rates,
	 * view-id counter and display flags all live here, so values this screen writes (m_pApprox,
	 * m_nAve, m_pTvAveComp, g_nApproxCompare) stay visible to any other code that reads Globals.
	 */
	Globals m_pGlobals = null;
	/**
	 * Refreshed in onCreate and onResume. The ad code uses it as the AdView context and to read
	 * the display density.
	 */
	Activity m_pThis = null;
	/**
	 * Static, so it is shared by every instance. onCreate sets it after a successful build and the
	 * next onResume clears it, which lets that first resume skip a second full rebuild.
	 */
	public static boolean isCreated = false;
	/**
	 * Root of the table, inflated once and reused across rebuilds. The back paths set it to null
	 * so that a later build inflates a fresh copy.
	 */
	RelativeLayout ll;
	/**
	 * The container inside ll (R.id.ScrollLayout) that receives the title row, the header row and
	 * one row per item. It is emptied before each rebuild so rows are not duplicated.
	 */
	LinearLayout scrHll;

	/**
	 * Scratch layout params, replaced before every view they are applied to. Width 0 with a weight
	 * makes LinearLayout split the row width in proportion to the weights.
	 */
	LinearLayout.LayoutParams basicLP;

	/**
	 * Created once in initActivity and loaded after a delay. onDestroy destroys it.
	 */
	public AdView		m_pAdView;
	/**
	 * The ad container found in the content view. It is looked up only while null, so rebuilds
	 * keep using the same container.
	 */
	LinearLayout	layout_ad;
	/**
	 * Placeholder banner image shown until an ad loads. It is created and added only once.
	 */
	ImageView		m_pAdIV=null;
	TimerTaskAdLoad	timerTaskAdLoad;
	/**
	 * Delays the first ad request. It is cancelled before being replaced and again in onDestroy.
	 */
	Timer			m_TimerAdLoad=null;
	/**
	 * Created when the activity object is constructed, on the main thread, so TimerTaskAdLoad can
	 * post view work back to that thread.
	 */
	Handler			mHandler = new Handler();

	/**
	 * Requires ActivityMain to exist first. If Globals holds no main activity, this flags main for
	 * re-initialisation, brings ActivityMain forward and finishes without building anything.
	 * Otherwise it builds the table, fills the current-rate cells and marks the instance as
	 * freshly created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_pThis = this;
		m_pGlobals = (Globals) this.getApplication();
		
		if(m_pGlobals.m_pMainActivity == null){
			// Tells ActivityMain to rebuild itself when it next starts.
			m_pGlobals.g_nInitMainActivity = true;
		
			Intent intent = new Intent();
			intent.setClassName("com.lanrirel.SlotCounter",
					"com.lanrirel.SlotCounter.ActivityMain");
			// REORDER_TO_FRONT brings an existing ActivityMain instance to the top of the task
			// instead of stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
		}else{
			// initActivity must run before UpdateText, because UpdateText writes into the cells
			// that initActivity records in m_pTvAveComp.
			initActivity();
			UpdateText();
			// Set last so that only a completed build causes the following onResume to skip
			// rebuilding.
			isCreated = true;
		}
	}

	
	/**
	 * Covers three cases. The first resume after onCreate only clears isCreated. Later resumes
	 * rebuild the whole table when g_nInitCompareActivity has been set, and otherwise only refresh
	 * the current-rate cells through UpdateText.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		m_pThis = this;
		if(isCreated){
			isCreated = false;
		}else{
			// initActivity clears this flag, so a rebuild happens once for each time the flag is
			// set.
			if (m_pGlobals.g_nInitCompareActivity) {
				initActivity();
				UpdateText();
			}else{
				UpdateText();
			}
		}
	}

	/**
	 * Rebuilds the entire table from Globals. It runs on creation, on resume when
	 * g_nInitCompareActivity is set, and whenever the highlight toggle changes. It clears that
	 * flag, inflates or empties the scroll container, adds a title row and a header row, then one
	 * data row per qualifying item, and finally installs ll as the content view, wires the buttons
	 * and sets up ads. Every row view is created fresh, so text, colours and highlights reflect
	 * the item data at the moment of the call.
	 */
	public void initActivity() {
		m_pGlobals.SetOrientation(this.getResources());

		// Installs the XML layout first. ll replaces it at the end of this method once ll holds
		// the built rows.
		setContentView(R.layout.activity_compare);
		
		// Cleared here so that onResume rebuilds again only after something sets the flag anew.
		m_pGlobals.g_nInitCompareActivity = false;
		LayoutInflater inflater = this.getLayoutInflater();
		
		// On the first call ll is inflated. On later calls the existing tree is reused and its
		// scroll container is emptied, so rows are not appended a second time.
		if(ll == null){
			ll = (RelativeLayout) inflater.inflate(R.layout.activity_compare,
					null);
		}else{
			scrHll = (LinearLayout) ll.findViewById(R.id.ScrollLayout);
			scrHll.removeAllViews();
		}
		// Covers the first call, when ll has just been inflated and scrHll has not been looked up
		// yet.
		if(scrHll == null){
			scrHll = (LinearLayout) ll.findViewById(R.id.ScrollLayout);
		}

		// Title row. A blank gray cell of weight 0.40 spans the name and current columns (0.18 +
		// 0.22 = 0.40), and a caption of weight 0.60 spans all setting columns, so the title lines
		// up with the data columns in every layout.
		LinearLayout hllTitle = new LinearLayout(getApplicationContext());
		hllTitle.setOrientation(LinearLayout.HORIZONTAL);
		// Fill-parent params shared by the title row, header row and every data row.
		LinearLayout.LayoutParams	llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT );
		hllTitle.setLayoutParams(llp);
		TextView tv;
		tv = new TextView(getApplicationContext());
		tv.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
		basicLP = new LinearLayout.LayoutParams( 0,
				LinearLayout.LayoutParams.FILL_PARENT, 0.40f );
		tv.setLayoutParams(basicLP);
		tv.setPadding(0, 0, 0, 0);
		tv.setGravity(Gravity.CENTER);
		tv.setText("");
		tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
		tv.setTextColor(Color.parseColor("#ff9999"));
		tv.setTextSize(16);
		addViewID(hllTitle, tv);

		tv = new TextView(getApplicationContext());
		tv.setBackgroundColor(Color.parseColor("#000000"));
		basicLP = new LinearLayout.LayoutParams( 0,
				LinearLayout.LayoutParams.FILL_PARENT, 0.60f );
		tv.setLayoutParams(basicLP);
		tv.setPadding(0, 0, 0, 0);
		tv.setGravity(Gravity.CENTER);
		// The caption reads "probability per setting (denominator only)". Setting cells therefore
		// hold denominators, for example 300 for a rate of 1/300.
		tv.setText("設定別確率 (分母のみ)");
		tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
		tv.setTextColor(Color.parseColor("#ff9999"));
		tv.setTextSize(16);
		tv.setBackgroundResource(R.drawable.frame_gray);
		addViewID(hllTitle, tv);

		// The title row is always the first child of the scroll container.
		scrHll.addView(hllTitle);

		// Six-setting layout. It has three columns that each stack two settings, and the current
		// column shows a fixed placeholder. Unlike the other layouts, it neither computes the
		// observed average nor sets the nearest-setting flags.
		if (m_pGlobals.g_nSettingNum == 6) {
			LinearLayout hll = new LinearLayout(getApplicationContext());
			hll.setLayoutParams(llp);
			tv = new TextView(getApplicationContext());
			tv.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
			basicLP = new LinearLayout.LayoutParams( 0,
					LinearLayout.LayoutParams.FILL_PARENT, 0.18f );
			tv.setLayoutParams(basicLP);
			tv.setPadding(0, 0, 0, 0);
			tv.setGravity(Gravity.CENTER);
			tv.setText("");
			tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
			tv.setTextColor(Color.parseColor("#ffffff"));
			tv.setTextSize(16);
			// addViewID both attaches the cell and assigns it a unique id from the shared counter.
			addViewID(hll, tv);

			tv = new TextView(getApplicationContext());
			tv.setBackgroundColor(Color.parseColor("#000000"));
			basicLP = new LinearLayout.LayoutParams( 0,
					LinearLayout.LayoutParams.FILL_PARENT, 0.22f );
			tv.setLayoutParams(basicLP);
			tv.setPadding(0, 0, 0, 0);
			tv.setGravity(Gravity.CENTER);
			// The "現在" (current) header labels the observed-rate column, and every layout uses it.
			tv.setText("現在");
			tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
			tv.setTextColor(Color.parseColor("#ffffff"));
			tv.setTextSize(16);
			tv.setBackgroundResource(R.drawable.frame_gray);
			addViewID(hll, tv);
			
			tv = new TextView(getApplicationContext());
			tv.setBackgroundColor(Color.parseColor("#000000"));
			basicLP = new LinearLayout.LayoutParams( 0,
					LinearLayout.LayoutParams.FILL_PARENT, 0.20f );
			tv.setLayoutParams(basicLP);
			tv.setPadding(0, 0, 0, 0);
			tv.setGravity(Gravity.CENTER);
			// The six-setting header shows only two lines of dashes per column, with no setting
			// labels or rates.
			String strText = String.format("-\n-");
			tv.setText(strText);
			tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
			tv.setTextColor(Color.parseColor("#ffffff"));
			tv.setTextSize(12);
			tv.setBackgroundResource(R.drawable.frame_gray);
			addViewID(hll, tv);
			
			tv = new TextView(getApplicationContext());
			tv.setBackgroundColor(Color.parseColor("#000000"));
			basicLP = new LinearLayout.LayoutParams( 0,
					LinearLayout.LayoutParams.FILL_PARENT, 0.20f );
			tv.setLayoutParams(basicLP);
			tv.setPadding(0, 0, 0, 0);
			tv.setGravity(Gravity.CENTER);
			strText = String.format("-\n-");
			tv.setText(strText);
			tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
			tv.setTextColor(Color.parseColor("#ffffff"));
			tv.setTextSize(12);
			tv.setBackgroundResource(R.drawable.frame_gray);
			addViewID(hll, tv);
			
			tv = new TextView(getApplicationContext());
			tv.setBackgroundColor(Color.parseColor("#000000"));
			basicLP = new LinearLayout.LayoutParams( 0,
					LinearLayout.LayoutParams.FILL_PARENT, 0.20f );
			tv.setLayoutParams(basicLP);
			tv.setPadding(0, 0, 0, 0);
			tv.setGravity(Gravity.CENTER);
			strText = String.format("-\n-");
			tv.setText(strText);
			tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
			tv.setTextColor(Color.parseColor("#ffffff"));
			tv.setTextSize(12);
			tv.setBackgroundResource(R.drawable.frame_gray);
			addViewID(hll, tv);
			
			// The header row follows the title row; data rows are appended after it.
			scrHll.addView(hll);
			
			
			// Rows follow list order. Only flag, total and percentage items that are valid and
			// have a positive order get a row.
			int nSize = m_pGlobals.m_pListItems.size();
			for(int i = 0; i < nSize; i++){
				Item	item = m_pGlobals.m_pListItems.get(i);
				if((item.m_nType == Item.TYPE_FLAG || item.m_nType == Item.TYPE_FLAG_B || item.m_nType == Item.TYPE_FLAG_C || item.m_nType == Item.TYPE_TOTAL
						|| item.m_nType == Item.TYPE_TOTAL_B || item.m_nType == Item.TYPE_TOTAL_C || item.m_nType == Item.TYPE_PERCENTAGE) && item.m_nValid != 0 && item.m_nOrder > 0){
					hll = new LinearLayout(getApplicationContext());
					hll.setLayoutParams(llp);

					// Maps the item's background colour index to a frame drawable. nFrameID stays
					// 0 when no listed colour matches, and setBackgroundResource(0) then removes
					// the background.
					int nFrameID = 0;
					if(item.m_nBGColor == Item.COLOR_GRAY)nFrameID = R.drawable.frame_gray;
					if(item.m_nBGColor == Item.COLOR_RED)nFrameID = R.drawable.frame_red;
					if(item.m_nBGColor == Item.COLOR_BLUE)nFrameID = R.drawable.frame_blue;
					if(item.m_nBGColor == Item.COLOR_YELLOW)nFrameID = R.drawable.frame_yellow;
					if(item.m_nBGColor == Item.COLOR_GREEN)nFrameID = R.drawable.frame_green;
					if(item.m_nBGColor == Item.COLOR_BLACK)nFrameID = R.drawable.frame_black;
					if(item.m_nBGColor == Item.COLOR_PURPLE)nFrameID = R.drawable.frame_purple;

					// 名前を表示
					tv = new TextView(getApplicationContext());
					// The frame drawable set below replaces this plain background colour, because
					// both calls set the view's single background.
					tv.setBackgroundColor(Color.parseColor( Item.BGColorCode[item.m_nBGColor]));
					basicLP = new LinearLayout.LayoutParams( 0,
							LinearLayout.LayoutParams.FILL_PARENT, 0.18f );
					tv.setLayoutParams(basicLP);
					tv.setPadding(0, 0, 0, 0);
					tv.setGravity(Gravity.CENTER);
					tv.setText(m_pGlobals.GenName(item.m_pStrNameComp));
					tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
					tv.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tv.setTextSize(16);
					tv.setBackgroundResource(nFrameID);
					addViewID(hll, tv);

					// 集計結果を表示（6設定では固定表示）
					tv = new TextView(getApplicationContext());
					basicLP = new LinearLayout.LayoutParams( 0,
							LinearLayout.LayoutParams.FILL_PARENT, 0.22f );
					tv.setLayoutParams(basicLP);
					tv.setPadding(0, 0, 0, 0);
					tv.setGravity(Gravity.CENTER);
					// This placeholder is not stored in m_pTvAveComp, so UpdateText has no cell in
					// this row to rewrite.
					tv.setText("---");
					tv.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tv.setTextSize(14);
					tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
					tv.setBackgroundResource(nFrameID);
					addViewID(hll, tv);

					// strOut is the unit suffix: a full-width percent sign for percentage items
					// and nothing otherwise.
					String strOut = "";
					if(item.m_nType == Item.TYPE_PERCENTAGE){
						strOut = "％";
					}
					
					// 1列目の確率を表示
					strText = null;
					// This rule applies to every probability cell. A positive value prints with
					// m_nDigit decimals (0 to 3) plus the suffix, a negative value shows "不明"
					// (unknown), and zero shows dashes. For example, 299.7 prints as "299.7" with
					// m_nDigit 1 and as "300" with m_nDigit 0. A positive value whose m_nDigit is
					// outside 0..3 matches no case, leaving strText null here.
					if (item.m_nProb[0] > 0) {
						if (item.m_nDigit == 0)
							strText = String.format("%.0f%s", item.m_nProb[0],strOut);
						if (item.m_nDigit == 1)
							strText = String.format("%.1f%s", item.m_nProb[0],strOut);
						if (item.m_nDigit == 2)
							strText = String.format("%.2f%s", item.m_nProb[0],strOut);
						if (item.m_nDigit == 3)
							strText = String.format("%.3f%s", item.m_nProb[0],strOut);
					} else {
						if (item.m_nProb[0] < 0) {
							strText = String.format("不明");
						} else {
							strText = String.format("－－－");
						}
					}

					// 2列目の確率を表示
					String strText2 = null;
					// The lower half of the first column uses m_nProb[1] under the same rules and
					// starts from null.
					if (item.m_nProb[1] > 0) {
						if (item.m_nDigit == 0)
							strText2 = String.format("%.0f%s", item.m_nProb[1],strOut);
						if (item.m_nDigit == 1)
							strText2 = String.format("%.1f%s", item.m_nProb[1],strOut);
						if (item.m_nDigit == 2)
							strText2 = String.format("%.2f%s", item.m_nProb[1],strOut);
						if (item.m_nDigit == 3)
							strText2 = String.format("%.3f%s", item.m_nProb[1],strOut);
					} else {
						if (item.m_nProb[1] < 0) {
							strText2 = String.format("不明");
						} else {
							strText2 = String.format("－－－");
						}
					}
					EditText et0;

					// Each probability column is a vertical container that stacks two settings. In
					// this table the columns hold settings 1/2, 3/4 and 5/6.
					LinearLayout ctv = new LinearLayout(this);
					ctv.setOrientation(LinearLayout.VERTICAL);
					basicLP = new LinearLayout.LayoutParams( 0,
							LinearLayout.LayoutParams.FILL_PARENT, 0.20f );
					ctv.setLayoutParams(basicLP);
					ctv.setBackgroundResource(nFrameID);
					addViewID(hll, ctv);
					
					// The top half (weight 0.5 of the column height) holds the first setting of
					// the pair. The six-setting table uses EditText cells, while the other layouts
					// use TextView.
					et0 = new EditText(getApplicationContext());
					basicLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
							0, 0.5f );
					et0.setLayoutParams(basicLP);
					et0.setPadding(0, 0, 0, 0);
					et0.setGravity(Gravity.CENTER);
					et0.setText(strText);
					et0.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
					et0.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					et0.setTextSize(14);
					addViewID(ctv, et0);

					// The bottom half of the first column shows the second setting's text from
					// strText2.
					et0 = new EditText(getApplicationContext());
					basicLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
							0, 0.5f );
					et0.setLayoutParams(basicLP);
					et0.setPadding(0, 0, 0, 0);
					et0.setGravity(Gravity.CENTER);
					et0.setText(strText2);
					et0.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
					et0.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					et0.setTextSize(14);
					addViewID(ctv, et0);

					et0 = new EditText(getApplicationContext());
					basicLP = new LinearLayout.LayoutParams( 0,
							LinearLayout.LayoutParams.FILL_PARENT, 0.20f );
					et0.setLayoutParams(basicLP);
					et0.setPadding(0, 0, 0, 0);
					et0.setGravity(Gravity.CENTER);

					//
					// 3・4列目の確率を表示
					//
					if (item.m_nProb[2] > 0) {
						if (item.m_nDigit == 0) {
							strText = String.format("%.0f%s", item.m_nProb[2], strOut);
						}
						if (item.m_nDigit == 1) {
							strText = String.format("%.1f%s", item.m_nProb[2], strOut);
						}
						if (item.m_nDigit == 2) {
							strText = String.format("%.2f%s", item.m_nProb[2], strOut);
						}
						if (item.m_nDigit == 3) {
							strText = String.format("%.3f%s", item.m_nProb[2], strOut);
						}
					} else {
						if (item.m_nProb[2] < 0) {
							strText = String.format("不明");
						} else {
							strText = String.format("－－－");
						}
					}
					if (item.m_nProb[3] > 0) {
						if (item.m_nDigit == 0) {
							strText2 = String.format("%.0f%s", item.m_nProb[3], strOut);
						}
						if (item.m_nDigit == 1) {
							strText2 = String.format("%.1f%s", item.m_nProb[3], strOut);
						}
						if (item.m_nDigit == 2) {
							strText2 = String.format("%.2f%s", item.m_nProb[3], strOut);
						}
						if (item.m_nDigit == 3) {
							strText2 = String.format("%.3f%s", item.m_nProb[3], strOut);
						}
					} else {
						if (item.m_nProb[3] < 0) {
							strText2 = String.format("不明");
						} else {
							strText2 = String.format("－－－");
						}
					}

					ctv = new LinearLayout(this);
					ctv.setOrientation(LinearLayout.VERTICAL);
					basicLP = new LinearLayout.LayoutParams( 0,
							LinearLayout.LayoutParams.FILL_PARENT, 0.20f );
					ctv.setLayoutParams(basicLP);
					ctv.setBackgroundResource(nFrameID);
					addViewID(hll, ctv);

					et0 = new EditText(getApplicationContext());
					basicLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
							0, 0.5f );
					et0.setLayoutParams(basicLP);
					et0.setPadding(0, 0, 0, 0);
					et0.setGravity(Gravity.CENTER);
					et0.setText(strText);
					et0.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
					et0.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					et0.setTextSize(14);
					// The yellow highlight appears only when g_nApproxCompare is 1. It reads
					// m_pApprox as it was last written, because this branch does not compute those
					// flags itself.
					if(m_pGlobals.g_nApproxCompare == 1){
						if(item.m_pApprox[2]){
							et0.setBackgroundResource(R.drawable.back_light_yellow);
							et0.setTextColor(Color.parseColor("#000000"));
						}
					}
					addViewID(ctv, et0);

					et0 = new EditText(getApplicationContext());
					basicLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
							0, 0.5f );
					et0.setLayoutParams(basicLP);
					et0.setPadding(0, 0, 0, 0);
					et0.setGravity(Gravity.CENTER);
					et0.setText(strText2);
					et0.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
					et0.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					et0.setTextSize(14);
					if(m_pGlobals.g_nApproxCompare == 1){
						if(item.m_pApprox[3]){
							et0.setBackgroundResource(R.drawable.back_light_yellow);
							et0.setTextColor(Color.parseColor("#000000"));
						}
					}
					addViewID(ctv, et0);
					
					et0 = new EditText(getApplicationContext());
					et0.setBackgroundColor(Color.parseColor("#000000"));
					basicLP = new LinearLayout.LayoutParams( 0,
							LinearLayout.LayoutParams.FILL_PARENT, 0.20f );
					et0.setLayoutParams(basicLP);
					et0.setPadding(0, 0, 0, 0);
					et0.setGravity(Gravity.CENTER);

					//
					// 5・6列目の確率を表示
					//
					if (item.m_nProb[4] > 0) {
						if (item.m_nDigit == 0) {
							strText = String.format("%.0f%s", item.m_nProb[4], strOut);
						}
						if (item.m_nDigit == 1) {
							strText = String.format("%.1f%s", item.m_nProb[4], strOut);
						}
						if (item.m_nDigit == 2) {
							strText = String.format("%.2f%s", item.m_nProb[4], strOut);
						}
						if (item.m_nDigit == 3) {
							strText = String.format("%.3f%s", item.m_nProb[4], strOut);
						}
					} else {
						if (item.m_nProb[4] < 0) {
							strText = String.format("不明");
						} else {
							strText = String.format("－－－");
						}
					}
					if (item.m_nProb[5] > 0) {
						if (item.m_nDigit == 0) {
							strText2 = String.format("%.0f%s", item.m_nProb[5], strOut);
						}
						if (item.m_nDigit == 1) {
							strText2 = String.format("%.1f%s", item.m_nProb[5], strOut);
						}
						if (item.m_nDigit == 2) {
							strText2 = String.format("%.2f%s", item.m_nProb[5], strOut);
						}
						if (item.m_nDigit == 3) {
							strText2 = String.format("%.3f%s", item.m_nProb[5], strOut);
						}
					} else {
						if (item.m_nProb[5] < 0) {
							strText2 = String.format("不明");
						} else {
							strText2 = String.format("－－－");
						}
					}

					ctv = new LinearLayout(this);
					ctv.setOrientation(LinearLayout.VERTICAL);
					basicLP = new LinearLayout.LayoutParams( 0,
							LinearLayout.LayoutParams.FILL_PARENT, 0.20f );
					ctv.setLayoutParams(basicLP);
					ctv.setBackgroundResource(nFrameID);
					addViewID(hll, ctv);

					et0 = new EditText(getApplicationContext());
					basicLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
							0, 0.5f );
					et0.setLayoutParams(basicLP);
					et0.setPadding(0, 0, 0, 0);
					et0.setGravity(Gravity.CENTER);
					et0.setText(strText);
					et0.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
					et0.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					et0.setTextSize(14);
					addViewID(ctv, et0);

					et0 = new EditText(getApplicationContext());
					basicLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
							0, 0.5f );
					et0.setLayoutParams(basicLP);
					et0.setPadding(0, 0, 0, 0);
					et0.setGravity(Gravity.CENTER);
					et0.setText(strText2);
					et0.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
					et0.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					et0.setTextSize(14);
					addViewID(ctv, et0);
					
					// Each finished row is appended to the scroll container in item order.
					scrHll.addView(hll);
				}
			}
		} else {// END OF 6SETTINGS
			// Four-setting layout. It has one column per setting at weight 0.15 (0.18 + 0.22 + 4 ×
			// 0.15 = 1.0) and computes the observed average for each row.
			if(m_pGlobals.g_nSettingNum == 4){
				LinearLayout hll = new LinearLayout(getApplicationContext());
				hll.setLayoutParams(llp);
				tv = new TextView(getApplicationContext());
				tv.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
				basicLP = new LinearLayout.LayoutParams( 0,
						LinearLayout.LayoutParams.FILL_PARENT, 0.18f );
				tv.setLayoutParams(basicLP);
				tv.setPadding(0, 0, 0, 0);
				tv.setGravity(Gravity.CENTER);
				tv.setText("");
				tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTextSize(16);
				addViewID(hll, tv);

				tv = new TextView(getApplicationContext());
				tv.setBackgroundColor(Color.parseColor("#000000"));
				basicLP = new LinearLayout.LayoutParams( 0,
						LinearLayout.LayoutParams.FILL_PARENT, 0.22f );
				tv.setLayoutParams(basicLP);
				tv.setPadding(0, 0, 0, 0);
				tv.setGravity(Gravity.CENTER);
				tv.setText("現在");
				tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTextSize(16);
				tv.setBackgroundResource(R.drawable.frame_gray);
				addViewID(hll, tv);
				
				tv = new TextView(getApplicationContext());
				tv.setBackgroundColor(Color.parseColor("#000000"));
				basicLP = new LinearLayout.LayoutParams( 0,
						LinearLayout.LayoutParams.FILL_PARENT, 0.15f );
				tv.setLayoutParams(basicLP);
				tv.setPadding(0, 0, 0, 0);
				tv.setGravity(Gravity.CENTER);
				// Each header cell shows the setting label above its rate from Globals.g_nRate,
				// formatted to width 5 with one decimal. For example, a rate of 12.5 gives "1"
				// above "( 12.5％)".
				String strText = String.format("1\n(%5.1f％)", Globals.g_nRate[0]);
				// When Globals has custom setting names, they replace the numeric label but keep
				// the rate line.
				if(m_pGlobals.m_nHasSPSettingName){
					strText = String.format("%s\n(%5.1f％)", m_pGlobals.m_strSPSettingName[0], Globals.g_nRate[0]);
				}
				tv.setText(strText);
				tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTextSize(10);
				tv.setBackgroundResource(R.drawable.frame_gray);
				addViewID(hll, tv);
				
				tv = new TextView(getApplicationContext());
				tv.setBackgroundColor(Color.parseColor("#000000"));
				basicLP = new LinearLayout.LayoutParams( 0,
						LinearLayout.LayoutParams.FILL_PARENT, 0.15f );
				tv.setLayoutParams(basicLP);
				tv.setPadding(0, 0, 0, 0);
				tv.setGravity(Gravity.CENTER);
				strText = String.format("2\n(%5.1f％)", Globals.g_nRate[1]);
				if(m_pGlobals.m_nHasSPSettingName){
					strText = String.format("%s\n(%5.1f％)", m_pGlobals.m_strSPSettingName[1], Globals.g_nRate[1]);
				}
				tv.setText(strText);
				tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTextSize(10);
				tv.setBackgroundResource(R.drawable.frame_gray);
				addViewID(hll, tv);
				
				tv = new TextView(getApplicationContext());
				tv.setBackgroundColor(Color.parseColor("#000000"));
				basicLP = new LinearLayout.LayoutParams( 0,
						LinearLayout.LayoutParams.FILL_PARENT, 0.15f );
				tv.setLayoutParams(basicLP);
				tv.setPadding(0, 0, 0, 0);
				tv.setGravity(Gravity.CENTER);
				// One specific spec code labels the third and fourth settings 3 and 4; every other
				// code labels them 5 and 6. A compareTo result of 0 means exact string equality.
				if(m_pGlobals.g_strSpecCode.compareTo("TarotEmperor") == 0){
					strText = String.format("3\n(%5.1f％)", Globals.g_nRate[2]);
				}else{
					strText = String.format("5\n(%5.1f％)", Globals.g_nRate[2]);
				}
				if(m_pGlobals.m_nHasSPSettingName){
					strText = String.format("%s\n(%5.1f％)", m_pGlobals.m_strSPSettingName[2],Globals.g_nRate[2]);
				}
				tv.setText(strText);
				tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTextSize(10);
				tv.setBackgroundResource(R.drawable.frame_gray);
				addViewID(hll, tv);
				
				tv = new TextView(getApplicationContext());
				tv.setBackgroundColor(Color.parseColor("#000000"));
				basicLP = new LinearLayout.LayoutParams( 0,
						LinearLayout.LayoutParams.FILL_PARENT, 0.15f );
				tv.setLayoutParams(basicLP);
				tv.setPadding(0, 0, 0, 0);
				tv.setGravity(Gravity.CENTER);
				if(m_pGlobals.g_strSpecCode.compareTo("TarotEmperor") == 0){
					strText = String.format("4\n(%5.1f％)", Globals.g_nRate[3]);
				}else{
					strText = String.format("6\n(%5.1f％)", Globals.g_nRate[3]);
				}
				if(m_pGlobals.m_nHasSPSettingName){
					strText = String.format("%s\n(%5.1f％)", m_pGlobals.m_strSPSettingName[3],Globals.g_nRate[3]);
				}
				tv.setText(strText);
				tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTextSize(10);
				tv.setBackgroundResource(R.drawable.frame_gray);
				addViewID(hll, tv);
				
				scrHll.addView(hll);

				// 桁数が不正な時は直前の表示を引き継ぐ
				String strAveText = strText;
				// strAveText starts as the last header string and is not reset for each row. A row
				// whose average text matches no formatting case shows whatever the previous row
				// produced.
				int nSize = m_pGlobals.m_pListItems.size();
				for(int i = 0; i < nSize; i++){
					Item	item = m_pGlobals.m_pListItems.get(i);
					if((item.m_nType == Item.TYPE_FLAG || item.m_nType == Item.TYPE_FLAG_B || item.m_nType == Item.TYPE_FLAG_C || item.m_nType == Item.TYPE_TOTAL
							|| item.m_nType == Item.TYPE_TOTAL_B || item.m_nType == Item.TYPE_TOTAL_C || item.m_nType == Item.TYPE_PERCENTAGE)
							   && item.m_nValid != 0 && item.m_nOrder > 0){
						hll = new LinearLayout(getApplicationContext());
						hll.setLayoutParams(llp);

						// 現在平均に最も近い設定を判定
						double dFirstProb = item.m_nProb[0];
						// m_nAve is read here, before this row recomputes it further down, so the
						// comparison uses the average stored by an earlier build or by UpdateText.
						// While m_nAve is 0 or less, dCurRate stays 0.
						double dCurRate = 0.0;
						if(item.m_nAve > 0){
							dCurRate = 1.0 / item.m_nAve;
						}
						// Nearest-setting search in rate space over the first g_nSettingNum
						// settings. A denominator p becomes 1/p and a percentage p becomes p/100.
						// The strict ">" keeps the lowest index on ties, and starting dMinDiff at
						// 1.0 means a setting wins only with a difference below 1. Example: m_nAve
						// 300 (rate 0.00333) against 320, 300, 280, 250 gives differences 0.00021,
						// 0, 0.00024 and 0.00067, so nNearest is 1.
						double dMinDiff = 1.0;
						int nNearest = 0;
						boolean bAllSame = true;
						for(int k = 0; k < m_pGlobals.g_nSettingNum; k++){
							double dRate = 0.0;
							if(item.m_nType != Item.TYPE_PERCENTAGE){
								if(dFirstProb != item.m_nProb[k])bAllSame = false;
								if(item.m_nProb[k] != 0)dRate = 1.0 / item.m_nProb[k];
							}else{
								if(dFirstProb != item.m_nProb[k])bAllSame = false;
								// For a percentage, 1 / (100 / p) equals p / 100. When p is 0, 100
								// / p is Infinity, which is not 0, so dRate becomes 1 / Infinity =
								// 0.
								if(100.0 / item.m_nProb[k] != 0)dRate = 1.0 / (100.0 / item.m_nProb[k]);
							}
							double dDiff = Math.abs(dCurRate - dRate);
							if(dMinDiff > dDiff){
								nNearest = k;
								dMinDiff = dDiff;
							}
						}
						// All flags are cleared first so that a rebuild after the data changes
						// never keeps an old highlight.
						for(int k = 0; k < m_pGlobals.g_nSettingNum; k++){
							item.m_pApprox[k] = false;
						}
						// There is no highlight when every setting has the same value as the
						// first. Otherwise the nearest setting and every setting sharing its value
						// are flagged. Example: values 300, 300, 280, 250 with nNearest 0 flag
						// settings 1 and 2.
						if(!bAllSame){
							for(int k = 0; k < m_pGlobals.g_nSettingNum; k++){
								if(k == nNearest || item.m_nProb[nNearest] == item.m_nProb[k]){
									item.m_pApprox[k] = true;
								}
							}
						}

						int nFrameID = 0;
						if(item.m_nBGColor == Item.COLOR_GRAY)nFrameID = R.drawable.frame_gray;
						if(item.m_nBGColor == Item.COLOR_RED)nFrameID = R.drawable.frame_red;
						if(item.m_nBGColor == Item.COLOR_BLUE)nFrameID = R.drawable.frame_blue;
						if(item.m_nBGColor == Item.COLOR_YELLOW)nFrameID = R.drawable.frame_yellow;
						if(item.m_nBGColor == Item.COLOR_GREEN)nFrameID = R.drawable.frame_green;
						if(item.m_nBGColor == Item.COLOR_BLACK)nFrameID = R.drawable.frame_black;

						// 名前を表示
						tv = new TextView(getApplicationContext());
						tv.setBackgroundColor(Color.parseColor( Item.BGColorCode[item.m_nBGColor]));
						basicLP = new LinearLayout.LayoutParams( 0,
								LinearLayout.LayoutParams.FILL_PARENT, 0.18f );
						tv.setLayoutParams(basicLP);
						tv.setPadding(0, 0, 0, 0);
						tv.setGravity(Gravity.CENTER);
						tv.setText(m_pGlobals.GenName(item.m_pStrNameComp));
						tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
						tv.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
						tv.setTextSize(16);
						tv.setBackgroundResource(nFrameID);
						addViewID(hll, tv);

						// 集計結果を表示
						tv = new TextView(getApplicationContext());
						basicLP = new LinearLayout.LayoutParams( 0,
								LinearLayout.LayoutParams.FILL_PARENT, 0.22f );
						tv.setLayoutParams(basicLP);
						tv.setPadding(0, 0, 0, 0);
						tv.setGravity(Gravity.CENTER);
						{
							//
							// 現在平均を取得
							//
							int nParentTotalCnt = 0;
							// The numerator of the average. Each parent named in
							// m_pStrTotalParentName adds its count times m_nParentMag, but only if
							// that parent is valid and has a positive order. GetItem's result is
							// dereferenced without a null check, so every listed name is expected
							// to resolve to an item.
							int nParentCnt = 0;
							for(int k = 0; k < item.m_pStrTotalParentName.length; k++){
								Item	tmp_item = m_pGlobals.GetItem(item.m_pStrTotalParentName[k]);
								if(tmp_item.m_nValid > 0 && tmp_item.m_nOrder > 0){
									// Game-count parents contribute a game total instead of
									// m_nCnt. That total is m_nTotalGameCnt for FLAG_C or TOTAL_C
									// items when g_nBonusCntType is 1, and m_nPlayGameCnt
									// otherwise.
									if(tmp_item.m_nType == Item.TYPE_TOTALGAME || tmp_item.m_nType == Item.TYPE_TOTALGAME_A || tmp_item.m_nType == Item.TYPE_TOTALGAME_PLUS){
										if((item.m_nType == Item.TYPE_FLAG_C || item.m_nType == Item.TYPE_TOTAL_C) && m_pGlobals.g_nBonusCntType == 1){
											nParentCnt = tmp_item.m_nTotalGameCnt;
										}else{
											nParentCnt = tmp_item.m_nPlayGameCnt;
										}
									}else{
										nParentCnt = tmp_item.m_nCnt;
									}
									// Example: one game-count parent at 3000 played games with
									// m_nParentMag 1 adds 3000; a second parent adds its own
									// product on top.
									nParentTotalCnt += nParentCnt * item.m_nParentMag;
								}
							}

							//
							// 差し引く親の分を減算
							//
							if(item.m_pStrTotalMParentName != null){
								for(int k = 0; k < item.m_pStrTotalMParentName.length; k++){
									Item	tmp_item = m_pGlobals.GetItem(item.m_pStrTotalMParentName[k]);
									if(tmp_item.m_nValid > 0 && tmp_item.m_nOrder > 0){
										// Subtracted parents use the same count selection. In this
										// branch a FLAG_C parent is also read as a game counter
										// when g_nBonusCntType is 1.
										if(tmp_item.m_nType == Item.TYPE_TOTALGAME || tmp_item.m_nType == Item.TYPE_TOTALGAME_A || tmp_item.m_nType == Item.TYPE_TOTALGAME_PLUS || (tmp_item.m_nType == Item.TYPE_FLAG_C && m_pGlobals.g_nBonusCntType == 1)){
											if((item.m_nType == Item.TYPE_FLAG_C || item.m_nType == Item.TYPE_TOTAL_C) && m_pGlobals.g_nBonusCntType == 1){
												nParentCnt = tmp_item.m_nTotalGameCnt;
											}else{
												nParentCnt = tmp_item.m_nPlayGameCnt;
											}
										}else{
											nParentCnt = tmp_item.m_nCnt;
										}
										nParentTotalCnt -= nParentCnt * item.m_nParentMag;
									}
								}
							}

							// The four-setting branch always divides by the item's m_nCnt.
							int				nCnt = item.m_nCnt;
							// There are three outcomes. With a positive numerator and count,
							// m_nAve is numerator / count and the cell shows "1/" above it (3000 /
							// 10 gives 300, shown as "300" at m_nDigit 0). With a count of 0, the
							// cell shows "0/" above the numerator. With a numerator of 0 or less,
							// it shows the count above 0, for example "5/" above "0". Only the
							// first outcome updates m_nAve, so the nearest-setting search keeps
							// the last positive average.
							if(nParentTotalCnt > 0){
								if(nCnt > 0 ){
									// Multiplying by 1.0f forces floating-point division. Integer
									// division would turn 3005 / 10 into 300 instead of 300.5.
									item.m_nAve = 1.0f * nParentTotalCnt / nCnt;
									if(item.m_nDigit == 0){
										strAveText = String.format("1/\n%.0f", item.m_nAve);
									}
									if(item.m_nDigit == 1){
										strAveText = String.format("1/\n%.1f", item.m_nAve);
									}
									if(item.m_nDigit == 2){
										strAveText = String.format("1/\n%.2f", item.m_nAve);
									}
									if(item.m_nDigit == 3){
										strAveText = String.format("1/\n%.3f", item.m_nAve);
									}
								}else{
									if(item.m_nDigit == 0){
										strAveText = String.format("0/\n%.0f", (double)nParentTotalCnt);
									}
									if(item.m_nDigit == 1){
										strAveText = String.format("0/\n%.1f", (double)nParentTotalCnt);
									}
									if(item.m_nDigit == 2){
										strAveText = String.format("0/\n%.2f", (double)nParentTotalCnt);
									}
									if(item.m_nDigit == 3){
										strAveText = String.format("0/\n%.3f", (double)nParentTotalCnt);
									}
								}
							}else{
								strAveText = String.format("%d/\n0", nCnt);
							}
							
							if(item.m_nOrder <= 0 || item.m_nValid==0){
								strAveText = String.format("---");
							}
							
							// Percentage items ignore the computed text and show the prepared
							// string m_pStrPercentage.
							if(item.m_nType == Item.TYPE_PERCENTAGE){
								strAveText = item.m_pStrPercentage;
							}

						}

						tv.setText(strAveText);
						tv.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
						tv.setTextSize(16);
						tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
						tv.setBackgroundResource(nFrameID);
						addViewID(hll, tv);
						// Stored so that UpdateText can rewrite this cell later without rebuilding
						// the row.
						item.m_pTvAveComp = tv;
						
						// パーセントを追加
						String strOut = "";
						if(item.m_nType == Item.TYPE_PERCENTAGE){
							strOut = "％";
						}
						
						// 1列目の確率を表示
						strText = null;
						if (item.m_nProb[0] > 0) {
							if (item.m_nDigit == 0)
								strText = String.format("%.0f%s", item.m_nProb[0],strOut);
							if (item.m_nDigit == 1)
								strText = String.format("%.1f%s", item.m_nProb[0],strOut);
							if (item.m_nDigit == 2)
								strText = String.format("%.2f%s", item.m_nProb[0],strOut);
							if (item.m_nDigit == 3)
								strText = String.format("%.3f%s", item.m_nProb[0],strOut);
						} else {
							if (item.m_nProb[0] < 0) {
								strText = String.format("不明");
							} else {
								strText = String.format("－－－");
							}
						}
						
						// One column per setting here. ctv still wraps a single full-height
						// TextView (weight 1.0) so that the frame drawable sits on the column
						// container.
						LinearLayout ctv = new LinearLayout(this);
						ctv.setOrientation(LinearLayout.VERTICAL);
						basicLP = new LinearLayout.LayoutParams( 0,
								LinearLayout.LayoutParams.FILL_PARENT, 0.15f );
						ctv.setLayoutParams(basicLP);
						ctv.setBackgroundResource(nFrameID);
						addViewID(hll, ctv);

						TextView tv0 = new TextView(getApplicationContext());
						basicLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
								0, 1.0f );
						tv0.setLayoutParams(basicLP);
						tv0.setPadding(0, 0, 0, 0);
						tv0.setGravity(Gravity.CENTER);
						tv0.setText(strText);
						// Values of 10000 or more print as a truncated integer with no decimals or
						// suffix, which keeps them short in a 0.15-wide column. For example,
						// 16384.5 becomes "16384".
						if(item.m_nProb[0] >= 10000){
							tv0.setText(String.format("%d", (int)item.m_nProb[0]));
						}
						tv0.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
						tv0.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
						tv0.setTextSize(14);
						// A flagged setting gets a light-yellow background and black text, but
						// only while g_nApproxCompare is 1.
						if(m_pGlobals.g_nApproxCompare == 1){
							if(item.m_pApprox[0]){
								tv0.setBackgroundResource(R.drawable.back_light_yellow);
								tv0.setTextColor(Color.parseColor("#000000"));
							}
						}
						addViewID(ctv, tv0);
						
						
						
						// パーセントを追加
						strOut = "";
						if(item.m_nType == Item.TYPE_PERCENTAGE){
							strOut = "％";
						}
						
						//
						// 2列目の確率を表示
						//
						if (item.m_nProb[1] > 0) {
							if (item.m_nDigit == 0)
								strText = String.format("%.0f%s", item.m_nProb[1],strOut);
							if (item.m_nDigit == 1)
								strText = String.format("%.1f%s", item.m_nProb[1],strOut);
							if (item.m_nDigit == 2)
								strText = String.format("%.2f%s", item.m_nProb[1],strOut);
							if (item.m_nDigit == 3)
								strText = String.format("%.3f%s", item.m_nProb[1],strOut);
						} else {
							if (item.m_nProb[1] < 0) {
								strText = String.format("不明");
							} else {
								strText = String.format("－－－");
							}
						}

						ctv = new LinearLayout(this);
						ctv.setOrientation(LinearLayout.VERTICAL);
						basicLP = new LinearLayout.LayoutParams( 0,
								LinearLayout.LayoutParams.FILL_PARENT, 0.15f );
						ctv.setLayoutParams(basicLP);
						ctv.setBackgroundResource(nFrameID);
						addViewID(hll, ctv);

						tv0 = new TextView(getApplicationContext());
						basicLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
								0, 1.0f );
						tv0.setLayoutParams(basicLP);
						tv0.setPadding(0, 0, 0, 0);
						tv0.setGravity(Gravity.CENTER);
						tv0.setText(strText);
						if(item.m_nProb[1] >= 10000){
							tv0.setText(String.format("%d", (int)item.m_nProb[1]));
						}
						tv0.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
						tv0.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
						tv0.setTextSize(14);
						if(m_pGlobals.g_nApproxCompare == 1){
							if(item.m_pApprox[1]){
								tv0.setBackgroundResource(R.drawable.back_light_yellow);
								tv0.setTextColor(Color.parseColor("#000000"));
							}
						}
						addViewID(ctv, tv0);

						
						// パーセントを追加
						strOut = "";
						if(item.m_nType == Item.TYPE_PERCENTAGE){
							strOut = "％";
						}
		
						//
						// 3列目の確率を表示
						//
						if (item.m_nProb[2] > 0) {
							if (item.m_nDigit == 0) {
								strText = String.format("%.0f%s", item.m_nProb[2], strOut);
							}
							if (item.m_nDigit == 1) {
								strText = String.format("%.1f%s", item.m_nProb[2], strOut);
							}
							if (item.m_nDigit == 2) {
								strText = String.format("%.2f%s", item.m_nProb[2], strOut);
							}
							if (item.m_nDigit == 3) {
								strText = String.format("%.3f%s", item.m_nProb[2], strOut);
							}
						} else {
							if (item.m_nProb[2] < 0) {
								strText = String.format("不明");
							} else {
								strText = String.format("－－－");
							}
						}

						ctv = new LinearLayout(this);
						ctv.setOrientation(LinearLayout.VERTICAL);
						basicLP = new LinearLayout.LayoutParams( 0,
								LinearLayout.LayoutParams.FILL_PARENT, 0.15f );
						ctv.setLayoutParams(basicLP);
						ctv.setBackgroundResource(nFrameID);
						addViewID(hll, ctv);

						tv0 = new TextView(getApplicationContext());
						basicLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
								0, 1.0f );
						tv0.setLayoutParams(basicLP);
						tv0.setPadding(0, 0, 0, 0);
						tv0.setGravity(Gravity.CENTER);
						tv0.setText(strText);
						if(item.m_nProb[2] >= 10000){
							tv0.setText(String.format("%d", (int)item.m_nProb[2]));
						}
						tv0.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
						tv0.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
						tv0.setTextSize(14);
						if(m_pGlobals.g_nApproxCompare == 1){
							if(item.m_pApprox[2]){
								tv0.setBackgroundResource(R.drawable.back_light_yellow);
								tv0.setTextColor(Color.parseColor("#000000"));
							}
						}
						addViewID(ctv, tv0);

						
						// パーセントを追加
						strOut = "";
						if(item.m_nType == Item.TYPE_PERCENTAGE){
							strOut = "％";
						}
		
						// 
						// 4列目の確率を表示
						//
						if (item.m_nProb[3] > 0) {
							if (item.m_nDigit == 0) {
								strText = String.format("%.0f%s", item.m_nProb[3], strOut);
							}
							if (item.m_nDigit == 1) {
								strText = String.format("%.1f%s", item.m_nProb[3], strOut);
							}
							if (item.m_nDigit == 2) {
								strText = String.format("%.2f%s", item.m_nProb[3], strOut);
							}
							if (item.m_nDigit == 3) {
								strText = String.format("%.3f%s", item.m_nProb[3], strOut);
							}
						} else {
							if (item.m_nProb[3] < 0) {
								strText = String.format("不明");
							} else {
								strText = String.format("－－－");
							}
						}

						ctv = new LinearLayout(this);
						ctv.setOrientation(LinearLayout.VERTICAL);
						basicLP = new LinearLayout.LayoutParams( 0,
								LinearLayout.LayoutParams.FILL_PARENT, 0.15f );
						ctv.setLayoutParams(basicLP);
						ctv.setBackgroundResource(nFrameID);
						addViewID(hll, ctv);

						tv0 = new TextView(getApplicationContext());
						basicLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
								0, 1.0f );
						tv0.setLayoutParams(basicLP);
						tv0.setPadding(0, 0, 0, 0);
						tv0.setGravity(Gravity.CENTER);
						tv0.setText(strText);
						if(item.m_nProb[3] >= 10000){
							tv0.setText(String.format("%d", (int)item.m_nProb[3]));
						}
						tv0.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
						tv0.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
						tv0.setTextSize(14);
						if(m_pGlobals.g_nApproxCompare == 1){
							if(item.m_pApprox[3]){
								tv0.setBackgroundResource(R.drawable.back_light_yellow);
								tv0.setTextColor(Color.parseColor("#000000"));
							}
						}
						addViewID(ctv, tv0);

						
						scrHll.addView(hll);
					}
				}	// END OF 4 SETTINGS
			} else if (m_pGlobals.g_nSettingNum == 3) {	// 3 SETTINGS
				LinearLayout hll = new LinearLayout(getApplicationContext());
				hll.setLayoutParams(llp);
				tv = new TextView(getApplicationContext());
				tv.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
				basicLP = new LinearLayout.LayoutParams( 0,
						LinearLayout.LayoutParams.FILL_PARENT, 0.18f );
				tv.setLayoutParams(basicLP);
				tv.setPadding(0, 0, 0, 0);
				tv.setGravity(Gravity.CENTER);
				tv.setText("");
				tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTextSize(16);
				addViewID(hll, tv);

				tv = new TextView(getApplicationContext());
				tv.setBackgroundColor(Color.parseColor("#000000"));
				basicLP = new LinearLayout.LayoutParams( 0,
						LinearLayout.LayoutParams.FILL_PARENT, 0.22f );
				tv.setLayoutParams(basicLP);
				tv.setPadding(0, 0, 0, 0);
				tv.setGravity(Gravity.CENTER);
				tv.setText("現在");
				tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTextSize(16);
				tv.setBackgroundResource(R.drawable.frame_gray);
				addViewID(hll, tv);

				tv = new TextView(getApplicationContext());
				tv.setBackgroundColor(Color.parseColor("#000000"));
				basicLP = new LinearLayout.LayoutParams( 0,
						LinearLayout.LayoutParams.FILL_PARENT, 0.2f );
				tv.setLayoutParams(basicLP);
				tv.setPadding(0, 0, 0, 0);
				tv.setGravity(Gravity.CENTER);
				// Label and rate share one line in this layout, for example "1( 12.5％)", because
				// each column has a single setting.
				String strText = String.format("1(%5.1f％)", Globals.g_nRate[0]);
				if(m_pGlobals.m_nHasSPSettingName){
					strText = String.format("%s(%5.1f％)", m_pGlobals.m_strSPSettingName[0],
											Globals.g_nRate[0]);
				}
				tv.setText(strText);
				tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTextSize(12);
				tv.setBackgroundResource(R.drawable.frame_gray);
				addViewID(hll, tv);

				tv = new TextView(getApplicationContext());
				tv.setBackgroundColor(Color.parseColor("#000000"));
				basicLP = new LinearLayout.LayoutParams( 0,
						LinearLayout.LayoutParams.FILL_PARENT, 0.2f );
				tv.setLayoutParams(basicLP);
				tv.setPadding(0, 0, 0, 0);
				tv.setGravity(Gravity.CENTER);
				strText = String.format("4(%5.1f％)", Globals.g_nRate[1]);
				if(m_pGlobals.m_nHasSPSettingName){
					strText = String.format("%s(%5.1f％)", m_pGlobals.m_strSPSettingName[1],
															Globals.g_nRate[1]);
				}
				tv.setText(strText);
				tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTextSize(12);
				tv.setBackgroundResource(R.drawable.frame_gray);
				addViewID(hll, tv);

				tv = new TextView(getApplicationContext());
				tv.setBackgroundColor(Color.parseColor("#000000"));
				basicLP = new LinearLayout.LayoutParams( 0,
						LinearLayout.LayoutParams.FILL_PARENT, 0.2f );
				tv.setLayoutParams(basicLP);
				tv.setPadding(0, 0, 0, 0);
				tv.setGravity(Gravity.CENTER);
				strText = String.format("6(%5.1f％)", Globals.g_nRate[2]);
				if(m_pGlobals.m_nHasSPSettingName){
					strText = String.format("%s(%5.1f％)", m_pGlobals.m_strSPSettingName[2],
															Globals.g_nRate[2]);
				}
				tv.setText(strText);
				tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTextSize(12);
				tv.setBackgroundResource(R.drawable.frame_gray);
				addViewID(hll, tv);

				scrHll.addView(hll);

				// 桁数が不正な時は直前の表示を引き継ぐ
				String strAveText = strText;
				// As in the other layouts, strAveText carries over from the previous row, or from
				// the last header, whenever no formatting case matches.
				int nSize = m_pGlobals.m_pListItems.size();
				for(int i = 0; i < nSize; i++){
					Item	item = m_pGlobals.m_pListItems.get(i);
					if((item.m_nType == Item.TYPE_FLAG || item.m_nType == Item.TYPE_FLAG_B || item.m_nType == Item.TYPE_FLAG_C || item.m_nType == Item.TYPE_TOTAL
							|| item.m_nType == Item.TYPE_TOTAL_B || item.m_nType == Item.TYPE_TOTAL_C || item.m_nType == Item.TYPE_PERCENTAGE) && item.m_nValid != 0 && item.m_nOrder > 0){
						hll = new LinearLayout(getApplicationContext());
						hll.setLayoutParams(llp);

						// 現在平均に最も近い設定を判定
						double dFirstProb = item.m_nProb[0];
						double dCurRate = 0.0;
						if(item.m_nAve > 0){
							dCurRate = 1.0 / item.m_nAve;
						}
						double dMinDiff = 1.0;
						int nNearest = 0;
						boolean bAllSame = true;
						// Same rate-space search over three settings, with m_pApprox[0..2] feeding
						// the three columns' highlights.
						for(int k = 0; k < m_pGlobals.g_nSettingNum; k++){
							double dRate = 0.0;
							if(item.m_nType != Item.TYPE_PERCENTAGE){
								if(dFirstProb != item.m_nProb[k])bAllSame = false;
								if(item.m_nProb[k] != 0)dRate = 1.0 / item.m_nProb[k];
							}else{
								if(dFirstProb != item.m_nProb[k])bAllSame = false;
								if(100.0 / item.m_nProb[k] != 0)dRate = 1.0 / (100.0 / item.m_nProb[k]);
							}
							double dDiff = Math.abs(dCurRate - dRate);
							if(dMinDiff > dDiff){
								nNearest = k;
								dMinDiff = dDiff;
							}
						}
						for(int k = 0; k < m_pGlobals.g_nSettingNum; k++){
							item.m_pApprox[k] = false;
						}
						if(!bAllSame){
							for(int k = 0; k < m_pGlobals.g_nSettingNum; k++){
								if(k == nNearest || item.m_nProb[nNearest] == item.m_nProb[k]){
									item.m_pApprox[k] = true;
								}
							}
						}

						int nFrameID = 0;
						if(item.m_nBGColor == Item.COLOR_GRAY)nFrameID = R.drawable.frame_gray;
						if(item.m_nBGColor == Item.COLOR_RED)nFrameID = R.drawable.frame_red;
						if(item.m_nBGColor == Item.COLOR_BLUE)nFrameID = R.drawable.frame_blue;
						if(item.m_nBGColor == Item.COLOR_YELLOW)nFrameID = R.drawable.frame_yellow;
						if(item.m_nBGColor == Item.COLOR_GREEN)nFrameID = R.drawable.frame_green;
						if(item.m_nBGColor == Item.COLOR_BLACK)nFrameID = R.drawable.frame_black;
						if(item.m_nBGColor == Item.COLOR_PURPLE)nFrameID = R.drawable.frame_purple;

						// 名前を表示
						tv = new TextView(getApplicationContext());
						tv.setBackgroundColor(Color.parseColor( Item.BGColorCode[item.m_nBGColor]));
						basicLP = new LinearLayout.LayoutParams( 0,
								LinearLayout.LayoutParams.FILL_PARENT, 0.18f );
						tv.setLayoutParams(basicLP);
						tv.setPadding(0, 0, 0, 0);
						tv.setGravity(Gravity.CENTER);
						tv.setText(m_pGlobals.GenName(item.m_pStrNameComp));
						tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
						tv.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
						tv.setTextSize(16);
						tv.setBackgroundResource(nFrameID);
						addViewID(hll, tv);

						// 集計結果を表示
						tv = new TextView(getApplicationContext());
						basicLP = new LinearLayout.LayoutParams( 0,
								LinearLayout.LayoutParams.FILL_PARENT, 0.22f );
						tv.setLayoutParams(basicLP);
						tv.setPadding(0, 0, 0, 0);
						tv.setGravity(Gravity.CENTER);
						{
							//
							// 現在平均を取得
							//
							int nParentTotalCnt = 0;
							int nParentCnt = 0;
							// Accumulates parent counts times m_nParentMag from valid, ordered
							// parents, picking game totals for game-count parent types.
							for(int k = 0; k < item.m_pStrTotalParentName.length; k++){
								Item	tmp_item = m_pGlobals.GetItem(item.m_pStrTotalParentName[k]);
								if(tmp_item.m_nValid > 0 && tmp_item.m_nOrder>0){
									if(tmp_item.m_nType == Item.TYPE_TOTALGAME || tmp_item.m_nType == Item.TYPE_TOTALGAME_A || tmp_item.m_nType == Item.TYPE_TOTALGAME_PLUS){
										if((item.m_nType == Item.TYPE_FLAG_C || item.m_nType == Item.TYPE_TOTAL_C) && m_pGlobals.g_nBonusCntType == 1){
											nParentCnt = tmp_item.m_nTotalGameCnt;
										}else{
											nParentCnt = tmp_item.m_nPlayGameCnt;
										}
									}else{
										nParentCnt = tmp_item.m_nCnt;
									}
									nParentTotalCnt += nParentCnt * item.m_nParentMag;
								}
							}

							//
							// 差し引く親の分を減算
							//
							if(item.m_pStrTotalMParentName != null){
								for(int k = 0; k < item.m_pStrTotalMParentName.length; k++){
									Item	tmp_item = m_pGlobals.GetItem(item.m_pStrTotalMParentName[k]);
									if(tmp_item.m_nValid > 0  && tmp_item.m_nOrder>0){
										// Here only the three game-count types supply game totals
										// for subtracted parents; every other parent contributes
										// m_nCnt.
										if(tmp_item.m_nType == Item.TYPE_TOTALGAME || tmp_item.m_nType == Item.TYPE_TOTALGAME_A || tmp_item.m_nType == Item.TYPE_TOTALGAME_PLUS){
											if((item.m_nType == Item.TYPE_FLAG_C || item.m_nType == Item.TYPE_TOTAL_C) && m_pGlobals.g_nBonusCntType == 1){
												nParentCnt = tmp_item.m_nTotalGameCnt;
											}else{
												nParentCnt = tmp_item.m_nPlayGameCnt;
											}
										}else{
											nParentCnt = tmp_item.m_nCnt;
										}
										nParentTotalCnt -= nParentCnt * item.m_nParentMag;
									}
								}
							}

							// The divisor becomes the item's own m_nPlayGameCnt for FLAG_C items
							// when g_nBonusCntType is 2; every other case divides by m_nCnt.
							int nCnt = 0;
							if(item.m_nType == Item.TYPE_FLAG_C  && m_pGlobals.g_nBonusCntType == 2){
								nCnt = item.m_nPlayGameCnt;
							}else{
								nCnt = item.m_nCnt;
							}

							if(nParentTotalCnt > 0){
								if(nCnt > 0 ){
									// Worked case: 6000 games over 20 hits gives m_nAve 300, which
									// also becomes the input to the next nearest-setting search.
									item.m_nAve = 1.0f * nParentTotalCnt / nCnt;
									if(item.m_nDigit == 0){
										strAveText = String.format("1/\n%.0f", item.m_nAve);
									}
									if(item.m_nDigit == 1){
										strAveText = String.format("1/\n%.1f", item.m_nAve);
									}
									if(item.m_nDigit == 2){
										strAveText = String.format("1/\n%.2f", item.m_nAve);
									}
									if(item.m_nDigit == 3){
										strAveText = String.format("1/\n%.3f", item.m_nAve);
									}
								}else{
									if(item.m_nDigit == 0){
										strAveText = String.format("0/\n%.0f", (double)nParentTotalCnt);
									}
									if(item.m_nDigit == 1){
										strAveText = String.format("0/\n%.1f", (double)nParentTotalCnt);
									}
									if(item.m_nDigit == 2){
										strAveText = String.format("0/\n%.2f", (double)nParentTotalCnt);
									}
									if(item.m_nDigit == 3){
										strAveText = String.format("0/\n%.3f", (double)nParentTotalCnt);
									}
								}
							}else{
								strAveText = String.format("%d/\n0", nCnt);
							}
							
							if(item.m_nOrder <= 0 || item.m_nValid==0){
								strAveText = String.format("---");
							}
							
							if(item.m_nType == Item.TYPE_PERCENTAGE){
								strAveText = item.m_pStrPercentage;
							}

						}

						tv.setText(strAveText);
						tv.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
						tv.setTextSize(16);
						tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
						tv.setBackgroundResource(nFrameID);
						addViewID(hll, tv);
						// Lets UpdateText refresh this row's current cell on resume.
						item.m_pTvAveComp = tv;

						// パーセントを追加
						String strOut = "";
						if(item.m_nType == Item.TYPE_PERCENTAGE){
							strOut = "％";
						}
		
						// 1列目の確率を表示
						strText = null;
						if (item.m_nProb[0] > 0) {
							if (item.m_nDigit == 0)
								strText = String.format("%.0f%s", item.m_nProb[0],strOut);
							if (item.m_nDigit == 1)
								strText = String.format("%.1f%s", item.m_nProb[0],strOut);
							if (item.m_nDigit == 2)
								strText = String.format("%.2f%s", item.m_nProb[0],strOut);
							if (item.m_nDigit == 3)
								strText = String.format("%.3f%s", item.m_nProb[0],strOut);
						} else {
							if (item.m_nProb[0] < 0) {
								strText = String.format("不明");
							} else {
								strText = String.format("－－－");
							}
						}
						LinearLayout ctv = new LinearLayout(this);
						ctv.setOrientation(LinearLayout.VERTICAL);
						basicLP = new LinearLayout.LayoutParams( 0,
								LinearLayout.LayoutParams.FILL_PARENT, 0.2f );
						ctv.setLayoutParams(basicLP);
						ctv.setBackgroundResource(nFrameID);
						addViewID(hll, ctv);
						
						TextView tv0 = new TextView(getApplicationContext());
						basicLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
								0, 1.0f );
						tv0.setLayoutParams(basicLP);
						tv0.setPadding(0, 0, 0, 0);
						tv0.setGravity(Gravity.CENTER);
						tv0.setText(strText);
						// Large denominators are shortened to a truncated integer here as well.
						if(item.m_nProb[0] >= 10000){
							tv0.setText(String.format("%d", (int)item.m_nProb[0]));
						}
						tv0.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
						tv0.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
						tv0.setTextSize(14);
						if(m_pGlobals.g_nApproxCompare == 1){
							if(item.m_pApprox[0]){
								tv0.setBackgroundResource(R.drawable.back_light_yellow);
								tv0.setTextColor(Color.parseColor("#000000"));
							}
						}
						addViewID(ctv, tv0);

						// パーセントを追加
						strOut = "";
						if(item.m_nType == Item.TYPE_PERCENTAGE){
							strOut = "％";
						}
						
						
						// 2列目の確率を表示
						if (item.m_nProb[1] > 0) {
							if (item.m_nDigit == 0)
								strText = String.format("%.0f%s", item.m_nProb[1],strOut);
							if (item.m_nDigit == 1)
								strText = String.format("%.1f%s", item.m_nProb[1],strOut);
							if (item.m_nDigit == 2)
								strText = String.format("%.2f%s", item.m_nProb[1],strOut);
							if (item.m_nDigit == 3)
								strText = String.format("%.3f%s", item.m_nProb[1],strOut);
						} else {
							if (item.m_nProb[1] < 0) {
								strText = String.format("不明");
							} else {
								strText = String.format("－－－");
							}
						}
						ctv = new LinearLayout(this);
						ctv.setOrientation(LinearLayout.VERTICAL);
						basicLP = new LinearLayout.LayoutParams( 0,
								LinearLayout.LayoutParams.FILL_PARENT, 0.2f );
						ctv.setLayoutParams(basicLP);
						ctv.setBackgroundResource(nFrameID);
						addViewID(hll, ctv);

						tv0 = new TextView(getApplicationContext());
						basicLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
								0, 1.0f );
						tv0.setLayoutParams(basicLP);
						tv0.setPadding(0, 0, 0, 0);
						tv0.setGravity(Gravity.CENTER);
						tv0.setText(strText);
						if(item.m_nProb[1] >= 10000){
							tv0.setText(String.format("%d", (int)item.m_nProb[1]));
						}
						tv0.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
						tv0.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
						tv0.setTextSize(14);
						if(m_pGlobals.g_nApproxCompare == 1){
							if(item.m_pApprox[1]){
								tv0.setBackgroundResource(R.drawable.back_light_yellow);
								tv0.setTextColor(Color.parseColor("#000000"));
							}
						}
						addViewID(ctv, tv0);

						// パーセントを追加
						strOut = "";
						if(item.m_nType == Item.TYPE_PERCENTAGE){
							strOut = "％";
						}
		
						// 3列目の確率を表示
						if (item.m_nProb[2] > 0) {
							if (item.m_nDigit == 0) {
								strText = String.format("%.0f%s", item.m_nProb[2], strOut);
							}
							if (item.m_nDigit == 1) {
								strText = String.format("%.1f%s", item.m_nProb[2], strOut);
							}
							if (item.m_nDigit == 2) {
								strText = String.format("%.2f%s", item.m_nProb[2], strOut);
							}
							if (item.m_nDigit == 3) {
								strText = String.format("%.3f%s", item.m_nProb[2], strOut);
							}
						} else {
							if (item.m_nProb[2] < 0) {
								strText = String.format("不明");
							} else {
								strText = String.format("－－－");
							}
						}
						ctv = new LinearLayout(this);
						ctv.setOrientation(LinearLayout.VERTICAL);
						basicLP = new LinearLayout.LayoutParams( 0,
								LinearLayout.LayoutParams.FILL_PARENT, 0.2f );
						ctv.setLayoutParams(basicLP);
						ctv.setBackgroundResource(nFrameID);
						addViewID(hll, ctv);

						tv0 = new TextView(getApplicationContext());
						basicLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
								0, 1.0f );
						tv0.setLayoutParams(basicLP);
						tv0.setPadding(0, 0, 0, 0);
						tv0.setGravity(Gravity.CENTER);
						tv0.setText(strText);
						if(item.m_nProb[2] >= 10000){
							tv0.setText(String.format("%d", (int)item.m_nProb[2]));
						}
						tv0.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
						tv0.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
						tv0.setTextSize(14);
						if(m_pGlobals.g_nApproxCompare == 1){
							if(item.m_pApprox[2]){
								tv0.setBackgroundResource(R.drawable.back_light_yellow);
								tv0.setTextColor(Color.parseColor("#000000"));
							}
						}
						addViewID(ctv, tv0);

						
						// The three-setting row is complete and is appended.
						scrHll.addView(hll);
					}
				}// END OF 3 SETTINGS
			}else if(m_pGlobals.g_nSettingNum == 2){
				LinearLayout hll = new LinearLayout(getApplicationContext());
				hll.setLayoutParams(llp);
				tv = new TextView(getApplicationContext());
				tv.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
				basicLP = new LinearLayout.LayoutParams( 0,
						LinearLayout.LayoutParams.FILL_PARENT, 0.18f );
				tv.setLayoutParams(basicLP);
				tv.setPadding(0, 0, 0, 0);
				tv.setGravity(Gravity.CENTER);
				tv.setText("");
				tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTextSize(16);
				addViewID(hll, tv);

				tv = new TextView(getApplicationContext());
				tv.setBackgroundColor(Color.parseColor("#000000"));
				basicLP = new LinearLayout.LayoutParams( 0,
						LinearLayout.LayoutParams.FILL_PARENT, 0.22f );
				tv.setLayoutParams(basicLP);
				tv.setPadding(0, 0, 0, 0);
				tv.setGravity(Gravity.CENTER);
				tv.setText("現在");
				tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTextSize(16);
				tv.setBackgroundResource(R.drawable.frame_gray);
				addViewID(hll, tv);

				tv = new TextView(getApplicationContext());
				tv.setBackgroundColor(Color.parseColor("#000000"));
				basicLP = new LinearLayout.LayoutParams( 0,
						LinearLayout.LayoutParams.FILL_PARENT, 0.3f );
				tv.setLayoutParams(basicLP);
				tv.setPadding(0, 0, 0, 0);
				tv.setGravity(Gravity.CENTER);
				String strText = String.format("1(%5.1f％)", Globals.g_nRate[0]);
				if(m_pGlobals.m_nHasSPSettingName){
					strText = String.format("%s(%5.1f％)", m_pGlobals.m_strSPSettingName[0],
															Globals.g_nRate[0]);
				}
				tv.setText(strText);
				tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTextSize(12);
				tv.setBackgroundResource(R.drawable.frame_gray);
				addViewID(hll, tv);

				tv = new TextView(getApplicationContext());
				tv.setBackgroundColor(Color.parseColor("#000000"));
				basicLP = new LinearLayout.LayoutParams( 0,
						LinearLayout.LayoutParams.FILL_PARENT, 0.3f );
				tv.setLayoutParams(basicLP);
				tv.setPadding(0, 0, 0, 0);
				tv.setGravity(Gravity.CENTER);
				strText = String.format("6(%5.1f％)", Globals.g_nRate[1]);
				if(m_pGlobals.m_nHasSPSettingName){
					strText = String.format("%s(%5.1f％)", m_pGlobals.m_strSPSettingName[1],
							Globals.g_nRate[1]);
				}
				tv.setText(strText);
				tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTextSize(12);
				tv.setBackgroundResource(R.drawable.frame_gray);
				addViewID(hll, tv);

				scrHll.addView(hll);

				// 桁数が不正な時は直前の表示を引き継ぐ
				String strAveText = strText;
				// strAveText again starts from the last header string and carries over between
				// rows.
				int nSize = m_pGlobals.m_pListItems.size();
				for(int i = 0; i < nSize; i++){
					Item	item = m_pGlobals.m_pListItems.get(i);
					if((item.m_nType == Item.TYPE_FLAG || item.m_nType == Item.TYPE_FLAG_B || item.m_nType == Item.TYPE_FLAG_C || item.m_nType == Item.TYPE_TOTAL
							|| item.m_nType == Item.TYPE_TOTAL_B || item.m_nType == Item.TYPE_TOTAL_C || item.m_nType == Item.TYPE_PERCENTAGE) && item.m_nValid != 0 && item.m_nOrder > 0){
						hll = new LinearLayout(getApplicationContext());
						hll.setLayoutParams(llp);

						// 現在平均に最も近い設定を判定
						double dFirstProb = item.m_nProb[0];
						double dCurRate = 0.0;
						if(item.m_nAve > 0){
							dCurRate = 1.0 / item.m_nAve;
						}
						double dMinDiff = 1.0;
						int nNearest = 0;
						boolean bAllSame = true;
						// With two settings, the search compares the observed rate with m_nProb[0]
						// and m_nProb[1] only.
						for(int k = 0; k < m_pGlobals.g_nSettingNum; k++){
							double dRate = 0.0;
							if(item.m_nType != Item.TYPE_PERCENTAGE){
								if(dFirstProb != item.m_nProb[k])bAllSame = false;
								if(item.m_nProb[k] != 0)dRate = 1.0 / item.m_nProb[k];
							}else{
								if(dFirstProb != item.m_nProb[k])bAllSame = false;
								if(100.0 / item.m_nProb[k] != 0)dRate = 1.0 / (100.0 / item.m_nProb[k]);
							}
							double dDiff = Math.abs(dCurRate - dRate);
							if(dMinDiff > dDiff){
								nNearest = k;
								dMinDiff = dDiff;
							}
						}
						for(int k = 0; k < m_pGlobals.g_nSettingNum; k++){
							item.m_pApprox[k] = false;
						}
						if(!bAllSame){
							for(int k = 0; k < m_pGlobals.g_nSettingNum; k++){
								if(k == nNearest || item.m_nProb[nNearest] == item.m_nProb[k]){
									item.m_pApprox[k] = true;
								}
							}
						}

						int nFrameID = 0;
						if(item.m_nBGColor == Item.COLOR_GRAY)nFrameID = R.drawable.frame_gray;
						if(item.m_nBGColor == Item.COLOR_RED)nFrameID = R.drawable.frame_red;
						if(item.m_nBGColor == Item.COLOR_BLUE)nFrameID = R.drawable.frame_blue;
						if(item.m_nBGColor == Item.COLOR_YELLOW)nFrameID = R.drawable.frame_yellow;
						if(item.m_nBGColor == Item.COLOR_GREEN)nFrameID = R.drawable.frame_green;
						if(item.m_nBGColor == Item.COLOR_BLACK)nFrameID = R.drawable.frame_black;
						if(item.m_nBGColor == Item.COLOR_PURPLE)nFrameID = R.drawable.frame_purple;

						// 名前を表示
						tv = new TextView(getApplicationContext());
						tv.setBackgroundColor(Color.parseColor( Item.BGColorCode[item.m_nBGColor]));
						basicLP = new LinearLayout.LayoutParams( 0,
								LinearLayout.LayoutParams.FILL_PARENT, 0.18f );
						tv.setLayoutParams(basicLP);
						tv.setPadding(0, 0, 0, 0);
						tv.setGravity(Gravity.CENTER);
						tv.setText(m_pGlobals.GenName(item.m_pStrNameComp));
						tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
						tv.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
						tv.setTextSize(16);
						tv.setBackgroundResource(nFrameID);
						addViewID(hll, tv);

						// 集計結果を表示
						tv = new TextView(getApplicationContext());
						basicLP = new LinearLayout.LayoutParams( 0,
								LinearLayout.LayoutParams.FILL_PARENT, 0.22f );
						tv.setLayoutParams(basicLP);
						tv.setPadding(0, 0, 0, 0);
						tv.setGravity(Gravity.CENTER);
						{
							//
							// 現在平均を取得
							//
							int nParentTotalCnt = 0;
							int nParentCnt = 0;
							// Parent accumulation, identical in rule to the three-setting branch.
							for(int k = 0; k < item.m_pStrTotalParentName.length; k++){
								Item	tmp_item = m_pGlobals.GetItem(item.m_pStrTotalParentName[k]);
								if(tmp_item.m_nValid > 0 && tmp_item.m_nOrder>0){
									if(tmp_item.m_nType == Item.TYPE_TOTALGAME || tmp_item.m_nType == Item.TYPE_TOTALGAME_A || tmp_item.m_nType == Item.TYPE_TOTALGAME_PLUS){
										if((item.m_nType == Item.TYPE_FLAG_C || item.m_nType == Item.TYPE_TOTAL_C) && m_pGlobals.g_nBonusCntType == 1){
											nParentCnt = tmp_item.m_nTotalGameCnt;
										}else{
											nParentCnt = tmp_item.m_nPlayGameCnt;
										}
									}else{
										nParentCnt = tmp_item.m_nCnt;
									}
									nParentTotalCnt += nParentCnt * item.m_nParentMag;
								}
							}

							//
							// 差し引く親の分を減算
							//
							if(item.m_pStrTotalMParentName != null){
								for(int k = 0; k < item.m_pStrTotalMParentName.length; k++){
									Item	tmp_item = m_pGlobals.GetItem(item.m_pStrTotalMParentName[k]);
									if(tmp_item.m_nValid > 0  && tmp_item.m_nOrder>0){
										if(tmp_item.m_nType == Item.TYPE_TOTALGAME || tmp_item.m_nType == Item.TYPE_TOTALGAME_A || tmp_item.m_nType == Item.TYPE_TOTALGAME_PLUS){
											if((item.m_nType == Item.TYPE_FLAG_C || item.m_nType == Item.TYPE_TOTAL_C) && m_pGlobals.g_nBonusCntType == 1){
												nParentCnt = tmp_item.m_nTotalGameCnt;
											}else{
												nParentCnt = tmp_item.m_nPlayGameCnt;
											}
										}else{
											nParentCnt = tmp_item.m_nCnt;
										}
										nParentTotalCnt -= nParentCnt * item.m_nParentMag;
									}
								}
							}

							int nCnt = 0;
							// FLAG_C items divide by their own play-game count when
							// g_nBonusCntType is 2.
							if(item.m_nType == Item.TYPE_FLAG_C  && m_pGlobals.g_nBonusCntType == 2){
								nCnt = item.m_nPlayGameCnt;
							}else{
								nCnt = item.m_nCnt;
							}

							if(nParentTotalCnt > 0){
								if(nCnt > 0 ){
									item.m_nAve = 1.0f * nParentTotalCnt / nCnt;
									if(item.m_nDigit == 0){
										strAveText = String.format("1/\n%.0f", item.m_nAve);
									}
									if(item.m_nDigit == 1){
										strAveText = String.format("1/\n%.1f", item.m_nAve);
									}
									if(item.m_nDigit == 2){
										strAveText = String.format("1/\n%.2f", item.m_nAve);
									}
									if(item.m_nDigit == 3){
										strAveText = String.format("1/\n%.3f", item.m_nAve);
									}
								}else{
									if(item.m_nDigit == 0){
										strAveText = String.format("0/\n%.0f", (double)nParentTotalCnt);
									}
									if(item.m_nDigit == 1){
										strAveText = String.format("0/\n%.1f", (double)nParentTotalCnt);
									}
									if(item.m_nDigit == 2){
										strAveText = String.format("0/\n%.2f", (double)nParentTotalCnt);
									}
									if(item.m_nDigit == 3){
										strAveText = String.format("0/\n%.3f", (double)nParentTotalCnt);
									}
								}
							}else{
								strAveText = String.format("%d/\n0", nCnt);
							}
							
							if(item.m_nOrder <= 0 || item.m_nValid==0){
								strAveText = String.format("---");
							}
							
							if(item.m_nType == Item.TYPE_PERCENTAGE){
								strAveText = item.m_pStrPercentage;
							}

						}

						tv.setText(strAveText);
						tv.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
						tv.setTextSize(16);
						tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
						tv.setBackgroundResource(nFrameID);
						addViewID(hll, tv);
						// Saved for UpdateText.
						item.m_pTvAveComp = tv;
						
						// パーセントを追加
						String strOut = "";
						if(item.m_nType == Item.TYPE_PERCENTAGE){
							strOut = "％";
						}
						
						// 1列目の確率を表示
						strText = null;
						if (item.m_nProb[0] > 0) {
							if (item.m_nDigit == 0)
								strText = String.format("%.0f%s", item.m_nProb[0],strOut);
							if (item.m_nDigit == 1)
								strText = String.format("%.1f%s", item.m_nProb[0],strOut);
							if (item.m_nDigit == 2)
								strText = String.format("%.2f%s", item.m_nProb[0],strOut);
							if (item.m_nDigit == 3)
								strText = String.format("%.3f%s", item.m_nProb[0],strOut);
						} else {
							if (item.m_nProb[0] < 0) {
								strText = String.format("不明");
							} else {
								strText = String.format("－－－");
							}
						}
						
						LinearLayout ctv = new LinearLayout(this);
						ctv.setOrientation(LinearLayout.VERTICAL);
						basicLP = new LinearLayout.LayoutParams( 0,
								LinearLayout.LayoutParams.FILL_PARENT, 0.30f );
						ctv.setLayoutParams(basicLP);
						ctv.setBackgroundResource(nFrameID);
						addViewID(hll, ctv);

						TextView tv0 = new TextView(getApplicationContext());
						basicLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
								0, 1.0f );
						tv0.setLayoutParams(basicLP);
						tv0.setPadding(0, 0, 0, 0);
						tv0.setGravity(Gravity.CENTER);
						tv0.setText(strText);
						// Only m_nProb[0] and m_nProb[1] are read in this layout, each with the
						// same large-value shortening.
						if(item.m_nProb[0] >= 10000){
							tv0.setText(String.format("%d", (int)item.m_nProb[0]));
						}
						tv0.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
						tv0.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
						tv0.setTextSize(14);
						if(m_pGlobals.g_nApproxCompare == 1){
							if(item.m_pApprox[0]){
								tv0.setBackgroundResource(R.drawable.back_light_yellow);
								tv0.setTextColor(Color.parseColor("#000000"));
							}
						}
						addViewID(ctv, tv0);

					

						// パーセントを追加
						strOut = "";
						if(item.m_nType == Item.TYPE_PERCENTAGE){
							strOut = "％";
						}
						
						//
						// 2列目の確率を表示
						//
						if (item.m_nProb[1] > 0) {
							if (item.m_nDigit == 0)
								strText = String.format("%.0f%s", item.m_nProb[1],strOut);
							if (item.m_nDigit == 1)
								strText = String.format("%.1f%s", item.m_nProb[1],strOut);
							if (item.m_nDigit == 2)
								strText = String.format("%.2f%s", item.m_nProb[1],strOut);
							if (item.m_nDigit == 3)
								strText = String.format("%.3f%s", item.m_nProb[1],strOut);
						} else {
							if (item.m_nProb[1] < 0) {
								strText = String.format("不明");
							} else {
								strText = String.format("－－－");
							}
						}

						ctv = new LinearLayout(this);
						ctv.setOrientation(LinearLayout.VERTICAL);
						basicLP = new LinearLayout.LayoutParams( 0,
								LinearLayout.LayoutParams.FILL_PARENT, 0.30f );
						ctv.setLayoutParams(basicLP);
						ctv.setBackgroundResource(nFrameID);
						addViewID(hll, ctv);

						tv0 = new TextView(getApplicationContext());
						basicLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
								0, 1.0f );
						tv0.setLayoutParams(basicLP);
						tv0.setPadding(0, 0, 0, 0);
						tv0.setGravity(Gravity.CENTER);
						tv0.setText(strText);
						if(item.m_nProb[1] >= 10000){
							tv0.setText(String.format("%d", (int)item.m_nProb[1]));
						}
						tv0.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
						tv0.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
						tv0.setTextSize(14);
						if(m_pGlobals.g_nApproxCompare == 1){
							if(item.m_pApprox[1]){
								tv0.setBackgroundResource(R.drawable.back_light_yellow);
								tv0.setTextColor(Color.parseColor("#000000"));
							}
						}
						addViewID(ctv, tv0);
						
						// The two-setting row is appended after both setting columns.
						scrHll.addView(hll);
					}
				}	// END OF 2 SETTINGS				
			}else if(m_pGlobals.g_nSettingNum == 5){	// BEGIN 5SETTINGS
				LinearLayout hll = new LinearLayout(getApplicationContext());
				hll.setLayoutParams(llp);
				tv = new TextView(getApplicationContext());
				tv.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
				basicLP = new LinearLayout.LayoutParams( 0,
						LinearLayout.LayoutParams.FILL_PARENT, 0.18f );
				tv.setLayoutParams(basicLP);
				tv.setPadding(0, 0, 0, 0);
				tv.setGravity(Gravity.CENTER);
				tv.setText("");
				tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTextSize(16);
				addViewID(hll, tv);

				tv = new TextView(getApplicationContext());
				tv.setBackgroundColor(Color.parseColor("#000000"));
				basicLP = new LinearLayout.LayoutParams( 0,
						LinearLayout.LayoutParams.FILL_PARENT, 0.22f );
				tv.setLayoutParams(basicLP);
				tv.setPadding(0, 0, 0, 0);
				tv.setGravity(Gravity.CENTER);
				tv.setText("現在");
				tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTextSize(16);
				tv.setBackgroundResource(R.drawable.frame_gray);
				addViewID(hll, tv);
				
				tv = new TextView(getApplicationContext());
				tv.setBackgroundColor(Color.parseColor("#000000"));
				basicLP = new LinearLayout.LayoutParams( 0,
						LinearLayout.LayoutParams.FILL_PARENT, 0.2f );
				tv.setLayoutParams(basicLP);
				tv.setPadding(0, 0, 0, 0);
				tv.setGravity(Gravity.CENTER);
				// Each header column pairs two labels with their rates. The middle column's lower
				// line is a fixed "-(---)" because no setting belongs there.
				String strText = String.format("1(%5.1f％)\n2(%5.1f％)", Globals.g_nRate[0], Globals.g_nRate[1]);
				tv.setText(strText);
				tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTextSize(12);
				tv.setBackgroundResource(R.drawable.frame_gray);
				addViewID(hll, tv);
				
				tv = new TextView(getApplicationContext());
				tv.setBackgroundColor(Color.parseColor("#000000"));
				basicLP = new LinearLayout.LayoutParams( 0,
						LinearLayout.LayoutParams.FILL_PARENT, 0.2f );
				tv.setLayoutParams(basicLP);
				tv.setPadding(0, 0, 0, 0);
				tv.setGravity(Gravity.CENTER);
				strText = String.format("3(%5.1f％)\n-(---)", Globals.g_nRate[2]);
				tv.setText(strText);
				tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTextSize(12);
				tv.setBackgroundResource(R.drawable.frame_gray);
				addViewID(hll, tv);
				
				tv = new TextView(getApplicationContext());
				tv.setBackgroundColor(Color.parseColor("#000000"));
				basicLP = new LinearLayout.LayoutParams( 0,
						LinearLayout.LayoutParams.FILL_PARENT, 0.2f );
				tv.setLayoutParams(basicLP);
				tv.setPadding(0, 0, 0, 0);
				tv.setGravity(Gravity.CENTER);
				// Labels 5 and 6 pair with g_nRate[3] and g_nRate[4], matching m_nProb[3] and
				// m_nProb[4] in the rows below.
				strText = String.format("5(%5.1f％)\n6(%5.1f％)", Globals.g_nRate[3], Globals.g_nRate[4]);
				tv.setText(strText);
				tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTextSize(12);
				tv.setBackgroundResource(R.drawable.frame_gray);
				addViewID(hll, tv);
				
				scrHll.addView(hll);
				
				
				
				// 桁数が不正な時は直前の表示を引き継ぐ
				String strAveText = strText;
				// strAveText is seeded from the last header text and carries over between rows.
				int nSize = m_pGlobals.m_pListItems.size();
				for(int i = 0; i < nSize; i++){
					Item	item = m_pGlobals.m_pListItems.get(i);
					if((item.m_nType == Item.TYPE_FLAG || item.m_nType == Item.TYPE_FLAG_B || item.m_nType == Item.TYPE_FLAG_C || item.m_nType == Item.TYPE_TOTAL
							|| item.m_nType == Item.TYPE_TOTAL_B || item.m_nType == Item.TYPE_TOTAL_C || item.m_nType == Item.TYPE_PERCENTAGE) && item.m_nValid != 0 && item.m_nOrder > 0){
						hll = new LinearLayout(getApplicationContext());
						hll.setLayoutParams(llp);

						// 現在平均に最も近い設定を判定
						double dFirstProb = item.m_nProb[0];
						double dCurRate = 0.0;
						if(item.m_nAve > 0){
							dCurRate = 1.0 / item.m_nAve;
						}
						double dMinDiff = 1.0;
						int nNearest = 0;
						boolean bAllSame = true;
						// The search covers all five settings, so m_pApprox[0..4] feed the five
						// highlightable cells in this row.
						for(int k = 0; k < m_pGlobals.g_nSettingNum; k++){
							double dRate = 0.0;
							if(item.m_nType != Item.TYPE_PERCENTAGE){
								if(dFirstProb != item.m_nProb[k])bAllSame = false;
								if(item.m_nProb[k] != 0)dRate = 1.0 / item.m_nProb[k];
							}else{
								if(dFirstProb != item.m_nProb[k])bAllSame = false;
								if(100.0 / item.m_nProb[k] != 0)dRate = 1.0 / (100.0 / item.m_nProb[k]);
							}
							double dDiff = Math.abs(dCurRate - dRate);
							if(dMinDiff > dDiff){
								nNearest = k;
								dMinDiff = dDiff;
							}
						}
						for(int k = 0; k < m_pGlobals.g_nSettingNum; k++){
							item.m_pApprox[k] = false;
						}
						if(!bAllSame){
							for(int k = 0; k < m_pGlobals.g_nSettingNum; k++){
								if(k == nNearest || item.m_nProb[nNearest] == item.m_nProb[k]){
									item.m_pApprox[k] = true;
								}
							}
						}

						int nFrameID = 0;
						if(item.m_nBGColor == Item.COLOR_GRAY)nFrameID = R.drawable.frame_gray;
						if(item.m_nBGColor == Item.COLOR_RED)nFrameID = R.drawable.frame_red;
						if(item.m_nBGColor == Item.COLOR_BLUE)nFrameID = R.drawable.frame_blue;
						if(item.m_nBGColor == Item.COLOR_YELLOW)nFrameID = R.drawable.frame_yellow;
						if(item.m_nBGColor == Item.COLOR_GREEN)nFrameID = R.drawable.frame_green;
						if(item.m_nBGColor == Item.COLOR_BLACK)nFrameID = R.drawable.frame_black;
						if(item.m_nBGColor == Item.COLOR_PURPLE)nFrameID = R.drawable.frame_purple;

						//
						// 名前を表示
						//
						tv = new TextView(getApplicationContext());
						tv.setBackgroundColor(Color.parseColor( Item.BGColorCode[item.m_nBGColor]));
						basicLP = new LinearLayout.LayoutParams( 0,
								LinearLayout.LayoutParams.FILL_PARENT, 0.18f );
						tv.setLayoutParams(basicLP);
						tv.setPadding(0, 0, 0, 0);
						tv.setGravity(Gravity.CENTER);
						tv.setText(m_pGlobals.GenName(item.m_pStrNameComp));
						tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
						tv.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
						tv.setTextSize(16);
						tv.setBackgroundResource(nFrameID);
						addViewID(hll, tv);

						// 集計結果を表示
						tv = new TextView(getApplicationContext());
						basicLP = new LinearLayout.LayoutParams( 0,
								LinearLayout.LayoutParams.FILL_PARENT, 0.22f );
						tv.setLayoutParams(basicLP);
						tv.setPadding(0, 0, 0, 0);
						tv.setGravity(Gravity.CENTER);
						{
							//
							// 現在平均を取得
							//
							int nParentTotalCnt = 0;
							int nParentCnt = 0;
							for(int k = 0; k < item.m_pStrTotalParentName.length; k++){
								Item	tmp_item = m_pGlobals.GetItem(item.m_pStrTotalParentName[k]);
								if(tmp_item.m_nValid > 0 && tmp_item.m_nOrder>0){
									if(tmp_item.m_nType == Item.TYPE_TOTALGAME || tmp_item.m_nType == Item.TYPE_TOTALGAME_A || tmp_item.m_nType == Item.TYPE_TOTALGAME_PLUS){
										if((item.m_nType == Item.TYPE_FLAG_C || item.m_nType == Item.TYPE_TOTAL_C) && m_pGlobals.g_nBonusCntType == 1){
											nParentCnt = tmp_item.m_nTotalGameCnt;
										}else{
											nParentCnt = tmp_item.m_nPlayGameCnt;
										}
									}else{
										nParentCnt = tmp_item.m_nCnt;
									}
									nParentTotalCnt += nParentCnt * item.m_nParentMag;
								}
							}

							//
							// 差し引く親の分を減算
							//
							if(item.m_pStrTotalMParentName != null){
								for(int k = 0; k < item.m_pStrTotalMParentName.length; k++){
									Item	tmp_item = m_pGlobals.GetItem(item.m_pStrTotalMParentName[k]);
									if(tmp_item.m_nValid > 0  && tmp_item.m_nOrder>0){
										if(tmp_item.m_nType == Item.TYPE_TOTALGAME || tmp_item.m_nType == Item.TYPE_TOTALGAME_A || tmp_item.m_nType == Item.TYPE_TOTALGAME_PLUS){
											if((item.m_nType == Item.TYPE_FLAG_C || item.m_nType == Item.TYPE_TOTAL_C) && m_pGlobals.g_nBonusCntType == 1){
												nParentCnt = tmp_item.m_nTotalGameCnt;
											}else{
												nParentCnt = tmp_item.m_nPlayGameCnt;
											}
										}else{
											nParentCnt = tmp_item.m_nCnt;
										}
										nParentTotalCnt -= nParentCnt * item.m_nParentMag;
									}
								}
							}

							// This branch divides by m_nCnt for every item type.
							int nCnt = item.m_nCnt;
							if(nParentTotalCnt > 0){
								if(nCnt > 0 ){
									item.m_nAve = 1.0f * nParentTotalCnt / nCnt;
									if(item.m_nDigit == 0){
										strAveText = String.format("1/\n%.0f", item.m_nAve);
									}
									if(item.m_nDigit == 1){
										strAveText = String.format("1/\n%.1f", item.m_nAve);
									}
									if(item.m_nDigit == 2){
										strAveText = String.format("1/\n%.2f", item.m_nAve);
									}
									if(item.m_nDigit == 3){
										strAveText = String.format("1/\n%.3f", item.m_nAve);
									}
								}else{
									if(item.m_nDigit == 0){
										strAveText = String.format("0/\n%.0f", (double)nParentTotalCnt);
									}
									if(item.m_nDigit == 1){
										strAveText = String.format("0/\n%.1f", (double)nParentTotalCnt);
									}
									if(item.m_nDigit == 2){
										strAveText = String.format("0/\n%.2f", (double)nParentTotalCnt);
									}
									if(item.m_nDigit == 3){
										strAveText = String.format("0/\n%.3f", (double)nParentTotalCnt);
									}
								}
							}else{
								strAveText = String.format("%d/\n0", nCnt);
							}
							
							if(item.m_nOrder <= 0 || item.m_nValid==0){
								strAveText = String.format("---");
							}
							
							if(item.m_nType == Item.TYPE_PERCENTAGE){
								strAveText = item.m_pStrPercentage;
							}

						}

						tv.setText(strAveText);
						tv.setTextSize(14);
						tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
						tv.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
						tv.setBackgroundResource(nFrameID);
						addViewID(hll, tv);
						// Kept for UpdateText. This layout shows the current cell at size 14
						// rather than 16.
						item.m_pTvAveComp = tv;

						// 1列目の確率を表示
						String strOut = "";
						if(item.m_nType == Item.TYPE_PERCENTAGE){
							strOut = "％";
						}
						strText = null;
						if (item.m_nProb[0] > 0) {
							if (item.m_nDigit == 0)
								strText = String.format("%.0f%s", item.m_nProb[0],strOut);
							if (item.m_nDigit == 1)
								strText = String.format("%.1f%s", item.m_nProb[0],strOut);
							if (item.m_nDigit == 2)
								strText = String.format("%.2f%s", item.m_nProb[0],strOut);
							if (item.m_nDigit == 3)
								strText = String.format("%.3f%s", item.m_nProb[0],strOut);
						} else {
							if (item.m_nProb[0] < 0) {
								strText = String.format("不明");
							} else {
								strText = String.format("－－－");
							}
						}
						
						strOut = "";
						if(item.m_nType == Item.TYPE_PERCENTAGE){
							strOut = "％";
						}
						
						
						// strText2 holds each column's lower-cell text and is reused across all
						// three columns.
						String strText2 = null;
						if (item.m_nProb[1] > 0) {
							if (item.m_nDigit == 0)
								strText2 = String.format("%.0f%s", item.m_nProb[1],strOut);
							if (item.m_nDigit == 1)
								strText2 = String.format("%.1f%s", item.m_nProb[1],strOut);
							if (item.m_nDigit == 2)
								strText2 = String.format("%.2f%s", item.m_nProb[1],strOut);
							if (item.m_nDigit == 3)
								strText2 = String.format("%.3f%s", item.m_nProb[1],strOut);
						}else if(item.m_nProb[1] < 0){
							strText2 = String.format("不明");
						} else {
							strText2 = String.format("－－－");
						}
						
						LinearLayout ctv = new LinearLayout(this);
						ctv.setOrientation(LinearLayout.VERTICAL);
						basicLP = new LinearLayout.LayoutParams( 0,
								LinearLayout.LayoutParams.FILL_PARENT, 0.2f );
						ctv.setLayoutParams(basicLP);
						ctv.setBackgroundResource(nFrameID);
						addViewID(hll, ctv);

						
						// The first column shows setting 1 on top (m_pApprox[0]) and setting 2
						// below (m_pApprox[1]). Unlike the single-setting layouts, these cells
						// skip the large-value shortening.
						TextView tv0 = new TextView(getApplicationContext());
						basicLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
								0, 0.5f );
						tv0.setLayoutParams(basicLP);
						tv0.setPadding(0, 0, 0, 0);
						tv0.setGravity(Gravity.CENTER);
						tv0.setText(strText);
						tv0.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
						tv0.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
						tv0.setTextSize(14);
						if(m_pGlobals.g_nApproxCompare == 1){
							if(item.m_pApprox[0]){
								tv0.setBackgroundResource(R.drawable.back_light_yellow);
								tv0.setTextColor(Color.parseColor("#000000"));
							}
						}
						addViewID(ctv, tv0);

						tv0 = new TextView(getApplicationContext());
						basicLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
								0, 0.5f );
						tv0.setLayoutParams(basicLP);
						tv0.setPadding(0, 0, 0, 0);
						tv0.setGravity(Gravity.CENTER);
						tv0.setText(strText2);
						tv0.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
						tv0.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
						tv0.setTextSize(14);
						if(m_pGlobals.g_nApproxCompare == 1){
							if(item.m_pApprox[1]){
								tv0.setBackgroundResource(R.drawable.back_light_yellow);
								tv0.setTextColor(Color.parseColor("#000000"));
							}
						}
						addViewID(ctv, tv0);

						
						tv0 = new TextView(getApplicationContext());
						basicLP = new LinearLayout.LayoutParams( 0,
								LinearLayout.LayoutParams.FILL_PARENT, 0.2f );
						tv0.setLayoutParams(basicLP);
						tv0.setPadding(0, 0, 0, 0);
						tv0.setGravity(Gravity.CENTER);

						strOut = "";
						if(item.m_nType == Item.TYPE_PERCENTAGE){
							strOut = "％";
						}
						
						if (item.m_nProb[2] > 0) {
							if (item.m_nDigit == 0)
								strText = String.format("%.0f%s", item.m_nProb[2],strOut);
							if (item.m_nDigit == 1)
								strText = String.format("%.1f%s", item.m_nProb[2],strOut);
							if (item.m_nDigit == 2)
								strText = String.format("%.2f%s", item.m_nProb[2],strOut);
							if (item.m_nDigit == 3)
								strText = String.format("%.3f%s", item.m_nProb[2],strOut);
						} else {
							if (item.m_nProb[2] < 0) {
								strText = String.format("不明");
							} else {
								strText = String.format("－－－");
							}
						}
						// 4列目の下段は該当なし
						strText2 = String.format("－－－");
							
						// The middle column shows setting 3 on top with a fixed dashed cell below.
						ctv = new LinearLayout(this);
						ctv.setOrientation(LinearLayout.VERTICAL);
						basicLP = new LinearLayout.LayoutParams( 0,
								LinearLayout.LayoutParams.FILL_PARENT, 0.2f );
						ctv.setLayoutParams(basicLP);
						ctv.setBackgroundResource(nFrameID);
						addViewID(hll, ctv);

						
						tv0 = new TextView(getApplicationContext());
						basicLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
								0, 0.5f );
						tv0.setLayoutParams(basicLP);
						tv0.setPadding(0, 0, 0, 0);
						tv0.setGravity(Gravity.CENTER);
						tv0.setText(strText);
						tv0.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
						tv0.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
						tv0.setTextSize(14);
						if(m_pGlobals.g_nApproxCompare == 1){
							if(item.m_pApprox[2]){
								tv0.setBackgroundResource(R.drawable.back_light_yellow);
								tv0.setTextColor(Color.parseColor("#000000"));
							}
						}
						addViewID(ctv, tv0);
						
						// The dashed lower cell stands for no setting, so it has no highlight
						// check.
						tv0 = new TextView(getApplicationContext());
						basicLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
								0, 0.5f );
						tv0.setLayoutParams(basicLP);
						tv0.setPadding(0, 0, 0, 0);
						tv0.setGravity(Gravity.CENTER);
						tv0.setText(strText2);
						tv0.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
						tv0.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
						tv0.setTextSize(14);
						addViewID(ctv, tv0);
						
						
						tv0 = new TextView(getApplicationContext());
						tv0.setBackgroundColor(Color.parseColor("#000000"));
						basicLP = new LinearLayout.LayoutParams( 0,
								LinearLayout.LayoutParams.FILL_PARENT, 0.2f );
						tv0.setLayoutParams(basicLP);
						tv0.setPadding(0, 0, 0, 0);
						tv0.setGravity(Gravity.CENTER);
						
						strOut = "";
						if(item.m_nType == Item.TYPE_PERCENTAGE){
							strOut = "％";
						}
						// The third column shows m_nProb[3] on top and m_nProb[4] below,
						// highlighted from m_pApprox[3] and m_pApprox[4].
						if (item.m_nProb[3] > 0) {
							if (item.m_nDigit == 0)
								strText = String.format("%.0f%s", item.m_nProb[3],strOut);
							if (item.m_nDigit == 1)
								strText = String.format("%.1f%s", item.m_nProb[3],strOut);
							if (item.m_nDigit == 2)
								strText = String.format("%.2f%s", item.m_nProb[3],strOut);
							if (item.m_nDigit == 3)
								strText = String.format("%.3f%s", item.m_nProb[3],strOut);
						} else {
							if (item.m_nProb[3] < 0) {
								strText = String.format("不明");
							} else {
								strText = String.format("－－－");
							}
						}
						if (item.m_nProb[4] > 0) {
							if (item.m_nDigit == 0)
								strText2 = String.format("%.0f%s", item.m_nProb[4],strOut);
							if (item.m_nDigit == 1)
								strText2 = String.format("%.1f%s", item.m_nProb[4],strOut);
							if (item.m_nDigit == 2)
								strText2 = String.format("%.2f%s", item.m_nProb[4],strOut);
							if (item.m_nDigit == 3)
								strText2 = String.format("%.3f%s", item.m_nProb[4],strOut);
						}else if(item.m_nProb[4] < 0){
							strText2 = String.format("不明");
						} else {
							strText2 = String.format("－－－");
						}
						
						
						ctv = new LinearLayout(this);
						ctv.setOrientation(LinearLayout.VERTICAL);
						basicLP = new LinearLayout.LayoutParams( 0,
								LinearLayout.LayoutParams.FILL_PARENT, 0.2f );
						ctv.setLayoutParams(basicLP);
						ctv.setBackgroundResource(nFrameID);
						addViewID(hll, ctv);

						
						tv0 = new TextView(getApplicationContext());
						basicLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
								0, 0.5f );
						tv0.setLayoutParams(basicLP);
						tv0.setPadding(0, 0, 0, 0);
						tv0.setGravity(Gravity.CENTER);
						tv0.setText(strText);
						tv0.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
						tv0.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
						tv0.setTextSize(14);
						if(m_pGlobals.g_nApproxCompare == 1){
							if(item.m_pApprox[3]){
								tv0.setBackgroundResource(R.drawable.back_light_yellow);
								tv0.setTextColor(Color.parseColor("#000000"));
							}
						}
						addViewID(ctv, tv0);

						tv0 = new TextView(getApplicationContext());
						basicLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
								0, 0.5f );
						tv0.setLayoutParams(basicLP);
						tv0.setPadding(0, 0, 0, 0);
						tv0.setGravity(Gravity.CENTER);
						tv0.setText(strText2);
						tv0.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
						tv0.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
						tv0.setTextSize(14);
						if(m_pGlobals.g_nApproxCompare == 1){
							if(item.m_pApprox[4]){
								tv0.setBackgroundResource(R.drawable.back_light_yellow);
								tv0.setTextColor(Color.parseColor("#000000"));
							}
						}
						addViewID(ctv, tv0);
						
						
						
						// The five-setting row is appended once all three columns are filled.
						scrHll.addView(hll);
						
					}
				}	// END OF 5 SETTINGS
			}
		} // END OF NOT 6SETTINGS
		
		// Installs the built tree. The button and ad lookups below search this tree, so they must
		// come after this call.
		setContentView(ll);

		// ボタンのイベントを登録
		View btnBack = (View) findViewById(R.id.btn_Compare_Back);
		// Both buttons route to onClick, which switches on their ids.
		btnBack.setOnClickListener(this);
		View btnApprox = (View) findViewById(R.id.btn_Compare_Approx);
		btnApprox.setOnClickListener(this);
	//
	//  AD DISPLAY UPDATE
	//
		if(!m_pGlobals.CheckBilling()){
			Log.d("ActivityMain","listID==NULL");
	
			m_pGlobals.SetOrientation( this.getResources() );
	
			// Looked up once and kept across rebuilds, because ll and its ad container are reused
			// until back navigation sets these fields to null.
			if( layout_ad == null ){			
				layout_ad = (LinearLayout)findViewById(R.id.layout_ad_title);
				layout_ad.setLayoutParams( new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT
						) );
			}
	
			// The placeholder banner image is created and added only once. Its height converts
			// g_nAdHeight from dp to pixels using the display density, so 50 dp at density 2.0
			// gives 100 px.
			if(m_pAdIV == null){
			m_pAdIV = new ImageView( getApplicationContext() );
			
			LinearLayout.LayoutParams	adLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(m_pGlobals.g_nAdHeight * m_pThis.getResources().getDisplayMetrics().density));
			m_pAdIV.setLayoutParams( adLP
				);
			m_pAdIV.setPadding( 0, 0, 0, 0 );
			m_pAdIV.setImageBitmap( 
					m_pGlobals.LoadAssetsImgA("banner.png")
			);
			// The ID_BANNER id makes onClick route taps on the image to ShowMyApp.
			m_pAdIV.setId(ActivityMain.ID_BANNER);
			m_pAdIV.setOnClickListener(this);
			layout_ad.addView( m_pAdIV );
			}
			
			// The AdView is created once. Its first request is deferred 2000 ms through the Timer,
			// and any earlier Timer is cancelled first so only one request is pending.
			if(m_pAdView==null){
			m_pAdView = new AdView(m_pThis);
			m_pAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			m_pAdView.setAdSize(Globals.adBannerSize);
			m_pAdView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
				) );
			if(m_TimerAdLoad!=null){m_TimerAdLoad.cancel();}
			m_TimerAdLoad = new Timer();
			m_TimerAdLoad.schedule(new TimerTaskAdLoad(), 2000);
			
			// When an ad arrives, layout_ad is looked up again from the current content view. It
			// is then cleared, which removes the banner image, and the AdView takes its place.
			m_pAdView.setAdListener(new AdListener(){
				@Override
				public void onAdLoaded(){
					layout_ad = (LinearLayout)findViewById(R.id.layout_ad_title);
					layout_ad.setLayoutParams( new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT
							) );
					layout_ad.removeAllViews();
					layout_ad.addView(m_pAdView);
				}
			});
			}
		}
		
	}

	/**
	 * Recomputes the current-rate text for every flag, flag B, flag C, total, total B and
	 * percentage item, in list order. It updates m_nAve along the way and writes the text into the
	 * cell that the last build saved in m_pTvAveComp. It creates no views, so it only changes what
	 * is already on screen; items without a saved cell are computed but not shown.
	 */
	public void UpdateText() {
		// Declared outside the loop. An item whose m_nDigit matches no case inherits the previous
		// item's text, or "---" if it is the first.
		String strText = "---";
		int nSize = m_pGlobals.m_pListItems.size();
		for(int i = 0; i < nSize; i++){
			Item	item = m_pGlobals.m_pListItems.get(i);

			// There is no valid or order filter at this point. Invalid or unordered items are
			// still computed, and their text is forced to "---" further down.
			if(item.m_nType == Item.TYPE_FLAG || item.m_nType == Item.TYPE_FLAG_B || item.m_nType == Item.TYPE_FLAG_C || item.m_nType == Item.TYPE_TOTAL
					|| item.m_nType == Item.TYPE_TOTAL_B || item.m_nType == Item.TYPE_PERCENTAGE){
				{
					//
					// 現在平均を取得
					//
					int nParentTotalCnt = 0;
					int nParentCnt = 0;
					for(int k = 0; k < item.m_pStrTotalParentName.length; k++){
						Item	tmp_item = m_pGlobals.GetItem(item.m_pStrTotalParentName[k]);
						if(tmp_item.m_nValid > 0  && tmp_item.m_nOrder > 0){
							if(tmp_item.m_nType == Item.TYPE_TOTALGAME || tmp_item.m_nType == Item.TYPE_TOTALGAME_A || tmp_item.m_nType == Item.TYPE_TOTALGAME_PLUS){
								// In this method only FLAG_C switches to m_nTotalGameCnt, when
								// g_nBonusCntType is 1.
								if(item.m_nType == Item.TYPE_FLAG_C && m_pGlobals.g_nBonusCntType == 1){
									nParentCnt = tmp_item.m_nTotalGameCnt;
								}else{
									nParentCnt = tmp_item.m_nPlayGameCnt;
								}
							}else{
								nParentCnt = tmp_item.m_nCnt;
							}
							nParentTotalCnt += nParentCnt * item.m_nParentMag;
						}
					}

					//
					// 差し引く親の分を減算
					//
					if(item.m_pStrTotalMParentName != null){
						for(int k = 0; k < item.m_pStrTotalMParentName.length; k++){
							Item	tmp_item = m_pGlobals.GetItem(item.m_pStrTotalMParentName[k]);
							if(tmp_item.m_nValid > 0  && tmp_item.m_nOrder > 0){
								if(tmp_item.m_nType == Item.TYPE_TOTALGAME || tmp_item.m_nType == Item.TYPE_TOTALGAME_A || tmp_item.m_nType == Item.TYPE_TOTALGAME_PLUS){
									if(item.m_nType == Item.TYPE_FLAG_C && m_pGlobals.g_nBonusCntType == 1){
										nParentCnt = tmp_item.m_nTotalGameCnt;
									}else{
										nParentCnt = tmp_item.m_nPlayGameCnt;
									}
								}else{
									nParentCnt = tmp_item.m_nCnt;
								}
								nParentTotalCnt -= nParentCnt * item.m_nParentMag;
							}
						}
					}

					// Same divisor rule as the three- and two-setting layouts: play-game count for
					// FLAG_C when g_nBonusCntType is 2, otherwise m_nCnt.
					int nCnt = (item.m_nType == Item.TYPE_FLAG_C  && m_pGlobals.g_nBonusCntType == 2) ? item.m_nPlayGameCnt : item.m_nCnt;

					if(nParentTotalCnt > 0){
						if(nCnt > 0){
							// The stored average becomes the input to the nearest-setting search
							// the next time initActivity runs.
							item.m_nAve = 1.0f * nParentTotalCnt / nCnt;
							if(item.m_nDigit == 0){
								strText = String.format("1/\n%.0f", item.m_nAve);
							}
							if(item.m_nDigit == 1){
								strText = String.format("1/\n%.1f", item.m_nAve);
							}
							if(item.m_nDigit == 2){
								strText = String.format("1/\n%.2f", item.m_nAve);
							}
							if(item.m_nDigit == 3){
								strText = String.format("1/\n%.3f", item.m_nAve);
							}
						}else{
							if(item.m_nDigit == 0){
								strText = String.format("0/\n%.0f", (double)nParentTotalCnt);
							}
							if(item.m_nDigit == 1){
								strText = String.format("0/\n%.1f", (double)nParentTotalCnt);
							}
							if(item.m_nDigit == 2){
								strText = String.format("0/\n%.2f", (double)nParentTotalCnt);
							}
							if(item.m_nDigit == 3){
								strText = String.format("0/\n%.3f", (double)nParentTotalCnt);
							}
						}
					}else{
						strText = String.format("%d/\n0", nCnt);
					}
					
					// Invalid or unordered items show "---" whatever their counts.
					if(item.m_nOrder <= 0 || item.m_nValid==0){
						strText = String.format("---");
					}
					
					if(item.m_nType == Item.TYPE_PERCENTAGE){
						strText = item.m_pStrPercentage;
					}
				}
				// Null for items that never received a row cell.
				if(item.m_pTvAveComp != null){
					item.m_pTvAveComp.setText(strText);
				}
			}
		}
	}
	/**
	 * Adds vp to parent, gives it the next id from Globals.g_nViewID and then advances that
	 * counter. The counter is shared and never reset here, so each rebuild hands out fresh ids; a
	 * counter at 1000 gives 1000, 1001 and 1002 to three successive cells.
	 */
	public void addViewID(LinearLayout parent, View vp) {
		parent.addView(vp);
		vp.setId(m_pGlobals.g_nViewID);
		m_pGlobals.g_nViewID++;
	}

	/**
	 * Dispatches on the clicked view's id: back, highlight toggle or banner image.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_Compare_Back:
			// Dropping the cached tree and containers makes any later initActivity inflate and
			// look them up again.
			ll = null;
			scrHll = null;
			layout_ad	= null;
			Intent intent = new Intent();
			intent.setClassName("com.lanrirel.SlotCounter",
					"com.lanrirel.SlotCounter.ActivityMain");
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);

			finish();


			break;
		case R.id.btn_Compare_Approx:
			// Toggles the global highlight flag between 0 and 1; any value other than 0 becomes 0.
			if (m_pGlobals.g_nApproxCompare == 0) {// Button Not Approxed
				m_pGlobals.g_nApproxCompare = 1;
			} else {
				m_pGlobals.g_nApproxCompare = 0;
			}
			// Highlighting is applied only when views are created, so the whole table is rebuilt
			// and refilled to show the new state.
			initActivity();
			UpdateText();
			break;
		case ActivityMain.ID_BANNER:
			// Reached through the banner image, which carries ActivityMain.ID_BANNER.
			ShowMyApp();
			break;
		}
	}
	
	/**
	 * Stops a pending ad-load task and releases the AdView before the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		if(m_TimerAdLoad!=null) m_TimerAdLoad.cancel();
		if(m_pAdView!=null) m_pAdView.destroy();
		super.onDestroy();
	}

	/**
	 * Replaces the default back behaviour. It flags ActivityMain for re-initialisation, drops the
	 * cached views and brings ActivityMain to the front before finishing. Unlike the on-screen
	 * back button, it sets g_nInitMainActivity.
	 */
	@Override
	public void onBackPressed(){
	
		m_pGlobals.g_nInitMainActivity = true;
		ll = null;
		scrHll = null;
		layout_ad	= null;

		Intent intent = new Intent();
		intent.setClassName("com.lanrirel.SlotCounter",
				"com.lanrirel.SlotCounter.ActivityMain");
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		finish();

		
	}
	
	/**
	 * Opens a store listing through an ACTION_VIEW intent with the hard-coded URI, then flags
	 * ActivityMain to re-initialise on its next start.
	 */
	public void ShowMyApp(){

		Uri uri = Uri
				.parse("https://play.google.com/store/apps/details?id=com.Lanrirel.PhysicsPusher");
		startActivity(new Intent(Intent.ACTION_VIEW, uri));

		m_pGlobals.g_nInitMainActivity = true;
		
		
	}
	
	/**
	 * Runs on the Timer's background thread, so it posts the ad request to mHandler, which
	 * executes it on the main thread where the AdView may be touched. m_pAdView already exists
	 * when this runs, because the Timer is scheduled only right after the AdView is created.
	 */
	public class TimerTaskAdLoad extends TimerTask{
		@Override
		public void run() {
			mHandler.post(new Runnable() {
				public void run() {
					 AdRequest	adRequest = new AdRequest.Builder()
					 .build();
					 m_pAdView.loadAd(adRequest);
					 // The second background call overrides the first, leaving the AdView
					 // transparent.
					 m_pAdView.setBackgroundColor(Color.BLACK);
					 m_pAdView.setBackgroundColor(Color.TRANSPARENT);
				}
			});
		}
	}
}
