package com.heytap.vip.sdk.mvvm.model.data;

import androidx.annotation.Keep;

import java.util.List;

/**
 * VIP account information shown on the "me" page card: who the user is, whether they are a VIP,
 * their VIP types and the card's button.
 */
@Keep
public class VIPInfo {

    public String userName;
    public String avatar;
    public boolean isVip;
    public List<VipType> vipTypes;
    public ButtonInfo button;

    /** One VIP membership of the user. */
    @Keep
    public static class VipType {
        public String vipCode;
        public String vipName;
        public String vipIcon;
        public String expireTime;
        public String expireDays;
    }

    /** The card's action button: its text, icon and where it leads. */
    @Keep
    public static class ButtonInfo {
        public String buttonText;
        public String buttonIcon;
        public String buttonLink;
    }
}
