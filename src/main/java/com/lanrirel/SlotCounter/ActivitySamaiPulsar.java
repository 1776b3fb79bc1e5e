/*
 * The same 差枚 screen as its parent, but the role is labelled by the selected spec's main-role pay,
 * e.g. 8枚役, and ActivitySamaiGuessPulsar opens.
 */
package com.lanrirel.SlotCounter;

/** 差枚モード for the Pulsar specs: the role worked out is named by its pay. */
public class ActivitySamaiPulsar extends ActivitySamai {

    @Override
    String GetFlagName() {
        return String.format("%d枚役", m_pGlobals.g_pSelectedSpec.m_nMainFlagPay);
    }

    @Override
    String GetGuessName() {
        return "ActivitySamaiGuessPulsar";
    }
}
