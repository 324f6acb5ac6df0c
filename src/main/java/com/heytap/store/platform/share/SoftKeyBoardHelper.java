/*
 * Reports when the soft keyboard appears or disappears by watching the window's visible height on
 * every global layout pass of the given view. The first pass records a baseline height. A later
 * change of more than 200 pixels either way fires the matching callback and becomes the new
 * baseline. The layout listener is added and never removed.
 */
package com.heytap.store.platform.share;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardHelper {

    /**
     * Mutable holder, because the anonymous listener can only capture effectively final locals but
     * must update the baseline.
     */
    private static class HeightWrapper {
        int height;
    }

    public static void attachKeyboardListener(final View view,
                                              final OnSoftKeyboardChangeListener keyboardListener) {
        if (view == null) {
            return;
        }
        final HeightWrapper heightWrapper = new HeightWrapper();
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);
                int h = r.height();
                // Zero means no baseline has been recorded yet.
                if (heightWrapper.height == 0) {
                    heightWrapper.height = h;
                } else {
                    // With a baseline of 2000 and a visible height of 1200, delta is 800, which
                    // reports shown and sets the baseline to 1200; going back to 2000 gives -800
                    // and reports hidden. Changes within ±200 leave the baseline as it is.
                    int deltaHeight = heightWrapper.height - h;
                    if (deltaHeight > 200) {
                        if (keyboardListener != null) {
                            keyboardListener.onKeyboardShown();
                        }
                        heightWrapper.height = h;
                    } else if (deltaHeight < -200) {
                        if (keyboardListener != null) {
                            keyboardListener.onKeyboardHidden();
                        }
                        heightWrapper.height = h;
                    }
                }
            }
        });
    }

    /**
     * Callbacks run from layout passes on the UI thread.
     */
    public interface OnSoftKeyboardChangeListener {
        void onKeyboardHidden();

        void onKeyboardShown();
    }

}
