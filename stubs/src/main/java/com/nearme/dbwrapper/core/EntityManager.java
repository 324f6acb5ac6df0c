// Stand-in for the NearMe dbwrapper SDK (com.nearme.dbwrapper, not served): stores and reads entities. Rows are
// found by the entity's unique columns (@uniqueConstraints); all values go through bound arguments.
package com.nearme.dbwrapper.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nearme.dbwrapper.util.Transaction;

import java.util.ArrayList;
import java.util.List;

public class EntityManager {
    private final NearmeSqlLiteOpenHelper mHelper;
    private final Transaction mTransaction;

    public EntityManager(NearmeSqlLiteOpenHelper helper) {
        mHelper = helper;
        mTransaction = new Transaction(helper);
    }

    public Transaction getTransaction() {
        return mTransaction;
    }

    private SQLiteDatabase db() {
        return mHelper.getWritableDatabase();
    }

    public void execSQL(String sql) {
        db().execSQL(sql);
    }

    /** WHERE clause over the first keys.length unique columns of clazz. */
    private static String keyClause(Class<?> clazz, int count) {
        List<String> unique = NearmeEntity.uniqueColumns(clazz);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count && i < unique.size(); i++) {
            if (sb.length() > 0) {
                sb.append(" AND ");
            }
            sb.append(unique.get(i)).append(" = ?");
        }
        return sb.toString();
    }

    private static String[] keyValues(NearmeEntity entity) {
        List<String> unique = NearmeEntity.uniqueColumns(entity.getClass());
        String[] values = new String[unique.size()];
        android.content.ContentValues cv = entity.toContentValues();
        for (int i = 0; i < values.length; i++) {
            Object v = cv.get(unique.get(i));
            values[i] = v == null ? "" : String.valueOf(v);
        }
        return values;
    }

    public NearmeEntity find(Class<? extends NearmeEntity> clazz, String[] keys) {
        if (keys == null || keys.length == 0) {
            return null;
        }
        String where = keyClause(clazz, keys.length);
        if (TextUtils.isEmpty(where)) {
            return null;
        }
        String[] args = new String[Math.min(keys.length, NearmeEntity.uniqueColumns(clazz).size())];
        System.arraycopy(keys, 0, args, 0, args.length);
        List<? extends NearmeEntity> list = query(clazz, false, where, args, null, null, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public void persist(NearmeEntity entity) {
        db().insert(NearmeEntity.tableName(entity.getClass()), null, entity.toContentValues());
    }

    public void persistOrReplace(NearmeEntity entity) {
        if (entity == null) {
            return;
        }
        db().insertWithOnConflict(NearmeEntity.tableName(entity.getClass()), null, entity.toContentValues(),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void update(NearmeEntity entity) {
        String[] keys = keyValues(entity);
        String where = keyClause(entity.getClass(), keys.length);
        db().update(NearmeEntity.tableName(entity.getClass()), entity.toContentValues(),
                TextUtils.isEmpty(where) ? null : where, TextUtils.isEmpty(where) ? null : keys);
    }

    public void remove(NearmeEntity entity) {
        String[] keys = keyValues(entity);
        String where = keyClause(entity.getClass(), keys.length);
        if (!TextUtils.isEmpty(where)) {
            db().delete(NearmeEntity.tableName(entity.getClass()), where, keys);
        }
    }

    /** Leaves the given entity as the only row of its table. */
    public void keepOnlyOne(NearmeEntity entity) {
        db().delete(NearmeEntity.tableName(entity.getClass()), null, null);
        persist(entity);
    }

    public List<? extends NearmeEntity> query(Class<? extends NearmeEntity> clazz) {
        return query(clazz, false, null, null, null, null, null, null);
    }

    public List<? extends NearmeEntity> query(Class<? extends NearmeEntity> clazz, boolean distinct, String selection,
                                              String[] selectionArgs, String groupBy, String having,
                                              String orderBy, String limit) {
        List<NearmeEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db().query(distinct, NearmeEntity.tableName(clazz), null, selection, selectionArgs, groupBy,
                    having, orderBy, limit);
            while (cursor.moveToNext()) {
                list.add(NearmeEntity.fromCursor(clazz, cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /** As above; a non-empty clause is joined to the selection with AND. */
    public List<? extends NearmeEntity> query(Class<? extends NearmeEntity> clazz, String clause, boolean distinct,
                                              String selection, String[] selectionArgs, String groupBy,
                                              String having, String orderBy, String limit) {
        String where = selection;
        if (!TextUtils.isEmpty(clause)) {
            where = TextUtils.isEmpty(selection) ? clause : "(" + clause + ") AND (" + selection + ")";
        }
        return query(clazz, distinct, where, selectionArgs, groupBy, having, orderBy, limit);
    }

    public Cursor query(boolean distinct, String tableName, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return db().query(distinct, tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }
}
