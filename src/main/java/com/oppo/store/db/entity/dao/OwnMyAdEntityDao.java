/*
 * Maps OwnMyAdEntity objects to a two-column table that has no primary key. A MetaBean and a list
 * of BannerDetailsBean are each stored as one TEXT value through MetaConverter and
 * BannerConverter. Writes run from the entity getters through a converter into bindValues, and
 * reads run from a cursor column through a converter into the constructor or the setters. Columns
 * are addressed by position, not by name, so Properties, createTable, the bind indices and the
 * cursor offsets must all keep the same order.
 */
package com.oppo.store.db.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.oppo.store.db.entity.BannerDetailsBean;
import com.oppo.store.db.entity.bean.MetaBean;
import com.oppo.store.db.entity.converter.BannerConverter;
import com.oppo.store.db.entity.converter.MetaConverter;
import com.oppo.store.db.entity.own.OwnMyAdEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OwnMyAdEntityDao extends AbstractDao<OwnMyAdEntity, Void> {

    /**
     * Must agree with the table name that createTable and dropTable repeat as a literal.
     */
    public static final String TABLENAME = "OWN_MY_AD_ENTITY";

    /**
     * Ordinal is the column position: DETAILS, ordinal 1, is bind index 2 and cursor column offset
     * + 1. Both columns are typed String because what gets stored is the converter's text output.
     */
    public static class Properties {
        public final static Property Meta = new Property(0, String.class, "meta", false, "META");
        public final static Property Details = new Property(1, String.class, "details", false, "DETAILS");
    }

    /**
     * A single converter per column is shared by every row this DAO binds or reads.
     */
    private final MetaConverter metaConverter = new MetaConverter();
    private final BannerConverter detailsConverter = new BannerConverter();


    public OwnMyAdEntityDao(DaoConfig config) {
        super(config);
    }
    
    public OwnMyAdEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false, the plain CREATE TABLE fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OWN_MY_AD_ENTITY\" (" +
                "\"META\" TEXT," +
                "\"DETAILS\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OWN_MY_AD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OwnMyAdEntity entity) {
        // A reused statement still holds the last row's values, and a null field here skips its
        // bind. Without this clear, that earlier value would be written again; an unbound
        // parameter is NULL in SQLite.
        stmt.clearBindings();
 
        MetaBean meta = entity.getMeta();
        if (meta != null) {
            stmt.bindString(1, metaConverter.convertToDatabaseValue(meta));
        }
 
        List<BannerDetailsBean> details = entity.getDetails();
        if (details != null) {
            stmt.bindString(2, detailsConverter.convertToDatabaseValue(details));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's own statement type, so the
     * two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OwnMyAdEntity entity) {
        stmt.clearBindings();
 
        MetaBean meta = entity.getMeta();
        if (meta != null) {
            stmt.bindString(1, metaConverter.convertToDatabaseValue(meta));
        }
 
        List<BannerDetailsBean> details = entity.getDetails();
        if (details != null) {
            stmt.bindString(2, detailsConverter.convertToDatabaseValue(details));
        }
    }

    /**
     * With no key column there is never a key to read.
     */
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public OwnMyAdEntity readEntity(Cursor cursor, int offset) {
        // Columns are read starting at offset, so with offset 3 META comes from column 3 and
        // DETAILS from column 4. A SQL NULL yields a null field and the converter is not called
        // for it.
        OwnMyAdEntity entity = new OwnMyAdEntity(
            cursor.isNull(offset + 0) ? null : metaConverter.convertToEntityProperty(cursor.getString(offset + 0)),
            cursor.isNull(offset + 1) ? null : detailsConverter.convertToEntityProperty(cursor.getString(offset + 1))
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OwnMyAdEntity entity, int offset) {
        entity.setMeta(cursor.isNull(offset + 0) ? null : metaConverter.convertToEntityProperty(cursor.getString(offset + 0)));
        entity.setDetails(cursor.isNull(offset + 1) ? null : detailsConverter.convertToEntityProperty(cursor.getString(offset + 1)));
     }
    
    /**
     * There is no key to copy back, so the new row id is not stored on the entity.
     */
    @Override
    protected final Void updateKeyAfterInsert(OwnMyAdEntity entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(OwnMyAdEntity entity) {
        return null;
    }

    @Override    
    public boolean hasKey(OwnMyAdEntity entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
