package com.heytap.store.apm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Timing of one page: when it was created and when its first frame was drawn.
 */
public class PageTrackBean {

    private final String pageName;
    private long createTime;
    private long drawTime;
    private String omsId;
    /** Named moments of the page (for example "requestEnd"), in milliseconds. */
    private final Map<String, Long> timestamps = new ConcurrentHashMap<>();

    public PageTrackBean(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getDrawTime() {
        return drawTime;
    }

    public void setDrawTime(long drawTime) {
        this.drawTime = drawTime;
    }

    public String getOmsId() {
        return omsId;
    }

    public void setOmsId(String omsId) {
        this.omsId = omsId;
    }

    public Map<String, Long> getTimestamps() {
        return timestamps;
    }
}
