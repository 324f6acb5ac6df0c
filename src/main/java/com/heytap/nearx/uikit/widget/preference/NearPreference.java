/*
 * Preference that can show an extra text, the assignment, at the start of the row's widget frame.
 * setAssignment stores the text and asks for a rebind only when the text actually changes.
 * onBindViewHolder then finds or creates a tagged TextView in android.R.id.widget_frame and shows,
 * updates or hides it.
 */
package com.heytap.nearx.uikit.widget.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

/**
 * NearX 设置项：在标题、摘要之外，可在右侧显示一段说明文字（assignment）。
 */
public class NearPreference extends Preference {

    /**
     * Identity marker for the TextView this class adds, so a recycled row reuses that view instead
     * of gaining another one on each bind.
     */
    private static final Object ASSIGNMENT_TAG = new Object();
    private CharSequence assignment;

    public NearPreference(Context context) {
        this(context, null);
    }

    public NearPreference(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.preference.R.attr.preferenceStyle);
    }

    public NearPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public NearPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Text shown at the end of the row. */
    public void setAssignment(CharSequence assignment) {
        // TextUtils.equals treats two nulls as equal, so setting the same text again, or null
        // twice, causes no rebind.
        if (!TextUtils.equals(this.assignment, assignment)) {
            this.assignment = assignment;
            notifyChanged();
        }
    }

    public CharSequence getAssignment() {
        return assignment;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View frame = holder.findViewById(android.R.id.widget_frame);
        if (!(frame instanceof ViewGroup)) {
            return;
        }
        ViewGroup widgetFrame = (ViewGroup) frame;
        TextView assignmentView = null;
        for (int i = 0; i < widgetFrame.getChildCount(); i++) {
            View child = widgetFrame.getChildAt(i);
            if (child.getTag() == ASSIGNMENT_TAG) {
                assignmentView = (TextView) child;
            }
        }
        // Hiding rather than removing keeps the view for a later non-empty value; the frame's own
        // visibility is left as it was.
        if (TextUtils.isEmpty(assignment)) {
            if (assignmentView != null) {
                assignmentView.setVisibility(View.GONE);
            }
            return;
        }
        if (assignmentView == null) {
            assignmentView = new TextView(getContext());
            assignmentView.setTag(ASSIGNMENT_TAG);
            // Index 0 places the text before any widget already in the frame.
            widgetFrame.addView(assignmentView, 0);
        }
        // Forced visible so the text shows even if the frame had been hidden.
        widgetFrame.setVisibility(View.VISIBLE);
        assignmentView.setVisibility(View.VISIBLE);
        assignmentView.setText(assignment);
    }
}
