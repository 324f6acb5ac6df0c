/*
 * Serializes an AppEventDto into a JSON string with event, timestamp, value and, when tags exist,
 * a nested tags object built from each tag entry.
 */
package com.jalrovik.stat;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stat JSON 序列化工具
 */

public class StatJsonSerializeTool {
    public static final String EVENT_KEY = "event";
    public static final String VALUE_KEY = "value";
    public static final String STACK_KEY = "stack";
    public static final String TAGS_KEY = "tags";
    public static final String TIMESTAMP_KEY = "timestamp";
    /**
     * A null input or one that is not an AppEventDto gives null, as does a JSONException while
     * building; with org.json, putting a null event or value leaves that key out instead of
     * writing JSON null.
     */
    public <T> String serialize(T input) {
        if(input != null && input instanceof AppEventDto) {
            JSONObject result = new JSONObject();
            AppEventDto dto = (AppEventDto) input;
            try {
                result.put(EVENT_KEY, dto.getEvent());
                result.put(TIMESTAMP_KEY, dto.getTimestamp());
                result.put(VALUE_KEY, dto.getValue());
                if(dto.getTags() != null) {
                    JSONObject jsonTags = new JSONObject();
                    for(Map.Entry<String, String> entry : dto.getTags().entrySet()) {
                        jsonTags.put(entry.getKey(), entry.getValue());
                    }
                    result.put(TAGS_KEY, jsonTags);
                }
            } catch (JSONException e) {
                result = null;
            }
            return  result != null ?  result.toString() : null;
        } else {
            return null;
        }
    }
}
