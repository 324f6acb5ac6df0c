/*
 * Forwards statistics events from the web layer unchanged to UCStatistics.onCommon, passing the
 * tab, event name, optional id map and sendToKp flag through.
 */
package com.platform.usercenter.support.webview.uws;

import androidx.annotation.Nullable;

import com.platform.usercenter.support.statistics.UCStatistics;
import com.platform.usercenter.uws.service.UwsStatisticService;
import com.platform.usercenter.uws.service.interfaces.IUwsStatisticService;

import java.util.Map;

/**
 * @Description 统计埋点服务
 */
public class UwsStatisticServiceIm extends UwsStatisticService implements IUwsStatisticService {

    @Override
    public void onStatistic(String tab, String event, @Nullable Map<String, String> idMap, boolean sendToKp) {
        UCStatistics.onCommon(tab, event, idMap, sendToKp);
    }

}
