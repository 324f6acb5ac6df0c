/*
 * Runs the audience side of a live room. It reads a stream id, stream code and room id from its
 * arguments, asks the LivePresenter for the room's home-page data, and onResHomePageData then sets
 * up buttons, background, profile, ads and play state from that data. Playback and chat go through
 * the shared MLVBLiveRoom instance, which reports player events to onError and onWarning and chat
 * or custom commands to the onRecvRoom callbacks; IMPrepare calls initIM to join the chat group.
 * The flags mPlaying, isPlayPause, mIsVodPause and mProgress_ms are shared by lifecycle methods,
 * player events and custom commands to decide whether to start, resume, pause or stop. Chat
 * entries live in mArrayListChatEntity, and appends and removals are posted to a main-looper
 * Handler.
 */
package com.heytap.livevideo.audience;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.heytap.livevideo.R;
import com.heytap.livevideo.audience.miniwindow.LiveFloatWindowService;
import com.heytap.livevideo.common.dialog.CouponDialog;
import com.heytap.livevideo.common.dialog.GoodsListDialog;
import com.heytap.livevideo.common.dialog.LoginDialog;
import com.heytap.store.business.livevideo.bean.FloatAdFrom;
import com.heytap.store.business.livevideo.bean.LiveAnnouncementInfo;
import com.heytap.store.business.livevideo.bean.LiveComment;
import com.heytap.livevideo.common.protobuf.LiveCommentForm;
import com.heytap.livevideo.common.protobuf.LiveGoodsFormVT;
import com.heytap.livevideo.common.protobuf.LiveGoodsInfoVT;
import com.heytap.livevideo.common.protobuf.LiveGoodsPushInfo;
import com.heytap.store.business.livevideo.bean.LiveRoomConfigForm;
import com.heytap.store.business.livevideo.bean.LiveRoomHome;
import com.heytap.store.business.livevideo.bean.LiveRoomInfoForm;
import com.heytap.store.business.livevideo.bean.Operation;
import com.heytap.livevideo.common.report.LiveReportMgr;
import com.heytap.livevideo.common.ui.LikeView;
import com.heytap.livevideo.common.util.FloatPermissionManager;
import com.heytap.livevideo.common.util.LiveScreenOrientationMaintainer;
import com.heytap.livevideo.common.util.LiveStatusMaintainer;
import com.heytap.livevideo.common.util.TCConstants;
import com.heytap.livevideo.common.util.TCUtils;
import com.heytap.livevideo.liveroom.IMLVBLiveRoomListener;
import com.heytap.livevideo.liveroom.LiveVideoGlobalConfig;
import com.heytap.livevideo.liveroom.MLVBLiveRoom;
import com.heytap.livevideo.liveroom.MLVBLiveRoomImpl;
import com.heytap.livevideo.liveroom.animateview.DivergeView;
import com.heytap.livevideo.liveroom.animateview.InputTextMsgDialog;
import com.heytap.livevideo.liveroom.animateview.ItemComing;
import com.heytap.livevideo.liveroom.animateview.ItemProductCard;
import com.heytap.livevideo.liveroom.bean.AnchorInfo;
import com.heytap.livevideo.liveroom.bean.IMCommandCount;
import com.heytap.livevideo.liveroom.bean.IMCustomChannelBean;
import com.heytap.livevideo.liveroom.bean.LoginInfo;
import com.heytap.livevideo.liveroom.msg.ChatEntity;
import com.heytap.livevideo.liveroom.msg.MessagePanelView;
import com.heytap.livevideo.liveroom.msg.SimpleUserInfo;
import com.heytap.livevideo.liveroom.mvp.presenter.LivePresenter;
import com.heytap.livevideo.liveroom.mvp.view.ILiveContact;
import com.heytap.livevideo.liveroom.user.IMPrepare;
import com.heytap.livevideo.liveroom.util.BitmapUtil;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.store.base.core.http.HttpResultSubscriber;
import com.heytap.store.base.core.util.AudioFocusHelper;
import com.heytap.store.base.core.util.CommonUtil;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.util.GsonUtils;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.base.core.util.statistics.bean.SensorsBean;
import com.heytap.store.platform.imageloader.ImageLoader;
import com.heytap.store.platform.share.LivePosterDialog;
import com.heytap.store.platform.share.OnPosterItemClickListener;
import com.heytap.store.platform.share.bean.ShareBean;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.ContextGetter;
import com.oppo.store.controller.ILivePlayerController;
import com.oppo.store.controller.VideoPlayManager;
import com.oppo.store.usercenter.UserCenterProxy;
import com.heytap.store.platform.ILoginCallback;
import com.oppo.store.util.FragmentUtils;
import com.oppo.store.web.WebBrowserFragment;
import com.oppo.store.widget.SelectProductDialog;
import com.oppo.store.widget.SelectProductViewForLive;
import com.oppo.store.widget.StoreDialogsBuilderKt;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements the room-event listener, the comment-send listener, view clicks, the presenter's view
 * contract, the IM sign callback and the status maintainer's refresh callback, so every result
 * comes back to this one object and acts on the same fields.
 */
