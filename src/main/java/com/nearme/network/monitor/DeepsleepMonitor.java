/*
 * Finds periods when the device was in deep sleep. A background thread sleeps for five seconds at
 * a time and compares how far SystemClock.elapsedRealtime, which keeps counting during deep sleep,
 * moved across each sleep. Any overshoot beyond the sleep interval plus the threshold is stored as
 * a sleep span. isInDeepsleep checks a timestamp against those spans, and both threads lock on the
 * span list itself. Nothing is recorded until startMonitor has been called on the singleton
 * instance.
 */
package com.nearme.network.monitor;

import android.os.SystemClock;

import com.nearme.network.util.Singleton;
import com.nearme.network.util.LogUtility;

import java.util.ArrayList;

public class DeepsleepMonitor {
    private static final String TAG = "DeepsleepMonitor";

    private static final long SLEEP_INTERVAL = 5000L;  // 每5秒放弃一次cpu
    private static final long THRESHOLD = 1000L;  // 超出睡眠间隔1秒以上认为是进入了睡眠

    private Thread mMonitorThread;
    /**
     * Spans are only appended and never removed, so each lookup scans every sleep recorded since
     * the monitor started.
     */
    private ArrayList<SleepTime> mSleepTimes = new ArrayList<SleepTime>();

    private DeepsleepMonitor() {
    }

    public static DeepsleepMonitor getInstance(){
        // The singleton's create method ignores its parameter, so passing null is enough.
        return mSingleTon.getInstance(null);
    }

    private class SleepTime
    {
        public SleepTime(long lStart, long lEnd){
            start = lStart;
            end = lEnd;
        }
        public long start;
        public long end;
    }

    /**
     * 查询某一个时间点是否处于 deepsleep
     * @param time 询问时间点（elapsedRealtime）
     * @return true:处于sleep；false:未处于sleep
     */
    public boolean isInDeepsleep(long time){
        try{
            if(mSleepTimes != null){
                synchronized (mSleepTimes) {
                // Both bounds are inclusive: for a span [10000, 17500], a time of 17500 counts as
                // asleep.
                for(int i=0; i<mSleepTimes.size(); i++){
                    SleepTime sleep = mSleepTimes.get(i);
                    if(time >= sleep.start && time <= sleep.end)
                        return true;
                }
                }
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }

        return false;
    }


    /**
     * 启动Monitor（每个进程应该只有一个线程）
     */
    public void startMonitor(){
        // One thread per instance: once the field is set, later calls do nothing.
        if(mMonitorThread == null) {
            mMonitorThread = new Thread() {
                @Override
                public void run() {
                    while(true){
                        long lElapsedRealtime = SystemClock.elapsedRealtime();
                        long lCurrentMillisTime = System.currentTimeMillis();

                        try {
                            // An interrupt ends the sleep early and is swallowed, so that pass
                            // measures less than the interval, records nothing, and the loop goes
                            // on.
                            Thread.sleep(SLEEP_INTERVAL);
                        } catch (Throwable throwable) {
                        }

                        long lElapsedRealtimeEnd = SystemClock.elapsedRealtime();
                        long lCurrentMillisTimeEnd = System.currentTimeMillis();
                        // The whole measured window is recorded, not just the overshoot: start
                        // 100000 and end 107200 give 7200 > 6000, so [100000, 107200] is stored,
                        // while a 5800 ms pass is ignored.
                        if(lElapsedRealtimeEnd - lElapsedRealtime > SLEEP_INTERVAL + THRESHOLD){
                            synchronized (mSleepTimes) {
                                mSleepTimes.add(new SleepTime(lElapsedRealtime, lElapsedRealtimeEnd));
                            }
                            // The log shows wall-clock times for readability, while the stored
                            // span uses elapsedRealtime so it matches the time passed to
                            // isInDeepsleep.
                            LogUtility.d(TAG, "found deepsleep [" + lCurrentMillisTime + "," + lCurrentMillisTimeEnd + "], interval: " + (lCurrentMillisTimeEnd - lCurrentMillisTime));
                        }
                    }
                }
            };

            mMonitorThread.start();
        }
    }

    private static Singleton<DeepsleepMonitor, Void> mSingleTon = new Singleton<DeepsleepMonitor, Void>() {
        @Override
        protected DeepsleepMonitor create(Void param) {
            return new DeepsleepMonitor();
        }
    };
}
