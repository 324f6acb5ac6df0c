/*
 * An AppCompat AlertDialog whose title, message, icon, buttons, list, custom views and key
 * handling are all forwarded to a COUIAlertController kept in mAlert. Every constructor ends in
 * the themed constructor, which picks a theme (an explicit full resource id, or else the
 * couiAlertDialogTheme attribute) before the controller is built from the dialog's context and
 * window. The nested Builder collects its settings into a COUIAlertParams bound to a context
 * themed the same way. create() then makes the dialog, lets the params apply themselves to the
 * controller, and afterwards sets the cancel, dismiss and key listeners on the dialog.
 */
package com.garberex.appcompat.dialog.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

import coui.support.appcompat.R;

public class COUIAlertDialog extends AlertDialog implements DialogInterface {
    /**
     * Public type constants for callers; nothing in this class reads them.
     */
    public static final int TYPE_BOTTOM = 1;
    public static final int TYPE_CENTER = 0;
    /**
     * Created once in the themed constructor and never reassigned, so it is always a
     * COUIAlertController; nearly every dialog method forwards to it.
     */
    final AlertController mAlert;
    /**
     * Values passed through setButtonPanelLayoutHint to the controller; their effect on layout is
     * decided there.
     */
    static final int LAYOUT_HINT_NONE = 0;
    static final int LAYOUT_HINT_SIDE = 1;

    protected COUIAlertDialog(@NonNull Context context) {
        this(context, 0);
    }

