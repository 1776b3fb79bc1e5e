/*
 * Shows the subscription screen: a price label and a purchase button are built in code, and the
 * expiry time held in the Globals application object is displayed. Billing work goes through a
 * MyBillingImpl helper. onCreate first checks that Globals already holds a main activity; if it
 * does not, it sets g_nInitMainActivity and hands control to ActivityMain instead of building this
 * screen. Starting a check or a purchase always disconnects and drops the previous helper first.
 * Leaving the screen leads to ActivitySelect.
 */
package com.lanrirel.SlotCounter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityShop extends Activity implements View.OnClickListener,View.OnLongClickListener {

	/**
	 * Set at the end of onCreate so that the onResume which directly follows creation skips a
	 * second updateText. It is static, so every instance of this activity shares it.
	 */
	public static boolean isCreated = false;

	TextView tv;

	/**
	 * onReturnValue compares dialog text against this value with an exact, case-sensitive match.
	 */
	String DEF_PASS = "YOUR_PASS_CODE";

	Button btnBuy,btnBuyA;

	LinearLayout buyHll;
	LinearLayout buyAHll;

	Globals m_pGlobals;

	MyBillingImpl m_MyBillingImpl;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		m_pGlobals = (Globals) getApplication();

		// finish() alone would not stop this method, so the else keeps the screen from being built
		// when the main activity is absent.
		if(m_pGlobals.m_pMainActivity==null){
			m_pGlobals.g_nInitMainActivity = true;

			Intent intent = new Intent();
			intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityMain");
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
		}else{
			initActivity();
			CheckSubScriptionV3();
			updateText();
			isCreated = true;
		}

	}
	public void initActivity(){

		setContentView(R.layout.activity_shop);

		m_pGlobals = (Globals) getApplication();
		if(m_pGlobals.m_pMainActivity==null){
			m_pGlobals.g_nInitMainActivity = true;

			Intent intent = new Intent();
			intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivitySelect");
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
		}

		findViewById(R.id.btn_help_Back).setOnClickListener(this);

		buyAHll = (LinearLayout) findViewById(R.id.layout_buyA);

		TextView pTxtPrice = new TextView(getApplicationContext());
		// Width 0 with weights 0.4 and 0.6 gives the label 40% of the row and the button 60%,
		// whatever the length of the text.
		pTxtPrice.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,0.4f));

		pTxtPrice.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		pTxtPrice.setText("280円／月");
		pTxtPrice.setTextColor(Color.parseColor("#FFFFFF"));
		pTxtPrice.setTextSize(16);
		buyAHll.addView(pTxtPrice);

		Button btn = new Button(getApplicationContext());

		btn.setBackgroundResource(R.drawable.btn_gray);

		btn.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,0.6f));

		btn.setText("購入");

		btn.setTextColor(Color.parseColor("#FFFFFF"));
		btn.setTextSize(20);
		// onClick identifies the purchase button by this fixed id, because the button is created
		// in code and has no layout resource id.
		btn.setId(13002);
		btnBuyA = btn;
		btn.setOnClickListener(this);

		buyAHll.addView(btn);

		// Billing data is loaded before CheckBilling runs, so the check and the expiry shown by
		// updateText work from the stored values.
		m_pGlobals.LoadBillingDatas();

		m_pGlobals.CheckBilling();

		tv = (TextView) findViewById(R.id.txt_Limit); 

		tv.setOnLongClickListener(this);

		updateText();

	}
	@Override
	public boolean onLongClick(View v) {
		// Long-pressing the expiry text opens an InputPassDlg bound to this activity.
		new InputPassDlg(this, 0, "").show(getFragmentManager(), "");
		return true;
	}

	public void updateText(){
		// The month is printed as m_nMonth + 1, so a stored 0 shows as 1. Through %02d, hour 9 and
		// minute 5 print as 09：05.
		String strTx = String.format("%4d年%2d月%2d日%02d：%02d　まで",
				m_pGlobals.m_nYear,m_pGlobals.m_nMonth+1,m_pGlobals.m_nDay,
				m_pGlobals.m_nHourOfDay,m_pGlobals.m_nMinute);

		tv.setText(strTx);
	}
	@Override
	public void onClick(View v) {
		int nId = v.getId();

		if(nId==R.id.btn_help_Back){
			Intent intent = new Intent();
			intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivitySelect");

			// The billing helper is disconnected before leaving, so no helper connection is kept
			// past this screen.
			if(m_MyBillingImpl!=null){
				m_MyBillingImpl.disconnect();
				m_MyBillingImpl = null;
			}

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		}
		if(nId==13001){
			Intent intent = new Intent();
			intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityAdVideo");
			startActivity(intent);

			m_pGlobals.g_nInitMainActivity = true;
			m_pGlobals.vib.vibrate(60);

		}else if(nId==13002){

			buyV3();

			m_pGlobals.g_nInitMainActivity = true;
			m_pGlobals.vib.vibrate(60);

		}
	}
	public void onReturnValue(int nResult,String strText){
		// Only an exact match calls UpdateBillingSP and then redraws the expiry label; any other
		// text is ignored.
		if(strText.compareTo(DEF_PASS)==0){
			
			m_pGlobals.UpdateBillingSP();
			updateText();
		}
	}
	public void onBackPressed(){
        super.onBackPressed();
        
		m_pGlobals.g_nInitMainActivity = true;

		Intent intent = new Intent();
		intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivitySelect");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
        
    	// Cleared on leaving so that the billing-checked state does not carry over to the next
    	// screen.
    	m_pGlobals.m_nBillingChecked = false;
		finish();
	}
	@Override
	public void onDestroy(){
        super.onDestroy();
    }
	
	private void buyV2(){
	}
	protected void onActivityResult ( int requestCode, int resultCode, Intent data){

		// Only request code 1001 is handled. On RESULT_OK the purchase JSON must parse and contain
		// productId before UpdateBilling runs; otherwise the failure is only logged.
		if (requestCode == 1001) {
			int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

			if (resultCode == RESULT_OK) {
				try {
					JSONObject jo = new JSONObject(purchaseData);
					String sku = jo.getString("productId");
					Log.d("購入処理", "購入成功しました");
					m_pGlobals.UpdateBilling();
					updateText();
				} catch (JSONException e) {
					Log.d("購入処理", "Failed to parse purchase data.");
					e.printStackTrace();
				}
			}else{
				Log.d("購入処理", "課金に失敗しました");
			}
		}
		// End of onActivityResult
	}
	private void use(){
	}
	public void buyV3(){
		// The previous helper is disconnected before a new one is created, so this activity keeps
		// a reference to only one helper at a time.
		if (m_MyBillingImpl != null) {
			m_MyBillingImpl.disconnect();
			m_MyBillingImpl = null;
		}
		
		m_MyBillingImpl = new MyBillingImpl();
		m_MyBillingImpl.initAndBuy(this);
	}

	@Override
	 public void onPause(){
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();

		// The first resume after onCreate only clears the flag, because onCreate already drew the
		// text. Later resumes redraw it in case the expiry changed while the screen was hidden.
		if ((isCreated)) {
			isCreated = false;
		} else {
			updateText();
		}
	}
	public void CheckSubScriptionV3() {
        if(m_MyBillingImpl!=null) {
            m_MyBillingImpl.disconnect();
            m_MyBillingImpl = null;
        }
		m_MyBillingImpl = new MyBillingImpl();
		m_MyBillingImpl.checkSubscription(this);
	}
	public void debugUpdateText(String strText){
		tv.setText(strText);
	}
	public void updateBtnBuyText(String strText){
		// btnBuyA exists only after initActivity has run, so calls made before that are ignored.
		if(btnBuyA!=null){
			btnBuyA.setText(strText);
		}
	}
	public void CheckSubScription() {
	}

}
