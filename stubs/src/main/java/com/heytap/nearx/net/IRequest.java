// Stand-in for the NearX network library's request type (com.heytap.nearx.net.IRequest), which no registry serves.
// Only the getters the project reads.
package com.heytap.nearx.net;

import java.util.Map;

public interface IRequest {
    Map<String, Object> getExtras();

    Map<String, String> getHeaders();

    Map<String, String> getParams();

    String getUrl();
}
