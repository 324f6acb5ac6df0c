/*
 * Reads the current account from the V1 account provider with two queries that share one URI and
 * one selection: one for the token columns (accountName, authToken) and one for the user profile
 * columns. defaultIpcHandle gets a binding from AcProviderUtils and queries through its
 * ContentProviderClient, or through the ContentResolver when the binding has no client. It fills a
 * single IpcAccountEntity from the first row of each cursor, then closes both cursors and releases
 * the client. The result is null whenever no auth token was read, and constructByCursor always
 * returns null because the entity is built only in defaultIpcHandle.
 */
package com.oplus.accountsdk.service.old.heytap.agent;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.service.common.util.AcProviderUtils;
import com.oplus.accountsdk.service.common.util.AcV1ProviderQueryBinding;
import com.oplus.accountsdk.service.old.heytap.accountsdk.UCAccountProviderHelper;
import com.oplus.accountsdk.service.old.heytap.bean.IpcAccountEntity;

@Keep
public class AccountAgentEuV70300 extends AccountAgentV574 {

    private static final String TAG = "AcAgentEuV70300";

    /**
     * Order matters: transCursorByToken reads index 0 as accountName and index 1 as authToken, and
     * queryProjection hands out this array.
     */
    private final String[] queryTokenFields;
    /**
     * Positional mapping: transCursorByUserInfo reads indexes 0 to 5 into showUserName,
     * isNeed2Bind, isNameModified, ssoid, avatar and country, so reordering this array moves
     * values into the wrong fields.
     */
    private final String[] queryUserFields;

    public AccountAgentEuV70300() {
        String[] okTokenField = new String[]{"accountName", "authToken"};
        String[] okUserField = new String[]{"showUserName", "isNeed2Bind", "isNameModified", "ssoid", "avatar", "country"};

        // token
        queryTokenFields = new String[okTokenField.length];
        int index = 0;
        for (String field : okTokenField) {
            queryTokenFields[index] = field;
            index++;
        }

        // user
        queryUserFields = new String[okUserField.length];
        index = 0;
        for (String field : okUserField) {
            queryUserFields[index] = field;
            index++;
        }
    }

    /**
     * Only the first row is used; a null or empty cursor leaves the entity untouched, so authToken
     * stays unset and defaultIpcHandle returns null. There is no try block here, so any exception
     * from a column read goes to the catch in defaultIpcHandle.
     */
    private void transCursorByToken(Cursor cursor, @NonNull IpcAccountEntity entity) {
        if (cursor != null && cursor.getCount() >= 1) {
            cursor.moveToFirst();

            entity.accountName = cursor.getString(cursor.getColumnIndex(queryTokenFields[0]));
            entity.authToken = cursor.getString(cursor.getColumnIndex(queryTokenFields[1]));
        }
    }


    private void transCursorByUserInfo(Cursor cursor, @NonNull IpcAccountEntity entity) {
        if (cursor != null && cursor.getCount() >= 1) {
            cursor.moveToFirst();
            entity.showUserName = cursor.getString(cursor.getColumnIndex(queryUserFields[0]));
            // Any stored value other than 1 gives false.
            entity.isNeed2Bind = cursor.getInt(cursor.getColumnIndex(queryUserFields[1])) == 1;
            entity.isNameModified = cursor.getInt(cursor.getColumnIndex(queryUserFields[2])) == 1;
            entity.ssoid = cursor.getString(cursor.getColumnIndex(queryUserFields[3]));
            entity.avatar = cursor.getString(cursor.getColumnIndex(queryUserFields[4]));
            entity.country = cursor.getString(cursor.getColumnIndex(queryUserFields[5]));
        }
    }


    @Override
    public IpcAccountEntity constructByCursor(Cursor cursor) {
        // Account data is read in defaultIpcHandle with two separate queries
        return null;
    }


    @Override
    public IpcAccountEntity defaultIpcHandle(@NonNull Context context) {
        IpcAccountEntity ucAccountEntity = new IpcAccountEntity();
        ContentProviderClient contentProviderClient = null;
        Cursor accountCursor = null;
        Cursor userInfoCursor = null;

        try {

            // The binding supplies both the URI and an optional client; a null client selects the
            // ContentResolver branch.
            AcV1ProviderQueryBinding binding = AcProviderUtils.getV1ProviderQueryBinding(context);

            contentProviderClient = binding.getClient();
            if (contentProviderClient != null) {
                accountCursor = contentProviderClient.query(binding.getUri(), queryTokenFields, queryAccountCondition(), null, null);
                ucAccountEntity = new IpcAccountEntity();
                transCursorByToken(accountCursor, ucAccountEntity);
                // Reuses the same selection as the token query, so both reads apply the same
                // not-null filter.
                userInfoCursor = contentProviderClient.query(binding.getUri(), queryUserFields, queryAccountCondition(), null, null);
                transCursorByUserInfo(userInfoCursor, ucAccountEntity);
            } else {
                accountCursor = context.getContentResolver().query(binding.getUri(), queryTokenFields, queryAccountCondition(), null, null);
                ucAccountEntity = new IpcAccountEntity();
                transCursorByToken(accountCursor, ucAccountEntity);
                userInfoCursor = context.getContentResolver().query(binding.getUri(), queryUserFields, queryAccountCondition(), null, null);
                transCursorByUserInfo(userInfoCursor, ucAccountEntity);
            }

        } catch (Exception e) {
            AcLogUtil.e(TAG, name() + " constructByCursor err = " + e.getMessage());
        } finally {
            // Cursor close errors are caught separately so that the client is still released
            // below.
            try {
                if (accountCursor != null) {
                    accountCursor.close();
                }
                if (userInfoCursor != null) {
                    userInfoCursor.close();
                }
            } catch (Exception e) {
                AcLogUtil.e(TAG, name() + " constructByCursor err2 = " + e.getMessage());
            }
            // Runs in finally, so the client is released whether the queries succeeded or threw.
            if (contentProviderClient != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    contentProviderClient.release();
                } else {
                    contentProviderClient.release();
                }
            }
        }

        // A null or empty token turns any partial result into null, covering no matching row, a
        // missing provider and a failure before the token was read.
        if (TextUtils.isEmpty(ucAccountEntity.authToken)) {
            ucAccountEntity = null;
        }

        // Logs true when the result is null.
        AcLogUtil.i(TAG, name() + " constructByCursor = " + (ucAccountEntity == null));
        return ucAccountEntity;
    }


    @Override
    public String queryAccountCondition() {
        // Builds a selection of the form "(X is not null) AND (Y is not null)" from the first two
        // ACCOUNT_PROJECTION columns.
        return String.format("%s AND %s", String.format("(%s is not null)", UCAccountProviderHelper.ACCOUNT_PROJECTION[0]), String.format("(%s is not null)", UCAccountProviderHelper.ACCOUNT_PROJECTION[1]));
    }

    @Override
    public String[] queryProjection() {
        return queryTokenFields;
    }

    @Override
    public String name() {
        return TAG;
    }
}
