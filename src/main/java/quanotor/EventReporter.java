/*
 * Sends a BuryEvent to a fixed collector endpoint and supplies cached device facts. reportEvent
 * first applies the stored LogConfig filter unless the event forces logging. It then serializes
 * the event to JSON, encrypts and Base64-encodes the text, wraps the result as JSON again and
 * posts it through the shared RequestFactory and ReportClient. getRootStatus and getProxyStatus
 * each compute a text label once and cache it in a volatile static field.
 */
package quanotor;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Request;

public final class EventReporter {
    public volatile static String rootStatus = null;
    public volatile static String proxyStatus = null;

    public static void reportEvent(@NonNull BuryEvent event) {
        String eventUrl = "https://collector.vendor.example/event/liteWrite";
        RequestFactory factory = RequestFactory.SingletonHolder.INSTANCE;
        // The listener ignores both callbacks, so the send result is not acted on here.
        ReportClient.ReportCallback listener = new ReportClient.ReportCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onConfigChanged(@Nullable LogConfig config) {

                }
            };

        // needLog on the event bypasses the filter. Otherwise the event is dropped when logging is
        // off or its level is below the configured one; for example, level 2 against a configured
        // 3 is skipped.
        if (!event.needLog) {
            LogConfig logConfig = factory.eventStore.logConfig;
            boolean canReport = logConfig.isNeedLog();
            if (!canReport || event.getLogLevel() < logConfig.getLogLevel()) {
                return;
            }

        }

        // toJson3 also strips empty string fields before encryption. A null result makes
        // getEventStringContent return null, which ends the report.
        String log = JsonUtil2.toJson3(new EventLog(event));

        final EncryptedContent eventStringContent = getEventStringContent(log);

        if (eventStringContent == null) return;

        final String content = JsonUtil2.toJson3(eventStringContent);

        Request request = factory.buildRequest(
                eventUrl,
                content
        );

        if (request == null) {
            return;
        }
        ReportClient.Holder.INSTANCE.send(request, listener);

    }

    /**
     * Encrypts the log text with a Cipher whose transformation, charset, key and algorithm all
     * come from KeyDecoder, then Base64-encodes the bytes. Any failure is printed and yields null,
     * so the caller stops without sending.
     */
    @Nullable
    private static EncryptedContent getEventStringContent(String log) {
        String encryptString = null;
        EncryptedContent eventStringContent = null;
        if (log != null)
            try {
                Cipher cipher = Cipher.getInstance(KeyDecoder.decodeString(KeyDecoder.transformation1, KeyDecoder.transformation2, 3));
                String charsetName = KeyDecoder.decodeString(KeyDecoder.charset1, KeyDecoder.charset2, 4);
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KeyDecoder.decodeBytes(KeyDecoder.key1, KeyDecoder.key2, 8),
                        KeyDecoder.decodeString(KeyDecoder.algorithm1, KeyDecoder.algorithm2, 1)));
                byte[] encrypted = cipher.doFinal(log.getBytes(charsetName));
                // Base64 encoding of the encrypted bytes
                try {
                    encryptString = Base64Encoder.encode(encrypted, 0, encrypted.length, 0);
                } catch (IOException e) {
                    // The assert fires only when assertions are enabled; in normal runs the
                    // IOException just leaves encryptString null.
                    assert false : e.getMessage();
                    encryptString = null;
                }
                assert encryptString != null;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                encryptString = null;
            }

        if (encryptString != null) {
            eventStringContent = new EncryptedContent(encryptString);
        }
        return eventStringContent;
    }

    /**
     * 获取设备root状态
     */
    public static String getRootStatus() {
        // Returns the cached label after the first computation.
        if (rootStatus != null) return rootStatus;
        int rootStatus = 0; // 1为未root， 2为已root
        String recoveryTag = Build.TAGS;

        // A Build.TAGS value containing "test-keys" is treated as rooted (status 2) without
        // checking any files.
        boolean notRoot = recoveryTag != null && recoveryTag.contains("test-keys");
        if (notRoot) {
            rootStatus = 2;
        } else {

                // Candidate directories are SuPaths.BASE_PATHS plus every PATH entry. Each entry
                // is normalized to end with "/" and added only if not already present, so
                // "/system/bin" becomes "/system/bin/".
                ArrayList<String> baseList = new ArrayList<>(Arrays.asList(SuPaths.BASE_PATHS));
                //path
                String paths = System.getenv("PATH");
                if (paths != null && !"".equals(paths)) {
                    String[] pathsList = paths.split(":"); //split
                    for (String path : pathsList) {
                        if (!path.endsWith("/")) {
                            path += "/"; //add end "/"
                        }
                        if (!baseList.contains(path)) { // base + env
                            baseList.add(path);
                        }
                    }
                }
                boolean hasSuPath = false;
                boolean hasError = false;
                // Stops at the first directory that holds any name from SuPaths.SU_NAMES.
                for (String path : baseList) {
                    File suPath;
                    boolean exists;
                    try {
                        suPath = new File(path);
                        exists = suPath.exists();
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    if (exists && suPath.isDirectory()) {
                        for (String suType : SuPaths.SU_NAMES) {
                            try {
                                File su = new File(suPath, suType);
                                boolean hasAuth = su.exists();
                                if (hasAuth) {
                                    hasSuPath = true;
                                    break;
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                hasError = true;
                            }
                        }
                    }
                    if (hasSuPath) break;
                }

                // Status stays 0, the unknown label, when no su file was found but a check inside
                // a directory threw; with no such error, the device is labeled not rooted.
                if (hasSuPath) {
                    rootStatus = 2;
                } else if (!hasError) {
                    rootStatus = 1;
                }


        }

        EventReporter.rootStatus = rootStatus == 2 ?
                        "已root" : rootStatus == 1 ?
                        "未root" : "root状态未知";

        return EventReporter.rootStatus;

    }

    public static String getProxyStatus() {
        if (proxyStatus != null) return proxyStatus;
        // Reads the JVM's HTTP proxy system properties. Both host and port must be non-empty for a
        // proxy to be reported, and the label then includes "host:port".
        try {
            String proxyHost = System.getProperty("http.proxyHost");
            String proxyPort = System.getProperty("http.proxyPort");
            boolean hasProxy = !TextUtils.isEmpty(proxyHost) && !TextUtils.isEmpty(proxyPort);
            proxyStatus = !hasProxy ? "无代理" : "代理 " + proxyHost + ":" + proxyPort;
        } catch (Throwable e) {
            e.printStackTrace();
            proxyStatus = "代理状态未知";
        }
        return proxyStatus;
    }
}
