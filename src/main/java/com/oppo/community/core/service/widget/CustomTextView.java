/*
 * Text view that shows HTML with links converted by ContentUrlSpan and resolves link taps itself.
 * onTouchEvent maps the touch to a char offset. On down it stores the pressed ClickableSpan's
 * range in mStart/mEnd and the y in mLastY, and consumes the event when x lies before the end of
 * the link's text on that line. A following up at the same y runs the span's onClick and clears
 * the range. Scrolling is a no-op and hasFocusable reports false.
 */
package com.oppo.community.core.service.widget;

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

import com.heytap.store.apm.util.DataReportUtilKt;

@Keep
public class CustomTextView extends AppCompatTextView {
    public Context mContext;
    private static final String TAG = "CustomTextView";

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    public CharSequence getHtmlOnlyText(String htmlString) {
        return ContentUrlSpan.htmlToLinkedText(htmlString);
    }

    public void setWorkedCharSequence(CharSequence str) {
        setText(str);
    }

    public void setHtmlOnlyText(String htmlString) {
        setText(ContentUrlSpan.htmlToLinkedText(htmlString));
    }

    @Override
    public void scrollTo(int x, int y) {
        //禁止滚动
    }

    @Override
    public boolean hasFocusable() {
        //不可获取焦点
        return false;
    }

    int mLastX;
    int mLastY;

    /**
     * -1 marks no pressed link; set on down, cleared on click or when a touch hits no link.
     */
    private int mStart = -1;
    private int mEnd = -1;

    /**
     * 点击位置在链接文字末端之前时消费事件，抬起且纵坐标未变化时触发ClickableSpan
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so the base handling always sees the event; its result is returned for
        // non-SpannedString text and after an exception.
        boolean superResult = super.onTouchEvent(event);
        try {
            int action = event.getActionMasked();
            int totalx = (int) event.getX();
            int totaly = (int) event.getY();
            int x = totalx - getTotalPaddingLeft();
            int y = totaly - getTotalPaddingTop();
            x += getScrollX();
            // Converts view coordinates into layout coordinates by removing total padding and
            // adding the scroll offset.
            y += getScrollY();
            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            int end = layout.getLineEnd(line);
            CharSequence text = getText();
            if (TextUtils.isEmpty(text) || !(text instanceof SpannedString)) {
                return superResult;
            }
            SpannedString text1 = (SpannedString) getText();
            ClickableSpan[] link = text1.getSpans(off, off, ClickableSpan.class);
            // A touch off every link returns false even when super consumed it.
            if (link == null || link.length == 0) {
                if (mStart >= 0 && mEnd >= mStart) {
                    mStart = -1;
                    mEnd = -1;
                }
                return false;
            }
            int endlistlen = 0;
            if (action == MotionEvent.ACTION_DOWN) {
                mStart = text1.getSpanStart(link[0]);
                mEnd = text1.getSpanEnd(link[0]);
                mLastY = (int) event.getY();
                // When the link runs past the touched line, its end is clamped to the line's last
                // char, so the x bound comes from that line. Example: link 20..80 on a line ending
                // at 50 uses offset 49; 10 px of slack is then added.
                int end_ = mEnd >= end ? end - 1 : mEnd;
                endlistlen = (int) layout.getSecondaryHorizontal(end_ <= 0 ? 0 : end_) + 10;
                if (mStart >= 0 && mEnd >= mStart && endlistlen >= x) {
                    return true;
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Cancel, and any up at a y other than the down's, fires no click.
                if (action == MotionEvent.ACTION_UP && mStart >= 0 && mEnd >= mStart && (int) event.getY() == mLastY) {
                    link[0].onClick(this);
                    mStart = -1;
                    mEnd = -1;
                }
            }
            // endlistlen is computed only on down, so for other actions this returns true only
            // when x is 0 or less.
            return endlistlen >= x;
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }
        return superResult;
    }


    /**
     * 设置文字样式，旧版本系统使用带Context参数的方法
     *
     * @param style 样式资源id
     */
    @Override
    public void setTextAppearance(int style) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.setTextAppearance(style);
        } else {
            setTextAppearance(getContext(), style);
        }
    }
}
