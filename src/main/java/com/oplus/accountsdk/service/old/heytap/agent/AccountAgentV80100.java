/*
 * Reads the current account with two separate queries on one provider URI, one for name and token
 * and one for profile columns, and merges both into a single IpcAccountEntity. defaultIpcHandle
 * gets the URI and an optional ContentProviderClient, falling back to the ContentResolver when
 * there is no client. It fills the entity through transCursorByToken and then
 * transCursorByUserInfo, and closes everything in finally. The entity is returned only if an auth
 * token was found. constructByCursor is not used on this path and returns null, and
 * queryProjection exposes only the token columns.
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
public class AccountAgentV80100 extends UCAccountProviderHelper {

    private static final String TAG = "AcAgentV80100";

    /**
     * Column lists for the two queries. Their positions are the indexes the two trans methods
     * read, so reordering either array breaks the mapping.
     */
    private final String[] queryTokenFields;
    private final String[] queryUserFields;

    public AccountAgentV80100() {
        String[] TOKEN_PROJECTION = new String[]{
                "accountName", "authToken"
        };
        String[] USER_PROJECTION = new String[]{
                "showUserName", "isNeed2Bind", "isNameModified", "ssoid",
                "avatar", "country"
        };
        queryTokenFields = new String[TOKEN_PROJECTION.length];
        int offset = 0;
        for (String accountField : TOKEN_PROJECTION) {
            queryTokenFields[offset] = accountField;
            offset++;
        }
        queryUserFields = new String[USER_PROJECTION.length];
        offset = 0;
        for (String userField : USER_PROJECTION) {
            queryUserFields[offset] = userField;
            offset++;
        }
    }

    @Override
    public IpcAccountEntity defaultIpcHandle(@NonNull Context context) {
        IpcAccountEntity result = new IpcAccountEntity();
        Cursor tokenCursor = null;
        Cursor userCursor = null;
        ContentProviderClient client = null;
        try {
            // Token and user info are read by two separate queries on the same provider URI
            AcV1ProviderQueryBinding providerQueryBinding = AcProviderUtils.getV1ProviderQueryBinding(context);
            client = providerQueryBinding.getClient();
            // With a client, both queries go through it; otherwise the resolver is used. The URI,
            // projections and selection are the same either way.
            if (client != null) {
                tokenCursor = client.query(providerQueryBinding.getUri(), queryTokenFields, queryAccountCondition(), null, null);
                transCursorByToken(tokenCursor, result);
                // The user query runs only after the token query succeeds. An exception from
                // either skips the rest, leaving whatever fields were already set.
                userCursor = client.query(providerQueryBinding.getUri(), queryUserFields, queryAccountCondition(), null, null);
                transCursorByUserInfo(userCursor, result);
            } else {
                tokenCursor = context.getContentResolver().query(providerQueryBinding.getUri(), queryTokenFields, queryAccountCondition(), null, null);
                transCursorByToken(tokenCursor, result);
                userCursor = context.getContentResolver().query(providerQueryBinding.getUri(), queryUserFields, queryAccountCondition(), null, null);
                transCursorByUserInfo(userCursor, result);
            }
        } catch (Exception e) {
            AcLogUtil.e("userCenterIpc", name() + " constructByCursor err = " + e.getMessage());
        } finally {
            // Each close is guarded on its own, so a failure closing one cursor still lets the
            // other cursor and the client be released.
            if (tokenCursor != null) {
                try {
                    tokenCursor.close();
                } catch (Exception e2) {
                    AcLogUtil.e(TAG, name() + "cursor1 constructByCursor err2 = " + e2.getMessage());
                }
            }
            if (userCursor != null) {
                try {
                    userCursor.close();
                } catch (Exception e2) {
                    AcLogUtil.e(TAG, name() + "cursor2 constructByCursor err2 = " + e2.getMessage());
                }
            }
            if (client != null) {
                if (Build.VERSION.SDK_INT >= 24) {
                    client.release();
                } else {
                    client.release();
                }
            }
        }
        // TextUtils.isEmpty treats both null and "" as missing. A failed or empty token query
        // therefore yields null even if user fields were filled, and the log then prints true.
        result = TextUtils.isEmpty(result.authToken) ? null : result;
        AcLogUtil.i(TAG, name() + " constructByCursor = " + (result == null));
        return result;
    }

    private void transCursorByToken(Cursor tCursor, @NonNull IpcAccountEntity targetResult) {
        // A null or empty cursor leaves the entity untouched instead of throwing, so the user
        // query still runs afterwards.
        if (tCursor != null && tCursor.getCount() >= 1) {
            tCursor.moveToFirst();
            targetResult.accountName = tCursor.getString(tCursor.getColumnIndex(queryTokenFields[0]));
            targetResult.authToken = tCursor.getString(tCursor.getColumnIndex(queryTokenFields[1]));
        }
    }

    private void transCursorByUserInfo(Cursor uCursor, @NonNull IpcAccountEntity targetResult) {
        if (uCursor != null && uCursor.getCount() >= 1) {
            uCursor.moveToFirst();
            targetResult.showUserName = uCursor.getString(uCursor.getColumnIndex(queryUserFields[0]));
            // Only a stored 1 becomes true; 0 or any other integer gives false.
            targetResult.isNeed2Bind = uCursor.getInt(uCursor.getColumnIndex(queryUserFields[1])) == 1;
            targetResult.isNameModified = uCursor.getInt(uCursor.getColumnIndex(queryUserFields[2])) == 1;
            targetResult.ssoid = uCursor.getString(uCursor.getColumnIndex(queryUserFields[3]));
            targetResult.avatar = uCursor.getString(uCursor.getColumnIndex(queryUserFields[4]));
            targetResult.country = uCursor.getString(uCursor.getColumnIndex(queryUserFields[5]));
        }
    }

    @Override
    public String name() {
        return TAG;
    }

    @Override
    public String[] queryProjection() {
        return queryTokenFields;
    }

    @Override
    public String queryAccountCondition() {
        // The selection comes from the inherited ACCOUNT_PROJECTION, not from the token column
        // names above, and the same string filters both queries.
        return String.format("%s AND %s", String.format("(%s is not null)", ACCOUNT_PROJECTION[0]), String.format("(%s is not null)", ACCOUNT_PROJECTION[1]));
    }

    @Override
    public IpcAccountEntity constructByCursor(Cursor cursor) {
        return null;
    }
}
