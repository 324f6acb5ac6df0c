/*
 * Maps the first row of an account provider query onto an IpcAccountEntity, including avatar and
 * country. The constructor concatenates the inherited ACCOUNT_PROJECTION with six user columns.
 * constructByCursor reads them back by those same positions, so the two must change in step.
 * queryAccountCondition restricts the query to rows whose first two account columns are non-null.
 */
package com.oplus.accountsdk.service.old.heytap.agent;

import android.database.Cursor;

import androidx.annotation.Keep;

import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.service.old.heytap.accountsdk.UCAccountProviderHelper;
import com.oplus.accountsdk.service.old.heytap.bean.IpcAccountEntity;

@Keep
public class AccountAgentV574 extends UCAccountProviderHelper {

    private static final String TAG = "AcAgentV574";

    /**
     * Indexes 0 and 1 are the inherited account columns, read as name and token. Indexes 2 to 7
     * are the six user columns, in the order listed in the constructor.
     */
    private final String[] queryFields;

    public AccountAgentV574() {
        String[] USER_PROJECTION = new String[]{
                "showUserName", "isNeed2Bind", "isNameModified", "ssoid",
                "avatar", "country"
        };
        queryFields = new String[ACCOUNT_PROJECTION.length + USER_PROJECTION.length];
        int offset = 0;
        for (String accountField : ACCOUNT_PROJECTION) {
            queryFields[offset] = accountField;
            offset++;
        }
        for (String userField : USER_PROJECTION) {
            queryFields[offset] = userField;
            offset++;
        }
    }

    @Override
    public String name() {
        return TAG;
    }

    @Override
    public String[] queryProjection() {
        return queryFields;
    }

    @Override
    public String queryAccountCondition() {
        return String.format("%s AND %s", String.format("(%s is not null)", ACCOUNT_PROJECTION[0]), String.format("(%s is not null)", ACCOUNT_PROJECTION[1]));
    }

    @Override
    public IpcAccountEntity constructByCursor(Cursor cursor) {
        // A null or empty cursor yields null rather than an empty entity.
        if (cursor == null || cursor.getCount() < 1) {
            return null;
        }
        cursor.moveToFirst();
        IpcAccountEntity result = new IpcAccountEntity();
        result.accountName = cursor.getString(cursor.getColumnIndex(queryFields[0]));
        result.authToken = cursor.getString(cursor.getColumnIndex(queryFields[1]));
        // Any exception while reading the user columns is logged and the partly filled entity is
        // still returned. Errors reading name or token above are not caught here.
        try {
            result.showUserName = cursor.getString(cursor.getColumnIndex(queryFields[2]));
            // Only a stored 1 counts as true; 0 or any other integer gives false.
            result.isNeed2Bind = cursor.getInt(cursor.getColumnIndex(queryFields[3])) == 1;
            result.isNameModified = cursor.getInt(cursor.getColumnIndex(queryFields[4])) == 1;
            result.ssoid = cursor.getString(cursor.getColumnIndex(queryFields[5]));
            result.avatar = cursor.getString(cursor.getColumnIndex(queryFields[6]));
            result.country = cursor.getString(cursor.getColumnIndex(queryFields[7]));
        } catch (Exception e) {
            AcLogUtil.e(TAG, name() + " constructByCursor err = " + e.getMessage());
        }
        return result;
    }
}
