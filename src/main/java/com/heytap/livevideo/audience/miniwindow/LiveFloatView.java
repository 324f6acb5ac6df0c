/*
 * Shows a live or recorded stream in a small draggable overlay window owned by
 * LiveFloatWindowService. The constructor builds the window, inflates the layout and creates both
 * a live player and a VOD player. startPlay then picks one of them from the URL, and mPlayType
 * sends every later pause, resume and stop to that same player. Player events flow into
 * setLiveStatus, which updates the tip text, stops playback on end events and applies a single
 * seek for VOD. A tap reopens the full audience screen and closes the overlay, while a drag moves
 * it and the release animates it to the nearer side edge.
 */
package com.heytap.livevideo.audience.miniwindow;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.TextView;

import com.heytap.livevideo.R;
import com.heytap.livevideo.audience.TCAudienceActivity;
import com.heytap.livevideo.common.report.LiveReportMgr;
import com.heytap.livevideo.common.util.TCConstants;
import com.heytap.store.base.core.util.AudioFocusHelper;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.ContextGetter;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LiveFloatView {

    private static final String TAG = "LiveFloatView";

    private LiveFloatWindowService mContext;

    private View mFloatView;

    private WindowManager.LayoutParams mWindowsParams;

    private WindowManager mWindowManager;

    private TXCloudVideoView mVideoView;

    /**
     * Guards startPlay and stopPlay: it is true only between a successful start and the next stop,
     * so repeated starts are ignored and repeated stops do nothing.
     */
    private boolean isPlaying = false;

    private TXLivePlayer mLivePlayer;

    private TXVodPlayer mTXVodPlayer;

    /**
     * Set from the pull URL in startPlay. PLAY_TYPE_VOD_MP4 selects mTXVodPlayer, and any other
     * value selects mLivePlayer.
     */
    private int mPlayType;

    /**
     * Millisecond timestamp passed in by the service. Exit reports divide the time elapsed since
     * it by 1000 to send whole seconds.
     */
    private long mStartPlayTime;

    private String roomId;

    private String title;

    private String steamCode;

    private String streamId;

    /**
     * Position handed to the VOD player once playback begins; -1 means no seek.
     */
    private float seek;

    /**
     * Set on the first seek and never cleared, so at most one seek happens in the lifetime of this
     * view.
     */
    private boolean mIsSeek;

    private TextView mFloatTips;

    private Application mApplication;

    private AudioFocusHelper mFocusHelper = null;

    public LiveFloatView() {
    }

    /**
     * mApplication and mContext must be assigned before createFloatWindow, which reads both.
     */
    public LiveFloatView(LiveFloatWindowService service) {
        mApplication = service.getApplication();
        mContext = service;
        createFloatWindow();
        mFocusHelper = new AudioFocusHelper(service);
    }

    /**
     * Handles a tap: it tears the overlay down first, then opens the audience screen for the same
     * room and stream code.
     */
    private void callOnClick() {
        closeWindow();
        Intent intent = new Intent(mContext, TCAudienceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("room_id", roomId);
        bundle.putString("stream_code", steamCode);
        intent.putExtras(bundle);
        TCConstants.source_from = 2;
        mContext.startActivity(intent);
        // Seconds watched, counted from the start time. For example, 95,400 ms elapsed gives 95.
        long l = (System.currentTimeMillis() - mStartPlayTime) / 1000;
        LiveReportMgr.reportLiveBroadcastExit(title, roomId, l, "悬浮窗", "点关闭按钮", streamId);
    }

    /**
     * Calls stopSelf on the service before removing the view. Because mWindowManager is set to
     * null here, the service's later onDestroy call skips a second removeView, and touch or
     * animation updates stop touching the window.
     */
    private void closeWindow() {
        Log.d(TAG, "closeWindow: ");
        if (mContext != null) {
            mContext.stopSelf();
        }
        if (mWindowManager != null) {
            if (mFloatView != null) {
                mWindowManager.removeView(mFloatView);
            }
            mWindowManager = null;
        }
        stopPlay();
    }

    /**
     * Builds the overlay in this order: layout parameters, view inflation and attachment, close
     * button and drag handling, and finally the two players with their event listeners.
     */
    private void createFloatWindow() {
        mWindowsParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) mApplication.getSystemService(Context.WINDOW_SERVICE);
        // From Android O on, overlays must use TYPE_APPLICATION_OVERLAY. Older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWindowsParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mWindowsParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mWindowsParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch modal, so key input and touches outside the small window
        // reach whatever is underneath.
        mWindowsParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With bottom-right gravity, x and y are offsets from the right and bottom edges; the drag
        // and edge-snap code depends on this.
        mWindowsParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        int width = DisplayUtil.dip2px(mContext, 180);
        int height = DisplayUtil.dip2px(mContext, 102);
        // The final size always comes from fixed dip values: 180x102 dp by default and for 16, and
        // 102x180 dp for 4 and 9. The screen-width values are overwritten.
        int screen = TCConstants.SCREEN_ORIENTATION;
        if (screen == 16) {
            int s = getScreenWidth(mContext);
            s = (s / 3) * 2;
            width = s;
            height = s / 16;
            width = DisplayUtil.dip2px(mContext, 180);
            height = DisplayUtil.dip2px(mContext, 102);
        } else if (screen == 4) {
            int s = getScreenWidth(mContext);
            s = (s / 3) * 2;
            width = s;
            height = s / 3;
            width = DisplayUtil.dip2px(mContext, 102);
            height = DisplayUtil.dip2px(mContext, 180);
        } else if (screen == 9) {
            int s = getScreenWidth(mContext);
            s = (s / 3);
            width = s;
            height = s / 9;
            width = DisplayUtil.dip2px(mContext, 102);
            height = DisplayUtil.dip2px(mContext, 180);
        }
        Log.d(TAG, "createFloatWindow: SCREEN "+screen);
        Log.d(TAG, "createFloatWindow: width "+width);
        Log.d(TAG, "createFloatWindow: height "+height);
        mWindowsParams.width = width;
        mWindowsParams.height = height;
        // The window starts 15 dp from the right edge and 74 dp from the bottom.
        mWindowsParams.x = DisplayUtil.dip2px(mContext, 15);
        mWindowsParams.y = DisplayUtil.dip2px(mContext, 74);
        Log.d(TAG, "createFloatWindow:  mWindowsParams.x "+mWindowsParams.x);
        Log.d(TAG, "createFloatWindow:  mWindowsParams.y "+mWindowsParams.y);
        mFloatView = LayoutInflater.from(mContext).inflate(R.layout.live_float_layout, null);
        if (mWindowManager != null) {
            // The view is attached only when a window manager was obtained, but the child lookups
            // below run in either case.
            mWindowManager.addView(mFloatView, mWindowsParams);
        }
        mVideoView = mFloatView.findViewById(R.id.float_video_view);
        mFloatTips = mFloatView.findViewById(R.id.float_tips);
        mFloatView.findViewById(R.id.close_float_live_ll).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close button reports the exit before closing, so the report still
                        // sees the current title and room.
                        long l = (System.currentTimeMillis() - mStartPlayTime) / 1000;
                        LiveReportMgr.reportLiveBroadcastExit(title, roomId, l, "悬浮窗", "点关闭按钮", streamId);
                        closeWindow();
                    }
                });
        initOnTunchListener();
        // The live player adjusts its cache automatically between 1 and 5 seconds.
        TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
        mLivePlayer = new TXLivePlayer(mContext);
        mPlayConfig.setAutoAdjustCacheTime(true);
        mPlayConfig.setMaxAutoAdjustCacheTime(5);
        mPlayConfig.setMinAutoAdjustCacheTime(1);
        mLivePlayer.setConfig(mPlayConfig);
        mLivePlayer.setRenderMode(0);
       
        mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int i, Bundle bundle) {
                // Every event code, whichever branch it takes, is reported and then passed to
                // setLiveStatus.
                LiveReportMgr.reportLBExceptMonitoring(i, "小窗模式开启", title, roomId);
                if (i == -2301) {
                    setLiveStatus(i);
                } else if (i == 2009) {
                    setLiveStatus(i);
                } else {
                    setLiveStatus(i);
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
        mTXVodPlayer = new TXVodPlayer(mContext);
        // VOD events follow the same path as live events: they are reported, then passed to
        // setLiveStatus.
        mTXVodPlayer.setVodListener( new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
                LiveReportMgr.reportLBExceptMonitoring(i, "小窗模式开启", title, roomId);
                setLiveStatus(i);
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
                
            }
        });
    }

    private int getPlayType(String url) {
        int playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        if (url.startsWith("rtmp://")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        } else if (url.startsWith("https://") && url.contains(".flv")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        } else if (url.startsWith("https://") && url.contains(".mp4")) {
            playType = TXLivePlayer.PLAY_TYPE_VOD_MP4;
        }
        return playType;
    }

    private static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Also rounds the video view's corners. It returns early before that step when no float view
     * was inflated.
     */
    private void initOnTunchListener() {
        if (mFloatView == null) return;
        mFloatView.setOnTouchListener(new View.OnTouchListener() {
            int lastX, lastY;
            int paramX, paramY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Records the raw touch point and the window position at finger-down, so
                        // each move is measured from these fixed values.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        paramX = mWindowsParams.x;
                        paramY = mWindowsParams.y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        // The offsets are subtracted because x and y count from the right and
                        // bottom edges: dragging right by 30 px lowers x by 30.
                        mWindowsParams.x = paramX - dx;
                        mWindowsParams.y = paramY - dy;
                        if (mWindowManager != null) {
                            mWindowManager.updateViewLayout(mFloatView, mWindowsParams);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release within 5 px of the press on both axes counts as a tap;
                        // anything farther snaps the window to an edge.
                        if (Math.abs(event.getRawX() - lastX) < 5 && Math.abs(event.getRawY() - lastY) < 5) {
                            callOnClick();
                        }else {
                            swipeToEdge(mWindowsParams.x, (int) event.getRawX() - lastX);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // Clips the video to a rectangle with 4 dp corner radius.
        ViewOutlineProvider mViewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        DisplayUtil.dip2px(mContext, 4));
            }
        };
        mVideoView.setOutlineProvider(mViewOutlineProvider);
        mVideoView.setClipToOutline(true);
    }

    /**
     * x counts from the right edge, so start plus half the window width lying left of the screen
     * centre means the window sits in the right half and snaps to 15 dp from the right. For
     * example, on a 1080 px screen with a 540 px window and start 100, 370 < 540 gives a target of
     * 15 dp; otherwise the target is width minus 15 dp minus the window width.
     */
    private void swipeToEdge(int start, int dx) {
        int width = DisplayUtil.getScreenWidth(ContextGetter.getContext());
        int point = width / 2;
        ValueAnimator valueAnimator;
        //根据小窗口中心位置，滑向较近的一侧边缘
        if ((start + (mWindowsParams.width / 2)) < point) {
            valueAnimator = ValueAnimator.ofInt(start, DisplayUtil.dip2px(mContext, 15));
        } else {
            valueAnimator = ValueAnimator.ofInt(start, width - DisplayUtil.dip2px(mContext, 15) - mWindowsParams.width);
        }

        // Each animation frame writes the new x back, and the null checks let a closed window
        // ignore late frames.
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mWindowsParams.x = (int) animation.getAnimatedValue();
                if (mWindowManager != null && mFloatView != null) {
                    mWindowManager.updateViewLayout(mFloatView, mWindowsParams);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Stops playback, detaches the view from the window and drops the view reference. It is called
     * from the service's onDestroy.
     */
    public void onDestroy() {
        stopPlay();
        if (mVideoView != null) {
            mVideoView.setVisibility(View.GONE);
        }
        if (mWindowManager != null) {
            mWindowManager.removeView(mFloatView);
        }
        if (mFloatView != null) {
            mFloatView = null;
        }
    }


    /**
     * Hides the window and pauses whichever player mPlayType selected. Playback state and
     * isPlaying are left unchanged, so onResume can continue.
     */
    public void onPause() {
        if (mFloatView != null) {
            mFloatView.setVisibility(View.GONE);
        }
        if (mPlayType == TXLivePlayer.PLAY_TYPE_VOD_MP4) {
            if (mTXVodPlayer != null) {
                mTXVodPlayer.pause();
            }
        } else {
            if (mLivePlayer != null) {
                mLivePlayer.pause();
            }
        }
    }

    /**
     * Mirrors onPause and takes audio focus again.
     */
    public void onResume() {
        if (mFloatView != null) {
            mFloatView.setVisibility(View.VISIBLE);
        }
        if (mPlayType == TXLivePlayer.PLAY_TYPE_VOD_MP4) {
            if (mTXVodPlayer != null) {
                mTXVodPlayer.resume();
            }
        } else {
            if (mLivePlayer != null) {
                mLivePlayer.resume();
            }
        }
        if (mFocusHelper != null){
            mFocusHelper.requestAudioFocus();
        }
    }

    /**
     * Maps player event codes to the tip text. 2006 and -2301 stop playback and show "ended". -6
     * and 1101 show "network error", 2007 shows the loading string, and 2004 or 2014 clear the
     * tip. 2001, 2103, 1102 and any other code leave it as it was.
     */
    public void setLiveStatus(int status) {
        if (status == 2006 || status == -2301) {
            stopPlay();
        }
        LiveReportMgr.reportLBExceptMonitoring(status, title, roomId + "");
        if (mFloatTips == null) {
            return;
        }
        if (status == -6) {
            mFloatTips.setText("网络异常");
        } else if (2001 == status || 2103 == status) {
            // tips unchanged
        } else if (2006 == status || -2301 == status) {
            mFloatTips.setText("已结束");
        } else if (2007 == status) {
            mFloatTips.setText(ContextGetter.getContext().getString(R.string.loading));
        } else if (1102 == status) {
            // tips unchanged
        } else if (1101 == status) {
            mFloatTips.setText("网络异常");
        } else if (2004 == status || 2014 == status) {
            mFloatTips.setText("");
            if (mPlayType == TXLivePlayer.PLAY_TYPE_VOD_MP4 && mTXVodPlayer != null) {
                // Seeks only for VOD, only when a position was given (not -1), and only once.
                if (seek != -1 && !mIsSeek){
                    mIsSeek = true;
                    mTXVodPlayer.seek(seek);
                    LogUtils.d(TAG, "setLiveStatus: 调整进度");
                }
            }
        }
    }

    /**
     * Stores the room, title and stream details before the isPlaying check, so a second call while
     * playing still updates what exit reports and events send.
     */
    public void startPlay(String roomId, String steamCode, String title, long startPlayTime,
                          String pullUrl, float seek, String stream_id) {
        LogUtils.d(TAG, "startPlay: seek "+seek);
        this.seek = seek;
        mStartPlayTime = startPlayTime;
        this.roomId = roomId;
        this.title = title;
        this.steamCode = steamCode;
        this.streamId = stream_id;
        if (isPlaying) {
            return;
        }
        // An empty URL leaves isPlaying false, so a later call with a valid URL can still start
        // playback.
        if (TextUtils.isEmpty(pullUrl)) {
            LogUtils.d("LiveFloatView", "[LiveRoom] 播放失败 [ 拉流地址为空 ]");
            return;
        }
        mPlayType = getPlayType(pullUrl);
        if (mPlayType == TXLivePlayer.PLAY_TYPE_VOD_MP4) {
            if (mTXVodPlayer != null) {
                mTXVodPlayer.setPlayerView(mVideoView);
                mTXVodPlayer.startPlay(pullUrl);
            }
        } else {
            if (mLivePlayer != null) {
                mLivePlayer.setPlayerView(mVideoView);
                mLivePlayer.enableHardwareDecode(true);
                // The play type is computed again from the same URL, so it matches mPlayType.
                mLivePlayer.startPlay(pullUrl, getPlayType(pullUrl));
            }
        }
        isPlaying = true;
        // Audio focus is requested only after a player was started.
        if (mFocusHelper != null){
            mFocusHelper.requestAudioFocus();
        }
    }

    /**
     * Does nothing unless playing, then stops and detaches the player chosen by mPlayType, so the
     * player kind must not change between start and stop.
     */
    public void stopPlay() {
        if (!isPlaying) {
            return;
        }
        if (mPlayType == TXLivePlayer.PLAY_TYPE_VOD_MP4) {
            if (mTXVodPlayer != null) {
                mTXVodPlayer.stopPlay(true);
                mTXVodPlayer.setPlayerView((TXCloudVideoView) null);
            }
        } else {
            if (mLivePlayer != null) {
                mLivePlayer.stopPlay(true);
                mLivePlayer.setPlayerView(null);
            }
        }
        isPlaying = false;
    }
}
