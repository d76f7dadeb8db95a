package com.eltatro.testing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** Finding and tapping views of screens and dialogs the way a user sees them. */
public final class Views {
    private Views() {}

    /** The first view of this type in the tree. */
    public static <T extends View> T first(View v, Class<T> type) {
        // Depth-first and pre-order, the root itself first; null when nothing matches.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T e = first(g.getChildAt(i), type);
                if (e != null) return e;
            }
        }
        return null;
    }

    /** The first view in the tree showing exactly this text. */
    public static View withText(View root, String text) {
        // The whole text must match, not a part of it.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Lays the list out on a tall screen so that its rows exist, and returns it. */
    public static View laidOut(View list) {
        // Both specs 0 are UNSPECIFIED; rows beyond the 5000-pixel height still get no views.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** The latest dialog's content. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the clickable view around the text in the latest dialog. */
    public static void tapText(String text) {
        View v = withText(dialog(), text);
        assertNotNull("no " + text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks row n of the latest dialog's list. */
    public static void pickItem(int n) {
        // The row's position is passed as its id too.
        first(dialog(), ListView.class).performItemClick(null, n, n);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
