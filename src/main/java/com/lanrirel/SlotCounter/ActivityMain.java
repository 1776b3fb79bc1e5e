package com.lanrirel.SlotCounter;

import android.app.Activity;

public class ActivityMain extends Activity {
    public void IsNotSubscription() {
    }
}
