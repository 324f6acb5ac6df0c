/*
 * Maps AnnounceBanners entities to rows of one SQLite table for greenDAO. createTable and
 * dropTable manage the schema, the two bindValues overloads write an entity's seven fields into an
 * insert or update statement, and readKey and readEntity read them back from a cursor starting at
 * a given column offset. Column order is the same in Properties, the CREATE TABLE text, the bind
 * indexes and the cursor offsets, so adding or moving a column means changing all four together.
 * After an insert, updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.oppo.store.db.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.oppo.store.db.entity.main.AnnounceBanners;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of the table "ANNOUNCE_BANNERS", one column a field of AnnounceBanners,
 * in field order, keyed by the row id.
 */
public class AnnounceBannersDao extends AbstractDao<AnnounceBanners, Long> {
    public static final String TABLENAME = "ANNOUNCE_BANNERS";

    /** Properties of entity AnnounceBanners: column names for queries. */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are the cursor offsets readEntity uses; the true flag marks id as the
         * primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AnnounceId = new Property(1, Long.class, "announceId", false, "ANNOUNCE_ID");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Link = new Property(3, String.class, "link", false, "LINK");
        public final static Property Seq = new Property(4, Integer.class, "seq", false, "SEQ");
        public final static Property BeginAt = new Property(5, Long.class, "beginAt", false, "BEGIN_AT");
        public final static Property EndAt = new Property(6, Long.class, "endAt", false, "END_AT");
    }

    public AnnounceBannersDao(DaoConfig config) {
        super(config);
    }

    public AnnounceBannersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With the flag set, creating a table that already exists is skipped instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite an INTEGER PRIMARY KEY column aliases the rowid, so inserting with a null id
        // makes SQLite assign a new one.
        db.execSQL("CREATE TABLE " + constraint + "\"ANNOUNCE_BANNERS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ANNOUNCE_ID\" INTEGER ," + // 1: announceId
                "\"URL\" TEXT ," + // 2: url
                "\"LINK\" TEXT ," + // 3: link
                "\"SEQ\" INTEGER ," + // 4: seq
                "\"BEGIN_AT\" INTEGER ," + // 5: beginAt
                "\"END_AT\" INTEGER);"); // 6: endAt
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANNOUNCE_BANNERS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AnnounceBanners entity) {
        // Resets every parameter to NULL, so a null field skipped below is written as NULL rather
        // than a value left over from the previous entity bound to the reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the Properties ordinal: id binds at 1, endAt at
            // 7.
            stmt.bindLong(1, id);
        }
        Long announceId = entity.getAnnounceId();
        if (announceId != null) {
            stmt.bindLong(2, announceId);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(4, link);
        }
        Integer seq = entity.getSeq();
        if (seq != null) {
            // seq is an Integer bound with bindLong; readEntity reads it back with getInt.
            stmt.bindLong(5, seq);
        }
        Long beginAt = entity.getBeginAt();
        if (beginAt != null) {
            stmt.bindLong(6, beginAt);
        }
        Long endAt = entity.getEndAt();
        if (endAt != null) {
            stmt.bindLong(7, endAt);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AnnounceBanners entity) {
        // Same mapping as the DatabaseStatement overload, for a raw Android SQLiteStatement; the
        // two must change together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long announceId = entity.getAnnounceId();
        if (announceId != null) {
            stmt.bindLong(2, announceId);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(4, link);
        }
        Integer seq = entity.getSeq();
        if (seq != null) {
            stmt.bindLong(5, seq);
        }
        Long beginAt = entity.getBeginAt();
        if (beginAt != null) {
            stmt.bindLong(6, beginAt);
        }
        Long endAt = entity.getEndAt();
        if (endAt != null) {
            stmt.bindLong(7, endAt);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, 0 for a plain query on
        // this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AnnounceBanners readEntity(Cursor cursor, int offset) {
        AnnounceBanners entity = new AnnounceBanners();
        // Filling through the three-argument overload keeps a single column mapping for both read
        // paths.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AnnounceBanners entity, int offset) {
        // Each column is checked with isNull first because getLong and getInt return 0 for NULL;
        // this keeps unset fields null in the entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAnnounceId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLink(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSeq(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setBeginAt(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setEndAt(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(AnnounceBanners entity, long rowId) {
        // rowId is the rowid SQLite assigned, which equals _id, so the entity carries its key from
        // here on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AnnounceBanners entity) {
        // Returns null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AnnounceBanners entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
