/*
 * Holds one live broadcast's display and state values as public mutable fields, with @Keep
 * stopping code shrinking from removing or renaming them.
 */
package com.heytap.store.business.livevideo.bean;

import androidx.annotation.Keep;

@Keep
public class MoreLiveInfoVO {
    public String account;
    public String accountLogo;
    public String backgroundColor;
    public String backgroundUrl;
    public String introduction;
    public String listPicUrl;
    public String streamCode;
    public String title;
    public int status;
    public boolean isBooked;
    public boolean isEnableAppointment;
    public boolean isEnableTotalViewers;
    public boolean isTop;
    public long viewNum;
    public long planStartTime;
}
