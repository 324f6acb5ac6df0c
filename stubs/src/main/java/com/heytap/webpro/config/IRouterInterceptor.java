// Stand-in for the HeyTap WebPro SDK (not served by any registry): the IRouterInterceptor extension point of the web container's configuration. The code calls no member of it.
package com.heytap.webpro.config;

public interface IRouterInterceptor {
}
