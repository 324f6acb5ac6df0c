/*
 * Shows a live stream in full screen inside a DrawerLayout: the main content holds a
 * TCAudienceFragment built from the intent extras, and the left drawer holds a LiveListFragment
 * created on the first drawer open and refreshed on later opens with the stream code and the room
 * and stream ids read from the room fragment. A new intent with a different stream_code rebuilds
 * the room fragment in place. Touch dispatch sends vertical drags straight to whichever pane is
 * showing, so only horizontal drags reach the drawer. RxBus carries share results in and video
 * results and volume keys out.
 */
package com.heytap.livevideo.audience;

import android.animation.Animator;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.livevideo.R;
import com.heytap.livevideo.common.util.DrawerLayoutHelper;
import com.heytap.livevideo.common.util.FragmentUtils;
import com.heytap.livevideo.common.util.TCUtils;
import com.heytap.store.base.core.navigation.SystemUiHelper;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.platform.share.bean.ShareBean;
import com.heytap.store.platform.share.bean.ShareResultBean;
import com.heytap.store.platform.tools.LogUtils;
import com.luojilab.router.facade.annotation.RouteNode;
import com.oppo.store.ContextGetter;
import com.oppo.store.controller.VideoControlBean;
import com.oppo.store.web.AbstractWebCallbackActivity;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

@RouteNode(path = "/video_page")
public class TCAudienceActivity extends AbstractWebCallbackActivity {

    private static final String TAG = "TCAudienceActivity";
    private static final String FIRST_TIME_ENTER_KEY = "is_first_time_enter_live_room";
    private TCAudienceFragment mFragment;
    private LiveListFragment mLiveListFragment;

    private DrawerLayout mRootDrawerLayout;
    private FrameLayout mMainContentLayout;
    private FrameLayout mDrawerListLayout;

    //是否已经添加过 playList
    private boolean mIsAddLiveListFragment = false;
    //is drawerOpen
    private boolean mIsDrawerOpen = false;
    private Observable<RxBus.Event> mObServe;
    private Disposable mDisposable;
    /**
     * Position of the last ACTION_DOWN; dispatchTouchEvent measures each move from here to decide
     * whether it is vertical.
     */
    private float mStartX = 0;
    private float mStartY = 0;
    /**
     * Stream code from the launching intent's stream_code extra, empty if absent; onNewIntent
     * compares against it to decide whether the room must be rebuilt.
     */
    private String mStreamCode = "";
    private String mStreamId = "";
    private String mRoomId = "";

