/*
 * A LinearLayout that inflates an upgrade dialog layout into itself and exposes setters for its
 * title, statement text, confirm button and exit text. Every constructor goes through
 * initWithAttributes, which stores the context and style attribute and then calls initViews. The
 * click handlers on the confirm button and the exit text both forward to a single
 * OnButtonClickListener. showBottomButton and showProgress switch the bottom area between a
 * clickable confirm button and a progress bar with percentage text, and both hide the exit text.
 */
package com.heytap.store.business.upgrade.impl.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.util.TypedValue;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.statement.COUIMaxHeightScrollView;
import com.garberex.appcompat.textutil.COUIChangeTextUtil;
import com.heytap.store.business.upgrade.impl.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;

/**
 * FullPageStatement 全屏页面声明组件
 */
public class UpgradeNearFullPageStatement extends LinearLayout {

    /**
     * Child views are looked up by id in initViews; they stay null until it has run.
     */
    private AutoAlignTextView statementView;
    private COUIButton bottomButton;
    private COUIMaxHeightScrollView scrollTextView;
    private TextView exitView;
    private TextView titleView;

    /**
     * Set through setButtonListener; while it is null, clicks still reach the tracking call but
     * notify no one.
     */
    private OnButtonClickListener buttonListener;
    private FrameLayout confirmLayout;
    private ProgressBar progressBar;
    private AppCompatTextView progressText;
    /**
     * Holds the context from the most recent init call; it is used for inflation, drawables and
     * font scale.
     */
    private Context context;
    /**
     * Holds the style attribute named in attrs if there is one, otherwise defStyleAttr.
     */
    private int styleAttr;
    /**
     * Formats the percentage to two decimals, so 25.0 becomes "25.00".
     */
    private DecimalFormat percentFormat = new DecimalFormat("0.00");

    public UpgradeNearFullPageStatement(Context context) {
        this(context, null);
    }

    public UpgradeNearFullPageStatement(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The child views exist once the constructor returns, because initWithAttributes inflates
     * them.
     */
    public UpgradeNearFullPageStatement(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWithAttributes(context, attrs, defStyleAttr);
    }

    /**
     * This constructor needs API 21 because it calls the four-argument LinearLayout constructor;
     * defStyleRes goes only to super and is not stored.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public UpgradeNearFullPageStatement(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWithAttributes(context, attrs, defStyleAttr);
    }

    private void initViews() {
        // Passing this as the root attaches the layout's children directly to this view and
        // returns this view, so the findViewById calls below search this view.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade_content_layout, this);
        // The cast throws ClassCastException if txt_statement is inflated as a different view
        // type.
        statementView = (AutoAlignTextView) view.findViewById(R.id.txt_statement);
        bottomButton = view.findViewById(R.id.btn_confirm);
        scrollTextView = view.findViewById(R.id.scroll_text);
        exitView = view.findViewById(R.id.txt_exit);
        titleView = view.findViewById(R.id.txt_title);
        progressText = view.findViewById(R.id.tv_upgrade_progressvbar);
        progressBar = view.findViewById(R.id.bar_upgrade_progress);
        confirmLayout = view.findViewById(R.id.fl_confirm);
        exitView.setBackground(AppCompatResources.getDrawable(context, com.support.toolbar.R.drawable.coui_toolbar_text_menu_bg));
        // Both text sizes are rescaled from their inflated pixel size using the system font scale,
        // with 2 as the last argument for the statement and 4 for the exit text.
        float fontScale = context.getResources().getConfiguration().fontScale;
        statementView.setTextSize(TypedValue.COMPLEX_UNIT_PX, COUIChangeTextUtil.getSuitableFontSize(statementView.getTextSize(), fontScale, 2));
        exitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, COUIChangeTextUtil.getSuitableFontSize(exitView.getTextSize(), fontScale, 4));

        bottomButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onBottomButtonClick();
                }
                // The tracking call runs after the listener, whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        exitView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onExitButtonClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Calling this deprecated method has no effect.
     */
    @Deprecated
    public void setContainer(View contentView) {
    }

    @Deprecated
    public void setLegacyFlag(boolean isLegacy) {
    }

    /**
     * Calling this method has no effect.
     */
    public void setPlaceholderFlag(Boolean usePlaceholder) {
    }

    /**
     * Stores the context and runs initViews again, which inflates the layout into this view
     * another time.
     */
    public void initWithContext(Context context) {
        this.context = context;
        initViews();
    }

    public void initWithAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        // With a null attrs, or attrs that name no style (getStyleAttribute() returns 0),
        // defStyleAttr is used; otherwise the style from attrs wins.
        if (attrs == null || attrs.getStyleAttribute() == 0) {
            this.styleAttr = defStyleAttr;
        } else {
            this.styleAttr = attrs.getStyleAttribute();
        }
        initViews();
    }

