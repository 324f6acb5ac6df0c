/*
 * An auto-complete text field with an optional clear button: when quick delete is on and the field
 * has focus and text, a delete icon is drawn at the end, and tapping it empties the field. The
 * TextWatcher and onFocusChanged both call updateDeletableStatus, which shows or hides the icon
 * and keeps mDeletable in step. setCompoundDrawables records the icon width in mDrawableSizeRight,
 * which onTouchEvent uses to find the hit area. A tap counts only when ACTION_DOWN and ACTION_UP
 * both land on the icon, and listeners can observe or veto deletions.
 */
package com.platform.usercenter.support.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.ViewUtils;

import com.heytap.nearx.uikit.widget.NearAutoCompleteTextView;
import com.platform.usercenter.data.common.R;

/**
 * AutoCompleteTextView组件，可快速删除已输入内容
 */
public class ColorAutoCompleteTextView extends NearAutoCompleteTextView {
    private static final boolean LOG_DBG = false;

    private static final String LOG_TAG = "ColorEditText";
    /**
     * 删除图标大小
     */
    private int mDrawableSizeRight;

    /**
     * 删除图标padding
     */
    private int mDrawablePadding;

    /**
     * Set when ACTION_DOWN lands on a visible delete icon; ACTION_UP deletes only while it is
     * still true, and cancel, outside and every up event clear it.
     */
    boolean mShouldHandleDelete = false;
    /**
     * 是否支持快速删除已输入内容
     */
    private boolean mQuickDelete = false;

    /**
     * 本类中自己维护，用于标识当前是否有删除图标显示
     */
    private boolean mDeletable = false;

    /**
     * Consulted on a delete tap; returning true from onTextDeleted stops the field from being
     * cleared.
     */
    private OnTextDeletedListener mTextDeleteListener = null;

    /**
     * Notified after each DEL key press while quick delete is on; its boolean result is ignored.
     */
    private OnPasswordDeletedListener mPasswordDeleteListener = null;

    /**
     * Once forceFinishDetach sets this, it stays true for the rest of the view's life.
     */
    private boolean mForceFinishDetach = false;

    /**
     * Created at most once, the first time quick delete is enabled, so toggling the feature never
     * registers a second watcher.
     */
    private HeytapTextWatcher mHeytapTextWatcher = null;
    private Context mContext;

    public ColorAutoCompleteTextView(Context context) {
        this(context, null);
    }

