// Stand-in for the HeyTap WebPro SDK (not served by any registry): the container's default IUrlInterceptor.
package com.heytap.webpro.config;

public class DefaultUrlInterceptor implements IUrlInterceptor {
}
