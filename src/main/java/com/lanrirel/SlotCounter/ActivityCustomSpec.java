/*
 * Edits which specs are favourites, their order, and which specs are hidden, one section per
 * SpecGroup. initListLL rebuilds the whole list from m_pGlobals and encodes each button's action
 * in its view id. onClick decodes that id and edits either m_pListSpecOrder (favourites) or a
 * Spec's m_nOrder (hidden state). It then renumbers the favourites, saves both settings, marks
 * ActivityMain for a rebuild and redraws the list. Leaving always returns to ActivitySelect.
 */
package com.lanrirel.SlotCounter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 配置編集: one section per spec group, as ActivitySelect's groups. The お気に入り section lists
 * the favourites in order (↑ / ↓ / 先頭 / 削除); every other section lists its specs, hidden
 * ones included (お気に入り追加 or 削除, 非表示 or 表示). Each change is saved at once.
 */
public class ActivityCustomSpec extends Activity implements View.OnClickListener {

    /** Favourite row n (1-based): FAV_ID_BASE + n * 10 + k, k 0 ↑, 1 ↓, 2 先頭, 3 削除. */
    public static final int FAV_ID_BASE = 30000;
    /** Spec i (1-based in m_pListSpecs): SPEC_ID_BASE + i * 10 + k, k 0 追加, 1 削除, 2 非表示, 3 表示. */
    public static final int SPEC_ID_BASE = 40000;

