// Stand-in for the NearMe dbwrapper SDK (com.nearme.dbwrapper, not served): the CREATE / DROP statements of an
// entity's table.
package com.nearme.dbwrapper.util;

import com.nearme.dbwrapper.annotation.uniqueConstraints;
import com.nearme.dbwrapper.core.NearmeEntity;

import java.lang.reflect.Field;
import java.util.List;

public class DBTableBuilder {

    public static String createSQLStatement(NearmeEntity entity) {
        Class<?> clazz = entity.getClass();
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(NearmeEntity.tableName(clazz))
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : NearmeEntity.columns(clazz)) {
            sb.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
        }
        List<String> unique = NearmeEntity.uniqueColumns(clazz);
        if (!unique.isEmpty()) {
            sb.append(", UNIQUE (").append(String.join(", ", unique)).append(") ON CONFLICT ")
                    .append(clazz.getAnnotation(uniqueConstraints.class).clause().name());
        }
        return sb.append(')').toString();
    }

    public static String dropSQLStatement(String tableName) {
        return "DROP TABLE IF EXISTS " + tableName;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }
}
