/*
 * Supplies the account query used for user-center versions from 81400 upward. It extends the
 * inherited projection with six extra columns and reads the first row of the result into an
 * IpcAccountEntity. Columns are read by position in queryFields, so the projection order and the
 * read order must match. The selection requires the first two projection columns to be non-null.
 */
package com.oplus.accountsdk.service.old.heytap.agent;

import android.database.Cursor;

import androidx.annotation.Keep;

import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.service.old.heytap.accountsdk.UCAccountProviderHelper;
import com.oplus.accountsdk.service.old.heytap.bean.IpcAccountEntity;

@Keep
public class AccountAgentV81400 extends UCAccountProviderHelper {

    private static final String TAG = "AcAgentV81400";

    /**
     * Inherited projection entries followed by the six extra columns in a fixed order;
     * constructByCursor reads values by these positions, so reordering either part shifts which
     * column fills which field.
     */
    private final String[] queryFields;

    {
        final String[] extFields = new String[]{"showUserName", "isNeed2Bind", "isNameModified", "ssoid", "avatar", "country"};
        final String[] accountProjection = ACCOUNT_PROJECTION;
        // Sized to hold both arrays exactly; the two loops below fill it without gaps.
        queryFields = new String[accountProjection.length + extFields.length];

        int i = 0;
        for (String s : accountProjection) {
            queryFields[i++] = s;
        }

        for (String s : extFields) {
            queryFields[i++] = s;
        }
    }

    @Override
    public IpcAccountEntity constructByCursor(Cursor cursor) {
        // A null or empty cursor gives null rather than an entity with empty fields.
        if (cursor == null || cursor.getCount() < 1) {
            return null;
        }
        // Only the first row is read, even if the cursor holds more.
        cursor.moveToFirst();
        IpcAccountEntity entity = new IpcAccountEntity();
        entity.accountName = cursor.getString(cursor.getColumnIndex(queryFields[0]));
        entity.authToken = cursor.getString(cursor.getColumnIndex(queryFields[1]));
        // If reading an extended column throws, the error is logged and the entity is still
        // returned with name and token set, while that field and any after it keep their defaults.
        try {
            entity.showUserName = cursor.getString(cursor.getColumnIndex(queryFields[2]));
            // A flag is true only when the stored int is exactly 1; for example, 2 or 0 both give
            // false.
            entity.isNeed2Bind = cursor.getInt(cursor.getColumnIndex(queryFields[3])) == 1;
            entity.isNameModified = cursor.getInt(cursor.getColumnIndex(queryFields[4])) == 1;
            entity.ssoid = cursor.getString(cursor.getColumnIndex(queryFields[5]));
            entity.avatar = cursor.getString(cursor.getColumnIndex(queryFields[6]));
            entity.country = cursor.getString(cursor.getColumnIndex(queryFields[7]));
        } catch (Exception e) {
            AcLogUtil.e(TAG, name() + " constructByCursor err = " + e.getMessage());
        }
        return entity;
    }

    @Override
    public String queryAccountCondition() {
        // Builds "(a is not null) AND (b is not null)", where a and b are the first two projection
        // columns, the same ones read into accountName and authToken.
        return String.format("%s AND %s",
                String.format("(%s is not null)", ACCOUNT_PROJECTION[0]),
                String.format("(%s is not null)", ACCOUNT_PROJECTION[1])
        );
    }

    @Override
    public String[] queryProjection() {
        // Returns the shared array itself, so a caller that changes it also changes what
        // constructByCursor reads.
        return queryFields;
    }

    @Override
    public String name() {
        // Also used as the prefix of the error log in constructByCursor.
        return TAG;
    }
}
