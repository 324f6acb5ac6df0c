/*
 * Static network diagnostic helpers that wrap Carrier, Ping and TraceRoute. The carrier lookup
 * runs once and its result is cached in sCarrier for all later getters. Ping and traceroute run
 * synchronously on the calling thread. EMPTY_OUTPUT serves as a sink that discards all progress
 * text whenever the caller supplies no Output.
 */
package com.nearme.common.util;

import com.nearme.netdiag.Carrier;
import com.nearme.netdiag.Output;
import com.nearme.netdiag.Ping;
import com.nearme.netdiag.TraceRoute;

public class NetDiagUtil {
    private static final String TAG = "common_netdiag";
    private static Carrier.Result sCarrier;

    /**
     * Its write ignores its argument, so passing it silences any diagnostic logging.
     */
    public static final Output EMPTY_OUTPUT = new Output() {
        @Override
        public void write(String output) {

        }
    };

    public static Carrier.Result getCarrier() {
        if (sCarrier == null) {
            synchronized (NetDiagUtil.class) {
                // The check is repeated inside the class lock so that threads racing on the first
                // call perform only one telephony query. After that, even an UNKOWN result (for
                // example, when the permission was missing) stays cached.
                if (sCarrier == null) {
                    sCarrier = Carrier.getCarrierResult(AppUtil.getAppContext(), EMPTY_OUTPUT);
                }
            }
        }
        return sCarrier;
    }

    public static String getCarrierName() {
        Carrier.Result result = getCarrier();
        // In the shown Carrier code, getCarrierResult never returns null, so this check guards
        // only against a null cache.
        return result == null ? null : result.carrier;
    }

    public static String getIMSI() {
        Carrier.Result result = getCarrier();
        return result == null ? null : result.imsi;
    }

    public static String getMCCMNC() {
        Carrier.Result result = getCarrier();
        return result == null ? null : result.mccmnc;
    }

    public static Ping.Result syncPing(String host, int count, Output output) {
        return Ping.startSync(host, count, output);
    }

    public static TraceRoute.Result syncTraceRoute(String host, Output output) {
        return TraceRoute.syncStart(host, output);
    }

    /**
     * Defaults to 10 probes, which are discarded through EMPTY_OUTPUT.
     */
    public static Ping.Result syncPing(String host) {
        return syncPing(host, 10);
    }

    public static Ping.Result syncPing(String host, int count) {
        return syncPing(host, count, EMPTY_OUTPUT);
    }

    public static TraceRoute.Result syncTraceRoute(String host) {
        return syncTraceRoute(host, EMPTY_OUTPUT);
    }
}
