/*
 * Serializes an object with the shared serialize tool into bytes and exposes them as a protostuff
 * request body. The bytes are encrypted only when serialization gave a non-null result, the URL is
 * non-empty and a non-empty key is available; with an IRequest, needEncrypt must also be true. A
 * failed encryption is retried once after the network config refreshes its AES key, each attempt
 * is reported to StatUtil as "first" or "second", and a second failure throws IllegalAccessError.
 */
package com.nearme.network.proto;

import android.text.TextUtils;

import com.nearme.network.NetworkInner;
import com.nearme.network.internal.NetRequestBody;
import com.nearme.network.request.IRequest;
import com.nearme.network.util.NetAppUtil;
import com.nearme.network.util.StatUtil;

import java.io.IOException;

public class ProtoBody implements NetRequestBody {

    private byte[] mbytes;

    public <T> ProtoBody(T t) {
        this(t, (IRequest) null);
    }

    /**
     * For a request that needs encryption, getEncryptKey throws IllegalArgumentException when no
     * AES key is configured, so construction fails before encrypting.
     */
    public <T> ProtoBody(T t, IRequest request) {
        mbytes = NetworkInner.getSerializeTool().serialize(t);
        if (mbytes != null && request != null) {
            if (!TextUtils.isEmpty(request.getUrl())) {
                if (request.needEncrypt() && !TextUtils.isEmpty(request.getEncryptKey())) {
                    encryptData(request.getUrl(), request.getEncryptKey());
                }
            }
        }
    }

    public <T> ProtoBody(T t, String url, String encryptKey) {
        mbytes = NetworkInner.getSerializeTool().serialize(t);
        if (mbytes != null) {
            if (!TextUtils.isEmpty(url)) {
                if (!TextUtils.isEmpty(encryptKey)) {
                    encryptData(url, encryptKey);
                }
            }
        }
    }

    /**
     * mbytes is replaced only when encryptData returns, so the retry encrypts the same plain bytes
     * again.
     */
    private void encryptData(String url, String encryptKey) {
        try {
            mbytes = NetworkInner.getEncryptTool().encryptData(mbytes, encryptKey);
            StatUtil.apiAesEncryptEvent(url, "encrypt", true, "", "first");
        } catch (Exception e) {
            StatUtil.apiAesEncryptEvent(url, "encrypt", false, e.getMessage(), "first");
            try {
                NetAppUtil.getNetworkConfig().updateAesKey();
                mbytes = NetworkInner.getEncryptTool().encryptData(mbytes, encryptKey);
                StatUtil.apiAesEncryptEvent(url, "encrypt", true, "", "second");
            } catch (Exception e1) {
                StatUtil.apiAesEncryptEvent(url, "encrypt", false, e1.getMessage(), "second");
                throw new IllegalAccessError("request body encrypt error: " + e1.getMessage());
            }
        }
    }

    @Override
    public byte[] getContent() {
        return mbytes;
    }

    @Override
    public long getLength() throws IOException {
        return mbytes.length;
    }

    @Override
    public String getType() {
        return "application/x-protostuff; charset=UTF-8";
    }
}