    /**
     * Re-evaluates the delete icon after every text edit, using the current focus state.
     */
    private class HeytapTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateDeletableStatus(hasFocus());
        }
    }

    private int mArea;

    private Drawable mDeleteNormal;
    private Drawable mDeletePressed;

    public ColorAutoCompleteTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ColorAutoCompleteTextView(
            final Context context,
            final AttributeSet attrs,
            final int defStyle
    ) {
        super(context, attrs, defStyle);

        // mContext must be assigned before setFastDeletable, which reads the padding dimension
        // through it.
        mContext = context;
        TypedArray attributes;
        boolean isQuickDelete = false;
        attributes = context.obtainStyledAttributes(
                attrs, R.styleable.NearEditText, 0, 0);

        // Parse attributes during view inflating, if there is
        // no attribute set in xml nxQuickDelete defaults to false
        isQuickDelete = (attributes.getBoolean(R.styleable.NearEditText_nxQuickDelete, false));
        attributes.recycle();


        // Passing true registers the text watcher and sets the drawable padding; false changes
        // nothing, since mQuickDelete already starts false.
        setFastDeletable(isQuickDelete);

        Resources resources = getResources();

        mDeleteNormal = resources.getDrawable(
                R.drawable.nx_color_edit_text_delete_icon_normal);
        mDeletePressed = resources.getDrawable(
                R.drawable.nx_color_edit_text_delete_icon_pressed);
        if (mDeleteNormal != null) {
            mArea = mDeleteNormal.getIntrinsicWidth();
            // Both icons get the same square bounds, e.g. an intrinsic width of 48 gives
            // 0,0,48,48, so swapping the normal and pressed icons keeps mDrawableSizeRight at 48.
            mDeleteNormal.setBounds(0, 0, mArea, mArea);
        }
        if (mDeletePressed != null) {
            mDeletePressed.setBounds(0, 0, mArea, mArea);
        }

    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // Every setText, including the one in onFastDelete, moves the cursor to the end of the new
        // text.
        Selection.setSelection(this.getText(), this.length());
    }

    /**
     * A null string counts as non-empty here; only an empty string returns true.
     */
    private boolean isEmpty(final String str) {
        if (str == null) {
            return false;
        }

        return TextUtils.isEmpty(str);
    }

    private void onFastDelete() {
        Editable textEditable = getText();
        // Clearing the Editable triggers the text watcher, which removes the icon because the text
        // is now empty.
        textEditable.delete(0, textEditable.length());
        this.setText("");
    }

    private void updateDeletableStatus(final boolean isCurrentlyFocused) {
        String text = getText().toString();

        if (TextUtils.isEmpty(text)) {
            final Drawable[] drawable = {null, null, null, null};
            this.setCompoundDrawables(drawable[0], drawable[1], drawable[2], drawable[3]);
            mDeletable = false;
        } else {
            if (isCurrentlyFocused) {
                // mDeletable stops the same icon from being set again on every keystroke; the icon
                // is set only when it goes from hidden to shown.
                if (mDeleteNormal != null && !mDeletable) {
                    final Drawable[] drawable = {null, null, mDeleteNormal, null};
                    this.setCompoundDrawables(drawable[0], drawable[1], drawable[2], drawable[3]);
                    mDeletable = true;
                }
            } else {
                if (mDeletable) {
                    final Drawable[] drawable = {null, null, null, null};
                    this.setCompoundDrawables(drawable[0], drawable[1], drawable[2], drawable[3]);
                    mDeletable = false;
                }
            }
        }
    }

    @Override
    public void dispatchStartTemporaryDetach() {
        super.dispatchStartTemporaryDetach();
        // Runs onStartTemporaryDetach again after the superclass dispatch, only for views on which
        // forceFinishDetach was called.
        if (mForceFinishDetach) {
            onStartTemporaryDetach();
        }
    }

    public void forceFinishDetach() {
        mForceFinishDetach = true;
    }

    public boolean isFastDeletable() {
        return mQuickDelete;
    }

    @Override
    protected void onFocusChanged(
            final boolean focused, final int direction,
            final Rect previouslyFocusedRect
    ) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (mQuickDelete) {
            updateDeletableStatus(focused);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (mQuickDelete) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                // The superclass still handles the DEL key, so the character is removed; then the
                // listener is notified, and the event is reported consumed whatever super
                // returned.
                super.onKeyDown(keyCode, event);
                if (mPasswordDeleteListener != null) {
                    mPasswordDeleteListener.onPasswordDeleted();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mQuickDelete && !isEmpty(getText().toString())) {
            final int right = getRight();
            final int left = getLeft();
            final int drawableWidth = mDrawableSizeRight;
            // deleteStartX is the view width minus end padding and icon width: width 600, padding
            // 20 and icon 48 give 532, so in a left-to-right layout touches with x above 532 hit
            // the icon.
            final int deleteStartX = right - left - getPaddingRight() - drawableWidth;
            // If padding plus icon is wider than the view, the event is refused and super is not
            // called.
            if (getWidth() < getPaddingRight() + getPaddingLeft() + drawableWidth) {
                return false;
            }

            final boolean isDeleteBtnPressed;

            final int touchX = (int) event.getX();
            final int touchY = (int) event.getY();
            // setCompoundDrawables places the icon with setCompoundDrawablesRelative, so in RTL
            // layouts it sits at the left, and the hit area is the left padding plus the icon
            // width.
            if (ViewUtils.isLayoutRtl(this)) {
                isDeleteBtnPressed = touchX < getPaddingLeft() + drawableWidth;
            } else {
                isDeleteBtnPressed = touchX > deleteStartX;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press starts a delete only while the icon is visible; the pressed icon is
                    // shown and the event consumed so the matching UP arrives here.
                    if (isDeleteBtnPressed && mDeletable) {
                        mShouldHandleDelete = true;
                        if (mDeletePressed != null) {
                            setCompoundDrawables(null, null, mDeletePressed, null);
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Dragging off the icon, or above or below the view, restores the normal icon
                    // but leaves mShouldHandleDelete set, so releasing back on the icon still
                    // deletes.
                    if (!isDeleteBtnPressed || touchY < 0 || touchY > getHeight()) {
                        if (mDeleteNormal != null) {
                            setCompoundDrawables(
                                    null, null, mDeleteNormal,
                                    null
                            );
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    mShouldHandleDelete = false;
                    if (mDeleteNormal != null) {
                        setCompoundDrawables(
                                null, null, mDeleteNormal,
                                null
                        );
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (isDeleteBtnPressed && mDeletable) {
                        if (mShouldHandleDelete) {
                            if (mDeleteNormal != null) {
                                setCompoundDrawables(
                                        null, null, mDeleteNormal, null);
                            }
                            // When a listener returns true it has taken over the delete: the field
                            // is not cleared, and the event falls through to super.
                            if (mTextDeleteListener == null
                                    || !mTextDeleteListener.onTextDeleted()) {
                                onFastDelete();
                                mShouldHandleDelete = false;
                                return true;
                            }
                        }
                    }
                    mShouldHandleDelete = false;
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawables(
            final Drawable left, final Drawable top,
            final Drawable right, final Drawable bottom
    ) {
        // Relative placement makes the right argument the end drawable, which moves to the left
        // side in RTL.
        setCompoundDrawablesRelative(left, top, right, bottom);
        if (right != null) {
            final Rect compoundRect = right.getBounds();
            mDrawableSizeRight = compoundRect.width();
        } else {
            mDrawableSizeRight = 0;
        }
    }

    /**
     * 设置是否支持快速删除已输入内容
     *
     * @param fastDelete 是否支持快速删除，{@code true} 支持；{@code false} 不支持.
     *                   如果fastDelete为true, ColorEditText 在获得焦点且有内容和删除按钮显示的情况下，点击删除按钮可清除所有输入的内容； <br>
     *                   如果fastDelete为false, 点击删除按钮不处理
     */
    public void setFastDeletable(final boolean fastDelete) {
        // Only a change of value does anything. Turning the feature off just clears the flag: the
        // watcher stays registered, and an icon already shown stays until the next status update.
        if (mQuickDelete != fastDelete) {
            mQuickDelete = fastDelete;
            if (mQuickDelete) {
                if (mHeytapTextWatcher == null) {
                    addTextChangedListener(
                            mHeytapTextWatcher = new HeytapTextWatcher());
                }

                mDrawablePadding = mContext.getResources().getDimensionPixelSize(
                        R.dimen.nx_edit_text_drawable_padding);
                setCompoundDrawablePadding(mDrawablePadding);
            }
        }
    }

    public void setOnTextDeletedListener(final OnTextDeletedListener listener) {
        mTextDeleteListener = listener;
    }

    public void setTextDeletedListener(final OnPasswordDeletedListener listener) {
        mPasswordDeleteListener = listener;
    }

    public interface OnTextDeletedListener {
        boolean onTextDeleted();
    }

    public interface OnPasswordDeletedListener {
        boolean onPasswordDeleted();
    }
}
