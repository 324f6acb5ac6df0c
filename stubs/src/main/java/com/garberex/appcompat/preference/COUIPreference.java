// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIPreference.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

/** An AndroidX preference with an "assignment" (status text), shown as its summary. */
public class COUIPreference extends Preference {

    private CharSequence assignment;

    public COUIPreference(Context context) {
        super(context);
    }

    public COUIPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public COUIPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setAssignment(CharSequence text) {
        assignment = text;
        setSummary(text);
    }

    public CharSequence getAssignment() {
        return assignment;
    }

    /** setAssignment */
    public void f0(CharSequence text) {
        setAssignment(text);
    }
}
