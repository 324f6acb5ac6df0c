package com.oppo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Full-area state view of a page: a spinner while loading, then a message for an empty result, a
 * network error or a server error. Tapping an error state asks the {@link CallBack} to reload.
 */
public class SmartLoadingView extends FrameLayout implements View.OnClickListener {

    /** What the view shows. */
    public enum Mode {
        LOADING,
        EMPTY,
        NETERROR,
        SERVERERROR
    }

    /** Told when the user taps an error state to try again. */
    public interface CallBack {
        void onReload();
    }

    private static final String TEXT_EMPTY = "暂无内容";
    private static final String TEXT_NET_ERROR = "网络连接失败，点击重试";
    private static final String TEXT_SERVER_ERROR = "服务器开小差了，点击重试";

    private final ProgressBar progressBar;
    private final TextView messageView;
    private Mode mode = Mode.LOADING;
    private CallBack callBack;
    private String errorIconMsg;

    public SmartLoadingView(Context context) {
        this(context, null);
    }

    public SmartLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        box.addView(progressBar);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        box.addView(messageView);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(this);
        applyMode();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.LOADING : mode;
        if (this.mode != Mode.EMPTY) {
            errorIconMsg = null;
        }
        applyMode();
    }

    /** Message shown under the empty state instead of the default one. */
    public void setErrorIconMsg(String msg) {
        errorIconMsg = msg;
        applyMode();
    }

    private void applyMode() {
        boolean loading = mode == Mode.LOADING;
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        String text;
        switch (mode) {
            case EMPTY:
                text = TextUtils.isEmpty(errorIconMsg) ? TEXT_EMPTY : errorIconMsg;
                break;
            case NETERROR:
                text = TEXT_NET_ERROR;
                break;
            case SERVERERROR:
                text = TEXT_SERVER_ERROR;
                break;
            default:
                text = null;
        }
        messageView.setText(text);
        messageView.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if ((mode == Mode.NETERROR || mode == Mode.SERVERERROR) && callBack != null) {
            setMode(Mode.LOADING);
            callBack.onReload();
        }
    }

    /** Drops the callback so a reload can no longer reach a finished page. */
    public void release() {
        callBack = null;
        setOnClickListener(null);
    }
}
