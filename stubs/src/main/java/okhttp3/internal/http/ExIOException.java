// Stand-in for the HeyTap OkHttp fork (not served by any registry): okhttp3.internal.http.ExIOException, an IOException carrying connect details.
package okhttp3.internal.http;

import java.io.IOException;

public class ExIOException extends IOException {

    private final String lastConnectIp;
    private final long connectSocketTime;
    private final long connectTlsTime;

    public ExIOException(String message, Throwable cause, String lastConnectIp, long connectSocketTime, long connectTlsTime) {
        super(message, cause);
        this.lastConnectIp = lastConnectIp;
        this.connectSocketTime = connectSocketTime;
        this.connectTlsTime = connectTlsTime;
    }

    public String getLastConnectIp() {
        return lastConnectIp;
    }

    public long getConnectSocketTime() {
        return connectSocketTime;
    }

    public long getConnectTlsTime() {
        return connectTlsTime;
    }
}
