/*
 * Stores OwnMyServiseEntity objects in a keyless two-column table: the MetaBean goes through
 * MetaConverter and the IconsDetailsBean list goes through IconsConverter, each into a TEXT
 * column. bindValues turns an entity into statement parameters on insert, and the readEntity
 * overloads turn a cursor row back into either a new or an existing entity. Every method reaches
 * columns by position, so the order in Properties, the CREATE TABLE text, the bind indices and the
 * cursor offsets has to stay aligned.
 */
package com.oppo.store.db.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.oppo.store.db.entity.bean.IconsDetailsBean;
import com.oppo.store.db.entity.bean.MetaBean;
import com.oppo.store.db.entity.converter.IconsConverter;
import com.oppo.store.db.entity.converter.MetaConverter;
import com.oppo.store.db.entity.own.OwnMyServiseEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OwnMyServiseEntityDao extends AbstractDao<OwnMyServiseEntity, Void> {

    /**
     * Repeated as a literal in createTable and dropTable; a rename has to touch all three.
     */
    public static final String TABLENAME = "OWN_MY_SERVISE_ENTITY";

    /**
     * The first argument is the column position. ICON_BEAN_LIST at position 1 is bound at index 2
     * and read at offset + 1.
     */
    public static class Properties {
        public final static Property Meta = new Property(0, String.class, "meta", false, "META");
        public final static Property IconBeanList = new Property(1, String.class, "iconBeanList", false, "ICON_BEAN_LIST");
    }

    /**
     * Each converter instance is kept for the life of the DAO and serves every row.
     */
    private final MetaConverter metaConverter = new MetaConverter();
    private final IconsConverter iconBeanListConverter = new IconsConverter();


    public OwnMyServiseEntityDao(DaoConfig config) {
        super(config);
    }
    
    public OwnMyServiseEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails on a database where this
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OWN_MY_SERVISE_ENTITY\" (" +
                "\"META\" TEXT," +
                "\"ICON_BEAN_LIST\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OWN_MY_SERVISE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OwnMyServiseEntity entity) {
        // Clears the parameters left from the previous entity. A null meta or iconBeanList then
        // stays unbound and is stored as NULL instead of repeating the last row's value.
        stmt.clearBindings();
 
        MetaBean meta = entity.getMeta();
        if (meta != null) {
            stmt.bindString(1, metaConverter.convertToDatabaseValue(meta));
        }
 
        List<IconsDetailsBean> iconBeanList = entity.getIconBeanList();
        if (iconBeanList != null) {
            stmt.bindString(2, iconBeanListConverter.convertToDatabaseValue(iconBeanList));
        }
    }

    /**
     * Twin of the overload above for a raw SQLiteStatement; the indices in both must match the
     * column order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OwnMyServiseEntity entity) {
        stmt.clearBindings();
 
        MetaBean meta = entity.getMeta();
        if (meta != null) {
            stmt.bindString(1, metaConverter.convertToDatabaseValue(meta));
        }
 
        List<IconsDetailsBean> iconBeanList = entity.getIconBeanList();
        if (iconBeanList != null) {
            stmt.bindString(2, iconBeanListConverter.convertToDatabaseValue(iconBeanList));
        }
    }

    /**
     * The table has no key column, so null is the only result.
     */
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public OwnMyServiseEntity readEntity(Cursor cursor, int offset) {
        OwnMyServiseEntity entity = new OwnMyServiseEntity(
            cursor.isNull(offset + 0) ? null : metaConverter.convertToEntityProperty(cursor.getString(offset + 0)),
            cursor.isNull(offset + 1) ? null : iconBeanListConverter.convertToEntityProperty(cursor.getString(offset + 1))
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OwnMyServiseEntity entity, int offset) {
        entity.setMeta(cursor.isNull(offset + 0) ? null : metaConverter.convertToEntityProperty(cursor.getString(offset + 0)));
        entity.setIconBeanList(cursor.isNull(offset + 1) ? null : iconBeanListConverter.convertToEntityProperty(cursor.getString(offset + 1)));
     }
    
    /**
     * The inserted row id is dropped, since the entity has no field to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(OwnMyServiseEntity entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(OwnMyServiseEntity entity) {
        return null;
    }

    @Override    
    public boolean hasKey(OwnMyServiseEntity entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
