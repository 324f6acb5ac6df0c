/*
 * Overlay for a video player that shows one of five status panels: mobile-network warning, no
 * network, deleted video, playback error, or loading. The constructor inflates the panel layout
 * into this view and shows the loading panel right away. setShowLay hides every panel through
 * hideLay, then reveals one and starts the Lottie loading animation when needed. startPlayer hides
 * the whole overlay so playback shows through. Callers attach retry handlers through the three
 * button setters.
 */
package com.oppo.community.core.service.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import com.airbnb.lottie.LottieAnimationView;
import com.oppo.community.core.service.R;

@Keep
public class VideoPlayerExceptionView extends RelativeLayout {
    /**
     * 移动网络提示界面
     */
    public static final int SHOW_MOBILE_LAY = 1;
    /**
     * 断网提示界面
     */
    public static final int SHOW_NOT_LAY = 2;
    /**
     * 删除视频提示界面
     */
    public static final int SHOW_DELETE_LAY = 3;
    /**
     * 异常视频提示界面
     */
    public static final int SHOW_EXCEPTION_LAY = 4;
    /**
     * 加载中界面
     */
    public static final int SHOW_LOADING_LAY = 5;
    /**
     * 移动网络提示
     */
    private RelativeLayout mMobileLay;
    /**
     * 断网提示
     */
    private RelativeLayout mNotLay;
    /**
     * 视频删除提示
     */
    private RelativeLayout mDeleteLay;
    /**
     * 视频异常提示
     */
    private RelativeLayout mExceptionLay;

    /**
     * Loading panel; its Lottie view, mVideoProgressLoading, is started and cancelled together
     * with it.
     */
    private RelativeLayout mLoadingLay;

    private LottieAnimationView mVideoProgressLoading;

    /**
     * 异常重试控件
     */
    private ImageView mExceptionBtn;

    /**
     * 初始显示哪个view
     */
    private int mDefaultShowIndex = SHOW_LOADING_LAY;

    /**
     * 断网时的重试
     */
    private Button mNotBtn;

    /**
     * 移动网络异常时的重试
     */
    private Button mMobileBtn;

    public VideoPlayerExceptionView(Context context) {
        this(context, null);
    }

    public VideoPlayerExceptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerExceptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If no inflater is available, nothing is bound. hideLay, setShowLay and the button
        // setters use the panels without null checks, so they rely on this inflation having run.
        if (inflater != null) {
            // Inflating with this as root attaches the layout's children directly to this
            // RelativeLayout, and the returned view is this same container.
            View view = inflater.inflate(R.layout.video_player_error_view, this);
            mMobileLay = view.findViewById(R.id.mobile_network_lay);
            mNotLay = view.findViewById(R.id.not_network_lay);
            mDeleteLay = view.findViewById(R.id.video_delete_lay);
            mExceptionLay = view.findViewById(R.id.video_exception_lay);
            mLoadingLay = view.findViewById(R.id.video_loading_lay);
            mVideoProgressLoading = view.findViewById(R.id.video_progress_loading);
            mMobileBtn = view.findViewById(R.id.mobile_player_btn);
            mNotBtn = view.findViewById(R.id.not_replayer_btn);
            mExceptionBtn = view.findViewById(R.id.exception_replayer_btn);
            // Shows the loading panel as the initial state until a caller picks another.
            setShowLay(mDefaultShowIndex);
        }
    }

    /**
     * Hides every panel but leaves this container's own visibility unchanged.
     */
    public void hideLay() {
        mMobileLay.setVisibility(GONE);
        mNotLay.setVisibility(GONE);
        mDeleteLay.setVisibility(GONE);
        mExceptionLay.setVisibility(GONE);
        // Cancelling before hiding keeps the Lottie animation from running while its panel is
        // gone.
        if (mVideoProgressLoading != null) {
            mVideoProgressLoading.cancelAnimation();
        }
        mLoadingLay.setVisibility(GONE);
    }

    /**
     * Wires the retry button on the playback-error panel; the two setters below wire the
     * mobile-network and no-network retry buttons.
     */
    public void setExceptionBtnClickListener(OnClickListener listener) {
        mExceptionBtn.setOnClickListener(listener);
    }

    public void setMobileBtnClickListener(OnClickListener listener) {
        mMobileBtn.setOnClickListener(listener);
    }

    public void setNotBtnClickListener(OnClickListener listener) {
        mNotBtn.setOnClickListener(listener);
    }

    /**
     * 选择显示哪个布局
     *
     * @param type 显示的类型
     */
    public void setShowLay(int type) {
        // Clearing all panels first ensures at most one is visible. The container is made visible
        // again even if startPlayer hid it.
        hideLay();
        setVisibility(View.VISIBLE);
        switch (type) {
            case SHOW_LOADING_LAY:
                mLoadingLay.setVisibility(View.VISIBLE);
                if (mVideoProgressLoading != null && !mVideoProgressLoading.isAnimating()) {
                    mVideoProgressLoading.playAnimation();
                }
                break;
            case SHOW_MOBILE_LAY:
                mMobileLay.setVisibility(View.VISIBLE);
                break;
            case SHOW_NOT_LAY:
                mNotLay.setVisibility(View.VISIBLE);
                break;
            case SHOW_DELETE_LAY:
                mDeleteLay.setVisibility(View.VISIBLE);
                break;
            case SHOW_EXCEPTION_LAY:
                mExceptionLay.setVisibility(View.VISIBLE);
                break;
            // An unknown type leaves the container visible with no panel shown.
            default:
                break;
        }
    }

    /**
     * Hides the whole overlay without touching the panels' own visibility; the next setShowLay
     * resets them anyway.
     */
    public void startPlayer() {
        setVisibility(View.GONE);
    }

}
