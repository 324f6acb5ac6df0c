/*
 * Drives an overlay FrameLayout that shows the live room's state. setLiveNetStatus maps raw player
 * and network codes to the status constants, stores the result and has addView inflate the
 * matching layout: loading, ended list, error with retry, or not-started remind/preview. While
 * streaming, it hides the container instead. Room info, times and the preview URL must be set
 * before the status is pushed, because they are read at inflate time. A network observer
 * registered in the constructor pushes LIVE_NOT_NET on loss. The callback and countdown timer are
 * static, so onDestroy releases them only if this instance set them.
 */
package com.heytap.livevideo.common.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.livevideo.R;
import com.heytap.livevideo.common.controller.LiveAppointPreviewController;
import com.heytap.livevideo.common.controller.LiveEndListController;
import com.heytap.livevideo.common.report.LiveReportMgr;
import com.heytap.livevideo.common.ui.LikeView;
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy;
import com.heytap.store.base.core.connectivity.NetworkMonitor;
import com.heytap.store.base.core.connectivity.NetworkObserver;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.base.core.util.TimeUtil;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.ContextGetter;
import com.oppo.store.usercenter.UserCenterProxy;
import com.heytap.store.platform.ILoginCallback;

public class LiveStatusMaintainer {
    public static final int LIVE_LEAVE = 11;
    public static final int LIVE_NOT_NET = 12;
    public static final int VIDEO_REPLAY = 14;
    private static final String TAG = "LiveStatusMaintainer";
    /**
     * status 1
     */
    public static final int LIVE_LOADING = 1;
    /**
     * status 2
     */
    public static final int LIVE_NOT_FIND_ID = 2;
    /**
     * status 3
     */
    public static final int LIVE_SIGNAL_RE_REQUEST = 3;
    /**
     * status 4
     */
    public static final int LIVE_IS_END = 4;
    /**
     * status 5
     */
    public static final int LIVE_SIGNAL_INTERRUPTION = 5;
    /**
     * status 6
     */
    public static final int LIVE_LOAD_FAIL = 6;
    /**
     * status 7
     */
    public static final int LIVE_NET_ERROR = 7;
    /**
     * status 8
     */
    public static final int LIVE_NOT_STARTS = 8;
    /**
     * status 9
     */
    public static final int LIVE_NOT_STARTS_BG = 9;
    /**
     * status 13
     */
    public static final int LIVE_NOT_STARTS_OUT_TIME = 13;

    private FrameLayout mFatherView;

    /**
     * status 10
     */
    public static final int LIVE_STREAMING = 10;
    private Dialog notifyDialog;
    private ImageView dialog_close;
    private TextView notify_open;

    /**
     * Set when the observer reports loss. It is cleared only once a reconnect reaches a non-null
     * callback, and while set it blocks retry clicks.
     */
    private boolean mNetNotAvailable = false;
    /**
     * Static, so it is shared by every instance: setRefreshLiveCallBack on any instance replaces
     * it for all, and onDestroy clears it only on the instance that last set it.
     */
    private static RefreshLiveCallBack mRefreshLiveCallBack;
    /**
     * The callback this instance registered. onDestroy compares it with the static field so it
     * never clears a callback another instance set.
     */
    private RefreshLiveCallBack mOwnRefreshLiveCallBack;
    private ConnectivityManagerProxy.SimpleNetworkInfo simpleNetworkInfo;

    private String mRoomId = "";
    private String mStreamCode = "";
    private String mStreamId = "";
    private int mStatus;
    private String mRoomTitle = "";
    private LiveEndListController mLiveEndListController;
    private long planStartTime;

    /**
     * Static, like the callback, so starting a countdown from any instance cancels the one already
     * running.
     */
    private static CountDownTimer mCountDownTimer;
    /**
     * Holds the static timer only when this instance created it, so onDestroy cancels no other
     * instance's countdown.
     */
    private CountDownTimer mOwnCountDownTimer;

    /**
     * Last mapped status passed to addView, returned by getLiveStatusCode. Code 2005 never reaches
     * it.
     */
    private int mStatusCode;
    private long nowTime;

    /**
     * Stays false until the observer reports an available network, so the mobile-data toast can
     * show before any network report arrives.
     */
    private boolean mWifiIsWork;

    private int isAdvance;
    private LiveAppointPreviewController mAppointPreviewController;
    private String mNoticeVideoUrl = "";
    /**
     * Limits the mobile-data toast in setLiveNetStatus to once per instance.
     */
    private boolean mIsShowToast;

