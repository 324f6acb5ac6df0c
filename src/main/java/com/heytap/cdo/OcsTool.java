/*
 * Loads the native library ocstool once through a lazily created singleton and exposes its native
 * entry points as static methods. The constructor loads the library, calls a with the application
 * context, sets soLoaded only when both steps succeed, and passes any gathered warnings or error
 * messages, tagged with stage markers, to reportStatus. The two sign methods build one lowercase
 * string from a caller prefix, the Accept header, the HTTP method and the path, and return the
 * result of d for that string and the caller's context.
 */
package com.heytap.cdo;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.common.util.AppUtil;
import com.nearme.common.util.SoLoader;
import com.nearme.network.internal.Request;
import com.nearme.network.util.LogUtility;

import java.util.HashMap;
import java.util.Map;

public class OcsTool {

    public static final String LIBRARY_VERSION = "103";

    private static OcsTool instance;
    private final boolean soLoaded;

    private OcsTool() {
        boolean loaded = false;
        final StringBuilder log = new StringBuilder();
        try {
            // Trace levels 2 and 1 are both logged as warnings and collected into the log; level 0
            // only goes to debug output, and any other level is dropped.
            loaded = SoLoader.loadLibrary(AppUtil.getAppContext(), "ocstool", LIBRARY_VERSION, new SoLoader.ITracer() {
                @Override
                public void trace(int level, String msg) {
                    switch (level) {
                        case 2: {
                            log.append(msg).append("\n");
                            LogUtility.w("SoLoader", msg);
                            break;
                        }
                        case 1: {
                            log.append(msg).append("\n");
                            LogUtility.w("SoLoader", msg);
                            break;
                        }
                        case 0:
                            LogUtility.d("SoLoader", msg);
                            break;
                    }
                }
            });
            // The 1# marker tags a log that holds loader warnings even though nothing was thrown;
            // an empty log stays empty so reportStatus returns early.
            if (log.length() > 0) {
                log.append("1#");
            }
        } catch ( Throwable t ) {
            t.printStackTrace();
            log.append(t.getMessage());
            log.append("2#");
        }
        // soLoaded ends true only when loading returned true and a did not throw; a throw from a
        // clears it and adds the 3# marker.
        if (loaded) {
            try {
                a(AppUtil.getAppContext());
            } catch ( Throwable t ) {
                t.printStackTrace();
                loaded = false;

                log.append(t.getMessage());
                log.append("3#");
            }
        }
        soLoaded = loaded;
        reportStatus(log.toString());
    }

    /**
     * Example: method "X", Accept "application/json", request method 1 and path "/v1/list" give
     * "xapplication/jsonpost/v1/list" before it is passed to d; a missing Accept header is
     * appended as the text null.
     */
    public static String signRequest(Request request, String method, String path, String context) {
        StringBuilder result = new StringBuilder(method);
        String accept = (String) request.getRequestHeader().get("Accept");
        result.append(accept);
        result.append(methodName(request.getMethod()));
        result.append(path);
        return d(result.toString().toLowerCase(), context);
    }

    /**
     * Same layout as signRequest, but the method is OkHttp's own method name lowercased, so
     * methods other than post, put and head keep their names.
     */
    public static String signOkHttpRequest(okhttp3.Request request, String method, String path, String context) {
        StringBuilder result = new StringBuilder(method);
        String accept = request.header("Accept");
        result.append(accept);
        result.append(request.method().toLowerCase());
        result.append(path);
        return d(result.toString().toLowerCase(), context);
    }


    public static OcsTool getInstance() {
        if ( instance == null ) {
            synchronized ( OcsTool.class ) {
                if ( instance == null ) {
                    instance = new OcsTool();
                }
            }
        }
        return instance;
    }

    public static String getConfigBlob() {
        return "a17d78696bae8738b55cc8c59d98e36ab85e54144b6bf6d2e9140515e9179e9dc8ad1e21f02f3871794c58d7dc15fe3640978be7aff101d67a9746e7b01521983d382c03abb320b951c1a7a783d8dc789d7698b6cf52a0fa2bfd09b9ddbd5e";
    }

    public static native boolean a(Context context);
    //noinspection JniMissingFunction
    public static native String b(String src);
    //noinspection JniMissingFunction
    public static native String d(String src, String context);
    //noinspection JniMissingFunction
    public static native String c(String src, int mode);

    /**
     * Only codes 1, 2 and 4 are mapped; every other code yields get.
     */
    private static String methodName(int method) {
        switch (method) {
            case 1:
                return "post";
            case 2:
                return "put";
            case 4:
                return "head";
            default:
                return "get";
        }
    }

    private static void reportStatus(String msg) {
        if ( TextUtils.isEmpty(msg) ) {
            return;
        }

        try {
            Map<String, String> gc30Map = new HashMap<>();
            gc30Map.put("gc33", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isLoaded() {
        return soLoaded;
    }
}
