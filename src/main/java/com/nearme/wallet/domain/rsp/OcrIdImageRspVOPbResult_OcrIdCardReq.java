/*
 * Wraps one ID-card recognition reply as a success flag, the decoded OcrIdImageRspVO and an
 * ErrorResp under tags 1 to 3, and exposes them through the NetResponseInterface getters and
 * setters. The fields are public, so setting them directly or through the setters has the same
 * effect.
 */
package com.nearme.wallet.domain.rsp;

import com.jalrovik.network.response.ErrorResp;
import com.jalrovik.network.response.NetResponseInterface;

import io.protostuff.Tag;

public class OcrIdImageRspVOPbResult_OcrIdCardReq implements NetResponseInterface<OcrIdImageRspVO> {

    @Tag(1)
    public boolean success;

    @Tag(2)
    public OcrIdImageRspVO data;

    @Tag(3)
    public ErrorResp errorResp;

    /**
     * Leaves success false and data and errorResp null until a decoder or setter fills them.
     */
    public OcrIdImageRspVOPbResult_OcrIdCardReq() {
    }


    @Override
    public ErrorResp getErrorResp() {
        return errorResp;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public void setErrorResp(ErrorResp errorResp) {
        this.errorResp = errorResp;
    }

    @Override
    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "OcrIdImageRspVOPbResult_OcrIdCardReq{" +
                "success=" + success +
                ", data=" + data +
                ", errorResp=" + errorResp +
                '}';
    }

    @Override
    public OcrIdImageRspVO getData() {
        return data;
    }

    @Override
    public void setData(OcrIdImageRspVO data) {
        this.data = data;
    }
}
