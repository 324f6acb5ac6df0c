/*
 * Holds the IM user signature fields appId, userId and userSig, plus flags and VIP levels.
 */
package com.heytap.store.business.livevideo.bean;

import androidx.annotation.Keep;

@Keep
public class IMUserSign {
    public boolean judgeChinese;
    public String appId;
    public String userId;
    public String userSig;
    public int blackVip;//黑卡vip等级
    public int vipLevel;
}
