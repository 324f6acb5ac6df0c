/*
 * Exposes fixed name strings tied to ColorOSTelephonyManager and four static calls that work
 * through RefMethod handles held in the nested ReflectInfo class. Each call first passes null and
 * the Context to instanceMethod, then hands the object it returns, the subscription id and, for
 * the IMS-registered and VoLTE checks, the Context again to the matching handle. ReflectInfo's
 * fields are shared static state, and its static block runs once, on the first getter call, before
 * any handle is read.
 */
package com.oplus.compat.telephony;

import android.content.Context;

import com.oplus.utils.reflect.RefClass;
import com.oplus.utils.reflect.RefMethod;

public class OplusOSTelephonyManagerNativeOplusCompat {

    /**
     * Returns the same class name that the ReflectInfo static block passes to RefClass.f, typed as
     * Object rather than String.
     */
    public static Object getTelephonyManagerClassName() {
        return "android.telephony.ColorOSTelephonyManager";
    }

    public static Object getQcomLteCdmaImeiKey() {
        return "color_get_qcom_ltecdma_imei";
    }

    public static Object getQcomLteCdmaImeiMethodName() {
        return "colorGetQcomLTECDMAImei";
    }

    public static Object getImsRegisteredMethodName() {
        return "colorIsImsRegistered";
    }

    public static Object getImsRegisteredResultKey() {
        return "color_is_ims_registered_result";
    }

    public static Object getVolteEnabledMethodName() {
        return "colorIsVolteEnabledByPlatform";
    }

    public static Object getQcomLteCdmaImei(Context context, int subId) {
        return ReflectInfo.getImeiMethod().f(ReflectInfo.getInstanceMethod().f(null, context), subId);
    }

    /**
     * The handle's result is cast to String, so any value that is not a String throws
     * ClassCastException here.
     */
    public static String getImsRegisteredResult(Context context, int subId) {
        return (String) ReflectInfo.getImsRegisteredResultMethod().f(ReflectInfo.getInstanceMethod().f(null, context), subId);
    }

    public static Object isImsRegistered(Context context, int subId) {
        // Arguments go in the order instance, Context, subId, while the IMEI and IMS-result calls
        // pass only instance and subId.
        return ReflectInfo.getImsRegisteredMethod().f(ReflectInfo.getInstanceMethod().f(null, context), context, subId);
    }

    public static Object isVolteEnabled(Context context, int subId) {
        return ReflectInfo.getVolteEnabledMethod().f(ReflectInfo.getInstanceMethod().f(null, context), context, subId);
    }

    private static class ReflectInfo {
        private static RefMethod<Object> instanceMethod;
        private static RefMethod<String> QcomLteCdmaImeiMethod;
        private static RefMethod<Boolean> ImsRegisteredMethodName;
        private static RefMethod<String> ImsRegisteredResultMethod;
        private static RefMethod<String[]> stringArrayMethod;
        private static RefMethod<Boolean> VolteEnabledMethodName;

        static RefMethod getInstanceMethod() {
            return instanceMethod;
        }

        static RefMethod getImeiMethod() {
            return QcomLteCdmaImeiMethod;
        }

        static RefMethod getImsRegisteredMethod() {
            return ImsRegisteredMethodName;
        }

        static RefMethod getImsRegisteredResultMethod() {
            return ImsRegisteredResultMethod;
        }

        static RefMethod getVolteEnabledMethod() {
            return VolteEnabledMethodName;
        }

        // Binds the RefMethod fields above to ColorOSTelephonyManager via reflection.
        static {
            RefClass.f(ReflectInfo.class, "android.telephony.ColorOSTelephonyManager");
        }
    }
}
