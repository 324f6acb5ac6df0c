package com.nearme.network.body;

import android.text.TextUtils;

import com.nearme.network.NetworkInner;
import com.nearme.network.internal.NetRequestBody;

import java.nio.charset.StandardCharsets;

/**
 * A JSON text sent as UTF-8. With an AES key the bytes are encrypted with the network layer's
 * encrypt tool; a failed encryption throws IllegalAccessError, as ProtoBody does.
 */
public class JSONRequestBody implements NetRequestBody {

    private static final String TYPE = "application/json; charset=UTF-8";

    private final byte[] content;

    public JSONRequestBody(String json) {
        this(json, null);
    }

    public JSONRequestBody(String json, String aesKey) {
        byte[] bytes = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
        if (!TextUtils.isEmpty(aesKey)) {
            try {
                bytes = NetworkInner.getEncryptTool().encryptData(bytes, aesKey);
            } catch (Exception e) {
                throw new IllegalAccessError("request body encrypt error: " + e.getMessage());
            }
        }
        this.content = bytes;
    }

    @Override
    public byte[] getContent() {
        return content;
    }

    @Override
    public long getLength() {
        return content != null ? content.length : 0;
    }

    @Override
    public String getType() {
        return TYPE;
    }
}
