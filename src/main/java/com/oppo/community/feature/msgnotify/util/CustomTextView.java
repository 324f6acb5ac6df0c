/*
 * A TextView that handles taps on ClickableSpans itself instead of relying on a movement method.
 * On touch down it records the span under the finger and accepts the touch only up to 10 pixels
 * right of where that span ends on its line. On release it calls onClick only when the same span
 * is still under the finger and the vertical position is unchanged. scrollTo is a no-op and
 * hasFocusable returns false. The HTML helpers pass text through
 * ContentUrlSpan.fromHtmlWithLinkIcons.
 */
package com.oppo.community.feature.msgnotify.util;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 限制TextView中可点击span的响应范围。
 */
@Keep
public class CustomTextView extends AppCompatTextView {

    private static final String TAG = "CustomTextView";
    /**
     * mStart and mEnd hold the span bounds recorded on touch down. A value of -1 means no span is
     * pressed, and the UP check rejects the click in that case.
     */
    private int mStart = -1;//点击的文字起始位置
    private int mEnd = -1;//点击的文字终点位置
    /**
     * Only mLastY is used. It stores the raw DOWN y, which UP compares exactly.
     */
    int mLastX, mLastY;
    public Context mContext;

    /**
     * Ignoring scroll requests keeps the text fixed, so getScrollX and getScrollY are not moved by
     * this class.
     */
    @Override
    public void scrollTo(int x, int y) {
    }
    @Override
    public boolean hasFocusable() {
        return false;
    }

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base handler always runs first, and its result is what is returned for
        // non-SpannedString text or after an exception.
        boolean superTouch = super.onTouchEvent(event);

        try {
            int action = event.getActionMasked();
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();

            x += getScrollX();
            y += getScrollY();

            Layout layout = getLayout();
            // The touch point is moved into layout coordinates by removing padding and adding
            // scroll, then mapped to a line and a character offset.
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);//x,y位置字符在整个text的下标索引值
            int maxEnd = layout.getLineEnd(line);//获取指定行的最后一个字符所对应的下标索引值

            CharSequence text = getText();

            /**
             * 只处理含有span的文本
             */
            if (TextUtils.isEmpty(text) || text instanceof SpannedString == false) {
                return superTouch;
            }

            SpannedString spanned = (SpannedString) getText();

            ClickableSpan[] list = spanned.getSpans(off, off, ClickableSpan.class);

            //没有点到span
            if (list == null || list.length == 0) {
                /**
                 *操作到text不含有span的区域，则直接把mStart、mEnd清楚
                 */
                if (mStart >= 0 && mEnd >= mStart) {
                    mStart = -1;
                    mEnd = -1;
                }
                // Returning false lets the event go to the parent when no span was touched.
                return false;
            }

            /**
             * 操作到text有span的区域时
             */
            int mEndWidthRight = 0;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mStart = spanned.getSpanStart(list[0]);
                    mEnd = spanned.getSpanEnd(list[0]);
                    mLastY = (int) event.getY();
                    /**
                     * 由于我们是根据行的终点计算的 如果mend比最大行还要大 则默认已最大行结束作为参照
                     */
                    int tempOff = mEnd >= maxEnd ? (maxEnd - 1) : mEnd;
                    mEndWidthRight = (int) (layout.getSecondaryHorizontal((tempOff > 0 ? tempOff : 0)));
                    /**
                     * 右侧多留10像素的点击范围
                     */
                    mEndWidthRight = mEndWidthRight + 10;

                    if (mStart >= 0 && mEnd >= mStart && mEndWidthRight >= x) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 抬起位置与按下位置在同一高度时才触发点击
                    if (action == MotionEvent.ACTION_UP && mStart >= 0 && mEnd >= mStart &&
                            spanned.getSpanStart(list[0]) == mStart && spanned.getSpanEnd(list[0]) == mEnd &&
                            (int) event.getY() == mLastY) {
                        // Fires on UP only, for the pressed span, and only when y equals the DOWN y
                        // to the pixel.
                        list[0].onClick(this);

                        mStart = -1;
                        mEnd = -1;
                    }
                    break;
            }

            // 落点在span文字右侧范围之外时不消费事件
            if (mEndWidthRight < x) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return superTouch;
    }

    @Override
    public void setTextAppearance(int resid) {
        // Before API 23 the single-argument overload is not available, so the older Context-taking
        // version is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.setTextAppearance(resid);
        } else {
            setTextAppearance(getContext(), resid);
        }
    }

    public void setWorkedCharSequence(CharSequence charSequence) {
        setText(charSequence);
    }

    public void setHtmlOnlyText(String htmlStr) {
        setText(ContentUrlSpan.fromHtmlWithLinkIcons(htmlStr));
    }

    /**
     * Builds the same text as setHtmlOnlyText but leaves this view's text unchanged.
     */
    public CharSequence getHtmlOnlyText(String htmlStr) {
        return ContentUrlSpan.fromHtmlWithLinkIcons(htmlStr);
    }
}
