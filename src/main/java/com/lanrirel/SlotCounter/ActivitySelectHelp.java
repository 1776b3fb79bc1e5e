/*
 * Shows read-only help text loaded from an asset file and returns to ActivitySelect from its Back
 * button or the back key. When the shared main-activity reference is null, onCreate also sets
 * g_nInitMainActivity and starts ActivityMain.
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

public class ActivitySelectHelp extends Activity implements View.OnClickListener{

	
	Globals m_pGlobals;
	EditText ev;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_help);
		m_pGlobals= (Globals)getApplication();
        if(m_pGlobals.m_pMainActivity==null){
            m_pGlobals.g_nInitMainActivity=true;
            Intent intent = new Intent();
        	intent.setClassName("com.lanrirel.SlotCounter",	"com.lanrirel.SlotCounter.ActivityMain");
        	intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        	startActivity(intent);
            finish();
        }
		findViewById(R.id.btn_help_Back).setOnClickListener(this);
        ev= (EditText)findViewById(R.id.text_help);
        // Not focusable, so the help text cannot be edited.
        ev.setFocusable(false);


    	updateText();
	}

    /**
     * Reads Globals.strFileNameSelectHelp as UTF-8 line by line, adding a newline after every
     * line; any exception is printed, and the text stays as the layout defines it.
     */
    public void updateText(){
		try {
		    InputStream in = m_pGlobals.m_pAssetManager.open(Globals.strFileNameSelectHelp);
		    BufferedReader reader = new BufferedReader(new InputStreamReader(in,"UTF-8"));
		    StringBuilder builder = new StringBuilder();
		    String line;
		    while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
		    }
		    reader.close();
            ev.setText(new String(builder));
		} catch (Exception e) { // 忘れずに例外処理を追加
		    e.printStackTrace();
		}

    }
	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
		case R.id.btn_help_Back:
			// 選択画面へ移動
			intent = new Intent();
        	intent.setClassName("com.lanrirel.SlotCounter",	"com.lanrirel.SlotCounter.ActivitySelect");
        	// The Back button does not finish this screen; it only brings the selection screen
        	// forward.
        	intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        	startActivity(intent);
			break;
			
		}		
	}
	// バックキー
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// Unlike the Back button, the back key also sets shared state for reinitialisation, and
		// super.onBackPressed() has already finished this screen.
		m_pGlobals.g_nInitMainActivity=true;

		Intent intent = new Intent();
    	intent.setClassName("com.lanrirel.SlotCounter",	"com.lanrirel.SlotCounter.ActivitySelect");
    	intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    	startActivity(intent);
		
	}
	
}
