package com.nearme.network.request;

import com.nearme.network.cache.CacheStrategy;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>Http get请求对象的父类，集合了普通的参数请求以及表单参数,使用注解的方式来过滤请求对象的字段</p>
 */
public abstract class GetRequest extends IRequest {

    private static final Map<Class<? extends IRequest>, List<Field>> FIELD_CACHE = new ConcurrentHashMap<Class<? extends IRequest>, List<Field>>();

    @SuppressWarnings("unchecked")
    public String generateRequestBody() {
        String url = getUrl();
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        Class<? extends IRequest> clazz = getClass();
        // 首先从缓存中获取filed
        List<Field> fields = FIELD_CACHE.get(clazz);
        if (null == fields) {
            fields = new ArrayList<Field>();
            Field[] tmps = clazz.getDeclaredFields();
            // 去除非法的field
            for (Field tmp : tmps) {
                // 去除static修饰的静态变量
                if (Modifier.isStatic(tmp.getModifiers())) {
                    continue;
                }
                if (tmp.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                fields.add(tmp);
            }
            // Two threads filling the cache at once build equal lists, so the later put is
            // harmless.
            FIELD_CACHE.put(clazz, fields);
        }
        boolean isFirst = true;
        // If the URL already holds '?', the first parameter is joined with '&'.
        if (null != url && url.contains("?")) {
            isFirst = false;
        } else {
            isFirst = true;
        }
        for (Field field : fields) {
            String key = field.getName();
            Object value = null;
            field.setAccessible(true);
            try {
                // If reading fails, value stays null and the parameter is sent as "null".
                value = field.get(this);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            // Only fields declared exactly as Map are expanded; a field declared as HashMap goes
            // to the else branch as one String.valueOf text. A null map throws inside the try, so
            // nothing is appended for it.
            if (field.getType() == Map.class) {
                try {
                    Map<String, String> map = (Map<String, String>) value;
                    Set<String> kSet = map.keySet();
                    for (String k : kSet) {
                        String v = map.get(k);
                        if (isFirst) {
                            appendParame(builder, k, v, isFirst);
                            isFirst = false;
                        } else {
                            appendParame(builder, k, v, isFirst);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                if (isFirst) {
                    // A null field becomes the string "null".
                    appendParame(builder, key, String.valueOf(value), isFirst);
                    isFirst = false;
                } else {
                    appendParame(builder, key, String.valueOf(value), isFirst);
                }
            }
        }

        return builder.toString();
    }

    private void appendParame(StringBuilder builder, String key, String value, boolean isFirst) {
        if (isFirst) {
            builder.append("?");
        } else {
            builder.append("&");
        }
        // If encoding fails, the raw value is appended.
        String encodedValue = String.valueOf(value);
        try {
            encodedValue = URLEncoder.encode(encodedValue, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        builder.append(key);
        builder.append("=");
        builder.append(encodedValue);
    }

    public CacheStrategy cacheStrategy() {
        return CacheStrategy.STANDERED;
    }
}
