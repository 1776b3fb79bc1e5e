/*
 * Shows a static screen from the activity_ad_video layout whose only control, the back button,
 * returns to ActivityShop; the system back key does the same and also sets the shared
 * g_nInitMainActivity flag in the Globals application object.
 */
package com.lanrirel.SlotCounter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class ActivityAdVideo extends Activity implements View.OnClickListener
{
    /**
     * Application-wide state, cast from getApplication(); onBackPressed writes its init flag.
     */
    Globals m_pGlobals;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        m_pGlobals = (Globals)getApplication();
        setContentView(R.layout.activity_ad_video);
        findViewById(R.id.btn_help_Back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_help_Back:
            Intent intent = new Intent();
            intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityShop");
            // REORDER_TO_FRONT brings an existing ActivityShop forward instead of stacking a new
            // one, and finish() then removes this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {//戻るボタンを押したときの処理
        super.onBackPressed();
        m_pGlobals.g_nInitMainActivity = true;
        Intent intent = new Intent();
        intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityShop");
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
