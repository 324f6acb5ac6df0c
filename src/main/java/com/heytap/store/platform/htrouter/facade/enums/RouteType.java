/*
 * Lists the kinds of route target, each paired with an id and the fully qualified name of its base
 * class; parse turns such a class name back into its kind.
 */
package com.heytap.store.platform.htrouter.facade.enums;

/**
 * Type of a route target.
 */
public enum RouteType {
    ACTIVITY(0, "android.app.Activity"),
    SERVICE(1, "android.app.Service"),
    PROVIDER(2, "com.heytap.store.platform.htrouter.facade.template.IProvider"),
    CONTENT_PROVIDER(-1, "android.app.ContentProvider"),
    BROADCAST(-1, ""),
    METHOD(-1, ""),
    FRAGMENT(-1, "android.app.Fragment"),
    UNKNOWN(-1, "Unknown route type");

    private final int id;
    private final String className;

    RouteType(int id, String className) {
        this.id = id;
        this.className = className;
    }

    public int getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Returns the first constant, in declaration order, whose class name equals name exactly; null
     * or any unmatched name gives UNKNOWN.
     */
    public static RouteType parse(String name) {
        for (RouteType routeType : RouteType.values()) {
            if (routeType.getClassName().equals(name)) {
                return routeType;
            }
        }
        return UNKNOWN;
    }
}
