/*
 * A checkbox preference whose row has two areas that can each be tapped. The main layout calls the
 * registered OnMainLayoutClickListener, and the checkbox layout runs the inherited
 * CheckBoxPreference click to toggle the value. The constructor reads the assignment text and the
 * card-support flag from styled attributes. onBindViewHolder then pushes the checked state, the
 * icon-container visibility, the assignment text and the card background into the bound views on
 * every bind. setAssignmentText calls notifyChanged so the row is bound again with the new text.
 */
package com.heytap.nearx.uikit.widget.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.internal.widget.InnerCheckBox;
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NearCheckBoxWithDividerPreference extends CheckBoxPreference implements NearCardSupportInterface {

    private boolean cardSupport = true;//默认圆角卡片生效
    private LinearLayout checkBoxLayout;
    private CharSequence assignmentText;
    /**
     * Holds the main layout from the most recent bind and is replaced on every bind.
     */
    private LinearLayout mainLayout;
    /**
     * May be null; in that case a main-layout tap only reaches the analytics tracker.
     */
    private OnMainLayoutClickListener mainLayoutClickListener;

    public NearCheckBoxWithDividerPreference(Context context) {
        this(context, null);
    }

    @Override
    public void setCardSupport(boolean supportCard) {
        cardSupport = supportCard;
    }

    @Override
    public boolean isCardSupport() {
        return cardSupport;
    }

    public NearCheckBoxWithDividerPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.nxCheckBoxWithDividerPreferenceStyle);
    }

    public NearCheckBoxWithDividerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Both styleables are read with defStyleAttr but with 0 as defStyleRes, so defStyleRes reaches
     * only the superclass. isSupportCardUse falls back to true when it is absent.
     */
    public NearCheckBoxWithDividerPreference(Context context, AttributeSet defattrs, int defStyleAttr, int defStyleRes) {
        super(context, defattrs, defStyleAttr, defStyleRes);

        TypedArray a = context.obtainStyledAttributes(defattrs,
                R.styleable.NearCheckBoxPreference, defStyleAttr, 0);

        assignmentText = a.getText(R.styleable.NearCheckBoxPreference_nxCheckBoxAssignment);
        a.recycle();

        TypedArray pa = context.obtainStyledAttributes(defattrs, R.styleable.NearPreference, defStyleAttr, 0);
        cardSupport = pa.getBoolean(R.styleable.NearPreference_isSupportCardUse, true);
        pa.recycle();
    }


    public CharSequence getAssignmentText() {
        return assignmentText;
    }

    public OnMainLayoutClickListener getMainLayoutClickListener() {
        return mainLayoutClickListener;
    }


    /**
     * TextUtils.equals treats null and null as equal, so setting null over null, or the same text
     * again, does not trigger a rebind.
     */
    public void setAssignmentText(CharSequence assignmentText) {
        if (!TextUtils.equals(this.assignmentText, assignmentText)) {
            this.assignmentText = assignmentText;
            notifyChanged();
        }
    }


    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View checkbox = holder.findViewById(android.R.id.checkbox);
        View preferenceIcon = holder.findViewById(android.R.id.icon);
        // The icon container copies the standard icon view's visibility. If the layout has no
        // standard icon view, the container is hidden.
        View precisePreferenceIcon = holder.findViewById(R.id.img_layout);
        if (precisePreferenceIcon != null) {
            if (preferenceIcon != null) {
                precisePreferenceIcon.setVisibility(preferenceIcon.getVisibility());
            } else {
                precisePreferenceIcon.setVisibility(View.GONE);
            }
        }
        if (checkbox != null) {
            // Only a NearCheckBox gets its state set explicitly from isChecked(); any other
            // checkbox view is left to the superclass binding.
            if (checkbox instanceof NearCheckBox) {

                NearCheckBox nearCheckbox = (NearCheckBox) checkbox;
                nearCheckbox.setState(isChecked() ? InnerCheckBox.Companion.getSTATE_CHECKED() : InnerCheckBox.Companion.getSTATE_UNCHECKED());
            }

        }
        //set on click listener for main layout
        mainLayout = (LinearLayout) holder.itemView.findViewById(R.id.main_layout);
        // Reads mainLayoutClickListener when the tap happens, so a listener registered after
        // binding still receives the call.
        if (mainLayout != null) {
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (mainLayoutClickListener != null) {
                        mainLayoutClickListener.onMainLayoutClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Must come after setOnClickListener, which turns clickable on. This line then makes
            // clickability follow isSelectable().
            mainLayout.setClickable(isSelectable());
        }


        //set on click listener for checkbox layout
        checkBoxLayout = (LinearLayout) holder.itemView.findViewById(R.id.check_box_layout);
        if (checkBoxLayout != null) {
            checkBoxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Runs the inherited two-state click, which flips checked when the change
                    // listener accepts the new value.
                    NearCheckBoxWithDividerPreference.super.onClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Same order as for the main layout: clickability is reset to isSelectable() after the
            // listener has turned it on.
            checkBoxLayout.setClickable(isSelectable());
        }


        TextView assignment = (TextView) holder.findViewById(R.id.assignment);
        if (assignment != null) {
            CharSequence assignmentText = getAssignmentText();
            // Null or empty text hides the assignment view so it takes no space.
            if (!TextUtils.isEmpty(assignmentText)) {
                assignment.setText(assignmentText);
                assignment.setVisibility(View.VISIBLE);
            } else {
                assignment.setVisibility(View.GONE);
            }
        }
        // Applies the card background that NearCardListHelper picks from this preference's card
        // position on every bind.
        NearCardListHelper.setItemCardBackground(holder.itemView, NearCardListHelper.getCardPosition(this));
    }

    /**
     * Only stores the listener; the click handlers set up in onBindViewHolder read it when a tap
     * happens.
     */
    public void setOnMainLayoutListener(OnMainLayoutClickListener listener) {
        mainLayoutClickListener = listener;
    }

    public interface OnMainLayoutClickListener {
        void onMainLayoutClick();
    }

}
