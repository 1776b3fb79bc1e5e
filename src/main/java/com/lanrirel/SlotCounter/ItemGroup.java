/*
 * Holds one named group's button, its color and text settings, and a list of member item names
 * that starts empty.
 */
package com.lanrirel.SlotCounter;

import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup {
    String m_pStrName;//グループ名
    int m_nBtnColor;//ボタンの色
    int m_nTextColor;//文字の色
    int m_nTextSize;//文字のサイズ
    List<String> m_pListItemName;//要素
    Button m_pBtn;//ボタン

    ItemGroup(){
        m_pListItemName = new ArrayList<>();
    }
}
