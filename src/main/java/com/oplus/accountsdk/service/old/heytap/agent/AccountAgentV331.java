/*
 * Turns the first row of an account provider cursor into an IpcAccountEntity, using a projection
 * made of UCAccountProviderHelper.ACCOUNT_PROJECTION followed by three user columns.
 * queryProjection and queryAccountCondition describe the query, and constructByCursor reads its
 * result by position in that projection.
 */
package com.oplus.accountsdk.service.old.heytap.agent;

import android.database.Cursor;

import androidx.annotation.Keep;

import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.service.old.heytap.accountsdk.UCAccountProviderHelper;
import com.oplus.accountsdk.service.old.heytap.bean.IpcAccountEntity;

@Keep
public class AccountAgentV331 extends UCAccountProviderHelper {

    private static final String TAG = "AcAgentV331";

    /**
     * Sized ACCOUNT_PROJECTION.length + 3: the base columns come first, then showUserName,
     * isNeed2Bind and isNameModified.
     */
    private final String[] queryFields;

    public AccountAgentV331() {
        queryFields = new String[ACCOUNT_PROJECTION.length + 3];
        String[] okAccount = new String[]{"showUserName", "isNeed2Bind", "isNameModified"};

        int index = 0;
        for (String field : UCAccountProviderHelper.ACCOUNT_PROJECTION) {
            queryFields[index] = field;
            index++;
        }

        for (String field : okAccount) {
            queryFields[index] = field;
            index++;
        }
    }

    /**
     * Returns null for a null or empty cursor. Positions 0 and 1 are read outside the try, so a
     * failure there propagates. A failure reading positions 2 to 4 is logged, and the entity is
     * still returned with its name and token.
     */
    @Override
    public IpcAccountEntity constructByCursor(Cursor cursor) {
        IpcAccountEntity ucAccountEntity = null;
        if (cursor != null && cursor.getCount() >= 1) {
            cursor.moveToFirst();
            ucAccountEntity = new IpcAccountEntity();
            ucAccountEntity.accountName = cursor.getString(cursor.getColumnIndex(queryFields[0]));
            ucAccountEntity.authToken = cursor.getString(cursor.getColumnIndex(queryFields[1]));
            try {
                ucAccountEntity.showUserName = cursor.getString(cursor.getColumnIndex(queryFields[2]));
                ucAccountEntity.isNeed2Bind = cursor.getInt(cursor.getColumnIndex(queryFields[3])) == 1;
                ucAccountEntity.isNameModified = cursor.getInt(cursor.getColumnIndex(queryFields[4])) == 1;
            } catch (Exception e) {
                AcLogUtil.e(TAG, name() + " constructByCursor err = " + e.getMessage());
            }
        }
        return ucAccountEntity;
    }


    @Override
    public String queryAccountCondition() {
        // Requires the first two projection columns to be non-null, written as "(X is not null)
        // AND (Y is not null)".
        return String.format("%s AND %s", String.format("(%s is not null)", queryFields[0]), String.format("(%s is not null)", queryFields[1]));
    }

    @Override
    public String[] queryProjection() {
        return queryFields;
    }

    @Override
    public String name() {
        return TAG;
    }
}
