/*
 * Maps one row of the old SDK's secondary-token table, one row per package, for Room to read.
 * getSecondaryTokenBeforeH5 scans all rows for the one whose pkg equals the app's own package
 * name. deleteOldAccountTokenAndInfo and cleanAllDB both drop every row at once, whatever its
 * package.
 */
package com.oplus.accountsdk.open.core.storage.table;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.oplus.accountsdk.base.common.util.AcJsonUtils;

import java.io.Serializable;

/**
 * Room entity for the old SDK's table secondary_token_tb: the secondary token kept for each package.
 */
@Keep
@Entity(tableName = "secondary_token_tb")
public class AcOldSecondaryTokenInfo implements Serializable {

    private String userId;
    /**
     * The key, so each package has at most one row; the lookup compares it with TextUtils.equals,
     * so the match is exact and case-sensitive.
     */
    @NonNull
    @PrimaryKey
    private String pkg;
    private String pkgSign;
    private String secondaryToken;
    private String userTime;
    private String json;

    /**
     * Parameter names must match the fields, since Room creates rows through this constructor.
     */
    public AcOldSecondaryTokenInfo(String userId, @NonNull String pkg, String pkgSign, String secondaryToken, String userTime, String json) {
        this.userId = userId;
        this.pkg = pkg;
        this.pkgSign = pkgSign;
        this.secondaryToken = secondaryToken;
        this.userTime = userTime;
        this.json = json;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @NonNull
    public String getPkg() {
        return pkg;
    }

    public void setPkg(@NonNull String pkg) {
        this.pkg = pkg;
    }

    public String getPkgSign() {
        return pkgSign;
    }

    public void setPkgSign(String pkgSign) {
        this.pkgSign = pkgSign;
    }

    public String getSecondaryToken() {
        return secondaryToken;
    }

    public void setSecondaryToken(String secondaryToken) {
        this.secondaryToken = secondaryToken;
    }

    public String getUserTime() {
        return userTime;
    }

    public void setUserTime(String userTime) {
        this.userTime = userTime;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * JSON of every field, secondaryToken included.
     */
    @NonNull
    @Override
    public String toString() {
        return AcJsonUtils.toJson(this);
    }
}
