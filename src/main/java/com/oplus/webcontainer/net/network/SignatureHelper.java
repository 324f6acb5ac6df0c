/*
 * Signs an object by turning its fields into a sorted query string, appending "&key=" and the
 * secret key, and hashing that with Md5Helper.md5. Fields come by reflection from the class and
 * all superclasses, skipping static, transient and @NoSign ones, and are sorted by name ignoring
 * case. Null and empty-string values are left out, and @NestedClass fields are rendered
 * recursively inside brackets.
 */
package com.oplus.webcontainer.net.network;

import com.oplus.webcontainer.net.network.annotation.NestedClass;
import com.oplus.webcontainer.net.network.annotation.NoSign;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TreeMap;

public class SignatureHelper {

    // App id and secret key used to sign api requests
    public static final String appId = "YOUR_APP_ID";
    public static final String secretKey = "YOUR_SECRET_KEY";

    /**
     * An object with no signable values yields just "&key=" followed by the key, since the query
     * part is empty.
     */
    public static String buildSignString(Object resectObject, String appKey) {
        return toQueryString(resectObject) + "&key=" + appKey;
    }

    public static String toQueryString(Object obj) {
        List<Field> fields = collectSignFields(obj);
        StringBuilder query = new StringBuilder();
        for (Field field : fields) {
            Object value;
            try {
                value = field.get(obj);
            } catch (IllegalArgumentException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            if (value == null || "".equals(value)) {
                continue;
            }
            query.append(field.getName());
            query.append("=");
            // Nested objects follow the same rules: a field n holding an object with x=5 and
            // y=null gives "n=[x=5]", and a nested object with no signable values still gives
            // "n=[]".
            if (field.isAnnotationPresent(NestedClass.class)) {
                query.append("[");
                query.append(toQueryString(value));
                query.append("]");
            } else {
                query.append(value);
            }
            query.append("&");
        }
        // Drops the trailing '&': fields b="2", A="1" and c=null give "A=1&b=2".
        if (query.length() > 0) {
            query.deleteCharAt(query.length() - 1);
        }
        return query.toString();
    }

    /**
     * 收集类的所有字段，包括父类
     * 去掉transient、static、@NoSign注解修饰的字段
     * 所有属性按照字典序从小到大排列
     */
    private static List<Field> collectSignFields(Object obj) {
        List<Field> fields = new ArrayList<>();
        Class<?> clazz = obj.getClass();
        while (clazz != null) {
            for (Field field : clazz.getDeclaredFields()) {
                boolean kick = Modifier.isTransient(field.getModifiers())
                        || Modifier.isStatic(field.getModifiers())
                        || field.isAnnotationPresent(NoSign.class);
                if (kick) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
            clazz = clazz.getSuperclass();
        }
            // The sort is stable and ignores case, so names that compare equal, such as a field
            // shadowed in a subclass, keep collection order, subclass first, and both are written.
            sortFields(fields, (field1, field2) ->
                    compareFieldNames(field1, field2));
        return fields;
    }

    /**
     * Unlike toQueryString, no entry is skipped: a null value is written as "null", and keys
     * follow the map's own ordering rather than the case-insensitive field order.
     */
    public static String mapToQueryString(TreeMap<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        String string = sb.toString();
        return string.isEmpty() ? string : string.substring(0, string.length() - 1);
    }

    private static int compareFieldNames(Field field1, Field field2) {
        String name1 = field1.getName();
        String name2 = field2.getName();

        return name1.compareToIgnoreCase(name2);
    }

    public static String sign(Object resectObject) {
        String signString = buildSignString(resectObject, secretKey);
        return Md5Helper.md5(signString);
    }

    private static void sortFields(List<Field> list, Comparator<? super Field> comparator) {
        // Sorts a copy, then writes it back through the iterator so the caller's own list ends up
        // ordered.
        Object[] array = list.toArray();
        Arrays.sort(array, (Comparator) comparator);
        ListIterator<Field> iterator = list.listIterator();
        for (Object i : array) {
            iterator.next();
            iterator.set((Field) i);
        }
    }

}
