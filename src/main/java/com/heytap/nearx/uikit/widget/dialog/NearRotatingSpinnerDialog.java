/*
 * Shows a modal loading dialog whose body is an indeterminate spinner centred in a padded vertical
 * LinearLayout. The two-argument constructor makes the dialog non-cancellable, both by back and by
 * touching outside. The three-argument one keeps the cancel flag and listener it is given.
 * onCreate builds the body and hands it to alertController before super.onCreate runs, and only
 * from then on does getProgressBar return the spinner instead of null.
 */
package com.heytap.nearx.uikit.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 加载中对话框：一个转圈的进度条，可带标题和按钮；默认不可取消。
 */
public class NearRotatingSpinnerDialog extends AlertDialog {

    private ProgressBar progressBar;

    public NearRotatingSpinnerDialog(Context context) {
        this(context, 0);
    }

    public NearRotatingSpinnerDialog(Context context, int theme) {
        super(context, theme, true);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public NearRotatingSpinnerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /** The spinner, once the dialog has been created. */
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LinearLayout body = new LinearLayout(getContext());
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER);
        // 16 dp in pixels, truncated: at density 2.625 this is 42 px.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        body.setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        body.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        alertController.setView(body);
        super.onCreate(savedInstanceState);
    }
}
