package com.heytap.usercenter.accountsdk.http;

import com.platform.usercenter.configcenter.repository.BaseCommonRepository;

/**
 * Retrofit services of the account server for the account SDK's callers. The server address is
 * the one the host registers (ICommonExtProvider), as for the configuration requests.
 */
public final class UCProviderRepository {

    private UCProviderRepository() {
    }

    public static <T> T provideAccountService(Class<T> service) {
        return BaseCommonRepository.providerApi(service);
    }
}
