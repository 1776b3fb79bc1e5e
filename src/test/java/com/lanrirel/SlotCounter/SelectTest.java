/*
 * Exercises the launcher ActivitySelect and the screens its menu opens under Robolectric: group
 * lists, the favourites hint, search, the once-only news and rating dialogs, help, the all-spec
 * options and the shop with billing. Most tests start from Walk.select, tap views by their shown
 * text and assert on the joined text from Walk.texts. Dialogs are read through
 * ShadowDialog.getLatestDialog, so "no new dialog" is asserted as the latest dialog staying the
 * same object. Purchases come from BillingClient.setPurchasesForTest, and the @After method resets
 * them to null so one test's purchase does not carry into the next.
 */
package com.lanrirel.SlotCounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The launcher screen and the screens its menu opens. */
@RunWith(RobolectricTestRunner.class)
public class SelectTest {

    @After
    public void noPurchase() {
        BillingClient.setPurchasesForTest(null);
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static void click(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        // Idles the main looper so the button handler's posted work finishes before the test reads
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void groupsListTheirSpecsWithModeButtonsAndPicture() {
        ActivitySelect select = Walk.select();
        Walk.tap(Walk.withText(root(select), "ジャグ系"));
        String shown = Walk.texts(select);
        assertTrue(shown, shown.contains("サンプルジャグ") && shown.contains("サンプルSジャグ"));
        // Counts only Buttons labelled 詳細, mapping other views to an empty string; the two match
        // the two jag-group specs.
        assertEquals(2, Walk.all(root(select)).stream().filter(v -> "詳細".equals(String.valueOf(v instanceof android.widget.Button ? ((android.widget.Button) v).getText() : ""))).count());
        assertFalse(shown.contains("サンプルハナ"));
        ImageView picture = (ImageView) Walk.all(root(select)).stream()
                .filter(v -> v instanceof ImageView && v.getId() != ActivityMain.ID_BANNER).findFirst().get();
        assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());

        Walk.tap(Walk.withText(root(select), "ハナ系"));
        shown = Walk.texts(select);
        assertTrue(shown.contains("サンプルハナ"));
        assertFalse(shown.contains("サンプルジャグ"));
    }

    @Test
    public void favouritesWithoutAnyShowTheHint() {
        String shown = Walk.texts(Walk.select());
        // With no favourites the hint shows and no spec rows, so no 詳細 button appears.
        assertTrue(shown.contains("お気に入り登録機種がありません。"));
        assertFalse(shown.contains("詳細"));
    }

    @Test
    public void searchNarrowsByReadingAndAnEmptySearchShowsTheGroup() {
        ActivitySelect select = Walk.select();
        Walk.tap(Walk.withText(root(select), "ジャグ系"));
        Walk.tap(Walk.withText(root(select), "機種\n検索"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) Walk.all(dialog.getWindow().getDecorView()).stream().filter(v -> v instanceof EditText).findFirst().get()).setText("はな");
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        String shown = Walk.texts(select);
        assertTrue(shown.contains("サンプルハナ"));
        assertFalse(shown.contains("サンプルジャグ"));

        // An empty search result given straight to onReturnValue falls back to listing the
        // selected group.
        select.onReturnValue(0, "");
        shown = Walk.texts(select);
        assertTrue(shown.contains("サンプルジャグ"));
        assertFalse(shown.contains("サンプルハナ"));
    }

    @Test
    public void newsShowsOncePerVersion() {
        Walk.select();
        Dialog news = ShadowDialog.getLatestDialog();
        assertTrue(Walk.texts(news.getWindow().getDecorView()).contains("サンプル機種を追加しました。"));
        click(news, DialogInterface.BUTTON_NEGATIVE);
        Walk.select();
        // After the news is dismissed, a second launch opens no new dialog.
        assertEquals(news, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratingPromptAppearsAtTheBootCountOnce() {
        ActivitySelect first = Walk.select();
        Globals globals = (Globals) first.getApplication();
        for (int i = 1; i < Globals.BOOT_CNT_SHOW; i++) {
            Walk.select();
        }
        // After this many launches the latest dialog is recorded, so the next launch can be shown
        // to open a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        Walk.select();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate != before);
        assertTrue(Walk.texts(rate.getWindow().getDecorView()).contains("ご評価"));
        click(rate, DialogInterface.BUTTON_NEGATIVE);
        // LoadRated rereads the stored flag: dismissing with the negative button stored 1, and a
        // later launch opens nothing new.
        globals.LoadRated();
        assertEquals(1, globals.g_nRated);
        Walk.select();
        assertEquals(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void helpAndUpdateListShowTheirTextsAndReturn() {
        ActivitySelect select = Walk.select();
        Walk.tap(Walk.withText(root(select), "ヘルプ"));
        Activity help = Walk.next(select);
        assertTrue(((EditText) help.findViewById(R.id.text_help)).getText().toString().startsWith("機種選択画面のヘルプ"));
        help.findViewById(R.id.btn_help_Back).performClick();
        // Both help-style screens' back buttons lead to ActivitySelect.
        assertTrue(Walk.next(help) instanceof ActivitySelect);

        Walk.tap(Walk.withText(root(select), "更新\n一覧"));
        Activity update = Walk.next(select);
        assertTrue(((EditText) update.findViewById(R.id.text_help)).getText().toString().startsWith("更新一覧"));
        update.findViewById(R.id.btn_help_Back).performClick();
        assertTrue(Walk.next(update) instanceof ActivitySelect);
    }

    @Test
    public void allSpecOptionsCycleAndAreKeptAfterARestart() {
        ActivitySelect select = Walk.select();
        Walk.tap(Walk.withText(root(select), "一括\n設定"));
        Activity all = Walk.next(select);
        Globals globals = (Globals) all.getApplication();
        // Each id is pressed once to step its option. The entries of ids, expected and loaded line
        // up by position, so ids[11] pairs with g_nAllTapInterval.
        int[] ids = {R.id.btn_all_option, R.id.btn_btnType, R.id.btn_vib, R.id.btn_space, 12007, 12006, 12012, 12016, 12002, 12008, 12013, 12014, 18001};
        for (int id : ids) {
            all.findViewById(id).performClick();
        }
        // Second presses on these two buttons give the 2 and the 20 in expected.
        all.findViewById(R.id.btn_btnType).performClick();
        all.findViewById(12014).performClick();
        assertEquals("オン", ((android.widget.Button) all.findViewById(R.id.btn_all_option)).getText().toString());
        int[] expected = {1, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 20, 1};
        // Zeroes four fields in memory first, so matching values after LoadOptionAllDatas prove
        // they were read back from storage.
        globals.g_nAllModeValid = globals.g_nAllBtnType = globals.g_nAllTapInterval = globals.g_nAllBlind = 0;
        globals.LoadOptionAllDatas();
        int[] loaded = {globals.g_nAllModeValid, globals.g_nAllBtnType, globals.g_nAllVib, globals.g_nAllSpaceType,
                globals.g_nAllBigBtn, globals.g_nAllCntBtnLR, globals.g_nAllInputDlgType, globals.g_nAllDisable10,
                globals.g_nAllSystemBtnLayout, globals.g_nAllFlashType, globals.g_nAllApprox, globals.g_nAllTapInterval, globals.g_nAllBlind};
        assertEquals(java.util.Arrays.toString(expected), java.util.Arrays.toString(loaded));

        // Three presses starting from 20 end at 1000; as the assertion message states, the value
        // wraps when it would drop below 0.
        all.findViewById(12015).performClick();
        all.findViewById(12015).performClick();
        all.findViewById(12015).performClick();
        assertEquals("the tap interval wraps below 0", 1000, globals.g_nAllTapInterval);
    }

    @Test
    public void shopShowsTheDateAndUnpaidBuyingGrantsNothing() {
        ActivitySelect select = Walk.select();
        assertNotNull("unpaid: the banner placeholder shows", select.findViewById(ActivityMain.ID_BANNER));
        Walk.tap(Walk.withText(root(select), "広告\n除去"));
        ActivityShop shop = (ActivityShop) Walk.next(select);
        Globals globals = (Globals) shop.getApplication();
        // With no purchase, the limit text shows its initial date.
        assertTrue(Walk.texts(shop).contains("1900年 1月 1日00：00　まで"));

        // Buying without a store purchase leaves CheckBilling false and the 購入 label unchanged.
        shop.findViewById(13002).performClick();
        assertFalse(globals.CheckBilling());
        assertEquals("購入", Walk.withText(root(shop), "購入").getText().toString());

        // A long press on the limit opens an entry dialog; the value entered here grants nothing
        // and leaves the limit text as it was.
        shop.findViewById(R.id.txt_Limit).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog pass = ShadowDialog.getLatestDialog();
        ((EditText) Walk.all(pass.getWindow().getDecorView()).stream().filter(v -> v instanceof EditText).findFirst().get()).setText("1234");
        click(pass, DialogInterface.BUTTON_POSITIVE);
        assertFalse(globals.CheckBilling());
        assertTrue(Walk.texts(shop).contains("1900年"));
    }

    @Test
    public void adVideoScreensBackButtonReturnsToTheShop() {
        Activity video = Robolectric.buildActivity(ActivityAdVideo.class).setup().get();
        video.findViewById(R.id.btn_help_Back).performClick();
        // Back from the ad video screen starts the shop and finishes the video screen.
        assertEquals(ActivityShop.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
        assertTrue(video.isFinishing());
    }

    @Test
    public void aPurchaseTheStoreReportsRemovesTheBanner() {
        // The store reports one Purchase in the PURCHASED state.
        BillingClient.setPurchasesForTest(Collections.singletonList(new Purchase(Purchase.PurchaseState.PURCHASED, true, "t")));
        ActivitySelect select = Walk.select();
        Globals globals = (Globals) select.getApplication();
        assertTrue(globals.CheckBilling());
        globals.LoadBillingDatas();
        // The stored limit is 30 days from now; only its day of the month is compared with m_nDay.
        java.util.Calendar limit = java.util.Calendar.getInstance();
        limit.add(java.util.Calendar.DAY_OF_MONTH, 30);
        assertEquals(limit.get(java.util.Calendar.DAY_OF_MONTH), globals.m_nDay);
        // Once paid, a fresh launch creates no banner view.
        assertNull(Walk.select().findViewById(ActivityMain.ID_BANNER));
    }
}
