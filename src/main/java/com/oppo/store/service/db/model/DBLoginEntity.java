/*
 * Row linking a login package name and app code to an account name; only one row per
 * loginPackageName is kept, and later duplicates are ignored.
 */
package com.oppo.store.service.db.model;

import com.nearme.dbwrapper.annotation.ConflictClause;
import com.nearme.dbwrapper.annotation.uniqueConstraints;
import com.nearme.dbwrapper.core.NearmeEntity;

@uniqueConstraints(clause = ConflictClause.IGNORE, columnNames = {"loginPackageName"})
public class DBLoginEntity extends NearmeEntity {
    public String accountName;
    public String loginPackageName;
    public String loginAppCode;
}
