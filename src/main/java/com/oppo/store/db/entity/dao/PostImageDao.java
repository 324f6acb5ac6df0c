/*
 * Maps PostImage records to an eleven-column table keyed by the "_id" INTEGER PRIMARY KEY. Besides
 * plain ids and paths, each row holds the file type, size, width and height, two JSON text fields,
 * a post id and a server id. Inserts go through bindValues, which leaves null fields unbound so
 * they are stored as NULL. After an insert, updateKeyAfterInsert copies the SQLite row id into the
 * entity, and hasKey and getKey then report that id to the base class for later key-based work.
 * Reads map cursor columns back by position, so the order shared by Properties, createTable, the
 * binds and the offsets must stay fixed.
 */
package com.oppo.store.db.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.oppo.store.db.entity.PostImage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PostImageDao extends AbstractDao<PostImage, Long> {

    /**
     * createTable and dropTable hard-code this name as well and must stay equal to it.
     */
    public static final String TABLENAME = "POST_IMAGE";

    public static class Properties {
        /**
         * Id is the only property flagged as primary key, and its column is named "_id" rather
         * than following the upper-case naming of the others. Ordinal n is always bind index n + 1
         * and cursor column offset + n.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PostId = new Property(1, Long.class, "postId", false, "POST_ID");
        public final static Property OriginalPath = new Property(2, String.class, "originalPath", false, "ORIGINAL_PATH");
        public final static Property UploadPath = new Property(3, String.class, "uploadPath", false, "UPLOAD_PATH");
        public final static Property FileType = new Property(4, String.class, "fileType", false, "FILE_TYPE");
        /**
         * Size, Width and Height are Integer on the entity, bound with bindLong and read back with
         * getInt.
         */
        public final static Property Size = new Property(5, Integer.class, "size", false, "SIZE");
        public final static Property Width = new Property(6, Integer.class, "width", false, "WIDTH");
        public final static Property Height = new Property(7, Integer.class, "height", false, "HEIGHT");
        public final static Property ExtraJson = new Property(8, String.class, "extraJson", false, "EXTRA_JSON");
        public final static Property TagsJson = new Property(9, String.class, "tagsJson", false, "TAGS_JSON");
        public final static Property ServerId = new Property(10, Long.class, "serverId", false, "SERVER_ID");
    }


    public PostImageDao(DaoConfig config) {
        super(config);
    }
    
    public PostImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, an INTEGER PRIMARY KEY column is the row id itself. Inserting without a value
        // therefore makes SQLite choose one, and that number is what updateKeyAfterInsert later
        // receives.
        db.execSQL("CREATE TABLE " + constraint + "\"POST_IMAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"POST_ID\" INTEGER," +
                "\"ORIGINAL_PATH\" TEXT," +
                "\"UPLOAD_PATH\" TEXT," +
                "\"FILE_TYPE\" TEXT," +
                "\"SIZE\" INTEGER," +
                "\"WIDTH\" INTEGER," +
                "\"HEIGHT\" INTEGER," +
                "\"EXTRA_JSON\" TEXT," +
                "\"TAGS_JSON\" TEXT," +
                "\"SERVER_ID\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POST_IMAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PostImage entity) {
        // Clearing drops values bound for an earlier entity, so a null getter leaves its parameter
        // as NULL instead of a stale value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so the database assigns the key; a non-null id is
        // written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long postId = entity.getPostId();
        if (postId != null) {
            stmt.bindLong(2, postId);
        }
 
        String originalPath = entity.getOriginalPath();
        if (originalPath != null) {
            stmt.bindString(3, originalPath);
        }
 
        String uploadPath = entity.getUploadPath();
        if (uploadPath != null) {
            stmt.bindString(4, uploadPath);
        }
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(5, fileType);
        }
 
        // The Integer fields are widened to long for binding; getInt on read brings them back to
        // int.
        Integer size = entity.getSize();
        if (size != null) {
            stmt.bindLong(6, size);
        }
 
        Integer width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(7, width);
        }
 
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(8, height);
        }
 
        String extraJson = entity.getExtraJson();
        if (extraJson != null) {
            stmt.bindString(9, extraJson);
        }
 
        String tagsJson = entity.getTagsJson();
        if (tagsJson != null) {
            stmt.bindString(10, tagsJson);
        }
 
        Long serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindLong(11, serverId);
        }
    }

    /**
     * Identical binding for Android's SQLiteStatement; both overloads must keep the same eleven
     * indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PostImage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long postId = entity.getPostId();
        if (postId != null) {
            stmt.bindLong(2, postId);
        }
 
        String originalPath = entity.getOriginalPath();
        if (originalPath != null) {
            stmt.bindString(3, originalPath);
        }
 
        String uploadPath = entity.getUploadPath();
        if (uploadPath != null) {
            stmt.bindString(4, uploadPath);
        }
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(5, fileType);
        }
 
        Integer size = entity.getSize();
        if (size != null) {
            stmt.bindLong(6, size);
        }
 
        Integer width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(7, width);
        }
 
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(8, height);
        }
 
        String extraJson = entity.getExtraJson();
        if (extraJson != null) {
            stmt.bindString(9, extraJson);
        }
 
        String tagsJson = entity.getTagsJson();
        if (tagsJson != null) {
            stmt.bindString(10, tagsJson);
        }
 
        Long serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindLong(11, serverId);
        }
    }

    /**
     * The key is the first of this entity's columns, read as null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads eleven consecutive columns from offset, in Properties order. For example, with offset
     * 5 the id is column 5 and the server id is column 15. Each column that is NULL becomes a null
     * constructor argument.
     */
    @Override
    public PostImage readEntity(Cursor cursor, int offset) {
        PostImage entity = new PostImage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10)
        );
        return entity;
    }
     
    /**
     * Fills an existing instance from the row, including its id, using the same offsets as the
     * constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, PostImage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPostId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOriginalPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUploadPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSize(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setWidth(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setHeight(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setExtraJson(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTagsJson(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setServerId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    /**
     * Stores the row id that the database returned for the insert, so the entity now carries the
     * key it was saved under.
     */
    @Override
    protected final Long updateKeyAfterInsert(PostImage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields null here rather than a key.
     */
    @Override
    public Long getKey(PostImage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity has an id, either set by the caller or copied in after insert.
     */
    @Override    
    public boolean hasKey(PostImage entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
