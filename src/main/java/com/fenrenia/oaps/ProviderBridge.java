package com.fenrenia.oaps;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.fenrenia.oaps.api.OapsBridgeObserver;
import com.fenrenia.oaps.api.callback.Callback;
import com.fenrenia.oaps.api.callback.ICallback;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;
import com.fenrenia.oaps.wrapper.BaseRespWrapper;
import com.fenrenia.oaps.wrapper.BaseWrapper;
import com.fenrenia.oaps.wrapper.download.DownloadReqWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProviderBridge {

    /** App id added to outgoing requests. */
    private static String appId;
    /** App key added to outgoing requests. */
    private static String appKey;
    /** Platform name added to outgoing requests. */
    private static String platform;

    /**
     * Queries an OAPS content provider by URI and returns the result cursor.
     *
     * @param context the context used to access the provider
     * @param uri the OAPS content URI
     * @return the result cursor, or {@code null} on failure
     */
    public static Cursor queryProvider(Context context, Uri uri) {
        Cursor cursor = null;
        ContentProviderClient client = null;
        try {
            client = context.getContentResolver().acquireUnstableContentProviderClient(uri);
            cursor = client.query(uri, null, null, null, null);
        } catch (Throwable t) {
            OapsLog.error(t);
        } finally {
            if (null != client) {
                if (Build.VERSION.SDK_INT >= 24) {
                    client.release();
                } else {
                    client.release();
                }
            }
        }
        return cursor;
    }

    /**
     * Adds the request information, builds the target URI, and queries the OAPS provider.
     *
     * @param context the context used to access the provider
     * @param paramMap the request parameters
     * @return the result cursor, or {@code null} on failure
     */
    public static Cursor queryWithParams(Context context, Map<String, Object> paramMap) {
        Map<String, Object> params = signParams(context, paramMap);
        String buildUri = UriBuilder.buildUri(context, params);
        Uri uri = Uri.parse(buildUri);
        Cursor cursor = queryProvider(context, uri);
        return cursor;
    }

    /**
     * Queries the given URI; the parameter map is not used.
     *
     * @param context the context used to access the provider
     * @param jsonMap the request parameters
     * @param uri the OAPS content URI
     * @return the result cursor, or {@code null} on failure
     */
    public static Cursor queryProviderWithMap(Context context, Map<String, Object> jsonMap,
            Uri uri) {
        Cursor cursor = null;
        ContentProviderClient client = null;
        try {
            client = context.getContentResolver().acquireUnstableContentProviderClient(uri);
            cursor = client.query(uri, null, null, null, null);
        } catch (Throwable t) {
            OapsLog.error(t);
        } finally {
            if (null != client) {
                if (Build.VERSION.SDK_INT >= 24) {
                    client.release();
                } else {
                    client.release();
                }
            }
        }
        return cursor;
    }

    /**
     * Converts a single-row map into a {@link MatrixCursor}.
     *
     * @param map row data; only Integer, Float, String, byte[] and Byte[] values are kept
     * @return the converted cursor
     */
    public static MatrixCursor toMatrixCursor(Map<String, Object> map) {
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        List<String> keys = new ArrayList<String>();
        List<Object> values = new ArrayList<Object>();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            Object object = entry.getValue();
            if (null != object) {
                if ((object instanceof Integer) || (object instanceof Float) || (object instanceof String) || (object instanceof byte[]) || (object instanceof Byte[])) {
                    keys.add(entry.getKey());
                    values.add(entry.getValue());
                }
            }
        }
        MatrixCursor cursor = new MatrixCursor(keys.toArray(new String[keys.size()]));
        cursor.addRow(values.toArray(new Object[values.size()]));
        return cursor;
    }

    /**
     * Reads a query result cursor into the first result map and closes the cursor.
     *
     * @param cursor the result cursor
     * @return the first result row, or an unsupported-result placeholder
     */
    public static Map<String, Object> readResultMap(Cursor cursor) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        BaseRespWrapper.wrap(resultMap).setCode(-8).setContent("error: remote no support");
        try {
            List<Map<String, Object>> array = cursorToList(cursor);
            if (array != null && array.size() > 0) {
                Map<String, Object> object = array.get(0);
                if (object != null && !object.isEmpty()) {
                    resultMap.putAll(object);
                }
            }
        } catch (Throwable t) {
            OapsLog.error(t);
        } finally {
            try {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Throwable t) {
                OapsLog.error(t);
            }
        }
        return resultMap;
    }

    /**
     * Wraps the first row of a row list as a result map.
     *
     * @param cursor the result row list
     * @return the first row, or an unsupported-result placeholder
     */
    public static Map<String, Object> listToResultMap(List<Map<String, Object>> cursor) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        BaseRespWrapper.wrap(resultMap).setCode(-8).setContent("error: remote no support");
        if (cursor != null && cursor.size() > 0) {
            Map<String, Object> object = cursor.get(0);
            if (object != null && !object.isEmpty()) {
                resultMap.putAll(object);
            }
        }
        return resultMap;
    }

    /**
     * Runs the compatibility launch path as if the remote provider did not support the request.
     *
     * @param context the context used to access the provider
     * @param paramMap the request parameters
     * @param icallback callback to receive the fallback response
     */
    public static void respondUnsupported(Context context, Map<String, Object> paramMap,
            Callback icallback) {
        Map<String, Object> map = new HashMap<String, Object>();
        BaseRespWrapper.wrap(map).setCode(-9);
        LaunchFallbackCallback callback = new LaunchFallbackCallback(context, icallback);
        callback.onResponse(paramMap, toMatrixCursor(map));
    }

    /**
     * Inserts an empty row and observes remote OAPS query results.
     *
     * @param context the context used to access the provider
     * @param paramMap the request parameters
     * @param callback callback to receive insert results and fallback handling
     */
    public static void insert(Context context, Map<String, Object> paramMap, ICallback callback) {
        insertWithObserver(context, paramMap, callback, new ContentValues());
    }

    /**
     * Inserts provider values while registering an observer for query results.
     *
     * @param context the context used to access the provider
     * @param paramMap the request parameters
     * @param icallback callback to receive responses
     * @param values extra values inserted with the request
     */
    public static void insertWithObserver(Context context, Map<String, Object> paramMap,
            ICallback icallback, ContentValues values) {
        if (icallback == null) {
            // prevent NPE
            icallback = new IdResult();
        }

        LaunchFallbackCallback callback = new LaunchFallbackCallback(context, icallback);
        ContentProviderClient client = null;
        OapsBridgeObserver observer = null;
        try {
            Map<String, Object> params = signParams(context, paramMap);
            String buildUri = UriBuilder.buildUri(context, params);
            Uri uri = Uri.parse(buildUri);

            // 注册观察者
            observer = new OapsBridgeObserver(context, params, callback, uri);
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.registerContentObserver(uri, false, observer);

            client = contentResolver.acquireUnstableContentProviderClient(uri);
            client.insert(uri, values);
        } catch (Throwable t) {
            OapsLog.error(t);
            Map<String, Object> map = new HashMap<String, Object>();

            if (t instanceof IllegalArgumentException
                    && t.getMessage().toLowerCase().contains("Unknown URL".toLowerCase())) {
                BaseRespWrapper.wrap(map).setCode(-9).setContent("error: unknown url");
            } else {
                BaseRespWrapper.wrap(map).setCode(-4).setContent("error: fail access provider");
            }
            callback.onResponse(paramMap, toMatrixCursor(map));
            if (null != observer) {
                context.getContentResolver().unregisterContentObserver(observer);
            }
        } finally {
            if (null != client) {
                if (Build.VERSION.SDK_INT >= 24) {
                    client.release();
                } else {
                    client.release();
                }
            }
        }
    }

    /**
     * Sets the credentials added to provider requests.
     *
     * @param appId app id
     * @param appKey app key
     */
    public static void setCredentials(String appId, String appKey) {
        ProviderBridge.setConfig(appKey, appId, null);
    }

    /**
     * Sets the request configuration.
     *
     * @param appKey app key
     * @param appId app id
     * @param platform target platform
     */
    public static void setConfig(String appKey, String appId, String platform) {
        ProviderBridge.appId = appId;
        ProviderBridge.appKey = appKey;
        ProviderBridge.platform = platform;
    }

    /**
     * Queries a download and returns the download-state cursor.
     *
     * @param context the context used to access the provider
     * @param paramMap request parameters, including path and download type
     * @return the result cursor, or {@code null} on failure
     */
    public static Cursor queryDownloadCursor(Context context, Map<String, Object> paramMap) {
        Cursor cursor = null;
        cursor = queryWithParams(context, paramMap);
        String path = DownloadReqWrapper.wrap(paramMap).getPath();
        int downloadType = DownloadReqWrapper.wrap(paramMap).getDtp();
        if (OapsLog.isDebug()) {
            OapsLog.debug("oaps_sdk_download", "request: " + path + "_" + downloadType + " cursor: "
                + cursor);
        }
        return cursor;
    }

    /**
     * Converts an OAPS result cursor into rows.
     *
     * @param cursor the result cursor
     * @return converted rows
     */
    public static List<Map<String, Object>> cursorToList(Cursor cursor) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        if (cursor == null) {
            return result;
        }
        try {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    Map<String, Object> object = readRow(cursor);
                    result.add(object);
                } while (cursor.moveToNext());
            }
        } catch (Throwable t) {
            OapsLog.error(t);
        }
        return result;
    }

    /**
     * Adds SDK and app key information to an OAPS request.
     *
     * @param paramMap the original request parameters
     * @return the request parameters including SDK information
     */
    public static Map<String, Object> withSdkInfo(Map<String, Object> paramMap) {
        Map<String, Object> requestMap = new HashMap<String, Object>();
        if (null != paramMap) {
            requestMap.putAll(paramMap);
        }
        BaseWrapper clientInfo = BaseWrapper.wrapBase(requestMap);
        if (!TextUtils.isEmpty(appKey)) {
            clientInfo.setAppKey(appKey);
        }
        clientInfo.setOapsVersionName("3.1.5");
        clientInfo.setOapsVersionCode(315);
        return requestMap;
    }

    /**
     * Adds SDK, app credential, and platform information to an OAPS request.
     *
     * @param context the context used to access the provider
     * @param paramMap the original request parameters
     * @return a copy of the request parameters with the added information
     */
    public static Map<String, Object> signParams(Context context, Map<String, Object> paramMap) {
        Map<String, Object> requestMap = new HashMap<String, Object>();
        if (null != paramMap) {
            requestMap.putAll(paramMap);
        }
        BaseWrapper clientInfo = BaseWrapper.wrapBase(requestMap);
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
            clientInfo.setAppId(appId).setAppKey(appKey);

            if (!TextUtils.isEmpty(platform)) {
                clientInfo.setPlatform(platform);
                // android special
                if ("android".equals(platform)) {
                    clientInfo.setAndroidFlag("1");
                }
            }
        }

        clientInfo.setOapsVersionName("3.1.5");
        clientInfo.setOapsVersionCode(315);
        return requestMap;
    }

    private static Map<String, Object> readRow(Cursor cursor) {
        Map<String, Object> cMap = new HashMap<String, Object>();
        String[] columnNames = cursor.getColumnNames();
        for (String name : columnNames) {
            int index = cursor.getColumnIndex(name);
            int type = cursor.getType(index);
            switch (type) {
                case Cursor.FIELD_TYPE_BLOB:
                    cMap.put(name, cursor.getBlob(index));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    cMap.put(name, cursor.getDouble(index));
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    cMap.put(name, cursor.getLong(index));
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    cMap.put(name, cursor.getString(index));
                    break;
                default:
                    break;
            }
        }
        return cMap;
    }
}
