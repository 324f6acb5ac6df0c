/*
 * Maps EventStatisticBean objects to rows of the EVENT_STATISTIC_BEAN SQLite table and back,
 * through greenDAO's AbstractDao. createTable and dropTable manage the schema. The two bindValues
 * methods copy an entity's forty fields into an insert or update statement. readKey and both
 * readEntity methods read a cursor row back into a key or an entity, and Properties describes the
 * same columns for query building. One column order ties everything together: _id first, DETAIL
 * last. Statement bind indices are that position plus one, and cursor offsets are that position
 * plus the caller's offset, so a column added or moved in one place must change in all of them.
 */
package com.jalrovik.stat.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Persistence layer for EventStatisticBean keyed by a nullable Long that doubles as the SQLite row
 * id; every column besides the key is stored as nullable TEXT.
 */
public class EventStatisticBeanDao extends AbstractDao<EventStatisticBean, Long> {

    /**
     * Must keep the same text as the quoted table name written literally in createTable and
     * dropTable, which do not read this constant.
     */
    public static final String TABLENAME = "EVENT_STATISTIC_BEAN";

    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession attached.
     */
    public EventStatisticBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with its owning DaoSession, which the base class keeps alongside the config.
     */
    public EventStatisticBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " is needed because the string is pasted straight
        // in front of the quoted table name and the index name; with ifNotExists false it adds
        // nothing, so a second call fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declares forty columns in the fixed order the rest of the class depends on. For example,
        // TYPEID is column 1, so bindValues binds it at index 2 and readEntity reads it at offset
        // + 1. The second statement adds a unique index on _id and reuses the same IF NOT EXISTS
        // choice, so createTable(db, true) can run on every start without failing on the table or
        // the index.
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT_STATISTIC_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPEID\" TEXT," + // 1: typeid
                "\"PRIORITY\" TEXT," + // 2: priority
                "\"EVENT\" TEXT," + // 3: event
                "\"EVENTID\" TEXT," + // 4: eventid
                "\"IMEI\" TEXT," + // 5: imei
                "\"MODEL\" TEXT," + // 6: model
                "\"CARRIER\" TEXT," + // 7: carrier
                "\"ROMVER\" TEXT," + // 8: romver
                "\"OSVER\" TEXT," + // 9: osver
                "\"ANDROIDVER\" TEXT," + // 10: androidver
                "\"NET\" TEXT," + // 11: net
                "\"IP\" TEXT," + // 12: ip
                "\"UUID\" TEXT," + // 13: uuid
                "\"OAID\" TEXT," + // 14: oaid
                "\"VAID\" TEXT," + // 15: vaid
                "\"AAID\" TEXT," + // 16: aaid
                "\"APID\" TEXT," + // 17: apid
                "\"MAC\" TEXT," + // 18: mac
                "\"SSID\" TEXT," + // 19: ssid
                "\"BSSID\" TEXT," + // 20: bssid
                "\"LNG\" TEXT," + // 21: lng
                "\"LAT\" TEXT," + // 22: lat
                "\"LBS\" TEXT," + // 23: lbs
                "\"REGION\" TEXT," + // 24: region
                "\"CHAN\" TEXT," + // 25: chan
                "\"SCHAN\" TEXT," + // 26: schan
                "\"CTYPE\" TEXT," + // 27: ctype
                "\"CVER\" TEXT," + // 28: cver
                "\"PKG\" TEXT," + // 29: pkg
                "\"APPVER\" TEXT," + // 30: appver
                "\"SYSID\" TEXT," + // 31: sysid
                "\"CLTTIME\" TEXT," + // 32: clttime
                "\"UID\" TEXT," + // 33: uid
                "\"SSOID\" TEXT," + // 34: ssoid
                "\"BRAND\" TEXT," + // 35: brand
                "\"DLCHAN\" TEXT," + // 36: dlchan
                "\"TRACE_ID\" TEXT," + // 37: traceId
                "\"GID\" TEXT," + // 38: gid
                "\"DETAIL\" TEXT);"); // 39: detail
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EVENT_STATISTIC_BEAN__id" +
                " ON \"EVENT_STATISTIC_BEAN\"" +
                " (\"_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is absent; dropping the table
        // also removes its index and every stored event row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT_STATISTIC_BEAN\"";
        // Runs directly on the given Database without a transaction of its own, so the caller
        // decides whether a drop and re-create happen atomically.
        db.execSQL(sql);
    }

    /**
     * Fills a reused greenDAO statement from one entity; placeholders are numbered 1 to 40 in
     * createTable's column order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EventStatisticBean entity) {
        // Statements are reused across entities, so old bindings must be cleared first; otherwise
        // a field that is null on this entity would keep the previous entity's value instead of
        // being written as NULL.
        stmt.clearBindings();
 
        // A null id leaves placeholder 1 unbound, so SQLite stores NULL in the INTEGER PRIMARY KEY
        // and assigns a new row id; a set id, for example 7, is written as is and used by an
        // update to select the row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // From here on, each string field is bound only when it is non-null; a skipped placeholder
        // stays NULL after clearBindings, so null fields are stored as SQL NULL rather than as
        // empty text.
        String typeid = entity.getTypeid();
        if (typeid != null) {
            stmt.bindString(2, typeid);
        }
 
        String priority = entity.getPriority();
        if (priority != null) {
            stmt.bindString(3, priority);
        }
 
        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(4, event);
        }
 
        String eventid = entity.getEventid();
        if (eventid != null) {
            stmt.bindString(5, eventid);
        }
 
        // Index 6 is column 5 plus one; each bind index in this method is its createTable position
        // incremented by one.
        String imei = entity.getImei();
        if (imei != null) {
            stmt.bindString(6, imei);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(7, model);
        }
 
        String carrier = entity.getCarrier();
        if (carrier != null) {
            stmt.bindString(8, carrier);
        }
 
        String romver = entity.getRomver();
        if (romver != null) {
            stmt.bindString(9, romver);
        }
 
        String osver = entity.getOsver();
        if (osver != null) {
            stmt.bindString(10, osver);
        }
 
        String androidver = entity.getAndroidver();
        if (androidver != null) {
            stmt.bindString(11, androidver);
        }
 
        String net = entity.getNet();
        if (net != null) {
            stmt.bindString(12, net);
        }
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(13, ip);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(14, uuid);
        }
 
        String oaid = entity.getOaid();
        if (oaid != null) {
            stmt.bindString(15, oaid);
        }
 
        String vaid = entity.getVaid();
        if (vaid != null) {
            stmt.bindString(16, vaid);
        }
 
        String aaid = entity.getAaid();
        if (aaid != null) {
            stmt.bindString(17, aaid);
        }
 
        String apid = entity.getApid();
        if (apid != null) {
            stmt.bindString(18, apid);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(19, mac);
        }
 
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(20, ssid);
        }
 
        String bssid = entity.getBssid();
        if (bssid != null) {
            stmt.bindString(21, bssid);
        }
 
        // LNG and LAT are bound as strings like the other fields, so they are stored and read back
        // as text with no numeric conversion.
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(22, lng);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(23, lat);
        }
 
        String lbs = entity.getLbs();
        if (lbs != null) {
            stmt.bindString(24, lbs);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(25, region);
        }
 
        String chan = entity.getChan();
        if (chan != null) {
            stmt.bindString(26, chan);
        }
 
        String schan = entity.getSchan();
        if (schan != null) {
            stmt.bindString(27, schan);
        }
 
        String ctype = entity.getCtype();
        if (ctype != null) {
            stmt.bindString(28, ctype);
        }
 
        String cver = entity.getCver();
        if (cver != null) {
            stmt.bindString(29, cver);
        }
 
        String pkg = entity.getPkg();
        if (pkg != null) {
            stmt.bindString(30, pkg);
        }
 
        String appver = entity.getAppver();
        if (appver != null) {
            stmt.bindString(31, appver);
        }
 
        String sysid = entity.getSysid();
        if (sysid != null) {
            stmt.bindString(32, sysid);
        }
 
        String clttime = entity.getClttime();
        if (clttime != null) {
            stmt.bindString(33, clttime);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(34, uid);
        }
 
        String ssoid = entity.getSsoid();
        if (ssoid != null) {
            stmt.bindString(35, ssoid);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(36, brand);
        }
 
        String dlchan = entity.getDlchan();
        if (dlchan != null) {
            stmt.bindString(37, dlchan);
        }
 
        // The entity field traceId maps to the column TRACE_ID, the only column whose name adds an
        // underscore to its field name.
        String traceId = entity.getTraceId();
        if (traceId != null) {
            stmt.bindString(38, traceId);
        }
 
        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(39, gid);
        }
 
        // Index 40 is the last placeholder and equals the column count, so the statement this
        // fills must list all forty columns in createTable's order.
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(40, detail);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for the platform SQLiteStatement; the two
     * bodies must stay identical in order and indices, or rows written through one path would have
     * fields shifted relative to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EventStatisticBean entity) {
        // Cleared for the same reason as the other overload: a reused statement would otherwise
        // carry values from the previous entity into NULL fields.
        stmt.clearBindings();
 
        // A null id leaves _id unbound so SQLite picks the row id on insert; updateKeyAfterInsert
        // then copies that value back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String typeid = entity.getTypeid();
        if (typeid != null) {
            stmt.bindString(2, typeid);
        }
 
        String priority = entity.getPriority();
        if (priority != null) {
            stmt.bindString(3, priority);
        }
 
        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(4, event);
        }
 
        String eventid = entity.getEventid();
        if (eventid != null) {
            stmt.bindString(5, eventid);
        }
 
        String imei = entity.getImei();
        if (imei != null) {
            stmt.bindString(6, imei);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(7, model);
        }
 
        String carrier = entity.getCarrier();
        if (carrier != null) {
            stmt.bindString(8, carrier);
        }
 
        String romver = entity.getRomver();
        if (romver != null) {
            stmt.bindString(9, romver);
        }
 
        String osver = entity.getOsver();
        if (osver != null) {
            stmt.bindString(10, osver);
        }
 
        String androidver = entity.getAndroidver();
        if (androidver != null) {
            stmt.bindString(11, androidver);
        }
 
        String net = entity.getNet();
        if (net != null) {
            stmt.bindString(12, net);
        }
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(13, ip);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(14, uuid);
        }
 
        String oaid = entity.getOaid();
        if (oaid != null) {
            stmt.bindString(15, oaid);
        }
 
        String vaid = entity.getVaid();
        if (vaid != null) {
            stmt.bindString(16, vaid);
        }
 
        String aaid = entity.getAaid();
        if (aaid != null) {
            stmt.bindString(17, aaid);
        }
 
        String apid = entity.getApid();
        if (apid != null) {
            stmt.bindString(18, apid);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(19, mac);
        }
 
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(20, ssid);
        }
 
        String bssid = entity.getBssid();
        if (bssid != null) {
            stmt.bindString(21, bssid);
        }
 
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(22, lng);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(23, lat);
        }
 
        String lbs = entity.getLbs();
        if (lbs != null) {
            stmt.bindString(24, lbs);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(25, region);
        }
 
        String chan = entity.getChan();
        if (chan != null) {
            stmt.bindString(26, chan);
        }
 
        String schan = entity.getSchan();
        if (schan != null) {
            stmt.bindString(27, schan);
        }
 
        String ctype = entity.getCtype();
        if (ctype != null) {
            stmt.bindString(28, ctype);
        }
 
        String cver = entity.getCver();
        if (cver != null) {
            stmt.bindString(29, cver);
        }
 
        String pkg = entity.getPkg();
        if (pkg != null) {
            stmt.bindString(30, pkg);
        }
 
        String appver = entity.getAppver();
        if (appver != null) {
            stmt.bindString(31, appver);
        }
 
        String sysid = entity.getSysid();
        if (sysid != null) {
            stmt.bindString(32, sysid);
        }
 
        String clttime = entity.getClttime();
        if (clttime != null) {
            stmt.bindString(33, clttime);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(34, uid);
        }
 
        String ssoid = entity.getSsoid();
        if (ssoid != null) {
            stmt.bindString(35, ssoid);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(36, brand);
        }
 
        String dlchan = entity.getDlchan();
        if (dlchan != null) {
            stmt.bindString(37, dlchan);
        }
 
        String traceId = entity.getTraceId();
        if (traceId != null) {
            stmt.bindString(38, traceId);
        }
 
        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(39, gid);
        }
 
        // Index 40 closes the list; no field is bound beyond the forty createTable columns.
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(40, detail);
        }
    }

    /**
     * Reads only the key column, which sits at the caller's offset; a NULL _id gives null instead
     * of the 0 that getLong would return for NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check is needed because cursor.getLong cannot return null, so a NULL cell
        // would otherwise come back as a key of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from forty consecutive columns starting at offset, which lets the
     * entity's columns begin after other columns in a wider result row.
     */
    @Override
    public EventStatisticBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow the createTable column order exactly, because each one
        // is read by position; with offset 2, for example, typeid comes from cursor column 3 and
        // detail from column 41.
        EventStatisticBean entity = new EventStatisticBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // typeid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // priority
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // event
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // eventid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imei
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // model
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // carrier
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // romver
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // osver
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // androidver
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // net
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ip
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // uuid
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // oaid
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // vaid
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // aaid
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // apid
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // mac
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // ssid
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // bssid
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // lng
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // lat
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // lbs
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // region
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // chan
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // schan
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // ctype
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // cver
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // pkg
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // appver
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // sysid
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // clttime
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // uid
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // ssoid
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // brand
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // dlchan
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // traceId
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // gid
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39) // detail
        );
        // The entity is returned as read; keeping it in any identity cache is left to the base
        // class that calls this.
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place from the row at offset instead of allocating a new
     * one.
     */
    @Override
    public void readEntity(Cursor cursor, EventStatisticBean entity, int offset) {
        // Every setter runs unconditionally, so a NULL column overwrites whatever value the entity
        // held before with null; no field keeps its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTypeid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPriority(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEvent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEventid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImei(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setModel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCarrier(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRomver(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOsver(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAndroidver(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNet(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIp(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUuid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOaid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVaid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAaid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setApid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setMac(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSsid(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setBssid(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // LNG and LAT come back through getString, matching how bindValues stored them as text.
        entity.setLng(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLat(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLbs(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setRegion(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setChan(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setSchan(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCtype(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setCver(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setPkg(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setAppver(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setSysid(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setClttime(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setUid(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setSsoid(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setBrand(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setDlchan(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        // Offset + 37 is the TRACE_ID column, written into the traceId field.
        entity.setTraceId(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setGid(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        // Offset + 39 is DETAIL, the last of the forty columns; this method reads nothing past it.
        entity.setDetail(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
     }
    
    /**
     * Called after an insert with the row id SQLite assigned; because _id is declared INTEGER
     * PRIMARY KEY, that row id is the _id value itself.
     */
    @Override
    protected final Long updateKeyAfterInsert(EventStatisticBean entity, long rowId) {
        // Writing the id back means the same object can later be updated or deleted by key; for
        // example, an entity inserted with a null id that receives row id 12 now reports getId()
        // == 12.
        entity.setId(rowId);
        // The returned Long is the key the base class uses for this entity from now on.
        return rowId;
    }
    
    /**
     * Null-safe: a null entity yields a null key instead of throwing.
     */
    @Override
    public Long getKey(EventStatisticBean entity) {
        // Returns null both for a null entity and for an entity that has not yet been inserted,
        // since its id stays null until updateKeyAfterInsert runs.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity directly, so its caller must pass a non-null
     * entity.
     */
    @Override
    public boolean hasKey(EventStatisticBean entity) {
        // An entity counts as keyed once its id is set, whether it was set by hand or by
        // updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    /**
     * Constant flag the base class reads to learn whether this entity type is updatable; here it
     * always answers true.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
     /**
      * Column descriptors for greenDAO queries: each Property holds its ordinal, Java type, field
      * name, primary-key flag and column name, and the ordinals equal the cursor offsets used by
      * readEntity.
      */
     public static class Properties {
          /**
           * Id is the only Property with the primary-key flag set, and its column name _id is the
           * one that is not upper-case.
           */
          public final static Property Id = new Property(0, Long.class, "id", true, "_id");
          public final static Property Typeid = new Property(1, String.class, "typeid", false, "TYPEID");
          public final static Property Priority = new Property(2, String.class, "priority", false, "PRIORITY");
          public final static Property Event = new Property(3, String.class, "event", false, "EVENT");
          public final static Property Eventid = new Property(4, String.class, "eventid", false, "EVENTID");
          public final static Property Imei = new Property(5, String.class, "imei", false, "IMEI");
          public final static Property Model = new Property(6, String.class, "model", false, "MODEL");
          public final static Property Carrier = new Property(7, String.class, "carrier", false, "CARRIER");
          public final static Property Romver = new Property(8, String.class, "romver", false, "ROMVER");
          public final static Property Osver = new Property(9, String.class, "osver", false, "OSVER");
          public final static Property Androidver = new Property(10, String.class, "androidver", false, "ANDROIDVER");
          public final static Property Net = new Property(11, String.class, "net", false, "NET");
          public final static Property Ip = new Property(12, String.class, "ip", false, "IP");
          public final static Property Uuid = new Property(13, String.class, "uuid", false, "UUID");
          public final static Property Oaid = new Property(14, String.class, "oaid", false, "OAID");
          public final static Property Vaid = new Property(15, String.class, "vaid", false, "VAID");
          public final static Property Aaid = new Property(16, String.class, "aaid", false, "AAID");
          public final static Property Apid = new Property(17, String.class, "apid", false, "APID");
          public final static Property Mac = new Property(18, String.class, "mac", false, "MAC");
          public final static Property Ssid = new Property(19, String.class, "ssid", false, "SSID");
          public final static Property Bssid = new Property(20, String.class, "bssid", false, "BSSID");
          public final static Property Lng = new Property(21, String.class, "lng", false, "LNG");
          public final static Property Lat = new Property(22, String.class, "lat", false, "LAT");
          public final static Property Lbs = new Property(23, String.class, "lbs", false, "LBS");
          public final static Property Region = new Property(24, String.class, "region", false, "REGION");
          public final static Property Chan = new Property(25, String.class, "chan", false, "CHAN");
          public final static Property Schan = new Property(26, String.class, "schan", false, "SCHAN");
          public final static Property Ctype = new Property(27, String.class, "ctype", false, "CTYPE");
          public final static Property Cver = new Property(28, String.class, "cver", false, "CVER");
          public final static Property Pkg = new Property(29, String.class, "pkg", false, "PKG");
          public final static Property Appver = new Property(30, String.class, "appver", false, "APPVER");
          public final static Property Sysid = new Property(31, String.class, "sysid", false, "SYSID");
          public final static Property Clttime = new Property(32, String.class, "clttime", false, "CLTTIME");
          public final static Property Uid = new Property(33, String.class, "uid", false, "UID");
          public final static Property Ssoid = new Property(34, String.class, "ssoid", false, "SSOID");
          public final static Property Brand = new Property(35, String.class, "brand", false, "BRAND");
          public final static Property Dlchan = new Property(36, String.class, "dlchan", false, "DLCHAN");
          /**
           * Field name traceId and column name TRACE_ID differ here, so a query on this property
           * must go through this descriptor rather than an upper-cased field name.
           */
          public final static Property TraceId = new Property(37, String.class, "traceId", false, "TRACE_ID");
          public final static Property Gid = new Property(38, String.class, "gid", false, "GID");
          /**
           * Ordinal 39 is the last one; a new column needs a Property with the next ordinal, plus
           * matching changes in createTable, both bindValues overloads and both readEntity
           * methods.
           */
          public final static Property Detail = new Property(39, String.class, "detail", false, "DETAIL");
     }

}
