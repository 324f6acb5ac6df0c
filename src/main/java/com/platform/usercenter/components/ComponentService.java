package com.platform.usercenter.components;

import com.platform.usercenter.components.provider.ComponentException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the component providers (account core, diff, VIP, user info, ...), keyed by the
 * interface they implement.
 */
public class ComponentService {

    private final Map<Class<?>, Object> mProviders = new ConcurrentHashMap<>();

    public <T> void registerProvider(Class<T> type, T provider) {
        if (type != null && provider != null) {
            mProviders.put(type, provider);
        }
    }

    /**
     * The provider registered for the type.
     *
     * @throws ComponentException when none is registered
     */
    @SuppressWarnings("unchecked")
    public <T> T getProvider(Class<T> type) {
        Object provider = mProviders.get(type);
        if (provider == null) {
            throw new ComponentException("no provider registered for " + (type == null ? "null" : type.getName()));
        }
        return (T) provider;
    }
}
