/*
 * Provides a themed alert dialog whose visible content is held by an AlertController: the dialog's
 * setters forward to the controller, and onCreate has the controller install its views before the
 * stored window gravity is applied. A nested Builder collects the title, message, buttons, list
 * items, listeners and flags in an AlertParams object. Its create method builds the dialog with
 * the resolved theme and delete option, copies the params into that dialog's controller, and sets
 * cancel behaviour and listeners. The delete option picks which controller is built and, when
 * positive, forces bottom gravity.
 */
package com.heytap.nearx.uikit.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

/**
 * NearX 对话框：内容由 {@link #alertController} 构建，通常用 {@link Builder} 创建。
 *
 * <p>A positive delete-dialog option makes a bottom-docked dialog that an outside touch cancels.</p>
 */
public class AlertDialog extends AppCompatDialog implements DialogInterface {

    /** Builds and holds the content; subclasses may replace it before the dialog is created. */
    public AlertController alertController;

    /** Gravity of the dialog window, applied when the dialog is created. */
    private int windowGravity = Gravity.CENTER;

    /**
     * Uses theme 0, so the theme comes from the context's alertDialogTheme attribute, and delete
     * option 0, so the gravity stays centred.
     */
    protected AlertDialog(Context context) {
        this(context, 0);
    }

    protected AlertDialog(Context context, int theme) {
        this(context, theme, true);
    }

    /**
     * With createThemeContextWrapper false, theme goes to the superclass unchanged. Builder.create
     * uses this because its theme is already resolved.
     */
    public AlertDialog(Context context, int theme, boolean createThemeContextWrapper) {
        this(context, theme, createThemeContextWrapper, 0);
    }

    /**
     * setupDialog runs after super returns, so the window exists. It also runs after the field
     * initialisers, so windowGravity is CENTER until the check below switches it to BOTTOM for a
     * positive option. Cancelling by outside touch is not changed by this constructor.
     */
    public AlertDialog(Context context, int theme, boolean createThemeContextWrapper, int deleteDialogOption) {
        super(context, createThemeContextWrapper ? resolveDialogTheme(context, theme) : theme);
        setupDialog(deleteDialogOption);
        if (deleteDialogOption > 0) {
            windowGravity = Gravity.BOTTOM;
        }
    }

