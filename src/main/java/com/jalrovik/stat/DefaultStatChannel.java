/*
 * Collects statistic events for one channel and delivers them either at once, with one network
 * request per event, or in batches through a local file that is uploaded as a whole. Queued events
 * gather in an in-memory queue until a count threshold is reached. They are then handed to a
 * dedicated handler thread, which appends each one as a serialized line and starts a file upload
 * once the file passes a size limit. A flush message drains the queue and starts an upload. A
 * finished upload, successful or not, clears the uploading flag and drains the queue again, and a
 * successful one deletes the file. An event whose immediate upload fails goes back to the queue,
 * or under the cache-anyway policy the recorder's events are written to the file instead.
 */
package com.jalrovik.stat;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.jalrovik.stat.config.AbsChannelConfig;
import com.nearme.CokaService;
import com.nearme.common.util.AppUtil;
import com.nearme.common.util.FileUtil;
import com.nearme.network.INetRequestEngine;
import com.nearme.network.body.FileRequestBody;
import com.nearme.network.cache.CacheStrategy;
import com.nearme.network.internal.BaseRequest;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.proto.ProtoBody;
import com.nearme.network.proto.ProtoRequest;
import com.nearme.network.util.LogUtility;
import com.nearme.transaction.TransactionListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultStatChannel implements BaseStatChannel {
    protected String logTag;
    /**
     * Passed as the result argument to onTransactionFailed when executeRequest refuses a request
     * before it reaches the network; being public, static and non-final, any code can change it
     * for every channel.
     */
    public static int failureCode = 100;

    private Looper looper;
    private Handler handler;
    private AbsChannelConfig channelConfig;
    private BaseStatEventRecorder eventRecorder;

    private String channelId;

    /**
     * Written after every serialized event, so the stat file holds one event per line.
     */
    private String lineSeparator = "\r\n";
    /**
     * Events waiting to be written to the stat file; addEvent and flushPendingEvents drain it
     * while holding its monitor, so the threshold check and the drain happen together.
     */
    private final ConcurrentLinkedQueue<AppEventDto> pendingEvents = new ConcurrentLinkedQueue<AppEventDto>();
    /**
     * True from the moment uploadStatFile starts an upload until FileTransactionListener gets a
     * result; while set, addEvent keeps collecting instead of posting writes, and uploadStatFile
     * does nothing.
     */
    private volatile boolean uploading = false;

    private String statFilePath = "";

    private StatJsonSerializeTool serializer;

    /**
     * Holds the listener of each immediate upload that is in flight, from dispatch until its own
     * callback removes it.
     */
    private CopyOnWriteArrayList<InTimeTransactionListener> inTimeListeners;
    private FileTransactionListener fileListener;

    /**
     * Line count of the stat file taken when the first event is reported, so it reflects lines
     * left over from earlier runs.
     */
    public int initialLineCount = 0;
    /**
     * Grows by the line count of each file whose upload reported success, including oversized
     * files that were skipped and deleted.
     */
    public AtomicInteger uploadedLineCount;
    /**
     * successCount and inTimeSuccessCount are only ever incremented together, in
     * InTimeTransactionListener's success callback.
     */
    public AtomicInteger successCount;
    /**
     * Incremented for every reportEvent call that is not dropped and for every reportEventQueued
     * call, even one that addEvent then drops.
     */
    public AtomicInteger recordedCount;
    /**
     * Counts only requests actually handed to the net engine, not those refused by the checks in
     * executeRequest.
     */
    public AtomicInteger requestCount;
    public AtomicInteger inTimeSuccessCount;
    public AtomicInteger failureCount;
    private boolean initialized;

    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes; uploadFile never sends a file larger than this.
     */
    private static int maxUploadFileSize = 3*1024*1024;

    public DefaultStatChannel(String channelId, AbsChannelConfig config) {
        this.logTag = "StatChannel";
        this.uploadedLineCount = new AtomicInteger(0);
        this.successCount = new AtomicInteger(0);
        this.inTimeSuccessCount = new AtomicInteger(0);
        this.inTimeListeners = new CopyOnWriteArrayList();
        this.fileListener = new FileTransactionListener();
        this.uploading = false;
        this.requestCount = new AtomicInteger(0);
        this.recordedCount = new AtomicInteger(0);
        this.failureCount = new AtomicInteger(0);

        // An empty id or a null config is rejected before the handler thread is created, so a
        // failed construction starts no thread.
        if (TextUtils.isEmpty(channelId) || config == null) {
            throw new NullPointerException("id or config is null");
        } else {
            this.channelId = channelId;
            this.channelConfig = config;
            this.logTag += "_" + channelId;
            // Each channel instance starts its own handler thread; getLooper blocks until that
            // thread's looper is ready, so the handler can be built right after start.
            HandlerThread thread = new HandlerThread(BaseStatChannel.class.getSimpleName());
            thread.start();
            this.looper = thread.getLooper();
            this.handler = new DefaultStatChannel.StatHandler(this.looper);
            // Creates the stat directory and file and sets statFilePath; throws
            // NullPointerException when the config's stat path is empty.
            this.initStatFile();
            this.serializer = new StatJsonSerializeTool();
        }
    }

    private void sendFileRequest(final File uploaddata, TransactionListener<File> listener) {
        // The request target is the config's channel id; status 200 yields the uploaded File and
        // any other status yields null, and the response is closed either way.
        BaseRequest<File> request = new BaseRequest<File>(1, this.getChannelConfig().getChannelId()) {
            @Override
            public File parseNetworkResponse(NetworkResponse respnose) {
                if (respnose != null) {
                    int result = respnose.statusCode;
                    respnose.close();
                    LogUtility.d(DefaultStatChannel.this.logTag, "uploadStatFileStream: upload file statusCode = " + result);
                    return result == 200 ? uploaddata : null;
                } else {
                    LogUtility.d(DefaultStatChannel.this.logTag, "uploadStatFileStream: response = null");
                    return null;
                }
            }
        };
        // The body and the gzip flag are set inside the Runnable, which executeRequest runs only
        // after AppUtil.isCtaPass returns true.
        this.executeRequest(new Runnable() {
            @Override
            public void run() {
                FileRequestBody body = new FileRequestBody("application/octet-stream", uploaddata);
                request.setRequestBody(body);
                request.setEnableGzip(true);
            }
        }, request, listener);
    }

    private void sendEventRequest(final AppEventDto event, TransactionListener<Boolean> listener) {
        // Targets the channel key. A non-200 status still arrives as a successful transaction
        // carrying false, which InTimeTransactionListener treats as not delivered.
        ProtoRequest<Boolean> request = new ProtoRequest<Boolean>(1, this.getChannelConfig().getChannelKey()) {
            @Override
            public Boolean parseNetworkResponse(NetworkResponse respnose) {
                if (respnose != null) {
                    int result = respnose.statusCode;
                    LogUtility.d(DefaultStatChannel.this.logTag, "uploadStatInTime: upload statusCode = " + result);
                    respnose.close();
                    return result == 200 ? true : false;
                } else {
                    LogUtility.d(DefaultStatChannel.this.logTag, "uploadStatInTime: response = null");
                    return false;
                }
            }
        };
        this.executeRequest(new Runnable() {
            @Override
            public void run() {
                request.setCacheStragegy(CacheStrategy.FORCE_NETWORK);
                if (event != null) {
                    ProtoBody body = new ProtoBody(event);
                    request.setRequestBody(body);
                    // When the event has a name tag, its value is also sent as the stat header.
                    if (event.getTags() != null && event.getTags().containsKey("name")) {
                        request.addHeader("stat", event.getTags().get("name"));
                    }
                }

                request.setEnableGzip(true);
            }
        }, request, listener);
    }

    /**
     * The type parameter named AppEventDto is a type variable that hides the event class inside
     * this method; callers use it with File and Boolean. A refused request calls
     * onTransactionFailed at once on the caller's thread, with failureCode as the result.
     */
    private <AppEventDto> void executeRequest(Runnable configRequest, BaseRequest<AppEventDto> request, TransactionListener<AppEventDto> listener) {
        if (!AppUtil.isCtaPass()) {
            LogUtility.d(this.logTag, "isCtaPass: " + AppUtil.isCtaPass());
            listener.onTransactionFailed(-1, -1, failureCode, null);
        } else {
            request.addExtra("TAG_NOT_MONITOR", "not_monitor");
            INetRequestEngine netEngine = (INetRequestEngine)CokaService.getInstance(AppUtil.getAppContext()).getServiceComponent("netengine");
            // The request is configured before the readiness check, so it is fully built even when
            // the engine then refuses it.
            if (configRequest != null) {
                configRequest.run();
            }

            if (!netEngine.isInitialed()) {
                listener.onTransactionFailed(-1, -1, failureCode, null);
            } else {
                this.requestCount.incrementAndGet();
                netEngine.request(request, listener);
            }
        }
    }

    /**
     * A write message is posted only when events are waiting, so an idle flush sends nothing to
     * the handler thread.
     */
    private void flushPendingEvents() {
        synchronized (this.pendingEvents) {
            if (pendingEvents.size() > 0) {
                Message message2 = this.handler.obtainMessage(2);
                message2.obj = this.drainQueue(this.pendingEvents);
                message2.sendToTarget();
            }

        }
    }

    /**
     * For example, stat path /data/stat and channel id main give /data/stat/main_s_data.stat.
     * Errors while creating the directory or file are only printed, so construction still
     * succeeds; ensureFileExists tries again before each write.
     */
    private void initStatFile() {
        String path = this.channelConfig.getStatPath();
        if (TextUtils.isEmpty(path)) {
            throw new NullPointerException("stat dir path is null");
        } else {
            File dir = new File(path);
            if (!dir.exists()) {
                try {
                    FileUtil.createDir(dir.getParent());
                    FileUtil.createDir(dir);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            this.statFilePath = path + File.separator + channelId + "_s_data.stat";
            File file = new File(this.statFilePath);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Posts the recorder's current events as a write message; this method does not remove them
     * from the recorder.
     */
    private void flushRecorderEvents() {
        BaseStatEventRecorder recorder = this.eventRecorder;
        if (recorder != null) {
            List<AppEventDto> events = recorder.getEvents();
            if (events != null && events.size() > 0) {
                Message message = this.handler.obtainMessage(2);
                message.obj = events;
                message.sendToTarget();
            }
        }

    }

    /**
     * Polls at most as many items as the queue held on entry, so events added in the meantime stay
     * queued for the next drain. For example, with 5 queued on entry and 2 added during the loop,
     * at most 5 are returned. Null results from poll are skipped.
     */
    public List<AppEventDto> drainQueue(ConcurrentLinkedQueue<AppEventDto> queue) {
        List<AppEventDto> events = new ArrayList();
        int totalCount = queue.size();

        for(int index = 0; index < totalCount; ++index) {
            if (!queue.isEmpty() && queue.size() > 0) {
                AppEventDto item = queue.poll();
                if (item != null) {
                    events.add(item);
                }
            }
        }

        return events;
    }

    protected void uploadInTime(AppEventDto event, TransactionListener<Boolean> listener) {
        this.sendEventRequest(event, listener);
    }

    /**
     * A missing or empty file fails the listener with -1 codes; FileTransactionListener still
     * clears the uploading flag in that case.
     */
    protected void uploadFile(String filepath, TransactionListener<File> listener) {
        File file = new File(filepath);
        if (file.exists() && file.length() > 0L) {
            LogUtility.d(this.logTag, "uploadFile: upload file: " + file.getAbsolutePath());
            // For example, a 4,000,000-byte file is larger than 3,145,728, so no request is sent
            // for it.
            if (file.length() > (long) maxUploadFileSize) {
                // An oversized file is reported as uploaded so that it gets deleted
                LogUtility.w(this.logTag, "uploadFile: upload file too larger:" + file.length() + " max: " + maxUploadFileSize);
                listener.onTransactionSucess(0, 0, 200, file);
            } else {
                this.sendFileRequest(file, listener);
            }
        } else {
            listener.onTransactionFailed(-1, -1, -1, null);
        }

    }

    /**
     * The flag is read and set without a lock; inside this class it is only called from
     * StatHandler, on the handler thread.
     */
    public void uploadStatFile(String filePath) {
        if (!this.uploading) {
            this.uploading = true;
            this.uploadFile(filePath, this.fileListener);
        }

    }

    /**
     * Uses the platform default charset. An exception stops the remaining events from being
     * written, but lines already buffered are still flushed when close runs in the finally block.
     * A null or empty list does nothing.
     */
    public void writeEventsToFile(List<AppEventDto> events) {
        if (events != null && events.size() != 0) {
            this.ensureFileExists();

            BufferedOutputStream out = null;
            try {
                out = new BufferedOutputStream(new FileOutputStream(this.statFilePath, true));

                for(int totalCount = 0; totalCount < events.size(); ++totalCount) {
                    AppEventDto event = events.get(totalCount);
                    String eventStr = this.serializeEvent(event);
                    out.write(eventStr.getBytes());
                    out.write(this.lineSeparator.getBytes());
                }

                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    @Override
    public void start() {
        // Message 1 makes the handler drain the pending queue and then try an upload.
        this.handler.obtainMessage(1).sendToTarget();
    }

    @Override
    public void setEventRecorder(BaseStatEventRecorder recorder) {
        this.eventRecorder = recorder;
    }

    @Override
    public void reportEvent(String eventId, String label, String eventValue, long timestamp, Map<String, String> params) {
        // Immediate path: each accepted event gets its own request, and its listener decides
        // whether it must be retried through the queue or the recorder.
        AppEventDto event = this.buildEventDto(eventId, label, eventValue, timestamp, params);
        if (!this.shouldDrop(event)) {
            if (!this.initialized) {
                this.initialLineCount = this.countFileLines();
                this.initialized = true;
            }

            this.recordedCount.incrementAndGet();
            InTimeTransactionListener listener;
            // Under Cache_Anyway_Remove_Later the event is first stored in the recorder, and its
            // key is kept so a confirmed delivery can remove it; with no recorder the key is an
            // empty string.
            if (this.channelConfig.getCachePolicy() == StatCachePolicy.Cache_Anyway_Remove_Later) {
                BaseStatEventRecorder recorder = this.eventRecorder;
                String cacheKey = recorder != null ? recorder.addEvent(event) : "";

                listener = new InTimeTransactionListener(cacheKey, event);
            } else {
                listener = new InTimeTransactionListener(event);
            }

            this.inTimeListeners.add(listener);
            this.uploadInTime(event, listener);
        }

    }

    @Override
    public void reportEventQueued(String eventId, String label, String eventValue, long timestamp, Map<String, String> params) {
        // Queued path: the event is counted and put in the pending queue without any request of
        // its own.
        AppEventDto event = this.buildEventDto(eventId, label, eventValue, timestamp, params);

        if (!this.initialized) {
            this.initialLineCount = this.countFileLines();
            this.initialized = true;
        }

        this.recordedCount.incrementAndGet();
        this.addEvent(event);
    }

    protected AppEventDto buildEventDto(String eventId, String label, String eventValue, long timestamp, Map<String, String> params) {
        // Newlines would break the line-based stat file
        Map<String, String> replaced = new HashMap<>();
        // Replacements are collected in a separate map and applied after the loop, so params is
        // not written to while its key set is iterated. The caller's map is changed in place and
        // becomes the event's tags, and a null map throws NullPointerException. For example, a\nb
        // becomes a#b, while \r is left as it is.
        for(String key : params.keySet()) {
            String value = params.get(key);
            if(!TextUtils.isEmpty(value)) {
                replaced.put(key, value.replace("\n", "#"));
            }
        }
        params.putAll(replaced);
        AppEventDto event = new AppEventDto();
        event.setEvent(eventId);
        event.setTags(params);
        event.setTimestamp(timestamp);
        event.setValue(eventValue);
        return event;
    }

    /**
     * Recreates the stat file if it is gone, for example after a successful upload has deleted it.
     */
    public void ensureFileExists() {
        File file = new File(this.statFilePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public void requestFlush() {
        this.handler.obtainMessage(1).sendToTarget();
    }

    protected AbsChannelConfig getChannelConfig() {
        return this.channelConfig;
    }

    protected String getChannelId() {
        return this.channelId;
    }

    public long getFileSize() {
        return new File(this.statFilePath).length();
    }

    /**
     * Returns 0 when the file is missing; otherwise FileUtil.getTotalLines does the counting.
     */
    public int countFileLines() {
        int count = 0;
        if (new File(this.statFilePath).exists()) {
            count = FileUtil.getTotalLines(new File(this.statFilePath));
        }

        return count;
    }

    public int getPendingCount() {
        return this.pendingEvents.size();
    }

    /**
     * Events stay in memory until the queue holds at least StatConfig.uploadIntervalSeconds of
     * them, a value compared here as a count. While an upload is running nothing is posted, and
     * the upload's callback drains the queue instead.
     */
    public void addEvent(AppEventDto event) {
        if (!this.shouldDrop(event)) {
            synchronized(this.pendingEvents) {
                this.pendingEvents.add(event);
                if (pendingEvents.size() >= StatConfig.uploadIntervalSeconds && !this.uploading) {
                    Message message = this.handler.obtainMessage(2);
                    message.obj = this.drainQueue(this.pendingEvents);
                    message.sendToTarget();
                }
            }
        }

    }

    protected String serializeEvent(AppEventDto event) {
        return serializer.serialize(event);
    }

    /**
     * Returns false here, so every event is kept; a subclass can override this to filter events.
     */
    public boolean shouldDrop(AppEventDto dto) {
        return false;
    }

    private class FileTransactionListener implements TransactionListener<File> {
        private FileTransactionListener() {
        }

        @Override
        public void onTransactionSucess(int code, int order, Object result, File file) {
            DefaultStatChannel.this.uploading = false;
            DefaultStatChannel.this.uploadedLineCount.addAndGet(FileUtil.getTotalLines(file));
            if (file != null) {
                FileUtil.deleteFile(file.getAbsolutePath());
            }

            DefaultStatChannel.this.flushPendingEvents();
        }

        @Override
        public void onTransactionFailed(int code, int order, Object result, Object exception) {
            DefaultStatChannel.this.uploading = false;
            DefaultStatChannel.this.flushPendingEvents();
        }
    }

    private class InTimeTransactionListener implements TransactionListener<Boolean> {
        AppEventDto event;
        String cacheKey;

        public InTimeTransactionListener(AppEventDto event) {
            this.event = event;
        }

        public InTimeTransactionListener(String cacheKey, AppEventDto event) {
            this.event = event;
            this.cacheKey = cacheKey;
        }

        @Override
        public void onTransactionSucess(int code, int order, Object result, Boolean data) {
            DefaultStatChannel.this.inTimeSuccessCount.incrementAndGet();
            DefaultStatChannel.this.successCount.incrementAndGet();
            DefaultStatChannel.this.inTimeListeners.remove(this);
            data.booleanValue();
            // Under the cache policy, the recorder's copy is removed only on confirmed delivery,
            // and the recorder's events are then written to the file.
            if (DefaultStatChannel.this.channelConfig.getCachePolicy() == StatCachePolicy.Cache_Anyway_Remove_Later) {
                if (data && DefaultStatChannel.this.eventRecorder != null) {
                    DefaultStatChannel.this.eventRecorder.removeEvent(this.cacheKey);
                }

                DefaultStatChannel.this.flushRecorderEvents();
            } else if (!data) {
                LogUtility.w(DefaultStatChannel.this.logTag, "not response");
                DefaultStatChannel.this.addEvent(this.event);
            }

            DefaultStatChannel.this.start();
        }

        @Override
        public void onTransactionFailed(int code, int order, Object result, Object exception) {
            DefaultStatChannel.this.failureCount.incrementAndGet();
            DefaultStatChannel.this.inTimeListeners.remove(this);
            if (DefaultStatChannel.this.channelConfig.getCachePolicy() == StatCachePolicy.Cache_Anyway_Remove_Later) {
                DefaultStatChannel.this.flushRecorderEvents();
            } else {
                DefaultStatChannel.this.addEvent(this.event);
            }

        }
    }

    public class StatHandler extends Handler {
        /**
         * handleMessage compares msg.what with the literals 1 and 2, which equal these constants.
         */
        public static final int MSG_FLUSH = 1;
        public static final int MSG_WRITE = 2;

        public StatHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgType = msg.what;
            if (msgType == 2) {
                // Append events to the stat file and upload it once it grows too large
                Object eventsData = msg.obj;
                if (eventsData != null) {
                    DefaultStatChannel.this.writeEventsToFile((List)eventsData);
                }

                // The upload here is triggered by StatConfig.maxFileSizeBytes, while uploadFile
                // separately skips any file above 3,145,728 bytes.
                if (DefaultStatChannel.this.getFileSize() > (long) StatConfig.maxFileSizeBytes) {
                    DefaultStatChannel.this.uploadStatFile(DefaultStatChannel.this.statFilePath);
                }
            } else if (msgType == 1) {
                // flushPendingEvents only posts a write message, so the drained events are
                // appended after this upload has already started.
                DefaultStatChannel.this.flushPendingEvents();
                DefaultStatChannel.this.uploadStatFile(DefaultStatChannel.this.statFilePath);
            }

        }
    }
}
