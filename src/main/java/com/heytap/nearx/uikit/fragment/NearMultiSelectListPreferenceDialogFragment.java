/*
 * Shows a multi-select list preference as a styled alert dialog with check boxes and positive and
 * negative buttons, and writes the checked entries' values back as a set. onCreate copies the
 * preference's title, entries, values, summaries and button texts and builds the initial checked
 * array, either from the stored value set or from saved state. onCreateDialog hands that array to
 * a multi-choice adapter, which then holds the live check state. On a positive close,
 * onDialogClosed turns the adapter's checked array into a value set and stores it if the change
 * listener accepts it. onSaveInstanceState saves the same array so a recreated dialog reopens with
 * the user's unsaved ticks.
 */
package com.heytap.nearx.uikit.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.preference.MultiSelectListPreferenceDialogFragmentCompat;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.heytap.nearx.uikit.widget.dialogview.adapter.ChoiceListAdapter;
import com.heytap.nearx.uikit.widget.preference.NearMultiSelectListPreference;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class NearMultiSelectListPreferenceDialogFragment extends MultiSelectListPreferenceDialogFragmentCompat {

    /**
     * Bundle key for the checked-state array saved across recreation.
     */
    private static final String valuesKey = "COUIMultiSelectListPreferenceDialogFragment.values";
    private CharSequence dialogTitle;
    private CharSequence[] entries;
    private CharSequence[] entryValues;
    @StyleRes
    private int dialogStyle = R.style.NearAlertDialog_BottomAssignment;
    private int gravity = -1;
    /**
     * Holds the check state while the dialog is open; getSelectedValues and onSaveInstanceState
     * read from it rather than from checkedStates.
     */
    private ChoiceListAdapter choiceAdapter;
    private NearAlertDialogBuilder dialogBuilder;
    private CharSequence positiveButtonText;
    private CharSequence negativeButtonText;
    private CharSequence[] entrySummaries;


    public static NearMultiSelectListPreferenceDialogFragment newInstance(String key) {
        NearMultiSelectListPreferenceDialogFragment fragment = new NearMultiSelectListPreferenceDialogFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set the gravity for dialog in showing {@link android.view.Gravity}.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Initial check state only, one flag per entry; it seeds the adapter and is not updated as
     * boxes are ticked.
     */
    private boolean[] checkedStates;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NearMultiSelectListPreference preference = (NearMultiSelectListPreference) this.getPreference();
        this.dialogTitle = preference.getDialogTitle();
        this.entries = preference.getEntries();
        this.entryValues = preference.getEntryValues();
        this.entrySummaries = preference.getSummaries();
        this.positiveButtonText = preference.getPositiveButtonText();
        this.negativeButtonText = preference.getNegativeButtonText();
        // A fresh start derives the ticks from the stored values; after recreation the saved array
        // is used, and getBooleanArray returns null if the key is missing.
        if (savedInstanceState == null) {
            this.checkedStates = this.createCheckedStates(preference.getValues());
        } else {
            this.checkedStates = savedInstanceState.getBooleanArray(valuesKey);
        }

    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int layoutResId = R.layout.nx_select_dialog_multichoice;

        this.choiceAdapter = new ChoiceListAdapter(getContext(), layoutResId, entries, entrySummaries, checkedStates, true);

        Objects.requireNonNull(getContext());
        dialogBuilder = new NearAlertDialogBuilder(getContext(), dialogStyle);
        // The fragment itself is the listener for the rows and both buttons, so the base class
        // learns which button closed the dialog and passes that result to onDialogClosed.
        return dialogBuilder.setTitle(this.dialogTitle).setAdapter(choiceAdapter, this).setPositiveButton(this.positiveButtonText, this).setNegativeButton(this.negativeButtonText, this).create();
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // Closing any way other than the positive button discards every tick.
        if (!positiveResult) {
            return;
        }
        Set<String> newValues = this.getSelectedValues();
        NearMultiSelectListPreference preference = (NearMultiSelectListPreference) this.getPreference();
        if (preference != null && preference.callChangeListener(newValues)) {
            preference.setValues(newValues);
        }
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the adapter's current ticks, not the initial array, so onCreate restores what the
        // user had changed.
        outState.putBooleanArray(valuesKey, this.choiceAdapter.getCheckedStates());
    }

    @Override
    public void onStart() {
        super.onStart();
        // -1 keeps the style's gravity; otherwise the window gravity is overridden after
        // super.onStart, once the dialog exists.
        if ((gravity != -1) && ((getDialog()) != null)) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = gravity;
            window.setAttributes(layoutParams);
        }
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
     * Maps the stored value set to one flag per displayed entry by matching the entryValues item
     * at the same index; entries past the end of entryValues stay unchecked. With entryValues
     * {"a", "b", "c"} and values {"c"}, the result is {false, false, true}. entries must be
     * non-null.
     */
    private boolean[] createCheckedStates(Set<String> values) {
        boolean[] checkedStates = new boolean[this.entries.length];

        for (int i = 0; i < this.entries.length; ++i) {
            // stored values are entry values, not the displayed entries
            if (this.entryValues != null && i < this.entryValues.length) {
                checkedStates[i] = values.contains(this.entryValues[i].toString());
            }
        }

        return checkedStates;
    }

    /**
     * Walks only as far as the shorter of the checked array and entryValues; checked {true, false,
     * true} over {"a", "b", "c"} gives {"a", "c"}. Duplicate entry values collapse into one set
     * element, and order is not kept.
     */
    @NonNull
    private Set<String> getSelectedValues() {
        Set<String> selectedValues = new HashSet<>();

        boolean[] checkedStates = choiceAdapter.getCheckedStates();
        for (int i = 0; i < checkedStates.length && i < this.entryValues.length; ++i) {
            if (checkedStates[i]) {
                selectedValues.add(this.entryValues[i].toString());
            }
        }

        return selectedValues;
    }

}
