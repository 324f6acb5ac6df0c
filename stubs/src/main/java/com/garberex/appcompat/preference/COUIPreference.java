// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIPreference.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

/**
 * An AndroidX preference with an "assignment" (status text) at the row's end, apart from its summary: in the row's
 * own assignment view (a widget layout holding id assignment) or else in a status text (id coui_statusText1) in the
 * row's widget frame. An empty assignment hides it.
 */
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
        if (!TextUtils.equals(assignment, text)) {
            assignment = text;
            notifyChanged();
        }
    }

    public CharSequence getAssignment() {
        return assignment;
    }

    /** setAssignment */
    public void f0(CharSequence text) {
        setAssignment(text);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        Context context = getContext();
        String pkg = context.getPackageName();
        View shown = holder.findViewById(context.getResources().getIdentifier("assignment", "id", pkg));
        View frame = holder.findViewById(android.R.id.widget_frame);
        if (shown == null && getWidgetLayoutResource() == 0 && frame instanceof ViewGroup) {
            int statusId = context.getResources().getIdentifier("coui_statusText1", "id", pkg);
            shown = frame.findViewById(statusId);
            if (shown == null) {
                TextView status = new TextView(context);
                status.setId(statusId);
                ((ViewGroup) frame).addView(status);
                shown = status;
            }
            frame.setVisibility(TextUtils.isEmpty(assignment) ? View.GONE : View.VISIBLE);
        }
        if (shown instanceof TextView) {
            ((TextView) shown).setText(assignment);
            shown.setVisibility(TextUtils.isEmpty(assignment) ? View.GONE : View.VISIBLE);
        }
    }
}
