/*
 * A full-screen state view that switches among loading, error, empty and custom child layouts
 * looked up by id in onFinishInflate, so that method must run before any other. The view's tag
 * holds a Boolean finish flag: startLoading sets it to false, every endLoading path sets it to
 * true, and isLoading reads it. setOnClickListener wraps the caller's listener so that a click
 * made while not loading restarts loading first. While attached, the view is registered with
 * DeviceStatusDispatcher, and when a network comes back while the clickable error screen is
 * showing, it replays that wrapped click after 100 ms.
 */
package com.oppo.store.service.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.store.ContextGetter;
import com.oppo.store.service.R;
import com.oppo.store.service.utils.NoNetworkUtil;

public class NetStatusErrorView extends RelativeLayout implements DeviceStatusDispatcher.DeviceNetworkStatusListener {
    private TextView mErrorOperate;
    private Button mSettingBtn;
    private Context mContext;
    private LinearLayout mErrorLayout;
    private LinearLayout mLoadingLayout;
    private LinearLayout mCustomLayout;
    private Animation mFadingOutAnim;
    /**
     * Drawable resource id. When it is positive, it is used as the loading background and a
     * successful end fades the view out instead of hiding it at once.
     */
    private int mPreViewBg;

    private OnClickListener mOnClickListener;

    public NetStatusErrorView(Context context) {
        super(context);
        mContext = context;
    }