public class TCAudienceFragment extends Fragment implements IMLVBLiveRoomListener,
        InputTextMsgDialog.OnTextSendListener, View.OnClickListener, ILiveContact.View, IMPrepare.GenerateUserSignCallBack, LiveStatusMaintainer.RefreshLiveCallBack {

    /**
     * Root of the player area; tapping it closes the floating ad panel, and it is handed to the
     * orientation maintainer together with the video view.
     */
    private View mAudiencePlayRoot;
    private static final String TAG = "TCAudienceFragment";
    private FrameLayout mLiveStatusLayout;
    private TXCloudVideoView mTXCloudVideoView;
    private ImageView mBgImageView;
    private ImageView mLiveRoomLogo;
    private TextView mProfileAttendance;

    /**
     * Filled by casting the attach context, so the host must be an Activity or onAttach throws
     * ClassCastException.
     */
    private Activity mContext;
    /**
     * Set true in startPlay as soon as enterRoom is called, before its callback runs, and cleared
     * by stopPlay, netDisconnect, the end-of-play event and the disconnect event; startPlay
     * returns early while it is true, so enterRoom is not called twice.
     */
    private boolean mPlaying = false;
    /**
     * Bitmaps for the like animation; getPraiseBitmap replaces the whole list on the main thread
     * once downloads finish.
     */
    private List<Bitmap> mList = new ArrayList<>();
    /**
     * Main-looper handler: background bitmap loading hands its result back through it, and every
     * chat-list change is posted to it so list updates run in posting order.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private String mStreamCode;
    private String mPullUrl;
    /**
     * Local like total: own taps add one each time a like message is sent, and a "like" command
     * only replaces it with a larger number, so it never goes down while the fragment lives.
     */
    private long mHeartCount;
    /**
     * Becomes 1 in the first initView; joins add one, quits take one away but never below zero.
     */
    private long mCurrentAudienceCount;
    private TextView mProfileNameTv;
    private ImageView mProfileLogo;
    private MLVBLiveRoom mLiveRoom;
    private String mRoomId;
    /**
     * Copy-on-write list, so deleteMsg can walk a snapshot while removing entries, and the list
     * view gets the same instance after each change.
     */
    private CopyOnWriteArrayList<ChatEntity> mArrayListChatEntity = new CopyOnWriteArrayList<>();
    /**
     * Records whether a background image was loaded, so a "closeLive" command only shows the
     * background view again when there is one.
     */
    private boolean mBgIsVisible;
    private DivergeView mDivergeView;

    private View likeIv, shareIv, giftIv;
    private TextView commentIv;
    private LottieAnimationView shopBagIv;
    private TextView mLikeNum, mLive_msg;
    private ImageView mAdIv;
    private FrameLayout mAdWebView;
    private WebBrowserFragment mAdWebFragment;

    /**
     * Index of the next like-animation bitmap; both clickPraise and the "like" command wrap it
     * back to 0.
     */
    private int mIndex;
    private LinearLayout mProfileLayout;

    private InputTextMsgDialog mInputTextMsgDialog;
    private MessagePanelView mListViewMsg;
    private LikeView mLikeView;
    private Button mFullScreenBtn;
    private LiveStatusMaintainer mLiveStatusMaintainer;
    private LiveScreenOrientationMaintainer mLiveScreenOrientationMaintainer;
    private AnchorInfo followAnchorInfo;
    private ConstraintLayout msgListProductCardLayout;
    private ItemProductCard itemProductCard;
    private ViewStub comingVs;
    private ItemComing itemComing;
    private Dialog mPushDialog;
    private String mSteamId;
    private TextView shopBagCount;
    private View mLiveClose;
    private LivePosterDialog mLivePosterDialog;

    /**
     * Set and cleared by the scale animation's listener so a tap during a running animation does
     * not restart it.
     */
    private boolean isLikeIvAnimating;
    /**
     * Created on the first like tap with init(2, 1); its canTrigger gates only sending the like
     * message and bumping the count, while the burst animation plays on every tap.
     */
    private TCFrequeControl mLikeFrequeControl;
    private TCFrequeControl mShareControl;
    /**
     * Item type picked in the poster dialog, kept until shareResult reports it.
     */
    private int mCurrentSharePlatform;
    /**
     * Used as the start point passed to reportLiveBroadcastExit, both in onDestroy and when
     * leaving to a web page through openFloatWindow.
     */
    private long mStartPlayPts;// 记录直播开始时间戳 毫秒
    private CountDownTimer mMsgCountDownTimer;
    /**
     * Last product count from setGoodsNum, passed to the goods list dialog when the shop bag is
     * opened.
     */
    private int mShopBagProductCount;
    private View mLiveMessageLayout;
    /**
     * Exit reason set by nativeOnBackPressed and read by the exit report in onDestroy; it stays
     * null if the fragment is destroyed without passing through that method.
     */
    private String mEnd_type;
    private NearBottomSheetDialog mSkuDialog;
    private Timer mNoticeTimer;
    private Toast mNoticeToast;
    private IMPrepare mImPrepare;
    private boolean mIsClickCloseFinish;
    private LivePresenter mLivePresenter;
    /**
     * The three home-page fields below stay null until onResHomePageData runs; most callers
     * null-check mRoomInfoFrom before reading it.
     */
    private LiveRoomHome mLiveRoomData;
    private LiveRoomConfigForm mLiveRoomConfig;
    private LiveRoomInfoForm mRoomInfoFrom;
    private LiveSkuHelper skuHelper;
    /**
     * Copy of the room status from the home page; sInitIM's success callback stops playback
     * instead of announcing arrival when it equals 2.
     */
    private Integer status;
    /**
     * Stays -1 until a 2005 play-progress event arrives, then holds seconds computed as
     * EVT_PLAY_PROGRESS_MS / 1000f, for example 12500 becomes 12.5. Any value other than -1
     * changes how onError treats the 2006 end event and lets pausePlay silence events; it is also
     * passed as "video_seek" to the float window service.
     */
    private float mProgress_ms = -1;
    /**
     * Set by pausePlay and cleared by resumePlay only when progress is known; while both hold,
     * onError ignores incoming events.
     */
    private boolean mIsVodPause = false;
    /**
     * Comma-joined tracking value built in onResHomePageData, for example room 12 and stream 34
     * give "gouwudai,12,34"; it is appended to product URLs as liveUt.
     */
    private String utStr = "";
    /**
     * Result of the last login check; the logged-in styling of the comment button and the
     * remind-status request run only when it flips from false to true.
     */
    private boolean isLogin = false;
    /**
     * Floating ad settings from the room config; assigned only for status 1 or 3.
     */
    private FloatAdFrom mFloatAdData;

    public static TCAudienceFragment newInstance(Bundle bundle) {
        TCAudienceFragment fragment = new TCAudienceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Toggles orientation: from landscape it goes back to portrait, restores bars and forces
     * SCREEN_ORIENTATION to 16 before applying ratio mode 1; from portrait it switches to
     * landscape, hides bars, applies ratio mode 2 with the current constant, and reports the
     * full-screen click when room info exists.
     */
    private void StartScreenRotate() {
        if (TCUtils.isLandscape(requireActivity())) {
            LogUtils.d(TAG, "onClick: SCREEN_ORIENTATION_PORTRAIT");
            TCUtils.setActivityScreenOrientation(mContext, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (mLiveScreenOrientationMaintainer != null) {
                // TCConstants.SCREEN_ORIENTATION is static state shared with resumePlay, onError
                // and onResHomePageData, which read it to decide whether the full-screen button
                // shows.
                TCConstants.SCREEN_ORIENTATION = 16;
                mLiveScreenOrientationMaintainer.setVideoViewRatio(TCConstants.SCREEN_ORIENTATION, 1);
            }
            TCUtils.showNavigationBarStatusBar(mContext, true);
        } else {
            LogUtils.d(TAG, "onClick: SCREEN_ORIENTATION_LANDSCAPE");
            //横屏
            TCUtils.setActivityScreenOrientation(mContext, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            TCUtils.hintNavigationBarStatusBar(mContext, true);
            if (mLiveScreenOrientationMaintainer != null) {
                mLiveScreenOrientationMaintainer.setVideoViewRatio(TCConstants.SCREEN_ORIENTATION, 2);
            }
            if (mRoomInfoFrom != null) {
                LiveReportMgr.reportLBModuleClk(mRoomInfoFrom.title, mRoomId, "全屏", "", mSteamId);
            }
        }
    }

    /**
     * Records the play start time used by the exit reports and creates the audio focus helper used
     * later by startPlay, resumePlay and onResume.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
        mStartPlayPts = System.currentTimeMillis();
        if (TCUtils.isServiceRun(context)) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        audioFocusHelper = new AudioFocusHelper(mContext);

    }

    private AudioFocusHelper audioFocusHelper = null;

    /**
     * Missing arguments leave the ids null and missing keys give ""; the room id is also copied
     * into the static LiveVideoGlobalConfig.roomId, which onResHomePageData overwrites with the
     * server's id.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            try {
                mSteamId = arguments.getString("stream_id", "");
                mStreamCode = arguments.getString("stream_code", "");
                mRoomId = arguments.getString("room_id", "");
                LiveVideoGlobalConfig.roomId = mRoomId;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only on pad windows is the controller below handed to VideoPlayManager; onDestroy calls
        // VideoPlayManager.c.i() on every path regardless.
        if (DisplayUtil.isPadWindow()) {
            VideoPlayManager.c.f(controller);
        }
    }

    /**
     * Outside controller that pauses and resumes the room player; it flips isPlayPause so the
     * fragment's own onResume knows playback was paused from outside.
     */
    private ILivePlayerController controller = new ILivePlayerController() {
        @Override
        public void onPause() {
            if (mLiveRoom != null) {
                isPlayPause = true;
                mLiveRoom.onPause();
            }
        }

        @Override
        public void onResume() {
            if (mLiveRoom != null) {
                isPlayPause = false;
                mLiveRoom.onResume();

            }
        }
    };

    /**
     * Order matters: the shared room instance and presenter must exist before initView, because
     * ItemProductCard takes mLiveRoom, and initView must run before loadData, which reads
     * mLiveStatusMaintainer.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreateView: ");
        View view = View.inflate(mContext, R.layout.live_audience_fragment, null);
        TCUtils.isServiceRun(mContext);
        mLiveRoom = MLVBLiveRoom.sharedInstance(mContext);
        mLivePresenter = new LivePresenter();
        mLivePresenter.attachMvpView(this);
        mImPrepare = new IMPrepare();
        mImPrepare.setGenerateUserSignCallBack(this);

        initView(view);
        loadData();
        skuHelper = new LiveSkuHelper(this);
        skuHelper.setSteamCode(mStreamCode);
        return view;
    }

    /**
     * Skips the home-page request when the network is unavailable; netReconnect and onRefreshLive
     * call it again later.
     */
    private void loadData() {
        if (!mLiveStatusMaintainer.getSimpleNetworkInfo().isAvailable()) return;
        if (mLivePresenter != null)
            mLivePresenter.getHomePageParam(mStreamCode, mRoomId);
    }

    /**
     * Finds the views, creates the status and orientation maintainers and the message, product
     * card and arrival helpers, then wires click listeners; it must run before anything that
     * touches these fields.
     */
    private void initView(View view) {
        LogUtils.d(TAG, "initView: ");
        mTXCloudVideoView = view.findViewById(R.id.anchor_video_view);
        mTXCloudVideoView.setLogMargin(10, 10, 45, 55);
        mAudiencePlayRoot = view.findViewById(R.id.audience_play_root);
        mFullScreenBtn = view.findViewById(R.id.full_screen_btn);
        mFullScreenBtn.setVisibility(View.GONE);

        mBgImageView = view.findViewById(R.id.audience_background);
        mBgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mLiveRoomLogo = view.findViewById(R.id.live_room_logo);
        mProfileLogo = view.findViewById(R.id.live_profile_logo);
        // Clips the profile logo to a circle: a rounded rect as wide and as tall as the view with
        // radius half the width, so a 64 px view gets a 64x64 rect with corner radius 32.
        mProfileLogo.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int curveRadius = view.getWidth();
                outline.setRoundRect(0, 0, view.getWidth(), view.getWidth(), (float) curveRadius / 2);
                view.setClipToOutline(true);
            }
        });
        mProfileNameTv = view.findViewById(R.id.live_name);
        mProfileAttendance = view.findViewById(R.id.live_people);
        mProfileLayout = view.findViewById(R.id.profile_layout);

        // Counts this viewer; the field is not reset, so each recreation of the view adds one
        // more.
        mCurrentAudienceCount += 1;

        mLiveClose = view.findViewById(R.id.live_close);
        mLiveStatusLayout = view.findViewById(R.id.live_status_layout);
        // On an opened fold screen the status layout's top margin is cut by 2.5, for example 50 px
        // becomes 20 px; other layout param types are left alone.
        if (TCUtils.isFoldScreenOpenedWithOutMagicWindow(requireActivity())) {
            ViewGroup.LayoutParams layoutParams = mLiveStatusLayout.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                float ratio = 2.5f;
                marginLayoutParams.topMargin = (int) (marginLayoutParams.topMargin / ratio);
            }
        }
        // The status layout's visibility is the signal used elsewhere: GONE means video is
        // showing, which openFloatWindow, nativeOnBackPressed and onResume all check.
        mLiveStatusMaintainer = new LiveStatusMaintainer(mLiveStatusLayout);
        mLiveScreenOrientationMaintainer = new LiveScreenOrientationMaintainer(mContext, mAudiencePlayRoot, mTXCloudVideoView);

        likeIv = view.findViewById(R.id.iv_lr_like);
        shareIv = view.findViewById(R.id.iv_lr_share);
        giftIv = view.findViewById(R.id.iv_lr_gift);
        commentIv = view.findViewById(R.id.iv_lr_comment);
        shopBagIv = view.findViewById(R.id.iv_lv_shop_bag);
        shopBagCount = view.findViewById(R.id.tv_lv_shop_bag_count);
        mLikeNum = view.findViewById(R.id.tv_lr_like_num);
        mAdIv = view.findViewById(R.id.live_ad);
        mAdWebView = view.findViewById(R.id.fl_ad_web);
        mLive_msg = view.findViewById(R.id.live_msg);
        mLiveMessageLayout = view.findViewById(R.id.live_message_bg);
        mLive_msg.setSelected(true);

        // The announcement bar starts hidden; startMsgDownTimer shows it for a limited time when
        // an announcement arrives.
        setMsgVisible(View.GONE);

        mDivergeView = view.findViewById(R.id.dv_like_animate_view);
        // Posted so the view has been measured; the animation end point is the top centre, for
        // example a 300 px wide view gives (150, 0).
        mDivergeView.post(new Runnable() {
            @Override
            public void run() {
                mDivergeView.setEndPoint(new PointF(mDivergeView.getMeasuredWidth() / 2, 0));         //此处调用初始化方法
                mDivergeView.setDivergeViewProvider(new DivergeView.Provider());
            }
        });
        mInputTextMsgDialog = new InputTextMsgDialog(mContext, R.style.InputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);
        mListViewMsg = view.findViewById(R.id.im_msg_listview);
        msgListProductCardLayout = view.findViewById(R.id.cl_msg_list_product_card);
        // On the first view creation mRoomInfoFrom is still null here; the card receives the real
        // room info later through setLiveRoomInfoForm.
        itemProductCard = new ItemProductCard(msgListProductCardLayout, mLiveRoom, mRoomInfoFrom, this);

        comingVs = view.findViewById(R.id.vs_lr_coming_view);
        itemComing = new ItemComing(comingVs);

        // Passing false only restyles the comment button to match the login state; it never opens
        // the input dialog or the login page.
        checkCommentStatus(false);
        mLikeView = view.findViewById(R.id.quick_click_like_view);
        mLikeView.setLikeListener(new LikeView.OnLikeListener() {
            @Override
            public void onLike() {
                clickPraise();
            }
        });
        // The same LikeView is handed to the status maintainer, and startPlay, resumePlay and
        // onDestroy switch its playing flag.
        mLiveStatusMaintainer.setLikeView(mLikeView);
        initClickListener();

    }

    /**
     * The close button goes through nativeOnBackPressed with 2; every other button goes to
     * onClick, and the maintainer's refresh callback goes to onRefreshLive.
     */
    private void initClickListener() {
        mLiveStatusMaintainer.setRefreshLiveCallBack(this);
        mLiveClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeOnBackPressed(2);
            }
        });
        mAudiencePlayRoot.setOnClickListener(this);
        likeIv.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        giftIv.setOnClickListener(this);
        commentIv.setOnClickListener(this);
        shopBagIv.setOnClickListener(this);
        mFullScreenBtn.setOnClickListener(this);
        mAdIv.setOnClickListener(this);
    }

    /**
     * Dispatches on view id; each branch reports its module click only when room info has been
     * loaded.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_lr_comment) {
            if (getActivity() == null) return;

            // With true, a logged-in user gets the input dialog and a logged-out user is sent to
            // login.
            checkCommentStatus(true);
            if (mRoomInfoFrom != null)
                LiveReportMgr.reportLBModuleClk(mRoomInfoFrom.title, mRoomId, "评论", "", mSteamId);
        } else if (id == R.id.iv_lr_like) {
            clickPraise();

            if (mRoomInfoFrom != null)
                LiveReportMgr.reportLBModuleClk(mRoomInfoFrom.title, mRoomId, "点赞", "点赞:" + mHeartCount, mSteamId);
        } else if (id == R.id.iv_lr_share) {

            // The share limiter is created lazily with init(1, 2); taps refused by canTrigger do
            // nothing at all.
            if (mShareControl == null) {
                mShareControl = new TCFrequeControl();
                mShareControl.init(1, 2);
            }
            if (!mShareControl.canTrigger()) return;

            if (getActivity() != null) {
                mLivePosterDialog = new LivePosterDialog(getActivity());
                mLivePosterDialog.z(1);
                mLivePosterDialog.setOnShareClick(new OnPosterItemClickListener() {
                    @Override
                    public boolean onItemClick(int itemType, ShareBean shareBean) {
                        mCurrentSharePlatform = itemType;
                        LiveReportMgr.sharePlatformClick(itemType);
                        return false;
                    }
                });
                mLivePosterDialog.show();
                // The title falls back to "" and the poster to empty strings when the home page
                // has not loaded yet.
                String title = "";
                if (mRoomInfoFrom != null) {
                    mLivePosterDialog.D(mRoomInfoFrom.posterUrl, mRoomInfoFrom.posterQR);
                    title = mRoomInfoFrom.title;
                } else {
                    mLivePosterDialog.D("", "");
                }
                LiveReportMgr.shareClick();
                LiveReportMgr.reportLBModuleClk(title, mRoomId + "", "分享", "", mSteamId + "");
            }
        } else if (id == R.id.audience_play_root) {
            // Tapping the video area closes the floating ad panel if it is open.
            hideFloatAdView();

        } else if (id == R.id.live_ad) {
            clickFloatAdView();

            if (mRoomInfoFrom != null)
                LiveReportMgr.reportLBModuleClk(mRoomInfoFrom.title, mRoomId + "", "悬浮球广告", "", mSteamId + "");
        } else if (id == R.id.iv_lv_shop_bag) {
            if (getActivity() == null) return;
            if (mRoomInfoFrom != null)
                LiveReportMgr.reportLBModuleClk(mRoomInfoFrom.title, mRoomId, "购物袋", "", mSteamId);

            // A new dialog is built on every tap and stored in the field, because the presenter's
            // goods-list callbacks forward to whatever goodsListDialog holds.
            goodsListDialog = new GoodsListDialog(getActivity(), mLivePresenter);
            goodsListDialog.showDialog();

            // The cached product count from setGoodsNum is passed along with the stream code for
            // the list request.
            goodsListDialog.getGoodsListData(mShopBagProductCount, mStreamCode);

            goodsListDialog.onItemClick((liveGoodsInfoVT, view12) -> onGoodsListItemClick(liveGoodsInfoVT, view12));

            if (itemProductCard != null) {
                itemProductCard.setBuying();
            }
        } else if (id == R.id.iv_lr_gift) {
            // The gift button sends a fixed "online" custom command through the room.
            mLiveRoom.sendRoomCustomMsg("customCommand", "online", "{“count_number”:\"100\"}", null);
        } else if (id == R.id.full_screen_btn) {
            StartScreenRotate();
        }
    }

    /**
     * 点击悬浮广告
     */
    private void clickFloatAdView() {
        if (mFloatAdData != null && mFloatAdData.floatOpenStyle == 1) {
            if (mAdWebView.getVisibility() != View.VISIBLE) {
                // The web fragment is created once and then reused, so later taps show the link
                // from the ad data present on the first open.
                if (mAdWebFragment == null) {
                    mAdWebFragment = new WebBrowserFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", mFloatAdData.floatLink);
                    mAdWebFragment.setArguments(bundle);
                    FragmentUtils.e((AppCompatActivity) getActivity(), R.id.fl_ad_web, mAdWebFragment, false);
                    mAdWebFragment.setNoToolbar(true);
                }
                mAdWebView.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_dialog_in);
                mAdWebView.startAnimation(animation);
            } else {
                // The exit animation starts before the view goes GONE, so it only runs while the
                // view is still attached.
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_dialog_out);
                mAdWebView.startAnimation(animation);
                mAdWebView.setVisibility(View.GONE);
            }
        } else {
            if (openFloatWindow(true, new FloatPermissionManager.RequestFloatPermissionListener() {
                @Override
                public void onCancel() {
                    new DeepLinkInterpreter(mFloatAdData != null ? mFloatAdData.floatLink : "").operate(getActivity(), null);
                }
            })) {
                new DeepLinkInterpreter(mFloatAdData != null ? mFloatAdData.floatLink : "").operate(getActivity(), null);
            }
        }
    }

    /**
     * 从首页加载进来初始化广告
     */
    private void initAdView() {
        if (mFloatAdData != null) {
            mAdIv.setVisibility(View.VISIBLE);
            ImageLoader.n(mFloatAdData.floatUrl, mAdIv);
        }
    }

    /**
     * Two routes: the quick-order button on an item with a sku and isQuickOrder 1 opens sku
     * selection and returns without closing the list, while every other tap reports a look-around
     * click, opens the product page after the float window check, and then closes the list.
     */
    private void onGoodsListItemClick(LiveGoodsInfoVT liveGoodsInfoVT, View view) {
        if (liveGoodsInfoVT == null || !isAdded()) return;

        String extraParamWithDeepLink = "";
        if (liveGoodsInfoVT.skuId != null) {
            // String form of the sku id used as the report detail; it stays "" when skuId is null.
            extraParamWithDeepLink = "" + liveGoodsInfoVT.skuId;
        }
        if (liveGoodsInfoVT.skuId != null && view.getId() == R.id.dialog_goods_list_item_togo && liveGoodsInfoVT.isQuickOrder == 1) {

            showSelectProductDialog(liveGoodsInfoVT.skuId.toString(), liveGoodsInfoVT, liveGoodsInfoVT.buttonText);

            if (mRoomInfoFrom != null) {
                LiveReportMgr.reportLBProductClick(mRoomInfoFrom.title, mRoomId, "购物袋", extraParamWithDeepLink, liveGoodsInfoVT.skuName, "马上抢", mSteamId);
                StatisticsUtil.updateInternalUtmParam(utStr);
            }
            return;
        }
        if (mRoomInfoFrom != null) {
            LiveReportMgr.reportLBProductClick(mRoomInfoFrom.title, mRoomId, "购物袋", extraParamWithDeepLink, liveGoodsInfoVT.skuName, "去看看", mSteamId);
        }
        // Same pattern as the ad link: true means navigate now, false means a permission request
        // started and its cancel callback navigates.
        if (openFloatWindow(true, new FloatPermissionManager.RequestFloatPermissionListener() {
            @Override
            public void onCancel() {
                toProdectDatil(liveGoodsInfoVT.skuUrl, utStr);
            }
        })) {
            toProdectDatil(liveGoodsInfoVT.skuUrl, utStr);
        }
        if (goodsListDialog != null) {
            goodsListDialog.dismiss();
        }
    }

    /**
     * 跳转商品详情
     *
     * @param source 商品详情页
     */
    private void toProdectDatil(String source, String ut) {
        // Ignores empty links and calls made after the fragment is detached, then appends the
        // tracking value as liveUt before handing the URL to the deep-link interpreter.
        if (!isAdded() || TextUtils.isEmpty(source)) return;
        String url = setParamsToUrl(source, "liveUt", ut);
        new DeepLinkInterpreter(url, ut).operate(getActivity(), null);
    }

    /**
     * 给url动态加参数
     */
    private String setParamsToUrl(String url, String key, String value) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter(key, value);
        return builder.build().toString();
    }

    /**
     * Sku selection is left to LiveSkuHelper, which receives the product id, the item and its
     * button text.
     */
    private void showSelectProductDialog(String productId, LiveGoodsInfoVT liveGoodsInfoVT, String buttonText) {
        skuHelper.getProductEntity(productId, liveGoodsInfoVT, buttonText);
    }

    /**
     * Package-visible and replaced on each shop-bag tap; onDestroy only drops the reference, while
     * hideGoodsDialog dismisses it if showing.
     */
    GoodsListDialog goodsListDialog = null;
    private SelectProductDialog selectProductDialog;
    private SelectProductViewForLive.OnSelectViewClickListener onSelectViewClickListener = new SelectProductViewForLive.OnSelectViewClickListener() {

        @Override
        public void onCancelClick() {
            if (mSkuDialog != null) {
                mSkuDialog.dismiss();
            }
        }

    };


    /**
     * Drops queued coupons so none pop up later from a stale queue; the player itself is paused in
     * onStop, not here.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (list != null) {
            list.clear();
        }
        if (mLiveStatusMaintainer != null) {
            mLiveStatusMaintainer.onPause();
        }
    }


    /**
     * With isValid true it reads mRoomInfoFrom, so room info must already be loaded; the profile
     * shows only when both logo and account name are non-empty.
     */
    private void updateProfileVisible(boolean isValid) {
        if (!isValid || TextUtils.isEmpty(mRoomInfoFrom.accountLogo) || TextUtils.isEmpty(mRoomInfoFrom.account)) {
            mProfileLayout.setVisibility(View.GONE);
            mProfileLogo.setVisibility(View.GONE);
        } else {
            mProfileLayout.setVisibility(View.VISIBLE);
            mProfileLogo.setVisibility(View.VISIBLE);
            Long aLong = mRoomInfoFrom.viewNum;
            updateAttendanceText(aLong == null ? 0 : aLong);
        }
    }

    /**
     * 点赞
     */
    private void clickPraise() {
        if (mIndex == mDivergeView.getBitmapList().size() - 1) {
            //如果正在执行整体动画的View个数 大于或等于 图片的个数，那么表示所有图片都执行整体动画了，需要将标志恢复为0
            mIndex = 0;
        }
        //分散动画开始
        mDivergeView.startDiverges(mIndex);
        mIndex++;
        if (mLikeFrequeControl == null) {
            mLikeFrequeControl = new TCFrequeControl();
            mLikeFrequeControl.init(2, 1);
        }

        // The button animation and the burst run on every tap, but the message, the count bump and
        // the label update happen only when the limiter allows.
        if (!isLikeIvAnimating) praiseAnimate();
        if (mLikeFrequeControl.canTrigger()) {
            mLiveRoom.sendRoomCustomMsg("customCommand", "like", "{\"countNumber\":1}", null);
            mHeartCount = mHeartCount + 1;
            if (likeIv.getVisibility() == View.VISIBLE) mLikeNum.setVisibility(View.VISIBLE);
            else mLikeNum.setVisibility(View.GONE);
            // Above 10,000,000 the label shows a fixed resource string; otherwise the exact number
            // formatted with a fixed locale so digits stay ASCII.
            if (mHeartCount > 10000000) {
                mLikeNum.setText(mContext.getResources().getString(R.string.greater_than_1000w));
            } else {
                mLikeNum.setText(String.format(Locale.CHINA, "%d", mHeartCount));
            }
        }
    }

    /**
     * Scales the like button and holds its pressed state for the length of the animation.
     */
    private void praiseAnimate() {
        final Animation scale_xy_animate = AnimationUtils.loadAnimation(mContext,  R.anim.scale_xy_animate);
        scale_xy_animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isLikeIvAnimating = true;
                if (likeIv != null) {
                    likeIv.setPressed(true);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isLikeIvAnimating = false;
                if (likeIv != null) {
                    likeIv.setPressed(false);
                }
            }
        });
        likeIv.startAnimation(scale_xy_animate);
    }


    /**
     * 获取点赞动画需要使用的图片
     */
    private void getPraiseBitmap() {
        if (mLiveRoomData == null) return;
        if (mLiveRoomData.config == null) return;
        if (mLiveRoomData.config.likesIcons == null) return;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                List<Bitmap> bitmaps = new ArrayList<>();
                for (String url : mLiveRoomData.config.likesIcons) {
                    try {
                        Bitmap bitmap = BitmapUtil.getBitmap(url);
                        if (bitmap != null) bitmaps.add(bitmap);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                if (bitmaps.size() != 0) {
                    // View updates must happen on the main thread, so the finished list is handed
                    // over through the main-looper handler.
                    mHandler.post(() -> {
                        mList = bitmaps;
                        if (mDivergeView != null) mDivergeView.setBitmapList(mList);
                    });
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new HttpResultSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object bean) {
                    }
                });
    }


    /**
     * 开始播放指定的媒体url
     */
    private void startPlay() {
        if (mPlaying || mPullUrl == null) return;
        mLikeView.setIsPlaying(true);
        mLiveRoom.setListener(this);
        mLiveRoom.enterRoom(mPullUrl, mTXCloudVideoView, new IMLVBLiveRoomListener.EnterRoomCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
        mPlaying = true;
        if (audioFocusHelper != null) {
            audioFocusHelper.requestAudioFocus();
        }
    }

    /**
     * Leaves mPlaying untouched when there is no room instance.
     */
    private void stopPlay() {
        if (mLiveRoom != null) {
            mLiveRoom.onStopPlay();
            mPlaying = false;
        }
    }

    /**
     * Stops playback and exits the room before destroying the shared instance, since exitRoom
     * still needs it; the exit report uses mEnd_type and runs only when room info was loaded.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideGoodsDialog();
        stopPlay();
        exitRoomAndQuitIMGroup();
        MLVBLiveRoom.destroySharedInstance();
        if (mLivePresenter != null) {
            mLivePresenter.detachMvpView();
        }
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.setVisibility(View.GONE);
            mTXCloudVideoView.onDestroy();
        }
        if (mLikeView != null) {
            mLikeView.setIsPlaying(false);
        }
        if (mLiveStatusMaintainer != null) {
            mLiveStatusMaintainer.onDestroy();
        }
        if (mLiveScreenOrientationMaintainer != null) {
            mLiveScreenOrientationMaintainer.onDestroy();
        }
        // The coupon dialog gets its own teardown call; the other dialogs are only dereferenced,
        // except the poster dialog, which is told to clean up first.
        if (couponDialog != null) {
            couponDialog.destory();
            couponDialog = null;
        }

        if (goodsListDialog != null) goodsListDialog = null;
        if (loginDialog != null) loginDialog = null;
        if (mLivePosterDialog != null) {
            mLivePosterDialog.C();
            mLivePosterDialog = null;
        }

        hideNoticeToast();
        if (mMsgCountDownTimer != null) {
            mMsgCountDownTimer.cancel();
            mMsgCountDownTimer = null;
        }

        if (mRoomInfoFrom != null)
            LiveReportMgr.reportLiveBroadcastExit(mStartPlayPts, mEnd_type, mRoomInfoFrom, TCUtils.isLandscape(requireActivity()));

        VideoPlayManager.c.i();
    }

    private void hideNoticeToast() {
        if (mNoticeToast != null) {
            mNoticeToast.cancel();
            mNoticeToast = null;
        }
        if (mNoticeTimer != null) {
            mNoticeTimer.cancel();
            mNoticeTimer = null;
        }
    }

    /**
     * Resumes an existing player or starts one when not playing, then shows the full-screen button
     * only in portrait, off fold screens, and only when the shared orientation constant is 16 or
     * 4.
     */
    private void resumePlay() {
        if (mLiveStatusMaintainer != null)
            mLiveStatusMaintainer.setLiveNetStatus(10);
        // mIsVodPause is cleared only once progress is known, since pausePlay only matters to
        // onError in that case.
        if (mProgress_ms != -1) {
            mIsVodPause = false;
        }
        if (mLiveRoom != null && mPlaying) {
            mLikeView.setIsPlaying(true);
            if (mTXCloudVideoView != null) mTXCloudVideoView.setVisibility(View.VISIBLE);
            mLiveRoom.onResume();
        } else {
            startPlay();
        }
        if (TCUtils.isFoldScreenOpenedWithOutMagicWindow(requireActivity())) {
            if (mFullScreenBtn != null) {
                mFullScreenBtn.setVisibility(View.GONE);
            }
        } else {
            if (!TCUtils.isLandscape(requireActivity())) {
                if (TCConstants.SCREEN_ORIENTATION == 16 || TCConstants.SCREEN_ORIENTATION == 4) {
                    if (mFullScreenBtn != null) {
                        mFullScreenBtn.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        if (mLiveScreenOrientationMaintainer != null) {
            mLiveScreenOrientationMaintainer.onResume();
        }
        if (audioFocusHelper != null) {
            audioFocusHelper.requestAudioFocus();
        }
    }

    /**
     * Hides and pauses the video and sets mIsVodPause; once progress has been reported, onError
     * then ignores events until resumePlay runs.
     */
    private void pausePlay() {
        if (mLiveStatusMaintainer != null)
            mLiveStatusMaintainer.setLiveNetStatus(11);
        if (mLiveRoom != null) {
            if (mTXCloudVideoView != null) mTXCloudVideoView.setVisibility(View.GONE);
            mLiveRoom.onPause();
            mIsVodPause = true;
        }
        if (mLiveScreenOrientationMaintainer != null) {
            mLiveScreenOrientationMaintainer.onPause();
        }
        if (mFullScreenBtn != null) {
            mFullScreenBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the chat room for the stream through a weak reference; the callback reads the
     * reference once when it is created and keeps that copy.
     */
    private static void sInitIM(WeakReference<TCAudienceFragment> weakReferenceFragment, LoginInfo loginInfo, String streamCode) {
        TCAudienceFragment fragment = weakReferenceFragment.get();
        if (fragment == null) return;
        fragment.mLiveRoom.enterLiveRoom(streamCode, loginInfo, new IMLVBLiveRoomListener.EnterRoomCallback() {
            TCAudienceFragment fragment = weakReferenceFragment.get();

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (fragment == null) return;
                // Only error code 10015 is handled: status 2 is set, the video views are hidden
                // and the orientation config cleared, the profile and close button are shown, and
                // playback stops; other codes are ignored.
                if (errorCode == 10015) {
                    if (fragment.mLiveStatusMaintainer != null)
                        fragment.mLiveStatusMaintainer.setLiveNetStatus(2);
                    if (fragment.mLiveScreenOrientationMaintainer != null) {
                        fragment.mLiveScreenOrientationMaintainer.setViewVisible(View.GONE);
                        fragment.mLiveScreenOrientationMaintainer.setLiveRoomConfig(null);
                    }
                    fragment.updateProfileVisible(true);
                    if (fragment.mLiveClose != null) fragment.mLiveClose.setVisibility(View.VISIBLE);
                    fragment.stopPlay();
                }
            }

            @Override
            public void onSuccess() {
                // Runs when comments are enabled or not configured. A room whose status is 2 stops
                // playback; otherwise, in the onLoginSuccessed branch, after 300 ms and only if
                // still playing, the arrival line shows the user name, and a name longer than 11
                // characters is cut to 11 plus "...".
                if (fragment.mLiveRoomConfig == null || fragment.mLiveRoomConfig.enableComment == null || fragment.mLiveRoomConfig.enableComment == 1) {
                    if (fragment.status != null && fragment.status == 2) {
                        fragment.stopPlay();
                    } else {
                        UserCenterProxy.k().u(new ILoginCallback() {
                            @Override
                            public void onLoginSuccessed() {
                                // Posted through a view so it runs on the main thread after the
                                // 300 ms delay.
                                fragment.mListViewMsg.postDelayed(() -> {
                                    MLVBLiveRoom liveRoom = MLVBLiveRoomImpl.sharedInstance(ContextGetter.getContext());
                                    if (liveRoom instanceof MLVBLiveRoomImpl) {
                                        LoginInfo loginInfo = ((MLVBLiveRoomImpl) liveRoom).getSelfAccountInfo();
                                        if (loginInfo != null) {
                                            if (fragment.mPlaying) {
                                                String name = "";
                                                if (loginInfo.userName != null && loginInfo.userName.length() > 11) {
                                                    name = loginInfo.userName.substring(0, 11) + "...";
                                                } else {
                                                    name = loginInfo.userName;
                                                }
                                                fragment.itemComing.setData(name + " 来了", fragment.status);
                                            }
                                        }
                                    }
                                }, 300);
                            }

                            @Override
                            public void onLoginFailed() {

                            }
                        });
                    }
                }
            }
        });
    }



    /****************************************IMLVBLiveRoomListener回调********************************************/
    @Override
    public void onError(int i, String s, Bundle bundle) {
        if (mRoomInfoFrom != null) {
            LiveReportMgr.reportLBExceptMonitoring(i, mRoomInfoFrom.title, mRoomId);
        }
        if (i == -7) {
            TCUtils.showKickOut(mContext);
        } else {
            // 播放进度
            if (i == 2005) {
                int progress_ms = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                mProgress_ms = progress_ms / 1000f;
            }
            // With progress known and playback paused, the method returns here, so end,
            // disconnect, status and resolution handling are all skipped.
            if (mProgress_ms != -1 && mIsVodPause) return;
            // 播放结束
            if (i == 2006) {
                // For a stream that has reported progress, the event code is rewritten to 14
                // before it reaches the status maintainer, and only the player stops; otherwise
                // stopPlay runs and the video views are hidden and their config cleared.
                if (mProgress_ms != -1) {
                    i = 14;
                    if (mFullScreenBtn != null) {
                        mFullScreenBtn.setVisibility(View.GONE);
                    }
                    if (mLiveRoom != null) {
                        mPlaying = false;
                        mLiveRoom.onStopPlay();
                    }
                } else {
                    stopPlay();
                    if (mLiveScreenOrientationMaintainer != null) {
                        mLiveScreenOrientationMaintainer.setViewVisible(View.GONE);
                        mLiveScreenOrientationMaintainer.setLiveRoomConfig(null);
                    }
                }
                // The close button is shown after play ends only in portrait.
                if (!TCUtils.isLandscape(requireActivity())) {
                    if (mLiveClose != null) mLiveClose.setVisibility(View.VISIBLE);
                }
            }

            // 网络断开
            if (i == -2301) {
                if (mLiveRoom != null) {
                    mPlaying = false;
                    mLiveRoom.onStopPlay();
                }
            }
            if (mLiveStatusMaintainer != null) mLiveStatusMaintainer.setLiveNetStatus(i);
            if (mLiveStatusLayout != null && mLiveStatusLayout.getVisibility() == View.VISIBLE) {
                // With the status layout showing and the orientation constant at 9, which
                // onResHomePageData sets for "vertical", the full-screen button is hidden.
                if (TCConstants.SCREEN_ORIENTATION == 9) {
                    if (mFullScreenBtn != null) mFullScreenBtn.setVisibility(View.GONE);
                }
            }
        }
        // 分辨率改变
        if (i == 2009) {
            if (mLiveScreenOrientationMaintainer != null) {
                mLiveScreenOrientationMaintainer.handlerScreenChange(bundle);
            }
        }
    }

    /**
     * Warnings only update the status maintainer with the raw code.
     */
    @Override
    public void onWarning(int i, String s, Bundle bundle) {
        if (mLiveStatusMaintainer != null) mLiveStatusMaintainer.setLiveNetStatus(i);
    }

    @Override
    public void onDebugLog(String s) {
        LogUtils.d(TAG, s);
    }

    @Override
    public void onRecvRoomTextMsg(String roomid, String userId, String userName, String userAvatar, String content,
                                  long msgSeq, int vipLevel) {
        handleTextMsg(new SimpleUserInfo(userId, userName, userAvatar, vipLevel), content, msgSeq);
    }

    /**
     * Parses the command with Gson and dispatches on commandType: "like", "online", "join" and
     * "goodsNum" match ignoring case, the others must match exactly.
     */
    @Override
    public void onRecvRoomCustomMsg(String roomid, String message) {
        IMCustomChannelBean.IMCommandBean bean = new Gson().fromJson(message, IMCustomChannelBean.IMCommandBean.class);
        if (bean.commandType.equalsIgnoreCase("like")) {
            //点赞
            if (bean.data == null) return;
            // data is serialised back to JSON and read again as IMCommandCount, which turns the
            // generic payload into a typed object.
            String command = new Gson().toJson(bean.data);
            IMCommandCount commandLike = new Gson().fromJson(command, IMCommandCount.class);

            if (mLikeNum == null || commandLike == null) return;
            long count = commandLike.countNumber;
            // Stale or repeated counts are ignored, for example 118 when the local total is
            // already 120, so the total only grows.
            if (count <= mHeartCount) return;

            mHeartCount = count;

            if (mHeartCount > 10000000) {
                mLikeNum.setText(mContext.getResources().getString(R.string.greater_than_1000w));
            } else {
                mLikeNum.setText(mHeartCount + "");
            }
            if (likeIv.getVisibility() == View.VISIBLE) mLikeNum.setVisibility(View.VISIBLE);
            else mLikeNum.setVisibility(View.GONE);
            if (mIndex == mDivergeView.getBitmapList().size() - 1) {
                //如果正在执行整体动画的View个数 大于或等于 图片的个数，那么表示所有图片都执行整体动画了，需要将标志恢复为0
                mIndex = 0;
            }
            //分散动画开始
            mDivergeView.startDiverges(mIndex);
            mIndex++;
        } else if (bean.commandType.equalsIgnoreCase("online")) {
            //在线人数
            if (bean.data == null) return;

            String onlineCount = new Gson().toJson(bean.data);
            IMCommandCount onlineCommand = new Gson().fromJson(onlineCount, IMCommandCount.class);
            // Updates the attendance label and, when the count is positive, the followed anchor's
            // person count as text.
            long countNumber = onlineCommand.countNumber;
            updateAttendanceText(countNumber);
            if (followAnchorInfo != null && countNumber > 0)
                followAnchorInfo.roomPersonNum = countNumber + "";
        } else if (bean.commandType.equalsIgnoreCase("join")) {
            // The join and buying payloads are cast straight to String.
            itemComing.setData((String) bean.data);
        } else if (bean.commandType.equals("buying")) {
            itemComing.setShopingData((String) bean.data);
        } else if (bean.commandType.equals("pauseLive")) {
            pausePlay();
        } else if (bean.commandType.equals("continueLive")) {
            resumePlay();
        } else if (bean.commandType.equals("closeLive")) {
            stopPlay();
            if (mLiveScreenOrientationMaintainer != null) {
                mLiveScreenOrientationMaintainer.setLiveRoomConfig(null);
                mLiveScreenOrientationMaintainer.setViewVisible(View.GONE);
            }
            if (mBgIsVisible && mBgImageView != null) {
                mBgImageView.setVisibility(View.VISIBLE);
            }
            if (mLiveClose != null) {
                mLiveClose.setVisibility(View.VISIBLE);
            }
            if (mFullScreenBtn != null) {
                mFullScreenBtn.setVisibility(View.GONE);
            }
            if (mLiveStatusMaintainer != null) {
                mLiveStatusMaintainer.setLiveNetStatus(4);
            }
        } else if (bean.commandType.equals("startLive")) {
            if (mLiveStatusMaintainer != null) {
                mLiveStatusMaintainer.setLiveNetStatus(1);
            }
            // Resumes a player that was only paused; otherwise it asks for the home page again
            // after a delay, which leads back to startPlay through onResHomePageData.
            if (mLiveRoom != null && mPlaying) {
                if (mTXCloudVideoView != null) mTXCloudVideoView.setVisibility(View.VISIBLE);
                mLiveRoom.onResume();
            } else {
                if (mLivePresenter != null && !TextUtils.isEmpty(mStreamCode)) {
                    mLivePresenter.getHomePageParamDelay(mStreamCode, mRoomId);
                }
            }

        } else if (bean.commandType.equalsIgnoreCase("goodsNum")) {
            LogUtils.d("live", "goods_num==" + message);
            // The whole message, not just data, is parsed as IMGoodsNum.
            IMCustomChannelBean.IMGoodsNum goodsNum = GsonUtils.jsonToObject(message, IMCustomChannelBean.IMGoodsNum.class);
            setGoodsNum(goodsNum.getData());
        }

    }

    /**
     * Ignored in landscape; the stay time in seconds becomes milliseconds, for example 8 gives
     * 8000.
     */
    @Override
    public void onRecvRoomAnnouncementMsg(String roomid, IMCustomChannelBean.IMAnnouncement imAnnouncement) {
        if (TCUtils.isLandscape(requireActivity())) return;
        if (imAnnouncement != null && mLive_msg != null) {
            mLive_msg.setText(imAnnouncement.content);
            mLive_msg.setSelected(false);
            startMsgDownTimer(imAnnouncement.staySeconds * 1000L);
        }
    }

    /**
     * True from onStop until the next onResume; coupon messages that arrive in between empty the
     * queue instead of showing.
     */
    private boolean isOnPause = false;

    /**
     * Only in portrait and in the onLoginSuccessed branch; a coupon is queued and shown only when
     * the room config has enableCoupon 1.
     */
    @Override
    public void onRecvRoomCouponMsg(String roomid, IMCustomChannelBean.IMCoupon imCoupon) {
        if (getActivity() == null) return;
        if (TCUtils.isLandscape(requireActivity())) return;
        UserCenterProxy.k().u(new ILoginCallback() {
            @Override
            public void onLoginSuccessed() {
                if (isOnPause) {
                    if (list != null) list.clear();
                    return;
                }
                boolean couponShowAble = false;
                if (mLiveRoomData != null && mLiveRoomData.config != null && mLiveRoomData.config.enableCoupon == 1) {
                    couponShowAble = true;
                }
                if (couponShowAble) {
                    if (list != null) {
                        list.add(imCoupon);
                    } else {
                        list = new ArrayList<>();
                        list.add(imCoupon);
                    }
                    showCoupon();
                }
            }

            @Override
            public void onLoginFailed() {

            }
        });
    }

    /**
     * The card gets the current room info before its data so that data is shown with the loaded
     * room details.
     */
    @Override
    public void onRecvRoomGoodsMsg(String roomid, IMCustomChannelBean.IMGoods imGoods) {
        //展示商品卡片----消息列表
        itemProductCard.setLiveRoomInfoForm(mRoomInfoFrom);
        shopBagIv.z();
        itemProductCard.setData(imGoods);
    }

    /**
     * Removes a hidden comment from the chat list by its sequence number; messages without one are
     * ignored.
     */
    @Override
    public void onRecvRoomHideComment(String roomid, IMCustomChannelBean.IMHideComment imHideComment) {
        if (imHideComment != null && imHideComment.msgSeq != null) {
            deleteMsg(imHideComment.msgSeq);
        }
    }

    @Override
    public void onRecvRoomAdMsg(String groupId, IMCustomChannelBean.IMAd imAd) {
    }


    @Override
    public void onRoomDestroy(String roomid) {
    }

    /**
     * Coupon queue; showCoupon takes from the end, so the newest coupon shows first.
     */
    private ArrayList<IMCustomChannelBean.IMCoupon> list = new ArrayList<>();

    CouponDialog couponDialog = null;
    LoginDialog loginDialog = null;

    /**
     * Shows one coupon at a time, newest first, and on dismiss shows the next while the fragment
     * is added and visible; with A then B queued, B shows, then A after B closes.
     */
    private void showCoupon() {
        //弹出优惠券
        if (couponDialog != null && couponDialog.isShowing()) return;
        if (list != null && list.size() > 0) {
            IMCustomChannelBean.IMCoupon imCoupon = list.get(list.size() - 1);
            couponDialog = new CouponDialog(getActivity(), mLivePresenter, imCoupon.staySeconds);
            couponDialog.setStreamId(mSteamId);
            couponDialog.setCoupons(imCoupon.couponId, imCoupon.couponMid, imCoupon.name);
            couponDialog.showDialog();

            if (mRoomInfoFrom != null) {
                couponDialog.setLiveId(mRoomId);
                couponDialog.setliveTitle(mRoomInfoFrom.title);
                LiveReportMgr.reportLBPopUps(mRoomInfoFrom.title, mRoomId, "优惠券", imCoupon.couponId, imCoupon.name, mSteamId);
            }
            couponDialog.setCouponContentText(imCoupon.name);
            list.remove(list.size() - 1);

            couponDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LogUtils.d("live", "coupon onDismiss");
                    if (isAdded() && !isHidden()) {
                        showCoupon();
                    }
                }
            });

        }
    }

    /**
     * 发完评论回显
     */
    @Override
    public void onTextSend(String msg) {
        if (msg.length() == 0) return;
        try {
            if (msg.getBytes("utf8").length > 160) {
                ToastUtil.show(ContextGetter.getContext(), "输入内容过长");
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        ChatEntity entity = new ChatEntity();
        // The sender name starts as a default and becomes the logged-in user's name, cut to 11
        // characters plus "..." when longer.
        String userName = "我 ";
        MLVBLiveRoom liveRoom = MLVBLiveRoomImpl.sharedInstance(ContextGetter.getContext());
        if (liveRoom instanceof MLVBLiveRoomImpl) {
            LoginInfo loginInfo = ((MLVBLiveRoomImpl) liveRoom).getSelfAccountInfo();
            if (loginInfo != null) {
                userName = loginInfo.userName;
                if (userName != null && userName.length() > 11) {
                    userName = userName.substring(0, 11) + "...";
                }
                entity.setVipLevel(loginInfo.vipLevel);
            }
        }
        entity.setSenderName(userName);
        entity.setContent(msg);
        entity.setType(0);
        // The message is echoed into the list only after a successful send; a failure is reported
        // and shows a toast while the fragment is added.
        mLiveRoom.sendRoomTextMsg(msg, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                if (mRoomInfoFrom != null) {
                    LiveReportMgr.ReportLBExceptMonitoring(mRoomInfoFrom.title, mRoomId, "评论", errInfo);
                }
                if (isAdded()) {
                    String text = ContextGetter.getContext().getResources().getString(R.string.no_send_comment);
                    ToastUtil.show(mContext, text);
                }
                LogUtils.d(TAG, "sendRoomTextMsg error:");

            }

            @Override
            public void onSuccess() {
                notifyMsg(entity);
                LogUtils.d(TAG, "sendRoomTextMsg success:");
            }
        });
    }

    /**
     * Caps the list while keeping entry 0 (which can hold the room notice): entries from index 1
     * are removed until 51 remain, then the new one is added, so the list holds at most 52
     * entries.
     */
    private void notifyMsg(final ChatEntity entity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // 超过上限时从第二条开始移除，保留第一条
                if (mArrayListChatEntity.size() > 51) {
                    while (mArrayListChatEntity.size() > 51) {
                        mArrayListChatEntity.remove(1);
                    }
                }

                mArrayListChatEntity.add(entity);
                mListViewMsg.refreshData(mArrayListChatEntity);
            }
        });
    }

    /**
     * Runs on the main handler and compares each entry's sequence number with msgId parsed as a
     * long, so msgId must be numeric text.
     */
    private void deleteMsg(String msgId) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                for (ChatEntity chatEntity : mArrayListChatEntity) {
                    if (chatEntity.getMsgSeq() == Long.valueOf(msgId).longValue()) {
                        if (i < mArrayListChatEntity.size()) mArrayListChatEntity.remove(i);
                    }
                    i += 1;
                }
                mListViewMsg.refreshData(mArrayListChatEntity);
            }
        });

    }

    /**
     * The listener is cleared after the exit request, so later room events no longer reach this
     * fragment.
     */
    private void exitRoomAndQuitIMGroup() {
        if (mLiveRoom == null) return;
        mLiveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                LogUtils.o.C(TAG, "exit room error : " + errMsg);
            }

            @Override
            public void onSuccess() {
                LogUtils.d(TAG, "exit room success ");
            }
        });
        mLiveRoom.setListener(null);
    }


    /**
     * Called by the status maintainer on network loss; it stops the player without leaving the
     * room, so netReconnect can prepare IM and reload.
     */
    @Override
    public void netDisconnect() {
        if (!isAdded()) return;
        if (mLiveRoom != null) {
            mLiveRoom.onStopPlay();
            mPlaying = false;
        }
        if (mFullScreenBtn != null) mFullScreenBtn.setVisibility(View.GONE);
    }

    /**
     * Prepares IM again and reloads the home page, which restarts playback when the room is live.
     */
    @Override
    public void netReconnect() {
        //如果网络正常 获取一下直播间状态
        if (!isAdded()) return;
        if (mImPrepare != null) {
            mImPrepare.prepare(mContext);
        }

        loadData();

    }

    /**
     * The back key first closes an open ad panel. In landscape, either button only returns to
     * portrait. In portrait, the back key with video showing, on a non-pad device, asks for float
     * window permission or opens the float window and finishes; every other case stops playback
     * and finishes. The method returns false on every path.
     */
    public boolean nativeOnBackPressed(int backPressedButton) {// 1为物理返回键，2为view关闭按钮or返回按钮
        if (backPressedButton == 1) {
            mEnd_type = getString(R.string.click_system_back_press);
            if (hideFloatAdView()) {
                return false;
            }
        } else if (backPressedButton == 2) {
            mEnd_type = getString(R.string.click_close_button);
        }
        if (TCUtils.isLandscape(requireActivity())) {
            TCUtils.setActivityScreenOrientation(mContext, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (mLiveScreenOrientationMaintainer != null) {
                TCConstants.SCREEN_ORIENTATION = 16;
                mLiveScreenOrientationMaintainer.setVideoViewRatio(TCConstants.SCREEN_ORIENTATION, 1);
            }
            TCUtils.showNavigationBarStatusBar(mContext, true);
        } else {
            if (mLiveStatusLayout != null && mLiveStatusLayout.getVisibility() == View.GONE && backPressedButton == 1
                    && !DisplayUtil.isPadWindow()) {
                //申请悬浮窗权限
                if (!FloatPermissionManager.isRequestFloatPermission(mContext)) {
                    // When permission is missing, the request dialog opens and its cancel callback
                    // only stops playback; the activity is not finished on that path.
                    FloatPermissionManager.requestFloatPermission(mContext, mRoomInfoFrom.title, mRoomId, true, () -> {
                        LogUtils.d(TAG, "onCancel: 小窗播放权限弹开取消时调用");
                        stopPlay();
                    }, mSteamId);
                } else {
                    mIsClickCloseFinish = true;
                    stopPlay();
                    openFloatWindow();
                    mContext.finish();
                }
            } else {
                mIsClickCloseFinish = true;
                stopPlay();
                mContext.finish();
            }
        }
        return false;
    }


    /**
     * Shows the count only when enableTotalViewers is 1 and the count is positive, formatted by
     * CommonUtil.formatLivePeople; otherwise the label is hidden.
     */
    private void updateAttendanceText(long count) {
        if (mLiveRoomConfig != null && mLiveRoomConfig.enableTotalViewers != null && mLiveRoomConfig.enableTotalViewers == 1) {
            if (count > 0) {
                mProfileAttendance.setText(CommonUtil.formatLivePeople(count));
                mProfileAttendance.setVisibility(View.VISIBLE);
            } else {
                mProfileAttendance.setVisibility(View.GONE);
            }
        } else {
            mProfileAttendance.setVisibility(View.GONE);
        }
    }

    public void handlePraiseMsg(SimpleUserInfo userInfo) {
        if (mDivergeView != null) {
            mDivergeView.startDiverges(mIndex);
        }
        mHeartCount = mHeartCount + 1;
    }

    /**
     * Adds a notice entry of type 1, naming the user by nickname or by user id when the nickname
     * is empty.
     */
    public void handleAudienceJoinMsg(SimpleUserInfo userInfo) {
        mCurrentAudienceCount++;
        updateAttendanceText(mCurrentAudienceCount);

        ChatEntity msg = new ChatEntity();
        msg.setSenderName("通知");
        if (TextUtils.isEmpty(userInfo.nickname)) {
            msg.setContent(userInfo.userid + "加入直播");

        } else {
            msg.setContent(userInfo.nickname + "加入直播");

        }
        msg.setType(1);
        notifyMsg(msg);
    }

    /**
     * Never lets the count go below zero; an extra quit only logs.
     */
    public void handleAudienceQuitMsg(SimpleUserInfo userInfo) {
        if (mCurrentAudienceCount > 0) {
            mCurrentAudienceCount--;
        } else {
            LogUtils.d(TAG, "接受多次退出请求，目前人数为负数");
        }
        updateAttendanceText(mCurrentAudienceCount);
    }

    /**
     * Nicknames over 11 characters are cut to 11 plus "...", so a 15-character name shows as 14
     * characters; the sequence number is stored so deleteMsg can find the entry.
     */
    public void handleTextMsg(SimpleUserInfo userInfo, String msgText, long msgSeq) {
        if (userInfo == null) return;
        ChatEntity entity = new ChatEntity();
        entity.setSenderName(userInfo.nickname);
        if (userInfo.nickname != null && userInfo.nickname.length() > 11) {
            entity.setSenderName(userInfo.nickname.substring(0, 11) + "...");
        }

        entity.setContent(msgText);
        entity.setType(0);
        entity.setMsgSeq(msgSeq);
        entity.setVipLevel(userInfo.vipLevel);
        notifyMsg(entity);
    }

    /**
     * Sends an exposure event for the live-list drawer with the room id, the title or "" and the
     * stream id.
     */
    public void onDrawerOpen() {
        SensorsBean bean = new SensorsBean();
        bean.setValue("module", getResources().getString(R.string.left_live_list));
        bean.setValue("adId", mRoomId);
        bean.setValue("adName", mRoomInfoFrom == null ? "" : mRoomInfoFrom.title);
        bean.setValue("addetail", mSteamId);
        StatisticsUtil.sensorsStatistics("storeapp_ad_exp", bean);
    }

    /**
     * Reports the outcome for the platform picked in the poster dialog; before any pick it reports
     * 0.
     */
    void shareResult(boolean success) {
        LiveReportMgr.shareResult(mCurrentSharePlatform, "直播", success);
    }

    private void setMsgVisible(int visible) {
        if (mLive_msg != null) mLive_msg.setVisibility(visible);
        if (mLiveMessageLayout != null) mLiveMessageLayout.setVisibility(visible);
    }

    public String getRoomId() {
        return mRoomId;
    }

    public String getStreamId() {
        return mSteamId;
    }


    /***********************************LivePresenter 回调*********************************************/

    @Override
    public void onResponseError(String error) {
        if (error.equals("home_page_error")) {
            if (mLiveStatusMaintainer != null)
                mLiveStatusMaintainer.setLiveNetStatus(4);
            if (mLiveScreenOrientationMaintainer != null)
                mLiveScreenOrientationMaintainer.setViewVisible(View.GONE);
            if (mLiveClose != null) mLiveClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ignored after detach and when room info is missing. The server's ids replace the argument
     * ids, with null becoming "". In landscape only the play state is applied before returning; in
     * portrait the buttons, play state, background, profile, counts and comment notice are all
     * set.
     */
    @Override
    public void onResHomePageData(LiveRoomHome roomHome) {
        if (!isAdded()) return;
        mLiveRoomData = roomHome;
        mLiveRoomConfig = roomHome.config;
        mRoomInfoFrom = roomHome.roomInfoFrom;
        if (mRoomInfoFrom == null) return;

        Long roomId = mRoomInfoFrom.roomId;
        mRoomId = roomId == null ? "" : String.valueOf(roomId);

        Long steamId = mRoomInfoFrom.steamId;
        mSteamId = steamId == null ? "" : String.valueOf(steamId);
        String streamCode = mRoomInfoFrom.streamCode;
        mStreamCode = streamCode == null ? "" : String.valueOf(streamCode);

        // Built from the fresh ids, for example room 12 and stream 34 give "gouwudai,12,34".
        utStr = "gouwudai," + mRoomId + "," + mSteamId;

        skuHelper.setSteamCode(mStreamCode);

        // Starts the follow-up requests for history, goods count, pushed goods and announcement,
        // whose results arrive in the onRes and onResponse callbacks.
        if (mLivePresenter != null) {
            mLivePresenter.getHistoricalComment(mStreamCode);
            mLivePresenter.getGoodsNum(mStreamCode);
            mLivePresenter.getLivePushGoods(mStreamCode);
            mLivePresenter.getLiveAnnouncement(mStreamCode);
        }
        if (mLiveStatusMaintainer != null && mLiveRoom != null) {

            mLiveStatusMaintainer.setRoomInfo(mRoomId, mStreamCode, mSteamId, mRoomInfoFrom.title, mRoomInfoFrom.status);

            mLiveStatusMaintainer.setNoticeVideoUrl(mRoomInfoFrom.noticeVideo);
        }
        // In landscape only the play state is handled: status 0 sets 8, 1 sets 1 and resumes, 2
        // stops and hides the video, 3 sets 11 and hides the full-screen button.
        if (TCUtils.isLandscape(requireActivity())) {
            if (mRoomInfoFrom == null) return;
            Integer status = mRoomInfoFrom.status;
            if (status == 0) {
                if (mLiveStatusMaintainer != null)
                    mLiveStatusMaintainer.setLiveNetStatus(8);
            } else if (status == 1) {
                if (mLiveStatusMaintainer != null)
                    mLiveStatusMaintainer.setLiveNetStatus(1);
                resumePlay();
            } else if (status == 2) {
                stopPlay();
                if (mLiveStatusMaintainer != null)
                    mLiveStatusMaintainer.setLiveNetStatus(4);
                if (mLiveScreenOrientationMaintainer != null)
                    mLiveScreenOrientationMaintainer.setViewVisible(View.GONE);
            } else if (status == 3) {
                if (mLiveStatusMaintainer != null)
                    mLiveStatusMaintainer.setLiveNetStatus(11);

                if (mFullScreenBtn != null) mFullScreenBtn.setVisibility(View.GONE);
            }
            return;
        }
        // Each button follows its config flag; comments count as enabled when the flag is null.
        if (mLiveRoomData.config != null) {
            if (mLiveRoomData.config.enableComment == null || mLiveRoomData.config.enableComment == 1) {
                commentIv.setVisibility(View.VISIBLE);
            } else {
                commentIv.setVisibility(View.GONE);
            }
            if (mLiveRoomData.config.enableReward == 1) giftIv.setVisibility(View.VISIBLE);
            giftIv.setVisibility(View.GONE);
            if (mLiveRoomData.config.enableLike == 1) {
                likeIv.setVisibility(View.VISIBLE);
            } else {
                likeIv.setVisibility(View.GONE);
            }
            if (mLiveRoomData.config.enableGoods == 1) {
                shopBagIv.setVisibility(View.VISIBLE);
                shopBagCount.setVisibility(View.VISIBLE);
            } else {
                shopBagIv.setVisibility(View.GONE);
                shopBagCount.setVisibility(View.GONE);
            }
            if (mLiveRoomData.config.enableShare == 1) shareIv.setVisibility(View.VISIBLE);
            else shareIv.setVisibility(View.GONE);

            // The like icons are downloaded only when config exists.
            getPraiseBitmap();
        }
        if (mRoomInfoFrom != null) {
            LogUtils.d(TAG, "onResHomePageData: " + mRoomInfoFrom.toString());
            LiveVideoGlobalConfig.roomId = mRoomId;
            mStreamCode = mRoomInfoFrom.streamCode;
            mPullUrl = mRoomInfoFrom.pullUrl;
            Integer status = mRoomInfoFrom.status;
            this.status = status;
            String liveStatus = "";
            if (status == 0) {
                liveStatus = getString(R.string.not_start);
                LiveRoomInfoForm mRoomInfoFrom = this.mRoomInfoFrom;
                Integer isAdvance = mRoomInfoFrom.isAdvance;
                Long nowTime = mRoomInfoFrom.nowTime;
                Long planStartTime = mRoomInfoFrom.planStartTime;
                // For a reservation room (isAdvance 1) the remind status is fetched and
                // onResponseRemindStatus sets the countdown; otherwise the countdown is set here
                // when both times are known, or status 8 is used.
                if (isAdvance != null && isAdvance == 1) {
                    if (mLivePresenter != null) {
                        mLivePresenter.getRemindStatus(mStreamCode);
                    }
                } else {
                    if (mLiveStatusMaintainer != null && nowTime!=null && planStartTime!=null) {
                        mLiveStatusMaintainer.setAdvance(isAdvance, nowTime, planStartTime);
                    }else if (mLiveStatusMaintainer != null){
                        mLiveStatusMaintainer.setLiveNetStatus(8);
                    }
                }

            } else if (status == 1) {
                liveStatus = "直播中";
                //竖屏大图
                String screenSize = mRoomInfoFrom.screenSize;
                // "vertical" sets the orientation constant to 9 and "horizontal" to 16; any other
                // value leaves the previous value in place.
                if (screenSize.equals("vertical")) {
                    TCConstants.SCREEN_ORIENTATION = 9;
                } else if (screenSize.equals("horizontal")) {
                    TCConstants.SCREEN_ORIENTATION = 16;
                }

                // The floating ad is set up only for status 1 and 3.
                if (mLiveRoomData.config != null) {
                    mFloatAdData = mLiveRoomData.config.floatAd;
                    initAdView();
                }

                if (mLiveStatusMaintainer != null)
                    mLiveStatusMaintainer.setLiveNetStatus(1);
                startPlay();
            } else if (status == 2) {
                liveStatus = "已结束";
                stopPlay();
                if (mLiveStatusMaintainer != null)
                    mLiveStatusMaintainer.setLiveNetStatus(4);
                if (mLiveScreenOrientationMaintainer != null)
                    mLiveScreenOrientationMaintainer.setViewVisible(View.GONE);
                if (mLiveClose != null) {
                    mLiveClose.setVisibility(View.VISIBLE);
                }
            } else if (status == 3) {
                if (mLiveStatusMaintainer != null)
                    mLiveStatusMaintainer.setLiveNetStatus(11);
                if (mFullScreenBtn != null) mFullScreenBtn.setVisibility(View.GONE);
                if (mLiveRoomData.config != null) {
                    mFloatAdData = mLiveRoomData.config.floatAd;
                    initAdView();
                }
            }
            LiveReportMgr.reportLiveBroadcastLaunch(mRoomInfoFrom.title, mRoomId, liveStatus, mSteamId);
            // mBgIsVisible follows whether a background was loaded, so closeLive can show it
            // again.
            String backgroundUrl = mRoomInfoFrom.backgroundUrl;
            if (!TextUtils.isEmpty(backgroundUrl)) {
                ImageLoader.n(backgroundUrl, mBgImageView);
                mBgImageView.setVisibility(View.VISIBLE);
                mBgIsVisible = true;
            } else {
                mBgImageView.setVisibility(View.GONE);
                mBgIsVisible = false;
            }
            if (mLiveStatusMaintainer != null) {
                mLiveStatusMaintainer.setLive_ID(mRoomId);
                mLiveStatusMaintainer.setLive_title(mRoomInfoFrom.title + "");
            }

            initProfileView();
            Long aLong = this.mRoomInfoFrom.viewNum;
            // The server's view count plus one for this viewer, for example 99 shows as 100.
            if (mProfileAttendance != null && aLong != null) updateAttendanceText(aLong + 1);

            ImageLoader.m(mLiveRoomConfig != null ? mLiveRoomConfig.watermarkUrl : "").m(R.drawable.live_room_logo).j(mLiveRoomLogo);

            Long likesNum = mRoomInfoFrom.likesNum;
            // A null or zero like count keeps the local total and the label unchanged.
            if (mLikeNum != null && likesNum != null && likesNum != 0) {
                mHeartCount = likesNum;
                if (likeIv.getVisibility() == View.VISIBLE) mLikeNum.setVisibility(View.VISIBLE);
                else mLikeNum.setVisibility(View.GONE);
                if (mHeartCount > 10000000) {
                    mLikeNum.setText(mContext.getResources().getString(R.string.greater_than_1000w));
                } else {
                    mLikeNum.setText(mHeartCount + "");
                }
            }
        } else {
            if (mLiveStatusMaintainer != null)
                mLiveStatusMaintainer.setLiveNetStatus(2);

        }

        // When chat entries already exist, the first one gets the notice text and the list is
        // refreshed on the main handler; otherwise the notice is added as a new announcement
        // entry, which becomes entry 0, the one notifyMsg always keeps.
        if (mLiveRoomData.config != null) {
            if (mArrayListChatEntity != null && mArrayListChatEntity.size() > 0) {
                if (!TextUtils.isEmpty(mLiveRoomData.config.commentNotice)) {
                    ChatEntity chatEntity = mArrayListChatEntity.get(0);
                    chatEntity.setContent(mLiveRoomData.config.commentNotice);
                    mArrayListChatEntity.set(0, chatEntity);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListViewMsg.refreshData(mArrayListChatEntity);

                    }
                });
            } else {
                if (!TextUtils.isEmpty(mLiveRoomData.config.commentNotice)) {
                    ChatEntity entity = new ChatEntity();
                    entity.setSenderName(mContext.getResources().getString(R.string.announcement));
                    entity.setContent(mLiveRoomData.config.commentNotice);
                    notifyMsg(entity);
                }
            }
        }

        // Reached only on the portrait path, since landscape returned earlier.
        if (mLiveScreenOrientationMaintainer != null) {
            mLiveScreenOrientationMaintainer.setLiveRoomConfig(mLiveRoomConfig);
        }
    }


    /**********************************IMPrepare回调*****************************************/
    @Override
    public void initIM(LoginInfo info) {
        String streamCode = mStreamCode;
        mLiveRoom.setListener(TCAudienceFragment.this);
        WeakReference<TCAudienceFragment> weakReference = new WeakReference<>(TCAudienceFragment.this);
        sInitIM(weakReference, info, streamCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
        }
    }

    /**
     * 设置悬浮小屏播放
     */
    public boolean openFloatWindow(boolean finish, FloatPermissionManager.RequestFloatPermissionListener listener) {
        if (mLiveStatusLayout != null && mLiveStatusLayout.getVisibility() == View.GONE) {
            if (!FloatPermissionManager.isRequestFloatPermission(mContext) && !DisplayUtil.isPadWindow()) {
                if (mRoomInfoFrom != null) {
                    FloatPermissionManager.requestFloatPermission(mContext, mRoomInfoFrom.title, mRoomId, false, listener, mSteamId);
                    return false;
                }
            }
        }
        if (finish && !DisplayUtil.isPadWindow()) {
            if (mLiveRoom != null) {
                isPlayPause = true;
                mLiveRoom.onPause();
            }
            LiveReportMgr.reportLiveBroadcastExit(mStartPlayPts, "从直播间跳转网页退出", mRoomInfoFrom, TCUtils.isLandscape(requireActivity()));

        }
        openFloatWindow();
        return true;
    }

    /**
     * 已有悬浮窗权限时启动小窗播放服务
     */
    private void openFloatWindow() {
        if (getContext() == null) return;
        if (mLiveStatusLayout != null && mLiveStatusLayout.getVisibility() == View.GONE
                && FloatPermissionManager.isRequestFloatPermission(mContext)) {
            Intent intent = new Intent(getContext(), LiveFloatWindowService.class);
            if (mRoomInfoFrom != null) {
                intent.putExtra("live_title", mRoomInfoFrom.title);
                intent.putExtra("room_id", mRoomId);
                intent.putExtra("stream_id", mSteamId);
            }
            intent.putExtra("steam_code", mStreamCode);
            intent.putExtra("pull_url", mPullUrl);
            intent.putExtra("video_seek", mProgress_ms);
            getContext().startService(intent);
        }
    }

    /**
     * Set by onStop, the external controller and openFloatWindow; onResume clears it and resumes
     * the player.
     */
    boolean isPlayPause = false;

    public void hideGoodsDialog() {
        if (goodsListDialog != null && goodsListDialog.isShowing()) {
            goodsListDialog.dismiss();
        }
    }

    /**
     * In the onLoginSuccessed branch, when the fragment is added, true opens the input dialog, and
     * only on a change from logged out to logged in is the button restyled and remind status
     * fetched for reservation rooms; in the onLoginFailed branch the button shows the logged-out
     * style and true opens login.
     */
    private void checkCommentStatus(boolean isVerify) {
        UserCenterProxy.k().u(new ILoginCallback() {
            @Override
            public void onLoginSuccessed() {
                if (isAdded()) {
                    if (isVerify) {
                        showInputMsgDialog();
                    }
                    if (!isLogin) {
                        commentIv.setText(getResources().getString(R.string.dialog_input_text_hint));
                        commentIv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        commentIv.setPadding(DisplayUtil.dip2px(18), 0, 0, 0);
                        commentIv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.lr_comment_bg));
                        //登录之后，请求获取状态
                        if (mRoomInfoFrom != null && mRoomInfoFrom.isAdvance != null && mRoomInfoFrom.isAdvance == 1) {
                            if (mLivePresenter != null) {
                                mLivePresenter.getRemindStatus(mStreamCode);
                            }
                        }
                    }

                }

                // Updated even when the fragment is detached, so the next check compares with the
                // latest result.
                isLogin = true;
            }

            @Override
            public void onLoginFailed() {
                if (isAdded()) {
                    commentIv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.live_comment_un_login_bg));
                    commentIv.setText(R.string.dialog_un_login_input_text_hint);
                    commentIv.setGravity(Gravity.CENTER);
                    if (isVerify) {
                        toLogin();
                    }
                }

                isLogin = false;
            }
        });
    }

    /**
     * Which branch runs depends on UserCenterProxy.k().x(); only the first passes a callback,
     * which runs IM preparation again and shows a toast after a successful login.
     */
    private void toLogin() {

        if (UserCenterProxy.k().x()) {
            UserCenterProxy.k().v(true, new ILoginCallback() {
                @Override
                public void onLoginSuccessed() {
                    if (getContext() != null) {
                        if (mImPrepare != null) {
                            mImPrepare.prepare(getContext());
                        }
                        ToastUtil.show(ContextGetter.getContext(), "登录成功");
                    }
                }

                @Override
                public void onLoginFailed() {

                }
            });
        } else {
            UserCenterProxy.k().v(true, null);
        }
    }

    /**
     * Makes the input dialog full display width, anchors it to the bottom, opens the soft keyboard
     * and lets a touch outside cancel it.
     */
    private void showInputMsgDialog() {
        WindowManager windowManager = mContext.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Window window = mInputTextMsgDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = display.getWidth(); //设置宽度
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.setCanceledOnTouchOutside(true);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    /**
     * Requires mRoomInfoFrom; the watermark logo on the orientation maintainer follows whether the
     * profile is shown.
     */
    private void initProfileView() {
        if (TextUtils.isEmpty(mRoomInfoFrom.accountLogo) || TextUtils.isEmpty(mRoomInfoFrom.account)) {
            updateProfileVisible(false);
            if (mLiveScreenOrientationMaintainer != null) {
                mLiveScreenOrientationMaintainer.setWaterLogoVisible(false);
            }
        } else {
            updateProfileVisible(true);
            ImageLoader.m(mRoomInfoFrom.accountLogo).e(R.drawable.avatar_default).c(DisplayUtil.dip2px(16)).j(mProfileLogo);

            mProfileNameTv.setText(mRoomInfoFrom.account);
            mProfileNameTv.setVisibility(View.VISIBLE);
            if (mLiveScreenOrientationMaintainer != null) {
                mLiveScreenOrientationMaintainer.setWaterLogoVisible(true);
            }
        }
    }

    /**
     * Replaces any running timer. The first tick comes at start and shows the bar, ticks follow
     * every second, the text is set selected once 2000 ms have passed, and the bar hides on
     * finish; with 6000 ms the selection starts at the tick with about 4000 ms left.
     */
    private void startMsgDownTimer(final long time) {
        if (mMsgCountDownTimer != null) {
            mMsgCountDownTimer.cancel();
            mMsgCountDownTimer = null;
        }
        mMsgCountDownTimer = new CountDownTimer(time, 1000) {

            public void onTick(long millisUntilFinished) {
                if (time - millisUntilFinished >= 2000) {
                    //第一次检测两秒时间过了,跑马灯一下,然后在显示
                    mLive_msg.setSelected(true);
                }
                setMsgVisible(View.VISIBLE);

            }

            public void onFinish() {
                setMsgVisible(View.GONE);
            }
        }.start();
    }

    /**
     * The count is cached even when views are missing. Zero hides the badge, a count over 99 shows
     * "99+" and any other shows the number, so 120 shows "99+" and 42 shows "42"; the badge
     * appears only when the bag icon is visible.
     */
    private void setGoodsNum(int num) {
        mShopBagProductCount = num;
        if (shopBagCount == null) return;
        if (num == 0) {
            shopBagCount.setVisibility(View.GONE);
        } else {
            if (shopBagIv.getVisibility() == View.VISIBLE) shopBagCount.setVisibility(View.VISIBLE);
            else shopBagCount.setVisibility(View.GONE);
            if (num > 99) {
                shopBagCount.setText("99+");
            } else {
                shopBagCount.setText(String.valueOf(num));
            }
        }
    }

    /********************************************LivePresent API************************************************/

    @Override
    public void onResHistoricalComment(LiveCommentForm commentForm) {
        boolean commentEnable = mLiveRoomData != null && mLiveRoomData.config != null
                && mLiveRoomData.config.enableComment != null && mLiveRoomData.config.enableComment == 1;
        if (commentForm == null || commentForm.comments == null || !commentEnable) return;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (LiveComment historicalComment : commentForm.comments) {
                    ChatEntity entity = new ChatEntity();
                    entity.setContent(historicalComment.content);
                    entity.setSenderName(historicalComment.nickName);
                    if (historicalComment.nickName != null && historicalComment.nickName.length() > 11) {
                        entity.setSenderName(historicalComment.nickName.substring(0, 11) + "...");
                    }
                    if (historicalComment.vipLevel != null) {
                        entity.setVipLevel(historicalComment.vipLevel);
                    }
                    notifyMsg(entity);
                }
            }
        }, 2000);
    }

    //获取评论列表回调
    @Override
    public void onResponseHistoricalComment(List<LiveComment> commentList) {
        for (LiveComment historicalComment : commentList) {
            ChatEntity entity = new ChatEntity();
            entity.setContent(historicalComment.content);
            entity.setSenderName(historicalComment.nickName);
            if (historicalComment.nickName != null && historicalComment.nickName.length() > 11) {
                entity.setSenderName(historicalComment.nickName.substring(0, 11) + "...");
            }
            if (historicalComment.vipLevel != null) {
                entity.setVipLevel(historicalComment.vipLevel);
            }
            notifyMsg(entity);
        }
    }

    @Override
    public void onResponseGetGoodsNumSuccess(int goodsNum) {
        if (!isAdded()) return;

        setGoodsNum(goodsNum);
    }

    /**
     * Forwards the list to the open dialog, and a meta code other than 200 is also reported as a
     * load error.
     */
    @Override
    public void onResponseGetGoodsListSuccess(LiveGoodsFormVT liveGoodsForm) {
        if (!isAdded()) return;
        if (goodsListDialog != null) {
            goodsListDialog.onResponseGetGoodsListSuccess(liveGoodsForm);

            if (liveGoodsForm != null && liveGoodsForm.meta != null && liveGoodsForm.meta.code != 200) {
                if (mRoomInfoFrom != null)
                    LiveReportMgr.ReportLBExceptMonitoring(mRoomInfoFrom.title, mRoomId, "购物袋加载", "加载异常");

            }
        }
    }

    @Override
    public void onResponseGetGoodsListError() {
        if (!isAdded()) return;
        if (goodsListDialog != null) {
            goodsListDialog.onResponseGetGoodsListError();
            if (mRoomInfoFrom != null)
                LiveReportMgr.ReportLBExceptMonitoring(mRoomInfoFrom.title, mRoomId, "购物袋加载", "服务端响应异常");

        }
    }

    /**
     * Reservation result: the reminder dialog shows either way; success marks the countdown as
     * reserved and reports it, failure shows a toast and posts false on the "live_appoint_status"
     * RxBus event.
     */
    @Override
    // 预约回调
    public void onResponseLivePlaying(boolean remindSuccess, String error) {
        if (!isAdded()) return;
        showRemindDialog();
        if (remindSuccess) {
            //如果预约成功，则将状态切换成预约成功
            if (mLiveStatusMaintainer != null) {
                mLiveStatusMaintainer.setRemindSuccess();
            }

            LiveReportMgr.LiveReserveSuccess("", mRoomInfoFrom.title, mRoomId, mSteamId, "直播间-未开始", "0", "", "");

        } else {
            ToastUtil.show(mContext, "预约失败，请稍后再试");
            RxBus.get().post(new RxBus.Event("live_appoint_status", false));
            LiveReportMgr.ReportLBExceptMonitoring(mRoomInfoFrom.title, mRoomId, "直播预约", "预约失败，请稍后再试");
        }

    }

    @Override
    public void onResponseLivePlayingError(String error) {
        if (!isAdded()) return;
        if (mRoomInfoFrom != null)
            LiveReportMgr.ReportLBExceptMonitoring(mRoomInfoFrom.title, mRoomId, "直播预约", error);
    }

    /**
     * Sends the reminder request for this stream and reports the click when room info exists.
     */
    @Override
    public void onPushRemind() {
        if (!isAdded()) return;
        if (mLivePresenter != null) {
            mLivePresenter.pushRemindTask(mStreamCode);
            if (mRoomInfoFrom != null)
                LiveReportMgr.LiveReserveClick("", mRoomInfoFrom.title, mRoomId, mSteamId, "直播间-未开始", "0", "", "");
        }
    }

    /**
     * Reports how much of the preview played, as a percent with at most two decimals, for example
     * 30 of 45 gives "66.67%"; the division is done in float, so a duration of 0 gives a
     * non-finite value rather than an exception.
     */
    @Override
    public void onPreviewVideoStop(int playTime, int duration) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        String percent = numberFormat.format((float) playTime / duration * 100) + "%";
        LiveReportMgr.reportLBModuleClk(mRoomInfoFrom.title, mRoomId, "直播预告-结束", percent, duration + "", mSteamId);
    }

    /**
     * Sets the countdown from the loaded times, or status 8 when either time is missing, then
     * marks it reserved when isRemind is true.
     */
    @Override
    public void onResponseRemindStatus(boolean isRemind) {
        //获取预约的状态
        if (!isAdded()) return;
        LiveRoomInfoForm mRoomInfoFrom = this.mRoomInfoFrom;
        if (mRoomInfoFrom != null) {
            Integer isAdvance = mRoomInfoFrom.isAdvance;
            Long nowTime = mRoomInfoFrom.nowTime;
            Long planStartTime = this.mRoomInfoFrom.planStartTime;
            if (mLiveStatusMaintainer != null && nowTime!=null && planStartTime!=null) {
                mLiveStatusMaintainer.setAdvance(isAdvance, nowTime, planStartTime);
            }else if (mLiveStatusMaintainer != null){
                mLiveStatusMaintainer.setLiveNetStatus(8);
            }
        }
        if (isRemind) {
            if (mLiveStatusMaintainer != null) {
                mLiveStatusMaintainer.setRemindSuccess();
            }
        }
    }

    // 推送提醒物品回调
    @Override
    public void onResponseLivePushGoods(LiveGoodsPushInfo goodsPushInfo) {
        if (!isAdded()) return;
        if (goodsPushInfo != null && goodsPushInfo.iconUrl != null) {

            IMCustomChannelBean.IMGoods imGoods = new IMCustomChannelBean.IMGoods();
            if (goodsPushInfo.skuId != null) {
                imGoods.skuId = goodsPushInfo.skuId;
            }
            if (goodsPushInfo.skuName != null) {
                imGoods.skuName = goodsPushInfo.skuName;
            }
            if (goodsPushInfo.skuUrl != null) {
                imGoods.skuUrl = goodsPushInfo.skuUrl;
            }
            if (goodsPushInfo.iconUrl != null) {
                imGoods.iconUrl = goodsPushInfo.iconUrl;
            }
            if (goodsPushInfo.originPrice != null) {
                imGoods.originPrice = goodsPushInfo.originPrice;
            }
            int staySeconds = 6;
            if (goodsPushInfo.staySeconds != null && goodsPushInfo.staySeconds > 6) {
                staySeconds = goodsPushInfo.staySeconds;
            }
            if(TCConstants.source_from == 2) {
                TCConstants.source_from = 1; //使用完置为一
                if (goodsPushInfo.staySeconds != null) {
                    staySeconds = goodsPushInfo.staySeconds;
                }
            }
            imGoods.staySeconds = staySeconds;
            if (goodsPushInfo.price != null) {
                imGoods.price = goodsPushInfo.price.floatValue();
            }
            //展示商品卡片----消息列表
            if (itemProductCard != null) {
                shopBagIv.z();
                itemProductCard.setData(imGoods);
                itemProductCard.setLiveRoomInfoForm(this.mRoomInfoFrom);
            }
        }
    }

    // 获取直播公告
    @Override
    public void onResponseLiveAnnouncement(LiveAnnouncementInfo announcementInfo) {
        if (announcementInfo == null) return;
        if (!isAdded()) return;
        int staySeconds = 6;
        if (announcementInfo.staySeconds != null && announcementInfo.staySeconds > 6) {
            staySeconds = announcementInfo.staySeconds;
        }
        if (mLive_msg != null && !TextUtils.isEmpty(announcementInfo.content)) {
            mLive_msg.setText(announcementInfo.content);
            mLive_msg.setSelected(false);
            startMsgDownTimer(staySeconds * 1000);
        }
    }

    @Override
    public void onResponseBindCouponsError() {
        if (isAdded()) {
            ToastUtil.show(getActivity(), R.string.dialog_coupon_fail);
            if (mRoomInfoFrom != null)
                LiveReportMgr.ReportLBExceptMonitoring(mRoomInfoFrom.title, mRoomId, "领取优惠券", "领取异常");

        }
    }

    /**
     * The bind result goes to the coupon dialog that started it, if it still exists.
     */
    @Override
    public void onResponseBindCouponsSuccess(Operation operation) {
        if (!isAdded()) return;
        if (couponDialog != null) {
            couponDialog.bindSeccess(operation);
        }
    }

    @Override
    public void onResponseRemindData() {
    }

    /*************************************更新直播状态*********************************************/
    @Override
    public void onRefreshLive() {
        if (!isAdded()) return;

        if (mLiveStatusMaintainer != null)
            mLiveStatusMaintainer.setLiveNetStatus(1);
        loadData();
    }

    /**
     * Built once and reused; its button dismisses it and clears the field, so the next call builds
     * a new one.
     */
    private void showRemindDialog() {
        if (mPushDialog == null) {
            mPushDialog = StoreDialogsBuilderKt.b(getActivity(), (dialog, which) -> {
                if (mPushDialog != null) {
                    mPushDialog.dismiss();
                    mPushDialog = null;

                    if (mRoomInfoFrom != null)
                        LiveReportMgr.ReportLBPopUpsClick(mRoomInfoFrom.title, mRoomId, "悬浮窗权限", "知道了", mSteamId);
                }
            });
        }
        mPushDialog.show();
    }

    public WebBrowserFragment getWebFragment() {
        return mAdWebFragment;
    }

    /**
     * A visible panel can only come from the toggle branch of clickFloatAdView, so calling it
     * again closes the panel; true tells the back handler the press was used.
     */
    private boolean hideFloatAdView() {
        if (mAdWebView.getVisibility() == View.VISIBLE) {
            clickFloatAdView();
            return true;
        }
        return false;
    }

    /**
     * Prepares IM on every start, which leads to initIM and sInitIM joining the chat room.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mImPrepare != null && mContext != null) {
            mImPrepare.prepare(mContext);
        }
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the fragment as resumed and refreshes the comment button. While the status layout
     * shows and the status code is not 1, playback is left alone; otherwise it starts when not
     * playing or resumes when it was paused from outside.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume: ");
        if (isPlayPause) {
            TCUtils.isServiceRun(ContextGetter.getContext());
        }
        checkCommentStatus(false);
        isOnPause = false;
        if (mLiveStatusMaintainer != null) {
            mLiveStatusMaintainer.onResume();
        }
        if (mLiveStatusMaintainer != null && mLiveStatusMaintainer.getLiveStatusCode() != 1) {
            if (mLiveStatusLayout != null && mLiveStatusLayout.getVisibility() == View.VISIBLE) {
                return;
            }
        }
        if (!mPlaying) {
            startPlay();
        } else if (isPlayPause) {
            isPlayPause = false;
            if (mLiveRoom != null) {
                mLiveRoom.onResume();
                if (audioFocusHelper != null) {
                    audioFocusHelper.requestAudioFocus();
                }
            }
        }
    }

    /**
     * Pauses the player and sets isPlayPause so onResume resumes it; isOnPause makes coupon
     * messages clear the queue until then.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mLiveRoom != null) {
            isPlayPause = true;
            mLiveRoom.onPause();
        }
        isOnPause = true;
    }
}
