/*
 * Contract for deriving a region string from an endpoint URI and a service endpoint prefix.
 */
package com.oppo.osec.signer.util.endpoint;

public interface RegionFromEndpointResolver {
    String resolveRegion(String endpointUri, String serviceEndpointPrefix);
}
