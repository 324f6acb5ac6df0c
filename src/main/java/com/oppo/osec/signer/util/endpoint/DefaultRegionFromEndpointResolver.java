/*
 * Implements region resolution by passing the endpoint URI and service prefix unchanged to
 * AwsHostNameUtils.parseRegion and returning its result.
 */
package com.oppo.osec.signer.util.endpoint;

import com.oppo.osec.signer.util.AwsHostNameUtils;

public class DefaultRegionFromEndpointResolver implements RegionFromEndpointResolver {
    @Override
    public String resolveRegion(String endpointUri, String serviceEndpointPrefix) {
        return AwsHostNameUtils.parseRegion(endpointUri, serviceEndpointPrefix);
    }
}
