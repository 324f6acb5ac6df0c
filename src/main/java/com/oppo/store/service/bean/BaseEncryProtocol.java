/*
 * Makes the JSON protocol send an encrypted body: the request JSON goes through RsaCoder.encrypt,
 * and the bytes of the returned text become the body. The parsed result is kept in mResult, which
 * subclasses must fill in parseData.
 */
package com.oppo.store.service.bean;

import android.text.TextUtils;

import com.oppo.store.service.utils.RsaCoder;

/**
 * @类名 BaseEncryProtocol
 * @描述： 进行了加密的协议
 */
public abstract class BaseEncryProtocol<T> extends BaseProtocol<T> {

    protected T mResult;

    @Override
    public byte[] getParamBytes(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            // Empty JSON gives a null body, as in the base class.
            return null;
        }

        String encStr = RsaCoder.encrypt(jsonStr, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB");
        // getBytes uses the platform default charset.
        return encStr.getBytes();
    }

    @Override
    protected T getParserResult() {
        // Returns null until a subclass's parseData has assigned mResult.
        return mResult;
    }
}
