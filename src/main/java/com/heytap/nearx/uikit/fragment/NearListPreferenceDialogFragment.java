/*
 * Shows a single-choice list preference as a styled alert dialog and writes the tapped entry's
 * value back to the preference. onCreate copies the title, entries, values and summaries from the
 * preference and picks the starting index, either from the current value or from saved state.
 * onCreateDialog builds a single-choice adapter with that index checked. A tap stores the index
 * and reports a positive result, so the base class calls onDialogClosed, which stores the value if
 * the change listener accepts it. onStart applies an optional window gravity and refreshes the
 * builder's view once the dialog is showing.
 */
package com.heytap.nearx.uikit.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.preference.ListPreferenceDialogFragmentCompat;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.heytap.nearx.uikit.widget.dialogview.adapter.ChoiceListAdapter;
import com.heytap.nearx.uikit.widget.preference.NearListPreference;

import java.util.Objects;

public class NearListPreferenceDialogFragment extends ListPreferenceDialogFragmentCompat {
    /**
     * Bundle key under which selectedIndex survives recreation, so a recreated dialog keeps the
     * user's pick instead of rereading the stored value.
     */
    private static final String indexKey = "COUIListPreferenceDialogFragment.index";
    private CharSequence dialogTitle;
    private CharSequence[] entries;
    private CharSequence[] entryValues;

    @StyleRes
    private int dialogStyle = R.style.NearAlertDialog_BottomAssignment;
    /**
     * -1 means keep the window gravity that the style sets; any other value is written into the
     * window attributes in onStart.
     */
    private int gravity = -1;

    /**
     * Kept after onCreateDialog so onStart can call updateViewAfterShown on the same builder.
     */
    private NearAlertDialogBuilder dialogBuilder;
    /**
     * Index into both entries and entryValues; -1 means nothing is selected.
     */
    private int selectedIndex = -1;
    private CharSequence[] entrySummaries;

    public static NearListPreferenceDialogFragment newInstance(String key) {
        NearListPreferenceDialogFragment fragment = new NearListPreferenceDialogFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NearListPreference preference = (NearListPreference) this.getPreference();
        // Both arrays are required because the dialog shows entries but stores the entryValues
        // item at the same index.
        if (preference.getEntries() != null && preference.getEntryValues() != null) {
            this.dialogTitle = preference.getDialogTitle();
            this.entries = preference.getEntries();
            this.entryValues = preference.getEntryValues();
            this.entrySummaries = preference.getSummaries();
            // On a fresh start the selection comes from the stored value; after recreation the
            // saved index is used instead, with -1 if the key is absent.
            if (savedInstanceState == null) {
                this.selectedIndex = preference.findIndexOfValue(preference.getValue());
            } else {
                this.selectedIndex = savedInstanceState.getInt(indexKey, -1);
            }

        } else {
            throw new IllegalStateException("COUIListPreference requires an entries array and an entryValues array.");
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean[] checkedItems = null;
        // An out-of-range index leaves checkedItems null, so no row is checked; for example, 4
        // entries with selectedIndex 2 give {false, false, true, false}.
        if (this.entries != null && selectedIndex >= 0 && selectedIndex < this.entries.length) {
            checkedItems = new boolean[this.entries.length];
            checkedItems[selectedIndex] = true;
        }

        int layoutResId = R.layout.nx_select_dialog_singlechoice;

        ChoiceListAdapter adapter = new ChoiceListAdapter(getContext(), layoutResId, entries, entrySummaries, checkedItems, false);

        Objects.requireNonNull(getContext());
        dialogBuilder = new NearAlertDialogBuilder(getContext(), dialogStyle);
        return dialogBuilder.setTitle(this.dialogTitle).setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NearListPreferenceDialogFragment.this.selectedIndex = which;
                // -1 is DialogInterface.BUTTON_POSITIVE; passing it makes the base fragment record
                // a positive result, so the dismiss that follows calls onDialogClosed(true) and
                // the tap is saved without an OK button.
                NearListPreferenceDialogFragment.this.onClick(dialog, -1);
                dialog.dismiss();
            }
        }).create();
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // The range check keeps a -1 or stale index from being used to read entryValues.
        if (positiveResult && this.entries != null && selectedIndex >= 0 && selectedIndex < this.entryValues.length) {
            String value = this.entryValues[this.selectedIndex].toString();
            NearListPreference preference = (NearListPreference) this.getPreference();
            // The value is applied only if the preference's change listener accepts it.
            if (preference.callChangeListener(value)) {
                preference.setValue(value);
            }
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(indexKey, selectedIndex);
    }

    @Override
    public void onStart() {
        super.onStart();
        if ((gravity != -1) && ((getDialog()) != null)) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = gravity;
            window.setAttributes(layoutParams);
        }
        // When no preference can be found for the key, the dialog is closed instead of being
        // shown.
        if (getPreference() == null) {
            dismiss();
        } else {
            if (dialogBuilder != null) {
                dialogBuilder.updateViewAfterShown();
            }
        }
    }

    /**
     * Get the style resource id for dialog.Default is R.style.NearAlertDialog_BottomAssignment.
     */
    public int getDialogStyle() {
        return this.dialogStyle;
    }

    /**
     * Get the style for dialog gravity.
     */
    public int getGravity() {
        return gravity;
    }

    /**
     * Set the style resource id for dialog.Default is R.style.NearAlertDialog_BottomAssignment.
     *
     * @param dialogStyle dialog style resource id
     */
    public void setDialogStyle(@StyleRes int dialogStyle) {
        this.dialogStyle = dialogStyle;
    }

    /**
     * Set the gravity for dialog in showing {@link android.view.Gravity}.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }
}
