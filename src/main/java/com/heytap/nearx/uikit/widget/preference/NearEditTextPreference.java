/*
 * An EditTextPreference row that can show a jump-mark image, up to three status texts and an
 * assignment text. The two-argument constructor reads these from the NearPreference styleable and
 * onBindViewHolder pushes them into the bound views. Each setter stores its value and calls
 * notifyChanged, which makes the row bind again. setJumpMark, setShowDivider, setAssignmentText
 * and the status setters do this only when the value really changes. The divider values and the
 * supportEmptyInput flag are read in the same constructor and kept in fields, and
 * supportEmptyInput is exposed through isSupportEmptyInput.
 */
package com.heytap.nearx.uikit.widget.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.utils.NearDrawableUtil;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;

public class NearEditTextPreference extends EditTextPreference implements NearCardSupportInterface {

    /**
     * Starts false and is not read from attributes here; only setCardSupport changes it.
     */
    private boolean cardSupport;

    /**
     * Kept so setJumpMarkResource can resolve drawables through its resources.
     */
    private Context context;

    private Drawable jumpMark;
    private CharSequence jumpStatus1;
    private CharSequence jumpStatus2;
    private CharSequence jumpStatus3;
    private CharSequence assignmentText;
    /**
     * The true initializer also serves as the fallback when nxShowDivider is absent.
     */
    private boolean showDivider = true;
    private boolean supportEmptyInput;
    private Drawable dividerDrawable;

