/*
 * Opens the message box database and defines its schema as two tables built from MessageEntity and
 * MulLanguageEntity through DBTableBuilder. Creation builds both tables. An upgrade drops and
 * rebuilds just those two, while a downgrade drops every user table before rebuilding. The
 * overridden getters cache the last handle they obtained and print open failures instead of
 * throwing, and close shuts those cached handles.
 */
package com.platform.usercenter.msgbox.helpler;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.platform.usercenter.msgbox.entity.MessageEntity;
import com.platform.usercenter.msgbox.entity.MulLanguageEntity;
import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;
import com.platform.usercenter.support.dbwrapper.util.DBTableBuilder;

public class MessageSqlOpenHelper extends SQLiteOpenHelper {

    private final static String TAG = MessageSqlOpenHelper.class.getSimpleName();
    private SQLiteDatabase writeDB;
    private SQLiteDatabase readDB;
    private Class<? extends NearmeEntity> cls;

    public MessageSqlOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, Class<? extends NearmeEntity> cls) {
        super(context, name, factory, version);
        this.cls = cls;

    }

    /**
     * 清除所有表
     */
    private void dropAllTable(SQLiteDatabase db) {
        // A database with no tables yields null here; then nothing is dropped and only the two
        // tables are recreated.
        String[] allTableName = getAllTableName(db);
        if (allTableName != null) {
            for (String name : allTableName) {
                //过滤 "android_metadata" 和"sqlite_sequence", 不做删除操作
                if (!"android_metadata".equals(name) && !"sqlite_sequence".equals(name)) {
                    db.execSQL(DBTableBuilder.dropSQLStatement(name));
                }
            }
        }
        onCreate(db);
    }

    /**
     * 获得全部 数据库 中可用表
     */
    private String[] getAllTableName(SQLiteDatabase db) {
        String[] result = null;
        // distinct tbl_name collapses each table's index and trigger entries onto one name, so
        // each table is listed once.
        Cursor cursor = db.rawQuery("select distinct tbl_name from Sqlite_master", null);
        if (cursor != null && cursor.moveToFirst()) {
            result = new String[cursor.getCount()];
            int i = 0;
            do {
                result[i++] = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        try {
            // On failure the exception is printed and the previously cached handle is returned,
            // which is null if none was ever opened.
            readDB = super.getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return readDB;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        try {
            // Same caching as the readable getter: a failed open returns the last cached handle,
            // or null.
            writeDB = super.getWritableDatabase();
            writeDB.setLockingEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return writeDB;
    }

    @Override
    public synchronized void close() {
        try {
            if (readDB != null && readDB.isOpen()) {
                readDB.close();
                readDB = null;
            }
            if (writeDB != null && writeDB.isOpen()) {
                writeDB.close();
                writeDB = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        onCreateDB(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Opening with a lower version than the stored one wipes every table and rebuilds the two
        // message tables empty.
        dropAllTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Tables are named by the entities' simple class names. Stored rows of both tables are
        // discarded, not migrated.
        db.execSQL(DBTableBuilder.dropSQLStatement(MessageEntity.class.getSimpleName()));
        db.execSQL(DBTableBuilder.dropSQLStatement(MulLanguageEntity.class.getSimpleName()));
        onCreateDB(db);
    }

    private void onCreateDB(SQLiteDatabase db) {
        db.execSQL(DBTableBuilder.createSQLStatement(new MessageEntity()));
        db.execSQL(DBTableBuilder.createSQLStatement(new MulLanguageEntity()));
    }


}
