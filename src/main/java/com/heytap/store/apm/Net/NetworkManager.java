/*
 * Keeps one process-wide store of captured network records, with running GET, POST and total
 * counters and the start time of a recording session. addRecord appends under the list's own lock,
 * counts the record and then hands it to postRecord for a main-thread callback. The length totals
 * and the request-id lookup walk the same list while holding that lock. startRecording and
 * stopRecording flip the shared running flag and set or clear the start time that getElapsedMillis
 * measures from.
 */
package com.heytap.store.apm.Net;

import android.os.Handler;
import android.os.Looper;

import com.heytap.store.apm.Net.data.NetworkRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 网络检测核心管理类
 * 收集网络请求列表数据
 */
public class NetworkManager {
    private static final int MAX_RECORD_COUNT = 100;

    private long startTime;
    private int getCount;
    private int postCount;
    private int totalCount;

    /**
     * Bound to the main looper, so runnables posted by postRecord run on the main thread whatever
     * thread called addRecord.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private AtomicBoolean running = new AtomicBoolean(false);

    /**
     * The list is synchronized for single calls only. The loops below hold its lock while
     * iterating.
     */
    private List<NetworkRecord> records = Collections.synchronizedList(
            new ArrayList<NetworkRecord>());

    public static NetworkManager getInstance() {
        return Holder.instance;
    }

    public static boolean isRunning() {
        return getInstance().running.get();
    }

    /**
     * Holder is initialised on the first getInstance call, and the JVM's class-initialisation
     * locking makes that creation happen once across threads.
     */
    private static class Holder {
        private static NetworkManager instance = new NetworkManager();
    }

    public void addRecord(String id, NetworkRecord record) {
        synchronized (records) {
            // The check runs before the add, so the list peaks at 101. At size 100 nothing is
            // removed and the add makes 101; at 101 the oldest entry goes and the add restores
            // 101. Counters are not reduced when an entry is dropped, so totalCount can exceed the
            // list size.
            if (records.size() > MAX_RECORD_COUNT) {
                records.remove(0);
            }

            if (record.isPostRecord()) {
                postCount++;
            } else if (record.isGetRecord()) {
                getCount++;
            }
            totalCount++;
            records.add(record);
        }

        postRecord(record, true);
    }

    public int getGetCount() {
        return getCount;
    }

    public int getPostCount() {
        return postCount;
    }

    public NetworkRecord findRecordByRequestId(String requestId) {
        synchronized (records) {
            for (NetworkRecord record : records) {
                if (record.getRequestId() != null && record.getRequestId().equals(requestId)) {
                    return record;
                }
            }
        }
        return null;
    }
    public List<NetworkRecord> getRecords() {
        return records;
    }

    /**
     * Returns 0 while not recording; for example, a session started at 1000 and read at 4500 gives
     * 3500.
     */
    public long getElapsedMillis() {
        return startTime == 0 ? startTime : System.currentTimeMillis() - startTime;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public long getTotalRequestLength() {
        long length = 0L;
        synchronized (records) {
            for (NetworkRecord record : records) {
                length += record.getRequestLength();
            }
        }
        return length;
    }

    public long getTotalResponseLength() {
        long length = 0L;
        synchronized (records) {
            for (NetworkRecord record : records) {
                length += record.getResponseLength();
            }
        }
        return length;
    }

    public long getTotalLength() {
        long length = 0L;
        synchronized (records) {
            for (NetworkRecord record : records) {
                length += record.getRequestLength();
                length += record.getResponseLength();
            }
        }
        return length;
    }

    public void startRecording() {
        if (running.get()) {
            return;
        }
        running.set(true);
        startTime = System.currentTimeMillis();
    }

    public void stopRecording() {
        if (!running.get()) {
            return;
        }
        running.set(false);
        startTime = 0L;
    }

    public void postRecord(final NetworkRecord record, final boolean delta) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


}