    /**
     * Builds the controller directly with no delete option rather than through setupDialog, so an
     * override of setupDialog is not used on this path and gravity stays CENTER.
     */
    protected AlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, resolveDialogTheme(context, 0));
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        alertController = new AlertController(getContext(), this, getWindow());
    }

    /** The theme to build the dialog with: {@code resid} when given, else the theme's alertDialogTheme. */
    public static int resolveDialogTheme(Context context, int resid) {
        // Resource ids carry a nonzero package byte in their top 8 bits, so any value that has one
        // is taken as an explicit theme. For example, 0x7F0E0012 has top byte 0x7F and is returned
        // unchanged, while 0 falls through to the theme lookup.
        if (((resid >>> 24) & 0xFF) >= 0x01) {
            return resid;
        }
        TypedValue out = new TypedValue();
        // resolveRefs is true, so references are followed and resourceId is the style the
        // attribute finally points at.
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.alertDialogTheme, out, true);
        return out.resourceId;
    }

    /**
     * Creates {@link #alertController} for the delete option; called from the constructor, so an
     * override must only use the dialog's context and window.
     */
    protected void setupDialog(int deleteDialogOption) {
        alertController = new AlertController(getContext(), this, getWindow(), deleteDialogOption);
    }

    /** Rebuilds the controller for the given delete option (positive: bottom-docked). */
    public void setDeleteDialogOption(int deleteDialogOption) {
        // Replaces the controller, so content passed to this dialog's setters before this call
        // went to the old instance. Call this before setting the title, message or buttons.
        setupDialog(deleteDialogOption);
        // Only the stored gravity changes here; it reaches the window in onCreate.
        // setWindowGravity, by contrast, also updates the live window.
        windowGravity = deleteDialogOption > 0 ? Gravity.BOTTOM : Gravity.CENTER;
        setCanceledOnTouchOutside(deleteDialogOption > 0);
    }

    public void setWindowGravity(int gravity) {
        // Stored so that onCreate reapplies it, and also written to the current window attributes
        // so it takes effect whether or not the dialog has been created. A null window skips only
        // the immediate update.
        windowGravity = gravity;
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = gravity;
            window.setAttributes(lp);
        }
    }

    public Button getButton(int whichButton) {
        return alertController.getButton(whichButton);
    }

    public ListView getListView() {
        return alertController.getListView();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Both are updated so the window's title and the controller's title stay in step.
        super.setTitle(title);
        alertController.setTitle(title);
    }

    public void setCustomTitle(View customTitleView) {
        alertController.setCustomTitle(customTitleView);
    }

    public void setMessage(CharSequence message) {
        alertController.setMessage(message);
    }

    public void setView(View view) {
        alertController.setView(view);
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        alertController.setButton(whichButton, text, listener);
    }

    public void setIcon(int resId) {
        // A resId of 0 clears the icon instead of looking up a drawable.
        alertController.setIcon(resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId));
    }

    public void setIcon(Drawable icon) {
        alertController.setIcon(icon);
    }

    /** Shows the buttons' text in bold. */
    public void setButtonIsBold(boolean isBold) {
        // Sets the flag on the controller that is current now; a controller created later by
        // setDeleteDialogOption is a separate object.
        alertController.buttonIsBold = isBold;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first. installContent then builds the views from what the controller
        // holds at this point, and gravity is written last, so it reflects setDeleteDialogOption,
        // setWindowGravity or Builder.create.
        super.onCreate(savedInstanceState);
        alertController.installContent();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = windowGravity;
            window.setAttributes(lp);
        }
    }

    /** Collects the dialog's content and creates the dialog. */
    public static class Builder {
        /**
         * Parameter holder that create copies into the dialog's controller. Its context is the
         * theme-wrapped one, so text and arrays looked up through it follow the dialog theme.
         */
        public final AlertController.AlertParams P;
        protected final int mTheme;
        /**
         * Kept on the Builder rather than in P because create needs it to construct the dialog
         * before P is applied.
         */
        protected int mDeleteDialogOption;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int theme) {
            // Both lines use the same resolved theme: the wrapper themes the lookups done while
            // building, and mTheme is handed unchanged to the dialog.
            P = new AlertController.AlertParams(new ContextThemeWrapper(context, resolveDialogTheme(context, theme)));
            mTheme = resolveDialogTheme(context, theme);
        }

        public int getTheme() {
            return mTheme;
        }

        public int getDeleteDialogOption() {
            return mDeleteDialogOption;
        }

        public Context getContext() {
            return P.mContext;
        }

        public Builder setTitle(int titleId) {
            // The text is resolved now through the themed context, whereas setIcon(int) only
            // stores the id.
            P.mTitle = P.mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        public Builder setCustomTitle(View customTitleView) {
            P.mCustomTitleView = customTitleView;
            return this;
        }

        public Builder setMessage(int messageId) {
            P.mMessage = P.mContext.getText(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            P.mMessage = message;
            return this;
        }

        public Builder setIcon(int iconId) {
            P.mIconId = iconId;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            P.mIcon = icon;
            return this;
        }

        public Builder setIconAttribute(int attrId) {
            P.mIconAttrId = attrId;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(P.mContext.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mPositiveButtonText = text;
            P.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(P.mContext.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mNegativeButtonText = text;
            P.mNegativeButtonListener = listener;
            return this;
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            return setNeutralButton(P.mContext.getText(textId), listener);
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mNeutralButtonText = text;
            P.mNeutralButtonListener = listener;
            return this;
        }

        /** Colour of the dialog's buttons where no button colour of their own is set. */
        public Builder setDialogColor(int color) {
            P.mDialogColor = color;
            return this;
        }

        public Builder setPositiveButtonColor(int color) {
            P.mPositiveButtonColor = color;
            return this;
        }

        public Builder setNegativeButtonColor(int color) {
            P.mNegativeButtonColor = color;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            P.mCancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            P.mOnCancelListener = onCancelListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            P.mOnDismissListener = onDismissListener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            P.mOnKeyListener = onKeyListener;
            return this;
        }

        public Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
            return setItems(P.mContext.getResources().getTextArray(itemsId), listener);
        }

        /**
         * mOnClickListener is shared by setItems, setItemsWithColors, setAdapter, setCursor and
         * the single-choice setters, so whichever of them is called last decides the listener.
         */
        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            P.mItems = items;
            P.mOnClickListener = listener;
            return this;
        }

        public Builder setItemsWithColors(CharSequence[] items, DialogInterface.OnClickListener listener, int[] textColor) {
            P.mItems = items;
            P.mOnClickListener = listener;
            P.mItemsTextColors = textColor;
            return this;
        }

        public Builder setItemsWithColorsById(int itemsId, DialogInterface.OnClickListener listener, int[] textColor) {
            return setItemsWithColors(P.mContext.getResources().getTextArray(itemsId), listener, textColor);
        }

        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            P.mAdapter = adapter;
            P.mOnClickListener = listener;
            return this;
        }

        public Builder setCursor(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn) {
            P.mCursor = cursor;
            P.mLabelColumn = labelColumn;
            P.mOnClickListener = listener;
            return this;
        }

        public Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems,
                                           DialogInterface.OnMultiChoiceClickListener listener) {
            return setMultiChoiceItems(P.mContext.getResources().getTextArray(itemsId), checkedItems, listener);
        }

        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                                           DialogInterface.OnMultiChoiceClickListener listener) {
            // Multi-choice clicks go to mOnCheckboxClickListener, not mOnClickListener. No setter
            // clears mIsMultiChoice or mIsSingleChoice once set, so calling both kinds leaves both
            // flags true.
            P.mItems = items;
            P.mOnCheckboxClickListener = listener;
            P.mCheckedItems = checkedItems;
            P.mIsMultiChoice = true;
            return this;
        }

        public Builder setMultiChoiceCursor(Cursor cursor, String isCheckedColumn, String labelColumn,
                                            DialogInterface.OnMultiChoiceClickListener listener) {
            P.mCursor = cursor;
            P.mOnCheckboxClickListener = listener;
            // The checked state comes from the named cursor column instead of a boolean array.
            P.mIsCheckedColumn = isCheckedColumn;
            P.mLabelColumn = labelColumn;
            P.mIsMultiChoice = true;
            return this;
        }

        public Builder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
            return setSingleChoiceItems(P.mContext.getResources().getTextArray(itemsId), checkedItem, listener);
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            P.mItems = items;
            P.mOnClickListener = listener;
            P.mCheckedItem = checkedItem;
            P.mIsSingleChoice = true;
            return this;
        }

        public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
            P.mAdapter = adapter;
            P.mOnClickListener = listener;
            P.mCheckedItem = checkedItem;
            P.mIsSingleChoice = true;
            return this;
        }

        public Builder setSingleChoiceCursor(Cursor cursor, int checkedItem, String labelColumn,
                                             DialogInterface.OnClickListener listener) {
            P.mCursor = cursor;
            P.mOnClickListener = listener;
            P.mCheckedItem = checkedItem;
            P.mLabelColumn = labelColumn;
            P.mIsSingleChoice = true;
            return this;
        }

        public Builder setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
            P.mOnItemSelectedListener = listener;
            return this;
        }

        public Builder setView(int layoutResId) {
            // Each setView overload clears the other field, so only the later of a layout id and a
            // view is kept.
            P.mView = null;
            P.mViewLayoutResId = layoutResId;
            return this;
        }

        public Builder setView(View view) {
            P.mView = view;
            P.mViewLayoutResId = 0;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            P.mEnabled = enabled;
            return this;
        }

        /** Positive: bottom-docked dialog that an outside touch cancels. */
        public Builder setDeleteDialogOption(int deleteDialogOption) {
            // Stored on the Builder; create uses it to choose the controller and to override
            // P.mWindowGravity.
            mDeleteDialogOption = deleteDialogOption;
            return this;
        }

        public Builder setWindowGravity(int gravity) {
            P.mWindowGravity = gravity;
            return this;
        }

        public Builder setButtonIsBold(boolean isBold) {
            P.mButtonIsBold = isBold;
            return this;
        }

        public AlertDialog create() {
            // createThemeContextWrapper is false because mTheme is already resolved. The
            // constructor builds the controller for mDeleteDialogOption before P is applied to it.
            AlertDialog dialog = new AlertDialog(P.mContext, mTheme, false, mDeleteDialogOption);
            // Applying P after construction puts the content into the controller that matches the
            // delete option.
            P.apply(dialog.alertController);
            // The private field is set directly and applied in onCreate. For example, option 1
            // with setWindowGravity(Gravity.TOP) gives BOTTOM, while option 0 keeps TOP.
            dialog.windowGravity = mDeleteDialogOption > 0 ? Gravity.BOTTOM : P.mWindowGravity;
            dialog.setCancelable(P.mCancelable);
            // Only a cancelable dialog is made cancellable by outside touch; for an uncancelable
            // one this setting is left as it was.
            if (P.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // The cancel and dismiss listeners are set even when null, while the key listener is
            // set only when one was given.
            dialog.setOnCancelListener(P.mOnCancelListener);
            dialog.setOnDismissListener(P.mOnDismissListener);
            if (P.mOnKeyListener != null) {
                dialog.setOnKeyListener(P.mOnKeyListener);
            }
            return dialog;
        }

        public AlertDialog show() {
            // Shows the dialog straight after create and returns it so the caller can update or
            // dismiss it.
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
