package com.fenrenia.oaps.wrapper;

import java.util.Map;

/**
 * The keys of requests that name one resource of the store (an app, a game): its id, key and
 * flag, and how many to pre-download. The key names were chosen here; callers only write them.
 */
public class IDWrapper extends BaseWrapper {

    protected IDWrapper(Map<String, Object> map) {
        super(map);
    }

    public static IDWrapper wrap(Map<String, Object> map) {
        return new IDWrapper(map);
    }

    public IDWrapper setResourceId(long resourceId) {
        return (IDWrapper) set("id", resourceId);
    }

    public IDWrapper setResourceKey(String resourceKey) {
        return (IDWrapper) set("key", resourceKey);
    }

    public IDWrapper setResourceFlag(String flag) {
        return (IDWrapper) set("flag", flag);
    }

    public IDWrapper setCount(int count) {
        return (IDWrapper) set("cnt", count);
    }
}
