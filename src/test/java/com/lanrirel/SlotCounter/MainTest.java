/*
 * Walks the count screen ActivityMain the way a user would: entering a spec from ActivitySelect,
 * counting with ＋/－ and the picker or keypad dialogs, resetting, and leaving and restarting. It
 * then opens the guess, compare, help, zone and option screens the count screen starts, and
 * returns. The helpers share one ActivityController, mainCtl, set by enter(). follow() pauses it
 * before building the started screen and back() resumes it, so that order must be kept for the
 * count screen to come back. Counts and rates are read from the Item views that Globals holds, and
 * restart() clears in-memory state so later assertions only pass on stored values.
 */
package com.lanrirel.SlotCounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanrirel.androidgames.framework.math.Combination;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The count screen, walked as a user does: ActivitySelect, group ジャグ系, a spec's 詳細 or 簡易
 * button, then its rows, its direct-input dialogs, its menu and the screens it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * The controller of the count screen entered most recently. follow() and back() pause and
     * resume it, so enter() must have set it before they run.
     */
    ActivityController<ActivityMain> mainCtl;

    static Globals g() {
        return (Globals) RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From a new ActivitySelect, the spec's group and mode button (0 詳細, 1 簡易); the first-use message is closed. */
    ActivityMain enter(String code, int mode) {
        ActivitySelect select = Walk.select();
        // Only SampleAT is looked for in the ＡＴ機 group. Every other code used here is expected in
        // ジャグ系.
        Walk.tap(Walk.withText(select.getWindow().getDecorView(), code.equals("SampleAT") ? "ＡＴ機" : "ジャグ系"));
        Spec spec = g().GetSpec(code);
        // Mode 0 taps the spec's 詳細 button; any other value taps the 簡易 one.
        Walk.tap(mode == 0 ? spec.m_pBtnNomal : spec.m_pBtnEasy);
        Intent intent = shadowOf(select).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), intent.getComponent().getClassName());
        mainCtl = Robolectric.buildActivity(ActivityMain.class, intent).setup();
        idle();
        // The first-use message appears only on a spec and mode's first entry, so it may or may
        // not be there. When it is showing it is dismissed, leaving the count screen ready for
        // taps.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        return mainCtl.get();
    }

    /** As after a restart: nothing of the spec in memory, the launcher opened anew. */
    ActivityMain restart(String code, int mode) {
        // ResetActivity and a null g_pSelectedSpec leave nothing of the spec in memory. The counts
        // and options seen after enter() must therefore come from storage.
        g().ResetActivity();
        g().g_pSelectedSpec = null;
        return enter(code, mode);
    }

    static Item item(String name) {
        return g().GetItem(name);
    }

    static String cnt(String name) {
        return item(name).m_pBtnCnt.getText().toString();
    }

    static String rate(String name) {
        return item(name).m_pTvAve.getText().toString();
    }

    static void taps(View view, int n) {
        for (int i = 0; i < n; i++) {
            Walk.tap(view);
        }
    }

    /** Taps a button of the count screen by its text. */
    static void tapText(Activity activity, String text) {
        View view = Walk.withText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        Walk.tap(view);
    }

    /** Opens the screen the count screen started, after checking which one it is. */
    Activity follow(Activity from, String className) {
        mainCtl.pause();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(className, intent);
        // getShortClassName gives a leading dot for classes in the app package, e.g.
        // .ActivityGuess, so dots are stripped before comparing with the plain name.
        assertEquals(className, intent.getComponent().getShortClassName().replace(".", ""));
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen went back to the count screen (reordered to front), which is shown again. */
    ActivityMain back(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), intent.getComponent().getClassName());
        // REORDER_TO_FRONT means the existing count screen is brought back rather than a new one
        // built. That is why mainCtl is resumed instead of another screen being created.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertTrue(from.isFinishing());
        mainCtl.resume();
        idle();
        return mainCtl.get();
    }

    static <T> T dialog(ActivityMain main, Class<T> cls) {
        // Dialogs are added as fragments. Pending transactions run first so the one just shown can
        // be found under ActivityMain.DLG_TAG.
        main.getFragmentManager().executePendingTransactions();
        Object dlg = main.getFragmentManager().findFragmentByTag(ActivityMain.DLG_TAG);
        assertTrue(String.valueOf(dlg), cls.isInstance(dlg));
        return cls.cast(dlg);
    }

    /** The ＋－ picker dialog that the view opens: five digits, then OK (or キャンセル). */
    static void picker(ActivityMain main, View opener, int value, boolean ok) {
        Walk.tap(opener);
        InputValueDlg dlg = dialog(main, InputValueDlg.class);
        CustomPicker[] pickers = {dlg.manPicker, dlg.senPicker, dlg.hyakuPicker, dlg.juuPicker, dlg.ichiPicker};
        for (int i = 0; i < 5; i++) {
            // Splits value into five decimal digits, ten-thousands first: 1000 gives 0 1 0 0 0 and
            // 25 gives 0 0 0 2 5. Digits above the fifth are dropped, so 123456 would enter 23456.
            pickers[i].ev.setText(String.valueOf(value / (int) Math.pow(10, 4 - i) % 10));
        }
        // The OK or キャンセル button is found on the dialog's own view. After the click, the looper
        // and the fragment transactions are run so its effects are applied before the caller
        // asserts.
        dlg.getDialog().findViewById(ok ? R.id.btnInputOK : R.id.btnInputCancel).performClick();
        idle();
        main.getFragmentManager().executePendingTransactions();
    }

    /** The テンキー dialog that the view opens: the typed text, then OK (or キャンセル). */
    static void keypad(ActivityMain main, View opener, String typed, boolean ok) {
        Walk.tap(opener);
        InputNumValueDlg dlg = dialog(main, InputNumValueDlg.class);
        // Idling first lets work posted when the dialog opened run before the text is typed.
        idle();
        dlg.m_pEditTextView.setText(typed);
        ((AlertDialog) dlg.getDialog()).getButton(ok ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        main.getFragmentManager().executePendingTransactions();
    }

    // ─── counting ───

    @Test
    public void plusMinusAndDirectInputChangeCountsAndRates() {
        ActivityMain main = enter("SampleJag", 0);
        assertEquals("0", cnt("ブドウ"));
        assertEquals("0/0", rate("ブドウ"));

        picker(main, item("総Ｇ数").m_pBtnTotalG, 1000, true);
        assertEquals("1000", cnt("総Ｇ数"));
        assertEquals("現在\n1000", item("総Ｇ数").m_pBtnTotalG.getText().toString());
        assertEquals("0/1000.00", rate("ブドウ"));

        // Five ＋ and one － leave 4, and 1000 / 4 gives the rate 1/250.00, which is also held in
        // m_pStrAve and m_nAve.
        taps(item("ブドウ").m_pBtnPlus, 5);
        Walk.tap(item("ブドウ").m_pBtnMinus);
        assertEquals("4", cnt("ブドウ"));
        assertEquals("1/250.00", rate("ブドウ"));
        assertEquals("1/250.00", item("ブドウ").m_pStrAve);
        assertEquals(250.0, item("ブドウ").m_nAve, 1e-6);

        // 開始 at 200: 800 games played, so the rate follows
        picker(main, item("総Ｇ数").m_pBtnStartG, 200, true);
        assertEquals("800", cnt("総Ｇ数"));
        assertEquals(800, item("総Ｇ数").m_nPlayGameCnt);
        // 800 played games over 4 gives 1/200.00, so the rate uses the games played since 開始, not
        // the 1000 total.
        assertEquals("1/200.00", rate("ブドウ"));

        // the count button enters the count directly
        picker(main, item("角チェリー").m_pBtnCnt, 25, true);
        assertEquals("25", cnt("角チェリー"));
        // 800 / 25 gives 32, shown here with one decimal place where ブドウ shows two.
        assertEquals("1/32.0", rate("角チェリー"));

        // － never goes below 0
        taps(item("ＲＥＧ合算").m_pBtnMinus, 2);
        assertEquals("0", cnt("ＲＥＧ合算"));
        // With no hits the rate reads 0 over the 800 games played.
        assertEquals("0/800.0", rate("ＲＥＧ合算"));
    }

    @Test
    public void cancelledInputChangesNothing() {
        ActivityMain main = enter("SampleJag", 0);
        taps(item("ブドウ").m_pBtnPlus, 3);
        picker(main, item("ブドウ").m_pBtnCnt, 77, false);
        assertEquals("3", cnt("ブドウ"));
        assertEquals(3, item("ブドウ").m_nCnt);

        // Setting g_nInputDlgType to 1 makes the count button open the テンキー dialog instead of the
        // digit picker.
        g().g_nInputDlgType = 1;
        keypad(main, item("ブドウ").m_pBtnCnt, "42", false);
        assertEquals("3", cnt("ブドウ"));
        keypad(main, item("ブドウ").m_pBtnCnt, "42", true);
        assertEquals("42", cnt("ブドウ"));
    }

    @Test
    public void countsSurviveLeavingAndRestartEachSpecItsOwn() {
        ActivityMain main = enter("SampleJag", 0);
        picker(main, item("総Ｇ数").m_pBtnTotalG, 600, true);
        taps(item("ブドウ").m_pBtnPlus, 3);
        taps(item("ＢＩＧ合算").m_pBtnPlus, 2);

        tapText(main, "戻る");
        // Leaving starts ActivitySelect and finishes the count screen, so each later enter()
        // builds a new one.
        Intent toSelect = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivitySelect.class.getName(), toSelect.getComponent().getClassName());
        assertTrue(main.isFinishing());

        // another spec has its own counts
        enter("SampleSJag", 0);
        assertEquals("0", cnt("ブドウ"));
        Walk.tap(item("ブドウ").m_pBtnPlus);
        // Counts are kept per spec. SampleSJag started at 0 and its single ＋ does not reach
        // SampleJag, whose 3 ブドウ over 600 games still give 1/200.00.
        main = enter("SampleJag", 0);
        assertEquals("3", cnt("ブドウ"));
        assertEquals("600", cnt("総Ｇ数"));
        assertEquals("1/200.00", rate("ブドウ"));

        // the system back key leaves too
        main.onBackPressed();
        assertEquals(ActivitySelect.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // After a restart the values must come from storage, and SampleSJag's single ＋ is found
        // there too.
        restart("SampleJag", 0);
        assertEquals("3", cnt("ブドウ"));
        assertEquals("2", cnt("ＢＩＧ合算"));
        assertEquals(600, item("総Ｇ数").m_nTotalGameCnt);
        restart("SampleSJag", 0);
        assertEquals("1", cnt("ブドウ"));
    }

    @Test
    public void resetAfterConfirmationClearsTheCounts() {
        ActivityMain main = enter("SampleJag", 0);
        picker(main, item("総Ｇ数").m_pBtnTotalG, 500, true);
        taps(item("ブドウ").m_pBtnPlus, 2);

        tapText(main, "リセット");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The negative answer closes the confirmation and leaves the counts as they were.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("2", cnt("ブドウ"));

        tapText(main, "リセット");
        confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains("リセット"));
        // Only the positive answer clears: the games count goes to 0, the rate to 0/0, and restart
        // shows the clearing was stored.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0", cnt("ブドウ"));
        assertEquals("0", cnt("総Ｇ数"));
        assertEquals("0/0", rate("ブドウ"));

        restart("SampleJag", 0);
        assertEquals("0", cnt("ブドウ"));
        assertEquals(0, item("総Ｇ数").m_nTotalGameCnt);
    }

    @Test
    public void firstUseMessageOncePerSpecAndMode() {
        ActivitySelect select = Walk.select();
        Walk.tap(Walk.withText(select.getWindow().getDecorView(), "ジャグ系"));
        Walk.tap(g().GetSpec("SampleJag").m_pBtnNomal);
        // This entry is built by hand rather than through enter(), which would dismiss the message
        // before it could be read.
        Robolectric.buildActivity(ActivityMain.class, shadowOf(select).getNextStartedActivity()).setup();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(first.isShowing());
        assertEquals("詳細モードでは小役とボーナスを数えて設定を推測します。", shadowOf(first).getMessage().toString());
        first.dismiss();

        // reset() forgets earlier dialogs, so a null latest dialog proves the second entry in the
        // same mode showed none.
        ShadowAlertDialog.reset();
        enter("SampleJag", 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // 簡易 has its own message; SampleSJag's 詳細 has one too
        ShadowAlertDialog.reset();
        select = Walk.select();
        Walk.tap(Walk.withText(select.getWindow().getDecorView(), "ジャグ系"));
        Walk.tap(g().GetSpec("SampleJag").m_pBtnEasy);
        Robolectric.buildActivity(ActivityMain.class, shadowOf(select).getNextStartedActivity()).setup();
        assertEquals("簡易モードでは総Ｇ数を各桁で入力します。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void guardWithoutSpecGoesToSelect() {
        g().g_pSelectedSpec = null;
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // With no spec selected, the count screen gives up at once: it starts ActivitySelect,
        // finishes and sets g_nInitMainActivity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivitySelect.class.getName(), intent.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(g().g_nInitMainActivity);
    }

    @Test
    public void bannerShownWhenNotSubscribed() {
        ActivityMain main = enter("SampleJag", 0);
        // Billing has been checked by the time the screen is up, and the ad area then holds
        // exactly one view, the banner.
        assertTrue(g().m_nBillingChecked);
        LinearLayout ad = main.findViewById(R.id.layout_ad);
        assertEquals(1, ad.getChildCount());
        assertEquals(ActivityMain.ID_BANNER, ad.getChildAt(0).getId());
    }

    // ─── the screens it starts ───

    @Test
    public void guessShowsEstimatesThatFollowTheCounts() {
        ActivityMain main = enter("SampleJag", 0);
        picker(main, item("総Ｇ数").m_pBtnTotalG, 1200, true);
        picker(main, item("ブドウ").m_pBtnCnt, 200, true);
        picker(main, item("ＢＩＧ合算").m_pBtnCnt, 4, true);

        tapText(main, "判別");
        ActivityGuess guess = (ActivityGuess) follow(main, "ActivityGuess");
        String first = results(guess);
        String report = guess.m_pResultETV.getText().toString();
        // 1200 games over 200 ブドウ gives 1/6.00 in the report, and the game count appears twice on
        // its line.
        assertTrue(report, report.contains("ブドウ：200　（1/6.00）"));
        assertTrue(report, report.contains("総Ｇ数：1200(総Ｇ数：1200)"));
        // The view with this id returns to the count screen. back() checks the return, and the
        // counts must be unchanged by the visit.
        Walk.tap(guess.findViewById(17002));
        main = back(guess);
        assertEquals("200", cnt("ブドウ"));
        assertEquals("1200", cnt("総Ｇ数"));

        picker(main, item("ブドウ").m_pBtnCnt, 160, true);
        picker(main, item("ＲＥＧ合算").m_pBtnCnt, 6, true);
        tapText(main, "判別");
        guess = (ActivityGuess) follow(main, "ActivityGuess");
        String second = results(guess);
        // Changing ブドウ and ＲＥＧ合算 must change the estimates, so the two joined result strings
        // differ.
        assertNotEquals(first, second);
        // The system back key must return the same way as the screen's own button, with the count
        // screen brought to front.
        guess.onBackPressed();
        back(guess);
        assertEquals("160", cnt("ブドウ"));
    }

    @Test
    public void guessPriorsAreSavedAndUsedCopyAndPayoutRate() {
        ActivityMain main = enter("SampleJag", 0);
        picker(main, item("総Ｇ数").m_pBtnTotalG, 1000, true);
        picker(main, item("ブドウ").m_pBtnCnt, 160, true);
        tapText(main, "判別");
        ActivityGuess guess = (ActivityGuess) follow(main, "ActivityGuess");
        String even = results(guess);

        Walk.tap(guess.findViewById(17001));
        Activity priors = Walk.next(guess);
        taps(priors.findViewById(15006), 3);
        Walk.tap(priors.findViewById(16001));
        assertTrue(Walk.texts(priors).contains("50.0％"));
        // The value 1 written before Load() is replaced by the stored 4, which shows the weight
        // was saved and not only held in memory.
        g().m_nGuessSettingNum[5] = 1;
        g().Load();
        assertEquals("kept after a restart", 4, g().m_nGuessSettingNum[5]);
        assertEquals(0, g().m_nGuessSettingNum[0]);
        Walk.tap(priors.findViewById(R.id.btn_guess));
        guess = (ActivityGuess) Walk.next(priors);
        String weighted = results(guess);
        assertTrue(Walk.texts(guess).contains("設定６ (50.0％)"));
        // The first result is 0.0000％, matching m_nGuessSettingNum[0] being 0.
        assertTrue(weighted, weighted.startsWith("0.0000％"));
        assertNotEquals(even, weighted);

        Walk.tap(guess.findViewById(17003));
        android.content.ClipboardManager clip = (android.content.ClipboardManager) guess.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must match the report view's text exactly.
        assertEquals(guess.m_pResultETV.getText().toString(), clip.getPrimaryClip().getItemAt(0).getText().toString());

        Walk.tap(guess.findViewById(17007));
        guess.getFragmentManager().executePendingTransactions();
        InputSamaiDlg samai = (InputSamaiDlg) guess.getFragmentManager().findFragmentByTag("現在の差枚数");
        CustomPicker[] pickers = {samai.manPicker, samai.senPicker, samai.hyakuPicker, samai.juuPicker, samai.ichiPicker};
        for (int i = 0; i < 5; i++) {
            // Only the hundreds digit is set, so the entered value is 00300, i.e. 300, applied
            // with the plus button.
            pickers[i].ev.setText(i == 2 ? "3" : "0");
        }
        samai.getDialog().findViewById(R.id.btnInputPlus).performClick();
        idle();
        String report = guess.m_pResultETV.getText().toString();
        assertTrue(report, report.contains("差枚：300　機械割：110.00％"));
    }

    @Test
    public void bonusTotalsGiveTheBinomialEstimate() {
        ActivityMain main = enter("SampleJag", 0);
        // Per the comment in gameInputTypesAndBonusCountTypes, this option switches ＢＩＧ・ＲＥＧ to
        // total counts, which is why a 総回数 入力 button is then found.
        main = option(main, 12001);
        picker(main, item("総Ｇ数").m_pBtnTotalG, 3000, true);
        picker(main, Walk.withText(main.getWindow().getDecorView(), "総回数\n入力"), 12, true);
        picker(main, item("ブドウ").m_pBtnCnt, 470, true);
        tapText(main, "判別");
        ActivityGuess guess = (ActivityGuess) follow(main, "ActivityGuess");
        double sum = 0;
        for (java.math.BigDecimal r : guess.result) {
            sum += r.doubleValue();
        }
        // The estimates are percentages over the settings and must add up to 100 within 0.001.
        assertEquals(100.0, sum, 0.001);
        assertEquals("the games' factorial feeds the binomial terms", 0, Combination.factorial(3000).compareTo(item("総Ｇ数").m_nFn));
        assertTrue("no REG in 3000 games points to setting 1", guess.result[0].compareTo(guess.result[5]) > 0);
    }

    @Test
    public void compareApproximationMarksTheNearestSettings() {
        ActivityMain main = enter("SampleJag", 0);
        picker(main, item("総Ｇ数").m_pBtnTotalG, 1000, true);
        picker(main, item("ブドウ").m_pBtnCnt, 160, true);
        tapText(main, "比較");
        ActivityCompare compare = (ActivityCompare) follow(main, "ActivityCompare");
        // Counted before switching, so the later count shows the approximate mode turned more
        // texts black.
        long before = blackTexts(compare);
        compare.findViewById(R.id.btn_Compare_Approx).performClick();
        assertEquals(1, g().g_nApproxCompare);
        assertTrue(blackTexts(compare) > before);
    }

    static boolean anyApprox(Item pItem) {
        for (boolean b : pItem.m_pApprox) {
            if (b) return true;
        }
        return false;
    }

    @Test
    public void fiveSettingsAndAPercentageWithOneValueForAllSettings() {
        ActivityMain main = option(enter("SampleAT", 1), 12013); // 近似 表示
        // Three taps on the thousands digit give 3000 games, so 9 first hits read 1/333.3 in the
        // report.
        taps(item("総Ｇ数").m_pBtnPlusDirect[1], 3);
        picker(main, item("ＡＴ初当り").m_pBtnCnt, 9, true);
        picker(main, item("スイカ").m_pBtnCnt, 20, true);
        picker(main, item("強スイカ率").m_pBtnCnt, 5, true);

        tapText(main, "判別");
        ActivityGuess guess = (ActivityGuess) follow(main, "ActivityGuess");
        String report = guess.m_pResultETV.getText().toString();
        assertTrue(report, report.contains("設定６ ："));
        assertTrue("the nearest is the fifth, shown as ６", report.contains("ＡＴ初当り：9　（1/333.3）設定6"));
        guess.onBackPressed();
        main = back(guess);

        // one percentage for every setting tells none apart: no nearest mark
        tapText(main, "比較");
        ActivityCompare compare = (ActivityCompare) follow(main, "ActivityCompare");
        compare.findViewById(R.id.btn_Compare_Approx).performClick();
        // m_pApprox holds one flag per setting. スイカ gets its first set, 強スイカ率 gets none, and
        // opening 比較2 must not set any for it either.
        assertTrue(item("スイカ").m_pApprox[0]);
        assertFalse(anyApprox(item("強スイカ率")));
        compare.onBackPressed();
        main = back(compare);
        tapText(main, "比較2");
        follow(main, "ActivityCustomCompare");
        assertFalse(anyApprox(item("強スイカ率")));
    }

    static long blackTexts(Activity activity) {
        // Counts text views whose current colour is exactly black. The count rises when the
        // approximate comparison marks settings.
        return Walk.all(activity.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof android.widget.TextView && ((android.widget.TextView) v).getCurrentTextColor() == Color.BLACK).count();
    }

    static String results(ActivityGuess guess) {
        StringBuilder sb = new StringBuilder();
        // Joins the result views in order with spaces. The ％ check fails early if the screen shows
        // no percentages.
        for (android.widget.TextView tv : guess.m_pResultTV) {
            sb.append(tv.getText()).append(' ');
        }
        assertTrue(sb.toString(), sb.toString().contains("％"));
        return sb.toString();
    }

    @Test
    public void comparesShowTablesAndHelpZoneReturnWithCountsIntact() {
        ActivityMain main = enter("SampleJag", 0);
        picker(main, item("総Ｇ数").m_pBtnTotalG, 650, true);
        picker(main, item("ブドウ").m_pBtnCnt, 100, true);

        tapText(main, "比較");
        Activity compare = follow(main, "ActivityCompare");
        String shown = Walk.texts(compare);
        // 650 / 100 is the 6.50 shown under 1/, next to other figures such as 6.49.
        assertTrue(shown, shown.contains("ブドウ") && shown.contains("6.49") && shown.contains("1/\n6.50"));
        compare.onBackPressed();
        main = back(compare);

        tapText(main, "比較2");
        Activity compare2 = follow(main, "ActivityCustomCompare");
        shown = Walk.texts(compare2);
        assertTrue(shown, shown.contains("ブドウ") && shown.contains("6.49") && shown.contains("6.18"));
        compare2.onBackPressed();
        main = back(compare2);

        tapText(main, "ヘルプ");
        Activity help = follow(main, "ActivityHelpSP");
        assertTrue(Walk.texts(help).contains("カウント画面のヘルプ"));
        Walk.tap(help.findViewById(R.id.btn_help_Back));
        main = back(help);

        tapText(main, "ゾーン");
        Activity zone = follow(main, "ActivityZone");
        assertTrue(Walk.texts(zone), Walk.texts(zone).contains("天井：ボーナス間999Ｇ（サンプル）"));
        zone.onBackPressed();
        main = back(zone);

        // After four round trips the counts and rate are unchanged, so leaving through follow()
        // and back() keeps the screen's state.
        assertEquals("100", cnt("ブドウ"));
        assertEquals("1/6.50", rate("ブドウ"));
        assertEquals("650", cnt("総Ｇ数"));
    }

    // ─── per-spec options, set on ActivityOption ───

    /** 設定, the option buttons by id, then the screen's もどる. */
    ActivityMain option(ActivityMain main, int... ids) {
        tapText(main, "設定");
        Activity opt = follow(main, "ActivityOption");
        // Each id is clicked once, in order. Some ids step an option through its choices, so
        // repeating one moves it on, e.g. R.id.btn_btnType goes 簡易１, 簡易２, ＋１, ＋２ over four calls.
        for (int id : ids) {
            opt.findViewById(id).performClick();
        }
        opt.findViewById(R.id.btn_back).performClick();
        return back(opt);
    }

    @Test
    public void optionHelpShowsTheSpecsHelpText() {
        ActivityMain main = enter("SampleSJag", 0);
        tapText(main, "設定");
        Activity opt = follow(main, "ActivityOption");
        opt.findViewById(R.id.btn_help).performClick();
        Activity help = Walk.next(opt);
        // Help from the option screen opens ActivityHelp with a title built from the spec code and
        // mode, unlike the count screen's ActivityHelpSP.
        assertTrue(help instanceof ActivityHelp);
        assertTrue(Walk.texts(help).contains("SampleSJag（Normal）のヘルプ"));
    }

    static ViewGroup row(String name) {
        // The row is the name button's parent, so this needs m_pBtnName, which is null for items
        // not shown on the current tab.
        return (ViewGroup) item(name).m_pBtnName.getParent();
    }

    @Test
    public void buttonTypeAndSideAndSizesAndSpacing() {
        ActivityMain main = enter("SampleJag", 0);
        assertEquals("＋", item("ブドウ").m_pBtnPlus.getText().toString());
        assertNotNull(item("ブドウ").m_pBtnMinus);
        assertSame(item("ブドウ").m_pBtnName, row("ブドウ").getChildAt(0));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, row("ブドウ").getLayoutParams().height);
        // By default the row wraps its content in height and has no bottom margin.
        assertEquals(0, ((LinearLayout.LayoutParams) row("ブドウ").getLayoutParams()).bottomMargin);

        // 簡易１: ＋／－ merged, long press subtracts; 左寄せ; 固定１; 間隔 小
        main = option(main, R.id.btn_btnType, 12006, 12007, R.id.btn_space);
        assertEquals("＋／－", item("ブドウ").m_pBtnPlus.getText().toString());
        assertNull(item("ブドウ").m_pBtnMinus);
        assertNotNull(item("ブドウ").m_pTvAve);
        taps(item("ブドウ").m_pBtnPlus, 3);
        item("ブドウ").m_pBtnPlus.performLongClick();
        idle();
        // Three taps then one long press leave 2, since the long press subtracts one.
        assertEquals("2", cnt("ブドウ"));
        assertSame(item("ブドウ").m_pBtnPlus, row("ブドウ").getChildAt(0));
        float density = main.getResources().getDisplayMetrics().density;
        // The fixed height and the small spacing are in dp, so 64 and 4 are scaled by density and
        // truncated to whole pixels.
        assertEquals((int) (64 * density), row("ブドウ").getLayoutParams().height);
        assertEquals((int) (4 * density), ((LinearLayout.LayoutParams) row("ブドウ").getLayoutParams()).bottomMargin);

        // 簡易２: no rate
        main = option(main, R.id.btn_btnType);
        assertNull(item("ブドウ").m_pTvAve);
        assertEquals("＋／－", item("ブドウ").m_pBtnPlus.getText().toString());
        // ＋１: no －, the rate again
        main = option(main, R.id.btn_btnType);
        assertEquals("＋", item("ブドウ").m_pBtnPlus.getText().toString());
        assertNull(item("ブドウ").m_pBtnMinus);
        assertNotNull(item("ブドウ").m_pTvAve);
        // ＋２: no －, no rate
        main = option(main, R.id.btn_btnType);
        assertNull(item("ブドウ").m_pBtnMinus);
        assertNull(item("ブドウ").m_pTvAve);

        // kept after a restart; the other spec keeps its own
        restart("SampleSJag", 0);
        assertNotNull(item("ブドウ").m_pBtnMinus);
        // SampleSJag still has its － and its name first, so the options set above stayed with
        // SampleJag.
        assertSame(item("ブドウ").m_pBtnName, row("ブドウ").getChildAt(0));
        restart("SampleJag", 0);
        assertNull(item("ブドウ").m_pBtnMinus);
        assertNull(item("ブドウ").m_pTvAve);
        assertSame(item("ブドウ").m_pBtnPlus, row("ブドウ").getChildAt(0));
    }

    @Test
    public void menuPlacementPlus10InputTypeAndTabs() {
        ActivityMain main = enter("SampleJag", 0);
        View guess = Walk.withText(main.getWindow().getDecorView(), "判別");
        // Where the menu sits is read from the button's grandparent: set_menu by default,
        // ScrollLayout after the option.
        assertEquals(R.id.set_menu, ((View) guess.getParent().getParent()).getId());
        assertNull(Walk.withText(main.getWindow().getDecorView(), "通常"));

        // ＋10 toggle
        tapText(main, "＋１");
        // Tapping ＋１ switches the step to ten, so two ＋ give 20. The button then reads ＋１０, and
        // tapping it goes back to one, so the － gives 19.
        taps(item("ブドウ").m_pBtnPlus, 2);
        assertEquals("20", cnt("ブドウ"));
        tapText(main, "＋１０");
        Walk.tap(item("ブドウ").m_pBtnMinus);
        assertEquals("19", cnt("ブドウ"));

        // スクロール, ＋10 無し, テンキー, 状態別
        main = option(main, 12002, 12016, 12012, 12005);
        guess = Walk.withText(main.getWindow().getDecorView(), "判別");
        assertEquals(R.id.ScrollLayout, ((View) guess.getParent().getParent()).getId());
        assertNull(Walk.withText(main.getWindow().getDecorView(), "＋１"));
        keypad(main, item("ブドウ").m_pBtnCnt, "7", true);
        assertEquals("7", cnt("ブドウ"));

        assertNotNull(Walk.withText(main.getWindow().getDecorView(), "通常"));
        assertNotNull(item("ブドウ").m_pBtnName);
        // With 状態別 only the open tab's items get views; items on other tabs have a null
        // m_pBtnName.
        assertNull(item("ＢＩＧ合算").m_pBtnName);
        tapText(main, "ボーナス");
        assertNotNull(item("ＢＩＧ合算").m_pBtnName);
        assertNull(item("ブドウ").m_pBtnName);
        Walk.tap(item("ＢＩＧ合算").m_pBtnPlus);
        assertEquals("1", cnt("ＢＩＧ合算"));
        tapText(main, "通常");
        // Switching tabs keeps the count entered on the other tab.
        assertEquals("7", cnt("ブドウ"));

        // SampleSJag has no 状態 groups and keeps the defaults
        restart("SampleSJag", 0);
        assertNull(Walk.withText(mainCtl.get().getWindow().getDecorView(), "通常"));
        assertNotNull(Walk.withText(mainCtl.get().getWindow().getDecorView(), "＋１"));
    }

    @Test
    public void blindFlashVibrationAndTapInterval() {
        ActivityMain main = enter("SampleJag", 0);
        // 目隠し 有効１, flash, vibration, 50 ms steps up to 500
        int[] ids = new int[3 + 50];
        // The first three ids are clicked once each and the last one fifty times, in that order.
        ids[0] = 18001;
        ids[1] = 12008;
        ids[2] = R.id.btn_vib;
        for (int i = 3; i < ids.length; i++) {
            ids[i] = 12014;
        }
        main = option(main, ids);
        assertEquals(500, g().g_nTapInterval);
        // While blinded, both the count and the rate show ＊＊＊.
        assertEquals("＊＊＊", cnt("ブドウ"));
        assertEquals("＊＊＊", rate("ブドウ"));

        View show = Walk.withText(main.getWindow().getDecorView(), "数値表示");
        long now = android.os.SystemClock.uptimeMillis();
        // Holding 数値表示 down shows the real value, and releasing it masks it again. The point 1,1
        // only needs to fall inside the view.
        show.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("0", cnt("ブドウ"));
        show.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("＊＊＊", cnt("ブドウ"));

        LinearLayout scroll = main.findViewById(R.id.ScrollLayout);
        Walk.tap(item("ブドウ").m_pBtnPlus);
        assertEquals(1, item("ブドウ").m_nCnt);
        assertEquals("＊＊＊", cnt("ブドウ"));
        // The flash paints the scroll area in the item's text colour right after the tap.
        assertEquals(Color.parseColor(Item.TextColorCode[item("ブドウ").m_nTextColor]), ((ColorDrawable) scroll.getBackground()).getColor());
        Vibrator vib = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // The vibration lasts 60 ms.
        assertEquals(60, shadowOf(vib).getMilliseconds());
        // a second tap within 500 ms is dropped; one after it counts
        Walk.tap(item("ブドウ").m_pBtnPlus);
        assertEquals(1, item("ブドウ").m_nCnt);
        // 600 ms passes the 500 ms interval and also ends the flash, so the background is black
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(Color.BLACK, ((ColorDrawable) scroll.getBackground()).getColor());
        Walk.tap(item("ブドウ").m_pBtnPlus);
        assertEquals(2, item("ブドウ").m_nCnt);

        // 有効２: shown for a moment after ＋/－
        main = option(main, 18001);
        // The wait clears the interval left from the last tap. After the ＋ the value shows as 3,
        // and 2000 ms later it is masked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Walk.tap(item("ブドウ").m_pBtnPlus);
        assertEquals("3", cnt("ブドウ"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("＊＊＊", cnt("ブドウ"));
    }

    @Test
    public void gameInputTypesAndBonusCountTypes() {
        ActivityMain main = enter("SampleJag", 0);
        // 現在開始 (default)
        picker(main, item("総Ｇ数").m_pBtnStartG, 100, true);
        picker(main, item("総Ｇ数").m_pBtnTotalG, 700, true);
        // 700 current minus 100 start gives 600 played.
        assertEquals(600, item("総Ｇ数").m_nPlayGameCnt);

        // 加算
        main = option(main, 12009);
        assertNull(item("総Ｇ数").m_pBtnTotalG);
        // 加算 adds 300 to the 700 total, giving 1000, while 開始 stays 100, so played is 900.
        picker(main, Walk.withText(main.getWindow().getDecorView(), "加算"), 300, true);
        assertEquals(1000, item("総Ｇ数").m_nTotalGameCnt);
        assertEquals(900, item("総Ｇ数").m_nPlayGameCnt);
        // 共通: ＋－ on the games
        main = option(main, 12009);
        // Two ＋ raise the total to 1002 and the played count to 902.
        taps(item("総Ｇ数").m_pBtnPlus, 2);
        assertEquals(1002, item("総Ｇ数").m_nTotalGameCnt);
        assertEquals("902", cnt("総Ｇ数"));
        // 長押＋百: a long press of 現在 adds 100
        main = option(main, 12009);
        item("総Ｇ数").m_pBtnTotalG.performLongClick();
        idle();
        // The long press adds 100: 1102 total and 1002 played.
        assertEquals(1102, item("総Ｇ数").m_nTotalGameCnt);
        assertEquals(1002, item("総Ｇ数").m_nPlayGameCnt);

        // ＢＩＧ・ＲＥＧ 総回数: the data counter's totals over the total games
        main = option(main, 12001);
        assertNull(item("ＢＩＧ合算").m_pBtnPlus);
        picker(main, Walk.withText(main.getWindow().getDecorView(), "総回数\n入力"), 4, true);
        assertEquals(4, item("ＢＩＧ合算").m_nCnt);
        // 1102 total games over 4 gives 1/275.5, so in this mode the bonus rate uses the total,
        // not the played count.
        assertEquals("1/275.5", rate("ＢＩＧ合算"));
        // 現在開始: 開始/現在 of the bonus counter, its played part is the difference
        main = option(main, 12001);
        picker(main, item("ＲＥＧ合算").m_pBtnStartG, 3, true);
        picker(main, item("ＲＥＧ合算").m_pBtnTotalG, 8, true);
        assertEquals(5, item("ＲＥＧ合算").m_nPlayGameCnt);
        assertEquals("5", cnt("ＲＥＧ合算"));
        // 開始 3 and 現在 8 give 5, and 1002 played games over 5 gives 1/200.4, the figure the guess
        // report must repeat.
        assertEquals("1/200.4", rate("ＲＥＧ合算"));

        tapText(main, "判別");
        ActivityGuess guess = (ActivityGuess) follow(main, "ActivityGuess");
        assertTrue(guess.m_pResultETV.getText().toString().contains("ＲＥＧ：5　（1/200.4）"));
    }

    @Test
    public void easyModeGameEntry() {
        ActivityMain main = enter("SampleJag", 1);
        Item games = item("総Ｇ数");
        assertNotNull(games.m_pBtnPlusDirect);
        // Digits run from ten-thousands down. Three taps on hundreds and one on thousands give
        // 1300, and － on the ones digit goes from 0 to 9 with no borrow, so the total is 1309.
        taps(games.m_pBtnPlusDirect[2], 3);
        taps(games.m_pBtnPlusDirect[1], 1);
        Walk.tap(games.m_pBtnMinusDirect[4]);
        assertEquals(1309, games.m_nTotalGameCnt);
        assertEquals(1309, games.m_nPlayGameCnt);
        assertEquals("3", games.m_pTvDirect[2].getText().toString());
        assertEquals("9", games.m_pTvDirect[4].getText().toString());
        assertEquals("1309", cnt("総Ｇ数"));
        Walk.tap(item("ブドウ").m_pBtnPlus);
        // One ブドウ over 1309 games gives 1/1309.00.
        assertEquals("1/1309.00", rate("ブドウ"));

        // 別枠入力: the 総Ｇ数 button opens the dialog
        main = option(main, 12011);
        assertNull(item("総Ｇ数").m_pBtnPlusDirect);
        picker(main, item("総Ｇ数").m_pBtnTotalG, 2000, true);
        assertEquals(2000, item("総Ｇ数").m_nPlayGameCnt);
        // 2000 entered through the dialog is mirrored into the stored digits, with the thousands
        // digit at 2.
        assertEquals(2, item("総Ｇ数").m_nNumDirect[1]);
        // 共通: ＋－
        main = option(main, 12011);
        Walk.tap(item("総Ｇ数").m_pBtnMinus);
        assertEquals(1999, item("総Ｇ数").m_nTotalGameCnt);

        // 簡易 and 詳細 keep their own counts
        restart("SampleJag", 0);
        // 詳細 was never counted here, so its games are 0, and the 1999 belongs to 簡易 only.
        assertEquals(0, item("総Ｇ数").m_nTotalGameCnt);
        restart("SampleJag", 1);
        assertEquals(1999, item("総Ｇ数").m_nTotalGameCnt);
    }

    // ─── all-spec options ───

    /** From a new ActivitySelect, 一括設定, with 全機種共通設定を使う tapped once. */
    static Activity optionAll() {
        // The all-spec switch is tapped once per call, so a second call turns all-spec mode off
        // again, as allSpecModeAppliesToEverySpec relies on.
        ActivitySelect select = Walk.select();
        Walk.tap(Walk.withText(select.getWindow().getDecorView(), "一括\n設定"));
        Intent intent = shadowOf(select).getNextStartedActivity();
        assertEquals(ActivityOptionAll.class.getName(), intent.getComponent().getClassName());
        Activity all = Robolectric.buildActivity(ActivityOptionAll.class, intent).setup().get();
        all.findViewById(R.id.btn_all_option).performClick();
        return all;
    }

    @Test
    public void allSpecModeAppliesToEverySpec() {
        Activity all = optionAll();
        all.findViewById(R.id.btn_btnType).performClick();
        // Two taps from the default select 簡易２, the merged ＋／－ with no rate, and 12006 is the 左寄せ
        // option named in buttonTypeAndSideAndSizesAndSpacing.
        all.findViewById(R.id.btn_btnType).performClick();
        all.findViewById(12006).performClick();
        all.findViewById(R.id.btn_back).performClick();
        // g_nAllModeValid reads 1 once the screen is left with the switch on, and every spec
        // restarted below follows it.
        assertEquals(1, g().g_nAllModeValid);

        List<String> specs = new ArrayList<>();
        specs.add("SampleJag");
        specs.add("SampleSJag");
        for (String code : specs) {
            restart(code, 0);
            assertNull(code, item("ブドウ").m_pTvAve);
            assertEquals("＋／－", item("ブドウ").m_pBtnPlus.getText().toString());
            assertSame(item("ブドウ").m_pBtnPlus, row("ブドウ").getChildAt(0));
        }

        // off again: each spec's own choice
        optionAll();
        assertFalse(g().g_nAllModeValid == 1);
        restart("SampleSJag", 0);
        assertNotNull(item("ブドウ").m_pBtnMinus);
    }

    @Test
    public void anOptionsScreenLeftOpenClosesWhenItsSpecComesBackInTheOtherMode() {
        tapText(enter("SampleJag", 1), "設定");
        // The option screen is built from the intent the count screen just started. It is paused
        // while the same spec is entered in 詳細, and resuming it must finish it.
        ActivityController<ActivityOption> opt = Robolectric.buildActivity(ActivityOption.class, shadowOf(mainCtl.get()).getNextStartedActivity()).setup();
        opt.pause();
        enter("SampleJag", 0);
        opt.resume();
        assertTrue(opt.get().isFinishing());
    }

    @Test
    public void aSpecsOwnOptionsOutlastAVisitToItsOptionsInAllSpecMode() {
        option(enter("SampleJag", 0), R.id.btn_btnType); // 簡易１
        optionAll().findViewById(R.id.btn_back).performClick();
        // Options are opened and closed with no clicks while all-spec mode is on. The spec's own
        // 簡易１ must survive that visit and the second toggle.
        option(restart("SampleJag", 0));
        optionAll().findViewById(R.id.btn_back).performClick();
        tapText(restart("SampleJag", 0), "設定");
        Activity opt = follow(mainCtl.get(), "ActivityOption");
        assertEquals("簡易１", ((Button) opt.findViewById(R.id.btn_btnType)).getText().toString());
    }
}
