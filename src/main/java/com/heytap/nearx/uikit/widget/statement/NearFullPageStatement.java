/*
 * A full-screen statement page built entirely in code: a vertical stack of a title, a scroll area,
 * a confirm button and an exit text, top to bottom in the order they are added. The scroll area
 * holds the statement text and below it a frame into which callers put their own view with
 * setContainer. Taps on the button and the exit text go to a single listener, which may be set or
 * replaced at any time. Setters change the child views directly, so they may be called before or
 * after the page is attached.
 */
package com.heytap.nearx.uikit.widget.statement;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.NearButton;

/**
 * 全屏声明页：标题、可滚动的声明正文、可放入自定义内容的容器、底部确认按钮和退出文字按钮。
 */
public class NearFullPageStatement extends LinearLayout {

    /** Told when the bottom (confirm) button or the exit text is tapped. */
    public interface OnButtonClickListener {
        /** The bottom (confirm) button was tapped. */
        default void onBottomButtonClick() {
        }

        /** Same as {@link #onBottomButtonClick()}, under the name some callers implement. */
        default void onButtonClick() {
        }

        /** The exit text was tapped. */
        default void onExitButtonClick() {
        }

        /** Same as {@link #onExitButtonClick()}, under the name some callers implement. */
        default void onExitClick() {
        }
    }

    private final TextView titleView;
    private final ScrollView scrollView;
    private final TextView appStatementView;
    private final FrameLayout container;
    private final NearButton bottomButton;
    private final TextView exitView;
    /**
     * Null until setButtonListener is called; while null, taps on both the button and the exit
     * text do nothing.
     */
    private OnButtonClickListener buttonListener;

    public NearFullPageStatement(Context context) {
        this(context, null);
    }

    public NearFullPageStatement(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearFullPageStatement(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Padding is 24 dp converted to pixels, e.g. density 3 gives 72 px. Half of it (36 px) is
        // the gap above and below the statement text and above the exit text.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (24 * density);
        setPadding(pad, pad, pad, pad);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        scrollView = new ScrollView(context);
        // A ScrollView takes one direct child, so the statement text and the container are wrapped
        // in this vertical layout and scroll together.
        LinearLayout scrollContent = new LinearLayout(context);
        scrollContent.setOrientation(VERTICAL);
        appStatementView = new TextView(context);
        appStatementView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        appStatementView.setPadding(0, pad / 2, 0, pad / 2);
        scrollContent.addView(appStatementView);
        container = new FrameLayout(context);
        scrollContent.addView(container);
        scrollView.addView(scrollContent);
        // Height 0 with weight 1 gives the scroll area all the height left after the title, button
        // and exit text, so those stay on screen however long the statement is.
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        bottomButton = new NearButton(context);
        bottomButton.setTextColor(Color.WHITE);
        // Both callback names are called, in this order, so a listener implementing either one is
        // told; a listener implementing both gets two calls per tap.
        bottomButton.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onBottomButtonClick();
                buttonListener.onButtonClick();
            }
        });
        addView(bottomButton, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        exitView = new TextView(context);
        exitView.setGravity(Gravity.CENTER);
        exitView.setPadding(0, pad / 2, 0, 0);
        // As with the button, both exit callbacks are called in turn.
        exitView.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onExitButtonClick();
                buttonListener.onExitClick();
            }
        });
        addView(exitView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces any earlier listener; null stops all notifications.
     */
    public void setButtonListener(OnButtonClickListener listener) {
        buttonListener = listener;
    }

    public CharSequence getTitleText() {
        return titleView.getText();
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getAppStatement() {
        return appStatementView.getText();
    }

    public void setAppStatement(CharSequence statement) {
        appStatementView.setText(statement);
    }

    public void setAppStatementTextColor(int color) {
        appStatementView.setTextColor(color);
    }

    public TextView getAppStatementView() {
        return appStatementView;
    }

    /**
     * The returned ScrollView scrolls the custom container too, not only the statement text.
     */
    public ScrollView getScrollTextView() {
        return scrollView;
    }

    public CharSequence getButtonText() {
        return bottomButton.getText();
    }

    public void setButtonText(CharSequence text) {
        bottomButton.setText(text);
    }

    /**
     * Maps clickable to enabled; Android does not deliver clicks to a disabled view, so the
     * listener is not called.
     */
    public void setBottomButtonClickable(boolean clickable) {
        bottomButton.setEnabled(clickable);
    }

    public CharSequence getExitButtonText() {
        return exitView.getText();
    }

    public void setExitButtonText(CharSequence text) {
        exitView.setText(text);
        // Null or empty text hides the exit view with GONE, so it takes no space. Before the first
        // call it stays visible with no text.
        exitView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    /** Puts [view] under the statement text, replacing what the container held. */
    public void setContainer(View view) {
        // Clearing first keeps at most one custom view in the container; passing null just empties
        // it.
        container.removeAllViews();
        if (view != null) {
            // Android refuses to add a view that already has a parent, so it is detached from its
            // old parent first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
    }
}
