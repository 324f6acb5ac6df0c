/*
 * Persists OwnProductsEntity objects as a keyless table with two TEXT columns. The MetaBean is
 * turned into text by MetaConverter, and the ProductDetailsBean list by ProductsConverter. On
 * insert, bindValues feeds each non-null field through its converter into the statement, and on
 * read the cursor text is fed back through the same converter into the constructor or the setters.
 * Positions connect all of this, so the column order in Properties, createTable, the bind indices
 * and the cursor offsets must be kept identical.
 */
package com.oppo.store.db.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.oppo.store.db.entity.bean.MetaBean;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.db.entity.converter.MetaConverter;
import com.oppo.store.db.entity.converter.ProductsConverter;
import com.oppo.store.db.entity.own.OwnProductsEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OwnProductsEntityDao extends AbstractDao<OwnProductsEntity, Void> {

    /**
     * The quoted name in createTable and dropTable must stay equal to this value.
     */
    public static final String TABLENAME = "OWN_PRODUCTS_ENTITY";

    /**
     * DETAILS_BEANS holds ordinal 1, which means bind index 2 and cursor column offset + 1. The
     * declared type is String because the converter output is what is stored.
     */
    public static class Properties {
        public final static Property Meta = new Property(0, String.class, "meta", false, "META");
        public final static Property DetailsBeans = new Property(1, String.class, "detailsBeans", false, "DETAILS_BEANS");
    }

    /**
     * These converters are created once per DAO and reused on every bind and read.
     */
    private final MetaConverter metaConverter = new MetaConverter();
    private final ProductsConverter detailsBeansConverter = new ProductsConverter();


    public OwnProductsEntityDao(DaoConfig config) {
        super(config);
    }
    
    public OwnProductsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Selects between "CREATE TABLE IF NOT EXISTS" and a plain CREATE TABLE that errors when
        // the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OWN_PRODUCTS_ENTITY\" (" +
                "\"META\" TEXT," +
                "\"DETAILS_BEANS\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OWN_PRODUCTS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OwnProductsEntity entity) {
        // Needed because statements are reused. A skipped bind for a null field would otherwise
        // carry over the previous entity's text, whereas a cleared, unbound parameter stores NULL.
        stmt.clearBindings();
 
        MetaBean meta = entity.getMeta();
        if (meta != null) {
            stmt.bindString(1, metaConverter.convertToDatabaseValue(meta));
        }
 
        List<ProductDetailsBean> detailsBeans = entity.getDetailsBeans();
        if (detailsBeans != null) {
            stmt.bindString(2, detailsBeansConverter.convertToDatabaseValue(detailsBeans));
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw SQLiteStatement, so edits must go into
     * both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OwnProductsEntity entity) {
        stmt.clearBindings();
 
        MetaBean meta = entity.getMeta();
        if (meta != null) {
            stmt.bindString(1, metaConverter.convertToDatabaseValue(meta));
        }
 
        List<ProductDetailsBean> detailsBeans = entity.getDetailsBeans();
        if (detailsBeans != null) {
            stmt.bindString(2, detailsBeansConverter.convertToDatabaseValue(detailsBeans));
        }
    }

    /**
     * No key column exists, so there is nothing to read.
     */
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public OwnProductsEntity readEntity(Cursor cursor, int offset) {
        OwnProductsEntity entity = new OwnProductsEntity(
            cursor.isNull(offset + 0) ? null : metaConverter.convertToEntityProperty(cursor.getString(offset + 0)),
            cursor.isNull(offset + 1) ? null : detailsBeansConverter.convertToEntityProperty(cursor.getString(offset + 1))
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OwnProductsEntity entity, int offset) {
        entity.setMeta(cursor.isNull(offset + 0) ? null : metaConverter.convertToEntityProperty(cursor.getString(offset + 0)));
        entity.setDetailsBeans(cursor.isNull(offset + 1) ? null : detailsBeansConverter.convertToEntityProperty(cursor.getString(offset + 1)));
     }
    
    /**
     * The row id has no field to land in, so nothing is set and null is returned.
     */
    @Override
    protected final Void updateKeyAfterInsert(OwnProductsEntity entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(OwnProductsEntity entity) {
        return null;
    }

    @Override    
    public boolean hasKey(OwnProductsEntity entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
