/*
 * Declares credential operations run from a Fragment: starting the smart-lock request, saving and
 * retrieving an account and password held in a GugeSmartLockBean, and deleting them. Only save and
 * retrieve report back through a Callback.
 */
package com.platform.account.third.api.interfaces;

import androidx.fragment.app.Fragment;

import com.platform.account.third.api.Callback;
import com.platform.account.third.api.data.GugeSmartLockBean;

public interface IGgSmartLockApi {
    /**
     * 请求智能锁定
     */
    void requestSmartLock(Fragment fragment);

    /**
     * 保存account和密码
     */
    void saveCredential(Fragment fragment, GugeSmartLockBean bean, Callback<GugeSmartLockBean> callback);

    /**
     * 获取account和密码
     */
    void retrieveCredential(Fragment fragment, Callback<GugeSmartLockBean> callback);

    /**
     * 删除account和密码
     */
    void deleteCredential(Fragment fragment);
}
