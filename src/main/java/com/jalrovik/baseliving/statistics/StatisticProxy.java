/*
 * Forwards liveness statistics to one pluggable ILivingStatisticInterface through an enum
 * singleton, so callers can report through StatisticProxy.INSTANCE before any real reporter
 * exists. Until setiLivingStatisticInterface installs an implementation, every call is dropped
 * without effect.
 */
package com.jalrovik.baseliving.statistics;

public enum StatisticProxy implements ILivingStatisticInterface {
    INSTANCE;

    /**
     * Null until set; the null check in each forwarding method makes reporting a no-op in that
     * state.
     */
    private ILivingStatisticInterface iLivingStatisticInterface;

    @Override
    public void onOcrInit(String pager, String type, String serviceProvider, String result, String errorDesc) {
        if (iLivingStatisticInterface != null) {
            iLivingStatisticInterface.onOcrInit(pager, type, serviceProvider, result, errorDesc);
        }
    }

    @Override
    public void onOcrCall(String pager, String type, String serviceProvider, String result, String errorDesc) {
        if (iLivingStatisticInterface != null) {
            iLivingStatisticInterface.onOcrCall(pager, type, serviceProvider, result, errorDesc);
        }
    }

    @Override
    public void onFaceInit(String pager, String type, String serviceProvider, String result) {
        if (iLivingStatisticInterface != null) {
            iLivingStatisticInterface.onFaceInit(pager, type, serviceProvider, result);
        }
    }

    @Override
    public void onFaceCall(String pager, String type, String serviceProvider, String result) {
        if (iLivingStatisticInterface != null) {
            iLivingStatisticInterface.onFaceCall(pager, type, serviceProvider, result);
        }
    }

    /**
     * Replaces any earlier reporter; passing null turns reporting off again.
     */
    public void setiLivingStatisticInterface(ILivingStatisticInterface iLivingStatisticInterface) {
        this.iLivingStatisticInterface = iLivingStatisticInterface;
    }
}
