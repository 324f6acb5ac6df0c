/*
 * Row of int reminder counters, flags and version numbers per primaryKey; the constraint ignores
 * any insert whose primaryKey already exists.
 */
package com.oppo.store.service.db.model;

import com.nearme.dbwrapper.annotation.ConflictClause;
import com.nearme.dbwrapper.annotation.uniqueConstraints;
import com.nearme.dbwrapper.core.NearmeEntity;

@uniqueConstraints(clause = ConflictClause.IGNORE, columnNames = {"primaryKey"})
public class DBRemindEntity extends NearmeEntity {
    public String primaryKey;
    public int remindCount;
    public int activityVersion;
    public int showLauncherRemind;
    public int flagshipVersion;
}
