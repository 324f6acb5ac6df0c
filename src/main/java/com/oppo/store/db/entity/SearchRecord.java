/*
 * Mutable record pairing a Long id with a records string. The empty constructor leaves both fields
 * null, and the setters accept any value without checks.
 */
package com.oppo.store.db.entity;

public class SearchRecord {

    private Long id;

    private String records;

    public SearchRecord(Long id, String records) {
        this.id = id;
        this.records = records;
    }

    public SearchRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public String getRecords() {
        return this.records;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRecords(String records) {
        this.records = records;
    }
}