    /**
     * The button is made visible and clickable only if it was not already visible, so an already
     * visible but unclickable button stays unclickable. The hidden views use INVISIBLE, so they
     * keep their layout space.
     */
    public void showBottomButton() {
        if (bottomButton != null && bottomButton.getVisibility() != View.VISIBLE) {
            bottomButton.setVisibility(View.VISIBLE);
            setBottomButtonClickable(true);
        }
        if (exitView != null && exitView.getVisibility() == View.VISIBLE) {
            exitView.setVisibility(View.INVISIBLE);
        }
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            // The progress text is hidden only when the bar was visible, because the two views are
            // shown and hidden together.
            progressBar.setVisibility(View.INVISIBLE);
            progressText.setVisibility(View.INVISIBLE);
        }
    }

    public void setBottomButtonClickable(boolean clickable) {
        bottomButton.setClickable(clickable);
    }


    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }


    public TextView getAppStatementView() {
        return statementView;
    }

    public COUIMaxHeightScrollView getScrollTextView() {
        return scrollTextView;
    }

    /**
     * The CharSequence, String and SpannableString overloads all set the statement text in the
     * same way; overload resolution only picks which one runs.
     */
    public void setAppStatement(CharSequence appStatement) {
        statementView.setText(appStatement);
    }

    public void setAppStatement(String appStatement) {
        statementView.setText(appStatement);
    }

    public void setAppStatement(SpannableString appStatement) {
        statementView.setText(appStatement);
    }

    public void setAppStatementTextColor(int color) {
        if (statementView != null) {
            statementView.setTextColor(color);
        }
    }

    public void setButtonText(CharSequence buttonText) {
        bottomButton.setText(buttonText);
    }

    public void setButtonText(String buttonText) {
        bottomButton.setText(buttonText);
    }

    public void setExitButtonText(CharSequence buttonText) {
        exitView.setText(buttonText);
    }

    public void setExitButtonText(String buttonText) {
        exitView.setText(buttonText);
    }

    public void setExitTextColor(int color) {
        if (exitView != null) {
            exitView.setTextColor(color);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setExitButtonVisible(int visibility) {
        exitView.setVisibility(visibility);
    }

    public void setButtonListener(OnButtonClickListener listener) {
        this.buttonListener = listener;
    }

    @SuppressLint("SetTextI18n")
    public void showProgress(long current, long max) {
        if (bottomButton != null && bottomButton.getVisibility() == View.VISIBLE) {
            bottomButton.setVisibility(View.INVISIBLE);
        }
        if (exitView != null && exitView.getVisibility() == View.VISIBLE) {
            exitView.setVisibility(View.INVISIBLE);
        }
        if (progressBar != null) {
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
            }
            // The long values are cast to int, so the bar matches the text only while both counts
            // fit in an int.
            progressBar.setMax((int) max);
            float current1 = (float) (current * 1.0 / max) * 100;
            progressBar.setProgress((int) current);
            // Logs the computed percentage under the tag HomeUpgrade on every call.
            Log.d("HomeUpgrade", "current-----" + current1);
            progressText.setText(percentFormat.format(current1) + "%");
        }
    }


    /**
     * 设置正文的最大高度
     */
    public void setStatementMaxHeight(int maxHeight) {
        // Limits the height of the scroll container around the statement text.
        scrollTextView.setMaxHeight(maxHeight);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // A context built from newConfig resolves the button width dimension for the new
        // configuration.
        Context context = getContext().createConfigurationContext(newConfig);
        ViewGroup.LayoutParams layoutParams = bottomButton.getLayoutParams();
        // This changes the button's existing LayoutParams in place; the new width applies on the
        // button's next layout pass.
        layoutParams.width = context.getResources().getDimensionPixelOffset(com.support.statement.R.dimen.coui_full_page_statement_button_width);

        super.onConfigurationChanged(newConfig);
    }

    /**
     * 底部按钮，退出按钮的点击回调
     */
    public interface OnButtonClickListener {

        /**
         * Called on a confirm-button click if a listener is set.
         */
        void onBottomButtonClick();

        /**
         * Called on an exit-text click if a listener is set.
         */
        void onExitButtonClick();
    }

}
