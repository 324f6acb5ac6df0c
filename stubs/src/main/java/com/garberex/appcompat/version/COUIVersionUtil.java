// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIVersionUtil (com.garberex.appcompat.version).
package com.garberex.appcompat.version;

/**
 * The phone maker's OS (ColorOS) version. There is no such ROM here, so the version is 0, as the
 * library answers on any other ROM.
 */
public class COUIVersionUtil {

    private COUIVersionUtil() {
    }

    public static int getOSVersionCode() {
        return 0;
    }
}
