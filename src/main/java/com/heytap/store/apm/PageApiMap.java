/*
 * Holds one shared, mutable string-to-string map that starts empty.
 */
package com.heytap.store.apm;

import java.util.HashMap;
import java.util.Map;

public class PageApiMap {

    public static Map<String,String> apiMap =new HashMap<>();
}
