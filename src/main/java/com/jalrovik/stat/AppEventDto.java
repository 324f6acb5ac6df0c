/*
 * Holds one event for protostuff serialization: the @Tag numbers fix each field's position in the
 * encoded form, so they must stay unchanged for data that is already written or read elsewhere. It
 * is a plain mutable bean with no checks, and toString prints every field for logs.
 */
package com.jalrovik.stat;

import io.protostuff.Tag;

import java.util.Map;

public class AppEventDto {

    @Tag(1)
    String event;

    @Tag(2)
    private long timestamp;

    @Tag(3)
    private Map<String, String> tags;

    @Tag(4)
    String value;

    @Tag(5)
    String endpoint;

    public AppEventDto() {
    }

    public String getEndpoint() {
        return this.endpoint;
    }

    public String getEvent() {
        return this.event;
    }

    public Map<String, String> getTags() {
        return this.tags;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getValue() {
        return this.value;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    /**
     * Keeps the caller's map itself, not a copy.
     */
    public void setTags(Map<String, String> tags) {
        this.tags = tags;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String toString() {
        return "AppEventDto{event=\'" + this.event + '\'' + ", timestamp=" + this.timestamp + ", tags=" + this
                .tags + ", value=\'" + this.value + '\'' + ", endpoint=\'" + this.endpoint + '\'' + '}';
    }
}
