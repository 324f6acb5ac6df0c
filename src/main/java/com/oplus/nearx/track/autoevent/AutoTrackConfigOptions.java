/*
 * Holds the auto-track switches for sessions, log output and the heat map. Each setter returns the
 * same object so calls can be chained. clone gives a shallow copy and falls back to the same
 * instance if cloning fails.
 */
package com.oplus.nearx.track.autoevent;

public class AutoTrackConfigOptions implements Cloneable {

    /**
     * Package-private and off by default; read through isEnableSession.
     */
    boolean mEnableSession = false;

    //是否启动全埋点打印日志
    public boolean mLogEnabled;

    //是否启动热力图
    public boolean mHeatMapEnabled;

    /**
     * 开启/关闭事件发送logcat打印，默认关闭。
     *
     * @param log boolean 是否打印log。
     * @return AutoTrackConfigOptions
     */
    public AutoTrackConfigOptions enableLog(final boolean log) {
        this.mLogEnabled = log;
        return this;
    }



    /**
     * 开启/关闭热力图
     *
     * @param heatMapEnabled boolean 是否支持使用热力图功能，默认关闭
     * @return AutoTrackConfigOptions
     */
    public AutoTrackConfigOptions enableHeatMap(final boolean heatMapEnabled) {
        this.mHeatMapEnabled = heatMapEnabled;
        return this;
    }

    public boolean isEnableSession() {
        return mEnableSession;
    }

    /**
     * 启用 Session 默认为 false，不开启.
     *
     * @param enableSession boolean 默认不开启
     * @return AutoTrackConfigOptions
     */
    public AutoTrackConfigOptions enableSession(boolean enableSession) {
        this.mEnableSession = enableSession;
        return this;
    }

    @Override
    protected AutoTrackConfigOptions clone() {
        AutoTrackConfigOptions clone = null;
        try {
            // A shallow copy is enough because every field is a primitive boolean.
            clone = (AutoTrackConfigOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            AutoTrackLog.printStackTrace(e);

        }
        if (clone != null) {
            return clone;
        }
        // Only reached if cloning failed; the caller then shares and can change this instance.
        return this;
    }

}
