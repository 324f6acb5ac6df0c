/*
 * A statistics event holding its own copy of the extras map.
 */
package com.heytap.statistics.event;

import java.util.HashMap;
import java.util.Map;

/**
 * One custom statistics event: its category, name and extra key/values.
 */
public class CustomEvent {

    private final String category;
    private final String name;
    private final Map<String, String> extras;

    public CustomEvent(String category, String name, Map<String, String> extras) {
        this.category = category;
        this.name = name;
        // The copy keeps later changes to the caller's map out of the event, and null becomes an
        // empty map, so getExtras never returns null.
        this.extras = extras != null ? new HashMap<>(extras) : new HashMap<>();
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored map itself, so edits through it change the event.
     */
    public Map<String, String> getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        return "CustomEvent{category=" + category + ", name=" + name + ", extras=" + extras + "}";
    }
}