    /**
     * For example, 0x7f0e0123 has a package byte of 0x7f, which is at least 1, so it is returned
     * as given. 0 has a package byte of 0, so the id comes from the context theme's
     * couiAlertDialogTheme attribute instead. A full id always passes through unchanged, so
     * resolving an id that was already resolved gives the same value.
     */
    static int resolveDialogTheme(@NonNull Context context, @StyleRes int resid) {
        // A full resource id carries a non-zero package byte; otherwise fall back to the theme attribute.
        if (((resid >>> 24) & 255) >= 1) {
            return resid;
        } else {
            // resolveAttribute with resolveRefs true follows theme references, so resourceId holds
            // the final style id rather than an attribute reference.
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.couiAlertDialogTheme, outValue, true);
            return outValue.resourceId;
        }
    }

    /**
     * The resolved theme goes to the AlertDialog super constructor, so getContext() afterwards is
     * the themed context the controller is built with.
     */
    protected COUIAlertDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, COUIAlertDialog.resolveDialogTheme(context, themeResId));
        // The controller needs the dialog's window, which exists only after the super constructor
        // has run, so this must stay after super.
        this.mAlert = new COUIAlertController(this.getContext(), this, this.getWindow());
    }

    /**
     * The cancel settings are applied after delegation so that mAlert already exists when the
     * overridden setCancelable forwards the flag to it.
     */
    protected COUIAlertDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        this(context, 0);
        this.setCancelable(cancelable);
        this.setOnCancelListener(cancelListener);
    }

    public Button getButton(int whichButton) {
        return this.mAlert.getButton(whichButton);
    }

    public ListView getListView() {
        return this.mAlert.getListView();
    }

    /**
     * Content is installed only through the controller; the base onCreate is not called here, so
     * the controller alone builds the dialog's view tree.
     */
    protected void onCreate(Bundle savedInstanceState) {
        this.mAlert.installContent();
    }

    /**
     * The controller gets the key event first; the dialog's default handling runs only when the
     * controller returns false. onKeyUp below follows the same order.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return this.mAlert.onKeyDown(keyCode, event) ? true : super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return this.mAlert.onKeyUp(keyCode, event) ? true : super.onKeyUp(keyCode, event);
    }

    /**
     * The controller's setButton takes (which, text, listener, message, icon); each overload fills
     * only its own slot and passes null for the rest.
     */
    public void setButton(int whichButton, CharSequence text, Message msg) {
        this.mAlert.setButton(whichButton, text, null, msg, null);
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    void setButtonPanelLayoutHint(int layoutHint) {
        this.mAlert.setButtonPanelLayoutHint(layoutHint);
    }

    /**
     * The base dialog keeps its own cancel state, and the controller receives the same flag so its
     * views can react to it; the instanceof check guards the cast.
     */
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        if (this.mAlert instanceof COUIAlertController) {
            ((COUIAlertController) this.mAlert).setCancelable(flag);
        }
    }

    /**
     * The touch-outside flag is forwarded through the controller's setCancelable, so the
     * controller sees the last value passed to either this method or setCancelable.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        if (this.mAlert instanceof COUIAlertController) {
            ((COUIAlertController) this.mAlert).setCancelable(cancel);
        }
    }

    public void setCustomTitle(View customTitleView) {
        this.mAlert.setCustomTitle(customTitleView);
    }

    public void setIcon(int resId) {
        this.mAlert.setIcon(resId);
    }

    /**
     * The attribute is resolved against the dialog's themed context, so the icon follows the
     * dialog theme rather than the activity theme.
     */
    public void setIconAttribute(int attrId) {
        TypedValue out = new TypedValue();
        this.getContext().getTheme().resolveAttribute(attrId, out, true);
        this.mAlert.setIcon(out.resourceId);
    }

    public void setMessage(CharSequence message) {
        this.mAlert.setMessage(message);
    }

    /**
     * super.setTitle keeps the window title in step, while the controller updates the title view
     * it shows.
     */
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        this.mAlert.setTitle(title);
    }

    public void setView(View view) {
        this.mAlert.setView(view);
    }

    /**
     * Nothing inside the dialog calls this; the owner must pass each new Configuration in for the
     * controller to rebuild its layout for the new size or orientation.
     */
    public void updateLayoutWhileConfigChange(Configuration newConfig) {
        if (this.mAlert instanceof COUIAlertController) {
            ((COUIAlertController) this.mAlert).updateLayout(newConfig);
        }
    }

    /**
     * The listener goes in the listener slot, with null for the Message and icon, so a click is
     * reported through the listener rather than a posted message.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        this.mAlert.setButton(whichButton, text, listener, null, null);
    }

    public void setIcon(Drawable icon) {
        this.mAlert.setIcon(icon);
    }

    public void setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
        this.mAlert.setView(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
    }

    /**
     * This is the only dialog-level overload that sets a button icon together with its listener.
     */
    public void setButton(int whichButton, CharSequence text, Drawable icon, DialogInterface.OnClickListener listener) {
        this.mAlert.setButton(whichButton, text, listener, null, icon);
    }

    /**
     * Overrides the AppCompat builder's setters so that every value is stored in the COUI params
     * below rather than in the super class's own parameters, and create() builds a COUIAlertDialog
     * from them.
     */
    public static class Builder extends androidx.appcompat.app.AlertDialog.Builder {
        /**
         * Holds every setting until create(); each setter overwrites its fields, so when the same
         * field is set twice the last call wins.
         */
        private final COUIAlertController.COUIAlertParams params;
        /**
         * The theme id exactly as the caller passed it; create() hands it to the dialog
         * constructor, which resolves it again.
         */
        private final int theme;

        public Builder(@NonNull Context context) {
            this(context, COUIAlertDialog.resolveDialogTheme(context, 0));
        }

        /**
         * The super builder gets the raw id, while the params context wraps the resolved one. For
         * example, with themeResId 0 the params context uses couiAlertDialogTheme, and the stored
         * theme stays 0 until the dialog constructor resolves it the same way.
         */
        public Builder(@NonNull Context context, @StyleRes int themeResId) {
            super(context, themeResId);
            this.params = new COUIAlertController.COUIAlertParams(new ContextThemeWrapper(context, COUIAlertDialog.resolveDialogTheme(context, themeResId)));
            this.theme = themeResId;
        }

        /**
         * The adapter shares mOnClickListener with the item, cursor and single-choice setters, so
         * setting one of these replaces the listener left by another.
         */
        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            this.params.mAdapter = adapter;
            this.params.mOnClickListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.params.mCancelable = cancelable;
            return this;
        }

        public Builder setAllowDismiss(boolean allowDismiss) {
            this.params.mAllowDismiss = allowDismiss;
            return this;
        }

        /**
         * Cursor rows are labelled from labelColumn; the cursor is only stored here and is read
         * when the params are applied.
         */
        public Builder setCursor(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn) {
            this.params.mCursor = cursor;
            this.params.mLabelColumn = labelColumn;
            this.params.mOnClickListener = listener;
            return this;
        }

        public Builder setCustomTitle(@Nullable View customTitleView) {
            this.params.mCustomTitleView = customTitleView;
            return this;
        }

        public Builder setListMode(int listMode) {
            this.params.mListMode = listMode;
            return this;
        }

        /**
         * Returns the themed wrapper, so views inflated with this context for setView pick up the
         * dialog theme.
         */
        @NonNull
        public Context getContext() {
            return this.params.mContext;
        }

        public Builder setIcon(@DrawableRes int iconId) {
            this.params.mIconId = iconId;
            return this;
        }

        public Builder setIcon(@Nullable Drawable icon) {
            this.params.mIcon = icon;
            return this;
        }

        /**
         * Resolved at call time against the params context; an attribute missing from the theme
         * leaves mIconId at whatever resourceId resolveAttribute returns.
         */
        public Builder setIconAttribute(@AttrRes int attrId) {
            TypedValue out = new TypedValue();
            this.params.mContext.getTheme().resolveAttribute(attrId, out, true);
            this.params.mIconId = out.resourceId;
            return this;
        }

        @Deprecated
        public Builder setInverseBackgroundForced(boolean useInverseBackground) {
            this.params.mInverseBackground = useInverseBackground;
            return this;
        }

        /**
         * Both arrays are read from resources immediately, and nothing here checks that the
         * summaries array has as many entries as the items array.
         */
        public Builder setItemsAndSummaries(int itemsId, int summariesId, DialogInterface.OnClickListener listener) {
            this.params.mItems = this.params.mContext.getResources().getTextArray(itemsId);
            this.params.mItemSummaries = this.params.mContext.getResources().getTextArray(summariesId);
            this.params.mOnClickListener = listener;
            return this;
        }

        public Builder setItems(@ArrayRes int itemsId, DialogInterface.OnClickListener listener) {
            this.params.mItems = this.params.mContext.getResources().getTextArray(itemsId);
            this.params.mOnClickListener = listener;
            return this;
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            this.params.mItems = items;
            this.params.mOnClickListener = listener;
            return this;
        }

        public Builder setItemsWithSummaries(CharSequence[] items, CharSequence[] itemSummary, DialogInterface.OnClickListener listener) {
            this.params.mItems = items;
            this.params.mItemSummaries = itemSummary;
            this.params.mOnClickListener = listener;
            return this;
        }

        public Builder setMessage(@StringRes int messageId) {
            this.params.mMessage = this.params.mContext.getText(messageId);
            return this;
        }

        public Builder setMessage(@Nullable CharSequence message) {
            this.params.mMessage = message;
            return this;
        }

        public Builder setShowCheckbox(boolean showCheckbox) {
            this.params.mShowCheckbox = showCheckbox;
            return this;
        }

        /**
         * The multi-choice setters set mIsMultiChoice and the single-choice setters set
         * mIsSingleChoice, and no setter clears either one. The apply step therefore receives
         * every mode requested on this builder.
         */
        public Builder setMultiChoiceItemsAndSummaries(@ArrayRes int itemsId, boolean[] checkedItems, int itemSummaryId, DialogInterface.OnMultiChoiceClickListener listener) {
            this.params.mItems = this.params.mContext.getResources().getTextArray(itemsId);
            this.params.mOnCheckboxClickListener = listener;
            this.params.mCheckedItems = checkedItems;
            this.params.mIsMultiChoice = true;
            this.params.mItemSummaries = this.params.mContext.getResources().getTextArray(itemSummaryId);
            return this;
        }

        public Builder setMultiChoiceItems(@ArrayRes int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
            this.params.mItems = this.params.mContext.getResources().getTextArray(itemsId);
            this.params.mOnCheckboxClickListener = listener;
            this.params.mCheckedItems = checkedItems;
            this.params.mIsMultiChoice = true;
            return this;
        }

        public Builder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn, DialogInterface.OnMultiChoiceClickListener listener) {
            this.params.mCursor = cursor;
            this.params.mOnCheckboxClickListener = listener;
            this.params.mIsCheckedColumn = isCheckedColumn;
            this.params.mLabelColumn = labelColumn;
            this.params.mIsMultiChoice = true;
            return this;
        }

        public Builder setMultiChoiceCursorWithSummary(Cursor cursor, String isCheckedColumn, String labelColumn, String summaryColumn, DialogInterface.OnMultiChoiceClickListener listener) {
            this.params.mCursor = cursor;
            this.params.mOnCheckboxClickListener = listener;
            this.params.mIsCheckedColumn = isCheckedColumn;
            this.params.mLabelColumn = labelColumn;
            this.params.mSummaryColumn = summaryColumn;
            this.params.mIsMultiChoice = true;
            return this;
        }

        /**
         * checkedItems is stored as the same array reference, not a copy, and its entries line up
         * with items by index.
         */
        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
            this.params.mItems = items;
            this.params.mOnCheckboxClickListener = listener;
            this.params.mCheckedItems = checkedItems;
            this.params.mIsMultiChoice = true;
            return this;
        }

        public Builder setMultiChoiceItemsWithSummaries(CharSequence[] items, boolean[] checkedItems, CharSequence[] itemSummary, DialogInterface.OnMultiChoiceClickListener listener) {
            this.params.mItems = items;
            this.params.mOnCheckboxClickListener = listener;
            this.params.mCheckedItems = checkedItems;
            this.params.mIsMultiChoice = true;
            this.params.mItemSummaries = itemSummary;
            return this;
        }

        /**
         * Resource text is looked up in the themed params context at call time. This setter and
         * its CharSequence twin replace both the text and the listener together.
         */
        public Builder setNegativeButton(@StringRes int textId, OnClickListener listener) {
            this.params.mNegativeButtonText = this.params.mContext.getText(textId);
            this.params.mNegativeButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            this.params.mNegativeButtonText = text;
            this.params.mNegativeButtonListener = listener;
            return this;
        }

        public Builder setNegativeButtonIcon(Drawable icon) {
            this.params.mNegativeButtonIcon = icon;
            return this;
        }

        public Builder setNeutralButton(@StringRes int textId, OnClickListener listener) {
            this.params.mNeutralButtonText = this.params.mContext.getText(textId);
            this.params.mNeutralButtonListener = listener;
            return this;
        }

        public Builder setNeutralButton(CharSequence text, OnClickListener listener) {
            this.params.mNeutralButtonText = text;
            this.params.mNeutralButtonListener = listener;
            return this;
        }

        public Builder setNeutralButtonIcon(Drawable icon) {
            this.params.mNeutralButtonIcon = icon;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener listener) {
            this.params.mOnCancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            this.params.mOnDismissListener = listener;
            return this;
        }

        public Builder setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
            this.params.mOnItemSelectedListener = listener;
            return this;
        }

        public Builder setOnKeyListener(OnKeyListener listener) {
            this.params.mOnKeyListener = listener;
            return this;
        }

        public Builder setPositiveButton(@StringRes int textId, OnClickListener listener) {
            this.params.mPositiveButtonText = this.params.mContext.getText(textId);
            this.params.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            this.params.mPositiveButtonText = text;
            this.params.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setPositiveButtonIcon(Drawable icon) {
            this.params.mPositiveButtonIcon = icon;
            return this;
        }

        /**
         * The flag is only stored here and takes effect when the params are applied to the
         * controller.
         */
        @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
        public Builder setRecycleOnMeasureEnabled(boolean enabled) {
            this.params.mRecycleOnMeasure = enabled;
            return this;
        }

        /**
         * mCheckedItem is the index of the item selected at first, matching the mItems order.
         */
        public Builder setSingleChoiceItemsAndSummaries(@ArrayRes int itemsId, int checkedItem, int itemSummaryId, DialogInterface.OnClickListener listener) {
            this.params.mItems = this.params.mContext.getResources().getTextArray(itemsId);
            this.params.mOnClickListener = listener;
            this.params.mCheckedItem = checkedItem;
            this.params.mIsSingleChoice = true;
            this.params.mItemSummaries = this.params.mContext.getResources().getTextArray(itemSummaryId);
            return this;
        }

        public Builder setSingleChoiceItems(@ArrayRes int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
            this.params.mItems = this.params.mContext.getResources().getTextArray(itemsId);
            this.params.mOnClickListener = listener;
            this.params.mCheckedItem = checkedItem;
            this.params.mIsSingleChoice = true;
            return this;
        }

        /**
         * For cursor lists, mCheckedItem is a row position, and labels are read from labelColumn.
         */
        public Builder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, DialogInterface.OnClickListener listener) {
            this.params.mCursor = cursor;
            this.params.mOnClickListener = listener;
            this.params.mCheckedItem = checkedItem;
            this.params.mLabelColumn = labelColumn;
            this.params.mIsSingleChoice = true;
            return this;
        }

        public Builder setSingleChoiceCursorWithSummary(Cursor cursor, int checkedItem, String labelColumn, String summaryColumn, DialogInterface.OnClickListener listener) {
            this.params.mCursor = cursor;
            this.params.mOnClickListener = listener;
            this.params.mCheckedItem = checkedItem;
            this.params.mLabelColumn = labelColumn;
            this.params.mSummaryColumn = summaryColumn;
            this.params.mIsSingleChoice = true;
            return this;
        }

        /**
         * Unlike setAdapter, this also sets the selected position and marks the list as single
         * choice.
         */
        public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem, OnClickListener listener) {
            this.params.mAdapter = adapter;
            this.params.mOnClickListener = listener;
            this.params.mCheckedItem = checkedItem;
            this.params.mIsSingleChoice = true;
            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            this.params.mItems = items;
            this.params.mOnClickListener = listener;
            this.params.mCheckedItem = checkedItem;
            this.params.mIsSingleChoice = true;
            return this;
        }

        public Builder setSingleChoiceItemsWithSummaries(CharSequence[] items, int checkedItem, CharSequence[] itemSummary, DialogInterface.OnClickListener listener) {
            this.params.mItems = items;
            this.params.mOnClickListener = listener;
            this.params.mCheckedItem = checkedItem;
            this.params.mIsSingleChoice = true;
            this.params.mItemSummaries = itemSummary;
            return this;
        }

        public Builder setSummaries(CharSequence[] itemSummary) {
            this.params.mItemSummaries = itemSummary;
            return this;
        }

        public Builder setTitle(@StringRes int titleId) {
            this.params.mTitle = this.params.mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(@Nullable CharSequence title) {
            this.params.mTitle = title;
            return this;
        }

        /**
         * Clearing mView and the spacing flag means only the layout id is left to be inflated;
         * setView(View) clears the layout id in return, so the last call wins.
         */
        public Builder setView(int layoutResId) {
            this.params.mView = null;
            this.params.mViewLayoutResId = layoutResId;
            this.params.mViewSpacingSpecified = false;
            return this;
        }

        public Builder setView(View view) {
            this.params.mView = view;
            this.params.mViewLayoutResId = 0;
            this.params.mViewSpacingSpecified = false;
            return this;
        }

        /**
         * The only setter that sets mViewSpacingSpecified to true; the other setView calls reset
         * it so the stored margins are not used.
         */
        @Deprecated
        @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
        public Builder setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
            this.params.mView = view;
            this.params.mViewLayoutResId = 0;
            this.params.mViewSpacingSpecified = true;
            this.params.mViewSpacingLeft = viewSpacingLeft;
            this.params.mViewSpacingTop = viewSpacingTop;
            this.params.mViewSpacingRight = viewSpacingRight;
            this.params.mViewSpacingBottom = viewSpacingBottom;
            return this;
        }

        /**
         * The dialog is shown before it is returned, so callers get a dialog that is already on
         * screen.
         */
        public COUIAlertDialog show() {
            COUIAlertDialog dialog = this.create();
            dialog.show();

            return dialog;
        }

        /**
         * Each call builds a new dialog from the current params, so one builder can create several
         * dialogs with the same settings.
         */
        public COUIAlertDialog create() {
            // The params context already wraps the resolved theme, and the stored theme id is
            // resolved again by the constructor, so both point to the same style.
            COUIAlertDialog dialog = new COUIAlertDialog(this.params.mContext, this.theme);
            // apply runs before the cancel and listener setup below, so the controller already
            // holds its content and buttons when those settings arrive.
            this.params.apply(dialog.mAlert);
            // Goes through the overridden setCancelable, so the controller learns the flag as well
            // as the base dialog.
            dialog.setCancelable(this.params.mCancelable);
            // Only a cancelable dialog also closes on a touch outside; when mCancelable is false
            // the touch-outside setting is left as it was.
            if (this.params.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }

            // Cancel and dismiss listeners are set even when null, while the key listener below is
            // set only when one was given.
            dialog.setOnCancelListener(this.params.mOnCancelListener);
            dialog.setOnDismissListener(this.params.mOnDismissListener);
            if (this.params.mOnKeyListener != null) {
                dialog.setOnKeyListener(this.params.mOnKeyListener);
            }
            return dialog;
        }
    }
}
