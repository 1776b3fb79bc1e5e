/*
 * Displays a bundled help text file, read through the asset manager held by Globals, in a
 * read-only text box. If Globals has no main activity yet, it sets g_nInitMainActivity and starts
 * ActivityMain. The screen is still set up in that case, because finish() does not return early.
 * Both the on-screen back button and the system back key bring ActivitySelect to the front.
 */
package com.lanrirel.SlotCounter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ActivityUpdateHelp extends Activity implements View.OnClickListener {
	Globals m_pGlobals;
	EditText ev;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		m_pGlobals = (Globals) getApplication();

		if(m_pGlobals.m_pMainActivity==null){
			m_pGlobals.g_nInitMainActivity = true;

			Intent intent = new Intent();
			intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityMain");
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
		}

		findViewById(R.id.btn_help_Back).setOnClickListener(this);

		ev = (EditText)findViewById(R.id.text_help);
		// Not focusable, so the text can be read but not edited.
		ev.setFocusable(false);

		updateText();
	}

	public void updateText(){
		try {

			InputStream in = m_pGlobals.m_pAssetManager.open(Globals.strFileNameUpdateHelp);
			BufferedReader br;
			br = new BufferedReader(new InputStreamReader(in,"UTF-8"));

			StringBuilder builder = new StringBuilder();

			String str;

			// Each line gets a newline appended, so the text always ends with one. If the asset
			// cannot be opened or read, the exception is printed and the box keeps its layout
			// text.
			while ((str = br.readLine()) != null) {
				builder.append(str);
				builder.append("\n");
			}

			br.close();

			ev.setText(new String(builder));

		} catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {

		if(v.getId()==R.id.btn_help_Back){

			Intent intent = new Intent();
			intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivitySelect");
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);

		}

	}
	public void onBackPressed(){
		super.onBackPressed();

		m_pGlobals.g_nInitMainActivity = true;

		Intent intent = new Intent();
		intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivitySelect");
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}
}
