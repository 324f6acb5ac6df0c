package com.oplus.accountsdk.service.old.heytap.accountsdk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.service.old.heytap.agent.IAccountDelegate;
import com.oplus.accountsdk.service.old.heytap.bean.IpcAccountEntity;

/**
 * Base of the agents that read the signed-in account from the old user-centre app's account
 * provider. Each agent (one per range of user-centre versions) names its projection, its
 * selection and how a row becomes an {@link IpcAccountEntity}; this class runs the query.
 * When the user-centre app is not installed the query gives no cursor, so the answer is
 * "not signed in".
 */
public abstract class UCAccountProviderHelper implements IAccountDelegate {

    private static final String TAG = "UCAccountProviderHelper";

    /** The two leading columns every version holds: account name, then auth token. */
    public static final String[] ACCOUNT_PROJECTION = new String[]{"accountName", "authToken"};

    /** Account table of the old user-centre app's provider. */
    public static final Uri ACCOUNT_URI = Uri.parse("content://com.heytap.usercenter.provider.open/account");

    public abstract String name();

    public abstract String[] queryProjection();

    public abstract String queryAccountCondition();

    public abstract IpcAccountEntity constructByCursor(Cursor cursor);

    /** Queries the account provider once and builds the entity from the first row; null if none. */
    public IpcAccountEntity defaultIpcHandle(@NonNull Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ACCOUNT_URI, queryProjection(),
                    queryAccountCondition(), null, null);
            return constructByCursor(cursor);
        } catch (Exception e) {
            AcLogUtil.e(TAG, name() + " query err = " + e.getMessage());
            return null;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** Nothing is cached here; every call reads the provider again. */
    @Override
    public void clearCache() {
    }

    @Override
    public IpcAccountEntity ipcEntity(@NonNull Context context) {
        return defaultIpcHandle(context);
    }

    /** Signed in when the provider gives an entity with a non-empty token. */
    @Override
    public boolean isLogin(@NonNull Context context) {
        IpcAccountEntity entity = ipcEntity(context);
        return entity != null && !TextUtils.isEmpty(entity.authToken);
    }
}
