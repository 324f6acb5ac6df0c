package com.jalrovik.network;

import com.jalrovik.network.response.NetCommonResponse;

/**
 * The result type of the wallet requests: BaseNetTransaction creates one to carry a network
 * error back to the caller (see NetResponseInterface#setErrorResp).
 */
public final class ResultDtoHelper {

    private ResultDtoHelper() {
    }

    /** Every wallet request answers in the common response wrapper, whatever the request class. */
    public static Class<?> getResultDtoClass(Class<?> requestClass) {
        return NetCommonResponse.class;
    }
}
