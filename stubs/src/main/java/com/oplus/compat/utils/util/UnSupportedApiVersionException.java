// Stand-in for the Oplus compat SDK (not served by any registry): the exception its Native classes throw on a ROM or API level without the call.
package com.oplus.compat.utils.util;

public class UnSupportedApiVersionException extends Exception {
    public UnSupportedApiVersionException() {
        super();
    }

    public UnSupportedApiVersionException(String message) {
        super(message);
    }

    public UnSupportedApiVersionException(String message, Throwable cause) {
        super(message, cause);
    }

    public UnSupportedApiVersionException(Throwable cause) {
        super(cause);
    }
}
