/*
 * Page description with a serialized pid and transient page type, full path, ignore and
 * h5Container values.
 */
package com.platform.usercenter.support.statistics.visit.entity;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class UcVisitPageInfo {

    public String pid;

    public transient String pageType;
    public transient String fullPath;
    public transient boolean ignore;
    public transient boolean h5Container;

    /**
     * Flags arrive as strings. Boolean.parseBoolean gives true only for "true" in any case, so
     * null, "yes" or "1" become false.
     */
    public static UcVisitPageInfo create(String pid, String ignore, String fullPath, String h5Container) {
        UcVisitPageInfo ucVisitPageInfo = new UcVisitPageInfo();
        ucVisitPageInfo.pid = pid;
        ucVisitPageInfo.fullPath = fullPath;
        ucVisitPageInfo.ignore = Boolean.parseBoolean(ignore);
        ucVisitPageInfo.h5Container = Boolean.parseBoolean(h5Container);
        return ucVisitPageInfo;
    }

    /**
     * A prefix test, so both http and https pids count as URLs, while a null pid does not.
     */
    public boolean isPidUrl() {
        if (pid == null) {
            return false;
        }
        if (pid.startsWith("http")) {
            return true;
        }
        return false;
    }
}
