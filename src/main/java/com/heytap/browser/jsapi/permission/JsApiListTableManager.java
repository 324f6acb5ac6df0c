/*
 * Reads and writes the stored list of allowed APIs through the content resolver on
 * IJsApiListColumn.TABLE_URI. getApiList loads every row for the fallback in JsApiAuthManager,
 * getEarliestExpiredTime finds the smallest stored expiry, and saveApiList replaces rows by name
 * in one batch. These methods are static, so the singleton holds no state.
 */
package com.heytap.browser.jsapi.permission;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.heytap.browser.jsapi.ApiLog;
import com.heytap.browser.jsapi.util.DBUtils;
import com.heytap.browser.jsapi.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class JsApiListTableManager {

    private static volatile JsApiListTableManager instance;

    private static final String TAG = "JsApiListTableManager";

    /**
     * Deletes match on the API name column; the name is passed as a selection argument, not joined
     * into the text.
     */
    private static String SELECTION_BY_NAME = "api_name=?";

    public static JsApiListTableManager getInstance() {
        if (instance == null) {
            synchronized (JsApiListTableManager.class) {
                if(instance == null){
                    instance = new JsApiListTableManager();
                }
            }
        }

        return instance;
    }

    /**
     * 根据时间最近的API，不关注命中还是没命中，
     * 直接查表，如果没有，就真的没有了，如果有，那么这里就可以返回
     * @param context
     * @return
     */
    public static Long getEarliestExpiredTime(Context context) {
        // Sorts by expiretime ascending and asks for one row through the limit query parameter, so
        // the first row holds the smallest time; zero times are not skipped, and no rows or a
        // query error give 0.
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = IJsApiListColumn.TABLE_URI.buildUpon().appendQueryParameter(
                "limit", String.valueOf(1)).build();
        final String[] projection = { "expiretime" };
        Cursor cursor = null;

        try {
            cursor = contentResolver.query(uri, projection, null, null, "expiretime");
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(cursor.getColumnIndex("expiretime"));
            }
        } catch (Exception ex) {
            ApiLog.errorWithThrowable(TAG, ex, "getEarliestExpiredTimeFromDb error:%s");
        } finally {
            DBUtils.closeCursor(cursor);
        }

        return 0L;
    }

    /**
     * 查询表中全部api
     * @param context
     * @return
     */
    public static List<JsApiInfo> getApiList(Context context) {
        // Returns null, not an empty list, when the table has no rows or the query fails, so
        // callers must check for both null and empty.
        List<JsApiInfo> exitedList = null;
        final ContentResolver resolver = context.getContentResolver();
        final String[] projection = {
                "api_name",
                "expiretime",
                "describe"
        };
        Cursor cursor = null;
        try {
            cursor = resolver.query(IJsApiListColumn.TABLE_URI, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                exitedList = new ArrayList<>();
                do {
                    JsApiInfo item = new JsApiInfo();
                    item.setApiName(cursor.getString(cursor.getColumnIndex("api_name")));
                    item.setDesc(cursor.getString(cursor.getColumnIndex("describe")));
                    item.setExpireTime(cursor.getLong(cursor.getColumnIndex("expiretime")));
                    exitedList.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ApiLog.errorWithThrowable(TAG, ex, "getJsApiList error:%s");
        } finally {
            DBUtils.closeCursor(cursor);
        }

        return exitedList;
    }

    private static ContentProviderResult[] applyOperations(Uri uri, Context context,
                                                           ArrayList<ContentProviderOperation> operations) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentProviderResult[] contentProviderResults = null;
        try {
            // The batch goes to the provider named by the URI's authority; on failure the error is
            // logged and null returned, so saveApiList cannot tell whether anything was written.
            contentProviderResults = contentResolver.applyBatch(uri.getAuthority(),
                    operations);
        } catch (RemoteException e) {
            ApiLog.errorWithThrowable(TAG, e, "applyBath error:%s");
        } catch (OperationApplicationException e) {
            e.printStackTrace();
            ApiLog.errorWithThrowable(TAG, e, "applyBath error:%s ");
        }
        return contentProviderResults;
    }

    public static void saveApiList(Context context, List<JsApiInfo> list) {
        if (list != null && list.size() > 0) {
            // All deletes are queued before any insert, so a name in the new list loses its old
            // rows before its new row is added; rows whose names are absent from the new list are
            // kept, and a name listed twice ends up with two rows.
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();

            for (JsApiInfo item : list) {

                // Entries with an empty name are skipped in both passes; a null or empty list
                // writes nothing.
                if (StringUtils.isNotEmpty(item.getApiName())) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(IJsApiListColumn.TABLE_URI);
                    ContentProviderOperation newOp = builder
                            .withSelection(JsApiListTableManager.SELECTION_BY_NAME,
                                    new String[]{item.getApiName()}).build();
                    ops.add(newOp);
                }
            }

            for (JsApiInfo item : list) {
                if (StringUtils.isNotEmpty(item.getApiName())) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation
                            .newInsert(IJsApiListColumn.TABLE_URI)
                            .withValue("api_name", item.getApiName())
                            .withValue("expiretime", item.getExpireTime());
                    ops.add(builder.build());
                }
            }
            applyOperations(IJsApiListColumn.TABLE_URI, context, ops);
        }
    }

}
