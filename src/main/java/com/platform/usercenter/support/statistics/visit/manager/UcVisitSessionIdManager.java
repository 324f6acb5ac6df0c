/*
 * Tracks the visit session id and its idle expiry using System.nanoTime. updateValidTime is
 * throttled: it checks validity only when the last refresh is older than
 * SESSION_VALID_REFRESH_DELAY, or while the id is still the default. If the session has been idle
 * longer than SESSION_VALID_TIME, all nodes are cleared and a new UUID id is generated. Every
 * check that gets through resets lastUpdateTime.
 */
package com.platform.usercenter.support.statistics.visit.manager;

import com.platform.usercenter.support.statistics.visit.UcVisitConstant;
import com.platform.usercenter.support.statistics.visit.UcVisitManager;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.UUID;

public class UcVisitSessionIdManager {

    /**
     * While the id is still this default, every updateValidTime call goes through the validity
     * check, whatever the refresh delay.
     */
    private static String DEFAULT_SESSION_ID = "0";

    private String sessionId = DEFAULT_SESSION_ID;

    private long lastUpdateTime;
    private long generateTime;

    private void updateValidTimeInner() {
        if (!isValid()) {
            UcVisitManager.getInstance().clearAllNodeList();
            generateSessionId();
        }

        lastUpdateTime = System.nanoTime();
    }

    public String generateSessionId() {
        sessionId = UUID.randomUUID().toString();
        generateTime = System.nanoTime();
        lastUpdateTime = System.nanoTime();

        if (UcVisitManager.getInstance().isOpenLog()) {
            UCLogUtil.i(UcVisitConstant.LOG_TAG + "generateSessionId : " + sessionId);
        }
        return sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getStayTime() {
        if (generateTime == 0) {
            return 0;
        } else {
            // This is the time in milliseconds since the id was generated. For example,
            // 90,000,000,000 ns elapsed gives 90000.
            return Integer.parseInt(String.valueOf((System.nanoTime() - generateTime) / 1000000));
        }
    }

    public boolean isValid() {
        long timeDelay = System.nanoTime() - lastUpdateTime;
        boolean valid = timeDelay < UcVisitConstant.SESSION_VALID_TIME;

        if (UcVisitManager.getInstance().isOpenLog()) {
            UCLogUtil.d(UcVisitConstant.LOG_TAG + "isValid :" + valid + ",timeDelay:" + timeDelay);
        }

        return valid;
    }

    public void updateValidTime() {
        if (System.nanoTime() - lastUpdateTime > UcVisitConstant.SESSION_VALID_REFRESH_DELAY || DEFAULT_SESSION_ID.equals(sessionId)) {
            updateValidTimeInner();
        }
    }
}
