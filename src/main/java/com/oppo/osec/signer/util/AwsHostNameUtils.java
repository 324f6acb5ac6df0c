package com.oppo.osec.signer.util;

import java.net.URI;

/**
 * Reads the signing region from an endpoint host of the form "[prefix.]region.domain", e.g.
 * "kms.cn-north-1.example.com" with prefix "kms" gives "cn-north-1". A host without a region part
 * gives the default region.
 */
public class AwsHostNameUtils {

    public static final String DEFAULT_REGION = "us-east-1";

    private AwsHostNameUtils() {
    }

    public static String parseRegion(String endpointUri, String serviceEndpointPrefix) {
        if (endpointUri == null || endpointUri.isEmpty()) {
            return DEFAULT_REGION;
        }
        String host;
        try {
            URI uri = URI.create(endpointUri.contains("://") ? endpointUri : "https://" + endpointUri);
            host = uri.getHost();
        } catch (IllegalArgumentException e) {
            return DEFAULT_REGION;
        }
        if (host == null) {
            return DEFAULT_REGION;
        }
        String[] labels = host.split("\\.");
        int start = 0;
        if (serviceEndpointPrefix != null && labels.length > 0 && labels[0].equals(serviceEndpointPrefix)) {
            start = 1;
        }
        // The region is the label after the service prefix, when more than the domain follows it.
        if (labels.length - start >= 3) {
            return labels[start];
        }
        return DEFAULT_REGION;
    }
}
