/*
 * Row holding an integer account status per primaryKey; an insert that repeats an existing
 * primaryKey is ignored.
 */
package com.oppo.store.service.db.model;

import com.nearme.dbwrapper.annotation.ConflictClause;
import com.nearme.dbwrapper.annotation.uniqueConstraints;
import com.nearme.dbwrapper.core.NearmeEntity;

@uniqueConstraints(clause = ConflictClause.IGNORE, columnNames = {"primaryKey"})
public class DBAccountStatusEntity extends NearmeEntity {
    public String primaryKey;
    public int accountStatus;
}
