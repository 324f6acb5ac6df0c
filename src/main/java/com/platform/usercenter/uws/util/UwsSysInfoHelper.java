/*
 * Reads the ROM version system property by calling android.os.SystemProperties.get(key, default)
 * through reflection. The property name comes from UCSystemInfoXor8Provider.
 */
package com.platform.usercenter.uws.util;

import com.platform.usercenter.basic.provider.UCSystemInfoXor8Provider;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UwsSysInfoHelper {
    /**
     * Reads the ROM version from the system properties via reflection.
     */
    public static String getOsVersion() {
        // The result stays "0" when any of the five caught reflection errors occurs. When the call
        // works but the property is unset, "unknown" comes back instead.
        String value = "0";
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get",String.class,String.class);
            // The static get ignores the receiver argument, so passing the Class object works.
            value = (String) get.invoke(clazz, UCSystemInfoXor8Provider.romVersionPropertySystemName(), "unknown");
        } catch (ClassNotFoundException e) {
            UCLogUtil.e(e);
        } catch (IllegalAccessException e) {
            UCLogUtil.e(e);
        } catch (IllegalArgumentException e) {
            UCLogUtil.e(e);
        } catch (InvocationTargetException e) {
            UCLogUtil.e(e);
        } catch (NoSuchMethodException e) {
            UCLogUtil.e(e);
        }
        return value;
    }
}
