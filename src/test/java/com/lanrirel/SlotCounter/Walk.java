/*
 * Lets tests drive the app under Robolectric the way a user does: select() builds the launcher
 * screen, tap() touches a view and runs the click it causes, and next() builds the screen that
 * click started. A test therefore goes build, tap, then next on the tapped activity. withText()
 * and texts() read a screen through the flat view list that all() builds.
 */
package com.lanrirel.SlotCounter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Test helpers that walk the app the way a user does: open, tap, follow the started screen. */
final class Walk {

    private Walk() {
    }

    /** Opens the launcher screen. */
    static ActivitySelect select() {
        return Robolectric.buildActivity(ActivitySelect.class).setup().get();
    }

    /** A touch (down and up) on a view, then a click, as a finger gives. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // View posts its click on ACTION_UP, so idling the main looper is what makes the listener
        // run before tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen that the activity started last, as the app would, or null. */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            // Only explicit intents are followed: the screen's class is loaded from the intent's
            // component name.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The recorded intent is passed on, so the new screen reads the same extras the app
            // sent.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The first view under root whose text equals the given text. */
    static TextView withText(View root, String text) {
        for (View view : all(root)) {
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
                return (TextView) view;
            }
        }
        return null;
    }

    /** Every text shown under root, joined by line breaks. */
    static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        for (View view : all(root)) {
            if (view instanceof TextView) {
                sb.append(((TextView) view).getText()).append('\n');
            }
        }
        return sb.toString();
    }

    static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Breadth-first walk that uses the list as its own queue, so views.size() grows as children
     * are added. Root a with children b (a group holding c) and d gives [a, b, d, c].
     */
    static List<View> all(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int j = 0; j < group.getChildCount(); j++) {
                    views.add(group.getChildAt(j));
                }
            }
        }
        return views;
    }
}
