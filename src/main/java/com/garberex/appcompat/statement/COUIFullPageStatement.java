package com.garberex.appcompat.statement;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garberex.appcompat.button.COUIButton;
import com.support.statement.R;

/**
 * Full-page statement shown in a bottom panel: a title, a scrollable statement text, a main button
 * and an exit text below it. The views carry the statement ids (txt_title, txt_statement,
 * btn_confirm, txt_exit) so that hosts can look them up. Written in Java so that Kotlin callers can
 * use both property and setter syntax.
 */
public class COUIFullPageStatement extends LinearLayout {

    /** Answers the two buttons of the statement. */
    public interface OnButtonClickListener {
        void onBottomButtonClick();

        void onExitButtonClick();
    }

    /** The title view (read by subclasses through reflection to change its ellipsizing). */
    private final TextView g;
    private final TextView statementView;
    private final COUIButton confirmButton;
    private final TextView exitView;
    private OnButtonClickListener buttonListener;

    public COUIFullPageStatement(Context context) {
        this(context, 0);
    }

    public COUIFullPageStatement(Context context, int style) {
        super(context, null, 0, style);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(24);
        setPadding(padding, padding, padding, padding);

        g = new TextView(context);
        g.setId(R.id.txt_title);
        g.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        g.setGravity(Gravity.CENTER);
        addView(g, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ScrollView scrollView = new ScrollView(context);
        scrollView.setId(R.id.scroll_text);
        statementView = new TextView(context);
        statementView.setId(R.id.txt_statement);
        statementView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        statementView.setHighlightColor(Color.TRANSPARENT);
        statementView.setMovementMethod(LinkMovementMethod.getInstance());
        scrollView.addView(statementView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutParams scrollParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
        scrollParams.topMargin = dp(16);
        addView(scrollView, scrollParams);

        confirmButton = new COUIButton(context);
        confirmButton.setId(R.id.btn_confirm);
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onBottomButtonClick();
                }
            }
        });
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(16);
        addView(confirmButton, buttonParams);

        exitView = new TextView(context);
        exitView.setId(R.id.txt_exit);
        exitView.setGravity(Gravity.CENTER);
        exitView.setPadding(0, dp(12), 0, dp(12));
        exitView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onExitButtonClick();
                }
            }
        });
        addView(exitView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public CharSequence getTitleText() {
        return g.getText();
    }

    public void setTitleText(CharSequence text) {
        g.setText(text);
    }

    public CharSequence getButtonText() {
        return confirmButton.getText();
    }

    public void setButtonText(CharSequence text) {
        confirmButton.setText(text);
    }

    public void setExitButtonText(CharSequence text) {
        exitView.setText(text);
    }

    /** The statement's text view (its text, links and colours can be changed through it). */
    public TextView getAppStatement() {
        return statementView;
    }

    public void setAppStatement(CharSequence text) {
        statementView.setText(text);
    }

    public void setButtonListener(OnButtonClickListener listener) {
        buttonListener = listener;
    }

    /**
     * Agreement mode: the statement holds an agreement text read from the start, aligned to the
     * start edge, with its links clickable.
     */
    public void switchToAgreementMode() {
        statementView.setGravity(Gravity.START);
        statementView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
