/*
 * Builds its content in code: a rounded translucent box with a spinner, a message and a countdown
 * line. setText stores the message and the countdown settings. show, or setText while showing,
 * starts the countdown by posting tick on the main looper; tick lowers remaining once a second and
 * finally closes the box and reports DISMISS_TIMEOUT. A user cancel stops the count and reports
 * DISMISS_CANCEL, while hideLoading closes the box without a report, and each start removes the
 * previous tick so at most one is pending.
 */
package com.heytap.store.base.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Modal loading box of the web and React Native pages: a spinner, a message and, when a countdown
 * is given, "prefix N suffix" counting down each second; at 0 it closes by itself.
 */
public class LoadingDialog extends Dialog {

    /** Closed by the user (back key or outside touch when cancelable). */
    public static final int DISMISS_CANCEL = 0;
    /** Closed because the countdown ran out. */
    public static final int DISMISS_TIMEOUT = 1;

    /**
     * Bound to the main looper, so ticks run on the UI thread whichever thread created the dialog.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView contentView;
    private final TextView countdownView;
    private DisMissTypeListener finishListener;
    private String prefix = "";
    private String suffix = "";
    /**
     * countdown is the configured length, kept across shows; remaining is the number now on screen
     * and counts down from it.
     */
    private int countdown;
    private int remaining;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Example: a countdown of 3 shows 3 at start, 2 after one second and 1 after two, then
            // closes after three without ever showing 0.
            remaining--;
            if (remaining <= 0) {
                // hideLoading removes pending ticks and dismisses; dismiss does not count as a
                // cancel, so only the timeout report below reaches the listener.
                hideLoading();
                if (finishListener != null) {
                    finishListener.cancel(DISMISS_TIMEOUT);
                }
                return;
            }
            showCountdown();
            handler.postDelayed(this, 1000L);
        }
    };

    public LoadingDialog(@NonNull Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = dp(20);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(12));
        // Background of the box itself; the window background is made transparent below so only
        // these rounded corners show.
        bg.setColor(Color.parseColor("#CC000000"));
        root.setBackground(bg);
        root.addView(new ProgressBar(context), new LinearLayout.LayoutParams(dp(36), dp(36)));
        contentView = newText(context, 14);
        root.addView(contentView);
        countdownView = newText(context, 12);
        root.addView(countdownView);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Outside touches never close the box; the back key still cancels it while the dialog is
        // cancelable.
        setCanceledOnTouchOutside(false);
        // Runs only on cancel, such as the back key, not on dismiss, so timeouts and hideLoading
        // never come this way.
        setOnCancelListener(dialog -> {
            stopCountdown();
            if (finishListener != null) {
                finishListener.cancel(DISMISS_CANCEL);
            }
        });
    }

    private TextView newText(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(8);
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Converts dp to pixels, dropping any fraction.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * @param content   message (none when empty)
     * @param prefix    text before the countdown number
     * @param suffix    text after it
     * @param countdown seconds before the box closes by itself (0 or less: no countdown)
     */
    public void setText(String content, String prefix, String suffix, int countdown) {
        contentView.setText(content);
        // Hidden when the message is null or empty, leaving only the spinner and the countdown
        // line.
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        this.prefix = prefix == null ? "" : prefix;
        this.suffix = suffix == null ? "" : suffix;
        this.countdown = countdown;
        // While showing, new settings take effect at once and the count restarts from the new
        // value; otherwise they wait for show.
        if (isShowing()) {
            startCountdown();
        } else {
            countdownView.setVisibility(View.GONE);
        }
    }

    public void setFinishListener(DisMissTypeListener listener) {
        this.finishListener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Each show restarts the count from its full length, even after an earlier timeout.
        startCountdown();
    }

    /** Closes the box without telling the listener. */
    public void hideLoading() {
        stopCountdown();
        // When the box is not showing, only pending ticks are removed.
        if (isShowing()) {
            dismiss();
        }
    }

    private void startCountdown() {
        // Removing first stops a second start from leaving two ticks posted, which would count
        // down twice as fast.
        stopCountdown();
        if (countdown <= 0) {
            countdownView.setVisibility(View.GONE);
            return;
        }
        remaining = countdown;
        showCountdown();
        handler.postDelayed(tick, 1000L);
    }

    private void showCountdown() {
        countdownView.setVisibility(View.VISIBLE);
        // Prefix, number and suffix are joined with nothing between them, so a prefix of "wait "
        // and a suffix of "s" give "wait 3s".
        countdownView.setText(prefix + remaining + suffix);
    }

    private void stopCountdown() {
        handler.removeCallbacks(tick);
    }
}
