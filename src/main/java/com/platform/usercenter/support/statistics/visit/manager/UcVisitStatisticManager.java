/*
 * Builds the map of statistic fields for a page from the session's current resume chain: session
 * id, requesting package, node list string, stay time, source page id, event id and page type. The
 * chain manager is fetched from the session manager in the constructor, so the session manager's
 * init must already have run or that field stays null.
 */
package com.platform.usercenter.support.statistics.visit.manager;

import com.platform.usercenter.support.statistics.visit.UcVisitConstant;
import com.platform.usercenter.support.statistics.visit.entity.UcVisitChain;
import com.platform.usercenter.support.statistics.visit.entity.UcVisitNode;

import java.util.HashMap;

public class UcVisitStatisticManager {

    private UcVisitSessionIdManager mSessionIdManager;
    private UcVisitSessionManager mSessionManager;
    private UcVisitChainManager mChainManager;

    public UcVisitStatisticManager(UcVisitSessionIdManager sessionIdManager, UcVisitSessionManager sessionManager) {
        mSessionIdManager = sessionIdManager;
        mSessionManager = sessionManager;
        mChainManager = sessionManager.getChainManager();
    }

    /**
     * Chain and end node both come from the resume chain. An empty map comes back when there is no
     * end node, or when the hash code is neither in the chain's activity set nor equal to the end
     * node's hash code; && binds tighter than ||, so either match suffices. Example: end node hash
     * 42 and activity 42 absent from the set still yield a full map.
     */
    public HashMap<String, String> getStatisticsMap(int activityHashCode) {
        HashMap<String, String> statisticMap = new HashMap<>();
        UcVisitChain chainById = mChainManager.getChainById(mSessionManager.getResumeChainId());
        UcVisitNode fromNode = mChainManager.getEndNode(mSessionManager.getResumeChainId());

        if (fromNode == null || !chainById.activityHashCodeSet.contains(activityHashCode)
                && activityHashCode != fromNode.hashCode) {
            return statisticMap;
        }
        statisticMap.put(UcVisitConstant.STATISTIC_KEY_SESSION_ID, mSessionManager.getSessionId());
        statisticMap.put(UcVisitConstant.STATISTIC_KEY_REQ_PKG, chainById.reqPkg);
        String nodeListString = chainById.getStatisticNodeListString();
        statisticMap.put(UcVisitConstant.STATISTIC_KEY_SOURCE, nodeListString);
        statisticMap.put(UcVisitConstant.STATISTIC_KEY_STAY_TIME, String.valueOf(mSessionIdManager.getStayTime()));
        String fromPagePid = mChainManager.getFromPagePid(chainById, fromNode);
        statisticMap.put(UcVisitConstant.STATISTIC_KEY_FROM_PAGE, fromPagePid);
        statisticMap.put(UcVisitConstant.STATISTIC_KEY_FROM_EVENT_ID, fromNode.fromEventId);
        statisticMap.put(UcVisitConstant.STATISTIC_KEY_PAGE_TYPE, fromNode.pageType);
        return statisticMap;

    }
}
