/*
 * Creates Gson instances with three field policies: only @Expose fields, all fields, or all fields
 * whose names contain no underscore. Each call builds a new instance.
 */
package com.platform.usercenter.support.statistics.visit.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class UcVisitGsonUtil {

    public static Gson createExcludeGson() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    public static Gson createNormalGson() {
        return new Gson();
    }

    public static Gson createStatisticGson() {
        ExclusionStrategy exclusionStrategy = new ExclusionStrategy() {

            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Skips any field whose name contains an underscore, e.g. a field named m_cache is
                // dropped while pageType is kept.
                return f.getName().contains("_");
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        };
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(exclusionStrategy)
                .create();
        return gson;
    }
}
