/*
 * Maps the first row of an account provider query onto an IpcAccountEntity, with the four user
 * columns showUserName, isNeed2Bind, isNameModified and ssoid. The constructor puts the inherited
 * ACCOUNT_PROJECTION first and the user columns after it. constructByCursor reads the columns back
 * by those same positions, so the constructor and constructByCursor must change together.
 */
package com.oplus.accountsdk.service.old.heytap.agent;

import android.database.Cursor;

import androidx.annotation.Keep;

import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.service.old.heytap.accountsdk.UCAccountProviderHelper;
import com.oplus.accountsdk.service.old.heytap.bean.IpcAccountEntity;

@Keep
public class AccountAgentV420 extends UCAccountProviderHelper {

    private static final String TAG = "AcAgentV420";

    /**
     * constructByCursor reads indexes 0 and 1 as account name and auth token and indexes 2 to 5 as
     * the user columns, so reordering this array breaks the mapping.
     */
    private final String[] queryFields;

    public AccountAgentV420() {
        String[] USER_PROJECTION = new String[]{"showUserName", "isNeed2Bind", "isNameModified", "ssoid"};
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
        // Builds "(A is not null) AND (B is not null)" from the first two inherited account
        // columns, so rows missing either value are filtered out.
        return String.format("%s AND %s", String.format("(%s is not null)", ACCOUNT_PROJECTION[0]), String.format("(%s is not null)", ACCOUNT_PROJECTION[1]));
    }

    @Override
    public IpcAccountEntity constructByCursor(Cursor cursor) {
        if (cursor == null || cursor.getCount() < 1) {
            return null;
        }
        cursor.moveToFirst();
        IpcAccountEntity result = new IpcAccountEntity();
        result.accountName = cursor.getString(cursor.getColumnIndex(queryFields[0]));
        result.authToken = cursor.getString(cursor.getColumnIndex(queryFields[1]));
        // A failure reading a user column is logged and the entity is still returned with its name
        // and token. Failures on the two reads above propagate to the caller.
        try {
            result.showUserName = cursor.getString(cursor.getColumnIndex(queryFields[2]));
            result.isNeed2Bind = cursor.getInt(cursor.getColumnIndex(queryFields[3])) == 1;
            result.isNameModified = cursor.getInt(cursor.getColumnIndex(queryFields[4])) == 1;
            result.ssoid = cursor.getString(cursor.getColumnIndex(queryFields[5]));
        } catch (Exception e) {
            AcLogUtil.e(TAG, name() + " constructByCursor err = " + e.getMessage());
        }
        return result;
    }
}
