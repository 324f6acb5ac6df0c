/*
 * Plain holder for one log call made before SimpleLog exists. LogCacheManager fills in tag,
 * message, level, console flag and time, and HLog later replays the bean by its level.
 */
package com.heytap.log;

/**
 * 关键数据日志缓存
 * 在SimpleLog初始化完成前，缓存部分关键数据日志，SimpleLog初始化完成后将这些日志写入
 */
public class CachedLogBean {
    private String tag;
    private String message;
    /**
     * A byte from 1 (verbose) to 5 (error), in the order verbose, debug, info, warn, error; any
     * other value is skipped on replay.
     */
    private byte level;
    private boolean showConsole;
    /**
     * Set from System.currentTimeMillis() when cached; HLog's replay does not read it.
     */
    private long timestamp;

    public byte getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public String getTag() {
        return tag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isShowConsole() {
        return showConsole;
    }

    public void setLevel(byte level) {
        this.level = level;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShowConsole(boolean showConsole) {
        this.showConsole = showConsole;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
