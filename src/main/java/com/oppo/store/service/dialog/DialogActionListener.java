/*
 * Callbacks for dialog button, cancel and view events in two forms: one keyed by a dialog id, and
 * one keyed by a type that also receives the affected View.
 */
package com.oppo.store.service.dialog;

import android.view.View;

public interface DialogActionListener {
    void dialogNegativeButtonListener(int dialogId);

    void dialogPositiveButtonListener(int dialogId);

    void dialogCancelListener(int dialogId);

    void dialogPositiveButtonListener(int type, View view);

    void dialogNegativeButtonListener(int type, View view);

    void dialogNeutralButtonListener(int type);

    void dialogNeutralButtonListener(int type, View view);

    void dialogViewListener(View view, int type);
}
