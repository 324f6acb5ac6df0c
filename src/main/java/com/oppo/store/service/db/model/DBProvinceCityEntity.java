/*
 * Row pairing an area name with a city name; the unique constraint names areaname and dbtype
 * together, and duplicates are ignored.
 */
package com.oppo.store.service.db.model;

import com.nearme.dbwrapper.annotation.ConflictClause;
import com.nearme.dbwrapper.annotation.uniqueConstraints;
import com.nearme.dbwrapper.core.NearmeEntity;

@uniqueConstraints(clause = ConflictClause.IGNORE, columnNames = {"areaname,dbtype"})
public class DBProvinceCityEntity extends NearmeEntity {
    public String areaname;
    public String cityname;
    public int dbtype;
}
