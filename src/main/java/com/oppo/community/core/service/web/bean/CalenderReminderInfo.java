/*
 * Plain data holder for one calendar reminder; the start and end times are kept as string
 * timestamps, and the repeat rule is also a string.
 */
package com.oppo.community.core.service.web.bean;

import androidx.annotation.Keep;

@Keep
public class CalenderReminderInfo {

    public long id;
    public String title;
    public String detail;    // 详情信息
    public String beginTime; // 事件开始的时间戳
    public String endTime;   // 事件结束的时间戳
    public String repeat;    // 时间重复方式
}
