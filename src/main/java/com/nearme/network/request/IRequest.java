/*
 * Base of every request: subclasses supply the URL and the result and response classes, and may
 * override defaults for caching (type 0, empty key), retry after auth failure (on), encryption
 * (off) and extra headers (null). getEncryptKey links needEncrypt to the AES key held by the
 * network config.
 */
package com.nearme.network.request;

import android.text.TextUtils;

import com.nearme.network.util.NetAppUtil;

import java.util.HashMap;

/**
 * <p>请求对象的抽象父类，所有请求类型都应该继承它</p>
 *
 */
public abstract class IRequest {

    public static final String KEY_CONNECT_TIMEOUT = "kcout";
    public static final String KEY_READ_TIMEOUT = "krout";

    /**
     * 获取请求的地址，但是还没有添加请求参数
     *
     * @return 请求地址
     */
    public abstract String getUrl();

    /**
     * 获取请求返回的实体Class
     *
     * @return 返回请求实体的Class
     */
    public abstract Class<?> getResultDtoClass();

    /**
     * 获取请求返回的外部实体Class
     *
     * @return 返回请求实体的Class
     */
    public abstract Class<?> getResponseDtoClass();

    /**
     * 获取缓存类型，默认不缓存
     *
     * @return
     */
    public int getCacheType() {
        return 0;
    }

    /**
     * 获取客户端自己的缓存key，默认空
     *
     * @return
     */
    public String getCacheKey() {
        return "";
    }

    /**
     * 鉴权失败时是否重试，默认重试
     */
    public boolean needRetryAuthFail() {
        return true;

    }

    /**
     * 是否需要加密，默认不加密
     */
    public boolean needEncrypt() {
        return false;
    }

    /**
     * Returns null when encryption is off, which makes ProtoBody skip encryption; when it is on, a
     * missing config or an empty AES key throws IllegalArgumentException.
     */
    public String getEncryptKey() {
        if (needEncrypt()) {
            if (NetAppUtil.getNetworkConfig() == null || TextUtils.isEmpty(NetAppUtil.getNetworkConfig().getAesKey())) {
                throw new IllegalArgumentException("Need encrypt, but AES key is empty");
            }
            return NetAppUtil.getNetworkConfig().getAesKey();
        }
        return null;
    }

    public HashMap<String, String> getExtraHeader() {
        return null;
    }
}
