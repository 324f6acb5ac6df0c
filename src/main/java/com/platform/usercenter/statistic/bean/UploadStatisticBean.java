package com.platform.usercenter.statistic.bean;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.Map;

/** One statistics event in an upload batch: its id, when it happened and its fields. */
@Keep
public class UploadStatisticBean {

    public String eventId;

    public long eventTime;

    public Map<String, String> data;

    public UploadStatisticBean(String eventId, long eventTime, Map<String, String> data) {
        this.eventId = eventId;
        this.eventTime = eventTime;
        this.data = data;
    }
}
