/*
 * Runs on-demand connectivity diagnostics whose results go only to the log. detectNetwork runs at
 * most once per two minutes across the process. When it runs, it logs the current network state,
 * then starts a ping of the host and a TCP connect to host:port, each on its own thread. It also
 * runs connect checks against any extra access points that differ from the given host and port.
 * detectBasicInfo is also public and returns the state it logs.
 */
package com.nearme.network.monitor;

import android.os.SystemClock;
import android.text.TextUtils;

import com.nearme.common.util.AppUtil;
import com.nearme.common.util.NetworkUtil;
import com.nearme.network.util.LogUtility;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;

public class NetDetector {
    private static final String TAG = "NetDetector";
    /**
     * Zero until the first detection, which lets the first call always run.
     */
    private static long sLastDetectTime;
    /**
     * Empty as initialised, so detectNetwork's access-point loop runs only if the array holds
     * points.
     */
    private static AccessPoint[] mDefaultAccessPoint = new AccessPoint[0];

    private static class AccessPoint {
        AccessPoint(String host, int port) {
            this.host = host;
            this.port = port;
        }

        public String host;
        public int port;
    }

    private static void checkSocketConn(final String host, final int port) {
        Thread thread = new Thread("NetDetector-CheckSocket") {
            @Override
            public void run() {
                Socket socket = null;
                long timestamp = SystemClock.elapsedRealtime();
                try {
                    InetSocketAddress sc_add = new InetSocketAddress(host, port);
                    socket = new Socket();
                    // Connect waits up to 10 seconds. Success and failure are only logged with
                    // elapsed time, and the socket is closed in finally either way.
                    socket.connect(sc_add, 10 * 1000);
                    long costtime = SystemClock.elapsedRealtime() - timestamp;
                    LogUtility.w(TAG, "checkSocketConn host: " + host + " port: " + port + " succ, cost: " + costtime, false);
                } catch (Throwable e) {
                    long costtime = SystemClock.elapsedRealtime() - timestamp;
                    String msg = NetError.getErrorFromException(e, false);
                    LogUtility.w(TAG, "checkSocketConn host: " + host + " port: " + port + " faile, cost: " + costtime + " error: " + msg, false);
                } finally {
                    try {
                        if (socket != null)
                            socket.close();
                    } catch (Throwable e1) {
                    }
                }
            }
        };

        thread.start();
    }

    public static NetworkUtil.NetworkState detectBasicInfo() {
        // The state is read for the application context and also logged before being returned.
        NetworkUtil.NetworkState networkState = NetworkUtil.getCurrentNetworkState(AppUtil.getAppContext());
        LogUtility.w(TAG, "BasicNetInfo: " + NetworkStateMonitor.getNetStateLogStr(networkState), false);
        return networkState;
    }

    /**
     * Static synchronized, so concurrent callers serialise on the class and share one rate limit.
     */
    public static synchronized void detectNetwork(String host, int port) {
        if (TextUtils.isEmpty(host)) {
            return;
        }

        long nowTime = SystemClock.elapsedRealtime();
        // Example: with the last run at 100000, a call at 200000 (gap 100000 ≤ 120000) is skipped
        // and one at 230000 runs. The time is stored before the threads start, so their outcome
        // does not affect the limit.
        if (sLastDetectTime <= 0 || (nowTime - sLastDetectTime) > 2 * 60 * 1000) {
            sLastDetectTime = nowTime;

            detectBasicInfo();
            ping(host);
            checkSocketConn(host, port);
            if (mDefaultAccessPoint != null && mDefaultAccessPoint.length > 0) {
                for (int i = 0; i < mDefaultAccessPoint.length; i++) {
                    AccessPoint point = mDefaultAccessPoint[i];
                    // A point equal to the given host and port is skipped because it was already
                    // checked above.
                    if (!host.equals(point.host) || port != point.port) {
                        checkSocketConn(point.host, point.port);
                    }
                }
            }
        }
    }


    private static void ping(String host) {
        Thread thread = new Thread("NetDetector-Ping") {
            @Override
            public void run() {
                Process p = null;
                BufferedReader in = null;
                long timestamp = SystemClock.elapsedRealtime();
                try {
                    // Sends three echo requests with a ten-second overall deadline, and each
                    // output line is logged as it is read.
                    p = Runtime.getRuntime().exec("ping -c 3 -w 10 " + host);
                    in = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    String line = null;
                    while ((line = in.readLine()) != null) {
                        LogUtility.w(TAG, line, false);
                    }
                    // waitFor is called only after the output is fully read. An exit code of 0 is
                    // logged as success, anything else as failure.
                    if (p.waitFor() == 0) {
                        long costtime = SystemClock.elapsedRealtime() - timestamp;
                        LogUtility.w(TAG, "ping " + host + " succ, cost: " + costtime, false);
                    } else {
                        long costtime = SystemClock.elapsedRealtime() - timestamp;
                        LogUtility.w(TAG, "ping " + host + " fail, cost: " + costtime, false);
                    }
                } catch (Throwable e1) {
                    long costtime = SystemClock.elapsedRealtime() - timestamp;
                    String msg = NetError.getErrorFromException(e1, false);
                    LogUtility.w(TAG, "ping " + host + " error, cost: " + costtime + " msg: " + msg, false);
                } finally {
                    // The process is destroyed and the reader closed on every path, ignoring close
                    // errors.
                    if (p != null) {
                        p.destroy();
                    }
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (Throwable e) {
                    }
                }
            }

        };

        thread.start();
    }
}
