/*
 * Describes a POST request that sends an OcrIdImageReqVO for ID-card recognition and expects the
 * OcrIdImageRspVO type named in @PbResult. getUrl joins a host chosen by NetAppUtil.isTestEnv()
 * with PATH_OCR_ID_CARD, and getRequestBody wraps the stored request object in a ProtoBody.
 */
package com.nearme.wallet.domain.req;

import com.jalrovik.network.WalletPostRequest;
import com.nearme.annotation.PbResult;
import com.nearme.network.internal.NetRequestBody;
import com.nearme.network.proto.ProtoBody;
import com.nearme.network.util.NetAppUtil;
import com.nearme.wallet.domain.rsp.OcrIdImageRspVO;

@PbResult(type = OcrIdImageRspVO.class)
public class OcrIdCardReq extends WalletPostRequest {
    public static final String WALLET_RELEASE_HOST = "https://api.example/"; // 正式环境
    public static final String WALLET_HOST_I_TEMPLATE = "https://api-test.example/"; // 测试环境

    public static final String PATH_OCR_ID_CARD = "api/detect/v1/ocr-id-image"; // 身份证识别

    private OcrIdImageReqVO reqVO;

    public OcrIdCardReq(OcrIdImageReqVO reqVO) {

        this.reqVO = reqVO;
    }

    private String getHost() {
        // The check runs on every getUrl call, so the host follows the environment flag at the
        // moment the URL is built, not when the request was constructed.
        if (NetAppUtil.isTestEnv()) {
            return WALLET_HOST_I_TEMPLATE;
        } else {
            return WALLET_RELEASE_HOST;
        }
    }

    @Override
    public NetRequestBody getRequestBody() {
        NetRequestBody body = new ProtoBody(reqVO);
        return body;
    }

    @Override
    public String getUrl() {
        return getHost() + PATH_OCR_ID_CARD;
    }
}
