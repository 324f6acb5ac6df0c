package com.garberex.appcompat.button.listener;

import android.view.View;

/**
 * Callback for a text change; the view is passed so one listener can serve several views and tell
 * them apart.
 */
public interface OnTextChangeListener {

    /**
     * Called when the text of the view changes.
     *
     * @param view the view whose text was changed
     * @param text CharSequence after the text changed
     * @param start the start of the index
     * @param lengthBefore the length of char before changing
     * @param lengthAfter the length of char after changing
     */
    void onTextChanged(View view, CharSequence text, int start, int lengthBefore, int lengthAfter);
}
