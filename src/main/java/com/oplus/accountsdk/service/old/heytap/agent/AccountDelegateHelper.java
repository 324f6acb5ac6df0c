/*
 * Chooses an account agent that matches the installed user-center version, fetches the account
 * entity through it and caches a non-null result for three minutes. Both ipcEntity and isLogin go
 * through loadEntity, which fetches again when the cache is empty or expired, or when the version
 * is below 300. clearCache also resets the stored version to 0, so the next chooseAgent reads the
 * version again. isLogin also passes the account's country to the network manager before it checks
 * the name and token.
 */
package com.oplus.accountsdk.service.old.heytap.agent;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.oplus.accountsdk.base.common.util.AcDeviceUtil;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.service.common.net.AcIdSdkNetManager;
import com.oplus.accountsdk.service.common.util.AcAccountUtils;
import com.oplus.accountsdk.service.common.util.AcApkUtils;
import com.oplus.accountsdk.service.old.heytap.bean.IpcAccountEntity;

import org.jetbrains.annotations.NotNull;

public class AccountDelegateHelper implements IAccountDelegate {

    public static final String IPC_LOG_TAG = "userCenterIpc";
    private static final String ZMIDEM_TAG= "zmidem";

    /**
     * Created lazily in getInstance, which holds the class lock.
     */
    private volatile static AccountDelegateHelper instance = null;
    /**
     * 3 * 60 * 1000 = 180000 ms.
     */
    private static final long CACHE_DURATION_MS = 3 * 60 * 1000;
    /**
     * 0 means not yet read; isLogin and chooseAgent set it, and clearCache resets it.
     */
    private int ucVersion;
    /**
     * -1 marks that no cached entity is valid.
     */
    private volatile long cacheExpireTime = -1;
    private volatile IpcAccountEntity cachedEntity;

    private IpcAccountEntity loadEntity(@NonNull Context context) {
        // versions below 300 never use the cached entity
        final boolean cacheDisabled = ucVersion < 300;
        final IpcAccountEntity cached = cachedEntity;
        // Before the version is first read, ucVersion is 0 and counts as below 300, so the first
        // call always fetches.
        if (cacheDisabled || cached == null || cacheExpireTime == -1 || System.currentTimeMillis() > cacheExpireTime) {
            AcLogUtil.i(IPC_LOG_TAG, "get ipc remote data", true);
            // This also resets ucVersion, so chooseAgent reads the version again on every remote
            // fetch.
            clearCache();
            IpcAccountEntity ipcEntity = chooseAgent(context).ipcEntity(context);
            // A null result is not cached, so a failed fetch is retried on the next call.
            if (ipcEntity != null) {
                // For example, a fetch at time t stays valid until t + 180000, and a call at t +
                // 180001 fetches again.
                cacheExpireTime = System.currentTimeMillis() + CACHE_DURATION_MS;
                cachedEntity = ipcEntity;
            }
            return ipcEntity;
        }

        AcLogUtil.i(IPC_LOG_TAG, "ipc data cache", true);
        return cached;
    }

    public static synchronized IAccountDelegate getInstance() {
        if (instance == null) {
            instance = new AccountDelegateHelper();
        }
        return instance;
    }

    private IAccountDelegate chooseAgent(Context context) {
        if (ucVersion == 0) {
            ucVersion = AcApkUtils.getUcVersionCode(context);
        }
        // When either AcAccountUtils check passes, AccountAgentAdapter is used whatever the
        // version.
        if (AcAccountUtils.l(context) || AcAccountUtils.n(context)) {
            return new AccountAgentAdapter();
        }
        final int version = ucVersion;
        AcLogUtil.i(IPC_LOG_TAG, "uc version is " + version, false);
        // Thresholds are checked from highest to lowest, so each version gets the newest agent
        // whose minimum it meets; for example, 80500 gets AccountAgentV80100.
        if (version >= 81400) {
            return new AccountAgentV81400Adapter();
        } else if (version >= 80100) {
            return new AccountAgentV80100();
        } else if (version >= 70300) {
            return new AccountAgentV70300Adapter();
        } else if (version >= 574) {
            return new AccountAgentV574();
        } else if (version >= 420) {
            return new AccountAgentV420();
        } else if (version >= 331) {
            return new AccountAgentV331();
        } else if (version >= 320) {
            return new AccountAgentV320();
        } else if (version >= 300) {
            return new AccountAgentV300();
        }
        return new AccountAgentBefore300();
    }

    @Override
    public void clearCache() {
        ucVersion = 0;
        cacheExpireTime = -1;
        cachedEntity = null;
        AcLogUtil.i(IPC_LOG_TAG, "clean cache success", true);
    }

    @Override
    public IpcAccountEntity ipcEntity(@NonNull Context context) {
        return loadEntity(context);
    }

    @Override
    public boolean isLogin(@NonNull @NotNull Context context) {
        if (ucVersion == 0) {
            ucVersion = AcApkUtils.getUcVersionCode(context);
        }
        // Versions below 300 skip loadEntity and the cache entirely.
        if (ucVersion < 300) {
            return new AccountAgentBefore300().isLogin(context);
        }

        IpcAccountEntity accountEntity = loadEntity(context);

        boolean isLogin = false;
        if (accountEntity != null) {
            String country = accountEntity.country;
            // Falls back to AcDeviceUtil.b() when the entity has no country.
            AcIdSdkNetManager.e(context).f(context, TextUtils.isEmpty(country) ? AcDeviceUtil.b() : country);
            // Logged in only when both the name and the token are non-empty; a null entity gives
            // false.
            isLogin = !TextUtils.isEmpty(accountEntity.accountName) && !TextUtils.isEmpty(accountEntity.authToken);
        }
        return isLogin;
    }
}
