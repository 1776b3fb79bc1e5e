/*
 * Drives the spec arrangement screen from the selection screen through button taps. The tests
 * cover favouriting and reordering specs, hiding a spec from its group, and opening the screen
 * with no count screen behind it. Each test opens the screen with custom(), changes rows with
 * tapRow(), and leaves through back(), which reopens a group list so its texts can be checked.
 * Restarts are imitated by clearing the in-memory lists in Globals before a fresh selection screen
 * is built. The assertions after a restart can therefore only pass if the changes were stored.
 */
package com.lanrirel.SlotCounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomSpecTest {

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** ActivitySelect → 配置編集. */
    static Activity custom(Activity select) {
        Walk.tap(Walk.withText(root(select), "配置\n編集"));
        return Walk.next(select);
    }

    /** Taps a button in the first row that shows the spec name (the お気に入り section comes first). */
    static void tapRow(Activity a, String name, String button) {
        // The button is searched for only among the siblings of the name's view. When a name
        // appears in both the favourites and its group, the row is the one holding the first match
        // found.
        ViewGroup row = (ViewGroup) Walk.withText(root(a), name).getParent();
        Walk.tap(Walk.withText(row, button));
    }

    /** 戻る, then the list of a group in the ActivitySelect that comes back. */
    static String back(Activity custom, String group) {
        Walk.tap(Walk.withText(root(custom), "戻る"));
        assertTrue(custom.isFinishing());
        Activity select = Walk.next(custom);
        Walk.tap(Walk.withText(root(select), group));
        return Walk.texts(select);
    }

    static void assertOrder(String shown, String first, String second) {
        // contains is checked first because indexOf returns -1 for a missing text. Without it, a
        // missing first text would pass, e.g. -1 is less than a second found at 5.
        assertTrue(shown, shown.contains(first) && shown.indexOf(first) < shown.indexOf(second));
    }

    @Test
    public void favouritesKeepTheirOrderAfterRestartAndRemove() {
        Activity custom = custom(Walk.select());
        tapRow(custom, "サンプルハナ", "お気に入り\n追加");
        tapRow(custom, "サンプルジャグ", "お気に入り\n追加");
        tapRow(custom, "サンプルジャグ", "↑");
        String shown = back(custom, "お気に\n入り");
        assertOrder(shown, "サンプルジャグ", "サンプルハナ");
        assertFalse(shown.contains("サンプルパルサー"));

        // restart: the in-memory lists are dropped and a fresh launcher reads the storage
        Globals globals = Globals.getInstance();
        // Both lists are cleared, so nothing built earlier survives and the order seen next must
        // come from storage.
        globals.m_pListSpecOrder.clear();
        globals.m_pListSpecs.clear();
        ActivitySelect select = Walk.select();
        assertOrder(Walk.texts(select), "サンプルジャグ", "サンプルハナ");

        custom = custom(select);
        tapRow(custom, "サンプルジャグ", "削除");
        shown = back(custom, "お気に\n入り");
        assertTrue(shown.contains("サンプルハナ"));
        assertFalse(shown, shown.contains("サンプルジャグ"));
    }

    @Test
    public void downAndTopMoveAFavourite() {
        Activity custom = custom(Walk.select());
        tapRow(custom, "サンプルハナ", "お気に入り\n追加");
        tapRow(custom, "サンプルジャグ", "お気に入り\n追加");
        tapRow(custom, "サンプルパルサー", "お気に入り\n追加");
        tapRow(custom, "サンプルパルサー", "先頭");
        tapRow(custom, "サンプルハナ", "↓"); // the last one stays put
        String shown = back(custom, "お気に\n入り");
        assertOrder(shown, "サンプルパルサー", "サンプルジャグ");
        assertOrder(shown, "サンプルジャグ", "サンプルハナ");
    }

    @Test
    public void hiddenSpecLeavesItsGroupUntilShownAgain() {
        Activity custom = custom(Walk.select());
        tapRow(custom, "サンプルジャグ", "非表示");
        String shown = back(custom, "ジャグ系");
        // Only サンプルジャグ has left the group: サンプルSジャグ staying shows the rest of ジャグ系 is still
        // listed.
        assertFalse(shown, shown.contains("サンプルジャグ\n"));
        assertTrue(shown.contains("サンプルSジャグ"));

        // Only the spec list is dropped, so the hidden flag must come from storage when the new
        // launcher rebuilds it.
        Globals.getInstance().m_pListSpecs.clear();
        ActivitySelect select = Walk.select();
        Walk.tap(Walk.withText(root(select), "ジャグ系"));
        assertFalse(Walk.texts(select).contains("サンプルジャグ\n"));

        custom = custom(select);
        tapRow(custom, "サンプルジャグ", "表示");
        assertTrue(back(custom, "ジャグ系").contains("サンプルジャグ\n"));
    }

    @Test
    public void noFavouriteShowsTheHint() {
        Activity custom = custom(Walk.select());
        tapRow(custom, "サンプルハナ", "お気に入り\n追加");
        tapRow(custom, "サンプルハナ", "↓"); // the last one stays put
        // the row in ハナ系 now offers removal from the favourites
        Walk.tap(Walk.withText(custom.findViewById(R.id.custom_spec_list), "お気に入り\n削除"));
        String shown = back(custom, "お気に\n入り");
        assertTrue(shown, shown.contains("お気に入り登録機種がありません。"));
        assertFalse(shown.contains("サンプルハナ"));
    }

    @Test
    public void withoutMainActivityItHandsOverToActivityMain() {
        Activity custom = Robolectric.buildActivity(ActivityCustomSpec.class).setup().get();
        // Built with no count screen open, the screen closes itself at once, sets
        // g_nInitMainActivity and starts ActivityMain in its place.
        assertTrue(custom.isFinishing());
        assertTrue(Globals.getInstance().g_nInitMainActivity);
        assertEquals("com.lanrirel.SlotCounter.ActivityMain", shadowOf(custom).getNextStartedActivity().getComponent().getClassName());
    }
}
