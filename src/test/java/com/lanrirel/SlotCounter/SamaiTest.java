/*
 * Drives the 差枚 screen end to end under Robolectric. open walks from ActivitySelect through a
 * group to a spec's button, enter fills one row through the dialog it pops up, and run chains
 * these into one scenario per spec group, checking the text on both the samai and guess screens.
 * The scenario shares state through the Globals singleton: the spec list, the dialog type and the
 * samai values. run clears the in-memory values with ResetSamai to show that a fresh screen
 * reloads the stored input. backCalculation and cancelAndNoMainActivity test the static counting
 * helpers and the edge paths apart from the scenario.
 */
package com.lanrirel.SlotCounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SamaiTest {

    /** ActivitySelect, the group, then the spec's 差枚 button. */
    static ActivitySamai open(String group, String code) {
        ActivitySelect select = Walk.select();
        Walk.tap(Walk.withText(select.getWindow().getDecorView(), group));
        // The group tap lists its specs first; the 差枚 button is then reached through the spec
        // object Globals returns for code.
        Walk.tap(Globals.getInstance().GetSpec(code).m_pBtnSamai);
        return (ActivitySamai) Walk.next(select);
    }

    /** Taps the row's button and enters the value in the dialog it opens, ending with button okId. */
    static void enter(Activity a, int id, int value, int okId) {
        Walk.tap(a.findViewById(id));
        Dialog d = ShadowDialog.getLatestDialog();
        List<EditText> digits = new ArrayList<>();
        for (View v : Walk.all(d.getWindow().getDecorView())) {
            if (v instanceof EditText) {
                digits.add((EditText) v);
            }
        }
        // A nonzero dialog type gives every row except 差枚 a single-field dialog confirmed by the
        // AlertDialog's positive button. The 差枚 row always takes five digit fields, and the size
        // assertion catches the wrong dialog.
        boolean tenKey = Globals.getInstance().g_nInputDlgType != 0 && id != ActivitySamai.ID_SAMAI;
        assertEquals(tenKey ? 1 : 5, digits.size());
        if (tenKey) {
            digits.get(0).setText(String.valueOf(value));
            ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        } else {
            for (int i = 0; i < 5; i++) {
                // Splits value into five decimal digits, most significant first: 3000 becomes
                // 0,3,0,0,0 and 500 becomes 0,0,5,0,0.
                digits.get(i).setText(String.valueOf(value / (int) Math.pow(10, 4 - i) % 10));
            }
            // okId chooses the closing button; for 差枚, btnInputPlus or btnInputMinus sets the
            // sign, so 500 with Plus shows "+500枚" and 800 with Minus shows "-800枚".
            Walk.tap(d.findViewById(okId));
        }
        // Runs the work posted to the main looper so that the caller reads the updated texts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The samai screen's line for a "count(1/average)" of the guess screen. */
    static String line(String role, String guessText) {
        // Turns the guess screen's "516(1/5.81)" into the samai screen's "ブドウ：516回（1/5.81）", with
        // full-width colon and brackets.
        return role + "：" + guessText.replace("(", "回（").replace(")", "）");
    }

    static String estimates(Activity guess) {
        String shown = Walk.texts(guess);
        // Drops everything above the result header, so comparing two calls compares only the
        // estimates; a missing header makes indexOf −1 and substring throws.
        return shown.substring(shown.indexOf("＝＝設定推測結果＝＝"));
    }

    /**
     * 3000 games, 12 BIG, 10 REG (and 90 cherries when the spec has them), then 差枚 +500 and
     * later −800: the screen and the guess screen show the worked-out role count, the estimates
     * change with the input, and the inputs stay when the guess screen returns and after a restart.
     */
    static void run(String group, String code, Class<?> guessClass, String role, String plus, String minus) {
        ActivitySamai samai = open(group, code);
        assertNotNull(samai.findViewById(ActivityMain.ID_BANNER));
        enter(samai, ActivitySamai.ID_GAME, 3000, R.id.btnInputOK);
        enter(samai, ActivitySamai.ID_BIG, 12, R.id.btnInputOK);
        enter(samai, ActivitySamai.ID_REG, 10, R.id.btnInputOK);
        if (samai.findViewById(ActivitySamai.ID_CHERI) != null) {
            enter(samai, ActivitySamai.ID_CHERI, 90, R.id.btnInputOK);
        }
        enter(samai, ActivitySamai.ID_SAMAI, 500, R.id.btnInputPlus);
        String shown = Walk.texts(samai);
        assertTrue(shown, shown.contains(line(role, plus)));
        // The BIG average is 3000 games / 12 = 250.0.
        assertTrue(shown.contains("ＢＩＧ：12回（1/250.0）") && shown.contains("+500枚"));

        Walk.tap(samai.findViewById(ActivitySamai.ID_GUESS));
        Activity guess = Walk.next(samai);
        assertEquals(guessClass, guess.getClass());
        assertTrue(Walk.texts(guess), Walk.texts(guess).contains(plus));
        String first = estimates(guess);
        assertTrue(first, first.contains("設定６：") && !first.contains("NaN"));

        // The guess screen's もどる brings the samai screen back with the inputs kept.
        Walk.tap(guess.findViewById(R.id.btn_guess_Back));
        Intent back = shadowOf(guess).getNextStartedActivity();
        assertEquals(samai.getClass().getName(), back.getComponent().getClassName());
        // The back intent brings the existing samai screen forward; the test builds it from that
        // intent so the kept inputs can be checked.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        samai = (ActivitySamai) Robolectric.buildActivity(samai.getClass(), back).setup().get();
        assertTrue(Walk.texts(samai).contains("3000G"));
        assertTrue(Walk.texts(samai).contains("+500枚"));

        enter(samai, ActivitySamai.ID_SAMAI, 800, R.id.btnInputMinus);
        assertTrue(Walk.texts(samai), Walk.texts(samai).contains(line(role, minus)));
        Walk.tap(samai.findViewById(ActivitySamai.ID_GUESS));
        guess = Walk.next(samai);
        assertTrue(Walk.texts(guess).contains(minus));
        // Changing 差枚 from +500 to −800 changes the counted role, so the estimate block must
        // differ.
        assertNotEquals(first, estimates(guess));

        // Restart: the values in memory are gone; the re-created screen loads the stored ones.
        Globals.getInstance().ResetSamai();
        samai = Robolectric.buildActivity(samai.getClass()).setup().get();
        shown = Walk.texts(samai);
        assertTrue(shown, shown.contains("-800枚") && shown.contains("3000G"));
        assertTrue(shown.contains(line(role, minus)));
    }

    @Test
    public void plainSpec() {
        // 516 and 353 match CalcBudou with backCalculation's parameters: −800 instead of +500 is
        // 1300 coins fewer, 4128 − 1300 = 2828, and 2828 / 8 = 353.5, truncated to 353; 3000 / 353
        // ≈ 8.50.
        run("ジャグ系", "SampleJag", ActivitySamaiGuess.class, "ブドウ", "516(1/5.81)", "353(1/8.50)");
    }

    @Test
    public void hanaSpecWithTenKey() {
        // Sets the stored dialog type for this spec before opening it, so enter expects the
        // single-field dialog on every row but 差枚.
        Globals.getInstance().m_pPrefs.edit().putInt("SampleHana_Samai_InputDlgType", 1).commit();
        run("ハナ系", "SampleHana", ActivitySamaiGuessHana.class, "ベル", "430(1/6.98)", "300(1/10.00)");
    }

    @Test
    public void pulsarSpec() {
        run("パルサー系", "SamplePulsar", ActivitySamaiGuessPulsar.class, "7枚役", "624(1/4.81)", "438(1/6.85)");
    }

    @Test
    public void backCalculation() {
        Spec jag = new Spec();
        jag.m_nMainFlagPay = 8;
        jag.m_nBigSamai = 252;
        jag.m_nRegSamai = 96;
        // 500 + 3·3000 − 3·410 replays − 2·90 − 251·12 − 95·10 = 4128 coins = 516 grapes (of 8)
        assertEquals(516, ActivitySamai.CalcBudou(3000, 500, 12, 10, 90, jag));
        // A coin deficit gives 0, never a negative count.
        assertEquals(0, ActivitySamai.CalcBudou(1000, -5000, 3, 3, 0, jag));
        assertEquals(0, ActivitySamai.CalcBudou(0, 0, 0, 0, 0, jag));
        // CalcAv(games, count) is games / count, and 0 when either one is zero.
        assertEquals(0.0, ActivitySamai.CalcAv(0, 5), 0);
        assertEquals(0.0, ActivitySamai.CalcAv(3000, 0), 0);
        assertEquals(250.0, ActivitySamai.CalcAv(3000, 12), 0);
    }

    @Test
    public void cancelAndNoMainActivity() {
        // With no main activity (fresh process) the screen hands over to ActivitySelect.
        ActivitySamai orphan = Robolectric.buildActivity(ActivitySamai.class).setup().get();
        // Built without passing through ActivitySelect, the screen finishes and starts
        // ActivitySelect.
        assertTrue(orphan.isFinishing());
        assertEquals(ActivitySelect.class.getName(), shadowOf(orphan).getNextStartedActivity().getComponent().getClassName());

        ActivitySamai samai = open("ジャグ系", "SampleJag");
        enter(samai, ActivitySamai.ID_GAME, 3000, R.id.btnInputOK);
        // Cancel keeps the earlier value: games stay 3000 and 差枚 stays +0.
        enter(samai, ActivitySamai.ID_GAME, 1234, R.id.btnInputCancel);
        enter(samai, ActivitySamai.ID_SAMAI, 700, R.id.btnInputCancel);
        String shown = Walk.texts(samai);
        assertTrue(shown, shown.contains("3000G") && shown.contains("+0枚"));
        // withText gives null when no view shows the text.
        assertNull(Walk.withText(samai.getWindow().getDecorView(), "1234G"));
    }
}