    public NetStatusErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * start loading
     */
    public void startLoading() {
        // A second startLoading during loading is ignored, so the view state is not reset
        // mid-load.
        if (isLoading()) {
            return;
        }

        this.setVisibility(View.VISIBLE);
        this.setBackgroundResource(mPreViewBg > 0 ? mPreViewBg : R.drawable.activity_bg);
        // From here isLoading returns true, so the wrapped click listener ignores further clicks.
        setFinishTag(Boolean.FALSE);
        // Not clickable while loading, so onNetworkChanged and mNetChangeTask will not trigger a
        // retry.
        this.setClickable(false);
        mErrorLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * @param finish     是否成功完成加载
     * @param errorState 错误信息，详见 {@link NoNetworkUtil#getNetStatusMessage(Context, int)}
     */
    private void endLoading(boolean finish, int errorState, String customMsg) {
        if (finish) {
            this.setClickable(false);
            if (mPreViewBg > 0) {
                startAnimation(mFadingOutAnim);
            } else {
                this.setVisibility(View.GONE);
            }
        } else {
            // show error
            this.setBackgroundResource(R.drawable.activity_bg);
            // State 3 becomes 0 only in airplane mode, e.g. 3 with airplane mode on leads to the
            // lookup for 0 and a hidden setting button; otherwise 3 stays.
            if (errorState == 3) {
                errorState = NoNetworkUtil
                        .isAirplaneMode(mContext) ? 0
                        : errorState;
            }

            if (errorState == 2) {
                mSettingBtn.setVisibility(View.VISIBLE);
            } else {
                mSettingBtn.setVisibility(View.GONE);
            }

            String errorMsg;
            // A non-empty custom message wins; otherwise the message is looked up for the state,
            // and if that is empty too, the fixed no-connection string is shown.
            if (!TextUtils.isEmpty(customMsg)) {
                errorMsg = customMsg;
            } else {
                errorMsg = NoNetworkUtil.getNetStatusMessage(
                        ContextGetter.getContext(), errorState);
            }

            if (!TextUtils.isEmpty(errorMsg)) {
                mErrorOperate.setText(errorMsg);
            } else {
                mErrorOperate.setText(R.string.network_status_tips_no_connect);
            }

            // Clickable error screen is what lets both a user tap and onNetworkChanged start a
            // retry.
            this.setClickable(true);
            this.setVisibility(View.VISIBLE);
            mErrorLayout.setVisibility(View.VISIBLE);
            mLoadingLayout.setVisibility(View.GONE);
        }

        // Set on both branches, so isLoading is false after any endLoading.
        setFinishTag(Boolean.TRUE);
    }

    /**
     * @param finish     是否成功完成加载
     * @param errorState 错误信息，详见 {@link NoNetworkUtil#getNetStatusMessage(Context, int)}
     */
    public void endLoading(boolean finish, int errorState) {
        endLoading(finish, errorState, "");
    }

    /**
     * end loading successfully.
     */
    public void endLoading() {
        // The -1 state is never read, because the success branch ignores errorState.
        endLoading(true, -1);
    }

    public void endLoadingWithShowCustomLayout(View customView) {
        // endLoading has hidden the view or started its fade; showCustomLayout then sets it
        // visible again.
        endLoading(true, -1);
        showCustomLayout(customView);
    }

    private void showCustomLayout(View customView) {
        this.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.GONE);
        mCustomLayout.setVisibility(View.VISIBLE);
        // The custom view is added only once; later calls keep the first child and ignore the new
        // view.
        if (mCustomLayout.getChildCount() == 0) {
            mCustomLayout.addView(customView);
        }
    }

    public void endLoadingWithShowEmpty(int strRseId) {
        endLoading(true, -1);
        // A non-positive resource id ends loading successfully without showing the empty layout.
        if (strRseId > 0) {
            showEmptyLayout(mContext.getString(strRseId));
        }
    }


    public void endLoading(String content) {
        // Shown as an error screen, so it becomes clickable; an empty content falls back to the
        // lookup for state -1.
        endLoading(false, -1, content);
    }


    public void endLoadingWithShowEmpty(String content) {
        endLoading(true, -1);
        showEmptyLayout(content);
    }


    private void showEmptyLayout(String content) {
        // With empty content the view stays as endLoading(true) left it.
        if (!TextUtils.isEmpty(content)) {
            mErrorOperate.setText(content);
            this.setVisibility(View.VISIBLE);
            mSettingBtn.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * after {@link #startLoading} called, set the finish bit
     */
    private void setFinishTag(Boolean finish) {
        // The tag doubles as the finish flag, so setting any other tag on this view would break
        // the Boolean cast in getFinishTag.
        this.setTag(finish);
    }

    /**
     * get whether is end of loading
     */
    public Boolean getFinishTag() {
        return (Boolean) getTag();
    }

    public void onDestroy() {
        mOnClickListener = null;
    }

    public void setErrorOperate(int resId) {
        mErrorOperate.setText(resId);
    }


    public void setErrorContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            mErrorOperate.setText(content);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mErrorOperate = (TextView) findViewById(R.id.error_operate);
        mErrorLayout = (LinearLayout) findViewById(R.id.empty_layout);
        mLoadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        mCustomLayout = (LinearLayout) findViewById(R.id.custom_empty_layout);

        mSettingBtn = (Button) findViewById(R.id.empty_setting_btn);
        mSettingBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mSettingBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NoNetworkUtil.onClickLoginBtn(mContext);
                    }
                });
            }

        });
        // Starts as finished, so isLoading is false before the first startLoading.
        setFinishTag(Boolean.TRUE);

        mFadingOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.nx_fade_out_fast);
        mFadingOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                NetStatusErrorView.this.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        mOnClickListener = null;
        mOnClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // startLoading runs before the caller's listener, so a tap during a request is
                // dropped and the listener already sees the loading state.
                if (listener != null && !isLoading()) {
                    startLoading();
                    listener.onClick(v);
                }
            }
        };

        // The wrapper is kept in mOnClickListener so mNetChangeTask can replay it; onDestroy
        // clears that field, which stops network replays.
        super.setOnClickListener(mOnClickListener);
    }


    // 是否正在LOADING
    public boolean isLoading() {
        return !getFinishTag().booleanValue();
    }

    //网络状态变化的回调
    @Override
    public void onNetworkChanged(String netType) {
        if (mOnClickListener != null
                && isClickable()
                && this.getVisibility() == View.VISIBLE
                && !"NETWORK_TYPE_NONE".equalsIgnoreCase(netType)) {
            // Removing the pending task first means several network changes within 100 ms cause
            // only one retry.
            removeCallbacks(mNetChangeTask);
            postDelayed(mNetChangeTask, 100);
        }
    }


    private final Runnable mNetChangeTask = new Runnable() {
        @Override
        public void run() {
            // Conditions are checked again because loading may have started or the view may have
            // been hidden during the delay.
            if (mOnClickListener != null
                    && NetStatusErrorView.this.isClickable()
                    && NetStatusErrorView.this.getVisibility() == VISIBLE) {
                mOnClickListener.onClick(NetStatusErrorView.this);
            }
        }
    };

    public void setPreViewBg(int src) {
        mPreViewBg = src;
    }

    /**
     * paddingtop adjust
     */
    public void setPaddingTop(int paddingTop) {
        // Only the top padding changes; left, right and bottom are copied from this view's own
        // padding.
        mErrorLayout.setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
        mLoadingLayout.setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so a detached view gets no network
        // callbacks.
        DeviceStatusDispatcher.getInstance(getContext()).register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DeviceStatusDispatcher.getInstance(getContext()).unregister(this);
    }
}
