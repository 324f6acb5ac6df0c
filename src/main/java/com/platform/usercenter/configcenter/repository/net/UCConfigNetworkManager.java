package com.platform.usercenter.configcenter.repository.net;

import com.platform.usercenter.network.NetworkModule;

/** Network builder of the configuration-centre requests. */
public final class UCConfigNetworkManager {

    private UCConfigNetworkManager() {
    }

    /** A network builder for the given base url. */
    public static NetworkModule.Builder getNetworkBuilder(String baseUrl) {
        return new NetworkModule.Builder(baseUrl);
    }
}
