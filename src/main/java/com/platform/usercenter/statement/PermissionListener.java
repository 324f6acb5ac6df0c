/*
 * Reports whether an authorization of the given type was granted or denied.
 */
package com.platform.usercenter.statement;

@Deprecated
public interface PermissionListener {
    /**
     * 授权通过
     *
     */
    void onGranted(@PrivacyConstant.GrantType String type);

    /**
     * 授权拒绝
     *
     */
    void onDenied(String type);
}
