/*
 * Search input field that shows a search drawable on the left and, only while it has focus and
 * non-empty text, a clear drawable on the right; lifting a touch inside the clear drawable's
 * horizontal span empties the text. Both drawables are loaded once in init, which every
 * constructor calls after super. Focus and text changes both go through setClearIconVisible, and
 * onTouchEvent depends on that method having put the clear drawable in the right compound slot
 * before it hit-tests.
 */
package com.oppo.widget.searchview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.heytap.nearx.uikit.widget.NearEditText;
import com.oppo.widget.R;

/**
 * 自定义搜索输入框: 点击右侧的X图标,会清空所有内容
 *
 */
public class EditTextClear extends NearEditText {
    /**
     * Kept as a field so onTouchEvent can compare it by identity with the current right compound
     * drawable and read the bounds that setCompoundDrawablesWithIntrinsicBounds gave it.
     */
    private Drawable clearIcon;
    private Drawable searchIcon;
    public EditTextClear(Context context) {
        super(context);
        init();
    }

    public EditTextClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextClear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 加载图片,设置搜索图标
     */
    private void init() {
        clearIcon = getResources().getDrawable(R.drawable.nx_search_clear_selector);
        searchIcon = getResources().getDrawable(R.drawable.nx_color_search_view_icon);
        setCompoundDrawablesWithIntrinsicBounds(searchIcon,null,null,null);
    }

    /**
     * 设置X图标的显示与隐藏
     * @param visible 是否显示X图标
     */
    private void setClearIconVisible(boolean visible) {
        // The search icon is passed again on every call because this replaces all four compound
        // drawables at once; null in the right slot hides the clear icon.
        setCompoundDrawablesWithIntrinsicBounds(searchIcon,null,visible ? clearIcon:null,null);
    }

    /**
     * 焦点改变时,控制X图标显示与隐藏
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    /**
     * 文本内容改变
     * @param text the text that has changed
     * @param start the start index of the range that has changed
     * @param lengthBefore
     * @param lengthAfter
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // setText("") from onTouchEvent ends up here with empty text, which hides the icon again.
        setClearIconVisible(hasFocus() && text.length() > 0);
    }

    /**
     * 重写TouchEvent事件,实现编辑框中X按钮点击效果
     * @param event The motion event.
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if( event.getAction() ==  MotionEvent.ACTION_UP){
            // 抬起位置落在X图标范围内时清空内容
            if(clearIcon != null && getCompoundDrawables()[2] == clearIcon &&(event.getX() <= (getWidth() - getPaddingRight())
                    && event.getX() >= ( (getWidth() - getPaddingRight() - clearIcon.getBounds().width())) )){
                // Example: width 600, right padding 20 and icon width 48 make the hit span x from
                // 532 to 580; the identity check means a tap there does nothing while the icon is
                // hidden.
                setText("");
            }
        }
        // The event always reaches the superclass, so cursor placement and focus handling still
        // run after a clear.
        return super.onTouchEvent(event);
    }
}
