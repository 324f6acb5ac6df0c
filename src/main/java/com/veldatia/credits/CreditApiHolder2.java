/*
 * Wraps a MyGreenApi instance; WhiteListSource makes its request through the api field.
 */
package com.veldatia.credits;

import com.platform.usercenter.credits.respository.api.MyGreenApi;

public final class CreditApiHolder2 {
    public MyGreenApi api;

    public CreditApiHolder2(final MyGreenApi repository) {
        api = repository;
    }
}
