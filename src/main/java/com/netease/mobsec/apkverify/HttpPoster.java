/*
 * Sends a byte array as the body of one request to a given URL and reads back the reply as text.
 * The constructor fixes the context, the endpoint and a clamped timeout. postBytes then opens a
 * direct connection, sets up TLS for HTTPS, writes the payload with a fixed length, and accepts
 * only status 200.
 */
package com.netease.mobsec.apkverify;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/** Posts a byte payload to an HTTP(S) endpoint and returns the response body. */
public class HttpPoster {
    /**
     * Thrown by postBytes when the response code is anything other than 200, including other 2xx
     * codes.
     */
    public static class BadStatusException extends Exception {
    }

    /**
     * Same in-place transform as in ApkResourceExtractor, with different constants in the 8-bit
     * chain.
     */
    public static String decodeString(char[] paramArrayOfChar, String paramString) {
        int i = paramString.length();
        for (int j = 0; j < paramArrayOfChar.length; j++) {
            char c = paramArrayOfChar[j];
            if (c > 'ÿ') {
                c = (char) (c ^ paramString.charAt(j % i) & 255);
                paramArrayOfChar[j] = (char) (c & 65535);
            } else {
                c = (char) ((c & 255) << 7 | (c & 255) >> 1);
                c = (char) ((c & 255) + j);
                c = (char) ((c & 255) ^ j);
                c = (char) ((c & 255) + 187);
                c = (char) ((c & 255) << 7 ^ (c & 255) >> 1);
                c = (char) ((c & 255) - 69);
                c = (char) ((c & 255) << 5 | (c & 255) >> 3);
                c = (char) ((c & 255) ^ paramString.charAt(j % i));
                c = (char) ((c & 255) & 255);
                paramArrayOfChar[j] = (char) c;
            }
        }
        return new String(paramArrayOfChar);
    }

    public final Context context;
    public final String endpoint;
    public final int timeout;

    public HttpPoster(Context paramContext, String paramString, int paramInt) {
        this.context = paramContext;
        this.endpoint = paramString;
        // Clamps the timeout to 500..10000 ms: 20000 becomes 10000, 100 becomes 500, and 3000
        // stays as it is.
        if (paramInt >= 10000) {
            paramInt = 10000;
        } else if (paramInt < 500) {
            paramInt = 500;
        }
        this.timeout = paramInt;
    }

    public final String postBytes(byte[] paramArrayOfByte, String paramString)
            throws HttpPoster.BadStatusException, IOException,
            KeyManagementException, NoSuchAlgorithmException {
        HttpURLConnection connection = null;
        String body = null;
        try {
            URL url = new URL(paramString);
            // NO_PROXY connects directly, ignoring any system proxy settings.
            connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            if (connection instanceof HttpsURLConnection) {
                SSLContext ctx = SSLContext.getInstance(decodeString(new char[]{}, ""));
                // Null key and trust managers make the context use the platform defaults.
                ctx.init(null, null, new SecureRandom());
                ((HttpsURLConnection) connection).setSSLSocketFactory(ctx.getSocketFactory());
            }

            connection.setRequestMethod(decodeString(new char[]{}, ""));
            connection.setRequestProperty(decodeString(new char[]{}, ""), decodeString(new char[]{}, ""));
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(this.timeout);
            connection.setReadTimeout(this.timeout);
            connection.setUseCaches(false);
            // Fixed-length streaming sends the payload length up front instead of buffering or
            // chunking the body.
            connection.setFixedLengthStreamingMode(paramArrayOfByte.length);

            DataOutputStream os = new DataOutputStream(connection.getOutputStream());

            os.write(paramArrayOfByte);
            os.flush();
            os.close();
            if (connection.getResponseCode() != 200) {
                throw new BadStatusException();
            }

            InputStream is = connection.getInputStream();
            String charsetName = decodeString(new char[]{}, "");
            // body stays null when the stream is null, the charset name is blank, or the charset
            // is unsupported. Network errors still propagate as IOException.
            if (is != null) {
                // The body is only decoded when the charset name is not blank
                boolean blank = true;
                for (int k = 0; k < charsetName.length(); k++) {
                    if (!Character.isWhitespace(charsetName.charAt(k))) {
                        blank = false;
                        break;
                    }
                }
                if (!blank) {
                    try {
                        body = new String(DeviceIds.readAllBytes(is), charsetName);
                    } catch (UnsupportedEncodingException ignored) {
                    }
                }
            }
        } finally {
            // Disconnects on every path, including status and I/O exceptions.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return body;
    }

}
