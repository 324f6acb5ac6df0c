// Stand-in for the HeyTap WebPro SDK (not served by any registry): the container's default IRouterInterceptor.
package com.heytap.webpro.config;

public class DefaultRouterInterceptor implements IRouterInterceptor {
}