    private DrawerLayout.SimpleDrawerListener drawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerOpened(View drawerView) {
            if (isFinishing()) {
                return;
            }
            // The ids are reread on every open because onNewIntent can replace the room fragment
            // while the activity lives.
            mStreamId = mFragment.getStreamId();
            mRoomId = mFragment.getRoomId();// 由于直播间有两种进入方式，同时这两种进入方式产生不同的初始化信息
            // The list fragment is created with the current values on the first open and then
            // stays attached, so later opens push fresh values through updateData instead of
            // rebuilding it.
            if (!mIsAddLiveListFragment) {
                initLiveListFragment();
                mIsAddLiveListFragment = true;
            } else if(mLiveListFragment != null) {
                mLiveListFragment.updateData(mStreamCode, mRoomId, mStreamId);
            }
            mIsDrawerOpen = true;
            if(mFragment != null){
                mFragment.onDrawerOpen();
            }
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            // Clearing the flag makes dispatchTouchEvent route vertical drags back to the main
            // content.
            mIsDrawerOpen = false;
            if(mLiveListFragment != null){
                mLiveListFragment.onDrawerClose();
            }
        }
    };

    /**
     * initLiveList
     */
    private void initLiveListFragment() {
        // The values travel as extras of a bare Intent handed to newInstance; the fragment goes
        // into the left_live_list container, replacing whatever was there.
        Intent intent = new Intent();
        intent.putExtra("room_id", mRoomId);
        intent.putExtra("stream_code", mStreamCode);
        intent.putExtra("stream_id", mStreamId);
        mLiveListFragment = LiveListFragment.newInstance(intent);
        FragmentUtils.replaceFragment(this, R.id.left_live_list, mLiveListFragment, false);
    }


    /**
     * init live_list guid
     */
    private void initLiveListGuid() {
        LogUtils.INSTANCE.debug(TAG, "initLiveListGuid: " + "start");
        // The preference read runs on a new HandlerThread that handles one message and then quits;
        // since onResume calls this, each resume starts and ends such a thread.
        HandlerThread handlerThread = new HandlerThread("handlerThread");
        handlerThread.start();
        new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // The flag defaults to true, so on first entry it is cleared and the guide is
                // posted through the drawer view to run on the main thread after 3000 ms; because
                // the flag is cleared first, later entries skip the guide even if this delayed run
                // never shows it.
                boolean isFirstTimeEnter = SpUtil.getBoolean(FIRST_TIME_ENTER_KEY, true);
                if (isFirstTimeEnter) {
                    SpUtil.putBooleanOnBackground(FIRST_TIME_ENTER_KEY, false);
                    mRootDrawerLayout.postDelayed(() -> showGuideAnim(), 3000);
                }
                handlerThread.quit();
            }
        }.sendEmptyMessage(0);
    }

    /**
     * init rxBus
     */
    private void initRxBus() {
        // Events are delivered on the main thread, and the Disposable captured in onSubscribe is
        // the one onDestroy disposes.
        mObServe = RxBus.get().register(RxBus.Event.class);
        mObServe.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RxBus.Event>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(RxBus.Event t) {
                // 分享之后的回调
                if (t.tag.equals("share")) {
                    Object object = t.o;
                    if (object instanceof ShareResultBean) {
                        ShareResultBean shareResultBean = (ShareResultBean) object;
                        if (mFragment != null) {
                            mFragment.shareResult(shareResultBean.getResultCode() == 0);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 显示引导动画
     */
    private void showGuideAnim() {
        LottieAnimationView guideAnim = new LottieAnimationView(ContextGetter.getContext());
        guideAnim.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));
        // The view fills its parent, plays the asset animation once with images from guideImages/,
        // and on Android Q and later opts out of force dark so the animation keeps its own
        // colours.
        guideAnim.setAnimation("live_list_guid_anim.json");
        guideAnim.setImageAssetsFolder("guideImages/");
        guideAnim.setRepeatCount(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            guideAnim.setForceDarkAllowed(false);
        }
        guideAnim.e(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When playback ends the view hides and removes itself from the main content, so
                // each showing leaves no view behind.
                guideAnim.setVisibility(View.GONE);
                mMainContentLayout.removeView(guideAnim);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mMainContentLayout.addView(guideAnim);
        guideAnim.setVisibility(View.VISIBLE);
        guideAnim.setScaleType(ImageView.ScaleType.CENTER_CROP);
        guideAnim.z();
    }

    /**
     * * 添加 LiveRoomFragment
     */
    private void showLiveRoomFragment() {
        // The old room fragment gets its onDestroy called directly before it is replaced. The new
        // one is built from getIntent() extras, so callers must set the intent first, as
        // onNewIntent does.
        if (mFragment != null) {
            mFragment.onDestroy();//自己的 onDestroy；
        }
        mFragment = TCAudienceFragment.newInstance(getIntent().getExtras());
        FragmentUtils.replaceFragment(this, R.id.main_content_layout, mFragment, false);
    }


    /**
     * Vertical moves are passed straight to the content or, when open, the drawer list.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Example: down at (100,100), move to (110,140): offsetY 40 beats offsetX 10, so with the
        // drawer closed the move goes only to the main content and the DrawerLayout never sees it.
        // Equal offsets count as horizontal and, like all other actions, go through super.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX = ev.getX() - mStartX;
                float offsetY = ev.getY() - mStartY;
                boolean isVertical = Math.abs(offsetY) > Math.abs(offsetX);
                if (!mIsDrawerOpen && isVertical) {
                    mMainContentLayout.dispatchTouchEvent(ev);
                    return true;
                }
                if (mIsDrawerOpen && isVertical) {
                    mDrawerListLayout.dispatchTouchEvent(ev);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * jsCalljava
     */
    @Override
    public void doLogin(JavaCallJs jsinterface, boolean fromHeader) {
        // Login and share requests from JavaScript are forwarded to the web fragment inside the
        // room fragment and are dropped when either fragment is absent.
        if (mFragment != null && mFragment.getWebFragment() != null) {
            mFragment.getWebFragment().doLogin(jsinterface, fromHeader);
        }
    }


    @Override
    public void finish() {
        super.finish();
        StatisticsUtil.updateInternalUtmParam(null);
    }

    /**
     * Serves assets from the resources.
     *
     * @return Resources assets
     */
    @Override
    public AssetManager getAssets() {
        Resources resources = getResources();
        return resources.getAssets();
    }

    /**
     * js share
     */
    @Override
    public void h5Share(ShareBean shareBean, boolean fromHeader, JavaCallJs jsinterface) {
        if (mFragment != null && mFragment.getWebFragment() != null) {
            mFragment.getWebFragment().h5Share(shareBean, fromHeader,jsinterface);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10002 with data is handled; missing extras fall back to progress -1,
        // empty control type and URL, playing true, status 1 and muted true, and the values are
        // reposted as a VIDEO_RESULT event.
        if (resultCode == 10002 && data != null) {
            int videoProgress = data.getIntExtra("VIDEO_PROGRESS", -1);
            String controlType = data.getStringExtra("CONTROL_TYPE") == null ? "" : data.getStringExtra("CONTROL_TYPE");
            boolean videoIsPlay = data.getBooleanExtra("VIDEO_IS_PLAY", true);
            int videoStatus = data.getIntExtra("VIDEO_STATUS", 1);
            String videoUrl = data.getStringExtra("VIDEO_URL") == null ? "" : data.getStringExtra("VIDEO_URL");
            Boolean isMute = data.getBooleanExtra("VIDEO_IS_MUTE", true);
            RxBus.get().post(new RxBus.Event("VIDEO_RESULT", new VideoControlBean(videoProgress, controlType, videoUrl,
                    videoIsPlay, videoStatus, isMute)));
        }
    }

    /**
     * 屏幕旋转以后，需要判断是否处于全屏,如是，则关闭侧边栏.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape also locks the drawer closed so swipes cannot reopen it; any other orientation
        // unlocks it again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRootDrawerLayout.closeDrawer(Gravity.LEFT);
            mRootDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            mRootDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window feature and flags are set before super.onCreate and setContentView because
        // Android rejects requestWindowFeature once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_live_activity);
        mMainContentLayout = findViewById(R.id.main_content_layout);
        mDrawerListLayout = findViewById(R.id.left_live_list);
        mRootDrawerLayout = findViewById(R.id.main_live_layout);
        mRootDrawerLayout.addDrawerListener(drawerListener);
        SystemUiHelper.setActivityTranslucent(this);
        // The drawer views and listener are in place before the room fragment is shown and before
        // the RxBus subscription starts.
        mStreamCode = getIntent().getExtras().getString("stream_code", "");
        showLiveRoomFragment();
        initRxBus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the drawer listener and RxBus registration made in onCreate and disposes the
        // subscription.
        if(mRootDrawerLayout != null){
            mRootDrawerLayout.removeDrawerListener(drawerListener);
        }
        //解除 注册；
        if (mObServe != null) {
            RxBus.get().unregister(RxBus.Event.class, mObServe);
            mObServe = null;
        }
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open drawer; otherwise the room fragment decides, and with no room
        // fragment it falls through to super. Volume keys post VIDEO_TAG with 10006 for down and
        // 10005 for up and still go on to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mIsDrawerOpen) {
                mRootDrawerLayout.closeDrawer(Gravity.LEFT);
                return true;
            } else if (mFragment != null) {
                return mFragment.nativeOnBackPressed(1);
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            RxBus.get().post(new RxBus.Event("VIDEO_TAG", keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ? 10006 : 10005));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String streamCode = intent.getExtras().getString("stream_code", "");
        // setIntent must come before showLiveRoomFragment, which reads getIntent(); an intent with
        // the same stream code is stored but leaves the room and drawer as they are.
        setIntent(intent);
        if (!mStreamCode.equals(streamCode)) {
            mStreamCode = streamCode;
            showLiveRoomFragment();
            mRootDrawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The drawer's left edge size is set to the full screen width, and the guide check runs on
        // every resume.
        DrawerLayoutHelper.Companion.setDrawerLeftEdgeSize(this, mRootDrawerLayout, DisplayUtil.getScreenWidth(this));
        initLiveListGuid();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && TCUtils.isLandscape(this)) {
            TCUtils.hintNavigationBarStatusBar(this, hasFocus);
        }
    }
}
