// Stand-in for the HeyTap WebPro SDK (not served by any registry): the container's default IErrorHandler.
package com.heytap.webpro.config;

public class DefaultErrorHandler implements IErrorHandler {
}
