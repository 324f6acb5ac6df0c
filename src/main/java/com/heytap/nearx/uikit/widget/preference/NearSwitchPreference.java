/*
 * Switch preference that reports user toggles to a separate listener. onBindViewHolder remembers
 * the bound switch widget. onClick compares the checked state before and after the superclass
 * handles the click, and it calls the listener only when the state really changed and a switch
 * view has been bound. Changes made through setChecked do not pass through onClick, so they are
 * not reported.
 */
package com.heytap.nearx.uikit.widget.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;

/**
 * NearX 开关设置项：点按切换时通知 {@link OnCheckedStateChangeListener}（只在用户操作时）。
 */
public class NearSwitchPreference extends SwitchPreferenceCompat {

    /** Told when the user toggles the switch. */
    public interface OnCheckedStateChangeListener {
        void onCheckedChanged(CompoundButton button, boolean isChecked);
    }

    private OnCheckedStateChangeListener onCheckedStateChangeListener;
    /**
     * The switchWidget from the latest bind, or null when the layout has none or the row was never
     * bound; it is the button passed to the listener.
     */
    private CompoundButton switchView;

    public NearSwitchPreference(Context context) {
        this(context, null);
    }

    public NearSwitchPreference(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.preference.R.attr.switchPreferenceCompatStyle);
    }

    public NearSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public NearSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnCheckedStateChangeListener(OnCheckedStateChangeListener listener) {
        onCheckedStateChangeListener = listener;
    }

    public OnCheckedStateChangeListener getOnCheckedStateChangeListener() {
        return onCheckedStateChangeListener;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View view = holder.findViewById(androidx.preference.R.id.switchWidget);
        switchView = view instanceof CompoundButton ? (CompoundButton) view : null;
    }

    @Override
    protected void onClick() {
        // The superclass may leave the state unchanged, for example when the change listener
        // rejects the new value, so only a real flip is reported.
        boolean before = isChecked();
        super.onClick();
        if (isChecked() != before && onCheckedStateChangeListener != null && switchView != null) {
            onCheckedStateChangeListener.onCheckedChanged(switchView, isChecked());
        }
    }
}
