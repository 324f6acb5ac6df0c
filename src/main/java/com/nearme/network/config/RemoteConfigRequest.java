/*
 * Builds the protobuf request for the remote network config. App id, app version, network type and
 * business list go into a ConfigRequest body, and the response class is set to ConfigResult.
 */
package com.nearme.network.config;

import com.nearme.cdo.ConfigRequest;
import com.nearme.cdo.ConfigResult;
import com.nearme.network.cache.CacheStrategy;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.proto.ProtoBody;
import com.nearme.network.proto.ProtoRequest;

import java.util.List;

/**
 * Everything is fixed in the constructor, so one instance carries one body; parseNetworkResponse
 * adds nothing to the superclass.
 */
public class RemoteConfigRequest extends ProtoRequest<ConfigResult> {
    public RemoteConfigRequest(String url, String appId, String appVersion, int netType, List<String> bizList){
        super(url);
        this.setCacheStragegy(CacheStrategy.FORCE_NETWORK);
        addExtra("extDontApplyHttpDns", "true");
        this.setMethod(1);

        ConfigRequest request = new ConfigRequest();
        request.setAppid(appId);
        request.setAppversion(appVersion);
        request.setNetType(netType);
        request.setBusiness(bizList);

        setRequestBody(new ProtoBody(request));
        setClazz(ConfigResult.class);
    }

    @Override
    public ConfigResult parseNetworkResponse(NetworkResponse response) {
        return super.parseNetworkResponse(response);
    }
}
