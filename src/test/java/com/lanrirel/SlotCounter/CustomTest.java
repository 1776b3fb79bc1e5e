/*
 * Covers the two per-spec item screens reached from ActivityOption: ActivityCustom reorders, hides
 * and resizes a spec's items, and ActivityCustomName renames them through InputNameDlg. open()
 * walks to サンプルジャグ and loads its spec into Globals, which every check then reads. reload() calls
 * LoadSpecData again, so each assertion after it can only pass if the change was stored. The tests
 * also check that both screens hand over to ActivityMain when opened alone, and that CustomAdapter
 * renders a row added after an empty start.
 */
package com.lanrirel.SlotCounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomTest {

    /**
     * Set by open(). reload() and the assertions read the items through it, so open() must run
     * first in every test that uses it.
     */
    Globals m_pGlobals;

    /** ジャグ系, the first 詳細 (サンプルジャグ), then 設定 and the given button of ActivityOption. */
    Activity open(int nBtnID) {
        ActivitySelect select = Walk.select();
        Walk.tap(Walk.withText(select.getWindow().getDecorView(), "ジャグ系"));
        Walk.tap(Walk.withText(select.getWindow().getDecorView(), "詳細"));
        m_pGlobals = (Globals) select.getApplication();
        // Stands in for the count screen, which loads the spec when it opens.
        m_pGlobals.LoadSpecData();
        ActivityOption option = Robolectric.buildActivity(ActivityOption.class).setup().get();
        // Reading the next started Activity removes it from the shadow's queue, so the later
        // lookup gets the screen the tapped button opens.
        shadowOf(option).getNextStartedActivity();
        Walk.tap(option.findViewById(nBtnID));
        return Walk.next(option);
    }

    /** Reloads the spec's items from the assets and the stored customisation, as a restart does. */
    List<Item> reload() {
        m_pGlobals.LoadSpecData();
        return m_pGlobals.m_pListItems;
    }

    String orders(List<Item> pItems) {
        StringBuilder sb = new StringBuilder();
        for (Item pItem : pItems) {
            // Each item gives its order, with h appended when hidden. For example, 2 1 0h 4 3 is
            // five items with the third hidden at order 0.
            sb.append(pItem.m_nOrder).append(pItem.m_nIsVisible ? "" : "h").append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void reorderHideResizeAreKeptAndResetRestores() {
        Activity custom = open(R.id.btn_custom);
        assertTrue(custom instanceof ActivityCustom);
        assertTrue(Walk.texts(custom).contains("角チェリー"));
        // Items: 総Ｇ数, ＢＩＧ合算, ＲＥＧ合算, ブドウ, 角チェリー with orders 1..5, text size 16.
        Walk.tap(custom.findViewById(ActivityCustom.ID_DOWN + 0));
        Walk.tap(custom.findViewById(ActivityCustom.ID_UP + 4));
        Walk.tap(custom.findViewById(ActivityCustom.ID_VISIBLE + 2));
        Walk.tap(custom.findViewById(ActivityCustom.ID_SIZE_PLUS + 1));
        Walk.tap(custom.findViewById(ActivityCustom.ID_SIZE_MINUS + 3));
        // From orders 1 2 3 4 5, moving the first down gives 2 1 3 4 5, and moving the fifth up
        // gives 2 1 3 5 4. Hiding the third sets it to 0 and pulls the later orders down, giving 2
        // 1 0h 4 3. The sizes 17 and 15 are the default 16 plus and minus one.
        assertEquals("2 1 0h 4 3", orders(m_pGlobals.m_pListItems));

        List<Item> pItems = reload();
        assertEquals("2 1 0h 4 3", orders(pItems));
        assertEquals(17, pItems.get(1).m_nTextSize);
        assertEquals(15, pItems.get(3).m_nTextSize);

        // Showing again puts the item last; the first and last items do not move past the ends.
        Walk.tap(custom.findViewById(ActivityCustom.ID_VISIBLE + 2));
        // Shown again, the third item takes order 5. The second already has order 1 and the third
        // is now last, so this tap and the next change nothing, leaving 2 1 5 4 3.
        Walk.tap(custom.findViewById(ActivityCustom.ID_UP + 1));
        Walk.tap(custom.findViewById(ActivityCustom.ID_DOWN + 2));
        assertEquals("2 1 5 4 3", orders(reload()));

        Walk.tap(custom.findViewById(ActivityCustom.ID_DEFAULT));
        pItems = reload();
        assertEquals("1 2 3 4 5", orders(pItems));
        assertEquals(16, pItems.get(1).m_nTextSize);
        assertEquals(16, pItems.get(3).m_nTextSize);

        Walk.tap(custom.findViewById(R.id.btn_back));
        assertTrue(custom.isFinishing());
    }

    void answer(Activity custom, String strName, int nButton) {
        InputNameDlg dlg = (InputNameDlg) custom.getFragmentManager().findFragmentByTag("InputNameDlg");
        // The name is typed straight into the dialog's edit field before its button is pressed.
        // Idling the main looper afterwards lets the click's posted work finish before the caller
        // asserts.
        dlg.m_pEditTextView.setText(strName);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(nButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void renameIsKeptCancelKeepsAndDefaultRestores() {
        Activity custom = open(R.id.btn_customName);
        assertTrue(custom instanceof ActivityCustomName);
        assertTrue(Walk.texts(custom).contains("初期値：ＢＩＧ合算"));

        Walk.tap(custom.findViewById(ActivityCustomName.ID_NAME + 1));
        answer(custom, "ビッグ", DialogInterface.BUTTON_POSITIVE);
        assertEquals("ビッグ", m_pGlobals.m_pListItems.get(1).m_pStrName);
        assertTrue(Walk.texts(custom).contains("ビッグ"));
        assertEquals("ビッグ", reload().get(1).m_pStrName);
        assertEquals("ＢＩＧ合算", m_pGlobals.m_pListItems.get(1).m_pStrNameDefault);

        Walk.tap(custom.findViewById(ActivityCustomName.ID_NAME + 1));
        answer(custom, "ほかの名前", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("ビッグ", reload().get(1).m_pStrName);

        // The default button of the same row puts back m_pStrNameDefault, which renaming never
        // changes, as the earlier assertion on ＢＩＧ合算 shows.
        Walk.tap(custom.findViewById(ActivityCustomName.ID_DEFAULT + 1));
        assertEquals("ＢＩＧ合算", reload().get(1).m_pStrName);

        Walk.tap(custom.findViewById(R.id.btn_back));
        assertTrue(custom.isFinishing());
    }

    @Test
    public void withoutTheCountScreenBothGoToIt() {
        for (Class<? extends Activity> cls : List.of(ActivityCustom.class, ActivityCustomName.class)) {
            Activity custom = Robolectric.buildActivity(cls).setup().get();
            assertTrue(custom.isFinishing());
            assertTrue(((Globals) custom.getApplication()).g_nInitMainActivity);
            assertEquals("com.lanrirel.SlotCounter.ActivityMain", shadowOf(custom).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void adapterMadeEmptyThenFilledShowsItsRows() {
        // An adapter built with only a layout and no items still renders a row once one is added,
        // and the row is the TextView itself.
        CustomAdapter adapter = new CustomAdapter(RuntimeEnvironment.getApplication(), android.R.layout.simple_spinner_item);
        adapter.add("ブドウ");
        View row = adapter.getView(0, null, new android.widget.FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("ブドウ", ((android.widget.TextView) row).getText().toString());
    }
}
