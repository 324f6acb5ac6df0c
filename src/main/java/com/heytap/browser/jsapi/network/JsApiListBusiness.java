/*
 * Fetches a list of JS API entries, each with a name, a description and an expiry time.
 * appendCustomParams writes the fields of Params into the query of the URL that getUrl returns.
 * parseResponse decodes the protobuf reply, hands it to cacheMessage, and converts each entry into
 * a JsApiInfo. The three overrides supply the URL, the parameters and the reply parsing for the
 * base class.
 */
package com.heytap.browser.jsapi.network;

import android.content.Context;

import com.google.protobuf.InvalidProtocolBufferException;
import com.heytap.browser.jsapi.JsBridgeManager;
import com.heytap.browser.jsapi.network.pb.PbJsApiList;
import com.heytap.browser.jsapi.permission.JsApiInfo;
import com.heytap.browser.jsapi.static_file.BaseBusiness;

import java.util.ArrayList;
import java.util.List;

public class JsApiListBusiness extends BaseBusiness<List<JsApiInfo>> {
    private final Params params;

    public JsApiListBusiness(Context context ,Params params, IResultCallback<List<JsApiInfo>> callback) {
        super(context,callback);
        this.params = params;
    }

    @Override
    protected void appendCustomParams(UrlBuilder builder) {
        super.appendCustomParams(builder);
        builder.addParam("url", params.url);
        builder.addParam("signLevel2", params.signLevel2);
        builder.addParam("signLevel3", params.signLevel3);
        builder.addLongParam("timestamp", params.timestamp);
        builder.addParam("appId", params.appId);
    }

    @Override
    protected List<JsApiInfo> parseResponse(byte[] result) throws InvalidProtocolBufferException {
        PbJsApiList.ResultEntity resultEntity = PbJsApiList.ResultEntity.parseFrom(
                result);
        // The decoded message goes to cacheMessage before it is converted, so it is cached even
        // when its list turns out empty and null is returned.
        cacheMessage(resultEntity);
        return toJsApiInfoList(resultEntity);
    }

    public List<JsApiInfo> toJsApiInfoList(PbJsApiList.ResultEntity resultEntity) {
        if(resultEntity != null) {
            List<PbJsApiList.ApiEntity> dataList = resultEntity.getDataList();
            List<JsApiInfo> jsApiInfoList = new ArrayList<>();
            // An empty list yields null rather than an empty List, so callers must check for null.
            if (dataList == null || dataList.size() <= 0) {
                return null;
            }
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                PbJsApiList.ApiEntity apiEntity = dataList.get(i);
                if (null != apiEntity) {
                    JsApiInfo jsApiInfo = new JsApiInfo();
                    jsApiInfo.setApiName(apiEntity.getApi());
                    jsApiInfo.setDesc(apiEntity.getDesc());
                    // The cast to long comes before the multiply, so a large int cannot overflow.
                    // For example, 3600 becomes 3600000.
                    jsApiInfo.setExpireTime((long) apiEntity.getExpireTime() * 1000);
                    jsApiInfoList.add(jsApiInfo);
                }
            }
            return jsApiInfoList;
        }
        return null;
    }

    @Override
    protected String getUrl() {
        return JsBridgeManager.getInstance().getCallback().getJsApiListUrl();
    }

    /**
     * Plain holder for the values appendCustomParams puts into the query. timestamp goes in
     * through addLongParam and the others as strings.
     */
    public static final class Params {
        public String url;
        public String signLevel2;
        public String signLevel3;
        public long timestamp;
        public String appId;
    }

}
