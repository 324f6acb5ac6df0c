package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * NearX 输入框：可显示一个清除按钮（有焦点且有内容时出现在末尾，点按清空内容），
 * 以及一个顶部提示文字。
 */
public class NearEditText extends AppCompatEditText {

    private boolean deleteDrawableVisible;
    private boolean deleteShowing;
    private Drawable deleteDrawable;
    private CharSequence topHint;

    public NearEditText(Context context) {
        super(context);
        init();
    }

    public NearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDeleteButton();
            }
        });
    }

    /** Whether the clear button may show (it shows while focused with text). */
    public void setDeleteDrawableVisible(boolean visible) {
        deleteDrawableVisible = visible;
        updateDeleteButton();
    }

    public boolean isDeleteDrawableVisible() {
        return deleteDrawableVisible;
    }

    /** Hint shown above the text; shown as the field's hint while empty. */
    public void setTopHint(CharSequence hint) {
        topHint = hint;
        setHint(hint);
    }

    public CharSequence getTopHint() {
        return topHint;
    }

    /** Re-applies the hint and the clear button after the text was set from code. */
    public void updateLabelState(boolean animate) {
        if (topHint != null) {
            setHint(topHint);
        }
        updateDeleteButton();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDeleteButton();
    }

    private void updateDeleteButton() {
        boolean show = deleteDrawableVisible && hasFocus() && !TextUtils.isEmpty(getText());
        if (show == deleteShowing) {
            return;
        }
        deleteShowing = show;
        if (deleteDrawable == null) {
            deleteDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
            if (deleteDrawable != null) {
                int size = (int) (getTextSize() * 1.2f);
                deleteDrawable.setBounds(0, 0, size, size);
            }
        }
        Drawable[] d = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(d[0], d[1], show ? deleteDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (deleteShowing && deleteDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            int w = deleteDrawable.getBounds().width() + getPaddingEnd();
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            boolean hit = rtl ? event.getX() <= w : event.getX() >= getWidth() - w;
            if (hit) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
