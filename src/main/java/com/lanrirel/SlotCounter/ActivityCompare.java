/*
 * Builds a comparison table that sets each counted item's current observed rate beside the value
 * listed for every machine setting, and can highlight the setting or settings whose value is
 * closest to that rate. onCreate, onResume and the approximation button call initActivity to
 * rebuild the whole table from the shared item list in Globals, then UpdateText to rewrite only
 * each row's current-rate cell through the TextView kept on the item. The column layout is chosen
 * by g_nSettingNum (2, 3, 4, 5 or 6 settings), and rows appear only for flag, total and percentage
 * items that are valid and have a positive order. When CheckBilling returns false, a banner image
 * is placed in the ad area and replaced by a Mobile Ads view once a delayed ad request loads. The
 * back button and the system back key both return to the main activity and finish this one.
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
import android.view.ViewGroup.LayoutParams;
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
 * Acts as its own click listener, so the back button, the approximation toggle and the banner
 * image all route through onClick by view ID.
 */
public class ActivityCompare extends Activity implements View.OnClickListener {
	/**
	 * Root layout inflated once from activity_compare and reused by every later rebuild. Only its
	 * scroll container is emptied between builds, so the ad area inside it keeps its views. The
	 * back paths set it to null.
	 */
	RelativeLayout ll;
	/**
	 * The ScrollLayout container inside ll. It receives the caption row, the setting header row
	 * and one row per shown item, in that order.
	 */
	LinearLayout scrHll;
	/**
	 * Reset in onCreate and onResume. Used as the Context for the AdView and for reading display
	 * density when sizing the banner.
	 */
	Activity m_pThis;
	/**
	 * Shared application object. It holds the item list, the setting count, display flags,
	 * per-setting rates and the running view ID counter that addViewID advances.
	 */
	Globals m_pGlobals;
	/**
	 * Reassigned each time a cell's LayoutParams is created, so it holds the last one. Each cell
	 * still gets its own instance through the assignment inside the setLayoutParams call.
	 */
	LinearLayout.LayoutParams basicLP = null;
	/**
	 * Static, so one value is shared by every instance. onCreate sets it after building, and the
	 * onResume that follows sees it, skips a second build and clears it.
	 */
	public static boolean isCreated = false; 

	
	/**
	 * Builds the screen only when the main activity is already registered in Globals. Otherwise it
	 * raises g_nInitMainActivity, brings the main activity forward and finishes, so no layout is
	 * set. On the normal path initActivity and UpdateText run here, and isCreated keeps the first
	 * onResume from repeating that work.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		m_pThis = this;
		// The cast assumes the manifest declares Globals as the application class. Any other class
		// throws ClassCastException here.
		m_pGlobals = (Globals) getApplication();		
		
		if(m_pGlobals.m_pMainActivity==null){
			m_pGlobals.g_nInitMainActivity=true;
			Intent intent = new Intent();
			intent.setClassName("com.lanrirel.SlotCounter","com.lanrirel.SlotCounter.ActivityMain");
			// REORDER_TO_FRONT brings an ActivityMain already in the task to the front instead of
			// stacking a second copy. A new one starts only if none exists.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); 
			startActivity(intent);
			// Ends this activity before any content view has been set, so nothing of the
			// comparison screen is shown on this path.
			finish();
		}else{
			initActivity();
			UpdateText();
			isCreated=true;
		}
		
	}

	/**
	 * Runs after onCreate and on every return to this screen. The first resume after onCreate only
	 * clears isCreated. Later resumes rebuild everything when g_nInitCompareActivity is true.
	 * Otherwise they only refresh the current-rate texts, which keeps the existing views and their
	 * highlights.
	 */
	protected void onResume(){
		super.onResume();
		m_pThis = this;
		
		if(isCreated){
			//何もしない
			isCreated=false;
		}else{
			// initActivity clears g_nInitCompareActivity itself, so a rebuild happens once per
			// raising of the flag.
			if(m_pGlobals.g_nInitCompareActivity){
				initActivity();
				UpdateText();
			}else{
				UpdateText();
			}
		}
 	}
	
