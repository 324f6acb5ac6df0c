/*
 * Protostuff message for uploading several events at once: commonFields holds values shared by the
 * batch, and each map in entries holds one event's own fields. Like AppEventDto, it is a mutable
 * bean whose @Tag numbers fix the encoded field order.
 */
package com.jalrovik.stat;

import io.protostuff.Tag;

import java.util.List;
import java.util.Map;

public class AppEventMultiUploadDto {
    @Tag(1)
    private Map<String, String> commonFields;

    @Tag(2)
    private List<Map<String, String>> entries;

    public AppEventMultiUploadDto() {
    }

    public Map<String, String> getCommonFields() {
        return this.commonFields;
    }

    public List<Map<String, String>> getEntries() {
        return this.entries;
    }

    public void setCommonFields(Map<String, String> commonFields) {
        this.commonFields = commonFields;
    }

    public void setEntries(List<Map<String, String>> entries) {
        this.entries = entries;
    }

    public String toString() {
        return "AppEventDto{common=" + this.commonFields + ", entries=" + this.entries + '}';
    }
}
