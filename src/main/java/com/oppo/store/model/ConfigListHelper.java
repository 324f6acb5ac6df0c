/*
 * Packs six config keys, in argument order, into a list through UnmodifiableLists.fromArray for
 * the multi-config request.
 */
package com.oppo.store.model;

import com.heytap.store.apm.UnmodifiableLists;

import java.util.List;

public final class ConfigListHelper {

    public static List ofConfigValues(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth) {
        return UnmodifiableLists.fromArray(new Object[]{first, second, third, fourth, fifth, sixth});
    }
}
