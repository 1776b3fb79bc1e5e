/*
 * The same 差枚 screen as its parent, but it labels the solved role ベル and opens
 * ActivitySamaiGuessHana.
 */
package com.lanrirel.SlotCounter;

/** 差枚モード for the Hana specs: the role worked out is the bell. */
public class ActivitySamaiHana extends ActivitySamai {

    @Override
    String GetFlagName() {
        return "ベル";
    }

    @Override
    String GetGuessName() {
        return "ActivitySamaiGuessHana";
    }
}
