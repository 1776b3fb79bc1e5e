/*
 * Describes one spec: its codes, name, group code, setting names, payout figures, ordering and
 * validity values, label styling, messages for the N, E and S variants, and the buttons that act
 * on it. Other classes fill the fields directly, and the constructor does nothing.
 */
package com.lanrirel.SlotCounter;

import android.widget.Button;

public class Spec {
    int m_nVersion = 100;
    String m_strCode;
    String m_nName;
    String m_strGroupCode;
    /**
     * Six empty strings, so every setting-name slot is non-null before it is filled.
     */
    String[] m_nSpSettingName = {"", "", "", "", "", ""};
    int m_nMainFlagPay;
    int m_nRegSamai;
    int m_nBigSamai;
    int m_nOrder = 0;
    int m_nValidNomal = 0;
    int m_nValidEasy = 0;
    int m_nValidSamai = 0;
    String m_nLabelName;
    String m_nLabelColor;
    int m_nLabelSize;

    String m_strMessageFirst_N;
    String m_strMessageFirst_E;
    String m_strMessageFirst_S;
    String m_strMessageOptionUpdate_N;
    String m_strMessageCustomUpdate_N;
    String m_strMessageOptionUpdate_E;
    String m_strMessageCustomUpdate_E;
    String m_strMessageOptionUpdate_S;
    String m_strMessageCustomUpdate_S;

    Button       m_pBtnNomal;
    Button       m_pBtnEasy;
    Button       m_pBtnSamai;
    Button       m_pBtnCategoryDelCustom;
    Button       m_pBtnTopCustom;
    Button       m_pBtnAddUCustom;
    Button       m_pBtnAddDCustom;
    Button       m_pBtnDelCustom;
    Button       m_pBtnPlusCustom;
    Button       m_pBtnMinusCustom;

    Spec() {}
}
