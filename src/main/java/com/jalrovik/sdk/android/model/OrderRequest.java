/*
 * Immutable carrier of six strings for one wallet order: the constructor is the only way to set
 * them, no field is checked, and because it is Serializable it can go into an Intent extra or
 * Bundle.
 */
package com.jalrovik.sdk.android.model;

import java.io.Serializable;

/**
 * 钱包下单参数：由服务端预下单返回，原样带给钱包 App
 */
public class OrderRequest implements Serializable {
    private final String prePayId;
    private final String mchId;
    private final String nonce;
    private final String sign;
    private final String ext;
    private final String timestamp;

    /**
     * Argument order is prePayId, mchId, nonce, sign, ext, timestamp. All are Strings, timestamp
     * included, so two swapped arguments compile and end up behind the wrong getters.
     */
    public OrderRequest(String prePayId, String mchId, String nonce, String sign, String ext, String timestamp) {
        this.prePayId = prePayId;
        this.mchId = mchId;
        this.nonce = nonce;
        this.sign = sign;
        this.ext = ext;
        this.timestamp = timestamp;
    }

    public String getPrePayId() {
        return prePayId;
    }

    public String getMchId() {
        return mchId;
    }

    public String getNonce() {
        return nonce;
    }

    public String getSign() {
        return sign;
    }

    public String getExt() {
        return ext;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
