package com.oplus.accountsdk.open.core.storage;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.open.core.cache.AcOpenCoreShareUtil;
import com.oplus.accountsdk.open.core.constants.AcOpenCoreConstant;
import com.oplus.accountsdk.open.core.storage.db.AcOpenCipherDataBase;
import com.oplus.accountsdk.open.core.storage.table.AcOldAccountInfo;
import com.oplus.accountsdk.open.core.storage.table.AcOldSecondaryTokenInfo;
import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountInfo;
import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountToken;
import com.oplus.accountsdk.open.core.storage.table.AcOpenDeviceInfo;

import java.security.SecureRandom;
import java.util.List;

/**
 * What the open account core keeps about the signed-in account, in its encrypted database: the
 * tokens (one row), the profile (one row), the openId of each package, and the tables of the old
 * SDK that are read once to carry an account over. A failed database access is logged and read as
 * "nothing stored".
 */
public final class AcOpenStorageHelper {

    private static final String TAG = "AcOpenStorageHelper";

    /** The old SDK marks its signed-in row in user_tb with alive = "1". */
    private static final String OLD_ACCOUNT_ALIVE = "1";

    private static volatile AcOpenStorageHelper sInstance;

    private final Context appContext;

    private AcOpenStorageHelper(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static AcOpenStorageHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AcOpenStorageHelper.class) {
                if (sInstance == null) {
                    sInstance = new AcOpenStorageHelper(context);
                }
            }
        }
        return sInstance;
    }

    private AcOpenCipherDataBase db() {
        return AcOpenCipherDataBase.getInstance(appContext, passKey());
    }

    /** The database key: made once at random and kept in the core's private store. */
    private synchronized String passKey() {
        String key = AcOpenCoreShareUtil.getString(appContext, AcOpenCoreConstant.KEY_DATABASE_CIPHER, null);
        if (TextUtils.isEmpty(key)) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
            key = sb.toString();
            AcOpenCoreShareUtil.putString(appContext, key, AcOpenCoreConstant.KEY_DATABASE_CIPHER);
        }
        return key;
    }

    public AcOpenAccountToken getAcOpenAccountToken() {
        try {
            List<AcOpenAccountToken> all = db().accountTokenDao().getAll();
            return all == null || all.isEmpty() ? null : all.get(0);
        } catch (Exception e) {
            AcLogUtil.e(TAG, "getAcOpenAccountToken", e);
            return null;
        }
    }

    /** The secondary token that the old SDK kept for this app before the H5 sign-in, or null. */
    public AcOldSecondaryTokenInfo getSecondaryTokenBeforeH5() {
        try {
            List<AcOldSecondaryTokenInfo> all = db().oldSecondaryTokenDao().getAll();
            if (all != null) {
                for (AcOldSecondaryTokenInfo info : all) {
                    if (info != null && TextUtils.equals(appContext.getPackageName(), info.getPkg())) {
                        return info;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            AcLogUtil.e(TAG, "getSecondaryTokenBeforeH5", e);
            return null;
        }
    }

    public void saveAccountToken(AcOpenAccountToken token) {
        try {
            db().accountTokenDao().upsert(token);
        } catch (Exception e) {
            AcLogUtil.e(TAG, "saveAccountToken", e);
        }
    }

    public AcOpenAccountInfo getAcOpenAccountInfo() {
        try {
            List<AcOpenAccountInfo> all = db().accountInfoDao().getAll();
            return all == null || all.isEmpty() ? null : all.get(0);
        } catch (Exception e) {
            AcLogUtil.e(TAG, "getAcOpenAccountInfo", e);
            return null;
        }
    }

    public void saveAcOpenAccountInfo(AcOpenAccountInfo info) {
        try {
            db().accountInfoDao().upsert(info);
        } catch (Exception e) {
            AcLogUtil.e(TAG, "saveAcOpenAccountInfo", e);
        }
    }

    /** Signed in when a token row with an id token or a primary token is stored. */
    public boolean hasLoginState() {
        AcOpenAccountToken token = getAcOpenAccountToken();
        return token != null && (!TextUtils.isEmpty(token.getIdToken()) || !TextUtils.isEmpty(token.getPrimaryToken()));
    }

    public String getDeviceId() {
        AcOpenAccountToken token = getAcOpenAccountToken();
        return token == null || token.getDeviceId() == null ? "" : token.getDeviceId();
    }

    public String getSsoid() {
        AcOpenAccountToken token = getAcOpenAccountToken();
        return token == null || token.getSsoid() == null ? "" : token.getSsoid();
    }

    public String getPrimaryToken() {
        AcOpenAccountToken token = getAcOpenAccountToken();
        return token == null || token.getPrimaryToken() == null ? "" : token.getPrimaryToken();
    }

    public String getRefreshTicket() {
        AcOpenAccountToken token = getAcOpenAccountToken();
        return token == null || token.getRefreshTicket() == null ? "" : token.getRefreshTicket();
    }

    /** The openId stored for the package, or "" when none is. */
    public String getOpenId(String packageName) {
        try {
            AcOpenDeviceInfo info = db().deviceInfoDao().findByPackageName(packageName);
            return info == null ? "" : info.getOpenId();
        } catch (Exception e) {
            AcLogUtil.e(TAG, "getOpenId", e);
            return "";
        }
    }

    /**
     * True when the old SDK still holds a signed-in account and no token of the open SDK is
     * stored yet, so the old account must be converted before tokens can be served.
     */
    public boolean needConvert() {
        try {
            AcOldAccountInfo old = db().oldAccountInfoDao().findByAlive(OLD_ACCOUNT_ALIVE);
            return old != null && !TextUtils.isEmpty(old.getPrimaryToken()) && !hasLoginState();
        } catch (Exception e) {
            AcLogUtil.e(TAG, "needConvert", e);
            return false;
        }
    }

    /** Drops the old SDK's account row of this ssoid and its secondary tokens. */
    public void deleteOldAccountTokenAndInfo(String ssoid) {
        try {
            db().oldAccountInfoDao().deleteBySsoid(ssoid);
            db().oldSecondaryTokenDao().deleteAll();
        } catch (Exception e) {
            AcLogUtil.e(TAG, "deleteOldAccountTokenAndInfo", e);
        }
    }

    /**
     * Drops everything stored about the account (tokens, profile, the old SDK's rows). The openId
     * of each package belongs to the device and is kept.
     */
    public void cleanAllDB() {
        try {
            AcOpenCipherDataBase db = db();
            db.accountTokenDao().delete();
            db.accountInfoDao().delete();
            db.oldSecondaryTokenDao().deleteAll();
            AcOldAccountInfo old = db.oldAccountInfoDao().findByAlive(OLD_ACCOUNT_ALIVE);
            if (old != null) {
                db.oldAccountInfoDao().deleteBySsoid(old.getSsoid());
            }
        } catch (Exception e) {
            AcLogUtil.e(TAG, "cleanAllDB", e);
        }
    }
}
