/*
 * Request that turns a 200 response body into an object of type T: the body is first decrypted
 * when an encrypt key was set and the response carries an X-Session-Ticket header, then
 * deserialized into the instance prepared by setClazz or setResult. One of those must be called
 * before parsing. A null response or any status other than 200 yields null, and failures are
 * rethrown as unchecked errors.
 */
package com.nearme.network.proto;

import android.text.TextUtils;

import com.nearme.network.NetworkInner;
import com.nearme.network.exception.AesCipherException;
import com.nearme.network.internal.BaseRequest;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.util.AdapterHeaderUtil;
import com.nearme.network.util.StatUtil;

public class ProtoRequest<T> extends BaseRequest<T> {

    private Class<T> mClazz;
    private T mResult;
    private String encryptKey;

    public ProtoRequest(String url) {
        super(url);
        initRequest();
    }

    public ProtoRequest(int method, String url) {
        super(method, url);
        initRequest();
    }

    /**
     * Called from both constructors, so every instance asks for protostuff content.
     */
    public void initRequest() {
        addHeader("Accept", "application/x-protostuff; charset=UTF-8");
    }

    @SuppressWarnings("unchecked")
    @Override
    public T parseNetworkResponse(NetworkResponse response) {
        if (response != null && response.statusCode == 200) {
            try {
                byte[] data = response.getData();
                boolean isToken = true;
                String token = AdapterHeaderUtil.getHeaderIgnoreCase(response, "X-Session-Ticket");
                if (TextUtils.isEmpty(encryptKey) || TextUtils.isEmpty(token)) {
                    isToken = false;
                }
                if (isToken) {
                    // A response that already carries X-Cache-Key is decrypted with that key;
                    // otherwise the current key is used and then stored under X-Cache-Key, so
                    // parsing the same headers again uses the key the body was read with.
                    if (response.headers.containsKey("X-Cache-Key")) {
                        String xCacheKey = response.headers.get("X-Cache-Key");
                        data = NetworkInner.getEncryptTool().decryptData(data, xCacheKey);

                    } else {
                        data = NetworkInner.getEncryptTool().decryptData(data, encryptKey);
                        response.headers.put("X-Cache-Key", encryptKey);
                    }
                    StatUtil.apiAesEncryptEvent(getUrl(), "decrypt", true, "", "first");
                }
                // Deserializes into mResult, the instance built by setClazz or given to setResult.
                T result = NetworkInner.getSerializeTool().deserialize(data, mClazz, mResult);
                return result;
            } catch (NullPointerException e) {
                throw new NullPointerException("clazz or result may not set , please check it #" + e.getMessage());
            } catch (AesCipherException e) {
                // Only decryption failures are reported to StatUtil before being rethrown; other
                // exceptions are rethrown without a report.
                StatUtil.apiAesEncryptEvent(getUrl(), "decrypt", false, e.getMessage(), "first");
                throw new IllegalAccessError("decrypt response failed: " + e.getMessage());
            } catch (Exception e) {
                throw new IllegalAccessError("clazz new instance error , may be not found the default construct method: " + e.getMessage());
            }
        } else {
            return null;
        }
    }

    /**
     * Fails at once with IllegalAccessError when the class has no usable no-argument constructor.
     */
    public void setClazz(Class<T> clazz) {
        this.mClazz = clazz;
        try {
            this.mResult = clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalAccessError("clazz new instance error , may be not found the default construct method: " + e.getMessage());
        }
    }

    /**
     * 响应数据加密key，如果不传则不会解密
     *
     * @param encryptKey aes key
     */
    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    /**
     * The class is taken from the runtime class of result, so a subclass instance sets the
     * subclass as mClazz.
     */
    @SuppressWarnings("unchecked")
    public void setResult(T result) {
        if (result == null) {
            throw new IllegalArgumentException("null pointer for result!");
        } else {
            mClazz = (Class<T>) result.getClass();
            mResult = result;
        }
    }
}
