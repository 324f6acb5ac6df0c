// Stand-in for the NearMe dbwrapper SDK (com.nearme.dbwrapper, not served): the base of a stored entity. Its
// table is named after the class; its columns are the public instance fields of the subclass.
package com.nearme.dbwrapper.core;

import android.content.ContentValues;
import android.database.Cursor;

import com.nearme.dbwrapper.annotation.uniqueConstraints;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class NearmeEntity {

    /** The public instance fields stored as columns. */
    public static List<Field> columns(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != NearmeEntity.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isPublic(m) && !Modifier.isStatic(m) && !Modifier.isFinal(m)) {
                    list.add(f);
                }
            }
        }
        return list;
    }

    /** The unique columns named by @uniqueConstraints (none when the class has no such annotation). */
    public static List<String> uniqueColumns(Class<?> clazz) {
        List<String> list = new ArrayList<>();
        uniqueConstraints u = clazz.getAnnotation(uniqueConstraints.class);
        if (u != null) {
            for (String names : u.columnNames()) {
                for (String n : names.split(",")) {
                    if (n.trim().length() > 0) {
                        list.add(n.trim());
                    }
                }
            }
        }
        return list;
    }

    public static String tableName(Class<?> clazz) {
        return clazz.getSimpleName();
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(getClass())) {
                Object v = f.get(this);
                Class<?> t = f.getType();
                if (v == null) {
                    values.putNull(f.getName());
                } else if (t == int.class || t == Integer.class) {
                    values.put(f.getName(), (Integer) v);
                } else if (t == long.class || t == Long.class) {
                    values.put(f.getName(), (Long) v);
                } else if (t == float.class || t == Float.class) {
                    values.put(f.getName(), (Float) v);
                } else if (t == double.class || t == Double.class) {
                    values.put(f.getName(), (Double) v);
                } else if (t == boolean.class || t == Boolean.class) {
                    values.put(f.getName(), ((Boolean) v) ? 1 : 0);
                } else if (t == short.class || t == Short.class) {
                    values.put(f.getName(), (Short) v);
                } else if (t == byte[].class) {
                    values.put(f.getName(), (byte[]) v);
                } else {
                    values.put(f.getName(), String.valueOf(v));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Fills a new instance of clazz from the cursor's current row (columns it lacks keep their defaults). */
    public static <T extends NearmeEntity> T fromCursor(Class<T> clazz, Cursor cursor) {
        try {
            T entity = clazz.getDeclaredConstructor().newInstance();
            for (Field f : columns(clazz)) {
                int i = cursor.getColumnIndex(f.getName());
                if (i < 0 || cursor.isNull(i)) {
                    continue;
                }
                Class<?> t = f.getType();
                if (t == int.class || t == Integer.class) {
                    f.set(entity, cursor.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(entity, cursor.getLong(i));
                } else if (t == float.class || t == Float.class) {
                    f.set(entity, cursor.getFloat(i));
                } else if (t == double.class || t == Double.class) {
                    f.set(entity, cursor.getDouble(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(entity, cursor.getInt(i) != 0);
                } else if (t == short.class || t == Short.class) {
                    f.set(entity, cursor.getShort(i));
                } else if (t == byte[].class) {
                    f.set(entity, cursor.getBlob(i));
                } else if (t == String.class) {
                    f.set(entity, cursor.getString(i));
                }
            }
            return entity;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