    private LikeView mLikeView;

    /**
     * Registers the network observer right away, so onDestroy must be called to unregister it.
     */
    public LiveStatusMaintainer(FrameLayout frameLayout) {
        this.mFatherView = frameLayout;
        onAttachNetworkObserver();
    }

    /**
     * Rebuilds the overlay for a mapped status and toggles the like view's playing flag off for
     * every visible state.
     */
    private void addView(int status) {
        if (mFatherView == null) {
            return;
        }
        // Old children are removed first because each branch inflates its layout straight into
        // mFatherView.
        if (mFatherView.getChildCount() > 0) {
            mFatherView.removeAllViews();
        }
        // Cleared so setRemindSuccess never restyles a button from a layout that has been removed;
        // only showRemindStatusView sets it again.
        remindBtn = null;
        switch (status) {
            case LIVE_LOADING:
            case LIVE_NOT_FIND_ID:
            case LIVE_SIGNAL_RE_REQUEST:
                setPlaying(false);
                View liveStatusView = View.inflate(mFatherView.getContext(), R.layout.layout_live_status, mFatherView);
                TextView tipView = liveStatusView.findViewById(R.id.live_status_tips);
                tipView.setText(handlerText(status));
                if (mFatherView.getVisibility() == View.GONE) {
                    mFatherView.setVisibility(View.VISIBLE);
                }

                break;
            case LIVE_IS_END:
                setPlaying(false);
                View liveEndStatusView = View.inflate(mFatherView.getContext(), R.layout.layout_live_status_end, mFatherView);
                RecyclerView liveEndList = liveEndStatusView.findViewById(R.id.end_status_live_list);
                TextView liveEndTitle = liveEndStatusView.findViewById(R.id.end_status_title);
                // Needs mRoomId, mStreamCode, mStreamId and mStatus from setRoomInfo, so that call
                // must come earlier.
                mLiveEndListController = new LiveEndListController(liveEndTitle, liveEndList, mStatus);
                mLiveEndListController.setRoomInfo(mRoomId, mStreamCode, mStreamId);
                mLiveEndListController.loadData();
                if (mFatherView.getVisibility() == View.GONE) {
                    mFatherView.setVisibility(View.VISIBLE);
                }

                break;

            case LIVE_NOT_STARTS:
            case LIVE_NOT_STARTS_BG:
            case LIVE_NOT_STARTS_OUT_TIME:
                setPlaying(false);
                // A non-empty notice URL switches to the preview layout. This branch returns
                // instead of breaking, since the helpers handle visibility themselves.
                if (!TextUtils.isEmpty(mNoticeVideoUrl)) {
                    initAppointPreviewController(status);
                } else {
                    showRemindStatusView(status);
                }
                return;
            case LIVE_SIGNAL_INTERRUPTION:
            case LIVE_LOAD_FAIL:
            case LIVE_LEAVE:
            case LIVE_NOT_NET:
            case LIVE_NET_ERROR:
            case VIDEO_REPLAY:
                setPlaying(false);
                View failView = View.inflate(mFatherView.getContext(), R.layout.layout_live_error, mFatherView);
                TextView tips = failView.findViewById(R.id.live_error_tips);
                tips.setText(handlerText(status));
                final TextView refresh = failView.findViewById(R.id.live_refresh);
                // The replay state reuses the error layout and only changes the button label.
                if (VIDEO_REPLAY == status) {
                    refresh.setText("查看回放");
                }
                initBtnListener(status, refresh);

                if (mFatherView.getVisibility() == View.GONE) {
                    mFatherView.setVisibility(View.VISIBLE);
                }
                break;
            // Reached for LIVE_STREAMING and any code the mapping leaves unchanged, so the overlay
            // is hidden while playing.
            default:
                mFatherView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds the not-started view from mRoomTitle, planStartTime, nowTime and isAdvance, all set
     * through setRoomInfo and setAdvance.
     */
    private void showRemindStatusView(int status) {
        View failView = View.inflate(mFatherView.getContext(), R.layout.layout_live_will_start, mFatherView);
        remindBtn = failView.findViewById(R.id.live_remind);
        TextView title = failView.findViewById(R.id.live_title);

        title.setText(mRoomTitle);
        TextView countDownView = failView.findViewById(R.id.live_count_down);
        // After the planned start time, shows a fixed, disabled button with no countdown or click
        // handler.
        if (status == LIVE_NOT_STARTS_OUT_TIME) {
            remindBtn.setVisibility(View.VISIBLE);
            remindBtn.setText("即将开始");
            remindBtn.setBackground(ContextCompat.getDrawable(remindBtn.getContext(), R.drawable.live_msg_bg));
            remindBtn.setEnabled(false);
            countDownView.setVisibility(View.INVISIBLE);
        } else {
            // When TimeUtil.calculateTimeDistance returns 1, it runs a live countdown. Otherwise
            // it shows the static text from formatAppointmentDate.
            if (TimeUtil.calculateTimeDistance(planStartTime, nowTime) != 1) {
                String timeToHour = TimeUtil.formatAppointmentDate(planStartTime, nowTime);
                countDownView.setText(timeToHour);
            } else {
                startDownTimer(planStartTime - nowTime, countDownView);
                // startDownTimer creates no timer when the difference is not positive, so
                // ownership is claimed only when one was really started.
                if (planStartTime > nowTime) {
                    mOwnCountDownTimer = mCountDownTimer;
                }
            }
            // With isAdvance other than 1, the button is hidden but still gets its listener.
            if (isAdvance != 1) {
                remindBtn.setVisibility(View.INVISIBLE);
            }
            initBtnListener(status, remindBtn);

        }
        if (mFatherView.getVisibility() == View.GONE) {
            mFatherView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Statuses without a case, such as the not-started ones, get an empty string.
     */
    private String handlerText(int liveStatus) {
        switch (liveStatus) {
            case LIVE_LOADING:
                return ContextGetter.getContext().getString(R.string.loading);
            case LIVE_NOT_FIND_ID:
                return ContextGetter.getContext().getString(R.string.can_not_find_rom);
            case LIVE_SIGNAL_RE_REQUEST:
                return ContextGetter.getContext().getString(R.string.live_reloading_str);
            case LIVE_SIGNAL_INTERRUPTION:
                return ContextGetter.getContext().getString(R.string.live_signal_interruption);
            case LIVE_LOAD_FAIL:
                return ContextGetter.getContext().getString(R.string.live_network_fail);
            case LIVE_LEAVE:
                return ContextGetter.getContext().getString(R.string.live_leave);
            case LIVE_NET_ERROR:
                return ContextGetter.getContext().getString(R.string.live_net_error);
            case LIVE_IS_END:
                return ContextGetter.getContext().getString(R.string.live_is_end);
            case LIVE_NOT_NET:
                return ContextGetter.getContext().getString(R.string.live_not_net);
            case VIDEO_REPLAY:
                return ContextGetter.getContext().getString(R.string.video_replay);
            default:
                break;
        }
        return "";
    }

    /**
     * Package-visible. It is non-null only while the not-started remind layout is shown.
     */
    TextView remindBtn;

    /**
     * The click reads the static callback at click time, so a callback set later by another
     * instance is the one invoked.
     */
    private void initBtnListener(final int status, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (status) {
                    case LIVE_LEAVE:
                    case LIVE_NOT_NET:
                    case LIVE_LOAD_FAIL:
                    case LIVE_SIGNAL_INTERRUPTION:
                    case VIDEO_REPLAY:
                    case LIVE_NET_ERROR:
                        // Retry runs only when a callback exists and the network is not flagged
                        // lost; otherwise a toast is shown.
                        if (mRefreshLiveCallBack != null && !mNetNotAvailable) {
                            mRefreshLiveCallBack.onRefreshLive();
                        } else {
                            ToastUtil.show(ContextGetter.getContext(), "网络不可用...");
                        }
                        break;
                    case LIVE_NOT_STARTS:
                    case LIVE_NOT_STARTS_BG:
                        startRemind();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Also reached from the preview controller's listener. On login success it either reports and
     * notifies the callback, or asks for notification permission.
     */
    public void startRemind() {
        UserCenterProxy.k().v(true, new ILoginCallback() {
            @Override
            public void onLoginSuccessed() {
                if (FirstInNotifyUtil.isNotificationEnabled(ContextGetter.getContext())) {
                    LiveReportMgr.ReportLBPopUpsClick(live_title, live_ID, "push权限-已开启", "知道了", mStreamId);
                    if (mRefreshLiveCallBack != null) {
                        mRefreshLiveCallBack.onPushRemind();
                    }
                } else {
                    // mFatherView is null after onDestroy, so it opens system settings directly
                    // instead of building a dialog on a released view.
                    if (mFatherView != null) {
                        // The dialog is built lazily once and reused on later clicks.
                        if (notifyDialog == null) {
                            initShowNotify(mFatherView.getContext());
                        }
                        notifyDialog.show();
                    } else {
                        FirstInNotifyUtil.goToSettings(ContextGetter.getContext());
                    }
                }
            }

            @Override
            public void onLoginFailed() {
                ToastUtil.show(ContextGetter.getContext(), R.string.login_state_invalidate);
            }
        });
    }

    // 初始化通知权限弹窗
    private void initShowNotify(Context context) {
        notifyDialog = new Dialog(context);
        notifyDialog.setContentView(R.layout.live_dialog_notify);
        notify_open = notifyDialog.findViewById(R.id.notify_open);
        dialog_close = notifyDialog.findViewById(R.id.dialog_close);
        Window dialogWindow = notifyDialog.getWindow();
        if (dialogWindow == null) {
            return;
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int widthPadding = 20;
        // Width is the screen width minus 20dp on each side. For example, a 1080px screen at
        // density 3 gives 1080 - 2×60 = 960px.
        int with = DisplayUtil.getScreenWidth(ContextGetter.getContext()) - (DisplayUtil.dip2px(ContextGetter.getContext(), widthPadding) * 2);
        lp.width = with;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        notifyDialog.getWindow().setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        notifyDialog.setCanceledOnTouchOutside(false);
        notifyDialog.setCancelable(false);
        //关闭按钮
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveReportMgr.ReportLBPopUpsClick(live_title, live_ID, "push权限-未开启", "取消", mStreamId);
                notifyDialog.dismiss();
            }
        });
        //去开启按钮
        notify_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirstInNotifyUtil.goToSettings(ContextGetter.getContext());
                LiveReportMgr.ReportLBPopUpsClick(live_title, live_ID, "push权限-未开启", "去开启", mStreamId);
                notifyDialog.dismiss();
            }
        });
    }

    /**
     * Static, so it replaces the shared timer. It ticks every second into textView and, on finish,
     * asks the shared callback to reconnect so the state is reloaded.
     */
    public static void startDownTimer(long time, final TextView textView) {
        // A start time already passed leaves any existing timer untouched.
        if (time <= 0) {
            return;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mCountDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = getTime1(millisUntilFinished, false, false);
                textView.setText(time);
            }

            @Override
            public void onFinish() {
                if (mRefreshLiveCallBack != null) {
                    mRefreshLiveCallBack.netReconnect();
                }
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds, each zero-padded to two digits.
     */
    private static String getTime1(long ms, boolean onlyMinute, boolean showSeconds) {
        long ss;
        long mi;
        long hh;
        long dd;
        String strHour;
        String strMinute;
        String strSecond;
        // Sub-second remainders are dropped. For example, 3,725,999 ms gives 3725 s, so dd=0,
        // hh=1, mi=2, ss=5.
        long second = ms / 1000;

        dd = second / (24 * 60 * 60);

        hh = second % (24 * 60 * 60) / (60 * 60);

        mi = second % (60 * 60) / 60;

        ss = second % 60;
        if (hh < 10L) {
            strHour = "0" + hh;
        } else {
            strHour = "" + hh;
        }
        if (mi < 10L) {
            strMinute = "0" + mi;
        } else {
            strMinute = "" + mi;
        }
        if (ss < 10L) {
            strSecond = "0" + ss;
        } else {
            strSecond = "" + ss;
        }
        if (onlyMinute) {
            return strHour + ":" + strMinute;
        } else {
            if (showSeconds) {
                return strHour + ":" + strMinute + ":" + strSecond;
            }
            // With at least a day left, days lead the text. For example, 90,061,000 ms gives
            // "1天01时01分01秒".
            if (dd >= 1L) {
                return dd + "天" + strHour + "时" + strMinute + "分" + strSecond + "秒";
            } else if (dd > 0L) {
                hh = hh + (dd) * 24;
                if (hh < 10L) {
                    strHour = "0" + hh;
                } else {
                    strHour = "" + hh;
                }
            } else {
                // Under an hour, the hour part is left out. For example, 125,000 ms gives
                // "02分05秒".
                if (hh == 0) {
                    return strMinute + "分" + strSecond + "秒";
                }
            }
            return strHour + "小时" + strMinute + "分" + strSecond + "秒";
        }

    }

    /**
     * Tears down in order: preview controller, views, then the static callback and timer only if
     * this instance owns them, the end list, and finally the network observer.
     */
    public void onDestroy() {
        if (mAppointPreviewController != null) {
            mAppointPreviewController.nativeOnBackPressed();
            mAppointPreviewController.onDestroy();
        }

        if (mFatherView != null) {
            mFatherView.removeAllViews();
            mFatherView = null;
        }
        if (mRefreshLiveCallBack != null && mRefreshLiveCallBack == mOwnRefreshLiveCallBack) {
            mRefreshLiveCallBack = null;
        }
        mOwnRefreshLiveCallBack = null;
        if (mCountDownTimer != null && mCountDownTimer == mOwnCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mOwnCountDownTimer = null;
        if (mLiveEndListController != null) {
            mLiveEndListController.onDestroy();
        }
        onDestroyNetworkObserver();
    }

    /**
     * Caches the latest network info for getSimpleNetworkInfo and turns availability changes into
     * status and callback events.
     */
    private NetworkObserver mNetworkObserver = new NetworkObserver() {
        @Override
        public void notify(ConnectivityManagerProxy.SimpleNetworkInfo simpleNetworkInfo) {
            LiveStatusMaintainer.this.simpleNetworkInfo = simpleNetworkInfo;
            if (simpleNetworkInfo.isAvailable()) {
                mWifiIsWork = simpleNetworkInfo.isWifi();
                // Reconnect is forwarded only after a recorded loss. If no callback is set, the
                // flag stays true so a later report can retry.
                if (mNetNotAvailable) {
                    if (mRefreshLiveCallBack != null) {
                        mRefreshLiveCallBack.netReconnect();
                        mNetNotAvailable = false;
                    }
                }
            } else if (!simpleNetworkInfo.isAvailable()) {
                ToastUtil.show(mFatherView.getContext(), ContextGetter.getContext().getString(R.string.net_not_work_plz_retry));
                // Loss replaces the overlay with the no-network error view before the callback is
                // told.
                setLiveNetStatus(LiveStatusMaintainer.LIVE_NOT_NET);
                mNetNotAvailable = true;
                if (mRefreshLiveCallBack != null) {
                    mRefreshLiveCallBack.netDisconnect();
                }
            }
        }
    };

    private void onDestroyNetworkObserver() {
        NetworkMonitor.getInstance().delObserver(mNetworkObserver);
    }

    /**
     * Writes the shared static callback and records it as this instance's own for onDestroy.
     */
    public void setRefreshLiveCallBack(RefreshLiveCallBack refreshLiveCallBack) {
        LiveStatusMaintainer.mRefreshLiveCallBack = refreshLiveCallBack;
        mOwnRefreshLiveCallBack = refreshLiveCallBack;
    }

    private String live_title = "";
    private String live_ID = "";

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    public void setLive_ID(String live_ID) {
        this.live_ID = live_ID;
    }

    private void onAttachNetworkObserver() {
        NetworkMonitor.getInstance().addObserver(mNetworkObserver);
    }

    public void setRoomInfo(String roomId, String streamCode, String streamId, String roomTitle, int status) {
        mRoomId = roomId;
        mStreamCode = streamCode;
        mStreamId = streamId;
        mRoomTitle = roomTitle;
        mStatus = status;
    }

    /**
     * Picks the not-started variant by comparing the two times. For example, nowTime=1000 and
     * planStartTime=500 gives LIVE_NOT_STARTS_OUT_TIME, while equal times give LIVE_NOT_STARTS.
     */
    public void setAdvance(int isAdvance, long nowTime, long planStartTime) {
        this.isAdvance = isAdvance;
        this.planStartTime = planStartTime;
        this.nowTime = nowTime;
        if (nowTime > planStartTime) {
            setLiveNetStatus(LIVE_NOT_STARTS_OUT_TIME);
        } else {
            setLiveNetStatus(LIVE_NOT_STARTS);
        }
    }

    /**
     * Does nothing once the planned start has passed. Otherwise it broadcasts the appointment on
     * RxBus and marks the visible remind control as booked.
     */
    public void setRemindSuccess() {
        if (planStartTime < nowTime) {
            return;
        }
        RxBus.get().post(new RxBus.Event("live_appoint_status", true));
        long roomId = -1L;
        try {
            // A non-numeric room id such as "abc" leaves the posted id at -1.
            roomId = Long.parseLong(mRoomId);
        } catch (Exception e) {
        }
        RxBus.get().post(new RxBus.Event("live_appoint_status_for_home_live", roomId));
        // The preview controller, when active, owns the button. Otherwise the plain remind button
        // is restyled and disabled.
        if (mAppointPreviewController != null && mAppointPreviewController.isAppointPreview()) {
            mAppointPreviewController.setRemindSuccess();
        } else {
            if (remindBtn != null) {
                remindBtn.setText("已预约");
                remindBtn.setBackground(remindBtn.getContext().getResources().getDrawable(R.drawable.live_remind_success_bg));
                remindBtn.setEnabled(false);
            }
        }
    }

    public void setLiveNetStatus(int status) {
        LogUtils.d(TAG, "setLiveNetStatus: " + status);
        // This code is dropped before any state or view change.
        if (2005 == status) {
            return;
        }
        // Maps raw codes onto view statuses. For example, 1101 becomes LIVE_LOAD_FAIL, and codes
        // not listed pass through unchanged to addView.
        if (status == -6) {
            status = LIVE_NET_ERROR;
        } else if (2001 == status || 2103 == status) {
            status = LIVE_LOADING;
        } else if (2006 == status) {
            status = LIVE_IS_END;
        } else if (2007 == status) {
            status = LIVE_LOADING;
        } else if (1102 == status) {
            status = LIVE_NET_ERROR;
        } else if (1101 == status) {
            status = LIVE_LOAD_FAIL;
        } else if (2004 == status || 2014 == status) {
            status = LIVE_STREAMING;
            if (!mWifiIsWork && !mIsShowToast) {
                mIsShowToast = true;
                ToastUtil.show(ContextGetter.getContext(), ContextGetter.getContext().getString(R.string.wifi_not_work_by_4g));
            }
            setPlaying(true);
        } else if (-2301 == status) {
            status = LIVE_NET_ERROR;
        }
        mStatusCode = status;
        addView(status);
    }

    /**
     * Inflates the preview layout and reuses one controller across calls, passing it the current
     * callback and room data.
     */
    public void initAppointPreviewController(int status) {
        View.inflate(mFatherView.getContext(), R.layout.layout_appoint_view_with_preview, mFatherView);
        if (mAppointPreviewController == null) {
            mAppointPreviewController = new LiveAppointPreviewController(status);
        }
        mAppointPreviewController.setAppointPreview(true);
        mAppointPreviewController.setRefreshCallBack(mRefreshLiveCallBack);
        mAppointPreviewController.setOnPreviewEventListener(onPreviewListener);
        // The timer is compared before and after setContent, so this instance owns it only if the
        // static timer changed during that call.
        CountDownTimer lastTimer = mCountDownTimer;
        mAppointPreviewController.setContent(mFatherView, mRoomTitle, planStartTime, nowTime, mNoticeVideoUrl, isAdvance == 1);
        if (mCountDownTimer != lastTimer) {
            mOwnCountDownTimer = mCountDownTimer;
        }
        mAppointPreviewController.setRoomInfo(mRoomTitle, mRoomId, mStreamId);
    }

    /**
     * Preview remind events take the same login and permission path as the remind button.
     */
    private LiveAppointPreviewController.OnPreviewEventListener onPreviewListener = () -> startRemind();

    public void onPause() {
        if (mAppointPreviewController != null) {
            mAppointPreviewController.onPause();
        }
    }

    public void onResume() {
        if (mAppointPreviewController != null) {
            mAppointPreviewController.onResume();
        }
    }

    public ConnectivityManagerProxy.SimpleNetworkInfo getSimpleNetworkInfo() {
        return simpleNetworkInfo;
    }

    public void setNoticeVideoUrl(String videoUrl) {
        mNoticeVideoUrl = videoUrl;
    }

    public int getLiveStatusCode() {
        return mStatusCode;
    }

    public interface RefreshLiveCallBack {
        /**
         * 点击刷新 live
         */
        void onRefreshLive();

        /**
         * 预览视频停止
         */
        void onPreviewVideoStop(int status, int progress);

        /**
         * 网络重连
         */
        void netReconnect();

        /**
         * 网络断开
         */
        void netDisconnect();

        /**
         * 点击提醒
         */
        void onPushRemind();
    }

    private void setPlaying(boolean playing) {
        if (mLikeView != null) {
            mLikeView.setIsPlaying(playing);
        }
    }

    public void setLikeView(LikeView likeView) {
        mLikeView = likeView;
    }
}
