/*
 * Builds the request that posts an ID-card image for recognition. The constructor keeps the
 * request value object, getRequestBody wraps it in a protobuf body, and getUrl joins a host chosen
 * by environment with the fixed recognition path. @PbResult names OcrIdImageRspVO as the reply
 * type.
 */
package com.jalrovik.tzhliving.photo.domain.req;

import com.jalrovik.network.WalletPostRequest;
import com.jalrovik.tzhliving.photo.domain.rsp.OcrIdImageRspVO;
import com.nearme.annotation.PbResult;
import com.nearme.network.internal.NetRequestBody;
import com.nearme.network.proto.ProtoBody;
import com.nearme.network.util.NetAppUtil;

@PbResult(type = OcrIdImageRspVO.class)
public class OcrIdCardReq extends WalletPostRequest {

    public static final String WALLET_HOST_I_TEMPLATE = "https://api-test.example/";
    public static final String WALLET_RELEASE_HOST = "https://api.example/";
    public static final String PATH_OCR_ID_CARD = "api/detect/v1/ocr-id-image";

    private OcrIdImageReqVO reqVO;

    public OcrIdCardReq(OcrIdImageReqVO reqVO) {
        this.reqVO = reqVO;
    }

    private String getHost(){
        // Only test environments use the test host; every other case falls through to the release
        // host.
        if(NetAppUtil.isTestEnv()){
            return WALLET_HOST_I_TEMPLATE;
        }
        return WALLET_RELEASE_HOST;
    }
    @Override
    public NetRequestBody getRequestBody() {
        return new ProtoBody(reqVO);
    }

    @Override
    public String getUrl() {
        return getHost() + PATH_OCR_ID_CARD;
    }

}
