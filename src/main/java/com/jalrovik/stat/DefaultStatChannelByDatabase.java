/*
 * Buffers statistic events in a local database table and uploads them through the network engine,
 * either one event at a time or in batches. All database writes and batch uploads run on one
 * dedicated handler thread: callers post MSG_SAVE_EVENT to insert rows and MSG_UPLOAD to send a
 * batch, while a timer posts MSG_UPLOAD every ten seconds until the table is empty. A batch upload
 * deletes up to 50 rows before sending. On failure or a non-200 reply it posts them back for
 * re-insertion, and on success it asks for the next batch at once. Single events sent through
 * reportEvent fall back to the queued path when their upload does not succeed.
 */
package com.jalrovik.stat;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.jalrovik.stat.config.AbsChannelConfig;
import com.jalrovik.stat.db.DBStatUtils;
import com.jalrovik.stat.db.EventStatisticBean;
import com.nearme.CokaService;
import com.nearme.common.util.AppUtil;
import com.nearme.common.util.DeviceUtil;
import com.nearme.common.util.NetworkUtil;
import com.nearme.network.INetRequestEngine;
import com.nearme.network.cache.CacheStrategy;
import com.nearme.network.internal.BaseRequest;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.proto.ProtoBody;
import com.nearme.network.proto.ProtoRequest;
import com.nearme.network.util.LogUtility;
import com.nearme.transaction.TransactionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultStatChannelByDatabase implements BaseStatChannel {

    // 默认返回错误码
    public static int defaultErrorCode = 100;

    /**
     * Header key and value put on every request that sendRequest actually hands to the engine.
     */
    public static final String HEADER_TYPE_KEY = "headerType";
    public static final String HEADER_TYPE_VALUE = "1";
    public static final String ZERO_VALUE = "0";

    /**
     * Batch size for uploadBatchStatistic: 120 stored rows go out as 50, 50 and then 20, each
     * batch started by the success callback of the one before.
     */
    public static final int MAX_QUERY_COUNT = 50;
    /**
     * A save that leaves more than this many rows in the table, so 6 or more, starts the periodic
     * upload timer.
     */
    public static final int FLUSH_THRESHOLD = 5;
    /**
     * Period of the upload timer; the first run fires at once, then every 10 seconds.
     */
    public static final int TIMER_PERIOD_MS = 10000;

    protected String logTag = "StatChannel";
    /**
     * Non-null only while the periodic task is scheduled; both startTimerTask and
     * cancelUploadTimer guard it with this instance's monitor.
     */
    private Timer uploadTimer;
    private boolean uploading = false;
    /**
     * Holds the listeners of single-event uploads started by reportEvent until their callback
     * removes them; batch listeners are never added here.
     */
    private final CopyOnWriteArrayList<UploadBatchStatisticTransactionListener> pendingListeners =
            new CopyOnWriteArrayList<UploadBatchStatisticTransactionListener>();
    public int eventCount = 0;

    public AtomicInteger  inFlightCount = new AtomicInteger(0);
    public AtomicInteger  retryCount = new AtomicInteger(0);
    public AtomicInteger  sentCount = new AtomicInteger(0);
    // 最终上报的次数
    public AtomicInteger  requestCount = new AtomicInteger(0);

    /**
     * Runs on the timer's own thread and only posts an upload message, so the database work still
     * happens on the handler thread.
     */
    class UploadStatisticTask extends TimerTask {
        @Override
        public void run() {
            handler.obtainMessage(StatHandler.MSG_UPLOAD).sendToTarget();
        }
    }

    private Looper looper;
    /**
     * Bound to the HandlerThread created in the constructor, so saves and batch uploads run one
     * after another and never concurrently with each other.
     */
    private Handler handler;
    private BaseStatEventRecorder eventRecorder;

    @Override
    public void  setEventRecorder(BaseStatEventRecorder recorder) {
        this.eventRecorder = recorder;
    }

    /**
     * Triggers one batch upload on the handler thread; later uploads then depend on a successful
     * batch chaining the next one or on a save crossing FLUSH_THRESHOLD.
     */
    @Override
    public void start() {
        handler.obtainMessage(StatHandler.MSG_UPLOAD).sendToTarget();
    }

    //channel id
    private String channelId;

    //channel config
    private AbsChannelConfig channelConfig;

    /**
     * With an empty id or a null config, only a warning is logged and no thread, handler or timer
     * is created.
     */
    public DefaultStatChannelByDatabase(String channelId, AbsChannelConfig channelConfig) {
        if (TextUtils.isEmpty(channelId) || channelConfig == null) {
            LogUtility.w(logTag, "id or config is null");
        } else {
            this.channelId = channelId;
            this.channelConfig = channelConfig;
            logTag += "_DefaultStatChannelByDatabase_" + channelId;
            // The thread is named after the interface, so each channel instance starts its own
            // thread under the same name.
            HandlerThread t = new HandlerThread(BaseStatChannel.class.getSimpleName());
            t.start();
            looper = t.getLooper();
            handler = new StatHandler(looper);

            // Starting the timer here drains any rows already stored, with the first run happening
            // immediately.
            startTimerTask();
        }
    }

    public class StatHandler extends Handler {

        public static final int MSG_UPLOAD = 1;
        public static final int MSG_SAVE_EVENT = 2;

        public StatHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // msg.obj is either a list, when a failed batch is being restored, or a single
                // bean from enqueueEvent; a null obj inserts nothing but still checks the row
                // count.
                if (msg.what == MSG_SAVE_EVENT) {
                    List<EventStatisticBean> events = null;
                    if (null != msg.obj) {
                        if (msg.obj instanceof List) {
                            events = (List<EventStatisticBean>) msg.obj;
                            saveEvents(events);
                        } else {
                            events = new ArrayList<EventStatisticBean>();
                            EventStatisticBean tmp = (EventStatisticBean) msg.obj;
                            events.add(tmp);
                            saveEvents(events);
                        }
                    }

                    // Counts by loading every row. With 6 rows the count exceeds FLUSH_THRESHOLD
                    // of 5 and startTimerTask is called, which leaves an already running timer as
                    // it is.
                    int size = DBStatUtils.getInstance().getDaoSession().getEventStatisticBeanDao().loadAll().size();
                    LogUtility.w(logTag, "size =" + size);
                    if (size > FLUSH_THRESHOLD) {
                        startTimerTask();
                    }
                } else if (msg.what == MSG_UPLOAD) {
                    uploadBatchStatistic();
                }
            } catch (Throwable e) {
                reportError(e);
            }
        }

    }

    static void reportError(Throwable e) {
        logDbError(e);
    }

    /**
     * Fails the listener synchronously on the calling thread, with defaultErrorCode, when the CTA
     * check does not pass or the engine is not initialised. The prepare step runs before the
     * initialisation check, so the body is built even when the request then fails.
     */
    private <EventStatisticBean> void sendRequest(Runnable prepare, BaseRequest<EventStatisticBean> request, TransactionListener<EventStatisticBean> transactionListener) {
        if (!AppUtil.isCtaPass()) {
            LogUtility.d(logTag, "isCtaPass: " + AppUtil.isCtaPass());
            transactionListener.onTransactionFailed(-1, -1, defaultErrorCode, null);
            return;
        }
        request.addExtra("TAG_NOT_MONITOR","not_monitor");
        final CokaService cokaService = CokaService.getInstance(AppUtil.getAppContext());
        INetRequestEngine client = (INetRequestEngine) cokaService.getServiceComponent("netengine");
        if(prepare != null) {
            prepare.run();
        }
        if(!client.isInitialed()) {
            transactionListener.onTransactionFailed(-1, -1, defaultErrorCode, null);
            return;
        }
        // Counted only after both checks pass, so requestCount reflects requests actually handed
        // to the engine.
        requestCount.incrementAndGet();
        request.getRequestHeader().put(HEADER_TYPE_KEY, HEADER_TYPE_VALUE);
        client.request(request, transactionListener);
    }

    /**
     * inTime only appears in the log line here; the listener passed in decides how a failure is
     * recovered.
     */
    private void uploadStatistics(final List<EventStatisticBean> events, TransactionListener<Boolean> transactionListener, final boolean inTime) {
        LogUtility.w(logTag, "doUploadStatistic inTime = " + inTime);

        final ProtoRequest<Boolean> request = new ProtoRequest<Boolean>(1, this.getChannelConfig().getChannelKey()) {
            @Override
            public Boolean parseNetworkResponse(NetworkResponse response) {
                // Only HTTP 200 counts as success. Any other status, such as 500, yields false,
                // which the listener treats like a failure. The response is closed before
                // returning.
                if(response != null) {
                    int statusCode = response.statusCode;
                    LogUtility.d(logTag, "uploadStatInTime: upload statusCode = " + statusCode);
                    response.close();
                    return statusCode == 200;
                } else  {
                    LogUtility.d(logTag, "uploadStatInTime: response = null");
                    return false;
                }
            }
        };

        // Building the body is deferred into sendRequest so that it happens after the CTA check;
        // the events are converted by MultiUploadUtil and sent gzip-compressed, always from the
        // network and never from cache.
        Runnable prepare = new Runnable() {
            @Override
            public void run() {
                MultiUploadUtil util = new MultiUploadUtil();
                AppEventMultiUploadDto appEventMultiUploadDto;
                appEventMultiUploadDto = util.filterEvents(events);
                request.setCacheStragegy(CacheStrategy.FORCE_NETWORK);
                request.setRequestBody(new ProtoBody(appEventMultiUploadDto));
                request.setEnableGzip(true);
            }
        };

        sendRequest(prepare, request, transactionListener);
    }

    /**
     * Builds language-country plus an optional region suffix: language en, country US and region
     * IN give en-US;IN, while an empty region gives just en-US.
     */
    private static String getLocaleInfo() {
        String businessID = AppUtil.getRegion();
        Locale locale = Locale.getDefault();
        String locale_info = locale.getLanguage() + "-" + locale.getCountry();
        if (!TextUtils.isEmpty(businessID)) {
            locale_info += ";" + businessID;
        }

        return locale_info;
    }

    /**
     * Maps the connection to a code by comparing state names: 0 unavailable, 1 Wi-Fi, 2, 3 and 4
     * for 2G, 3G and 4G, and -1 for a null state or any other type.
     */
    private static int getNetworkType() {
        NetworkUtil.NetworkState currentNetworkState = NetworkUtil.getCurrentNetworkState(AppUtil.getAppContext());
        if (null == currentNetworkState) {
            return -1;
        }
        if (NetworkUtil.NetworkState.UNAVAILABLE.getName().equals(currentNetworkState.getName())) {
            return 0;
        } else if (NetworkUtil.NetworkState.WIFI.getName().equals(currentNetworkState.getName())) {
            return 1;
        } else if (NetworkUtil.NetworkState.NET_2G.getName().equals(currentNetworkState.getName())) {
            return 2;
        } else if (NetworkUtil.NetworkState.NET_3G.getName().equals(currentNetworkState.getName())) {
            return 3;
        } else if (NetworkUtil.NetworkState.NET_4G.getName().equals(currentNetworkState.getName())) {
            return 4;
        } else {
            return -1;
        }
    }

    private static void logDbError(Throwable e) {
        LogUtility.w("DBError", e.getLocalizedMessage());
        if (DBStatUtils.debug) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at most 50 rows with no explicit ordering; an empty table gives an empty list.
     */
    private List<EventStatisticBean> queryToBeUploaded() {
        return DBStatUtils.getInstance().getDaoSession().getEventStatisticBeanDao().queryBuilder().limit(MAX_QUERY_COUNT).build().list();
    }

    /**
     * A second call while a timer exists does nothing, so repeated saves never stack several
     * timers.
     */
    private void startTimerTask() {
        LogUtility.w(logTag, "startTimerTask");
        synchronized (this) {
            if (uploadTimer == null) {
                uploadTimer = new Timer();
                uploadTimer.schedule(new UploadStatisticTask(), 0, TIMER_PERIOD_MS);
            }
        }
    }

    /**
     * Sends the event at once as a one-item upload; if the send fails or the reply is not 200, the
     * listener passes it to enqueueEvent, so it is stored and later retried by the batch path.
     */
    @Override
    public void reportEvent(String type, String eventID, String tag, long timestamp, Map<String, String> map) {
        EventStatisticBean bean = buildEventBean(type, eventID, tag, timestamp, map);
        if (shouldDrop(bean)) {
            return;
        }
        UploadBatchStatisticTransactionListener listener = new UploadBatchStatisticTransactionListener(bean, true);
        pendingListeners.add(listener);
        uploadSingleEvent(bean, listener);
    }


    /**
     * Builds the bean and stores it through the handler without attempting an immediate send.
     */
    @Override
    public void reportEventQueued(String type, String eventID, String tag, long timestamp, Map<String, String> map) {
        EventStatisticBean eventStatisticBean = buildEventBean(type, eventID, tag, timestamp, map);
        enqueueEvent(eventStatisticBean);
    }

    /**
     * Adds the event type and event id to the caller's map, so the map must be non-null and
     * mutable, and the caller sees these extra entries afterwards.
     */
    protected EventStatisticBean buildEventBean(String type, String eventID, String tag, long timestamp, Map<String, String> map) {
        map.put("event", type);
        map.put(StatConstants.EVENT_ID_KEY, eventID);

        EventStatisticBean eventStatisticBean = new EventStatisticBean();
        // Type 100111 is tagged as tech; every other type, including null, is tagged as normal.
        if ("100111".equals(type)) {
            eventStatisticBean.setTypeid(StatConstants.TYPE_TECH);
        } else {
            eventStatisticBean.setTypeid(StatConstants.TYPE_NORMAL);
        }
        java.lang.reflect.Field[] fields = EventStatisticBean.class.getDeclaredFields();

        try {
            // 按字段名（忽略大小写）将map中的值写入bean
            for (String key : map.keySet()) {
                // Each map key is matched against every field of EventStatisticBean ignoring case,
                // so a key eventId fills a field named eventid. Values are set as strings, so a
                // field of another type throws, and the catch then also skips the device fields
                // below.
                for (java.lang.reflect.Field field : fields) {
                    field.setAccessible(true);
                    if (field.getName().equalsIgnoreCase(key)) {
                        field.set(eventStatisticBean, map.get(key));
                    }
                }
            }

            // Set after the map loop, so these device values override any map entry that matched
            // the same field.
            eventStatisticBean.setRegion(getLocaleInfo());
            eventStatisticBean.setNet(String.valueOf(getNetworkType()));
            eventStatisticBean.setOsver(String.valueOf(DeviceUtil.getMobileRomVersion()));
            eventStatisticBean.setAndroidver(DeviceUtil.getOSName());
            eventStatisticBean.setPkg(AppUtil.getPackageName(AppUtil.getAppContext()));
        } catch (Exception e) {
            LogUtility.w(logTag, "e=" + e.toString());
        }

        if (DBStatUtils.debug) {
            LogUtility.w(logTag, "map =" + map + " eventStatisticBean =" + eventStatisticBean.toString());
        }

        return eventStatisticBean;
    }

    /**
     * Posts one last batch upload and stops the periodic timer; the posted upload still runs on
     * the handler thread after the timer is gone.
     */
    public void stopTimer() {
        handler.obtainMessage(StatHandler.MSG_UPLOAD).sendToTarget();
        cancelUploadTimer();
    }

    /**
     * Shares the instance monitor with startTimerTask, so cancelling and creating cannot
     * interleave. Resetting to null lets a later save start a new timer, since a cancelled Timer
     * cannot be scheduled again.
     */
    private synchronized void cancelUploadTimer() {
        if (uploadTimer != null) {
            uploadTimer.cancel();
            uploadTimer = null;
        }
    }

    /**
     * Get the channel config
     */
    protected AbsChannelConfig getChannelConfig() {
        return channelConfig;
    }

    /**
     * Get the channel id
     */
    protected String getChannelId() {
        return channelId;
    }

    /**
     * Posts to the handler instead of writing directly, so the insert happens on the handler
     * thread; events that shouldDrop rejects never reach the table.
     */
    public void enqueueEvent(EventStatisticBean eventReport) {
        if (shouldDrop(eventReport)) {
            return;
        }
        Message message = handler.obtainMessage(StatHandler.MSG_SAVE_EVENT);
        message.obj = eventReport;
        message.sendToTarget();
    }


    /**
     * Runs on the handler thread via MSG_UPLOAD. An empty table cancels the timer and ends the
     * upload cycle until a later save or start call.
     */
    public void uploadBatchStatistic() {
        try {
            LogUtility.w(logTag, "uploadBatchStatistic");
            uploading = true;

            List<EventStatisticBean> toBeUploadStatisticData = queryToBeUploaded();
            LogUtility.w(logTag, "uploadBatchStatistic toBeUploadStatisticData size=" +
                    toBeUploadStatisticData.size());
            if (toBeUploadStatisticData.size() == 0) {
                LogUtility.w(logTag, "uploadBatchStatistic size is zero");
                cancelUploadTimer();
                return;
            }
            // Rows are deleted before the request is sent, so the next batch query cannot pick
            // them up while their upload is in flight; on failure the listener re-inserts them.
            synchronized (DefaultStatChannelByDatabase.class) {
                for (EventStatisticBean eventStatisticBean : toBeUploadStatisticData) {
                    DBStatUtils.getInstance().getDaoSession().getEventStatisticBeanDao().delete(eventStatisticBean);
                }
            }

            // Batch listener: it has no single bean, inTime is false, and it carries the deleted
            // rows so they can be restored.
            UploadBatchStatisticTransactionListener transactionListener = new
                    UploadBatchStatisticTransactionListener(null, false);
            transactionListener.setEvents(toBeUploadStatisticData);

            uploadStatistics(toBeUploadStatisticData, transactionListener, false);
        } catch (Throwable e) {
            logDbError(e);
        }
    }

    /**
     * Wraps one bean in a list so single and batch uploads share uploadStatistics.
     */
    protected void uploadSingleEvent(EventStatisticBean bean, TransactionListener<Boolean> transactionListener) {
        List<EventStatisticBean> events = new ArrayList<EventStatisticBean>();
        events.add(bean);

        uploadStatistics(events, transactionListener, true);
    }


    /**
     * A null or empty list returns at once. Inserts hold the same class-wide lock as the batch
     * delete, so inserts and deletes from any instance cannot interleave.
     */
    public void saveEvents(List<EventStatisticBean> events) {
        if(events == null || events.size() == 0) {
            return;
        }
        try {
            synchronized (DefaultStatChannelByDatabase.class) {
                for (EventStatisticBean eventStatisticBean : events) {
                    DBStatUtils.getInstance().getDaoSession().getEventStatisticBeanDao().insert(eventStatisticBean);
                }
            }
        } catch (Throwable e) {
            logDbError(e);
        }
    }

    /**
     * Hook checked by reportEvent and enqueueEvent; this implementation keeps every event, and a
     * subclass can override it to filter.
     */
    public boolean shouldDrop(EventStatisticBean event) {
        return false;
    }


    /**
     * One instance per upload. Single-event listeners carry bean, batch listeners carry
     * eventsForUpload, and inTime selects which recovery path runs.
     */
    private class UploadBatchStatisticTransactionListener
            implements TransactionListener<Boolean> {
        // 常规的单个事件上报
        boolean inTime;
        // 待上报的Bean
        EventStatisticBean bean;

        // 批量上传事件
        List<EventStatisticBean> eventsForUpload;

        public UploadBatchStatisticTransactionListener(EventStatisticBean event, boolean inTime) {
            this.inTime = inTime;
            this.bean = event;
        }

        @Override
        public void onTransactionSucess(int sessionId, int seq, Object extra, Boolean result) {
            pendingListeners.remove(this);
            if (inTime) {
                LogUtility.w(logTag, "onTransactionSucess inTime");
                // result comes from parseNetworkResponse, so false here means a non-200 reply or
                // no response at all, and the bean is stored for a later batch.
                if (!result) {
                    LogUtility.w(logTag, "not response");
                    enqueueEvent(bean);
                }
            } else {
                // For batches a false result saves the rows back; otherwise the next batch is
                // requested.
                LogUtility.w(logTag, "onTransactionSucess not inTime");

                if (!result) {
                    Message message = handler.obtainMessage(StatHandler.MSG_SAVE_EVENT);
                    message.obj = eventsForUpload;
                    message.sendToTarget();
                } else {
                    // Requesting the next batch immediately drains a backlog faster than the timer
                    // would; the chain stops when the query returns no rows.
                    handler.obtainMessage(StatHandler.MSG_UPLOAD).sendToTarget();
                }

                uploading = false;
            }
        }

        public void setEvents(List<EventStatisticBean> events) {
            eventsForUpload = events;
        }

        /**
         * Network failures and the synchronous failures from sendRequest both arrive here: a
         * single bean is queued into the table, and a batch is posted back for re-insertion.
         */
        @Override
        public void onTransactionFailed(int sessionId, int seq, Object extra, Object result) {
            pendingListeners.remove(this);
            if (inTime) {
                LogUtility.w(logTag, "onTransactionFailed inTime");
                enqueueEvent(bean);
            } else {
                LogUtility.w(logTag, "onTransactionFailed not inTime");
                uploading = false;
                Message message = handler.obtainMessage(StatHandler.MSG_SAVE_EVENT);
                message.obj = eventsForUpload;

                message.sendToTarget();
            }
        }
    }
}
