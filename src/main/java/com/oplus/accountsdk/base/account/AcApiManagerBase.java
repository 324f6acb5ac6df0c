/*
 * Abstract base that extends the IPC manager base with a V2 token refresh repository, handing the
 * same frequency, trace and local cache instances to both so they work from shared state.
 */
package com.oplus.accountsdk.base.account;

import com.oplus.accountsdk.base.account.ipc.apis.AcIpcManagerBase;
import com.oplus.accountsdk.base.account.provider.IAcFreqProvider;
import com.oplus.accountsdk.base.account.provider.IAcNetManagerProvider;
import com.oplus.accountsdk.base.account.provider.IAcTraceProvider;
import com.oplus.accountsdk.base.account.refresh.AcRefreshV2TokenRepo;
import com.oplus.accountsdk.base.common.cache.AcLocalCacheInstance;
import com.oplus.accountsdk.base.common.util.AcSpUtilsBase;
import com.platform.usercenter.account.ams.ipc.support.IAcIpcUriProvider;

public abstract class AcApiManagerBase extends AcIpcManagerBase {
    protected final AcRefreshV2TokenRepo refreshTokenRepo;

    protected AcApiManagerBase(IAcFreqProvider freqProvider, IAcIpcUriProvider uriProvider,
                                            IAcTraceProvider traceProvider, AcLocalCacheInstance localCache,
                                            IAcNetManagerProvider netManagerProvider,
                                            AcSpUtilsBase spUtils) {
        super(freqProvider, uriProvider, traceProvider, localCache,spUtils);
        // The repository is built after super() returns, so subclasses always find it set. It also
        // receives the network provider, which the parent constructor does not take, while spUtils
        // goes only to the parent.
        refreshTokenRepo = new AcRefreshV2TokenRepo(freqProvider, traceProvider, localCache, netManagerProvider);
    }
}
