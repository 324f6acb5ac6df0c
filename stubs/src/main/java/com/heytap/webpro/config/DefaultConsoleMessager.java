// Stand-in for the HeyTap WebPro SDK (not served by any registry): the container's default IConsoleMessager.
package com.heytap.webpro.config;

public class DefaultConsoleMessager implements IConsoleMessager {
}
