/*
 * Records whether a login succeeded; the setter returns this, so construction and setting can be
 * chained.
 */
package com.platform.usercenter.proxy.entity.account;

public class UserLoginEvent {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public UserLoginEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
