/*
 * A text view that handles taps on ClickableSpans itself. onTouchEvent maps each touch to a
 * character offset; when the text is a SpannedString with a link there, ACTION_DOWN records the
 * link range, and an ACTION_UP at the same y calls the link's onClick. mStart and mEnd carry the
 * pressed link between those two events and are reset to -1 after a click, or when a touch lands
 * off every link. The html setters format text through ContentUrlSpan.parseHtmlWithLinks.
 */
package com.oppo.community.feature.post.widget;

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

@Keep
public class CustomTextView extends AppCompatTextView {
    private static final String TAG = "CustomTextView";

    public Context mContext;
    int mLastX;
    int mLastY;
    /**
     * -1 means no link is pressed; mStart >= 0 with mEnd >= mStart means a DOWN landed on a link.
     */
    private int mStart = -1;
    private int mEnd = -1;

    public CustomTextView(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        mContext = context;
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void setTextAppearance(int resid) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.setTextAppearance(resid);
        } else {
            // TextView.setTextAppearance(int) exists only from API 23, so older versions use the
            // context overload.
            setTextAppearance(getContext(), resid);
        }
    }

    @Override
    public boolean hasFocusable() {
        // Reports no focusable content to containers that query hasFocusable().
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first for normal TextView handling. Its result is returned when the text is
        // not a SpannedString, or when anything below throws, for example because getLayout() is
        // still null before layout.
        boolean superResult = super.onTouchEvent(event);
        try {
            int action = event.getActionMasked();
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();

            x += getScrollX();
            y += getScrollY();

            Layout layout = getLayout();

            // Coordinates are now in layout space, with padding removed and scroll added; off is
            // the character nearest x on the touched line.
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            int maxOff = layout.getLineEnd(line);

            CharSequence text = getText();
            if (!TextUtils.isEmpty(text) && text instanceof SpannedString) {
                SpannedString buffer = (SpannedString) getText();
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                int leftBorder = 0;
                if (link != null && link.length != 0) {
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            mStart = buffer.getSpanStart(link[0]);
                            mEnd = buffer.getSpanEnd(link[0]);
                            mLastY = (int) event.getY();
                            // Clamp the link's right edge to the line's last character and to 0,
                            // then take its x plus 10 px as the limit; a touch at or left of that
                            // limit counts as on the link. For example, with an edge at x 200,
                            // touches up to x 210 count.
                            int right = mEnd >= maxOff ? (maxOff - 1) : mEnd;
                            right = right > 0 ? right : 0;
                            // 链接右边界再向右放宽10像素
                            leftBorder = (int) layout.getSecondaryHorizontal(right) + 10;
                            if (mStart >= 0 && (mEnd >= mStart) && leftBorder >= x) {
                                return true;
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            // CANCEL shares this branch but neither clicks nor resets; the next
                            // DOWN on a link overwrites the range.
                            if (action == MotionEvent.ACTION_UP && mStart >= 0 && mEnd >= mStart) {
                                int thisLastY = (int) event.getY();
                                // The click fires only if y is exactly the DOWN y, so any vertical
                                // movement drops it.
                                if (thisLastY == mLastY) {
                                    link[0].onClick(CustomTextView.this);
                                    mStart = -1;
                                    mEnd = -1;
                                }
                            }
                            break;

                    }
                } else {
                    // A touch outside every link clears a pending press; returning false here
                    // ignores super's result.
                    if (mStart >= 0 && (mEnd >= mStart)) {
                        mStart = -1;
                        mEnd = -1;
                    }
                    return false;
                }
                // For UP and CANCEL leftBorder stays 0, so this is true only when x is 0 or less.
                return (leftBorder >= x);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return superResult;
    }

    @Override
    public void scrollTo(int x, int y) {

    }

    public CharSequence getHtmlOnlyText(String htmlText) {
        return ContentUrlSpan.parseHtmlWithLinks(htmlText);
    }

    public void setHtmlOnlyText(String htmlText) {
        setText(ContentUrlSpan.parseHtmlWithLinks(htmlText));
    }

    public void setWorkedCharSequence(CharSequence charSequence) {
        setText(charSequence);
    }
}