	/**
	 * Rebuilds the whole table from m_pGlobals.m_pListItems. For each shown item it stores the new
	 * current-rate TextView in m_pTvAveComp, which is the view UpdateText writes into. Items not
	 * shown keep whatever m_pTvAveComp they held before. The per-setting highlight flags in
	 * m_pApprox are recomputed here only, not in UpdateText.
	 */
	public void initActivity(){
		// Orientation is applied from the current resources before any layout is set or inflated.
		m_pGlobals.SetOrientation(this.getResources());	
				
 		// This content is replaced at the end of the method by setContentView(ll), so ll is what
 		// stays on screen and what later findViewById calls search.
 		setContentView(R.layout.activity_compare);
 		// Cleared here so the next onResume only refreshes text unless the flag is raised again.
 		m_pGlobals.g_nInitCompareActivity=false;		
		
		//ラベル表示生成
 		LayoutInflater inflater = getLayoutInflater();
 		if(ll==null){
 			// First call: inflate a separate copy of the layout into ll, with no parent, so it can
 			// be kept across rebuilds.
 			ll = (RelativeLayout) inflater.inflate( R.layout.activity_compare, null);
 		}else{
 			// Later calls reuse ll and only empty the scroll container, so earlier rows are
 			// dropped but the ad views placed in ll stay where they are.
 			scrHll = (LinearLayout) ll.findViewById(R.id.ScrollLayout);
 			scrHll.removeAllViews();
 		}
		
		if(scrHll==null){
			// Reached on the first build, when ll was just inflated and no container has been
			// looked up yet.
			scrHll = (LinearLayout)ll.findViewById(R.id.ScrollLayout);
		}
		
		//１行目ヘッダ生成
		LinearLayout hll = new LinearLayout(getApplicationContext()); //ヘッダ行
		hll.setOrientation(LinearLayout.HORIZONTAL);
		// This one MATCH_PARENT params object is set on the caption row and on every later row of
		// the table.
		LinearLayout.LayoutParams hllp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		hll.setLayoutParams(hllp);
		TextView tv1;

		tv1 = new TextView(getApplicationContext()); ////////////項目名////////////////////////////////////
		tv1.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
		// Zero width with a weight lets the weights 0.4 and 0.6 split the row width between this
		// blank cell and the caption.
		tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.4f));
		tv1.setPadding(0, 0, 0, 0 );
		tv1.setGravity(Gravity.CENTER);
		tv1.setText("");
		tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
		tv1.setTextColor(Color.parseColor("#FF9999"));
		tv1.setTextSize(16);
		// Cells are added through addViewID so each one also gets a fresh numeric ID from the
		// shared counter.
		addViewID(hll,tv1);
		tv1 = new TextView(getApplicationContext()); ////////////項目名////////////////////////////////////
		tv1.setBackgroundColor(Color.parseColor("#000000"));
		tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.6f));
		tv1.setPadding(0, 0, 0, 0 );
		tv1.setGravity(Gravity.CENTER);
		// Caption over the setting columns, stating that the values shown are per-setting
		// probabilities given as denominators only.
		tv1.setText("設定別確率 (分母のみ)");
		tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
		tv1.setTextColor(Color.parseColor("#FF9999"));
		tv1.setTextSize(16);
		tv1.setBackgroundResource(R.drawable.frame_gray);
		addViewID(hll,tv1);
		scrHll.addView(hll);
		
		// nmax is read once, so the loops below cover the list as it was when the build started.
		int nmax = m_pGlobals.m_pListItems.size();
		// These three are shared by the six- and five-setting branches and reset per row there.
		// The other branches use locals declared inside their row loops.
		int nComPareOpt=0;
		double nComMin=1.0;
		boolean bIsSame=true;
		
		//設定数のパターンにより表示が変わる。 
		if(m_pGlobals.g_nSettingNum==6){
			// Six-setting layout: name 0.18, current rate 0.22 and three 0.2 columns, adding up to
			// 1.0. Each column stacks two settings (1 and 2, 3 and 4, 5 and 6). This branch labels
			// the columns with fixed numbers and does not use m_strSPSettingName.
			hll = new LinearLayout(getApplicationContext()); //ヘッダ行
			hll.setLayoutParams(hllp);

			tv1 = new TextView(getApplicationContext()); //名称
			// The header name cell is a plain gray block with no frame drawable, unlike the item
			// rows below.
			tv1.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
			tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.18f));
			tv1.setPadding(0, 0, 0, 0 );
			tv1.setGravity(Gravity.CENTER);
			tv1.setText("");
			tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			tv1.setTextColor(Color.parseColor("#FFFFFF"));
			tv1.setTextSize(16);
			addViewID(hll,tv1);
			tv1 = new TextView(getApplicationContext()); 
			tv1.setBackgroundColor(Color.parseColor("#000000"));
			tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.22f));
			tv1.setPadding(0, 0, 0, 0 );
			tv1.setGravity(Gravity.CENTER);
			tv1.setText("現在");
			tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			tv1.setTextColor(Color.parseColor("#FFFFFF"));
			tv1.setTextSize(16);
			tv1.setBackgroundResource(R.drawable.frame_gray);
			addViewID(hll,tv1);
			tv1 = new TextView(getApplicationContext()); //設定１・２
			tv1.setBackgroundColor(Color.parseColor("#000000"));
			tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.2f));
			tv1.setPadding(0, 0, 0, 0 );
			tv1.setGravity(Gravity.CENTER);
			// %5.1f pads to width 5 with one decimal, so a rate of 12.5 prints as " 12.5". This
			// header reads Globals.g_nRate[0] to [5], so the array needs at least six entries.
			tv1.setText(String.format("1(%5.1f％)\n2(%5.1f％)",Globals.g_nRate[0],Globals.g_nRate[1]));
			tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			tv1.setTextColor(Color.parseColor("#FFFFFF"));
			tv1.setTextSize(12.0f);
			tv1.setBackgroundResource(R.drawable.frame_gray);
			addViewID(hll,tv1);

			tv1 = new TextView(getApplicationContext()); //設定３・４
			tv1.setBackgroundColor(Color.parseColor("#000000"));
			tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.2f));
			tv1.setPadding(0, 0, 0, 0 );
			tv1.setGravity(Gravity.CENTER);
			tv1.setText(String.format("3(%5.1f％)\n4(%5.1f％)",Globals.g_nRate[2],Globals.g_nRate[3]));
			tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			tv1.setTextColor(Color.parseColor("#FFFFFF"));
			tv1.setTextSize(12.0f);
			tv1.setBackgroundResource(R.drawable.frame_gray);
			addViewID(hll,tv1);
			tv1 = new TextView(getApplicationContext()); //設定５・６
			tv1.setBackgroundColor(Color.parseColor("#000000"));
			tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.2f));
			tv1.setPadding(0, 0, 0, 0 );
			tv1.setGravity(Gravity.CENTER);
			tv1.setText(String.format("5(%5.1f％)\n6(%5.1f％)",Globals.g_nRate[4],Globals.g_nRate[5]));
			tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			tv1.setTextColor(Color.parseColor("#FFFFFF"));
			tv1.setTextSize(12.0f);
			tv1.setBackgroundResource(R.drawable.frame_gray);
			addViewID(hll,tv1);

			scrHll.addView(hll);
			
			// One pass per list entry. Entries that fail the filter below add no row and keep
			// their previous m_pTvAveComp and m_pApprox values.
			for(int i=0;i<nmax;i++){
				Item item=m_pGlobals.m_pListItems.get(i);
	 			int nObjectsOnOff=0; //判別対象項目の画面上での表示有無(０以外だと表示有効
				// Only flag, total and percentage types are compared. Game-count items and other
				// types never get a row here.
				if((item.m_nType==Item.TYPE_FLAG) || (item.m_nType==Item.TYPE_FLAG_B) || (item.m_nType==Item.TYPE_FLAG_C) || (item.m_nType==Item.TYPE_TOTAL) || (item.m_nType==Item.TYPE_TOTAL_B) || (item.m_nType==Item.TYPE_TOTAL_C) || (item.m_nType==Item.TYPE_PERCENTAGE)){
		 			nObjectsOnOff=1;
		 		}
		 		if(item.m_nValid==0) nObjectsOnOff=0; //項目が無効なら表示しない
		 		// Rows need both m_nValid non-zero and m_nOrder at least 1. Example: an item with
		 		// m_nValid 1 and m_nOrder 0 is skipped.
		 		if(item.m_nOrder<=0) nObjectsOnOff=0; //項目の表示順が０なら表示しない

		 		if(nObjectsOnOff>0){
					hll = new LinearLayout(getApplicationContext()); 
					hll.setLayoutParams(hllp);
			 		// Reset per row so the closest setting found for an earlier row cannot carry
			 		// over into this one.
			 		nComPareOpt=0;
			 		nComMin=1.0;
			 		// The first setting's value is the reference for detecting a row whose
			 		// settings all share one value.
			 		double sbase=item.m_nProb[0];
			 		double nSettingRate=0.0;
			 		// m_nAve here is the value stored on the item before this row recomputes it
			 		// further down, so the highlight follows the last computed rate from
			 		// UpdateText or an earlier build. With m_nAve 0 or less the observed rate
			 		// counts as 0, and the setting with a zero or largest denominator comes out
			 		// closest.
			 		double nNowAveInv = 0.0; //現在出現率の逆数、これが確率の逆数に類似する設定を推奨とする
			 		if(item.m_nAve>0){
			 			nNowAveInv=1.0/item.m_nAve;
			 		}
			 		bIsSame=true; //全て同じ場合は推奨なし
			 		
			 		// Picks the setting whose rate 1/m_nProb[n] is nearest the observed 1/m_nAve.
			 		// Example: m_nAve 200 gives 0.005; values 250, 200, 150 give rates 0.004,
			 		// 0.005, 0.00667 and differences 0.001, 0, 0.00167, so setting index 1 is
			 		// chosen.
			 		for(int n=0;n<m_pGlobals.g_nSettingNum;n++){
			 			double diff;
			 			if(item.m_nType!=Item.TYPE_PERCENTAGE){
			 				if(sbase!=item.m_nProb[n]) bIsSame=false;
			 				// A zero value has no denominator, so its rate is treated as 0 rather
			 				// than dividing by zero.
			 				if(item.m_nProb[n]==0){
			 					nSettingRate=0.0;
			 				}else{
			 					nSettingRate=1.0/item.m_nProb[n];
			 				}
			 			}else{
			 				// For type 12, m_nProb holds a percentage and 100/p turns it into a
			 				// denominator, e.g. 25 gives 4 and a rate of 0.25. For p equal to 0
			 				// the double division gives Infinity and 1.0/Infinity is 0, so nSettingRate is
			 				// 0 either way.
			 				if(sbase!=item.m_nProb[n]) bIsSame=false;
			 				if((100.0/item.m_nProb[n])==0){
			 					nSettingRate=0.0;
			 				}else{
			 					nSettingRate=1.0/(100.0/item.m_nProb[n]);
			 				}
			 			}
			 			// The comparison is strict, so on a tie the lower index is kept. Because
			 			// nComMin starts at 1.0, a row whose differences are all 1 or more leaves
			 			// index 0 chosen.
			 			diff = Math.abs(nNowAveInv-nSettingRate);
			 			if(nComMin> diff){
			 				nComMin=diff;
			 				nComPareOpt=n;
			 			}
			 		}
					
			 		//全部同じ場合は全てFALSE、それ以外は最も近い値と同じ値を表示対象とする
			 		if(bIsSame==false){
				 		// All flags are cleared first so a highlight from a previous build or
				 		// another setting count does not remain.
				 		for(int n=0;n<m_pGlobals.g_nSettingNum;n++){
				 			item.m_pApprox[n]=false;
				 		}
				 		//現在の値について最も近しい値を表示(色付きにする事を許容している
				 		for(int n=0;n<m_pGlobals.g_nSettingNum;n++){
				 			// The chosen setting and every setting with exactly the same value are
				 			// marked. Example: values 250, 250, 200 with index 0 chosen mark
				 			// indexes 0 and 1.
				 			if(n==nComPareOpt){
					 			item.m_pApprox[n]=true;
				 			}else if(item.m_nProb[nComPareOpt]==item.m_nProb[n]){
					 			item.m_pApprox[n]=true;
				 			}
				 		}
			 		}else{
				 		// When every setting has the same value, no setting is highlighted, since
				 		// closeness tells nothing there.
				 		for(int n=0;n<m_pGlobals.g_nSettingNum;n++){
				 			item.m_pApprox[n]=false;
				 		}				 			
			 		}
			 		
					// Drawable ID used as the frame for every cell of this row.
					int nFrameID=0;
			 		// Values with no matching drawable leave nFrameID at 0, and
			 		// setBackgroundResource(0) removes the frame. m_nBGColor also indexes
			 		// Item.BGColorCode just below, so it must stay within that array.
			 		if(item.m_nBGColor==Item.COLOR_GRAY) nFrameID=R.drawable.frame_gray;
			 		if(item.m_nBGColor==Item.COLOR_RED) nFrameID=R.drawable.frame_red;
			 		if(item.m_nBGColor==Item.COLOR_BLUE) nFrameID=R.drawable.frame_blue;
			 		if(item.m_nBGColor==Item.COLOR_YELLOW) nFrameID=R.drawable.frame_yellow;
			 		if(item.m_nBGColor==Item.COLOR_GREEN) nFrameID=R.drawable.frame_green;
			 		if(item.m_nBGColor==Item.COLOR_BLACK) nFrameID=R.drawable.frame_black;
			 		if(item.m_nBGColor==Item.COLOR_PURPLE) nFrameID=R.drawable.frame_purple;

			 		
					tv1 = new TextView(getApplicationContext()); ////////////項目名////////////////////////////////////
					// This colour is replaced by setBackgroundResource further down. When nFrameID
					// is 0, the cell ends up with no background at all.
					tv1.setBackgroundColor(Color.parseColor(Item.BGColorCode[item.m_nBGColor]));
					tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.18f));
					tv1.setPadding(0, 0, 0, 0 );
					tv1.setGravity(Gravity.CENTER);
					// The name cell shows the label Globals.GenName produces from the item's
					// m_pStrNameComp.
					tv1.setText(m_pGlobals.GenName(item.m_pStrNameComp));
					tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
					// m_nTextColor indexes Item.TextColorCode, so it must be within that array.
					// The same index is used for every cell of the row.
					tv1.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tv1.setTextSize(16);
					tv1.setBackgroundResource(nFrameID);
					addViewID(hll,tv1);
					
					tv1 = new TextView(getApplicationContext()); ////////////平均値////////////////////////////////////
					// Current-rate cell. Its text is rewritten later by UpdateText through the
					// reference stored in m_pTvAveComp.
					tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.22f));
					tv1.setPadding(0, 0, 0, 0 );
					tv1.setGravity(Gravity.CENTER);
					// The denominator is built from parent items. The listed parents are added and
					// the optional minus parents are subtracted, each scaled by m_nParentMag.
					// Example: a game-count parent with m_nPlayGameCnt 1200 minus a parent with
					// m_nCnt 200, at magnification 1, gives 1000.
					int ntotalcnt=0;
					// m_pStrTotalParentName is read without a null check, so every shown item
					// needs this array, even if it is empty.
					for(int j=0;j<item.m_pStrTotalParentName.length;j++){
						// The looked-up item is dereferenced at once, so each listed name must
						// resolve to an existing item.
						Item pItem = m_pGlobals.GetItem(item.m_pStrTotalParentName[j]);
						// Parents that are invalid or have an order of 0 or less add nothing, so
						// hiding a parent item changes this total.
						if(pItem.m_nValid>0){
							if(pItem.m_nOrder>0){
								// Game-count parents add games rather than their own m_nCnt.
								if(pItem.m_nType==Item.TYPE_TOTALGAME || pItem.m_nType==Item.TYPE_TOTALGAME_A || pItem.m_nType==Item.TYPE_TOTALGAME_PLUS){
									// With g_nBonusCntType 1, only C-type flag and total items
									// count m_nTotalGameCnt. Every other case counts
									// m_nPlayGameCnt.
									if((item.m_nType==Item.TYPE_FLAG_C || item.m_nType==Item.TYPE_TOTAL_C) && m_pGlobals.g_nBonusCntType==1){
										ntotalcnt+=(pItem.m_nTotalGameCnt*item.m_nParentMag);
									}else{
										ntotalcnt+=(pItem.m_nPlayGameCnt*item.m_nParentMag);
									}
								}else{
									// Parents of any other type add how many times they were
									// counted.
									ntotalcnt+=(pItem.m_nCnt*item.m_nParentMag);
								}
							}
						}
					}			
					// The minus list is optional. When it is null, nothing is subtracted.
					if(item.m_pStrTotalMParentName!=null){
						for(int nM=0;nM<item.m_pStrTotalMParentName.length;nM++){
							Item pItem = m_pGlobals.GetItem(item.m_pStrTotalMParentName[nM]);
							if(pItem.m_nValid>0){
								if(pItem.m_nOrder>0){
									if(pItem.m_nType==Item.TYPE_TOTALGAME || pItem.m_nType==Item.TYPE_TOTALGAME_A || pItem.m_nType==Item.TYPE_TOTALGAME_PLUS){
										if((item.m_nType==Item.TYPE_FLAG_C || item.m_nType==Item.TYPE_TOTAL_C) && m_pGlobals.g_nBonusCntType==1){
											ntotalcnt-=(pItem.m_nTotalGameCnt*item.m_nParentMag);
										}else{
											ntotalcnt-=(pItem.m_nPlayGameCnt*item.m_nParentMag);
										}
									}else{
										ntotalcnt-=(pItem.m_nCnt*item.m_nParentMag);
									}
								}
							}
						}
					}			
								
					// The count being measured is the item's own m_nCnt.
					int nCntAll=item.m_nCnt;
			 		if(ntotalcnt>0){
			 			if(nCntAll>0){
			 				// Float division gives the average games per occurrence. Example:
			 				// total 1000 and count 5 give 200.0, shown as "1/" over "200" when
			 				// m_nDigit is 0. The value is stored on the item and feeds the next
			 				// highlight pass.
			 				item.m_nAve=(float)ntotalcnt/(float)nCntAll;
			 				 // m_nDigit picks 0 to 3 decimals. Any other value leaves the new
			 				 // cell's text empty.
			 				 if(item.m_nDigit==0) tv1.setText(String.format("1/\n%.0f",item.m_nAve));
			 				 else if(item.m_nDigit==1) tv1.setText(String.format("1/\n%.1f",item.m_nAve));
			 				 else if(item.m_nDigit==2) tv1.setText(String.format("1/\n%.2f",item.m_nAve));
			 				 else  if(item.m_nDigit==3) tv1.setText(String.format("1/\n%.3f",item.m_nAve));
			 			}else{
			 				//１回も出現していない場合気を付ける必要がある
			 				 if(item.m_nDigit==0) tv1.setText(String.format("0/\n%.0f",(double)ntotalcnt));
			 				 else if(item.m_nDigit==1) tv1.setText(String.format("0/\n%.1f",(double)ntotalcnt));
			 				 else if(item.m_nDigit==2) tv1.setText(String.format("0/\n%.2f",(double)ntotalcnt));
			 				 else  if(item.m_nDigit==3) tv1.setText(String.format("0/\n%.3f",(double)ntotalcnt));
			 			}
				 	}else{
				 		// A total of 0 or less shows the count over 0 instead of dividing.
				 		// Example: count 3 shows "3/" over "0".
				 		tv1.setText(String.format("%d/\n0",nCntAll));
				 	}
			 		//表示順が０以下または無効な場合はダッシュ表示
					  if(item.m_nOrder<=0 || item.m_nValid==0) tv1.setText(String.format("---"));
					 
					 //割合項目は割合文字列をそのまま表示する
					 if(item.m_nType==Item.TYPE_PERCENTAGE) tv1.setText(item.m_pStrPercentage);
					 
			 		// This branch uses text size 14 for the current-rate cell. The four-, three-
			 		// and two-setting branches use 16.
			 		tv1.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
			 		tv1.setTextSize(14);
					tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
					tv1.setBackgroundResource(nFrameID);
		 			addViewID(hll,tv1);
					// This reference is the only way UpdateText finds the cell, so each rebuild
					// must store the newly created view here.
					item.m_pTvAveComp=tv1; //逆引き用にポインターを足しておく
	 				
 					//各設定での確率表示
 					String strPer="";
					// Percentage items get a percent sign after each formatted setting value.
					// Every other type gets no suffix.
					if(item.m_nType==Item.TYPE_PERCENTAGE) strPer="％";
					String strPer1="";
					String strPer2="";
					String strPer3="";
					String strPer4="";
					String strPer5="";
					String strPer6="";
					
					// Positive values are formatted with m_nDigit decimals. Negative values show
					// the word for "unknown", and zero shows dashes. Example: 399.6 with m_nDigit
					// 1 gives "399.6".
					if(item.m_nProb[0]>0){
			 			 if(item.m_nDigit==0) strPer1= String.format("%.0f%s",item.m_nProb[0],strPer);
			 			 if(item.m_nDigit==1) strPer1= String.format("%.1f%s",item.m_nProb[0],strPer);
			 			 if(item.m_nDigit==2) strPer1= String.format("%.2f%s",item.m_nProb[0],strPer);
			 			 if(item.m_nDigit==3) strPer1= String.format("%.3f%s",item.m_nProb[0],strPer);
					}else if(item.m_nProb[0]<0.0){
						strPer1= String.format("不明");
					}else{
						strPer1= String.format("－－－");
					}
					if(item.m_nProb[1]>0){
			 			 if(item.m_nDigit==0) strPer2= String.format("%.0f%s",item.m_nProb[1],strPer);
			 			 if(item.m_nDigit==1) strPer2= String.format("%.1f%s",item.m_nProb[1],strPer);
			 			 if(item.m_nDigit==2) strPer2= String.format("%.2f%s",item.m_nProb[1],strPer);
			 			 if(item.m_nDigit==3) strPer2= String.format("%.3f%s",item.m_nProb[1],strPer);
					}else if(item.m_nProb[1]<0.0){
						strPer2= String.format("不明");
					}else{
						strPer2= String.format("－－－");
					}

					LinearLayout llp;			
					// Each setting column is a vertical layout holding two stacked cells, one per
					// setting.
					llp = new LinearLayout(this); //２行目以降確率段用
					llp.setOrientation(LinearLayout.VERTICAL);
					llp.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.2f));
					llp.setBackgroundResource(nFrameID);
					addViewID(hll,llp);
					
					TextView tvp; ////////////その他の確率表示////////////////////////////////////
					tvp = new TextView(getApplicationContext());
					// Zero height with weight 0.5 splits the column height evenly between the two
					// stacked cells.
					tvp.setLayoutParams(basicLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0, 0.5f));
					tvp.setPadding(0, 0, 0, 0 );
					tvp.setGravity(Gravity.CENTER);
					tvp.setText(strPer1);
					tvp.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
					tvp.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tvp.setTextSize(14);
					// A highlight is drawn only when approximation mode is on (g_nApproxCompare 1)
					// and this setting was marked above. The text turns black to stay readable on
					// the light background.
					if(m_pGlobals.g_nApproxCompare==1 && item.m_pApprox[0]==true){
						tvp.setBackgroundResource(R.drawable.back_light_yellow);
						tvp.setTextColor(Color.parseColor("#000000"));
					}
					addViewID(llp,tvp);

					tvp = new TextView(getApplicationContext()); ////////////その他の確率表示////////////////////////////////////
					tvp.setLayoutParams(basicLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0, 0.5f));
					tvp.setPadding(0, 0, 0, 0 );
					tvp.setGravity(Gravity.CENTER);
					tvp.setText(strPer2);
					tvp.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
					tvp.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tvp.setTextSize(14);
					if(m_pGlobals.g_nApproxCompare==1 && item.m_pApprox[1]==true){
						tvp.setBackgroundResource(R.drawable.back_light_yellow);
						tvp.setTextColor(Color.parseColor("#000000"));
					}
					addViewID(llp,tvp);
					
					if(item.m_nProb[2]>0){
			 			 if(item.m_nDigit==0) strPer3= String.format("%.0f%s",item.m_nProb[2],strPer);
			 			 if(item.m_nDigit==1) strPer3= String.format("%.1f%s",item.m_nProb[2],strPer);
			 			 if(item.m_nDigit==2) strPer3= String.format("%.2f%s",item.m_nProb[2],strPer);
			 			 if(item.m_nDigit==3) strPer3= String.format("%.3f%s",item.m_nProb[2],strPer);
					}else if(item.m_nProb[2]<0.0){
						strPer3= String.format("不明");
					}else{
						strPer3= String.format("－－－");
					}
					if(item.m_nProb[3]>0){
			 			 if(item.m_nDigit==0) strPer4= String.format("%.0f%s",item.m_nProb[3],strPer);
			 			 if(item.m_nDigit==1) strPer4= String.format("%.1f%s",item.m_nProb[3],strPer);
			 			 if(item.m_nDigit==2) strPer4= String.format("%.2f%s",item.m_nProb[3],strPer);
			 			 if(item.m_nDigit==3) strPer4= String.format("%.3f%s",item.m_nProb[3],strPer);
					}else if(item.m_nProb[3]<0){
						strPer4= String.format("不明");
					}else{
						strPer4= String.format("－－－");
					}
					
					llp = new LinearLayout(this); //２行目以降確率段用
					llp.setOrientation(LinearLayout.VERTICAL);
					llp.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.2f));
					llp.setBackgroundResource(nFrameID);
					addViewID(hll,llp);

					tvp = new TextView(getApplicationContext()); ////////////その他の確率表示////////////////////////////////////
					tvp.setLayoutParams(basicLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0, 0.5f));
					tvp.setPadding(0, 0, 0, 0 );
					tvp.setGravity(Gravity.CENTER);
					tvp.setText(strPer3);
					tvp.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
					tvp.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tvp.setTextSize(14);
					if(m_pGlobals.g_nApproxCompare==1 && item.m_pApprox[2]==true){
						tvp.setBackgroundResource(R.drawable.back_light_yellow);
						tvp.setTextColor(Color.parseColor("#000000"));
					}
					addViewID(llp,tvp);

					tvp = new TextView(getApplicationContext()); ////////////その他の確率表示////////////////////////////////////
					tvp.setLayoutParams(basicLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0, 0.5f));
					tvp.setPadding(0, 0, 0, 0 );
					tvp.setGravity(Gravity.CENTER);
					tvp.setText(strPer4);
					tvp.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
					tvp.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tvp.setTextSize(14);
					if(m_pGlobals.g_nApproxCompare==1 && item.m_pApprox[3]==true){
						tvp.setBackgroundResource(R.drawable.back_light_yellow);
						tvp.setTextColor(Color.parseColor("#000000"));
					}
					addViewID(llp,tvp);

					if(item.m_nProb[4]>0){
			 			 if(item.m_nDigit==0) strPer5= String.format("%.0f%s",item.m_nProb[4],strPer);
			 			 if(item.m_nDigit==1) strPer5= String.format("%.1f%s",item.m_nProb[4],strPer);
			 			 if(item.m_nDigit==2) strPer5= String.format("%.2f%s",item.m_nProb[4],strPer);
			 			 if(item.m_nDigit==3) strPer5= String.format("%.3f%s",item.m_nProb[4],strPer);
					}else if(item.m_nProb[4]<0){
						strPer5= String.format("不明");
					}else{
						strPer5= String.format("－－－");
					}
					if(item.m_nProb[5]>0){
			 			 if(item.m_nDigit==0) strPer6= String.format("%.0f%s",item.m_nProb[5],strPer);
			 			 if(item.m_nDigit==1) strPer6= String.format("%.1f%s",item.m_nProb[5],strPer);
			 			 if(item.m_nDigit==2) strPer6= String.format("%.2f%s",item.m_nProb[5],strPer);
			 			 if(item.m_nDigit==3) strPer6= String.format("%.3f%s",item.m_nProb[5],strPer);
					}else if(item.m_nProb[5]<0){
						strPer6= String.format("不明");
					}else{
						strPer6= String.format("－－－");
					}

					llp = new LinearLayout(this); //最後
					llp.setOrientation(LinearLayout.VERTICAL);
					llp.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.2f));
					llp.setBackgroundResource(nFrameID);
					addViewID(hll,llp);
					
					tvp = new TextView(getApplicationContext()); ////////////その他の確率表示////////////////////////////////////
					tvp.setLayoutParams(basicLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0, 0.5f));
					tvp.setPadding(0, 0, 0, 0 );
					tvp.setGravity(Gravity.CENTER);
					tvp.setText(strPer5);
					tvp.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
					tvp.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tvp.setTextSize(14);
					if(m_pGlobals.g_nApproxCompare==1 && item.m_pApprox[4]==true){
						tvp.setBackgroundResource(R.drawable.back_light_yellow);
						tvp.setTextColor(Color.parseColor("#000000"));
					}
					addViewID(llp,tvp);

					tvp = new TextView(getApplicationContext()); ////////////その他の確率表示////////////////////////////////////
					tvp.setLayoutParams(basicLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0, 0.5f));
					tvp.setPadding(0, 0, 0, 0 );
					tvp.setGravity(Gravity.CENTER);
					tvp.setText(strPer6);
					tvp.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
					tvp.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tvp.setTextSize(14);
					if(m_pGlobals.g_nApproxCompare==1 && item.m_pApprox[5]==true){
						tvp.setBackgroundResource(R.drawable.back_light_yellow);
						tvp.setTextColor(Color.parseColor("#000000"));
					}
					addViewID(llp,tvp);

					
					
					// The row is appended after all of its cells, so rows appear in the item
					// list's order.
					scrHll.addView(hll);
		 		}
			}
		}else if(m_pGlobals.g_nSettingNum==4){
			hll = new LinearLayout(getApplicationContext()); //ヘッダ行
			hll.setLayoutParams(hllp);

			tv1 = new TextView(getApplicationContext()); //名称
			tv1.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
			tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.18f));
			tv1.setPadding(0, 0, 0, 0 );
			tv1.setGravity(Gravity.CENTER);
			tv1.setText("");
			tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			tv1.setTextColor(Color.parseColor("#FFFFFF"));
			tv1.setTextSize(16);
			addViewID(hll,tv1);
			tv1 = new TextView(getApplicationContext()); 
			tv1.setBackgroundColor(Color.parseColor("#000000"));
			tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.22f));
			tv1.setPadding(0, 0, 0, 0 );
			tv1.setGravity(Gravity.CENTER);
			tv1.setText("現在");
			tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			tv1.setTextColor(Color.parseColor("#FFFFFF"));
			tv1.setTextSize(16);
			tv1.setBackgroundResource(R.drawable.frame_gray);
			addViewID(hll,tv1);
			tv1 = new TextView(getApplicationContext()); //設定１
			tv1.setBackgroundColor(Color.parseColor("#000000"));
			tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.15f));
			tv1.setPadding(0, 0, 0, 0 );
			tv1.setGravity(Gravity.CENTER);
			// The label sits above the rate on two lines. Size 10 text keeps it within the
			// narrower 0.15 column.
			String strTmp= String.format("1\n(%5.1f％)",Globals.g_nRate[0]);
			if(m_pGlobals.m_nHasSPSettingName==true) strTmp= String.format("%s\n(%5.1f％)",m_pGlobals.m_strSPSettingName[0],Globals.g_nRate[0]);
			tv1.setText(strTmp);
			tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			tv1.setTextColor(Color.parseColor("#FFFFFF"));
			tv1.setTextSize(10.0f);
			tv1.setBackgroundResource(R.drawable.frame_gray);
			addViewID(hll,tv1);

			tv1 = new TextView(getApplicationContext()); //設定２
			tv1.setBackgroundColor(Color.parseColor("#000000"));
			tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.15f));
			tv1.setPadding(0, 0, 0, 0 );
			tv1.setGravity(Gravity.CENTER);
			strTmp= String.format("2\n(%5.1f％)",Globals.g_nRate[1]);
			if(m_pGlobals.m_nHasSPSettingName==true) strTmp= String.format("%s\n(%5.1f％)",m_pGlobals.m_strSPSettingName[1],Globals.g_nRate[1]);
			tv1.setText(strTmp);
			tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			tv1.setTextColor(Color.parseColor("#FFFFFF"));
			tv1.setTextSize(10.0f);
			tv1.setBackgroundResource(R.drawable.frame_gray);
			addViewID(hll,tv1);
			tv1 = new TextView(getApplicationContext()); //設定３
			tv1.setBackgroundColor(Color.parseColor("#000000"));
			tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.15f));
			tv1.setPadding(0, 0, 0, 0 );
			tv1.setGravity(Gravity.CENTER);
			// Matching this one spec code relabels the third and fourth columns 3 and 4 instead of
			// 5 and 6. compareTo needs g_strSpecCode to be non-null. The rate indexes 2 and 3 stay
			// the same either way.
			if(m_pGlobals.g_strSpecCode.compareTo("TarotEmperor")==0){
				strTmp= String.format("3\n(%5.1f％)",Globals.g_nRate[2]);
			}else{
				strTmp= String.format("5\n(%5.1f％)",Globals.g_nRate[2]);
			}
			if(m_pGlobals.m_nHasSPSettingName==true) strTmp= String.format("%s\n(%5.1f％)",m_pGlobals.m_strSPSettingName[2],Globals.g_nRate[2]);
			tv1.setText(strTmp);
			tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			tv1.setTextColor(Color.parseColor("#FFFFFF"));
			tv1.setTextSize(10.0f);
			tv1.setBackgroundResource(R.drawable.frame_gray);
			addViewID(hll,tv1);
			tv1 = new TextView(getApplicationContext()); //設定４
			tv1.setBackgroundColor(Color.parseColor("#000000"));
			tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.15f));
			tv1.setPadding(0, 0, 0, 0 );
			tv1.setGravity(Gravity.CENTER);
			if(m_pGlobals.g_strSpecCode.compareTo("TarotEmperor")==0){
				strTmp= String.format("4\n(%5.1f％)",Globals.g_nRate[3]);
			}else{
				strTmp= String.format("6\n(%5.1f％)",Globals.g_nRate[3]);
			}
			// Special names, when present, replace the numeric label and keep the same rate.
			if(m_pGlobals.m_nHasSPSettingName==true){
				strTmp= String.format("%s\n(%5.1f％)",m_pGlobals.m_strSPSettingName[3],Globals.g_nRate[3]);
			}
			tv1.setText(strTmp);
			tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			tv1.setTextColor(Color.parseColor("#FFFFFF"));
			tv1.setTextSize(10.0f);
			tv1.setBackgroundResource(R.drawable.frame_gray);
			addViewID(hll,tv1);

			scrHll.addView(hll);

			// Same row filter as the six-setting branch.
			for(int i=0;i<nmax;i++){
				Item item=m_pGlobals.m_pListItems.get(i);
	 			int nObjectsOnOff=0; //判別対象項目の画面上での表示有無(０以外だと表示有効
				if((item.m_nType==Item.TYPE_FLAG) || (item.m_nType==Item.TYPE_FLAG_B) || (item.m_nType==Item.TYPE_FLAG_C) || (item.m_nType==Item.TYPE_TOTAL) || (item.m_nType==Item.TYPE_TOTAL_B) || (item.m_nType==Item.TYPE_TOTAL_C) || (item.m_nType==Item.TYPE_PERCENTAGE)){
		 			nObjectsOnOff=1;
		 		}
		 		if(item.m_nValid==0) nObjectsOnOff=0; //項目が無効なら表示しない
		 		if(item.m_nOrder<=0) nObjectsOnOff=0; //項目の表示順が０なら表示しない

		 		if(nObjectsOnOff>0){
					hll = new LinearLayout(getApplicationContext()); 
					hll.setLayoutParams(hllp);
			 		double sbase=item.m_nProb[0];
			 		double nSettingRate=0.0;
			 		double nNowAveInv = 0.0; //現在出現率の逆数、これが確率の逆数に類似する設定を推奨とする
			 		if(item.m_nAve>0){
			 			nNowAveInv=1.0/item.m_nAve;
			 		}
			 		bIsSame=true; //全て同じ場合は推奨なし
			 		// Declared inside the loop, so each row starts fresh at 1.0 with index 0,
			 		// giving the same tie and fallback rules as the six-setting branch.
			 		double nComMinError=1.0;
			 		int nComPareOpt2=0;
			 		// Same closest-setting search as the six-setting branch, over four settings.
			 		for(int n=0;n<m_pGlobals.g_nSettingNum;n++){
			 			double diff;
			 			if(item.m_nType!=Item.TYPE_PERCENTAGE){
			 				if(sbase!=item.m_nProb[n]) bIsSame=false;
			 				if(item.m_nProb[n]==0){
			 					nSettingRate=0.0;
			 				}else{
			 					nSettingRate=1.0/item.m_nProb[n];
			 				}
			 			}else{
			 				if(sbase!=item.m_nProb[n]) bIsSame=false;
			 				if((100.0/item.m_nProb[n])==0){
			 					nSettingRate=0.0;
			 				}else{
			 					nSettingRate=1.0/(100.0/item.m_nProb[n]);
			 				}
			 			}
			 			diff = Math.abs(nNowAveInv-nSettingRate);
			 			if(nComMinError>diff){
			 				nComMinError=diff;
			 				nComPareOpt2=n;
			 			}
			 		}
			 		//全部同じ場合は全てFALSE、それ以外は最も近い値と同じ値を表示対象とする
			 		if(bIsSame==false){
				 		for(int n=0;n<m_pGlobals.g_nSettingNum;n++){
				 			item.m_pApprox[n]=false;
				 		}
				 		// Same marking rule: the chosen setting and every setting with an equal
				 		// value.
				 		for(int n=0;n<m_pGlobals.g_nSettingNum;n++){
				 			if(n==nComPareOpt2){
					 			item.m_pApprox[n]=true;
				 			}else if(item.m_nProb[nComPareOpt2]==item.m_nProb[n]){
					 			item.m_pApprox[n]=true;
				 			}
				 		}
			 		}else{
				 		for(int n=0;n<m_pGlobals.g_nSettingNum;n++){
				 			item.m_pApprox[n]=false;
				 		}				 			
			 		}
			 		
					// Frame drawable chosen from m_nBGColor for the cells of this row.
					int nFrameID=0;
			 		if(item.m_nBGColor==Item.COLOR_GRAY) nFrameID=R.drawable.frame_gray;
			 		if(item.m_nBGColor==Item.COLOR_RED) nFrameID=R.drawable.frame_red;
			 		if(item.m_nBGColor==Item.COLOR_BLUE) nFrameID=R.drawable.frame_blue;
			 		if(item.m_nBGColor==Item.COLOR_YELLOW) nFrameID=R.drawable.frame_yellow;
			 		if(item.m_nBGColor==Item.COLOR_GREEN) nFrameID=R.drawable.frame_green;
			 		if(item.m_nBGColor==Item.COLOR_BLACK) nFrameID=R.drawable.frame_black;
					tv1 = new TextView(getApplicationContext()); 
					tv1.setBackgroundColor(Color.parseColor(Item.BGColorCode[item.m_nBGColor]));
					tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.18f));
					tv1.setPadding(0, 0, 0, 0 );
					tv1.setGravity(Gravity.CENTER);
					tv1.setText(m_pGlobals.GenName(item.m_pStrNameComp));
					tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
					tv1.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tv1.setTextSize(16);
					tv1.setBackgroundResource(nFrameID);
					addViewID(hll,tv1);
					
					tv1 = new TextView(getApplicationContext());
					tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.22f));
					tv1.setPadding(0, 0, 0, 0 );
					tv1.setGravity(Gravity.CENTER);
					// Same parent-based total as the six-setting branch, with one difference in
					// the minus list noted below.
					int ntotalcnt=0;
					for(int j=0;j<item.m_pStrTotalParentName.length;j++){
						Item pItem = m_pGlobals.GetItem(item.m_pStrTotalParentName[j]);
						if(pItem.m_nValid>0){
							if(pItem.m_nOrder>0){
								if(pItem.m_nType==Item.TYPE_TOTALGAME || pItem.m_nType==Item.TYPE_TOTALGAME_A || pItem.m_nType==Item.TYPE_TOTALGAME_PLUS){
									if((item.m_nType==Item.TYPE_FLAG_C || item.m_nType==Item.TYPE_TOTAL_C) && m_pGlobals.g_nBonusCntType==1){
										ntotalcnt+=(pItem.m_nTotalGameCnt*item.m_nParentMag);
									}else{
										ntotalcnt+=(pItem.m_nPlayGameCnt*item.m_nParentMag);
									}
								}else{
									ntotalcnt+=(pItem.m_nCnt*item.m_nParentMag);
								}
							}
						}
					}			
					if(item.m_pStrTotalMParentName!=null){
						for(int nM=0;nM<item.m_pStrTotalMParentName.length;nM++){
							Item pItem = m_pGlobals.GetItem(item.m_pStrTotalMParentName[nM]);
							if(pItem.m_nValid>0){
								if(pItem.m_nOrder>0){
									// In this branch a subtracted parent of type TYPE_FLAG_C, when
									// g_nBonusCntType is 1, is also treated as a game-count
									// parent. It then subtracts its m_nTotalGameCnt or
									// m_nPlayGameCnt instead of its m_nCnt.
									if(pItem.m_nType==Item.TYPE_TOTALGAME || pItem.m_nType==Item.TYPE_TOTALGAME_A || pItem.m_nType==Item.TYPE_TOTALGAME_PLUS || (pItem.m_nType==Item.TYPE_FLAG_C && m_pGlobals.g_nBonusCntType==1)){
										if((item.m_nType==Item.TYPE_FLAG_C || item.m_nType==Item.TYPE_TOTAL_C) && m_pGlobals.g_nBonusCntType==1){
											ntotalcnt-=(pItem.m_nTotalGameCnt*item.m_nParentMag);
										}else{
											ntotalcnt-=(pItem.m_nPlayGameCnt*item.m_nParentMag);
										}
									}else{
										ntotalcnt-=(pItem.m_nCnt*item.m_nParentMag);
									}
								}
							}
						}
					}	
					// Text written from this count is replaced right away by UpdateText, which
					// divides a TYPE_FLAG_C item by m_nPlayGameCnt when g_nBonusCntType is 2.
					int nCntAll=item.m_nCnt;
					
					
			 		if(ntotalcnt>0){
			 			if(nCntAll>0){
			 				// Stored on the item, so the next build's highlight for this row uses
			 				// it.
			 				item.m_nAve=(float)ntotalcnt/(float)nCntAll;
			 				 if(item.m_nDigit==0) tv1.setText(String.format("1/\n%.0f",item.m_nAve));
			 				 else if(item.m_nDigit==1) tv1.setText(String.format("1/\n%.1f",item.m_nAve));
			 				 else if(item.m_nDigit==2) tv1.setText(String.format("1/\n%.2f",item.m_nAve));
			 				 else  if(item.m_nDigit==3) tv1.setText(String.format("1/\n%.3f",item.m_nAve));
			 			}else{
			 				//１回も出現していない場合気を付ける必要がある
			 				 if(item.m_nDigit==0) tv1.setText(String.format("0/\n%.0f",(double)ntotalcnt));
			 				 else if(item.m_nDigit==1) tv1.setText(String.format("0/\n%.1f",(double)ntotalcnt));
			 				 else if(item.m_nDigit==2) tv1.setText(String.format("0/\n%.2f",(double)ntotalcnt));
			 				 else  if(item.m_nDigit==3) tv1.setText(String.format("0/\n%.3f",(double)ntotalcnt));
			 			}
				 	}else{
				 		tv1.setText(String.format("%d/\n0",nCntAll));
				 	}
			 		//表示順が０以下または無効な場合はダッシュ表示
					  if(item.m_nOrder<=0 || item.m_nValid==0) tv1.setText(String.format("---"));
					 
					 //割合項目は割合文字列をそのまま表示する
					 if(item.m_nType==Item.TYPE_PERCENTAGE) tv1.setText(item.m_pStrPercentage);
					 
			 		tv1.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			 		tv1.setTextSize(16);
					tv1.setBackgroundResource(nFrameID);
		 			addViewID(hll,tv1);
		 			// This branch's current-rate cells use text size 16.
		 			item.m_pTvAveComp=tv1; //逆引き用にポインターを足しておく
	 				
 					//各設定での確率表示
 					String strPer="";
					if(item.m_nType==Item.TYPE_PERCENTAGE) strPer="％";
					String strPer1="";
					String strPer2="";
					
					if(item.m_nProb[0]>0){
			 			 if(item.m_nDigit==0) strPer1= String.format("%.0f%s",item.m_nProb[0],strPer);
			 			 if(item.m_nDigit==1) strPer1= String.format("%.1f%s",item.m_nProb[0],strPer);
			 			 if(item.m_nDigit==2) strPer1= String.format("%.2f%s",item.m_nProb[0],strPer);
			 			 if(item.m_nDigit==3) strPer1= String.format("%.3f%s",item.m_nProb[0],strPer);
					}else if(item.m_nProb[0]<0.0){
						strPer1= String.format("不明");
					}else{
						strPer1= String.format("－－－");
					}
					if(item.m_nProb[1]>0){
			 			 if(item.m_nDigit==0) strPer2= String.format("%.0f%s",item.m_nProb[1],strPer);
			 			 if(item.m_nDigit==1) strPer2= String.format("%.1f%s",item.m_nProb[1],strPer);
			 			 if(item.m_nDigit==2) strPer2= String.format("%.2f%s",item.m_nProb[1],strPer);
			 			 if(item.m_nDigit==3) strPer2= String.format("%.3f%s",item.m_nProb[1],strPer);
					}else if(item.m_nProb[1]<0.0){
						strPer2= String.format("不明");
					}else{
						strPer2= String.format("－－－");
					}

					LinearLayout llp1;			
					// Each of the four columns is a vertical layout holding one cell that fills it
					// (weight 1.0).
					llp1 = new LinearLayout(this); //２行目以降確率段用
					llp1.setOrientation(LinearLayout.VERTICAL);
					llp1.setBackgroundResource(nFrameID);
					llp1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.15f));
					addViewID(hll,llp1);
					
					
					TextView tvp1; ////////////その他の確率表示////////////////////////////////////
					tvp1 = new TextView(getApplicationContext());
					tvp1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0, 1.0f));
					tvp1.setPadding(0, 0, 0, 0 );
					tvp1.setGravity(Gravity.CENTER);
					tvp1.setText(strPer1);
					// Values of 10000 or more are shown as a truncated integer without decimals or
					// percent sign, so they fit the 0.15 column. Example: 12345.6 shows "12345".
					if(item.m_nProb[0]>=10000){
						tvp1.setText(String.format("%d", (int)item.m_nProb[0]));
					}
					tvp1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
					tvp1.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tvp1.setTextSize(14);
					if(m_pGlobals.g_nApproxCompare==1 && item.m_pApprox[0]==true){
						tvp1.setBackgroundResource(R.drawable.back_light_yellow);
						tvp1.setTextColor(Color.parseColor("#000000"));
					}
					addViewID(llp1,tvp1);

					////////////その他の確率表示////////////////////////////////////
					if(item.m_nProb[1]>0){
			 			 if(item.m_nDigit==0) strPer2= String.format("%.0f%s",item.m_nProb[1],strPer);
			 			 if(item.m_nDigit==1) strPer2= String.format("%.1f%s",item.m_nProb[1],strPer);
			 			 if(item.m_nDigit==2) strPer2= String.format("%.2f%s",item.m_nProb[1],strPer);
			 			 if(item.m_nDigit==3) strPer2= String.format("%.3f%s",item.m_nProb[1],strPer);
					}else if(item.m_nProb[1]<0.0){
						strPer2= String.format("不明");
					}else{
						strPer2= String.format("－－－");
					}
					llp1 = new LinearLayout(this); 
					llp1.setOrientation(LinearLayout.VERTICAL);
					llp1.setBackgroundResource(nFrameID);
					llp1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.15f));
					addViewID(hll,llp1);

					tvp1 = new TextView(getApplicationContext());
					tvp1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0, 1.0f));
					tvp1.setPadding(0, 0, 0, 0 );
					tvp1.setGravity(Gravity.CENTER);
					tvp1.setText(strPer2);
					if(item.m_nProb[1]>=10000){
						tvp1.setText(String.format("%d", (int)item.m_nProb[1]));
					}
					tvp1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
					tvp1.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tvp1.setTextSize(14);
					// Highlight rule as in the other branches, here for the second setting.
					if(m_pGlobals.g_nApproxCompare==1 && item.m_pApprox[1]==true){
						tvp1.setBackgroundResource(R.drawable.back_light_yellow);
						tvp1.setTextColor(Color.parseColor("#000000"));
					}
					addViewID(llp1,tvp1);

					//各設定での確率表示
					if(item.m_nType==Item.TYPE_PERCENTAGE) strPer="％";
					else strPer="";
					// strPer1 and strPer2 are reused for the third and fourth settings once the
					// first two cells have been added.
					if(item.m_nProb[2]>0){
			 			 if(item.m_nDigit==0) strPer1= String.format("%.0f%s",item.m_nProb[2],strPer);
			 			 if(item.m_nDigit==1) strPer1= String.format("%.1f%s",item.m_nProb[2],strPer);
			 			 if(item.m_nDigit==2) strPer1= String.format("%.2f%s",item.m_nProb[2],strPer);
			 			 if(item.m_nDigit==3) strPer1= String.format("%.3f%s",item.m_nProb[2],strPer);
					}else if(item.m_nProb[2]<0.0){
						strPer1= String.format("不明");
					}else{
						strPer1= String.format("－－－");
					}
					// The third column's cell is formatted before the fourth value is computed,
					// but it is only added after both strings are ready.
					llp1 = new LinearLayout(this); //２行目以降確率段用
					llp1.setOrientation(LinearLayout.VERTICAL);
					llp1.setBackgroundResource(nFrameID);
					llp1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.15f));
					addViewID(hll,llp1);
						
					if(item.m_nProb[3]>0){
			 			 if(item.m_nDigit==0) strPer2= String.format("%.0f%s",item.m_nProb[3],strPer);
			 			 if(item.m_nDigit==1) strPer2= String.format("%.1f%s",item.m_nProb[3],strPer);
			 			 if(item.m_nDigit==2) strPer2= String.format("%.2f%s",item.m_nProb[3],strPer);
			 			 if(item.m_nDigit==3) strPer2= String.format("%.3f%s",item.m_nProb[3],strPer);
					}else if(item.m_nProb[3]<0.0){
						strPer2= String.format("不明");
					}else{
						strPer2= String.format("－－－");
					}

					////////////その他の確率表示////////////////////////////////////
					tvp1 = new TextView(getApplicationContext());
					tvp1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0, 1.0f));
					tvp1.setPadding(0, 0, 0, 0 );
					tvp1.setGravity(Gravity.CENTER);
					tvp1.setText(strPer1);
					// Same 10000 cutoff for the third setting.
					if(item.m_nProb[2]>=10000){
						tvp1.setText(String.format("%d", (int)item.m_nProb[2]));
					}
					tvp1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
					tvp1.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tvp1.setTextSize(14);
					if(m_pGlobals.g_nApproxCompare==1 && item.m_pApprox[2]==true){
						tvp1.setBackgroundResource(R.drawable.back_light_yellow);
						tvp1.setTextColor(Color.parseColor("#000000"));
					}
					addViewID(llp1,tvp1);

					llp1 = new LinearLayout(this); 
					llp1.setOrientation(LinearLayout.VERTICAL);
					llp1.setBackgroundResource(nFrameID);
					llp1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.15f));
					addViewID(hll,llp1);

					tvp1 = new TextView(getApplicationContext());
					tvp1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0, 1.0f));
					tvp1.setPadding(0, 0, 0, 0 );
					tvp1.setGravity(Gravity.CENTER);
					tvp1.setText(strPer2);
					// Same 10000 cutoff for the fourth setting.
					if(item.m_nProb[3]>=10000){
						tvp1.setText(String.format("%d", (int)item.m_nProb[3]));
					}
					tvp1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
					tvp1.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tvp1.setTextSize(14);
					if(m_pGlobals.g_nApproxCompare==1 && item.m_pApprox[3]==true){
						tvp1.setBackgroundResource(R.drawable.back_light_yellow);
						tvp1.setTextColor(Color.parseColor("#000000"));
					}
					addViewID(llp1,tvp1);

		 			// Row appended once all four setting columns are in place.
		 			scrHll.addView(hll);
		 		}
			}
		}else if(m_pGlobals.g_nSettingNum==3){
			hll = new LinearLayout(getApplicationContext()); //ヘッダ行
			hll.setLayoutParams(hllp);

			tv1 = new TextView(getApplicationContext()); //名称
			tv1.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
			tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.18f));
			tv1.setPadding(0, 0, 0, 0 );
			tv1.setGravity(Gravity.CENTER);
			tv1.setText("");
			tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			tv1.setTextColor(Color.parseColor("#FFFFFF"));
			tv1.setTextSize(16);
			addViewID(hll,tv1);
			tv1 = new TextView(getApplicationContext()); 
			tv1.setBackgroundColor(Color.parseColor("#000000"));
			tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.22f));
			tv1.setPadding(0, 0, 0, 0 );
			tv1.setGravity(Gravity.CENTER);
			tv1.setText("現在");
			tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			tv1.setTextColor(Color.parseColor("#FFFFFF"));
			tv1.setTextSize(16);
			tv1.setBackgroundResource(R.drawable.frame_gray);
			addViewID(hll,tv1);
			tv1 = new TextView(getApplicationContext()); //設定１
			tv1.setBackgroundColor(Color.parseColor("#000000"));
			tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.2f));
			tv1.setPadding(0, 0, 0, 0 );
			tv1.setGravity(Gravity.CENTER);
			String strTmp="";
			// When special names are on, the m_strSPSettingName array needs at least three entries
			// for this header.
			if(m_pGlobals.m_nHasSPSettingName==true){
				strTmp= String.format("%s(%5.1f％)",m_pGlobals.m_strSPSettingName[0],Globals.g_nRate[0]);
			}else{
				strTmp= String.format("1(%5.1f％)",Globals.g_nRate[0]);
			}
			tv1.setText(strTmp);
			tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			tv1.setTextColor(Color.parseColor("#FFFFFF"));
			tv1.setTextSize(12.0f);
			tv1.setBackgroundResource(R.drawable.frame_gray);
			addViewID(hll,tv1);
			tv1 = new TextView(getApplicationContext()); //設定２
			tv1.setBackgroundColor(Color.parseColor("#000000"));
			tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.2f));
			tv1.setPadding(0, 0, 0, 0 );
			tv1.setGravity(Gravity.CENTER);
			if(m_pGlobals.m_nHasSPSettingName==true){
				strTmp= String.format("%s(%5.1f％)",m_pGlobals.m_strSPSettingName[1],Globals.g_nRate[1]);
			}else{
				strTmp= String.format("4(%5.1f％)",Globals.g_nRate[1]);
			}
			tv1.setText(strTmp);
			tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			tv1.setTextColor(Color.parseColor("#FFFFFF"));
			tv1.setTextSize(12.0f);
			tv1.setBackgroundResource(R.drawable.frame_gray);
			addViewID(hll,tv1);
			tv1 = new TextView(getApplicationContext()); //設定３
			tv1.setBackgroundColor(Color.parseColor("#000000"));
			tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.2f));
			tv1.setPadding(0, 0, 0, 0 );
			tv1.setGravity(Gravity.CENTER);
			if(m_pGlobals.m_nHasSPSettingName==true){
				strTmp= String.format("%s(%5.1f％)",m_pGlobals.m_strSPSettingName[2],Globals.g_nRate[2]);
			}else{
				strTmp= String.format("6(%5.1f％)",Globals.g_nRate[2]);
			}
			tv1.setText(strTmp);
			tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			tv1.setTextColor(Color.parseColor("#FFFFFF"));
			tv1.setTextSize(12.0f);
			tv1.setBackgroundResource(R.drawable.frame_gray);
			addViewID(hll,tv1);
			
			scrHll.addView(hll);
	
			// Same row filter, closeness search and marking as the other branches, over three
			// settings.
			for(int i=0;i<nmax;i++){
				Item item=m_pGlobals.m_pListItems.get(i);
	 			int nObjectsOnOff=0; //判別対象項目の画面上での表示有無(０以外だと表示有効
				if((item.m_nType==Item.TYPE_FLAG) || (item.m_nType==Item.TYPE_FLAG_B) || (item.m_nType==Item.TYPE_FLAG_C) || (item.m_nType==Item.TYPE_TOTAL) || (item.m_nType==Item.TYPE_TOTAL_B) || (item.m_nType==Item.TYPE_TOTAL_C) || (item.m_nType==Item.TYPE_PERCENTAGE)){
		 			nObjectsOnOff=1;
		 		}
		 		if(item.m_nValid==0) nObjectsOnOff=0; //項目が無効なら表示しない
		 		if(item.m_nOrder<=0) nObjectsOnOff=0; //項目の表示順が０なら表示しない

		 		if(nObjectsOnOff>0){
					hll = new LinearLayout(getApplicationContext()); 
					hll.setLayoutParams(hllp);
			 		double sbase=item.m_nProb[0];
			 		double nSettingRate=0.0;
			 		double nNowAveInv = 0.0; //現在出現率の逆数、これが確率の逆数に類似する設定を推奨とする
			 		if(item.m_nAve>0){
			 			nNowAveInv=1.0/item.m_nAve;
			 		}
			 		bIsSame=true; //全て同じ場合は推奨なし
			 		double nComMinError=1.0;
			 		int nComPareOpt2=0;
			 		// Closeness search over settings 0 to 2. Ties keep the lower index, and a row
			 		// whose differences are all 1 or more keeps index 0.
			 		for(int n=0;n<m_pGlobals.g_nSettingNum;n++){
			 			double diff;
			 			if(item.m_nType!=Item.TYPE_PERCENTAGE){
			 				if(sbase!=item.m_nProb[n]) bIsSame=false;
			 				if(item.m_nProb[n]==0){
			 					nSettingRate=0.0;
			 				}else{
			 					nSettingRate=1.0/item.m_nProb[n];
			 				}
			 			}else{
			 				if(sbase!=item.m_nProb[n]) bIsSame=false;
			 				if((100.0/item.m_nProb[n])==0){
			 					nSettingRate=0.0;
			 				}else{
			 					nSettingRate=1.0/(100.0/item.m_nProb[n]);
			 				}
			 			}
			 			diff = Math.abs(nNowAveInv-nSettingRate);
			 			if(nComMinError>diff){
			 				nComMinError=diff;
			 				nComPareOpt2=n;
			 			}
			 		}
			 		//全部同じ場合は全てFALSE、それ以外は最も近い値と同じ値を表示対象とする
			 		if(bIsSame==false){
				 		for(int n=0;n<m_pGlobals.g_nSettingNum;n++){
				 			item.m_pApprox[n]=false;
				 		}
				 		for(int n=0;n<m_pGlobals.g_nSettingNum;n++){
				 			if(n==nComPareOpt2){
					 			item.m_pApprox[n]=true;
				 			}else if(item.m_nProb[nComPareOpt2]==item.m_nProb[n]){
					 			item.m_pApprox[n]=true;
				 			}
				 		}
			 		}else{
				 		for(int n=0;n<m_pGlobals.g_nSettingNum;n++){
				 			item.m_pApprox[n]=false;
				 		}				 			
			 		}
					int nFrameID=0;
			 		if(item.m_nBGColor==Item.COLOR_GRAY) nFrameID=R.drawable.frame_gray;
			 		if(item.m_nBGColor==Item.COLOR_RED) nFrameID=R.drawable.frame_red;
			 		if(item.m_nBGColor==Item.COLOR_BLUE) nFrameID=R.drawable.frame_blue;
			 		if(item.m_nBGColor==Item.COLOR_YELLOW) nFrameID=R.drawable.frame_yellow;
			 		if(item.m_nBGColor==Item.COLOR_GREEN) nFrameID=R.drawable.frame_green;
			 		if(item.m_nBGColor==Item.COLOR_BLACK) nFrameID=R.drawable.frame_black;
			 		if(item.m_nBGColor==Item.COLOR_PURPLE) nFrameID=R.drawable.frame_purple;
			 		
					tv1 = new TextView(getApplicationContext()); 
					tv1.setBackgroundColor(Color.parseColor(Item.BGColorCode[item.m_nBGColor]));
					tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.18f));
					tv1.setPadding(0, 0, 0, 0 );
					tv1.setGravity(Gravity.CENTER);
					tv1.setText(m_pGlobals.GenName(item.m_pStrNameComp));
					tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
					tv1.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tv1.setTextSize(16);
					tv1.setBackgroundResource(nFrameID);
					addViewID(hll,tv1);
					
					tv1 = new TextView(getApplicationContext());
					tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.22f));
					tv1.setPadding(0, 0, 0, 0 );
					tv1.setGravity(Gravity.CENTER);
					// Same parent-based total as the six-setting branch.
					int ntotalcnt=0;
					for(int j=0;j<item.m_pStrTotalParentName.length;j++){
						Item pItem = m_pGlobals.GetItem(item.m_pStrTotalParentName[j]);
						if(pItem.m_nValid>0){
							if(pItem.m_nOrder>0){
								if(pItem.m_nType==Item.TYPE_TOTALGAME || pItem.m_nType==Item.TYPE_TOTALGAME_A || pItem.m_nType==Item.TYPE_TOTALGAME_PLUS){
									if((item.m_nType==Item.TYPE_FLAG_C || item.m_nType==Item.TYPE_TOTAL_C) && m_pGlobals.g_nBonusCntType==1){
										ntotalcnt+=(pItem.m_nTotalGameCnt*item.m_nParentMag);
									}else{
										ntotalcnt+=(pItem.m_nPlayGameCnt*item.m_nParentMag);
									}
								}else{
									ntotalcnt+=(pItem.m_nCnt*item.m_nParentMag);
								}
							}
						}
					}			
					if(item.m_pStrTotalMParentName!=null){
						for(int nM=0;nM<item.m_pStrTotalMParentName.length;nM++){
							Item pItem = m_pGlobals.GetItem(item.m_pStrTotalMParentName[nM]);
							if(pItem.m_nValid>0){
								if(pItem.m_nOrder>0){
									if(pItem.m_nType==Item.TYPE_TOTALGAME || pItem.m_nType==Item.TYPE_TOTALGAME_A || pItem.m_nType==Item.TYPE_TOTALGAME_PLUS){
										if((item.m_nType==Item.TYPE_FLAG_C || item.m_nType==Item.TYPE_TOTAL_C) && m_pGlobals.g_nBonusCntType==1){
											ntotalcnt-=(pItem.m_nTotalGameCnt*item.m_nParentMag);
										}else{
											ntotalcnt-=(pItem.m_nPlayGameCnt*item.m_nParentMag);
										}
									}else{
										ntotalcnt-=(pItem.m_nCnt*item.m_nParentMag);
									}
								}
							}
						}
					}	
					int nCntAll=item.m_nCnt;
					// With g_nBonusCntType 2, a TYPE_FLAG_C item is divided by its own
					// m_nPlayGameCnt rather than m_nCnt. Example: total 900 and m_nPlayGameCnt 30
					// give 1/30.0.
					if(item.m_nType==Item.TYPE_FLAG_C && m_pGlobals.g_nBonusCntType==2){
						nCntAll=item.m_nPlayGameCnt;
					}
			 		if(ntotalcnt>0){
			 			if(nCntAll>0){
			 				item.m_nAve=(float)ntotalcnt/(float)nCntAll;
			 				 if(item.m_nDigit==0) tv1.setText(String.format("1/\n%.0f",item.m_nAve));
			 				 else if(item.m_nDigit==1) tv1.setText(String.format("1/\n%.1f",item.m_nAve));
			 				 else if(item.m_nDigit==2) tv1.setText(String.format("1/\n%.2f",item.m_nAve));
			 				 else  if(item.m_nDigit==3) tv1.setText(String.format("1/\n%.3f",item.m_nAve));
			 			}else{
			 				//１回も出現していない場合気を付ける必要がある
			 				 if(item.m_nDigit==0) tv1.setText(String.format("0/\n%.0f",(double)ntotalcnt));
			 				 else if(item.m_nDigit==1) tv1.setText(String.format("0/\n%.1f",(double)ntotalcnt));
			 				 else if(item.m_nDigit==2) tv1.setText(String.format("0/\n%.2f",(double)ntotalcnt));
			 				 else  if(item.m_nDigit==3) tv1.setText(String.format("0/\n%.3f",(double)ntotalcnt));
			 			}
				 	}else{
				 		tv1.setText(String.format("%d/\n0",nCntAll));
				 	}
			 		//表示順が０以下または無効な場合はダッシュ表示
					  if(item.m_nOrder<=0 || item.m_nValid==0) tv1.setText(String.format("---"));
					 
					 //割合項目は割合文字列をそのまま表示する
					 if(item.m_nType==Item.TYPE_PERCENTAGE) tv1.setText(item.m_pStrPercentage);
					 
			 		tv1.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			 		tv1.setTextSize(16);
					tv1.setBackgroundResource(nFrameID);
		 			addViewID(hll,tv1);
		 			// Reference kept for UpdateText, as in the other branches.
		 			item.m_pTvAveComp=tv1; //逆引き用にポインターを足しておく
	 				
 					//各設定での確率表示
 					String strPer="";
					if(item.m_nType==Item.TYPE_PERCENTAGE) strPer="％";
					String strPer1="";
					String strPer2="";
					
					if(item.m_nProb[0]>0){
			 			 if(item.m_nDigit==0) strPer1= String.format("%.0f%s",item.m_nProb[0],strPer);
			 			 if(item.m_nDigit==1) strPer1= String.format("%.1f%s",item.m_nProb[0],strPer);
			 			 if(item.m_nDigit==2) strPer1= String.format("%.2f%s",item.m_nProb[0],strPer);
			 			 if(item.m_nDigit==3) strPer1= String.format("%.3f%s",item.m_nProb[0],strPer);
					}else if(item.m_nProb[0]<0.0){
						strPer1= String.format("不明");
					}else{
						strPer1= String.format("－－－");
					}
					if(item.m_nProb[1]>0){
			 			 if(item.m_nDigit==0) strPer2= String.format("%.0f%s",item.m_nProb[1],strPer);
			 			 if(item.m_nDigit==1) strPer2= String.format("%.1f%s",item.m_nProb[1],strPer);
			 			 if(item.m_nDigit==2) strPer2= String.format("%.2f%s",item.m_nProb[1],strPer);
			 			 if(item.m_nDigit==3) strPer2= String.format("%.3f%s",item.m_nProb[1],strPer);
					}else if(item.m_nProb[1]<0.0){
						strPer2= String.format("不明");
					}else{
						strPer2= String.format("－－－");
					}

					LinearLayout llp1;			
					// One full-height cell per 0.2 column.
					llp1 = new LinearLayout(this); //２行目以降確率段用
					llp1.setOrientation(LinearLayout.VERTICAL);
					llp1.setBackgroundResource(nFrameID);
					llp1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.2f));
					addViewID(hll,llp1);
					
					
					TextView tvp; ////////////その他の確率表示////////////////////////////////////
					tvp = new TextView(getApplicationContext());
					tvp.setLayoutParams(basicLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0, 1.0f));
					tvp.setPadding(0, 0, 0, 0 );
					tvp.setGravity(Gravity.CENTER);
					tvp.setText(strPer1);
					// Same 10000 cutoff, so large values print as a truncated integer.
					if(item.m_nProb[0]>=10000){
						tvp.setText(String.format("%d", (int)item.m_nProb[0]));
					}
					tvp.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
					tvp.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tvp.setTextSize(14);
					if(m_pGlobals.g_nApproxCompare==1 && item.m_pApprox[0]==true){
						tvp.setBackgroundResource(R.drawable.back_light_yellow);
						tvp.setTextColor(Color.parseColor("#000000"));
					}
					addViewID(llp1,tvp);

					////////////その他の確率表示////////////////////////////////////
					if(item.m_nProb[1]>0){
			 			 if(item.m_nDigit==0) strPer2= String.format("%.0f%s",item.m_nProb[1],strPer);
			 			 if(item.m_nDigit==1) strPer2= String.format("%.1f%s",item.m_nProb[1],strPer);
			 			 if(item.m_nDigit==2) strPer2= String.format("%.2f%s",item.m_nProb[1],strPer);
			 			 if(item.m_nDigit==3) strPer2= String.format("%.3f%s",item.m_nProb[1],strPer);
					}else if(item.m_nProb[1]<0.0){
						strPer2= String.format("不明");
					}else{
						strPer2= String.format("－－－");
					}
					llp1 = new LinearLayout(this); 
					llp1.setOrientation(LinearLayout.VERTICAL);
					llp1.setBackgroundResource(nFrameID);
					llp1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.2f));
					addViewID(hll,llp1);

					tvp = new TextView(getApplicationContext());
					tvp.setLayoutParams(basicLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0, 1.0f));
					tvp.setPadding(0, 0, 0, 0 );
					tvp.setGravity(Gravity.CENTER);
					tvp.setText(strPer2);
					if(item.m_nProb[1]>=10000){
						tvp.setText(String.format("%d", (int)item.m_nProb[1]));
					}
					tvp.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
					tvp.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tvp.setTextSize(14);
					if(m_pGlobals.g_nApproxCompare==1 && item.m_pApprox[1]==true){
						tvp.setBackgroundResource(R.drawable.back_light_yellow);
						tvp.setTextColor(Color.parseColor("#000000"));
					}
					addViewID(llp1,tvp);

					//各設定での確率表示
					if(item.m_nType==Item.TYPE_PERCENTAGE) strPer="％";
					else strPer="";
					// The third setting's value reuses strPer1, with the percent suffix recomputed
					// for the item type.
					if(item.m_nProb[2]>0){
			 			 if(item.m_nDigit==0) strPer1= String.format("%.0f%s",item.m_nProb[2],strPer);
			 			 if(item.m_nDigit==1) strPer1= String.format("%.1f%s",item.m_nProb[2],strPer);
			 			 if(item.m_nDigit==2) strPer1= String.format("%.2f%s",item.m_nProb[2],strPer);
			 			 if(item.m_nDigit==3) strPer1= String.format("%.3f%s",item.m_nProb[2],strPer);
					}else if(item.m_nProb[2]<0.0){
						strPer1= String.format("不明");
					}else{
						strPer1= String.format("－－－");
					}
					llp1 = new LinearLayout(this); //２行目以降確率段用
					llp1.setOrientation(LinearLayout.VERTICAL);
					llp1.setBackgroundResource(nFrameID);
					llp1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.2f));
					addViewID(hll,llp1);
										
					////////////その他の確率表示////////////////////////////////////
					tvp = new TextView(getApplicationContext());
					tvp.setLayoutParams(basicLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0, 1.0f));
					tvp.setPadding(0, 0, 0, 0 );
					tvp.setGravity(Gravity.CENTER);
					tvp.setText(strPer1);
					if(item.m_nProb[2]>=10000){
						tvp.setText(String.format("%d", (int)item.m_nProb[2]));
					}
					tvp.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
					tvp.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tvp.setTextSize(14);
					if(m_pGlobals.g_nApproxCompare==1 && item.m_pApprox[2]==true){
						tvp.setBackgroundResource(R.drawable.back_light_yellow);
						tvp.setTextColor(Color.parseColor("#000000"));
					}
					addViewID(llp1,tvp);

		 			// Row appended after its three setting columns.
		 			scrHll.addView(hll);
		 		}
			}
		}else if(m_pGlobals.g_nSettingNum==2){
			hll = new LinearLayout(getApplicationContext()); //ヘッダ行
			hll.setLayoutParams(hllp);

			tv1 = new TextView(getApplicationContext()); //名称
			tv1.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
			tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.18f));
			tv1.setPadding(0, 0, 0, 0 );
			tv1.setGravity(Gravity.CENTER);
			tv1.setText("");
			tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			tv1.setTextColor(Color.parseColor("#FFFFFF"));
			tv1.setTextSize(16);
			addViewID(hll,tv1);
			tv1 = new TextView(getApplicationContext()); 
			tv1.setBackgroundColor(Color.parseColor("#000000"));
			tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.22f));
			tv1.setPadding(0, 0, 0, 0 );
			tv1.setGravity(Gravity.CENTER);
			tv1.setText("現在");
			tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			tv1.setTextColor(Color.parseColor("#FFFFFF"));
			tv1.setTextSize(16);
			tv1.setBackgroundResource(R.drawable.frame_gray);
			addViewID(hll,tv1);
			tv1 = new TextView(getApplicationContext()); //設定１
			tv1.setBackgroundColor(Color.parseColor("#000000"));
			tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.3f));
			tv1.setPadding(0, 0, 0, 0 );
			tv1.setGravity(Gravity.CENTER);
			String strTmp="";
			if(m_pGlobals.m_nHasSPSettingName==true){
				strTmp= String.format("%s(%5.1f％)",m_pGlobals.m_strSPSettingName[0],Globals.g_nRate[0]);
			}else{
				strTmp= String.format("1(%5.1f％)",Globals.g_nRate[0]);
			}
			tv1.setText(strTmp);
			tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			tv1.setTextColor(Color.parseColor("#FFFFFF"));
			tv1.setTextSize(12.0f);
			tv1.setBackgroundResource(R.drawable.frame_gray);
			addViewID(hll,tv1);
			tv1 = new TextView(getApplicationContext()); //設定２
			tv1.setBackgroundColor(Color.parseColor("#000000"));
			tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.3f));
			tv1.setPadding(0, 0, 0, 0 );
			tv1.setGravity(Gravity.CENTER);
			if(m_pGlobals.m_nHasSPSettingName==true){
				strTmp= String.format("%s(%5.1f％)",m_pGlobals.m_strSPSettingName[1],Globals.g_nRate[1]);
			}else{
				strTmp= String.format("6(%5.1f％)",Globals.g_nRate[1]);
			}
			tv1.setText(strTmp);
			tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			tv1.setTextColor(Color.parseColor("#FFFFFF"));
			tv1.setTextSize(12.0f);
			tv1.setBackgroundResource(R.drawable.frame_gray);
			addViewID(hll,tv1);

			scrHll.addView(hll);
	
			// Same row filter and per-row processing as the three-setting branch, over two
			// settings.
			for(int i=0;i<nmax;i++){
				Item item=m_pGlobals.m_pListItems.get(i);
	 			int nObjectsOnOff=0; //判別対象項目の画面上での表示有無(０以外だと表示有効
				if((item.m_nType==Item.TYPE_FLAG) || (item.m_nType==Item.TYPE_FLAG_B) || (item.m_nType==Item.TYPE_FLAG_C) || (item.m_nType==Item.TYPE_TOTAL) || (item.m_nType==Item.TYPE_TOTAL_B) || (item.m_nType==Item.TYPE_TOTAL_C) || (item.m_nType==Item.TYPE_PERCENTAGE)){
		 			nObjectsOnOff=1;
		 		}
		 		if(item.m_nValid==0) nObjectsOnOff=0; //項目が無効なら表示しない
		 		if(item.m_nOrder<=0) nObjectsOnOff=0; //項目の表示順が０なら表示しない

		 		if(nObjectsOnOff>0){
					hll = new LinearLayout(getApplicationContext()); 
					hll.setLayoutParams(hllp);
			 		double sbase=item.m_nProb[0];
			 		double nSettingRate=0.0;
			 		double nNowAveInv = 0.0; //現在出現率の逆数、これが確率の逆数に類似する設定を推奨とする
			 		if(item.m_nAve>0){
			 			nNowAveInv=1.0/item.m_nAve;
			 		}
			 		bIsSame=true; //全て同じ場合は推奨なし
			 		double nComMinError=1.0;
			 		int nComPareOpt2=0;
			 		// Closeness search over two settings. On equal differences the first one is
			 		// chosen.
			 		for(int n=0;n<m_pGlobals.g_nSettingNum;n++){
			 			double diff;
			 			if(item.m_nType!=Item.TYPE_PERCENTAGE){
			 				if(sbase!=item.m_nProb[n]) bIsSame=false;
			 				if(item.m_nProb[n]==0){
			 					nSettingRate=0.0;
			 				}else{
			 					nSettingRate=1.0/item.m_nProb[n];
			 				}
			 			}else{
			 				if(sbase!=item.m_nProb[n]) bIsSame=false;
			 				if((100.0/item.m_nProb[n])==0){
			 					nSettingRate=0.0;
			 				}else{
			 					nSettingRate=1.0/(100.0/item.m_nProb[n]);
			 				}
			 			}
			 			diff = Math.abs(nNowAveInv-nSettingRate);
			 			if(nComMinError>diff){
			 				nComMinError=diff;
			 				nComPareOpt2=n;
			 			}
			 		}
			 		//全部同じ場合は全てFALSE、それ以外は最も近い値と同じ値を表示対象とする
			 		if(bIsSame==false){
				 		for(int n=0;n<m_pGlobals.g_nSettingNum;n++){
				 			item.m_pApprox[n]=false;
				 		}
				 		for(int n=0;n<m_pGlobals.g_nSettingNum;n++){
				 			if(n==nComPareOpt2){
					 			item.m_pApprox[n]=true;
				 			}else if(item.m_nProb[nComPareOpt2]==item.m_nProb[n]){
					 			item.m_pApprox[n]=true;
				 			}
				 		}
			 		}else{
				 		for(int n=0;n<m_pGlobals.g_nSettingNum;n++){
				 			item.m_pApprox[n]=false;
				 		}				 			
			 		}
					int nFrameID=0;
			 		if(item.m_nBGColor==Item.COLOR_GRAY) nFrameID=R.drawable.frame_gray;
			 		if(item.m_nBGColor==Item.COLOR_RED) nFrameID=R.drawable.frame_red;
			 		if(item.m_nBGColor==Item.COLOR_BLUE) nFrameID=R.drawable.frame_blue;
			 		if(item.m_nBGColor==Item.COLOR_YELLOW) nFrameID=R.drawable.frame_yellow;
			 		if(item.m_nBGColor==Item.COLOR_GREEN) nFrameID=R.drawable.frame_green;
			 		if(item.m_nBGColor==Item.COLOR_BLACK) nFrameID=R.drawable.frame_black;
			 		if(item.m_nBGColor==Item.COLOR_PURPLE) nFrameID=R.drawable.frame_purple;
			 		
					tv1 = new TextView(getApplicationContext()); 
					tv1.setBackgroundColor(Color.parseColor(Item.BGColorCode[item.m_nBGColor]));
					tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.18f));
					tv1.setPadding(0, 0, 0, 0 );
					tv1.setGravity(Gravity.CENTER);
					tv1.setText(m_pGlobals.GenName(item.m_pStrNameComp));
					tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
					tv1.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tv1.setTextSize(16);
					tv1.setBackgroundResource(nFrameID);
					addViewID(hll,tv1);
					
					tv1 = new TextView(getApplicationContext());
					tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.22f));
					tv1.setPadding(0, 0, 0, 0 );
					tv1.setGravity(Gravity.CENTER);
					// Same parent-based total as the six-setting branch.
					int ntotalcnt=0;
					for(int j=0;j<item.m_pStrTotalParentName.length;j++){
						Item pItem = m_pGlobals.GetItem(item.m_pStrTotalParentName[j]);
						if(pItem.m_nValid>0){
							if(pItem.m_nOrder>0){
								if(pItem.m_nType==Item.TYPE_TOTALGAME || pItem.m_nType==Item.TYPE_TOTALGAME_A || pItem.m_nType==Item.TYPE_TOTALGAME_PLUS){
									if((item.m_nType==Item.TYPE_FLAG_C || item.m_nType==Item.TYPE_TOTAL_C) && m_pGlobals.g_nBonusCntType==1){
										ntotalcnt+=(pItem.m_nTotalGameCnt*item.m_nParentMag);
									}else{
										ntotalcnt+=(pItem.m_nPlayGameCnt*item.m_nParentMag);
									}
								}else{
									ntotalcnt+=(pItem.m_nCnt*item.m_nParentMag);
								}
							}
						}
					}			
					if(item.m_pStrTotalMParentName!=null){
						for(int nM=0;nM<item.m_pStrTotalMParentName.length;nM++){
							Item pItem = m_pGlobals.GetItem(item.m_pStrTotalMParentName[nM]);
							if(pItem.m_nValid>0){
								if(pItem.m_nOrder>0){
									if(pItem.m_nType==Item.TYPE_TOTALGAME || pItem.m_nType==Item.TYPE_TOTALGAME_A || pItem.m_nType==Item.TYPE_TOTALGAME_PLUS){
										if((item.m_nType==Item.TYPE_FLAG_C || item.m_nType==Item.TYPE_TOTAL_C) && m_pGlobals.g_nBonusCntType==1){
											ntotalcnt-=(pItem.m_nTotalGameCnt*item.m_nParentMag);
										}else{
											ntotalcnt-=(pItem.m_nPlayGameCnt*item.m_nParentMag);
										}
									}else{
										ntotalcnt-=(pItem.m_nCnt*item.m_nParentMag);
									}
								}
							}
						}
					}	
					int nCntAll=item.m_nCnt;
					// Same g_nBonusCntType 2 rule as the three-setting branch.
					if(item.m_nType==Item.TYPE_FLAG_C && m_pGlobals.g_nBonusCntType==2){
						nCntAll=item.m_nPlayGameCnt;
					}
			 		if(ntotalcnt>0){
			 			if(nCntAll>0){
			 				item.m_nAve=(float)ntotalcnt/(float)nCntAll;
			 				 if(item.m_nDigit==0) tv1.setText(String.format("1/\n%.0f",item.m_nAve));
			 				 else if(item.m_nDigit==1) tv1.setText(String.format("1/\n%.1f",item.m_nAve));
			 				 else if(item.m_nDigit==2) tv1.setText(String.format("1/\n%.2f",item.m_nAve));
			 				 else  if(item.m_nDigit==3) tv1.setText(String.format("1/\n%.3f",item.m_nAve));
			 			}else{
			 				//１回も出現していない場合気を付ける必要がある
			 				 if(item.m_nDigit==0) tv1.setText(String.format("0/\n%.0f",(double)ntotalcnt));
			 				 else if(item.m_nDigit==1) tv1.setText(String.format("0/\n%.1f",(double)ntotalcnt));
			 				 else if(item.m_nDigit==2) tv1.setText(String.format("0/\n%.2f",(double)ntotalcnt));
			 				 else  if(item.m_nDigit==3) tv1.setText(String.format("0/\n%.3f",(double)ntotalcnt));
			 			}
				 	}else{
				 		tv1.setText(String.format("%d/\n0",nCntAll));
				 	}
			 		//表示順が０以下または無効な場合はダッシュ表示
					  if(item.m_nOrder<=0 || item.m_nValid==0) tv1.setText(String.format("---"));
					 
					 //割合項目は割合文字列をそのまま表示する
					 if(item.m_nType==Item.TYPE_PERCENTAGE) tv1.setText(item.m_pStrPercentage);
					 
			 		tv1.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			 		tv1.setTextSize(16);
					tv1.setBackgroundResource(nFrameID);
		 			addViewID(hll,tv1);
		 			item.m_pTvAveComp=tv1; //逆引き用にポインターを足しておく
	 				
 					//各設定での確率表示
 					String strPer="";
					if(item.m_nType==Item.TYPE_PERCENTAGE) strPer="％";
					String strPer1="";
					String strPer2="";
					
					if(item.m_nProb[0]>0){
			 			 if(item.m_nDigit==0) strPer1= String.format("%.0f%s",item.m_nProb[0],strPer);
			 			 if(item.m_nDigit==1) strPer1= String.format("%.1f%s",item.m_nProb[0],strPer);
			 			 if(item.m_nDigit==2) strPer1= String.format("%.2f%s",item.m_nProb[0],strPer);
			 			 if(item.m_nDigit==3) strPer1= String.format("%.3f%s",item.m_nProb[0],strPer);
					}else if(item.m_nProb[0]<0.0){
						strPer1= String.format("不明");
					}else{
						strPer1= String.format("－－－");
					}
					if(item.m_nProb[1]>0){
			 			 if(item.m_nDigit==0) strPer2= String.format("%.0f%s",item.m_nProb[1],strPer);
			 			 if(item.m_nDigit==1) strPer2= String.format("%.1f%s",item.m_nProb[1],strPer);
			 			 if(item.m_nDigit==2) strPer2= String.format("%.2f%s",item.m_nProb[1],strPer);
			 			 if(item.m_nDigit==3) strPer2= String.format("%.3f%s",item.m_nProb[1],strPer);
					}else if(item.m_nProb[1]<0.0){
						strPer2= String.format("不明");
					}else{
						strPer2= String.format("－－－");
					}

					LinearLayout llp1;			
					llp1 = new LinearLayout(this); //２行目以降確率段用
					llp1.setOrientation(LinearLayout.VERTICAL);
					llp1.setBackgroundResource(nFrameID);
					// Each of the two setting columns takes 0.3 of the row width.
					llp1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.3f));
					addViewID(hll,llp1);
					
					
					TextView tvp; ////////////その他の確率表示////////////////////////////////////
					tvp = new TextView(getApplicationContext());
					tvp.setLayoutParams(basicLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0, 1.0f));
					tvp.setPadding(0, 0, 0, 0 );
					tvp.setGravity(Gravity.CENTER);
					tvp.setText(strPer1);
					// Same 10000 cutoff as the three- and four-setting branches.
					if(item.m_nProb[0]>=10000){
						tvp.setText(String.format("%d", (int)item.m_nProb[0]));
					}
					tvp.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
					tvp.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tvp.setTextSize(14);
					if(m_pGlobals.g_nApproxCompare==1 && item.m_pApprox[0]==true){
						tvp.setBackgroundResource(R.drawable.back_light_yellow);
						tvp.setTextColor(Color.parseColor("#000000"));
					}
					addViewID(llp1,tvp);

					////////////その他の確率表示////////////////////////////////////
					if(item.m_nProb[1]>0){
			 			 if(item.m_nDigit==0) strPer2= String.format("%.0f%s",item.m_nProb[1],strPer);
			 			 if(item.m_nDigit==1) strPer2= String.format("%.1f%s",item.m_nProb[1],strPer);
			 			 if(item.m_nDigit==2) strPer2= String.format("%.2f%s",item.m_nProb[1],strPer);
			 			 if(item.m_nDigit==3) strPer2= String.format("%.3f%s",item.m_nProb[1],strPer);
					}else if(item.m_nProb[1]<0.0){
						strPer2= String.format("不明");
					}else{
						strPer2= String.format("－－－");
					}
					llp1 = new LinearLayout(this); 
					llp1.setOrientation(LinearLayout.VERTICAL);
					llp1.setBackgroundResource(nFrameID);
					llp1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.3f));
					addViewID(hll,llp1);

					tvp = new TextView(getApplicationContext());
					tvp.setLayoutParams(basicLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0, 1.0f));
					tvp.setPadding(0, 0, 0, 0 );
					tvp.setGravity(Gravity.CENTER);
					tvp.setText(strPer2);
					if(item.m_nProb[1]>=10000){
						tvp.setText(String.format("%d", (int)item.m_nProb[1]));
					}
					tvp.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
					tvp.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tvp.setTextSize(14);
					if(m_pGlobals.g_nApproxCompare==1 && item.m_pApprox[1]==true){
						tvp.setBackgroundResource(R.drawable.back_light_yellow);
						tvp.setTextColor(Color.parseColor("#000000"));
					}
					addViewID(llp1,tvp);

		 			// Row appended after both setting columns.
		 			scrHll.addView(hll);
		 		}
			}
		}else if(m_pGlobals.g_nSettingNum==5){
			hll = new LinearLayout(getApplicationContext()); //ヘッダ行
			hll.setLayoutParams(hllp);

			tv1 = new TextView(getApplicationContext()); //名称
			tv1.setBackgroundColor(Color.parseColor(Item.BGColorCode[Item.COLOR_GRAY]));
			tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.18f));
			tv1.setPadding(0, 0, 0, 0 );
			tv1.setGravity(Gravity.CENTER);
			tv1.setText("");
			tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			tv1.setTextColor(Color.parseColor("#FFFFFF"));
			tv1.setTextSize(16);
			addViewID(hll,tv1);
			tv1 = new TextView(getApplicationContext()); 
			tv1.setBackgroundColor(Color.parseColor("#000000"));
			tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.22f));
			tv1.setPadding(0, 0, 0, 0 );
			tv1.setGravity(Gravity.CENTER);
			tv1.setText("現在");
			tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			tv1.setTextColor(Color.parseColor("#FFFFFF"));
			tv1.setTextSize(16);
			tv1.setBackgroundResource(R.drawable.frame_gray);
			addViewID(hll,tv1);
			tv1 = new TextView(getApplicationContext()); //設定１・２
			tv1.setBackgroundColor(Color.parseColor("#000000"));
			tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.2f));
			tv1.setPadding(0, 0, 0, 0 );
			tv1.setGravity(Gravity.CENTER);
			String strTmp="";
			if(m_pGlobals.m_nHasSPSettingName==true){
				// With special names, the first column shows m_strSPSettingName[0] and [1] with
				// rates 0 and 1.
				strTmp= String.format("%s(%5.1f％)\n%s(%5.1f％)",m_pGlobals.m_strSPSettingName[0],Globals.g_nRate[0],m_pGlobals.m_strSPSettingName[1],Globals.g_nRate[1]);
			}else{
				strTmp= String.format("1(%5.1f％)\n2(%5.1f％)",Globals.g_nRate[0],Globals.g_nRate[1]);
			}
			tv1.setText(strTmp);
			tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			tv1.setTextColor(Color.parseColor("#FFFFFF"));
			tv1.setTextSize(12.0f);
			tv1.setBackgroundResource(R.drawable.frame_gray);
			addViewID(hll,tv1);
			tv1 = new TextView(getApplicationContext()); //設定３・４
			tv1.setBackgroundColor(Color.parseColor("#000000"));
			tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.2f));
			tv1.setPadding(0, 0, 0, 0 );
			tv1.setGravity(Gravity.CENTER);
			if(m_pGlobals.m_nHasSPSettingName==true){
				// The third value's special name decides its slot. When that name is "3", it goes
				// on top with the placeholder below. Any other name goes below the placeholder,
				// and the item rows follow the same order.
				if(m_pGlobals.m_strSPSettingName[2].compareTo("3")==0){
					strTmp= String.format("%s(%5.1f％)\n-(---)",m_pGlobals.m_strSPSettingName[2],Globals.g_nRate[2]);
				}else{
					strTmp= String.format("-(---)\n%s(%5.1f％)",m_pGlobals.m_strSPSettingName[2],Globals.g_nRate[2]);
				}
			}else{
				// Without special names the middle column shows the placeholder over "4", using
				// rate index 2.
				strTmp= String.format("-(---)\n4(%5.1f％)",Globals.g_nRate[2]);
			}
			tv1.setText(strTmp);
			tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			tv1.setTextColor(Color.parseColor("#FFFFFF"));
			tv1.setTextSize(12.0f);
			tv1.setBackgroundResource(R.drawable.frame_gray);
			addViewID(hll,tv1);
			tv1 = new TextView(getApplicationContext()); //設定５・６
			tv1.setBackgroundColor(Color.parseColor("#000000"));
			tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.2f));
			tv1.setPadding(0, 0, 0, 0 );
			tv1.setGravity(Gravity.CENTER);
			if(m_pGlobals.m_nHasSPSettingName==true){
				strTmp= String.format("%s(%5.1f％)\n%s(%5.1f％)",m_pGlobals.m_strSPSettingName[3],Globals.g_nRate[3],m_pGlobals.m_strSPSettingName[4],Globals.g_nRate[4]);
			}else{
				// The last column is labelled 5 and 6 but reads rate indexes 3 and 4, because five
				// settings are stored in indexes 0 to 4.
				strTmp= String.format("5(%5.1f％)\n6(%5.1f％)",Globals.g_nRate[3],Globals.g_nRate[4]);
			}
			tv1.setText(strTmp);
			tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
			tv1.setTextColor(Color.parseColor("#FFFFFF"));
			tv1.setTextSize(12.0f);
			tv1.setBackgroundResource(R.drawable.frame_gray);
			addViewID(hll,tv1);

			scrHll.addView(hll);
	
			// Same row filter as the other branches.
			for(int i=0;i<nmax;i++){
				Item item=m_pGlobals.m_pListItems.get(i);
	 			int nObjectsOnOff=0; //判別対象項目の画面上での表示有無(０以外だと表示有効
				if((item.m_nType==Item.TYPE_FLAG) || (item.m_nType==Item.TYPE_FLAG_B) || (item.m_nType==Item.TYPE_FLAG_C) || (item.m_nType==Item.TYPE_TOTAL) || (item.m_nType==Item.TYPE_TOTAL_B) || (item.m_nType==Item.TYPE_TOTAL_C) || (item.m_nType==Item.TYPE_PERCENTAGE)){
		 			nObjectsOnOff=1;
		 		}
		 		if(item.m_nValid==0) nObjectsOnOff=0; //項目が無効なら表示しない
		 		if(item.m_nOrder<=0) nObjectsOnOff=0; //項目の表示順が０なら表示しない

		 		if(nObjectsOnOff>0){
					hll = new LinearLayout(getApplicationContext()); 
					hll.setLayoutParams(hllp);
			 		// Shared variables reset per row, as in the six-setting branch.
			 		nComPareOpt=0;
			 		nComMin=1.0;
			 		double sbase=item.m_nProb[0];
			 		double nSettingRate=0.0;
			 		double nNowAveInv = 0.0; //現在出現率の逆数、これが確率の逆数に類似する設定を推奨とする
			 		if(item.m_nAve>0){
			 			nNowAveInv=1.0/item.m_nAve;
			 		}
			 		bIsSame=true; //全て同じ場合は推奨なし
			 		
			 		// Closeness search over five settings, with the same strict comparison and 1.0
			 		// starting bound.
			 		for(int n=0;n<m_pGlobals.g_nSettingNum;n++){
			 			double diff;
			 			if(item.m_nType!=Item.TYPE_PERCENTAGE){
			 				if(sbase!=item.m_nProb[n]) bIsSame=false;
			 				if(item.m_nProb[n]==0){
			 					nSettingRate=0.0;
			 				}else{
			 					nSettingRate=1.0/item.m_nProb[n];
			 				}
			 			}else{
			 				if(sbase!=item.m_nProb[n]) bIsSame=false;
			 				if((100.0/item.m_nProb[n])==0){
			 					nSettingRate=0.0;
			 				}else{
			 					nSettingRate=1.0/(100.0/item.m_nProb[n]);
			 				}
			 			}
			 			diff = Math.abs(nNowAveInv-nSettingRate);
			 			if(nComMin> diff){
			 				nComMin=diff;
			 				nComPareOpt=n;
			 			}
			 		}
					
			 		//全部同じ場合は全てFALSE、それ以外は最も近い値と同じ値を表示対象とする
			 		if(bIsSame==false){
				 		for(int n=0;n<m_pGlobals.g_nSettingNum;n++){
				 			item.m_pApprox[n]=false;
				 		}
				 		//現在の値について最も近しい値を表示(色付きにする事を許容している
				 		for(int n=0;n<m_pGlobals.g_nSettingNum;n++){
				 			// The chosen setting and every setting with the same value are marked
				 			// for highlighting.
				 			if(n==nComPareOpt){
					 			item.m_pApprox[n]=true;
				 			}else if(item.m_nProb[nComPareOpt]==item.m_nProb[n]){
					 			item.m_pApprox[n]=true;
				 			}
				 		}
			 		}else{
				 		for(int n=0;n<m_pGlobals.g_nSettingNum;n++){
				 			item.m_pApprox[n]=false;
				 		}				 			
			 		}
			 		
					int nFrameID=0;
			 		if(item.m_nBGColor==Item.COLOR_GRAY) nFrameID=R.drawable.frame_gray;
			 		if(item.m_nBGColor==Item.COLOR_RED) nFrameID=R.drawable.frame_red;
			 		if(item.m_nBGColor==Item.COLOR_BLUE) nFrameID=R.drawable.frame_blue;
			 		if(item.m_nBGColor==Item.COLOR_YELLOW) nFrameID=R.drawable.frame_yellow;
			 		if(item.m_nBGColor==Item.COLOR_GREEN) nFrameID=R.drawable.frame_green;
			 		if(item.m_nBGColor==Item.COLOR_BLACK) nFrameID=R.drawable.frame_black;
			 		if(item.m_nBGColor==Item.COLOR_PURPLE) nFrameID=R.drawable.frame_purple;

			 		
					tv1 = new TextView(getApplicationContext()); ////////////項目名////////////////////////////////////
					tv1.setBackgroundColor(Color.parseColor(Item.BGColorCode[item.m_nBGColor]));
					tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.18f));
					tv1.setPadding(0, 0, 0, 0 );
					tv1.setGravity(Gravity.CENTER);
					tv1.setText(m_pGlobals.GenName(item.m_pStrNameComp));
					tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
					tv1.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tv1.setTextSize(16);
					tv1.setBackgroundResource(nFrameID);
					addViewID(hll,tv1);
					
					tv1 = new TextView(getApplicationContext()); ////////////平均値////////////////////////////////////
					tv1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.22f));
					tv1.setPadding(0, 0, 0, 0 );
					tv1.setGravity(Gravity.CENTER);
					// Same parent-based total as the six-setting branch.
					int ntotalcnt=0;
					for(int j=0;j<item.m_pStrTotalParentName.length;j++){
						Item pItem = m_pGlobals.GetItem(item.m_pStrTotalParentName[j]);
						if(pItem.m_nValid>0){
							if(pItem.m_nOrder>0){
								if(pItem.m_nType==Item.TYPE_TOTALGAME || pItem.m_nType==Item.TYPE_TOTALGAME_A || pItem.m_nType==Item.TYPE_TOTALGAME_PLUS){
									if((item.m_nType==Item.TYPE_FLAG_C || item.m_nType==Item.TYPE_TOTAL_C) && m_pGlobals.g_nBonusCntType==1){
										ntotalcnt+=(pItem.m_nTotalGameCnt*item.m_nParentMag);
									}else{
										ntotalcnt+=(pItem.m_nPlayGameCnt*item.m_nParentMag);
									}
								}else{
									ntotalcnt+=(pItem.m_nCnt*item.m_nParentMag);
								}
							}
						}
					}			
					if(item.m_pStrTotalMParentName!=null){
						for(int nM=0;nM<item.m_pStrTotalMParentName.length;nM++){
							Item pItem = m_pGlobals.GetItem(item.m_pStrTotalMParentName[nM]);
							if(pItem.m_nValid>0){
								if(pItem.m_nOrder>0){
									if(pItem.m_nType==Item.TYPE_TOTALGAME || pItem.m_nType==Item.TYPE_TOTALGAME_A || pItem.m_nType==Item.TYPE_TOTALGAME_PLUS){
										if((item.m_nType==Item.TYPE_FLAG_C || item.m_nType==Item.TYPE_TOTAL_C) && m_pGlobals.g_nBonusCntType==1){
											ntotalcnt-=(pItem.m_nTotalGameCnt*item.m_nParentMag);
										}else{
											ntotalcnt-=(pItem.m_nPlayGameCnt*item.m_nParentMag);
										}
									}else{
										ntotalcnt-=(pItem.m_nCnt*item.m_nParentMag);
									}
								}
							}
						}
					}			
								
					// Text written from m_nCnt here is replaced by UpdateText, which uses
					// m_nPlayGameCnt for TYPE_FLAG_C when g_nBonusCntType is 2.
					int nCntAll=item.m_nCnt;
			 		if(ntotalcnt>0){
			 			if(nCntAll>0){
			 				item.m_nAve=(float)ntotalcnt/(float)nCntAll;
			 				 if(item.m_nDigit==0) tv1.setText(String.format("1/\n%.0f",item.m_nAve));
			 				 else if(item.m_nDigit==1) tv1.setText(String.format("1/\n%.1f",item.m_nAve));
			 				 else if(item.m_nDigit==2) tv1.setText(String.format("1/\n%.2f",item.m_nAve));
			 				 else  if(item.m_nDigit==3) tv1.setText(String.format("1/\n%.3f",item.m_nAve));
			 			}else{
			 				//１回も出現していない場合気を付ける必要がある
			 				 if(item.m_nDigit==0) tv1.setText(String.format("0/\n%.0f",(double)ntotalcnt));
			 				 else if(item.m_nDigit==1) tv1.setText(String.format("0/\n%.1f",(double)ntotalcnt));
			 				 else if(item.m_nDigit==2) tv1.setText(String.format("0/\n%.2f",(double)ntotalcnt));
			 				 else  if(item.m_nDigit==3) tv1.setText(String.format("0/\n%.3f",(double)ntotalcnt));
			 			}
				 	}else{
				 		tv1.setText(String.format("%d/\n0",nCntAll));
				 	}
			 		//表示順が０以下または無効な場合はダッシュ表示
					  if(item.m_nOrder<=0 || item.m_nValid==0) tv1.setText(String.format("---"));
					 
					 //割合項目は割合文字列をそのまま表示する
					 if(item.m_nType==Item.TYPE_PERCENTAGE) tv1.setText(item.m_pStrPercentage);
					 
			 		tv1.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
			 		// As in the six-setting branch, the current-rate cell uses text size 14.
			 		tv1.setTextSize(14);
					tv1.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
					tv1.setBackgroundResource(nFrameID);
		 			addViewID(hll,tv1);
					item.m_pTvAveComp=tv1; //逆引き用にポインターを足しておく
	 				
 					//各設定での確率表示
 					String strPer="";
					if(item.m_nType==Item.TYPE_PERCENTAGE) strPer="％";
					String strPer1="";
					String strPer2="";
					
					if(item.m_nProb[0]>0){
			 			 if(item.m_nDigit==0) strPer1= String.format("%.0f%s",item.m_nProb[0],strPer);
			 			 if(item.m_nDigit==1) strPer1= String.format("%.1f%s",item.m_nProb[0],strPer);
			 			 if(item.m_nDigit==2) strPer1= String.format("%.2f%s",item.m_nProb[0],strPer);
			 			 if(item.m_nDigit==3) strPer1= String.format("%.3f%s",item.m_nProb[0],strPer);
					}else if(item.m_nProb[0]<0.0){
						strPer1= String.format("不明");
					}else{
						strPer1= String.format("－－－");
					}
					if(item.m_nProb[1]>0){
			 			 if(item.m_nDigit==0) strPer2= String.format("%.0f%s",item.m_nProb[1],strPer);
			 			 if(item.m_nDigit==1) strPer2= String.format("%.1f%s",item.m_nProb[1],strPer);
			 			 if(item.m_nDigit==2) strPer2= String.format("%.2f%s",item.m_nProb[1],strPer);
			 			 if(item.m_nDigit==3) strPer2= String.format("%.3f%s",item.m_nProb[1],strPer);
					}else if(item.m_nProb[1]<0.0){
						strPer2= String.format("不明");
					}else{
						strPer2= String.format("－－－");
					}

					LinearLayout llp1;			
					llp1 = new LinearLayout(this); //２行目以降確率段用
					llp1.setOrientation(LinearLayout.VERTICAL);
					llp1.setBackgroundResource(nFrameID);
					llp1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.2f));
					addViewID(hll,llp1);
					
					
					TextView tvp; ////////////その他の確率表示////////////////////////////////////
					tvp = new TextView(getApplicationContext());
					// The first column stacks the first and second values in two half-height
					// cells.
					tvp.setLayoutParams(basicLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0, 0.5f));
					tvp.setPadding(0, 0, 0, 0 );
					tvp.setGravity(Gravity.CENTER);
					tvp.setText(strPer1);
					tvp.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
					tvp.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tvp.setTextSize(14);
					if(m_pGlobals.g_nApproxCompare==1 && item.m_pApprox[0]==true){
						tvp.setBackgroundResource(R.drawable.back_light_yellow);
						tvp.setTextColor(Color.parseColor("#000000"));
					}
					addViewID(llp1,tvp);

					tvp = new TextView(getApplicationContext()); ////////////その他の確率表示////////////////////////////////////
					tvp.setLayoutParams(basicLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0, 0.5f));
					tvp.setPadding(0, 0, 0, 0 );
					tvp.setGravity(Gravity.CENTER);
					tvp.setText(strPer2);
					tvp.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
					tvp.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tvp.setTextSize(14);
					if(m_pGlobals.g_nApproxCompare==1 && item.m_pApprox[1]==true){
						tvp.setBackgroundResource(R.drawable.back_light_yellow);
						tvp.setTextColor(Color.parseColor("#000000"));
					}
					addViewID(llp1,tvp);
					
					// The third value is formatted into strPer1 for the middle column.
					if(item.m_nProb[2]>0){
			 			 if(item.m_nDigit==0) strPer1= String.format("%.0f%s",item.m_nProb[2],strPer);
			 			 if(item.m_nDigit==1) strPer1= String.format("%.1f%s",item.m_nProb[2],strPer);
			 			 if(item.m_nDigit==2) strPer1= String.format("%.2f%s",item.m_nProb[2],strPer);
			 			 if(item.m_nDigit==3) strPer1= String.format("%.3f%s",item.m_nProb[2],strPer);
					}else if(item.m_nProb[2]<0.0){
						strPer1= String.format("不明");
					}else{
						strPer1= String.format("－－－");
					}
					
					llp1 = new LinearLayout(this); //２行目以降確率段用
					llp1.setOrientation(LinearLayout.VERTICAL);
					llp1.setBackgroundResource(nFrameID);
					llp1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.2f));
					addViewID(hll,llp1);
					
					// The placeholder slot shows dashes and never gets a highlight. Only the slot
					// holding the third value checks m_pApprox[2].
					strPer2=String.format("－－－");
					// The slot order must match the header chosen above, so both test
					// m_nHasSPSettingName and the third special name the same way.
					if(m_pGlobals.m_nHasSPSettingName==true){
						if(m_pGlobals.m_strSPSettingName[2].compareTo("3")==0){
							tvp = new TextView(getApplicationContext()); //
							tvp.setLayoutParams(basicLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0, 0.5f));
							tvp.setPadding(0, 0, 0, 0 );
							tvp.setGravity(Gravity.CENTER);
							tvp.setText(strPer1);
							tvp.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
							tvp.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
							tvp.setTextSize(14);
							if(m_pGlobals.g_nApproxCompare==1 && item.m_pApprox[2]==true){
								tvp.setBackgroundResource(R.drawable.back_light_yellow);
								tvp.setTextColor(Color.parseColor("#000000"));
							}
							addViewID(llp1,tvp);
							tvp = new TextView(getApplicationContext()); //
							tvp.setLayoutParams(basicLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0, 0.5f));
							tvp.setPadding(0, 0, 0, 0 );
							tvp.setGravity(Gravity.CENTER);
							tvp.setText(strPer2);
							tvp.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
							tvp.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
							tvp.setTextSize(14);
							addViewID(llp1,tvp);
						}else{
							// A third special name other than "3" puts the placeholder on top and
							// the value below, as in the header.
							tvp = new TextView(getApplicationContext()); //
							tvp.setLayoutParams(basicLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0, 0.5f));
							tvp.setPadding(0, 0, 0, 0 );
							tvp.setGravity(Gravity.CENTER);
							tvp.setText(strPer2);
							tvp.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
							tvp.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
							tvp.setTextSize(14);
							addViewID(llp1,tvp);
							tvp = new TextView(getApplicationContext()); //
							tvp.setLayoutParams(basicLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0, 0.5f));
							tvp.setPadding(0, 0, 0, 0 );
							tvp.setGravity(Gravity.CENTER);
							tvp.setText(strPer1);
							tvp.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
							tvp.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
							tvp.setTextSize(14);
							if(m_pGlobals.g_nApproxCompare==1 && item.m_pApprox[2]==true){
								tvp.setBackgroundResource(R.drawable.back_light_yellow);
								tvp.setTextColor(Color.parseColor("#000000"));
							}
							addViewID(llp1,tvp);
						}
					}else{
						// Without special names the header shows the placeholder over "4", so the
						// value again goes in the lower slot.
						tvp = new TextView(getApplicationContext()); //
						tvp.setLayoutParams(basicLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0, 0.5f));
						tvp.setPadding(0, 0, 0, 0 );
						tvp.setGravity(Gravity.CENTER);
						tvp.setText(strPer2);
						tvp.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
						tvp.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
						tvp.setTextSize(14);
						addViewID(llp1,tvp);
						tvp = new TextView(getApplicationContext()); //
						tvp.setLayoutParams(basicLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0, 0.5f));
						tvp.setPadding(0, 0, 0, 0 );
						tvp.setGravity(Gravity.CENTER);
						tvp.setText(strPer1);
						tvp.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
						tvp.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
						tvp.setTextSize(14);
						if(m_pGlobals.g_nApproxCompare==1 && item.m_pApprox[2]==true){
							tvp.setBackgroundResource(R.drawable.back_light_yellow);
							tvp.setTextColor(Color.parseColor("#000000"));
						}
						addViewID(llp1,tvp);
					}
					llp1 = new LinearLayout(this); //最後
					llp1.setOrientation(LinearLayout.VERTICAL);
					llp1.setBackgroundResource(nFrameID);
					llp1.setLayoutParams(basicLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,0.2f));
					addViewID(hll,llp1);
					
					// The last column shows the fourth and fifth values (indexes 3 and 4) under
					// the 5 and 6 labels.
					if(item.m_nProb[3]>0){
			 			 if(item.m_nDigit==0) strPer1= String.format("%.0f%s",item.m_nProb[3],strPer);
			 			 if(item.m_nDigit==1) strPer1= String.format("%.1f%s",item.m_nProb[3],strPer);
			 			 if(item.m_nDigit==2) strPer1= String.format("%.2f%s",item.m_nProb[3],strPer);
			 			 if(item.m_nDigit==3) strPer1= String.format("%.3f%s",item.m_nProb[3],strPer);
					}else if(item.m_nProb[3]<0.0){
						strPer1= String.format("不明");
					}else{
						strPer1= String.format("－－－");
					}
					if(item.m_nProb[4]>0){
			 			 if(item.m_nDigit==0) strPer2= String.format("%.0f%s",item.m_nProb[4],strPer);
			 			 if(item.m_nDigit==1) strPer2= String.format("%.1f%s",item.m_nProb[4],strPer);
			 			 if(item.m_nDigit==2) strPer2= String.format("%.2f%s",item.m_nProb[4],strPer);
			 			 if(item.m_nDigit==3) strPer2= String.format("%.3f%s",item.m_nProb[4],strPer);
					}else if(item.m_nProb[4]<0.0){
						strPer2= String.format("不明");
					}else{
						strPer2= String.format("－－－");
					}

					
					tvp = new TextView(getApplicationContext()); ////////////その他の確率表示////////////////////////////////////
					tvp.setLayoutParams(basicLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0, 0.5f));
					tvp.setPadding(0, 0, 0, 0 );
					tvp.setGravity(Gravity.CENTER);
					tvp.setText(strPer1);
					tvp.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
					tvp.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tvp.setTextSize(14);
					// Highlight for index 3, shown in the top slot of the last column.
					if(m_pGlobals.g_nApproxCompare==1 && item.m_pApprox[3]==true){
						tvp.setBackgroundResource(R.drawable.back_light_yellow);
						tvp.setTextColor(Color.parseColor("#000000"));
					}
					addViewID(llp1,tvp);

					tvp = new TextView(getApplicationContext()); ////////////その他の確率表示////////////////////////////////////
					tvp.setLayoutParams(basicLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0, 0.5f));
					tvp.setPadding(0, 0, 0, 0 );
					tvp.setGravity(Gravity.CENTER);
					tvp.setText(strPer2);
					tvp.setTypeface(Typeface.MONOSPACE,Typeface.BOLD);
					tvp.setTextColor(Color.parseColor(Item.TextColorCode[item.m_nTextColor]));
					tvp.setTextSize(14);
					// Highlight for index 4, shown in the bottom slot of the last column.
					if(m_pGlobals.g_nApproxCompare==1 && item.m_pApprox[4]==true){
						tvp.setBackgroundResource(R.drawable.back_light_yellow);
						tvp.setTextColor(Color.parseColor("#000000"));
					}
					addViewID(llp1,tvp);

					
		 			// Row appended after its three stacked columns.
		 			scrHll.addView(hll);
		 		}
			}
		}
		
		// ll becomes the visible content. From here on, findViewById searches ll, which is why the
		// button and ad lookups come after this call.
		setContentView(ll);
		
		// Listeners are attached on each rebuild, to the buttons inside ll.
		findViewById(R.id.btn_Compare_Back).setOnClickListener(this);
		findViewById(R.id.btn_Compare_Approx).setOnClickListener(this);

		// Ads are set up only when CheckBilling returns false. Otherwise the ad area is left as
		// the layout defines it.
		if(m_pGlobals.CheckBilling()==false){
			Log.d("ActivityMain", "listID==NULL");
	 		// Orientation is applied again before the ad area is sized.
	 		m_pGlobals.SetOrientation(this.getResources());
	 		
			// Found once per instance. Because ll is reused, the same ad area stays valid across
			// rebuilds until the back paths clear it.
			if(layout_ad==null){
				layout_ad = (LinearLayout)findViewById(R.id.layout_ad_title);
				layout_ad.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));  //full size
			}
			// The placeholder image is created and added only once, so rebuilds do not stack more
			// banners.
			if(m_pAdIV==null){
				m_pAdIV = new ImageView(getApplicationContext());
				// g_nAdHeight is treated as density-independent and converted to pixels. Example:
				// 50 at density 2.0 gives 100 px.
				int adh= (int)(m_pGlobals.g_nAdHeight*m_pThis.getResources().getDisplayMetrics().density);
		 		m_pAdIV.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,adh));
		 		m_pAdIV.setPadding(0, 0, 0, 0 );
		 		m_pAdIV.setImageBitmap(m_pGlobals.LoadAssetsImgA("banner.png"));
		 		// This ID is what makes onClick send taps on the banner to ShowMyApp.
		 		m_pAdIV.setId(ActivityMain.ID_BANNER);
		 		m_pAdIV.setOnClickListener(this);
		 		
		 		layout_ad.addView(m_pAdIV);
			}
			// One AdView per activity instance. It is not added to the layout until an ad has
			// loaded.
			if(m_pAdView==null){
				m_pAdView = new AdView(m_pThis);
				m_pAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		    	m_pAdView.setAdSize(Globals.adBannerSize);
		    	m_pAdView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));  //full size
 
		    	// A timer from an earlier setup is cancelled, so only one delayed load is pending
		    	// at a time.
		    	if(m_TimerAdLoad!=null){
		    		m_TimerAdLoad.cancel();
		    	}
				m_TimerAdLoad = new Timer();
				// The load request runs 2000 ms later through TimerTaskAdLoad, which hands it to
				// the main thread.
				m_TimerAdLoad.schedule(new TimerTaskAdLoad(),2000); //ロードは２秒後
				//広告のロード完了時にバナー画像と差し替える
		    	m_pAdView.setAdListener(new AdListener() {
		    		@Override
		    		public void onAdLoaded() {
		    			// Runs once an ad arrives. The ad area is looked up again, reset to full
		    			// width and wrap-content height, cleared of the placeholder image, and the
		    			// AdView is added in its place.
		    			layout_ad = (LinearLayout)findViewById(R.id.layout_ad_title);
		    			layout_ad.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));  //full size
		    			// Removing all views first keeps the placeholder and the ad from being
		    			// shown together.
		    			layout_ad.removeAllViews();
		    			layout_ad.addView(m_pAdView);
		    	    }
		    	});
			}
		}
	}

	////////////////////
	//現在出現率の表示を更新する
	//////////////////
	public void UpdateText(){
		// Recomputes each shown item's current rate and writes it into the cell stored by
		// initActivity. It changes text and m_nAve only: highlights, frames and row layout stay as
		// the last build left them. TYPE_TOTAL_C is not in its type list, so those cells keep the
		// text initActivity wrote.
		int nmax = m_pGlobals.m_pListItems.size();
		String strText="---";
		int ntotalcnt=0;
		for(int i=0;i<nmax;i++){
			Item item=m_pGlobals.m_pListItems.get(i);
			// Filter on type only. Validity and order are handled by the dash override below and
			// by the null check on the stored cell.
			if(item.m_nType==Item.TYPE_FLAG || item.m_nType==Item.TYPE_FLAG_B || item.m_nType==Item.TYPE_FLAG_C || item.m_nType==Item.TYPE_TOTAL || item.m_nType==Item.TYPE_TOTAL_B || item.m_nType==Item.TYPE_PERCENTAGE){
				// The total is reset for each item. strText is not reset, so an m_nDigit outside 0 to
				// 3 leaves the previous item's text in it.
				ntotalcnt=0;
				for(int j=0;j<item.m_pStrTotalParentName.length;j++){
					Item pItem = m_pGlobals.GetItem(item.m_pStrTotalParentName[j]);
					if(pItem.m_nValid>0){
						if(pItem.m_nOrder>0){
							if(pItem.m_nType==Item.TYPE_TOTALGAME || pItem.m_nType==Item.TYPE_TOTALGAME_A || pItem.m_nType==Item.TYPE_TOTALGAME_PLUS){
								// Here only TYPE_FLAG_C switches to m_nTotalGameCnt when
								// g_nBonusCntType is 1. Other types add m_nPlayGameCnt from
								// game-count parents.
								if(item.m_nType==Item.TYPE_FLAG_C && m_pGlobals.g_nBonusCntType==1){
									ntotalcnt+=(pItem.m_nTotalGameCnt*item.m_nParentMag);
								}else{
									ntotalcnt+=(pItem.m_nPlayGameCnt*item.m_nParentMag);
								}
							}else{
								ntotalcnt+=(pItem.m_nCnt*item.m_nParentMag);
							}
						}
					}
				}			
				// The minus list is optional, as in initActivity.
				if(item.m_pStrTotalMParentName!=null){
					for(int nM=0;nM<item.m_pStrTotalMParentName.length;nM++){
						Item pItem = m_pGlobals.GetItem(item.m_pStrTotalMParentName[nM]);
						if(pItem.m_nValid>0){
							if(pItem.m_nOrder>0){
								if(pItem.m_nType==Item.TYPE_TOTALGAME || pItem.m_nType==Item.TYPE_TOTALGAME_A || pItem.m_nType==Item.TYPE_TOTALGAME_PLUS){
									if(item.m_nType==Item.TYPE_FLAG_C && m_pGlobals.g_nBonusCntType==1){
										ntotalcnt-=(pItem.m_nTotalGameCnt*item.m_nParentMag);
									}else{
										ntotalcnt-=(pItem.m_nPlayGameCnt*item.m_nParentMag);
									}
								}else{
									ntotalcnt-=(pItem.m_nCnt*item.m_nParentMag);
								}
							}
						}
					}
				}			
				int nCntAll=item.m_nCnt;
				
				// With g_nBonusCntType 2, a flag C item divides by its own m_nPlayGameCnt instead
				// of m_nCnt.
				if(item.m_nType==Item.TYPE_FLAG_C && m_pGlobals.g_nBonusCntType==2){
					nCntAll=item.m_nPlayGameCnt;
				}
				
		 		if(ntotalcnt>0){
		 			if(nCntAll>0){
		 				// The updated average is what the next initActivity uses when it picks the
		 				// closest setting.
		 				item.m_nAve=(float)ntotalcnt/(float)nCntAll;
		 				 if(item.m_nDigit==0) strText=String.format("1/\n%.0f",item.m_nAve);
		 				 else if(item.m_nDigit==1) strText=String.format("1/\n%.1f",item.m_nAve);
		 				 else if(item.m_nDigit==2) strText=String.format("1/\n%.2f",item.m_nAve);
		 				 else  if(item.m_nDigit==3) strText=String.format("1/\n%.3f",item.m_nAve);
		 			}else{
		 				//１回も出現していない場合気を付ける必要がある
		 				 if(item.m_nDigit==0) strText=String.format("0/\n%.0f",(double)ntotalcnt);
		 				 else if(item.m_nDigit==1) strText=String.format("0/\n%.1f",(double)ntotalcnt);
		 				 else if(item.m_nDigit==2) strText=String.format("0/\n%.2f",(double)ntotalcnt);
		 				 else  if(item.m_nDigit==3) strText=String.format("0/\n%.3f",(double)ntotalcnt);
		 			}
			 	}else{
			 		strText=String.format("%d/\n0",nCntAll);
			 	}
		 		//表示順が０以下または無効な場合はダッシュ表示
				  if(item.m_nOrder<=0 || item.m_nValid==0) strText=String.format("---");
				 
				 //割合項目は割合文字列をそのまま表示する
				 if(item.m_nType==Item.TYPE_PERCENTAGE) strText=item.m_pStrPercentage;
				 
				  // Items that never got a row in any build have no stored cell and are skipped.
				  if(item.m_pTvAveComp!=null){
					  item.m_pTvAveComp.setText(strText);
				  }				  
			}
		}		
	}
	
	/**
	 * Adds the view to its parent, then gives it the current value of the shared counter and
	 * advances it. The counter is never reset here, so IDs keep growing across rebuilds and stay
	 * distinct from each other.
	 */
	public void addViewID(LinearLayout parent, View target) {
		parent.addView(target);
		target.setId(m_pGlobals.g_nViewID);
		m_pGlobals.g_nViewID++;
	}

	/**
	 * Dispatches by view ID: the banner ID set in initActivity, the approximation toggle and the
	 * back button.
	 */
	public void onClick(View p_view) {
		switch (p_view.getId()) {
			case ActivityMain.ID_BANNER:
				ShowMyApp();
				break;
		
			case R.id.btn_Compare_Approx:
				// Flips approximation mode between 0 and 1. Any other stored value is set to 0.
				if(m_pGlobals.g_nApproxCompare==0){
					m_pGlobals.g_nApproxCompare=1;
				}else{
					m_pGlobals.g_nApproxCompare=0;
				}
				// A full rebuild is needed because highlights are applied only while building
				// cells. UpdateText then fills in the rate texts.
				initActivity();
				UpdateText();				
				break;
			case R.id.btn_Compare_Back:
				// Cached layout references are dropped before leaving. Unlike onBackPressed, this
				// path does not set g_nInitMainActivity.
				ll = null;
				scrHll = null;
				layout_ad = null;
				Intent intent = new Intent();
				intent.setClassName("com.lanrirel.SlotCounter","com.lanrirel.SlotCounter.ActivityMain");
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); 
				startActivity(intent);
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer keeps a pending load from running after the AdView is destroyed.
		// Both may still be null when ads were never set up.
		if(m_TimerAdLoad!=null) m_TimerAdLoad.cancel();
		if(m_pAdView!=null) m_pAdView.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Raises g_nInitMainActivity, drops cached views and returns to the main activity the same
		// way the back button does. super.onBackPressed is not called, so this activity ends only
		// through finish.
		m_pGlobals.g_nInitMainActivity=true;
		ll = null;
		scrHll = null;
		layout_ad = null;
		Intent intent = new Intent();
		intent.setClassName("com.lanrirel.SlotCounter","com.lanrirel.SlotCounter.ActivityMain");
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); 
		startActivity(intent);
		finish();
	}
	


	
	/**
	 * Fires on the Timer's background thread, so the ad request is posted to mHandler and runs on
	 * the thread that created the activity.
	 */
	public class TimerTaskAdLoad extends TimerTask {

       @Override
       public void run() {
           mHandler.post( new Runnable() {
               public void run() {
               	// A default request with no extra targeting or options.
               	AdRequest adRequest = new AdRequest.Builder().build();
               	m_pAdView.loadAd(adRequest);
           		m_pAdView.setBackgroundColor(Color.BLACK);
           		// Only the last colour set remains, so the AdView's background ends up
           		// transparent.
           		m_pAdView.setBackgroundColor(Color.TRANSPARENT);
               }
           });
       }
   }
	
	/**
	 * Opens a store page through ACTION_VIEW. If no app can handle the URI, startActivity throws
	 * ActivityNotFoundException. It also raises g_nInitMainActivity.
	 */
	public void ShowMyApp(){
  
  		Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.pusherapp");
  		Intent intent =new Intent(Intent.ACTION_VIEW, uri);
  		startActivity(intent);

		
		m_pGlobals.g_nInitMainActivity=true;
	}
	

	
	
	/**
	 * Delay timer for the first ad request. It is replaced on each AdView setup and cancelled in
	 * onDestroy.
	 */
	Timer m_TimerAdLoad=null;
	/**
	 * Ad container inside ll. Set once per build cycle and cleared on the back paths.
	 */
	LinearLayout layout_ad;
	/**
	 * Placeholder banner shown until an ad loads. It is created once per instance.
	 */
	ImageView m_pAdIV = null;		
	/**
	 * Created only when CheckBilling returns false. It is null otherwise, which onDestroy checks.
	 */
	public AdView m_pAdView;
	/**
	 * Created when the activity object is constructed, so it posts to that thread's looper, the
	 * main thread for an activity.
	 */
	Handler mHandler = new Handler();	

	
	
}
