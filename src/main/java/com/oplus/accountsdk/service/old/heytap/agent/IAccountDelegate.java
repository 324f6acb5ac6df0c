/*
 * Contract for account delegates: clear cached state, fetch the current account entity and report
 * whether an account is logged in.
 */
package com.oplus.accountsdk.service.old.heytap.agent;

import android.content.Context;

import androidx.annotation.NonNull;

import com.oplus.accountsdk.service.old.heytap.bean.IpcAccountEntity;

public interface IAccountDelegate {

    /**
     * 清理当前缓存
     */
    void clearCache();

    /**
     * 查询当前登录帐号信息
     *
     * @param context 上下文
     * @return 帐号实体
     */
    IpcAccountEntity ipcEntity(@NonNull Context context);

    /**
     * AccountDelegateHelper answers true only when the fetched entity has a non-empty name and
     * token.
     */
    boolean isLogin(@NonNull Context context);
}
