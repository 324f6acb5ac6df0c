/*
 * Wraps an OcrIdImageRspVO reply in the envelope the network layer reads through
 * NetResponseInterface: a success flag, the payload and an ErrorResp, tagged 1 to 3. Its name
 * pairs the reply type with OcrIdCardReq, matching that request's @PbResult annotation.
 */
package com.jalrovik.tzhliving.photo.domain.rsp;

import com.jalrovik.network.response.ErrorResp;
import com.jalrovik.network.response.NetResponseInterface;

import io.protostuff.Tag;

public class OcrIdImageRspVOPbResult_OcrIdCardReq implements NetResponseInterface<OcrIdImageRspVO> {
    /**
     * success is a primitive, so a reply without tag 1 reads as false.
     */
    @Tag(1)
    public boolean success;
    @Tag(2)
    public OcrIdImageRspVO data;
    @Tag(3)
    public ErrorResp errorResp;

    @Override
    public ErrorResp getErrorResp() {
        return this.errorResp;
    }

    @Override
    public boolean isSuccess() {
        return this.success;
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
        return "OcrIdImageRspVOPbResult_OcrIdCardReq{success=" + this.success + ", data=" + this.data + ", errorResp=" + this.errorResp + '}';
    }

    @Override
    public OcrIdImageRspVO getData() {
        return this.data;
    }

    @Override
    public void setData(OcrIdImageRspVO data) {
        this.data = data;
    }
}
