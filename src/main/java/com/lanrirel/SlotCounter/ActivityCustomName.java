/*
 * Lists every counter of the selected spec with its current name as a button, its default name,
 * and a reset button. The screen reuses ActivityCustom's onCreate, so the overridden updateList
 * and onClick are the only differences. A name tap opens InputNameDlg with the item's index, and
 * the entered name comes back through onReturnValue. Every change is saved at once and the rows
 * are rebuilt.
 */
package com.lanrirel.SlotCounter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Counter names of the selected spec: each row shows the current and the default name. A tap on
 * the name opens InputNameDlg; a new name is saved with Globals.Save() at once and ActivityOption
 * reloads it in onResume.
 */
public class ActivityCustomName extends ActivityCustom implements InputNameDlg.OnInputNameDlgListener {

    // Per item, the fixed id base plus the item's index in m_pListItems.
    static final int ID_NAME = 16100;
    /**
     * Any id at or above this value is treated as a reset, so the name ids below it cover at most
     * 100 items.
     */
    static final int ID_DEFAULT = 16200;

    /** The same screen as ActivityCustom, with the name rows. */
    @Override
    void updateList() {
        // All items are listed, whatever their order or visibility.
        scrHll.removeAllViews();
        for (int i = 0; i < m_pGlobals.m_pListItems.size(); i++) {
            Item pItem = m_pGlobals.m_pListItems.get(i);
            LinearLayout llRow = new LinearLayout(getApplicationContext());
            llRow.setOrientation(LinearLayout.HORIZONTAL);
            llRow.setGravity(Gravity.CENTER_VERTICAL);
            llRow.setBackgroundResource(R.drawable.back_darkblue);

            // The button shows the current name; the text view next to it keeps the default name
            // for comparison.
            pItem.m_pBtnNameCustom = addButton(llRow, pItem.m_pStrName, ID_NAME + i, 0.45f, this);
            pItem.m_pTvNameCustom = new TextView(getApplicationContext());
            pItem.m_pTvNameCustom.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.35f));
            pItem.m_pTvNameCustom.setGravity(Gravity.CENTER);
            pItem.m_pTvNameCustom.setText("初期値：" + pItem.m_pStrNameDefault);
            pItem.m_pTvNameCustom.setTextColor(Color.parseColor("#FFFFFF"));
            llRow.addView(pItem.m_pTvNameCustom);
            addButton(llRow, "初期値", ID_DEFAULT + i, 0.2f, this);
            scrHll.addView(llRow);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            // The back button has to be tested first, because the reset branch checks only a lower
            // bound on the id.
            finish();
        } else if (id >= ID_DEFAULT) {
            // For example, id 16203 resets item 3 to its m_pStrNameDefault.
            Item pItem = m_pGlobals.m_pListItems.get(id - ID_DEFAULT);
            pItem.m_pStrName = pItem.m_pStrNameDefault;
            m_pGlobals.Save();
            updateList();
        } else {
            int i = id - ID_NAME;
            // The dialog gets the item's index and current name; the same index comes back as
            // position in onReturnValue.
            InputNameDlg.newInstance(i, m_pGlobals.m_pListItems.get(i).m_pStrName).show(getFragmentManager(), "InputNameDlg");
        }
    }

    /** OK gives the new name; キャンセル changes nothing. */
    public void onReturnValue(int position, String value) {
        if (value.equals("キャンセル")) {
            return;
        }
        // position is the m_pListItems index given to the dialog, and the rows are rebuilt so the
        // button shows the new name.
        m_pGlobals.m_pListItems.get(position).m_pStrName = value;
        m_pGlobals.Save();
        updateList();
    }
}
