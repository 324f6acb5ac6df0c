/*
 * Shows and hides the soft keyboard for a given view through the system InputMethodManager, and
 * each method returns at once on a null view.
 */
package com.oppo.community.feature.post.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers of the post feature.
 */
public final class CommonMethods {

    private CommonMethods() {
    }

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        // Focus is taken before the request because the input method only opens for the view that
        // has focus; SHOW_IMPLICIT marks the request as not made directly by the user.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding works by window token, so any attached view of the window can close the
            // keyboard.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
