/*
 * Converts objects to and from JSON for autowired parameters, by default through one lazily
 * created GsonJsonService shared by all callers.
 */
package com.luojilab.component.componentlib.service;

import com.google.gson.Gson;

/**
 * JSON conversion for autowired object parameters.
 */
public interface JsonService {

    <T> T parseObject(String text, Class<T> clazz);

    String toJsonString(Object instance);

    class Factory {
        private static volatile JsonService instance;

        private Factory() {
        }

        public static JsonService getSingletonImpl() {
            // Same double-checked locking as AutowiredService.Factory; the volatile field makes
            // the unlocked read see a fully built instance.
            if (instance == null) {
                synchronized (Factory.class) {
                    if (instance == null) {
                        instance = new GsonJsonService();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * The default implementation, on Gson.
     */
    class GsonJsonService implements JsonService {
        /**
         * One Gson instance serves every call, since Gson keeps no per-call state and may be
         * shared across threads.
         */
        private final Gson gson = new Gson();

        @Override
        public <T> T parseObject(String text, Class<T> clazz) {
            return gson.fromJson(text, clazz);
        }

        @Override
        public String toJsonString(Object instance) {
            return gson.toJson(instance);
        }
    }
}
