/*
 * Builds a lookup table of script-callable methods by reflecting over handler objects. scanApis
 * walks each object's public methods, and registerApi keeps only those carrying @JsApi, keyed as
 * "category.name" through ApiUtils.joinApiName. The category comes from the method's annotation,
 * or else from the object's @JsApiCategory; the name comes from the annotation, or else the Java
 * method name. Each entry records the method, its owning object, its level and whether it takes a
 * JsCallback parameter.
 */
package com.heytap.browser.jsapi;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

class ApiScanner {

    private static void registerApi(HashMap<String, ApiInfo> apiInfos, JsApi api,
            String baseCategory, Method method, Object owner) {
        if (api == null) {
            return;
        }
        String category = getApiCategory(api, baseCategory);
        String name = getApiName(api, method.getName());
        int level = api.level();
        checkCategoryAndName(category, name);
        if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(name)) {
            String apiName = ApiUtils.joinApiName(category, name);
            apiInfos.put(apiName, new ApiInfo(apiName, method, owner, level,
                    hasCallbackParameter(method)));
        }
    }

    /**
     * Only in debug mode does an empty category or name abort the scan with an exception;
     * otherwise registerApi just skips such entries without notice.
     */
    private static void checkCategoryAndName(String category, String name) {
        if (!JsBridgeConfig.isDebugEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(category) || TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("jsapi category or name is empty!");
        }
    }

    private static String getApiCategory(JsApi api, String baseCategory) {
        if (api != null) {
            String category = api.category();
            return !TextUtils.isEmpty(category) ? category : baseCategory;
        }
        return "";
    }

    private static String getApiName(JsApi api, String baseName) {
        String name = api.name();
        return !TextUtils.isEmpty(name) ? name : baseName;
    }

    private static String getObjectCategory(Object object) {
        String category = "";
        if (object != null) {
            JsApiCategory c = object.getClass().getAnnotation(JsApiCategory.class);
            if (c != null) {
                category = c.category();
            }
        }
        return category;
    }

    /**
     * True if any parameter type is exactly JsCallback; subclasses of it do not count.
     */
    private static boolean hasCallbackParameter(Method method) {
        Class<?>[] parameterTypes = method.getParameterTypes();
        if (parameterTypes != null && parameterTypes.length > 0) {
            for (Class<?> parameterType : parameterTypes) {
                if (parameterType == JsCallback.class) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null or empty argument list yields an empty, mutable map.
     */
    public static HashMap<String, ApiInfo> scanApis(Object... apiObjects) {
        HashMap<String, ApiInfo> apiInfos = new HashMap<>();
        if (apiObjects == null || apiObjects.length == 0) {
            return apiInfos;
        }
        for (Object apiObject : apiObjects) {
            String baseCategory = getObjectCategory(apiObject);
            Class<?> clazz = apiObject.getClass();
            Method[] methods = clazz.getMethods();
            for (Method method : methods) {
                int modifiers = method.getModifiers();
                if ((modifiers & Modifier.PUBLIC) != 0) {
                    JsApi api = method.getAnnotation(JsApi.class);
                    registerApi(apiInfos, api, baseCategory, method, apiObject);
                }
            }
        }
        return apiInfos;
    }
}
