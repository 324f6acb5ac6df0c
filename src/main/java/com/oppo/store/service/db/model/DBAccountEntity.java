/*
 * Database row for a signed-in account: its token and expiry, display names, bound phone and
 * email, ssoid and int flags. The IGNORE unique constraint on accountName drops a second insert
 * with the same name.
 */
package com.oppo.store.service.db.model;

import com.nearme.dbwrapper.annotation.ConflictClause;
import com.nearme.dbwrapper.annotation.uniqueConstraints;
import com.nearme.dbwrapper.core.NearmeEntity;

@uniqueConstraints(clause = ConflictClause.IGNORE, columnNames = {"accountName"})
public class DBAccountEntity extends NearmeEntity {
    public String accountName;
    public String authToken;
    public String nearmeName;
    public String showUserName;
    public int isNameModified;
    public int isDefault;
    public int isNeed2Bind;
    public long autoTokenExpirationTime;
    public String boundMobile;
    public String boundEmail;
    public String ssoid;
    public float keBi;
}
