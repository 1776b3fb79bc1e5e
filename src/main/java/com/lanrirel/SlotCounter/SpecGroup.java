/*
 * A spec group with display sizes and colors, code, name, member spec names and its button; the
 * name list starts empty.
 */
package com.lanrirel.SlotCounter;

import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class SpecGroup {

    int m_nTextSize;
    int m_nTextColor;
    int m_nBtnColor;

    String    m_pStrCode;
    String m_pStrName;
    List<String> m_pListSpecName = new ArrayList<>();
    Button m_pBtn;

    SpecGroup() {}
}
