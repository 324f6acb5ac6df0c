/*
 * Builds a Retrofit service for the config center. The base address comes from the
 * CommonExtProvider found at an ARouter path, or else from a built-in address stored XOR8-encoded.
 * Each call creates a fresh network builder and Retrofit instance.
 */
package com.platform.usercenter.configcenter.repository;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torlevex.usercenter.api.provider.ICommonExtProvider;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.configcenter.repository.net.UCConfigNetworkManager;

/**
 * @Description 配置中心父类
 */
@Keep
public abstract class BaseCommonRepository {

    private static final String SERVER_PRE_URL = "`||x{2''kdamf|%}k&`mq|ixegja&kge'";

    /**
     * The built-in address is decoded on every call, even when the provider supplies its own URL
     * and the decoded value goes unused.
     */
    public static <T> T providerApi(Class<T> service) {
        final String normalStrByDecryptXOR8 = UCCommonXor8Provider.getNormalStrByDecryptXOR8(SERVER_PRE_URL);
        ICommonExtProvider provider = (ICommonExtProvider) ARouter.getInstance().build("/CommonBusiness/CommonExtProvider")
                .navigation();
        // Prefer the provider's address, fall back to the built-in one
        String baseUrl = provider != null ? provider.getServerUrl() : normalStrByDecryptXOR8;
        return UCConfigNetworkManager.getNetworkBuilder(baseUrl)
                .build()
                .provideNormalRetrofit()
                .create(service);
    }

}
