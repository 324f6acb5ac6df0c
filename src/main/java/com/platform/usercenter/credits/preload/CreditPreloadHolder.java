/*
 * Holds one process-wide PreloadParallelManager, built for the credit business code and
 * environment host. Its CreditParamsProvider gets a location callback that returns null, so
 * longitude and latitude parameters resolve to empty strings.
 */
package com.platform.usercenter.credits.preload;

import com.heytap.webpro.preload.parallel.PreloadParallelManager;
import com.veldatia.credits.ParallelStatisticReporter;
import com.veldatia.credits.CreditEnvHosts;

public final class CreditPreloadHolder {
    public final PreloadParallelManager parallelManager;
    public CreditPreloadHolder() {
        parallelManager = new PreloadParallelManager.Builder()
                .setBusinessCode("credit")
                .setBaseUrl(CreditEnvHosts.getEnvHost())
                .setParallelStatistic(new ParallelStatisticReporter())
                .setParamsProvider(new CreditParamsProvider(this::getLocation))
                .build();
    }

    private ICreditLocationCallback.CreditLocation getLocation() {
        return null;
    }

    public final static CreditPreloadHolder instance = new CreditPreloadHolder();
}
