/*
 * List preference that also holds an optional array of summaries, one per entry, beside the
 * entries ListPreference keeps. The array is stored by reference and nothing in this class reads
 * it. The setter does not call notifyChanged, so it does not refresh bound views. The shorter
 * constructors default to the dialog preference style.
 */
package com.heytap.nearx.uikit.widget.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

/**
 * NearX 单选列表设置项：每个选项可带一行说明（summaries）。
 */
public class NearListPreference extends ListPreference {

    private CharSequence[] summaries;

    public NearListPreference(Context context) {
        this(context, null);
    }

    public NearListPreference(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.preference.R.attr.dialogPreferenceStyle);
    }

    public NearListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public NearListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** One line of explanation per entry, or null. */
    public CharSequence[] getSummaries() {
        return summaries;
    }

    public void setSummaries(CharSequence[] summaries) {
        this.summaries = summaries;
    }
}
