/*
 * Takes an OkHttp request and returns the request to use in its place.
 */
package com.oppo.community.core.common.network.paramsEncryption;

import okhttp3.Request;

public interface EncryptAble {
    Request encrypt(Request origin);
}
