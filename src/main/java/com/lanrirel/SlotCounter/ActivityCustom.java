/*
 * Edits how the selected spec's counters are arranged: their order, whether each is shown, and
 * their text size. updateList rebuilds one row per item from Globals.m_pListItems, with the shown
 * items first and the hidden ones after them. Each row's buttons carry ids that combine an action
 * base with the item's index in that list. onClick decodes the id, changes the item fields,
 * renumbers the shown items, saves through m_pGlobals.Save() and rebuilds the rows.
 * ActivityCustomName reuses onCreate and the layout, and replaces only updateList and onClick.
 */
package com.lanrirel.SlotCounter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Counter arrangement of the selected spec: order, visibility and text size of each item. Every
 * change is saved with Globals.Save() at once; ActivityOption reloads it in onResume.
 * A hidden item has order 0; the shown ones keep the orders 1..n.
 */
public class ActivityCustom extends Activity implements View.OnClickListener {

    /**
     * 15000 % 100 is 0, but onClick handles this id before it decodes the per-item ids, so the
     * reset never reaches pItems.get(id % 100).
     */
    static final int ID_DEFAULT = 15000;
    // Per item, the fixed id base plus the item's index in m_pListItems.
    static final int ID_UP = 15100;
    static final int ID_DOWN = 15200;
    static final int ID_VISIBLE = 15300;
    static final int ID_SIZE_PLUS = 15400;
    static final int ID_SIZE_MINUS = 15500;

