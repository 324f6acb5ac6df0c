/*
 * Reports outcomes of parallel preload interception. Both interface callbacks route to
 * reportInterception, which builds a four-entry map and sends it with three fixed id strings
 * through UcCreditDispatcherManager.onStatistics.
 */
package com.veldatia.credits;

import com.heytap.webpro.preload.api.IParallelStatistic;
import com.platform.usercenter.credits.UcCreditDispatcherManager;

import java.util.HashMap;

public final class ParallelStatisticReporter implements IParallelStatistic {
    @Override
    public void parallelInterceptSuccess(String module, String url) {
        reportInterception(true, url);
    }

    @Override
    public void parallelInterceptorFailed(String module, String url) {
        reportInterception(false, url);
    }

    public void reportInterception(boolean success, String url) {
        HashMap<String, String> map = new HashMap<>(6);
        // Only method_id differs between success and failure; the module argument of the callbacks
        // is not included in the map.
        if (success) {
            map.put("method_id", "parallel_intercept_success");
        } else {
            map.put("method_id", "parallel_intercept_failed");
        }
        map.put("business_code", "credit");
        map.put("url", url);
        map.put("UcModule", "UcCredit");
        UcCreditDispatcherManager.getInstance().onStatistics(
                "127900",
                "106",
                "10607100001", map);
    }
}
