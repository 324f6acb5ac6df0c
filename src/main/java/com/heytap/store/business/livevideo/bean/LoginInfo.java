package com.heytap.store.business.livevideo.bean;

/**
 * The IM sign-in of the live room: the app id of the IM service, the user id and its signature,
 * and the name and avatar shown with the user's comments.
 */
public class LoginInfo {
    public long sdkAppID;
    public String userID;
    public String userSig;
    public String userName;
    public String userAvatar;

    public LoginInfo() {
    }

    public LoginInfo(long sdkAppID, String userID, String userName, String userAvatar, String userSig) {
        this.sdkAppID = sdkAppID;
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userSig = userSig;
    }

    // member level and black-card flag sent with the user's comments
    public Integer vipLevel;
    public Integer blackVip;
}
