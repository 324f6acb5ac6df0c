/*
 * Declares the contract for reading and storing the signed-in user's profile, session id, user id,
 * region, account type and login state. It also defines the status codes that getUserStatus
 * returns.
 */
package com.oppo.community.core.service.web.utils;

import android.content.Context;

public interface IUserInfoManager {

    int STATUS_UNKNOWN = 0; // 未知
    int STATUS_NORMAL = 1; // 正常
    int STATUS_LOCKED = 2; // 锁定
    int STATUS_FROZEN = 3; // 已冻结
    int STATUS_CANCELLED = 4; // 已注销
    /**
     * Has the same value, 4, as STATUS_CANCELLED, so the two compare equal.
     */
    int STATUS_DEFAULT = 4;
    int STATUS_PENDING = 5; // 待激活
    int STATUS_ACTIVE = 6; // 激活中

    String getAvatarUrl(Context context);

    String getNickname(Context context);

    String getUserName(Context context);

    String getSessionId(Context context);

    void setSessionId(Context context, String sessionId);

    long getUserId();

    void setUserId(long userId);

    int getRegionCode(Context context);

    // get user info
    Object getUserInfo(Context context);

    // 将用户信息持久化
    void setUserInfo(Context context,Object userInfo);

    // 保存用户信息到缓存
    void saveUserInfoCache(Context context, Object userInfo);

    //获取登录账号通道
    int getAccountType(Context context);

    //返回支持的版本
    int getVersion();

    /**
     * 0未知,1正常,2锁定,3已冻结,4已注销
     */
    int getUserStatus(Context context);

    // get account type
    int getLoginType(Context context);

    // 判断是否已经登录了
    boolean isLoggedIn(Context context);

    // 退出登录
    void logout(Context context);

}
