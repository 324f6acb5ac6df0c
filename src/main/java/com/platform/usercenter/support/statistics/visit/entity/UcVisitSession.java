/*
 * Snapshot of one session: its id, the resumed chain id (NOT_EXIST, which is -1, until set), a
 * stay time, and its chains in order.
 */
package com.platform.usercenter.support.statistics.visit.entity;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.support.statistics.visit.UcVisitConstant;

import java.util.LinkedList;
import java.util.List;

@Keep
public class UcVisitSession {

    public String sessionId;
    public int resumeChainId = UcVisitConstant.NOT_EXIST;
    public int stayTime;
    public List<UcVisitChain> chainList = new LinkedList<>();
}
