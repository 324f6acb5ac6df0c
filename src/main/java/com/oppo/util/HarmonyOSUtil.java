/*
 * Detects HarmonyOS by loading BuildEx through reflection and comparing its OS brand to "harmony".
 * Any failure, such as a missing class or method, leaves the result false.
 */
package com.oppo.util;

import java.lang.reflect.Method;

public class HarmonyOSUtil {
    /**
     * 判断当前系统是否为harmony os系统
     */
    public static boolean isHarmonyOs() {
        // Stays false unless the brand equals harmony exactly, including case.
        boolean result = false;
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildExClass.getMethod("getOsBrand");
            ClassLoader classLoader = buildExClass.getClassLoader();
            // 仅当该类由引导类加载器加载（系统类）时才判断
            if (classLoader != null && classLoader.getParent() == null) {
                result = "harmony".equals(getOsBrand.invoke(buildExClass));
            }
        } catch (Exception e) {
        }
        return result;
    }
}
