// Stand-in for the member centre SDK (com.platform.sdk.center, not served by any registry): the member info of an account, fields the app reads only.
package com.platform.sdk.center.sdk.mvvm.model.data;

import java.util.List;

public class AcInfo {
    public String avatar;
    public boolean isVip;
    public List<VipType> vipTypes;
    public ButtonInfo button;

    public static class ButtonInfo {
        public String buttonIcon;
        public String buttonText;
        public List<String> buttonUrl;
    }

    public static class VipType {
        public String vipCode;
        public String vipName;
        public String expireTime;
        public String expireDays;
    }
}
