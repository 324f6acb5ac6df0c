/*
 * Mutable option holder filled by UcVisitAgent.Builder and read by UcVisitManager. The node
 * strategy defaults to EASY; debug and log status default to false.
 */
package com.platform.usercenter.support.statistics.visit.entity;

public class UcVisitParam {

    private UcVisitNodeStrategyEnum mStrategyEnum = UcVisitNodeStrategyEnum.EASY;
    private boolean mDebug;
    private boolean mOpenLogStatus;

    public UcVisitNodeStrategyEnum getStrategyEnum() {
        return mStrategyEnum;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public boolean isOpenLogStatus() {
        return mOpenLogStatus;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public void setOpenLogStatus(boolean openLogStatus) {
        mOpenLogStatus = openLogStatus;
    }

    /**
     * Accepts null, in which case getStrategyEnum returns null instead of the EASY default.
     */
    public void setStrategyEnum(UcVisitNodeStrategyEnum strategyEnum) {
        mStrategyEnum = strategyEnum;
    }
}
