/*
 * Provides the auto-tracking entry point: startWithConfigOptions records the context, app id and
 * options in static fields, and getInstance then builds one instance per application context, or
 * returns a new EmptyAutoTrackAPI if start has not run. Construction wires the database, record
 * and upload managers, the remote config requests, the lifecycle and fragment callbacks, and the
 * network and global-config listeners that trigger uploads. Page-view entry points for activities,
 * fragments and URLs check remote config, event-type rules and ignore lists, then build properties
 * on the track executor and pass them through trackEvent to the record manager. The record
 * manager's callback decides whether to flush or resend, and then notifies event listeners.
 * Ignore, heat-map and visualized lists hold class hash codes; setters fill them and the is*
 * queries read them.
 */
package com.oplus.nearx.track.autoevent.internal.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.oplus.nearx.track.TrackApi;
import com.oplus.nearx.track.TrackFilter;
import com.oplus.nearx.track.autoevent.AppStateManager;
import com.oplus.nearx.track.autoevent.AutoTrackActivityLifecycleCallbacks;
import com.oplus.nearx.track.autoevent.AutoTrackConfigOptions;
import com.oplus.nearx.track.autoevent.AutoTrackEventType;
import com.oplus.nearx.track.autoevent.AutoTrackIgnoreTrackAppPageLeave;
import com.oplus.nearx.track.autoevent.AutoTrackIgnoreTrackAppViewScreen;
import com.oplus.nearx.track.autoevent.AutoTrackLog;
import com.oplus.nearx.track.autoevent.GPSLocation;
import com.oplus.nearx.track.autoevent.IgnoreTrackAppClick;
import com.oplus.nearx.track.autoevent.R;
import com.oplus.nearx.track.autoevent.ScreenAutoTracker;
import com.oplus.nearx.track.autoevent.ScreenOrientationDetector;
import com.oplus.nearx.track.autoevent.TrackFragmentTitle;
import com.oplus.nearx.track.autoevent.autotrack.ActivityLifecycleCallbacks;
import com.oplus.nearx.track.autoevent.autotrack.ActivityPageLeaveCallbacks;
import com.oplus.nearx.track.autoevent.autotrack.FragmentPageLeaveCallbacks;
import com.oplus.nearx.track.autoevent.autotrack.FragmentViewScreenCallbacks;
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper;
import com.oplus.nearx.track.autoevent.autotrack.aop.FragmentTrackHelper;
import com.oplus.nearx.track.autoevent.data.adapter.DbAdapter;
import com.oplus.nearx.track.autoevent.data.persistent.PersistentFirstDay;
import com.oplus.nearx.track.autoevent.data.persistent.PersistentFirstStart;
import com.oplus.nearx.track.autoevent.data.persistent.PersistentLoader;
import com.oplus.nearx.track.autoevent.internal.record.AutoTrackRecordManager;
import com.oplus.nearx.track.autoevent.internal.storage.db.AutoTrackDbManager;
import com.oplus.nearx.track.autoevent.internal.upload.AutoTrackUploadManager;
import com.oplus.nearx.track.autoevent.listener.AutoTrackEventListener;
import com.oplus.nearx.track.autoevent.listener.AutoTrackJSListener;
import com.oplus.nearx.track.autoevent.plugin.encrypt.AutoTrackStoreManager;
import com.oplus.nearx.track.autoevent.remoteconfig.AutoTrackConfigRequestHelper;
import com.oplus.nearx.track.autoevent.remoteconfig.AutoTrackRemoteConfigManager;
import com.oplus.nearx.track.autoevent.remoteconfig.cloudconfig.entity.AutoTrackEntity;
import com.oplus.nearx.track.autoevent.util.AopUtil;
import com.oplus.nearx.track.autoevent.util.AppInfoUtils;
import com.oplus.nearx.track.autoevent.util.AutoTrackContextManager;
import com.oplus.nearx.track.autoevent.util.AutoTrackDataHelper;
import com.oplus.nearx.track.autoevent.util.AutoTrackDataUtils;
import com.oplus.nearx.track.autoevent.util.DeviceUtils;
import com.oplus.nearx.track.autoevent.util.JSONUtils;
import com.oplus.nearx.track.autoevent.util.NetworkUtils;
import com.oplus.nearx.track.autoevent.util.ReflectUtil;
import com.oplus.nearx.track.autoevent.util.TargetClassUtil;
import com.oplus.nearx.track.autoevent.visual.model.ViewNode;
import com.oplus.nearx.track.autoevent.visual.property.VisualPropertiesManager;
import com.oplus.nearx.track.internal.InternalTrackApi;
import com.oplus.nearx.track.internal.autoevent.TimeUtils;
import com.oplus.nearx.track.internal.balance.TrackBalanceManager;
import com.oplus.nearx.track.internal.common.DataType;
import com.oplus.nearx.track.internal.common.content.IAutoCustomHeadCallback;
import com.oplus.nearx.track.internal.remoteconfig.CheckTestDeviceUtils;
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigCallback;
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager;
import com.oplus.nearx.track.internal.storage.BaseTrackDbManager;
import com.oplus.nearx.track.internal.utils.ExceptionHandler;
import com.oplus.nearx.track.internal.utils.NetworkUtil;
import com.oplus.nearx.track.internal.utils.SdkExecutors;
import com.oplus.nearx.track.internal.utils.TrackEventUtils;
import com.oplus.nearx.track.internal.utils.TrackParseUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class InternalAutoTrackAPI implements IInternalAutoTrackAPI {
    private static final String TAG = "InternalAutoTrackAPI";

    /**
     * Static state shared by every instance and written only by startWithConfigOptions;
     * getInstance needs mAppId above zero, along with mIsInit and a non-null mContext, before it
     * builds a real instance.
     */
    private static long mAppId;
    /**
     * Options passed to startWithConfigOptions; getConfigOptions replaces null with a default
     * object, and isHeatMapEnabled reads the mHeatMapEnabled flag from here.
     */
    private static AutoTrackConfigOptions mAutoTrackConfigOptions;

    /**
     * Static location shared across instances, set by setGPSLocation and cleared by
     * clearGPSLocation; autoCustomHead writes it into the common header only while it is non-null.
     */
    private static GPSLocation mGPSLocation;
    /**
     * 最后一次 $AppViewScreen 事件的属性
     */
    private JSONObject mLastScreenTrackProperties;
    /**
     * 最后一次 $AppViewScreen 事件的页面地址
     */
    private String mLastScreenUrl;
    /**
     * Title of the most recent page view; at each new page view trackViewScreen moves it into
     * mReferrerScreenTitle before replacing it.
     */
    private String mCurrentScreenTitle;
    /**
     * Title of the page before the current one; trackEvent adds it as referrer_title to $app_click
     * and $app_view_screen events when it is not empty.
     */
    private String mReferrerScreenTitle;
    /**
     * Application context stored by startWithConfigOptions, so an activity context passed in is
     * not retained.
     */
    private static Context mContext;
    private static boolean mIsInit;
    /**
     * Set after the first flush triggered by a global-config success with a backup domain, so
     * later successes on the same instance do not flush again.
     */
    private boolean hasFlushAll;
    private boolean mAutoTrack;
    /**
     * The record and upload managers built in the constructor share this manager's track event
     * DAO, so uploads read the rows that recording writes.
     */
    private AutoTrackDbManager autoTrackDbManager;
    private AutoTrackRecordManager autoTrackRecordManager;
    private AutoTrackUploadManager autoTrackUploadManager;
    /**
     * Source of the auto-track, visualized auto-track and visualized-properties switches; it is
     * filled by the requests made in getRemoteConfig.
     */
    private final AutoTrackRemoteConfigManager mRemoteConfigManager;
    /**
     * Holds the fragment enable, ignore and page-leave lists; each fragment method of this class
     * forwards to it.
     */
    private IFragmentAPI mFragmentAPI;
    /**
     * 是否允许网络请求，默认允许
     */
    private boolean mEnableNetworkRequest = true;

    /**
     * 需要忽略的自动埋点的类型
     */
    private List<Class> mIgnoredViewTypeList = new ArrayList<>();

    /**
     * 需要忽略的自动埋点的ID类型
     */
    private List<String> mIgnoredViewByIdList = new ArrayList<>();
    /**
     * 忽略 $AppViewScreen 的 Activity 名单，保存 Activity 的 hash code
     */
    private List<Integer> mIgnoreAppViewScreenList = new ArrayList<>();
    /**
     * Hash codes of activity classes whose page-leave tracking is suppressed; filled by
     * ignoreActivityPageLeave and read by isActivityPageLeaveIgnored.
     */
    private List<Integer> mIgnoreActivityPageLeaveList = new ArrayList<>();
    /**
     * Created in registerLifecycleCallbacks with the persisted first-start and first-day values,
     * and registered both as an activity callback and as an exception callback.
     */
    private ActivityLifecycleCallbacks mActivityLifecycleCallbacks;
    /**
     * Null until enableTrackScreenOrientation(true) runs, and set back to null by
     * enableTrackScreenOrientation(false); while it is null getScreenOrientation returns null and
     * no orientation goes into the header.
     */
    private ScreenOrientationDetector mOrientationDetector;
    /**
     * Persisted values loaded by key in the constructor; mFirstDay holds the stored first-day date
     * string that isFirstDay compares against.
     */
    private final PersistentFirstStart mFirstStart;
    private final PersistentFirstDay mFirstDay;
    /**
     * Created on the first isFirstDay call that finds a stored date, then reused.
     */
    private SimpleDateFormat mIsFirstDayDateFormat;
    /**
     * Created lazily by addSAJSListener; being copy-on-write, it lets handleJsMessage iterate
     * while listeners are added or removed.
     */
    private CopyOnWriteArrayList<AutoTrackJSListener> mAutoTrackJSListeners;
    /**
     * Holds the event listeners that trackAutoEvent notifies after every record attempt.
     */
    private AutoTrackContextManager mAutoTrackContextManager;
    /**
     * Persists the session interval each time setSessionIntervalTime accepts a new value.
     */
    private DbAdapter mDbAdapter;
    /**
     * 当前 App 内可视化埋点的 Activity 名单，保存 Activity 的 hash code
     */
    private List<Integer> mVisualizedAutoTrackActivities = new ArrayList<>();
    /**
     * 当前 App 不需要被埋点的 Activity 名单，保存 Activity 的 hash code
     */
    private List<Integer> mAutoTrackIgnoredActivities = new ArrayList<>();

    /**
     * 当前 App 需要点击图开启的页面
     */
    private List<Integer> mHeatMapActivities = new ArrayList<>();

    /**
     * Set once by clearReferrerWhenAppEnd and never reset here; clearLastScreenUrl does nothing
     * unless it is true.
     */
    private boolean mClearReferrerWhenAppEnd = false;

    /**
     * Session时间间隔默认30S
     */
    protected int mSessionTime = 30 * 1000;

    /**
     * One instance per application context; getInstance reads and writes it only while
     * synchronized on the map.
     */
    protected static final Map<Context, IInternalAutoTrackAPI> sInstanceMap = new HashMap<>();

    /**
     * Builds the common header attached to events through the callback registered in the
     * constructor. It is rebuilt on each call, so orientation, first-day state and location
     * reflect the moment of the call. If a put throws, the error is logged and the partly filled
     * object is still returned.
     */
    private JSONObject autoCustomHead() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("app_name", AppInfoUtils.getAppName(mContext));
            properties.put("os", "Android");
            properties.put("lib", "Android");
            properties.put("manufacturer", DeviceUtils.getManufacturer());
            int[] deviceSize = DeviceUtils.getDeviceSize(mContext);
            // getDeviceSize supplies width at index 0 and height at index 1.
            properties.put("screen_width", deviceSize[0]);
            properties.put("screen_height", deviceSize[1]);
            Integer offset = TimeUtils.getTimezoneOffset();
            // The timezone offset is omitted, not written as null, when TimeUtils cannot provide
            // one.
            if (offset != null) {
                properties.put("timezone_offset", offset);
            }

            String screenOrientation = getScreenOrientation();
            // Orientation is present only while a detector exists and reports a non-empty value.
            if (!TextUtils.isEmpty(screenOrientation)) {
                properties.put("screen_orientation", screenOrientation);
            }
            // Evaluated against the current time, so the same process reports false once the day
            // stored as the first day has passed.
            properties.put("is_first_day", isFirstDay(System.currentTimeMillis()));
            if (mGPSLocation != null) {
                // toJSON writes the location fields into this same header object.
                mGPSLocation.toJSON(properties);
            }
        } catch (JSONException e) {
            AutoTrackLog.i(TAG, "autoCustomHead Exception:" + e);
        }
        return properties;
    }

    /**
     * Order matters here. Store plugins are registered before any persistent value or database is
     * opened, and the balance, record and upload managers are built before the remote config
     * manager. Remote config is requested once at startup and again whenever the test-device check
     * reports a test device. Lifecycle callbacks are registered from the static mContext, so
     * startWithConfigOptions must already have run, which getInstance ensures.
     */
    private InternalAutoTrackAPI(Context context, final long appId) {
        AutoTrackStoreManager.getInstance().registerPlugins(null, context);
        // 初始化一些必要参数
        mFirstStart = (PersistentFirstStart) PersistentLoader.loadPersistent("first_start");
        mFirstDay = (PersistentFirstDay) PersistentLoader.loadPersistent("first_day");
        mFragmentAPI = new FragmentAPI();
        mAutoTrackContextManager = new AutoTrackContextManager(context);
        mDbAdapter = DbAdapter.getInstance(context, context.getApplicationContext().getPackageName());
        autoTrackDbManager = new AutoTrackDbManager(appId);
        // A single balance manager is shared by the record and upload managers so that both work
        // from the same balance event table.
        TrackBalanceManager balanceManager = new TrackBalanceManager(
                appId,
                autoTrackDbManager.getBalanceEventDao(),
                TrackApi.getInstance(appId).getRemoteConfigManager());
        autoTrackRecordManager = new AutoTrackRecordManager(
                appId,
                autoTrackDbManager.getTrackEventDao(),
                TrackApi.getInstance(appId).getRemoteConfigManager(), balanceManager);
        autoTrackUploadManager = new AutoTrackUploadManager(
                appId,
                autoTrackDbManager.getTrackEventDao(),
                TrackApi.getInstance(appId).getRemoteConfigManager(), balanceManager);
        mRemoteConfigManager = new AutoTrackRemoteConfigManager(this, appId);
        // Only a positive test-device result triggers a second request, this time with the test
        // flag set.
        CheckTestDeviceUtils.INSTANCE.addOnCheckTestDeviceListener((isTestDevice) ->
        {
            if (isTestDevice) {
                getRemoteConfig(true);
            }
        });
        getRemoteConfig(false);
        registerLifecycleCallbacks();
        // When the network reconnects, stored events are flushed only if tracking is enabled and
        // remote config has not disabled uploads.
        NetworkUtil.INSTANCE.addNetConnectListener(context, new NetworkUtil.OnNetConnectListener() {
            @Override
            public void onNetConnectSuccess() {
                if (TrackApi.getInstance(appId).isEnabled()
                        && !TrackApi.getInstance(appId).getRemoteConfigManager().isUploadDisabled()) {
                    //网络切换上报落库的数据
                    asyncFlushAll();
                }
            }
        });

        // 获取通用埋点属性上传显示
        InternalTrackApi.INSTANCE.setAutoCustomHeadCallback(appId, new IAutoCustomHeadCallback() {
            @NotNull
            @Override
            public JSONObject getAutoCustomHeadValue() {
                // The header is rebuilt each time the track layer asks for it, rather than cached
                // once.
                JSONObject jsonObject = autoCustomHead();
                return jsonObject;
            }
        });

        // On each global-config success, flush stored events the first time a non-empty business
        // backup domain is available; hasFlushAll limits this to one flush per instance.
        RemoteGlobalConfigManager.INSTANCE.addRemoteConfigCallback(new RemoteConfigCallback() {
            @Override
            public void onGetUploadHostSuccess() {
                String bizBackupDomain = RemoteGlobalConfigManager.INSTANCE.getBizBackupDomain();
                if (!TextUtils.isEmpty(bizBackupDomain) && !hasFlushAll) {
                    AutoTrackLog.d(TAG, "AutoTrack flushAll when remoteGlobalConfig success and bizBackupDomain is not null or empty");
                    InternalAutoTrackAPI.this.asyncFlushAll();
                    hasFlushAll = true;
                }
            }
        });
    }

    /**
     * Returns 0 until startWithConfigOptions has stored an id.
     */
    public static long getAppId() {
        return mAppId;
    }

    /**
     * Returns the cached real instance only after startWithConfigOptions has set mIsInit, a
     * context and an app id above 0. It is built lazily under the map lock, so concurrent first
     * calls produce one instance.
     */
    public static IInternalAutoTrackAPI getInstance() {
        if (mIsInit && mContext != null && mAppId > 0) {
            synchronized (sInstanceMap) {
                // The key is the application context, so every context of the same app maps to the
                // same instance.
                IInternalAutoTrackAPI instance = sInstanceMap.get(mContext.getApplicationContext());
                if (instance == null) {
                    instance = new InternalAutoTrackAPI(mContext.getApplicationContext(), mAppId);
                    sInstanceMap.put(mContext.getApplicationContext(), instance);
                }
                return instance;
            }
        }
        AutoTrackLog.i(TAG, "checkInit is false,use EmptyAutoTrackAPI instead of InternalAutoTrackAPI");
        // This result is not cached; each call made before initialisation gets a fresh
        // EmptyAutoTrackAPI.
        return new EmptyAutoTrackAPI();
    }

    /**
     * Runs the auto-track config request on the request executor. Only the success path is
     * handled: when the returned entity enables visualized properties, the visual config is
     * requested with the same test-device flag.
     */
    private void getRemoteConfig(final boolean isTestDevice) {
        SdkExecutors.getInstance().getRequestExecutor().execute(new Runnable() {
            @Override
            public void run() {
                mRemoteConfigManager.requestAutoTrackConfig(isTestDevice, new AutoTrackConfigRequestHelper.IApiCallback() {
                    @Override
                    public void onSuccess(AutoTrackEntity entity) {
                        if (entity.getEnableVisualizedProperties()) {
                            VisualPropertiesManager.getInstance().requestVisualConfig(InternalAutoTrackAPI.this, isTestDevice);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns true when no first-day date is stored, or when the yyyy-MM-dd form of time (default
     * locale and time zone) equals the stored string. For example, any time on the stored day
     * gives true and any time on the next day gives false. A formatting exception also yields
     * true.
     */
    private boolean isFirstDay(long time) {
        String startDateStr = mFirstDay.get();
        if (startDateStr == null) {
            return true;
        }
        try {
            if (mIsFirstDayDateFormat == null) {
                mIsFirstDayDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            }
            String dateStr = mIsFirstDayDateFormat.format(time);
            return startDateStr.equals(dateStr);
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }
        return true;
    }

    /**
     * Registers AppStateManager directly, then collects the activity lifecycle and page-leave
     * callbacks into one composite and registers that composite last, after all children are
     * added. Fragment view-screen and page-leave callbacks go through FragmentTrackHelper. If
     * anything throws, the exception is logged and whatever was registered before it stays
     * registered.
     */
    private void registerLifecycleCallbacks() {
        try {
            if (Build.VERSION.SDK_INT >= 14) {
                Application application = (Application) mContext.getApplicationContext();
                AutoTrackActivityLifecycleCallbacks autoTrackActivityLifecycleCallbacks = new AutoTrackActivityLifecycleCallbacks();
                application.registerActivityLifecycleCallbacks(AppStateManager.getInstance());

                mActivityLifecycleCallbacks = new ActivityLifecycleCallbacks(this, mFirstStart, mFirstDay, mContext);
                // Registered as an exception callback as well, so it is informed when the handler
                // catches an exception.
                ExceptionHandler.addExceptionCallback(mActivityLifecycleCallbacks);
                autoTrackActivityLifecycleCallbacks.addActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
                FragmentTrackHelper.addFragmentCallbacks(new FragmentViewScreenCallbacks(this));

                ActivityPageLeaveCallbacks activityPageLeaveCallbacks = new ActivityPageLeaveCallbacks();
                autoTrackActivityLifecycleCallbacks.addActivityLifecycleCallbacks(activityPageLeaveCallbacks);
                ExceptionHandler.addExceptionCallback(activityPageLeaveCallbacks);

                FragmentPageLeaveCallbacks autoTrackFragmentPageLeaveCallbacks = new FragmentPageLeaveCallbacks();
                FragmentTrackHelper.addFragmentCallbacks(autoTrackFragmentPageLeaveCallbacks);
                ExceptionHandler.addExceptionCallback(autoTrackFragmentPageLeaveCallbacks);
                // Registered only after both activity callbacks have been added to it.
                application.registerActivityLifecycleCallbacks(autoTrackActivityLifecycleCallbacks);
            }
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }

    }

    /**
     * Only records static state and enables logging; it creates no instance. getInstance must be
     * called afterwards to build one. The options object must be non-null because its log flag is
     * read here. A later call overwrites the static fields, but an instance already in
     * sInstanceMap stays there under the same context.
     */
    public static void startWithConfigOptions(Context context, long appId, AutoTrackConfigOptions autoTrackConfigOptions) {
        mContext = context.getApplicationContext();
        mAppId = appId;
        mAutoTrackConfigOptions = autoTrackConfigOptions;

        // The single mLogEnabled flag drives both the log switch and the debug switch.
        AutoTrackLog.setEnableLog(autoTrackConfigOptions.mLogEnabled);
        AutoTrackLog.setDebug(autoTrackConfigOptions.mLogEnabled);

        mIsInit = true;
    }

    /**
     * Parses an H5 event string and records each parsed event through the three-argument
     * trackAutoEvent on the calling thread. This skips the referrer-title step in trackEvent and
     * the track executor. Empty input is ignored, and any parse exception is logged.
     */
    protected void trackEventH5(String eventInfo) {
        try {
            if (TextUtils.isEmpty(eventInfo)) {
                return;
            }
            TrackEventUtils.INSTANCE.parseEventInfo(true, eventInfo, new Function3<String, String, JSONObject, Unit>() {
                @SuppressLint("DefaultLocale")
                @Override
                public Unit invoke(String event_group, String event_id, JSONObject eventInfo) {
                    AutoTrackLog.d(TAG, String.format("AutoTrack event from H5: appId = [%d],  event_group = [%s], event_id = [%s] ,eventInfoObj = [%s]",
                            mAppId, event_group, event_id, eventInfo.toString()));
                    trackAutoEvent(event_group, event_id, eventInfo);
                    return null;
                }
            });
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }
    }

    /**
     * Runs on the track executor. For click and view-screen events it adds referrer_title when a
     * referrer title exists. A JSONException is printed and the event is still recorded without
     * that field.
     */
    private void trackEvent(String eventGroup, final String eventId, JSONObject properties) {
        try {
            if (properties != null) {
                if (("$app_click".equals(eventId) || "$app_view_screen".equals(eventId))) {
                    if (!TextUtils.isEmpty(mReferrerScreenTitle)) {
                        properties.put("referrer_title", mReferrerScreenTitle);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The formatted JSON dump is built only when logging is enabled.
        if (AutoTrackLog.isLogEnabled()) {
            AutoTrackLog.i(TAG, "track event:\n" + JSONUtils.formatJson(properties.toString()));
        }
        trackAutoEvent(eventGroup, eventId, properties);
    }

    /**
     * Nothing is recorded while TrackApi reports tracking disabled. Otherwise the event goes to
     * the record manager together with the current TrackFilter, and the callback below handles
     * upload and listener notification.
     */
    private void trackAutoEvent(String eventGroup, final String eventId, JSONObject properties) {
        if (!TrackApi.getInstance(mAppId).isEnabled()) {
            return;
        }
        TrackFilter trackFilter = TrackApi.getInstance(mAppId).getTrackFilter();
        // Runs after the record attempt. A saved event triggers a checked flush for its upload
        // type. An errorCode of -200 resends this one bean directly, but only if network
        // requests are allowed and the network is up.
        autoTrackRecordManager.track(eventGroup, eventId, properties, trackFilter, ((trackBean, count, isRealtime, isSuccess, errorCode) -> {
            if (isSuccess) {
                autoTrackUploadManager.flushChecked(count, trackBean.getUpload_type(), DataType.AUTO.value());//判断类型进行上报
            } else if (errorCode == -200 && isNetworkRequestEnable() && NetworkUtils.isNetworkAvailable(mContext)) {
                // 如果保存数据库失败，且允许网络请求并且当前网络可用，重发该数据
                AutoTrackLog.i(TAG, "appId=[" + mAppId + "], send flushWithTrackBean message when event save database failed, data=[" + trackBean + "]");
                autoTrackUploadManager.flushWithTrackBean(trackBean);
            }
            // Listeners are told about every record attempt, successful or not, each receiving a
            // bean parsed for this app id. One try covers the whole loop, so an exception from one
            // listener skips the listeners after it.
            try {
                if (mAutoTrackContextManager.getEventListenerList() != null) {
                    for (AutoTrackEventListener eventListener : mAutoTrackContextManager.getEventListenerList()) {
                        eventListener.trackEvent(TrackParseUtil.INSTANCE.parseTrackBean(trackBean, mAppId));
                    }
                }
            } catch (Exception e) {
                AutoTrackLog.printStackTrace(e);
            }
            // The callback is a Kotlin function type, so it must return a value; null stands for
            // Unit.
            return null;
        }));
    }

    @Override
    public boolean _trackEventFromH5(String eventInfo) {
        return true;
    }

    @Override
    public void addEventListener(AutoTrackEventListener eventListener) {
        mAutoTrackContextManager.addEventListener(eventListener);
    }

    /**
     * Adds the hash code of each non-null class, skipping ones already present; a null or empty
     * list leaves the set unchanged. Once the set is non-empty, isHeatMapActivity matches only the
     * listed classes.
     */
    @Override
    public void addHeatMapActivities(List<Class<?>> activitiesList) {
        try {
            if (activitiesList == null || activitiesList.size() == 0) {
                return;
            }

            for (Class<?> activity : activitiesList) {
                if (activity != null) {
                    int activityHashCode = activity.hashCode();
                    if (!mHeatMapActivities.contains(activityHashCode)) {
                        mHeatMapActivities.add(activityHashCode);
                    }
                }
            }
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }
    }

    /**
     * Unlike the list version, this adds without checking for an existing entry. Lookups use
     * contains, so a repeated entry does not change results.
     */
    @Override
    public void addHeatMapActivity(Class<?> activity) {
        if (activity == null) {
            return;
        }
        try {
            mHeatMapActivities.add(activity.hashCode());
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }
    }

    /**
     * Creates the listener list on first use and skips a listener that is already present by
     * equals.
     */
    @Override
    public void addSAJSListener(AutoTrackJSListener listener) {
        try {
            if (mAutoTrackJSListeners == null) {
                mAutoTrackJSListeners = new CopyOnWriteArrayList<>();
            }

            if (!mAutoTrackJSListeners.contains(listener)) {
                mAutoTrackJSListeners.add(listener);
            }
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }
    }

    /**
     * Same rules as addHeatMapActivities: null entries are skipped and duplicates are not added. A
     * non-empty set restricts isVisualizedAutoTrackActivity to these classes.
     */
    @Override
    public void addVisualizedAutoTrackActivities(List<Class<?>> activitiesList) {
        try {
            if (activitiesList == null || activitiesList.size() == 0) {
                return;
            }

            for (Class<?> activity : activitiesList) {
                if (activity != null) {
                    int activityHashCode = activity.hashCode();
                    if (!mVisualizedAutoTrackActivities.contains(activityHashCode)) {
                        mVisualizedAutoTrackActivities.add(activityHashCode);
                    }
                }
            }
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }
    }

    /**
     * Adds without checking for an existing entry, unlike the list version.
     */
    @Override
    public void addVisualizedAutoTrackActivity(Class<?> activity) {
        if (activity == null) {
            return;
        }
        try {
            mVisualizedAutoTrackActivities.add(activity.hashCode());
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }
    }

    @Override
    public void asyncFlushAll() {
        autoTrackUploadManager.asyncFlushAll();
    }

    @Override
    public void clearGPSLocation() {
        mGPSLocation = null;
    }

    /**
     * Clears the stored referrer URL only after clearReferrerWhenAppEnd was called; otherwise the
     * next page view still reports the previous URL as its referrer.
     */
    @Override
    public void clearLastScreenUrl() {
        if (mClearReferrerWhenAppEnd) {
            mLastScreenUrl = null;
        }
    }

    @Override
    public void clearReferrerWhenAppEnd() {
        mClearReferrerWhenAppEnd = true;
    }

    @Override
    public void enableAutoTrackFragment(Class<?> clazz) {
        mFragmentAPI.enableAutoTrackFragment(clazz);
    }

    @Override
    public void enableAutoTrackFragments(List<Class<?>> fragmentsList) {
        mFragmentAPI.enableAutoTrackFragments(fragmentsList);
    }

    @Override
    public void enableLog(boolean enableLog) {
        AutoTrackLog.setEnableLog(enableLog);
    }

    /**
     * Read through isNetworkRequestEnable, which trackAutoEvent checks before resending a bean
     * directly after a failed save.
     */
    @Override
    public void enableNetworkRequest(boolean enableNetworkRequest) {
        mEnableNetworkRequest = enableNetworkRequest;
    }

    /**
     * Enabling creates the detector once at normal sensor rate and turns it on. Disabling turns it
     * off and discards it, so resumeTrackScreenOrientation has nothing to resume afterwards.
     * stopTrackScreenOrientation, by contrast, keeps the detector.
     */
    @Override
    public void enableTrackScreenOrientation(boolean enable) {
        try {
            if (enable) {
                if (mOrientationDetector == null) {
                    mOrientationDetector = new ScreenOrientationDetector(mContext, SensorManager.SENSOR_DELAY_NORMAL);
                }
                mOrientationDetector.enable();
            } else {
                if (mOrientationDetector != null) {
                    mOrientationDetector.disable();
                    mOrientationDetector = null;
                }
            }
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }
    }

    /**
     * 获取最大缓存
     */
    @Override
    public long getMaxCacheSize() {
        return 0;
    }

    @Override
    public void setMaxCacheSize(long maxCacheSize) {
    }

    @Override
    public BaseTrackDbManager getAutoTrackDbManager() {
        return autoTrackDbManager;
    }

    @Override
    public AutoTrackUploadManager getAutoTrackUploadManager() {
        return autoTrackUploadManager;
    }

    /**
     * Creates and keeps a default options object when none was supplied, so callers of this method
     * do not receive null.
     */
    @Override
    public AutoTrackConfigOptions getConfigOptions() {
        if (mAutoTrackConfigOptions == null) {
            mAutoTrackConfigOptions = new AutoTrackConfigOptions();
        }
        return mAutoTrackConfigOptions;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Recreates the list if it is null, so callers get a live, mutable list and not a copy.
     */
    @Override
    public List<Class> getIgnoredViewTypeList() {
        if (mIgnoredViewTypeList == null) {
            mIgnoredViewTypeList = new ArrayList<>();
        }
        return mIgnoredViewTypeList;
    }

    /**
     * This is the clone of the properties passed to the most recent trackViewScreen(url,
     * properties), set on the track executor; it may be null.
     */
    @Override
    public JSONObject getLastScreenTrackProperties() {
        return mLastScreenTrackProperties;
    }

    @Override
    public String getLastScreenUrl() {
        return mLastScreenUrl;
    }

    /**
     * Returns null when no detector exists or when reading it throws.
     */
    @Override
    public String getScreenOrientation() {
        try {
            if (mOrientationDetector != null) {
                return mOrientationDetector.getOrientation();
            }
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }
        return null;
    }

    @Override
    public int getSessionIntervalTime() {
        return mSessionTime;
    }

    /**
     * Passes the message to each non-null JS listener. Each call has its own try, so one failing
     * listener does not stop the rest.
     */
    @Override
    public void handleJsMessage(WeakReference<View> webView, String message) {
        if (mAutoTrackJSListeners != null && mAutoTrackJSListeners.size() > 0) {
            for (AutoTrackJSListener listener : mAutoTrackJSListeners) {
                if (listener != null) {
                    try {
                        listener.onReceiveJSMessage(webView,message);
                    } catch (Exception e) {
                        AutoTrackLog.printStackTrace(e);
                    }
                }
            }
        }
    }

    /**
     * Null is ignored, the list is recreated if null, and a hash code already present is not added
     * again.
     */
    @Override
    public void ignoreActivityPageLeave(Class<?> activity) {
        if (activity == null) {
            return;
        }
        if (mIgnoreActivityPageLeaveList == null) {
            mIgnoreActivityPageLeaveList = new ArrayList<>();
        }
        try {
            int activityHashCode = activity.hashCode();
            if (!mIgnoreActivityPageLeaveList.contains(activityHashCode)) {
                mIgnoreActivityPageLeaveList.add(activityHashCode);
            }
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }
    }

    /**
     * Entries here suppress only $AppViewScreen, whereas mAutoTrackIgnoredActivities suppresses
     * both click and view-screen checks.
     */
    @Override
    public void ignoreActivityViewScreen(Class<?> activity) {
        if (activity == null) {
            return;
        }
        if (mIgnoreAppViewScreenList == null) {
            mIgnoreAppViewScreenList = new ArrayList<>();
        }
        try {
            int activityHashCode = activity.hashCode();
            if (!mIgnoreAppViewScreenList.contains(activityHashCode)) {
                mIgnoreAppViewScreenList.add(activityHashCode);
            }
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }
    }

    /**
     * Adds each non-null class hash code once. This list is checked by both
     * isActivityAutoTrackAppClickIgnored and isActivityAutoTrackAppViewScreenIgnored.
     */
    @Override
    public void ignoreAutoTrackActivities(List<Class<?>> activitiesList) {
        if (activitiesList == null || activitiesList.size() == 0) {
            return;
        }
        if (mAutoTrackIgnoredActivities == null) {
            mAutoTrackIgnoredActivities = new ArrayList<>();
        }

        for (Class<?> activity : activitiesList) {
            if (activity != null) {
                int activityHashCode = activity.hashCode();
                if (!mAutoTrackIgnoredActivities.contains(activityHashCode)) {
                    mAutoTrackIgnoredActivities.add(activityHashCode);
                }
            }
        }
    }

    @Override
    public void ignoreAutoTrackActivity(Class<?> activity) {
        if (activity == null) {
            return;
        }
        if (mAutoTrackIgnoredActivities == null) {
            mAutoTrackIgnoredActivities = new ArrayList<>();
        }
        try {
            int activityHashCode = activity.hashCode();
            if (!mAutoTrackIgnoredActivities.contains(activityHashCode)) {
                mAutoTrackIgnoredActivities.add(activityHashCode);
            }
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }
    }

    @Override
    public void ignoreAutoTrackFragment(Class<?> fragment) {
        mFragmentAPI.ignoreAutoTrackFragment(fragment);
    }

    @Override
    public void ignoreAutoTrackFragments(List<Class<?>> fragmentsList) {
        mFragmentAPI.ignoreAutoTrackFragments(fragmentsList);
    }

    @Override
    public void ignoreFragmentPageLeave(Class<?> fragment) {
        mFragmentAPI.ignoreFragmentPageLeave(fragment);
    }

    @Override
    public void ignoreFragmentViewScreen(Class<?> fragment) {
        mFragmentAPI.ignoreFragmentViewScreen(fragment);
    }

    /**
     * Marks the view with "1" under the ignored tag; the two-argument overload writes "0" to the
     * same tag and so can undo this.
     */
    @Override
    public void ignoreView(View view) {
        if (view != null) {
            view.setTag(R.id.auto_event_tag_view_ignored, "1");
        }
    }

    /**
     * Empty ids are ignored and duplicates are skipped; isIgnoreViewById later matches by exact
     * string equality.
     */
    @Override
    public void ignoreViewById(String viewId) {
        if (TextUtils.isEmpty(viewId)) {
            return;
        }

        if (mIgnoredViewByIdList == null) {
            mIgnoredViewByIdList = new ArrayList<>();
        }

        if (!mIgnoredViewByIdList.contains(viewId)) {
            mIgnoredViewByIdList.add(viewId);
        }
    }

    @Override
    public void ignoreView(View view, boolean ignoreAll) {
        if (view != null) {
            view.setTag(R.id.auto_event_tag_view_ignored, ignoreAll ? "1" : "0");
        }
    }

    /**
     * Class objects are stored as given and matched with contains, that is by Class.equals.
     */
    @Override
    public void ignoreViewType(Class viewType) {
        if (viewType == null) {
            return;
        }

        if (mIgnoredViewTypeList == null) {
            mIgnoredViewTypeList = new ArrayList<>();
        }
        if (!mIgnoredViewTypeList.contains(viewType)) {
            mIgnoredViewTypeList.add(viewType);
        }
    }

    /**
     * A class counts as click-ignored if its hash code is in the ignored-activity list or it
     * carries IgnoreTrackAppClick; a null class is never ignored.
     */
    @Override
    public boolean isActivityAutoTrackAppClickIgnored(Class<?> activity) {
        if (activity == null) {
            return false;
        }

        boolean isIgnored = false;
        if (mAutoTrackIgnoredActivities != null && mAutoTrackIgnoredActivities.contains(activity.hashCode())) {
            isIgnored = true;
        }

        if (activity.getAnnotation(IgnoreTrackAppClick.class) != null) {
            isIgnored = true;
        }
        return isIgnored;
    }

    /**
     * Any one of three sources suppresses view screens: the general ignored-activity list, the
     * view-screen ignore list, or the AutoTrackIgnoreTrackAppViewScreen annotation.
     */
    @Override
    public boolean isActivityAutoTrackAppViewScreenIgnored(Class<?> activity) {
        if (activity == null) {
            return false;
        }

        boolean isIgnored = false;
        if (mAutoTrackIgnoredActivities != null && mAutoTrackIgnoredActivities.contains(activity.hashCode())) {
            isIgnored = true;
        }

        if (mIgnoreAppViewScreenList != null && mIgnoreAppViewScreenList.contains(activity.hashCode())) {
            isIgnored = true;
        }

        if (activity.getAnnotation(AutoTrackIgnoreTrackAppViewScreen.class) != null) {
            isIgnored = true;
        }

        return isIgnored;
    }

    /**
     * Page leave is suppressed by the ignoreActivityPageLeave list or by the
     * AutoTrackIgnoreTrackAppPageLeave annotation.
     */
    @Override
    public boolean isActivityPageLeaveIgnored(Class<?> activity) {
        if (activity == null) {
            return false;
        }

        boolean isIgnored = false;
        if (mIgnoreActivityPageLeaveList != null && mIgnoreActivityPageLeaveList.contains(activity.hashCode())) {
            isIgnored = true;
        }

        if (activity.getAnnotation(AutoTrackIgnoreTrackAppPageLeave.class) != null) {
            isIgnored = true;
        }

        return isIgnored;
    }

    @Override
    public boolean isAutoTrackEnabled() {
        // 是否开启全埋点
        return mRemoteConfigManager.isAutoTrackEnabled();
    }

    /**
     * A null type is treated as not ignored; otherwise the check uses the type's numeric
     * eventValue.
     */
    @Override
    public boolean isAutoTrackEventTypeIgnored(AutoTrackEventType eventType) {
        if (eventType == null) {
            return false;
        }
        return isAutoTrackEventTypeIgnored(eventType.eventValue);
    }

    /**
     * Looks up the remote event rule map for the key "$preset_event_" followed by the name that
     * autoTrackEventName gives for the numeric type. A missing TrackApi, or a null or empty rule
     * map, means nothing is ignored.
     */
    @Override
    public boolean isAutoTrackEventTypeIgnored(int autoTrackEventType) {
        TrackApi trackApi = TrackApi.getInstance(mAppId);
        if (trackApi == null) {
            return false;
        }
        Map eventRuleMap = trackApi.getRemoteConfigManager().getEventRuleMap();
        if (eventRuleMap == null || eventRuleMap.size() == 0) {
            return false;
        }
        // 配置了事件名单时，不在名单内的事件类型被忽略
        return !eventRuleMap.containsKey("$preset_event_" + AutoTrackEventType.autoTrackEventName(autoTrackEventType));
    }

    @Override
    public boolean isFragmentAutoTrackAppViewScreen(Class<?> fragment) {
        return mFragmentAPI.isFragmentAutoTrackAppViewScreen(fragment);
    }

    @Override
    public boolean isFragmentAutoTrackIgnored(Class<?> fragment) {
        return mFragmentAPI.isFragmentAutoTrackIgnored(fragment);
    }

    @Override
    public boolean isFragmentPageLeaveIgnored(Class<?> fragment) {
        return mFragmentAPI.isFragmentPageLeaveIgnored(fragment);
    }

    /**
     * An empty heat-map set means every non-null activity qualifies; otherwise only the listed
     * class hash codes do. A null class, or an exception during the check, yields false.
     */
    @Override
    public boolean isHeatMapActivity(Class<?> activity) {
        if (activity == null) {
            return false;
        }
        try {
            if (mHeatMapActivities.size() == 0) {
                return true;
            }
            if (mHeatMapActivities.contains(activity.hashCode())) {
                return true;
            }
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }
        return false;
    }

    /**
     * 是否开启点击分析
     *
     * @return true 表示开启，false 表示没有开启
     */
    @Override
    public boolean isHeatMapEnabled() {
        return mAutoTrackConfigOptions.mHeatMapEnabled;
    }

    /**
     * With no ids registered this logs and returns false; otherwise it returns true only for an
     * exact match.
     */
    @Override
    public boolean isIgnoreViewById(String viewId) {
        if (mIgnoredViewByIdList == null || mIgnoredViewByIdList.isEmpty()) {
            AutoTrackLog.d(TAG, "mIgnoredViewByIdList is Empty.");
            return false;
        }
        return mIgnoredViewByIdList.contains(viewId);
    }

    /**
     * 返回是否允许网络请求
     */
    @Override
    public boolean isNetworkRequestEnable() {
        return mEnableNetworkRequest;
    }

    /**
     * Same rule as isHeatMapActivity: an empty set admits every activity, a non-empty set only the
     * listed ones, and null gives false.
     */
    @Override
    public boolean isVisualizedAutoTrackActivity(Class<?> activity) {
        if (activity == null) {
            return false;
        }
        try {
            if (mVisualizedAutoTrackActivities.size() == 0) {
                return true;
            }
            if (mVisualizedAutoTrackActivities.contains(activity.hashCode())) {
                return true;
            }
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }
        return false;
    }

    @Override
    public boolean isVisualizedAutoTrackEnabled() {
        // $AppClick事件是否开启可视化全埋点
        boolean visualizedAutoTrackEnabled = mRemoteConfigManager.isVisualizedAutoTrackEnabled();
        // 点击元素属性和子元素属性是否开启可视化全埋点子功能
        boolean visualizedPropertiesEnabled = mRemoteConfigManager.isVisualizedPropertiesEnabled();
        return visualizedAutoTrackEnabled || visualizedPropertiesEnabled;
    }

    @Override
    public boolean isVisualizedPropertiesEnabled() {
        return mRemoteConfigManager.isVisualizedPropertiesEnabled();
    }

    @Override
    public void removeEventListener(AutoTrackEventListener eventListener) {
        mAutoTrackContextManager.removeEventListener(eventListener);
    }

    /**
     * Removes by equals if present; a list that was never created is left alone.
     */
    @Override
    public void removeSAJSListener(AutoTrackJSListener listener) {
        try {
            if (mAutoTrackJSListeners != null) {
                if (mAutoTrackJSListeners.contains(listener)) {
                    mAutoTrackJSListeners.remove(listener);
                }
            }
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }
    }

    /**
     * Removes each listed class hash code from the ignored-activity list. Removal goes through
     * indexOf so that List.remove(int) receives a position; passing the hash code straight to
     * remove would treat it as an index.
     */
    @Override
    public void resumeAutoTrackActivities(List<Class<?>> activitiesList) {
        if (activitiesList == null || activitiesList.size() == 0) {
            return;
        }

        if (mAutoTrackIgnoredActivities == null) {
            mAutoTrackIgnoredActivities = new ArrayList<>();
        }

        try {
            for (Class<?> activity : activitiesList) {
                if (activity != null) {
                    int activityHashCode = activity.hashCode();
                    if (mAutoTrackIgnoredActivities.contains(activityHashCode)) {
                        mAutoTrackIgnoredActivities.remove(mAutoTrackIgnoredActivities.indexOf(activityHashCode));
                    }
                }
            }
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }

    }

    /**
     * Single-class form of resumeAutoTrackActivities with the same index-based removal.
     */
    @Override
    public void resumeAutoTrackActivity(Class<?> activity) {
        if (activity == null) {
            return;
        }

        if (mAutoTrackIgnoredActivities == null) {
            mAutoTrackIgnoredActivities = new ArrayList<>();
        }

        try {
            int activityHashCode = activity.hashCode();
            if (mAutoTrackIgnoredActivities.contains(activityHashCode)) {
                mAutoTrackIgnoredActivities.remove(mAutoTrackIgnoredActivities.indexOf(activityHashCode));
            }
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }

    }

    @Override
    public void resumeIgnoredAutoTrackFragment(Class<?> fragment) {
        mFragmentAPI.resumeIgnoredAutoTrackFragment(fragment);
    }

    @Override
    public void resumeIgnoredAutoTrackFragments(List<Class<?>> fragmentsList) {
        mFragmentAPI.resumeIgnoredAutoTrackFragments(fragmentsList);
    }

    /**
     * Re-enables an existing detector only; it does nothing after
     * enableTrackScreenOrientation(false) has discarded it.
     */
    @Override
    public void resumeTrackScreenOrientation() {
        try {

            if (mOrientationDetector != null) {
                mOrientationDetector.enable();
            }
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }
    }

    /**
     * Same as the three-argument form with a null coordinate system.
     */
    @Override
    public void setGPSLocation(double latitude, double longitude) {
        this.setGPSLocation(latitude, longitude, null);
    }

    @Override
    public void setGPSLocation(double latitude, double longitude, String coordinate) {
        if (mGPSLocation == null) {
            mGPSLocation = new GPSLocation();
        }
        // 经纬度按 10^6 倍取整保存
        mGPSLocation.setLatitude((long) (latitude * Math.pow(10, 6)));
        // The long cast truncates toward zero instead of rounding; for example, latitude 12.5 is
        // stored as 12500000.
        mGPSLocation.setLongitude((long) (longitude * Math.pow(10, 6)));
        // The coordinate string goes through assertPropertyValue before being stored, including
        // when it is null.
        mGPSLocation.setCoordinate(AutoTrackDataHelper.assertPropertyValue(coordinate));
    }

    /**
     * Accepts intervals from 10000 to 300000 ms inclusive; for example, 5000 is logged and
     * rejected, while 60000 is accepted. The database is written only when the accepted value
     * differs from the current one.
     */
    @Override
    public void setSessionIntervalTime(int sessionIntervalTimeMills) {
        if (sessionIntervalTimeMills < 10 * 1000 || sessionIntervalTimeMills > 5 * 60 * 1000) {
            AutoTrackLog.i(TAG, "SessionIntervalTime:" + sessionIntervalTimeMills + " is invalid, session interval time is between 10s and 300s.");
            return;
        }
        if (sessionIntervalTimeMills != mSessionTime) {
            mSessionTime = sessionIntervalTimeMills;
            //写入DB
            mDbAdapter.commitSessionIntervalTime(sessionIntervalTimeMills);
        }
    }

    /**
     * Stores the activity itself in the view's tag, so the view holds a reference to it.
     */
    @Override
    public void setViewActivity(View view, Activity activity) {
        if (view == null || activity == null) {
            return;
        }

        try {
            view.setTag(R.id.auto_event_tag_view_activity, activity);
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }
    }

    @Override
    public void setViewFragmentName(View view, String fragmentName) {
        try {
            if (view == null || TextUtils.isEmpty(fragmentName)) {
                return;
            }

            view.setTag(R.id.auto_event_tag_view_fragment_name2, fragmentName);
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }
    }

    /**
     * Writes the same id tag that both setViewID dialog overloads place on a dialog's decor view.
     */
    @Override
    public void setViewID(View view, String viewID) {
        if (view == null || TextUtils.isEmpty(viewID)) {
            return;
        }

        view.setTag(R.id.auto_event_tag_view_id, viewID);
    }

    /**
     * The properties object is stored in the tag as is, not cloned.
     */
    @Override
    public void setViewProperties(View view, JSONObject properties) {
        if (view == null || properties == null) {
            return;
        }
        view.setTag(R.id.auto_event_tag_view_properties, properties);
    }

    /**
     * Turns the detector off but keeps it, so resumeTrackScreenOrientation can turn it back on.
     */
    @Override
    public void stopTrackScreenOrientation() {
        try {
            if (mOrientationDetector != null) {
                mOrientationDetector.disable();
            }
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }
    }

    /**
     * isAutoTrack is only logged; both overloads record the event the same way.
     */
    @Override
    public void trackEventFromH5(String eventInfo, boolean isAutoTrack) {
        AutoTrackLog.i(TAG, "eventInfo = " + eventInfo + " ,enableVerify = " + isAutoTrack);
        trackEventH5(eventInfo);
    }

    @Override
    public void trackEventFromH5(String eventInfo) {
        AutoTrackLog.i(TAG, "eventInfo = " + eventInfo);
        trackEventH5(eventInfo);
    }

    @Override
    public void trackInternal(String eventId, JSONObject properties) {
        this.trackInternal(eventId, properties, null);
    }

    /**
     * 触发埋点事件
     *
     * @param eventId    String 事件 id
     * @param properties JSONObject （视图）自定义属性
     * @param viewNode   ViewNode 元素控件的元素属性和元素内容
     */
    @Override
    public void trackInternal(final String eventId, final JSONObject properties, final ViewNode viewNode) {
        SdkExecutors.getInstance().getTrackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (viewNode != null && mRemoteConfigManager.isVisualizedPropertiesEnabled()) {
                        VisualPropertiesManager.getInstance().mergeVisualProperties(
                                VisualPropertiesManager.VisualEventType.APP_CLICK, properties, viewNode
                        );
                    }

                    trackEvent("$preset_event", eventId, properties);
                } catch (Exception e) {
                    AutoTrackLog.printStackTrace(e);
                }
            }
        });
    }

    @Override
    public void trackAutoEvent(String eventId, JSONObject properties) {
        trackAutoEvent(eventId, properties, null);
    }

    @Override
    public void trackAutoEvent(String eventId, JSONObject properties, ViewNode viewNode) {
        // The lib-method marker is added by appendLibMethodAutoTrack before the event is queued.
        trackInternal(eventId, AutoTrackDataHelper.appendLibMethodAutoTrack(properties), viewNode);
    }


    @Override
    public void trackViewAppClick(View view) {
        this.trackViewAppClick(view, null);
    }

    /**
     * The caller's properties are cloned, with an empty object used when there are none, so the
     * click pipeline never modifies the caller's object. The view's current pressed state is
     * passed along.
     */
    @Override
    public void trackViewAppClick(View view, JSONObject properties) {
        if (view == null) {
            return;
        }
        try {
            JSONObject cloneProperties = JSONUtils.cloneJsonObject(properties);
            if (cloneProperties == null) {
                cloneProperties = new JSONObject();
            }
            AutoTrackHelper.trackViewOnClick(view, view.isPressed(), cloneProperties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filters synchronously, then builds and records the event on the track executor. The URL must
     * name a loadable class, because a null lookup stops the event. Activity subclasses must be
     * neither click-ignored nor view-screen-ignored. Fragment subclasses must be enabled for view
     * screens and not ignored.
     */
    @Override
    public void trackViewScreen(final String url, final JSONObject properties) {
        if (!isAutoTrackEnabled()) {
            return;
        }

        if (isAutoTrackEventTypeIgnored(AutoTrackEventType.APP_VIEW_SCREEN)) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Class clazz = ReflectUtil.getClassByName(url);
        if (clazz == null) {
            return;
        }
        if (TargetClassUtil.isInstanceOfActivity(TargetClassUtil.getParentClass(clazz).getName())) {
            if (isActivityAutoTrackAppClickIgnored(clazz)) {
                return;
            }
            if (isActivityAutoTrackAppViewScreenIgnored(clazz)) {
                return;
            }
        }

        if (TargetClassUtil.isInstanceOfFragment(TargetClassUtil.getParentClass(clazz).getName())) {

            if (!isFragmentAutoTrackAppViewScreen(clazz)) {
                return;
            }

            if (isFragmentAutoTrackIgnored(clazz)) {
                return;
            }
        }
        SdkExecutors.getInstance().getTrackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Works on a clone so that later changes to the caller's object do not alter
                    // the queued event or mLastScreenTrackProperties.
                    JSONObject referrerProperties = JSONUtils.cloneJsonObject(properties);
                    try {
                        if (TextUtils.isEmpty(url) && referrerProperties == null) {
                            return;
                        }
                        String screenUrl = url;
                        JSONObject trackProperties = new JSONObject();
                        mLastScreenTrackProperties = referrerProperties;
                        // The previous page's URL becomes this event's referrer; it is absent on
                        // the first page view, or after clearLastScreenUrl has cleared it.
                        if (mLastScreenUrl != null) {
                            trackProperties.put("referrer", mLastScreenUrl);
                        }
                        // Titles shift before the event is recorded. After page A titled "a", a
                        // view of page B titled "b" sets the referrer title to "a" and the current
                        // title to "b". trackEvent then adds referrer_title "a" to B's event.
                        // Without a title property the current title becomes null.
                        mReferrerScreenTitle = mCurrentScreenTitle;
                        if (referrerProperties != null) {
                            if (referrerProperties.has("title")) {
                                mCurrentScreenTitle = referrerProperties.getString("title");
                            } else {
                                mCurrentScreenTitle = null;
                            }
                            // A "url" property overrides the url argument, both for the event and
                            // for the next referrer.
                            if (referrerProperties.has("url")) {
                                screenUrl = referrerProperties.optString("url");
                            }
                        }
                        trackProperties.put("url", screenUrl);
                        mLastScreenUrl = screenUrl;
                        if (referrerProperties != null) {
                            // The caller's properties are combined with the url and referrer
                            // fields through mergeJSONObject before recording.
                            AutoTrackDataUtils.mergeJSONObject(referrerProperties, trackProperties);
                        }
                        trackEvent("$preset_event", "$app_view_screen", trackProperties);
                    } catch (Exception e) {
                        AutoTrackLog.printStackTrace(e);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs the activity-level checks, then on the track executor builds title and screen name and
     * calls trackViewScreen(url, properties). That call repeats the checks by class name and
     * queues a second task, so recording takes two executor hops.
     */
    @Override
    public void trackViewScreen(final Activity activity) {
        // 1-1 页面浏览事件 $AppViewScreen,在 trackViewScreen(Activity activity) 中
        if (activity == null) {
            return;
        }
        if (!isAutoTrackEnabled()) {
            return;
        }
        if (isAutoTrackEventTypeIgnored(AutoTrackEventType.APP_VIEW_SCREEN)) {
            return;
        }

        if (isActivityAutoTrackAppClickIgnored(activity.getClass())) {
            return;
        }

        if (isActivityAutoTrackAppViewScreenIgnored(activity.getClass())) {
            return;
        }

        SdkExecutors.getInstance().getTrackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }
                final JSONObject properties = AopUtil.buildTitleAndScreenName(activity);
                trackViewScreen(AutoTrackDataUtils.getScreenUrl(activity), properties);
            }
        });

    }

    /**
     * After the enable and ignore checks, the object must be an instance of one of the three
     * Fragment base classes, each loaded by name; a class that fails to load is skipped. Other
     * objects record nothing. Title, screen name and any ScreenAutoTracker properties are built on
     * the track executor and passed to trackViewScreen(url, properties).
     */
    @Override
    public void trackViewScreen(final Object fragmentObject) {
        // 1-2 页面浏览事件 $AppViewScreen，在 trackViewScreen(Object object) 中
        if (fragmentObject == null) {
            return;
        }

        if (!isAutoTrackEnabled()) {
            return;
        }

        if (isAutoTrackEventTypeIgnored(AutoTrackEventType.APP_VIEW_SCREEN)) {
            return;
        }

        if (isFragmentAutoTrackIgnored(fragmentObject.getClass())) {
            return;
        }

        if (!isFragmentAutoTrackAppViewScreen(fragmentObject.getClass())) {
            return;
        }

        Class<?> supportFragmentClass = null;
        Class<?> fragmentClass = null;
        Class<?> appFragmentClass = null;
        try {
            supportFragmentClass = Class.forName("android.support.v4.app.Fragment");
        } catch (Exception e) {
            //ignored
        }

        try {
            fragmentClass = Class.forName("android.app.Fragment");
        } catch (Exception e) {
            //ignored
        }

        try {
            appFragmentClass = Class.forName("androidx.fragment.app.Fragment");
        } catch (Exception e) {
            //ignored
        }

        if ((supportFragmentClass != null && supportFragmentClass.isInstance(fragmentObject))
                || ((fragmentClass != null && fragmentClass.isInstance(fragmentObject)))
                || ((appFragmentClass != null && appFragmentClass.isInstance(fragmentObject)))) {
            SdkExecutors.getInstance().getTrackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject properties = new JSONObject();
                        String fragmentName = fragmentObject.getClass().getCanonicalName();
                        String fragmentTitle = null;
                        // An annotated title takes precedence; the activity title is used only
                        // when the annotation is missing or empty.
                        if (fragmentObject.getClass().isAnnotationPresent(TrackFragmentTitle.class)) {
                            TrackFragmentTitle autoTrackerFragmentTitle = fragmentObject.getClass().getAnnotation(TrackFragmentTitle.class);
                            if (autoTrackerFragmentTitle != null) {
                                fragmentTitle = autoTrackerFragmentTitle.title();
                            }
                        }
                        // 如果是 Fragment
                        // 重新拼接页面名称，带上 ActivityName|FragmentName
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            Activity activity = null;
                            // 获取关联的 Activity
                            try {
                                // getActivity is called reflectively so the same code serves all
                                // three Fragment types. If the call fails, activity stays null and
                                // the name stays the fragment's alone.
                                Method method = fragmentObject.getClass().getMethod("getActivity");
                                if (method != null) {
                                    activity = (Activity) method.invoke(fragmentObject);
                                }
                            } catch (Exception e) {
                                //ignored
                            }
                            if (activity != null) {
                                if (TextUtils.isEmpty(fragmentTitle)) {
                                    fragmentTitle = AutoTrackDataUtils.getActivityTitle(activity);
                                }
                                //Fragment 名称
                                fragmentName = String.format(Locale.CHINA, "%s|%s", activity.getClass().getCanonicalName(), fragmentName);
                            }
                        }
                        // 设置 Fragment title
                        if (!TextUtils.isEmpty(fragmentTitle)) {
                            properties.put("title", fragmentTitle);
                        }
                        // 设置 Fragment name
                        properties.put("screen_name", fragmentName);

                        // Fragments implementing ScreenAutoTracker contribute extra properties,
                        // which are merged in when non-null.
                        if (fragmentObject instanceof ScreenAutoTracker) {
                            ScreenAutoTracker screenAutoTracker = (ScreenAutoTracker) fragmentObject;
                            JSONObject otherProperties = screenAutoTracker.getTrackProperties();
                            if (otherProperties != null) {
                                AutoTrackDataUtils.mergeJSONObject(otherProperties, properties);
                            }
                        }

                        trackViewScreen(AutoTrackDataUtils.getScreenUrl(fragmentObject), properties);
                    } catch (Exception e) {
                        AutoTrackLog.printStackTrace(e);
                    }
                }
            });
        }

    }

    @Override
    public String getSDKVersion() {
        return "3.5.4.2";
    }

    /**
     * Tags the dialog's decor view with the id. A null dialog, an empty id or a missing window
     * leaves it untagged, and exceptions are logged.
     */
    @Override
    public void setViewID(Dialog dialog, String viewID) {
        try {
            if (dialog == null || TextUtils.isEmpty(viewID) || dialog.getWindow() == null) {
                return;
            }

            dialog.getWindow().getDecorView().setTag(R.id.auto_event_tag_view_id, viewID);
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }
    }

    /**
     * Accepts an AlertDialog from the support library or from androidx, each loaded by name; the
     * support class is checked when present, otherwise the androidx one. If neither loads, or the
     * object is not an instance of the chosen class, nothing is tagged. The window is fetched
     * reflectively and its decor view gets the same id tag as the Dialog overload.
     */
    @Override
    public void setViewID(Object dialog, String viewID) {
        if (dialog == null) {
            return;
        }
        Class<?> supportDialogClass = null;
        Class<?> dialogClass = null;
        try {
            supportDialogClass = Class.forName("android.support.v7.app.AlertDialog");
        } catch (Exception e) {
        }
        try {
            dialogClass = Class.forName("androidx.appcompat.app.AlertDialog");
        } catch (Exception e) {
        }
        if (supportDialogClass == null) {
            supportDialogClass = dialogClass;
        }

        if (supportDialogClass == null) {
            return;
        }

        //检查 window 的 Dialog
        try {
            if (!supportDialogClass.isInstance(dialog)) {
                return;
            }

            if (TextUtils.isEmpty(viewID)) {
                return;
            }

            Method method = dialog.getClass().getMethod("getWindow");
            if (method == null) {
                return;
            }
            Window window = (Window) method.invoke(dialog);
            if (window == null) {
                return;
            }

            window.getDecorView().setTag(R.id.auto_event_tag_view_id, viewID);
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }

    }
}
