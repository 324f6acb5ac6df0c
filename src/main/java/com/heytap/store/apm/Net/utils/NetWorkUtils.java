package com.heytap.store.apm.Net.utils;

import com.heytap.store.apm.Net.data.NetworkTraceBean;
import com.heytap.store.apm.util.DataReportUtilKt;

import java.util.Map;

/**
 * Cost and reporting of a traced network call.
 */
public class NetWorkUtils {

    /** Sets the total cost (call start to call end) of the bean; -1 when an end is missing. */
    public static void calculateCost(NetworkTraceBean traceBean) {
        if (traceBean == null) return;
        Map<String, Long> events = traceBean.getNetworkEventsMap();
        Long start = events == null ? null : events.get(NetworkTraceBean.CALL_START);
        Long end = events == null ? null : events.get(NetworkTraceBean.CALL_END);
        traceBean.setTotalCost(start != null && end != null ? end - start : -1);
    }

    /** Reports a finished call: HTTP 200 as a success, anything else as an error. */
    public static void reportNetworkTrace(NetworkTraceBean bean) {
        if (bean == null) return;
        calculateCost(bean);
        if (bean.getHttpCode() == 200) {
            DataReportUtilKt.reportSuccess(bean);
        } else {
            DataReportUtilKt.reportError(bean);
        }
    }
}
