/*
 * Carries a user signature, an app id and a VIP level as public fields.
 */
package com.heytap.livevideo.liveroom.bean;

public class IMUserSign {

    public String userSig;
    public String appId;
    public int vipLevel;

}