    Globals m_pGlobals;
    LinearLayout scrHll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_pGlobals = (Globals) getApplication();
        // Without the main activity this screen starts nothing of its own: it brings ActivityMain
        // forward and finishes before any layout is set.
        if (m_pGlobals.m_pMainActivity == null) {
            m_pGlobals.g_nInitMainActivity = true;
            Intent intent = new Intent();
            intent.setClassName("com.lanrirel.SlotCounter", "com.lanrirel.SlotCounter.ActivityMain");
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
            return;
        }
        m_pGlobals.SetOrientation(getResources());
        setContentView(R.layout.activity_custom);
        findViewById(R.id.btn_back).setOnClickListener(this);
        scrHll = (LinearLayout) findViewById(R.id.ScrollLayout);
        // updateList is virtual, so in ActivityCustomName this same onCreate builds the name rows
        // instead.
        updateList();
    }

    /** The shown items in their order. */
    List<Item> shownItems() {
        // A new list: swapping or removing entries in it leaves m_pListItems untouched, so onClick
        // persists changes only through the m_nOrder values it writes back.
        List<Item> pList = new ArrayList<>();
        for (Item pItem : m_pGlobals.m_pListItems) {
            if (pItem.m_nOrder > 0) pList.add(pItem);
        }
        // Ascending m_nOrder; for example, items with orders 3, 1 and 2 come back as 1, 2, 3.
        Collections.sort(pList, (a, b) -> a.m_nOrder - b.m_nOrder);
        return pList;
    }

    void updateList() {
        scrHll.removeAllViews();
        Button btnDefault = addButton(scrHll, "初期値に戻す", ID_DEFAULT, 0, this);
        btnDefault.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The shown items in their order, then the hidden ones.
        List<Item> pList = shownItems();
        // Hidden items (order below 1) keep their m_pListItems order after the shown ones.
        for (Item pItem : m_pGlobals.m_pListItems) {
            if (pItem.m_nOrder < 1) pList.add(pItem);
        }
        for (Item pItem : pList) {
            // The id suffix is the item's position in m_pListItems, not its row on screen, so
            // onClick can find it with get(id % 100).
            int i = m_pGlobals.m_pListItems.indexOf(pItem);
            LinearLayout llRow = new LinearLayout(getApplicationContext());
            llRow.setOrientation(LinearLayout.VERTICAL);
            llRow.setBackgroundResource(pItem.m_nOrder > 0 ? R.drawable.back_darkblue : R.drawable.back_darkred);

            LinearLayout llTitle = new LinearLayout(getApplicationContext());
            llTitle.setOrientation(LinearLayout.HORIZONTAL);
            llTitle.setGravity(Gravity.CENTER_VERTICAL);
            // A hidden item has no position to show, so its order column gets a dash.
            pItem.m_pTvOrder = addText(llTitle, pItem.m_nOrder > 0 ? String.valueOf(pItem.m_nOrder) : "－", 20, 0.15f);
            addText(llTitle, pItem.m_pStrName, pItem.m_nTextSize, 0.85f);
            llRow.addView(llTitle);

            LinearLayout llBtns = new LinearLayout(getApplicationContext());
            llBtns.setOrientation(LinearLayout.HORIZONTAL);
            pItem.m_pBtnMinusCustom = addButton(llBtns, "↑", ID_UP + i, 1, this);
            pItem.m_pBtnPlusCustom = addButton(llBtns, "↓", ID_DOWN + i, 1, this);
            addButton(llBtns, pItem.m_nOrder > 0 ? "非表示" : "表示", ID_VISIBLE + i, 1.4f, this);
            pItem.m_pBtnPlusTextSize = addButton(llBtns, "文字＋", ID_SIZE_PLUS + i, 1.3f, this);
            pItem.m_pBtnMinusTextSize = addButton(llBtns, "文字－", ID_SIZE_MINUS + i, 1.3f, this);
            llRow.addView(llBtns);
            scrHll.addView(llRow);
        }
    }

    TextView addText(LinearLayout parent, String strText, int nSize, float weight) {
        TextView tv = new TextView(getApplicationContext());
        // Width 0 with a weight lets the weights split the row: 0.15 for the order and 0.85 for
        // the name.
        tv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        tv.setGravity(Gravity.CENTER);
        tv.setText(strText);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        tv.setTextSize(nSize);
        parent.addView(tv);
        return tv;
    }

    /** A grey button with white text in a row; ActivityCustomName's rows use it too. */
    static Button addButton(LinearLayout parent, String strText, int nID, float weight, View.OnClickListener listener) {
        // It uses the parent's context, so it works for any activity's rows, including
        // ActivityCustomName's.
        Button btn = new Button(parent.getContext());
        btn.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        btn.setBackgroundResource(R.drawable.btn_gray);
        btn.setText(strText);
        btn.setTextColor(Color.parseColor("#FFFFFF"));
        btn.setId(nID);
        btn.setOnClickListener(listener);
        parent.addView(btn);
        return btn;
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
            return;
        }
        List<Item> pItems = m_pGlobals.m_pListItems;
        if (id == ID_DEFAULT) {
            for (Item pItem : pItems) {
                pItem.m_nOrder = pItem.m_nOrderDefault;
                pItem.m_nTextSize = pItem.m_nTextSizeDefault;
            }
        } else {
            // For example, id 15203 gives item index 3 and base 15200, which is ID_DOWN.
            Item pItem = pItems.get(id % 100);
            List<Item> pShown = shownItems();
            // k is -1 for a hidden item, so ↑ and ↓ do nothing for it.
            int k = pShown.indexOf(pItem);
            switch (id - id % 100) {
                case ID_UP:
                    // The top item (k 0) cannot move up, and ↓ on the last item is refused the
                    // same way.
                    if (k > 0) Collections.swap(pShown, k, k - 1);
                    break;
                case ID_DOWN:
                    if (k >= 0 && k < pShown.size() - 1) Collections.swap(pShown, k, k + 1);
                    break;
                case ID_VISIBLE:
                    // Hiding takes the item out of the order; showing puts it last.
                    if (k >= 0) {
                        pShown.remove(k);
                        pItem.m_nOrder = 0;
                    } else {
                        // Appended last, it is numbered pShown.size() by the loop below; for
                        // example, with three items shown it gets order 4.
                        pShown.add(pItem);
                    }
                    break;
                case ID_SIZE_PLUS:
                    pItem.m_nTextSize++;
                    break;
                case ID_SIZE_MINUS:
                    // The text size never drops below 1.
                    if (pItem.m_nTextSize > 1) pItem.m_nTextSize--;
                    break;
            }
            // Renumbering closes gaps: hiding the item at order 2 of 1, 2, 3 leaves the other two
            // at 1 and 2.
            for (int n = 0; n < pShown.size(); n++) {
                pShown.get(n).m_nOrder = n + 1;
            }
        }
        // The visible flag is derived from the order for every item, including after the reset to
        // defaults.
        for (Item pItem : pItems) {
            pItem.m_nIsVisible = pItem.m_nOrder > 0;
        }
        // The change is saved before the rebuild, and the rebuild redraws the orders, colours and
        // labels.
        m_pGlobals.Save();
        updateList();
    }
}