    Globals      m_pGlobals;
    LinearLayout m_pListLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_spec);
        m_pGlobals = (Globals) getApplication();
        // Without the main activity, control is handed to ActivityMain.
        if (m_pGlobals.m_pMainActivity == null) {
            m_pGlobals.g_nInitMainActivity = true;
            Intent intent = new Intent();
            intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityMain");
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
            return;
        }
        findViewById(R.id.btn_custom_spec_Back).setOnClickListener(this);
        m_pListLL = (LinearLayout) findViewById(R.id.custom_spec_list);
        initListLL();
    }

    /** 一覧の構築 (empties the list first, so it is called again after each change) */
    private void initListLL() {
        LinearLayout pRow;
        Spec         pSpec;
        int          i;

        // Emptying first lets every change simply call this again.
        m_pListLL.removeAllViews();
        for (SpecGroup pSpecGroup : m_pGlobals.m_pListSpecGroups) {
            // グループ見出し
            TextView pTxt = new TextView(getApplicationContext());
            // Every "@" is removed from the group name before it is shown as the heading.
            pTxt.setText(pSpecGroup.m_pStrName.replace("@", ""));
            pTxt.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
            pTxt.setTextSize(18.0f);
            // The group's colour indices select entries in Item's colour code tables.
            pTxt.setTextColor(Color.parseColor(Item.TextColorCode[pSpecGroup.m_nTextColor]));
            pTxt.setBackgroundColor(Color.parseColor(Item.BGColorCode[pSpecGroup.m_nBtnColor]));
            m_pListLL.addView(pTxt);

            if (pSpecGroup.m_pStrCode.compareTo("お気に入り") == 0) {
                // The row ids use the 1-based favourite position i; positions where GetSpecOrder
                // returns null are skipped without a row.
                for (i = 1; i <= m_pGlobals.getFavoriteSpecCount(); i++) {
                    pSpec = m_pGlobals.GetSpecOrder(i);
                    if (pSpec == null) {
                        continue;
                    }
                    pRow = addRow(pSpec);
                    addBtn(pRow, "↑", FAV_ID_BASE + i * 10 + 0, R.drawable.btn_blue);
                    addBtn(pRow, "↓", FAV_ID_BASE + i * 10 + 1, R.drawable.btn_blue);
                    addBtn(pRow, "先頭", FAV_ID_BASE + i * 10 + 2, R.drawable.btn_green);
                    addBtn(pRow, "削除", FAV_ID_BASE + i * 10 + 3, R.drawable.btn_red);
                }
                // The favourites section skips the per-spec rows below.
                continue;
            }
            // i starts at 1, so spec ids begin at SPEC_ID_BASE + 10.
            for (i = 1; i <= m_pGlobals.m_pListSpecs.size(); i++) {
                pSpec = m_pGlobals.m_pListSpecs.get(i - 1);
                if (pSpecGroup.m_pStrCode.compareTo(pSpec.m_strGroupCode) != 0) {
                    continue;
                }
                pRow = addRow(pSpec);
                // A spec is a favourite when its code is found in m_pListSpecOrder.
                if (GetOrderIndex(pSpec.m_strCode) < 0) {
                    addBtn(pRow, "お気に入り\n追加", SPEC_ID_BASE + i * 10 + 0, R.drawable.btn_green);
                } else {
                    addBtn(pRow, "お気に入り\n削除", SPEC_ID_BASE + i * 10 + 1, R.drawable.btn_red);
                }
                // An m_nOrder of -1 marks a hidden spec; hidden specs stay listed here so they can
                // be shown again.
                if (pSpec.m_nOrder == -1) {
                    addBtn(pRow, "表示", SPEC_ID_BASE + i * 10 + 3, R.drawable.btn_blue);
                } else {
                    addBtn(pRow, "非表示", SPEC_ID_BASE + i * 10 + 2, R.drawable.btn_gray);
                }
            }
        }
    }

    /** 機種名の行 (a hidden spec's name is grey) */
    private LinearLayout addRow(Spec pSpec) {
        LinearLayout pRow = new LinearLayout(getApplicationContext());
        pRow.setOrientation(LinearLayout.HORIZONTAL);
        // Fixed height of 150 pixels. The name takes weight 0.40 and each button 0.15, so the four
        // favourite buttons fill the row exactly.
        pRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 150));
        pRow.setBackgroundColor(Color.parseColor("#202020"));

        TextView pTxt = new TextView(getApplicationContext());
        pTxt.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.40f));
        pTxt.setGravity(Gravity.CENTER_VERTICAL);
        pTxt.setText(pSpec.m_nName);
        pTxt.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        pTxt.setTextColor(Color.parseColor(pSpec.m_nOrder == -1 ? "#808080" : pSpec.m_nLabelColor));
        pTxt.setTextSize(16.0f);
        pRow.addView(pTxt);

        m_pListLL.addView(pRow);
        return pRow;
    }

    private void addBtn(LinearLayout pRow, String strText, int id, int nBack) {
        Button pBtn = new Button(getApplicationContext());
        pBtn.setBackgroundResource(nBack);
        pBtn.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.15f));
        pBtn.setPadding(0, 0, 0, 0);
        pBtn.setGravity(Gravity.CENTER);
        pBtn.setText(strText);
        pBtn.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        pBtn.setTextColor(Color.parseColor("#000000"));
        pBtn.setTextSize(12.0f);
        pBtn.setId(id);
        pBtn.setOnClickListener(this);
        pRow.addView(pBtn);
    }

    /** Index of the spec in m_pListSpecOrder, or -1 when it is no favourite. */
    private int GetOrderIndex(String strCode) {
        // A linear search by code that returns the first match.
        for (int i = 0; i < m_pGlobals.m_pListSpecOrder.size(); i++) {
            if (m_pGlobals.m_pListSpecOrder.get(i).m_strCode.equals(strCode)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_custom_spec_Back) {
            onBackPressed();
            return;
        }
        java.util.List<SpecOrder> pList = m_pGlobals.m_pListSpecOrder;
        if (id >= FAV_ID_BASE && id < SPEC_ID_BASE) {
            // n is 0-based here
            int n = (id - FAV_ID_BASE) / 10 - 1;
            SpecOrder pOrder = pList.get(n);
            switch (id % 10) {
                // Moving up removes the entry and reinserts it one place earlier; the first entry
                // stays put.
                case 0: if (n > 0) { pList.remove(n); pList.add(n - 1, pOrder); } break;
                case 1: if (n < pList.size() - 1) { pList.remove(n); pList.add(n + 1, pOrder); } break;
                // 先頭 moves the entry to index 0; 削除 on the next line drops it.
                case 2: pList.remove(n); pList.add(0, pOrder); break;
                case 3: pList.remove(n); break;
            }
        } else if (id >= SPEC_ID_BASE && id < SPEC_ID_BASE + 10000) {
            // The 1-based spec number becomes a m_pListSpecs index.
            Spec pSpec = m_pGlobals.m_pListSpecs.get((id - SPEC_ID_BASE) / 10 - 1);
            switch (id % 10) {
                case 0:
                    SpecOrder pOrder = new SpecOrder();
                    pOrder.m_strCode = pSpec.m_strCode;
                    // New favourites go to the end of the list.
                    pList.add(pOrder);
                    break;
                // 削除 is offered only for favourites, so GetOrderIndex finds the entry here.
                case 1: pList.remove(GetOrderIndex(pSpec.m_strCode)); break;
                case 2: pSpec.m_nOrder = -1; break;
                // 0 clears the hidden marker -1.
                case 3: pSpec.m_nOrder = 0; break;
            }
        }
        // m_nOrder is the 1-based position that GetSpecOrder looks up.
        for (int i = 0; i < pList.size(); i++) {
            // For example, removing the first of three favourites renumbers the remaining two to 1
            // and 2.
            pList.get(i).m_nOrder = i + 1;
        }
        m_pGlobals.SaveSpecOrder();
        m_pGlobals.SaveSpecSettings();
        // ActivityMain sees this flag in onResume and reloads and rebuilds instead of only
        // refreshing.
        m_pGlobals.g_nInitMainActivity = true;
        // The list is rebuilt because the buttons and rows change with every action.
        initListLL();
    }

    // バックキー
    @Override
    public void onBackPressed() {
        // The flag is set here too, so ActivityMain rebuilds even when nothing was changed.
        m_pGlobals.g_nInitMainActivity = true;
        Intent intent = new Intent();
        intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivitySelect");
        // REORDER_TO_FRONT brings an existing ActivitySelect forward rather than starting a second
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }
}
