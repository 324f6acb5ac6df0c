// Stand-in for the member centre SDK (com.platform.sdk.center, not served by any registry): the account answer handed to AcAccountResultCallback.
package com.platform.sdk.center.sdk.mvvm.model.data;

public class AcAccount {
    public boolean isLogin;
    public String resultCode;
    public String resultMsg;
    public String token;
    public AcInfo vipInfo;
}
