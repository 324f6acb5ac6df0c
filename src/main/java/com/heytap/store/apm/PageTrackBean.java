package com.heytap.store.apm;

/**
 * Timing of one page: when it was created and when its first frame was drawn.
 */
public class PageTrackBean {

    private final String pageName;
    private long createTime;
    private long drawTime;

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
}
