/*
 * Both directions go through the InputMethodManager found from the view's context. Hiding uses the
 * view's window token; showing focuses the view first. hideSoftInput uses the focused view, or the
 * decor view when nothing has focus, so a window token is still available.
 */
package com.platform.usercenter.tools.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /** Hides the keyboard of the activity's focused view (or its window). */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideSoftKeyboard(view);
    }

    public static void hideSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hides the keyboard however it was opened, not only when it was shown
            // implicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses the view and shows the keyboard for it. */
    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        // Focus comes before the request, since the input method serves the view that has focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
