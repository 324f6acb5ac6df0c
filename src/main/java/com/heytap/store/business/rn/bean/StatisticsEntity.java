/*
 * Bean holding one analytics event. statisticsCommon forwards logTag, eventId and logMap to
 * StatisticsUtil.
 */
package com.heytap.store.business.rn.bean;

import androidx.annotation.Keep;

import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.platform.tools.ContextGetterUtils;

import java.util.HashMap;

@Keep
public class StatisticsEntity {
    public String eventId;
    public String logTag;
    public HashMap<String, String> logMap;
    public boolean upLoadNow;
    public HashMap<String, Boolean> extraData;

    public void statisticsCommon() {
        // Uses the application context, so callers need no Context of their own.
        StatisticsUtil.statistics(ContextGetterUtils.getAppContext(), logTag, eventId, logMap);
    }
}
