/*
 * Turns an HTTP response body that holds a protobuf envelope into a BaseResult, which pairs a
 * ResultInfo with the decoded payload. Envelope fields are copied onto ResultInfo. The inner
 * result bytes are decoded with the given parser and extension registry only when ret is 0 and
 * those bytes are non-empty. Protobuf decode failures become an error ResultInfo instead of an
 * exception, and the body is closed on every path.
 */
package com.heytap.struct.webservice.opb;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.heytap.browser.common.log.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class BRPbResponseBodyConverter implements Converter<ResponseBody, BaseResult<?>> {

    private static final String TAG = "BRPbResponseBodyConvert";

    private final Parser parser;
    private final ExtensionRegistryLite registry;

    public BRPbResponseBodyConverter(Parser parser, ExtensionRegistryLite registry) {
        this.parser = parser;
        this.registry = registry;
    }

    @Override
    public BaseResult<?> convert(ResponseBody value) throws IOException {
        try {
            OPbResponse.Response response = OPbResponse.Response.parseFrom(value.byteStream());
            ResultInfo resultInfo = new ResultInfo();
            resultInfo.ret = response.getRet();
            resultInfo.version = response.getVersion();
            if (response.getErrmsg() != null) {
                resultInfo.msg = response.getErrmsg();
            }
            if(response.getFeedssession() != null){
            	resultInfo.feedSession = response.getFeedssession();
            }
            // The server gap is in seconds and is turned into milliseconds, so 5 becomes 5000. A
            // gap of 0 leaves reqGapMillis at its default of -1.
            if(response.getReqGap()!=0){
            	resultInfo.reqGapMillis = response.getReqGap()*1000;
            }
            if(response.getTerminatedReason() != null){
            	resultInfo.terminatedReason = response.getTerminatedReason();
            }
			if(response.getRequestId()!=null){
				resultInfo.requestId = response.getRequestId();
			}
			if(response.getTimestamp()!=0){
				resultInfo.timestamp = response.getTimestamp();
			}
            List<OPbResponse.EchoCookie> echoCookie = response.getEchoCookieList();
            // Each envelope cookie is copied, in order, into an EchoCookie holding its domain
            // list, cookie string and expiry.
            if(echoCookie != null && !echoCookie.isEmpty()){
				List<EchoCookie> echoCookieList = new ArrayList<>();
            	for(int i =0;i < echoCookie.size() ;i++){
            		OPbResponse.EchoCookie cookie = echoCookie.get(i);
					EchoCookie cookieData = new EchoCookie( cookie.getDomainList(),cookie.getCookies(),cookie.getExpires());
					echoCookieList.add(cookieData);
				}
            	resultInfo.echoCookie = echoCookieList;
			}
            if (resultInfo.ret == 0) {
                // An empty result field gives a successful ResultInfo with null data instead of a
                // parse of zero bytes.
                if (response.getResult().toByteArray().length > 0) {
                    return new BaseResult<>(resultInfo, parser.parseFrom(response.getResult().toByteArray(), registry));
                }
                return new BaseResult<>(resultInfo, null);
            }else{
				Log.e(TAG, "valid pb,but has exception:%s", resultInfo);
			}
            return new BaseResult<>(resultInfo, null);
        } catch (InvalidProtocolBufferException e) {
            Log.e(TAG, e, "parse pb exception");
            ResultInfo errResInfo = new ResultInfo();
            errResInfo.ret = ResultInfo.ERROR_PARSE_RESULT_EXCEPTION;
            errResInfo.version = -1;
            errResInfo.msg = e.getMessage();
            return new BaseResult<>(errResInfo, null);
        } finally {
            value.close();
        }
    }
}