    public NearEditTextPreference(Context context) {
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

    /**
     * Passes R.attr.NearEditTextPreferenceStyle to the superclass but 0 as defStyleAttr to its own
     * obtainStyledAttributes calls. The style behind that attribute therefore feeds only the
     * superclass, not the NearPreference or nxEditTextPreference values read here.
     */
    public NearEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.NearEditTextPreferenceStyle);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NearPreference,
                0, 0);
        jumpMark = NearDrawableUtil.getDrawable(context, a, R.styleable.NearPreference_nxJumpMark);
        jumpStatus1 = a.getText(R.styleable.NearPreference_nxJumpStatus1);
        jumpStatus2 = a.getText(R.styleable.NearPreference_nxJumpStatus2);
        jumpStatus3 = a.getText(R.styleable.NearPreference_nxJumpStatus3);
        showDivider =a.getBoolean(R.styleable.NearPreference_nxShowDivider,showDivider);
        dividerDrawable = a.getDrawable(R.styleable.NearPreference_nxDividerDrawable);
        assignmentText =a.getText(R.styleable.NearPreference_nxAssignment);
        a.recycle();
        // The first array is recycled before the variable is reused for the second styleable,
        // since a recycled TypedArray must not be read again.
        a = context.obtainStyledAttributes(attrs, R.styleable.nxEditTextPreference, 0, 0);
        supportEmptyInput = a.getBoolean(R.styleable.nxEditTextPreference_nxSupportEmptyInput, false);
        a.recycle();
    }

    public CharSequence getAssignmentText() {
        return assignmentText;
    }
    public Drawable getJumpMark() {
        return jumpMark;
    }

    public CharSequence getJumpStatus1() {
        return jumpStatus1;
    }

    public CharSequence getJumpStatus2() {
        return jumpStatus2;
    }

    public CharSequence getJumpStatus3() {
        return jumpStatus3;
    }

    public boolean isSupportEmptyInput() {
        return supportEmptyInput;
    }

    public void setAssignmentText(CharSequence assignmentText) {
        if (!TextUtils.equals(this.assignmentText, assignmentText)) {
            this.assignmentText = assignmentText;
            notifyChanged();
        }
    }

    /**
     * A null drawable is ignored and the current one kept. Any non-null value, even the one
     * already stored, triggers notifyChanged because nothing is compared.
     */
    public void setDividerDrawable(Drawable dividerDrawable) {
        if (dividerDrawable != null) {
            this.dividerDrawable = dividerDrawable;
            notifyChanged();
        }
    }

    /**
     * Resolves the id through the stored context and hands the drawable to setJumpMark, which
     * applies its reference check.
     */
    public void setJumpMarkResource(int resId) {
        setJumpMark(context.getResources().getDrawable(resId));
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Each optional view is looked up by id and skipped if the layout lacks it. A view that is
        // present is shown with its content or set to GONE, so clearing a value and rebinding
        // hides the old content.
        ImageView jumpstatus = (ImageView) holder.findViewById(R.id.nx_preference_widget_jump);
        if (jumpstatus != null) {
            if (jumpMark != null) {
                jumpstatus.setImageDrawable(jumpMark);
                jumpstatus.setVisibility(View.VISIBLE);
            } else {
                jumpstatus.setVisibility(View.GONE);
            }
        }
        TextView jumpStatusText1 = (TextView) holder.findViewById(R.id.nx_statusText1);
        if (jumpStatusText1 != null) {

            CharSequence statustext1 = jumpStatus1;
            // Null and empty text both hide the first status view.
            if (!TextUtils.isEmpty(statustext1)) {
                jumpStatusText1.setText(statustext1);
                jumpStatusText1.setVisibility(View.VISIBLE);

            } else {
                jumpStatusText1.setVisibility(View.GONE);
            }
        }
        TextView jumpStatusText2 = (TextView) holder.findViewById(R.id.nx_statusText2);
        if (jumpStatusText2 != null) {

            CharSequence statustext2 = jumpStatus2;
            if (!TextUtils.isEmpty(statustext2)) {
                jumpStatusText2.setText(statustext2);
                jumpStatusText2.setVisibility(View.VISIBLE);

            } else {
                jumpStatusText2.setVisibility(View.GONE);
            }
        }

        // Same show-or-hide rule as the first two status texts, applied to the third.
        TextView jumpStatusText3 = (TextView) holder.findViewById(R.id.nx_statusText3);
        if (jumpStatusText3 != null) {

            CharSequence statustext3 = jumpStatus3;
            if (!TextUtils.isEmpty(statustext3)) {
                jumpStatusText3.setText(statustext3);
                jumpStatusText3.setVisibility(View.VISIBLE);

            } else {
                jumpStatusText3.setVisibility(View.GONE);
            }
        }
        TextView assignment = (TextView) holder.findViewById(R.id.assignment);
        if (assignment != null) {
            CharSequence assignmentText = getAssignmentText();
            if (!TextUtils.isEmpty(assignmentText)) {
                assignment.setText(assignmentText);
                assignment.setVisibility(View.VISIBLE);
            } else {
                assignment.setVisibility(View.GONE);
            }
        }
        // Sets the card background from NearCardListHelper's position lookup on every bind, after
        // the other views are filled.
        NearCardListHelper.setItemCardBackground(holder.itemView, NearCardListHelper.getCardPosition(this));
    }

    /**
     * Compares by reference, so a different Drawable instance with the same image still triggers a
     * rebind.
     */
    public void setJumpMark(Drawable jumpMark) {
        if (this.jumpMark != jumpMark) {
            this.jumpMark = jumpMark;
            notifyChanged();
        }
    }

    public void setShowDivider(boolean showDivider) {
        if (this.showDivider != showDivider) {
            this.showDivider = showDivider;
            notifyChanged();
        }
    }

    /**
     * Rebinds when the value goes between null and non-null, or when equals on the new value
     * reports a difference. For example, null over "On" or "Off" over "On" calls notifyChanged,
     * while "On" over "On" does not.
     */
    public void setJumpStatus1(CharSequence jumpStatus1) {
        if ((jumpStatus1 == null && this.jumpStatus1 != null) ||
                (jumpStatus1 != null && !jumpStatus1.equals(this.jumpStatus1))) {
            this.jumpStatus1 = jumpStatus1;
            notifyChanged();
        }
    }

    /**
     * Uses the same null-aware change check as setJumpStatus1.
     */
    public void setJumpStatus2(CharSequence jumpStatus2) {
        if ((jumpStatus2 == null && this.jumpStatus2 != null) ||
                (jumpStatus2 != null && !jumpStatus2.equals(this.jumpStatus2))) {
            this.jumpStatus2 = jumpStatus2;
            notifyChanged();
        }
    }

    /**
     * Uses the same null-aware change check as setJumpStatus1.
     */
    public void setJumpStatus3(CharSequence jumpStatus3) {
        if ((jumpStatus3 == null && this.jumpStatus3 != null) ||
                (jumpStatus3 != null && !jumpStatus3.equals(this.jumpStatus3))) {
            this.jumpStatus3 = jumpStatus3;
            notifyChanged();
        }
    }
}
