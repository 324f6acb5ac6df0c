/*
 * Shows text in a vertical layout that can collapse to two lines or expand to six, with a hint
 * line below it that the user taps to switch. setText measures the text to decide whether the hint
 * is needed, creates that hint view on first need and sets the state. onInterceptTouchEvent
 * detects taps by vertical travel under the touch slop and calls toggleState. While expanded, it
 * stops the parent from intercepting, so the content TextView can scroll through text longer than
 * six lines.
 */
package com.heytap.store.content.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.content.R;

public class ExpandableTextView extends LinearLayout {
    /**
     * 展开时，显示的行数
     */
    private int expandedLines = 6;
    /**
     * 收起时，显示的行数
     */
    private int collapsedLines = 2;
    /**
     * STATE_NONE means the text fits in collapsedLines: no hint is shown and taps do nothing. The
     * two other states exist only after setText has created expandView.
     */
    private static final int STATE_NONE = -1;
    private static final int STATE_COLLAPSED = 0;
    private static final int STATE_EXPANDED = 1;
    private int state = STATE_NONE;
    private TextView contentView;
    private TextView expandView;
    private String expandHint;
    private String shrinkHint;
    /**
     * downY and moved carry the current gesture between successive intercept calls.
     */
    private float downY = 0;
    private boolean moved = false;

    public ExpandableTextView(Context context) {
        super(context);
        init(context);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        expandHint = context.getString(R.string.to_expand_hint);
        shrinkHint = context.getString(R.string.to_shrink_hint);
        setOrientation(VERTICAL);
        // The content TextView scrolls with ScrollingMovementMethod, which lets the expanded text
        // move inside its six-line limit.
        contentView = new TextView(context, null, 0, R.style.View_Withd_Scrollbars);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 收起展开详情内容
     */
    private void toggleState() {
        // expandView is non-null in both active states, because setText creates it before it sets
        // STATE_COLLAPSED.
        switch (state) {
            case STATE_COLLAPSED:

                expandView.setText(shrinkHint);
                contentView.setMaxLines(expandedLines);
                state = STATE_EXPANDED;
                break;

            // The scroll position goes back to the top first, so the two visible lines are the
            // opening ones and not a scrolled offset.
            case STATE_EXPANDED:
                //当前状态是展开的，需要收起，恢复现场
                contentView.scrollTo(0, 0);
                expandView.setText(expandHint);
                contentView.setMaxLines(collapsedLines);
                state = STATE_COLLAPSED;
                break;

            case STATE_NONE:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This runs on every intercept call. While expanded, the parent (for example a scrolling
        // list) is told not to take the gesture, so the content can scroll. In other states the
        // parent may take it.
        if (state == STATE_EXPANDED) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                moved = false;
                break;

            case MotionEvent.ACTION_UP:
                moved = false;
                // A tap is a down/up pair whose vertical distance is under the slop. For example,
                // with a 24px slop, a down at y=100 and an up at y=110 differ by 10, so the state
                // toggles. Horizontal travel is ignored.
                if (Math.abs(downY - ev.getY()) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    if (state != STATE_NONE) {
                        //自己处理点击事件
                        toggleState();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // moved is recomputed on each move event, so it returns to false if the finger
                // comes back within the slop.
                if (Math.abs(downY - ev.getY()) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                } else {
                    moved = false;
                }
                break;

            default:
                break;
        }
        // Returns false while the finger stays within the slop, so the children still get the
        // events. Past the slop, it returns LinearLayout's own decision.
        return moved ? super.onInterceptTouchEvent(ev) : false;
    }

    public void setText(String news) {
        contentView.setText(news);
        // The line count is measured at the screen width minus 48dp, not at the view's real width.
        // On a 1080px screen at density 3 that is 1080 - 144 = 936px.
        int width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(48);
        // The layout uses line spacing 1.0 plus 0 with no font padding, only to count how the text
        // wraps.
        DynamicLayout dynamicLayout = new DynamicLayout(news, contentView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

        // Text that wraps to 3 lines exceeds the 2 collapsed lines and gets the hint; text of 2
        // lines or fewer takes the else branch.
        if (dynamicLayout.getLineCount() > collapsedLines) {
            //显示展开内容
            if (expandView == null) {
                // Created only once; later calls reuse it and change only its text and visibility.
                expandView = new TextView(getContext());
                expandView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                expandView.setTextColor(Color.WHITE);
                expandView.setGravity(Gravity.RIGHT);
                expandView.setPadding(0, 0, DisplayUtil.dip2px(24), 0);

                expandView.setMovementMethod(ScrollingMovementMethod.getInstance());
                addView(expandView, new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

            }

            // Every call starts collapsed again, even if the previous text had been expanded.
            contentView.setMaxLines(collapsedLines);
            expandView.setText(expandHint);
            state = STATE_COLLAPSED;


            expandView.setVisibility(VISIBLE);
        } else {
            //去除展开内容
            if (expandView != null) {
                expandView.setVisibility(GONE);
            }
            // Taps are now ignored until a longer text is set.
            state = STATE_NONE;
        }
    }
}
