// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload, Aliyun maven only; not served; plain: no upload server here, every upload fails): model.VodInfo.
package com.alibaba.sdk.android.vod.upload.model;

/** Extra data stored with an uploaded video. */
public class VodInfo {
    private String userData;

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }
}
