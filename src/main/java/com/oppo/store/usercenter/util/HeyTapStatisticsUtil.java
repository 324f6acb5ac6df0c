/*
 * Forwards account SDK statistics events to StatisticsUtil.reportStatistics, turning the first
 * string into an integer event code and passing the other two strings and the map unchanged.
 */
package com.oppo.store.usercenter.util;

import com.heytap.usercenter.accountsdk.UCIStatisticsDispatcher;
import com.oppo.store.util.statistics.StatisticsUtil;

import java.util.Map;

public class HeyTapStatisticsUtil implements UCIStatisticsDispatcher {
    @Override
    public void onStatistics(String s, String s1, String s2, Map<String, String> map) {
        int eventCode = 0;
        try {
            // A null s also throws NumberFormatException here, so it is reported as code 0 too.
            eventCode = Integer.parseInt(s);
        }catch (NumberFormatException numberFormatException){
            // 非数字时使用 0
        }
        StatisticsUtil.reportStatistics(eventCode, s1, s2, map);
    }
}
