/*
 * Copies an object's declared fields into a name-to-value map by reflection.
 */
package com.platform.usercenter.statistic.util;

import androidx.annotation.NonNull;

import com.platform.usercenter.tools.datastructure.Maps;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class BeanMapUtil {
    public static Map<String, Object> hashJavaBeanToMap(@NonNull Object bean) {
        // A null bean is logged and yields null, not an empty map.
        if (bean == null) {
            UCLogUtil.e("obj is null ");
            return null;
        } else {
            HashMap<String, Object> map;

            // getDeclaredFields covers the private and static fields of the runtime class, but not
            // inherited ones.
            Field[] fieldArray = bean.getClass().getDeclaredFields();
            map = Maps.newHashMap();
            for (Field field : fieldArray) {
                field.setAccessible(true);
                try {
                    map.put(field.getName(), field.get(bean));
                } catch (Exception e) {
                    UCLogUtil.e(e);
                }
            }
            return map;
        }
    }
}
