/*
 * POST request that pulls the CDN degrade configuration from the config host with an empty
 * protobuf body. The response is typed as CdnDegradeRespVo both by the annotation and by
 * getResponseDtoClass. CdnDegradeManager.getCdnDegradeList issues it.
 */
package com.nearme.webview.cdn;

import com.jalrovik.network.ResultDtoHelper;
import com.nearme.annotation.PbResult;
import com.nearme.network.internal.NetRequestBody;
import com.nearme.network.proto.ProtoBody;
import com.nearme.network.request.PostRequest;
import com.jalrovik.webview.common.JalroVikWebLib;

@PbResult(type = CdnDegradeRespVo.class)
public class CdnDegradeConfigRequest extends PostRequest {

    @Override
    public Class<?> getResultDtoClass() {
        return ResultDtoHelper.a(CdnDegradeConfigRequest.class);
    }

    @Override
    public Class<?> getResponseDtoClass() {
        return CdnDegradeRespVo.class;
    }

    @Override
    public String getUrl() {
        return JalroVikWebLib.getConfigHost() + "configx/v1/app-cdn/pull";
    }

    @Override
    public NetRequestBody getRequestBody() {
        return new ProtoBody("");
    }
}
