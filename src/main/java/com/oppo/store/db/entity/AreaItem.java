/*
 * Plain record of one area in a hierarchy. It holds the area's id, its parent's id, a name, a
 * level and a path string. It offers an all-fields constructor and an empty one.
 */
package com.oppo.store.db.entity;

public class AreaItem {

    /**
     * Constant id 1 named for China. Nothing in this class compares against it.
     */
    public static final int CHINA_ID = 1;

    /**
     * areaId is a Long, while parentAreaId is an Integer.
     * Long.valueOf(5).equals(Integer.valueOf(5)) is false, so matching a child's parent to a
     * parent's id needs a conversion first.
     */
    private Long areaId;

    private Integer parentAreaId;

    private String name;

    private Integer level;

    private String areaPath;

    public AreaItem(Long areaId, Integer parentAreaId, String name,
            Integer level, String areaPath) {
        this.areaId = areaId;
        this.parentAreaId = parentAreaId;
        this.name = name;
        this.level = level;
        this.areaPath = areaPath;
    }

    /**
     * The empty constructor leaves every field null, and the getters then return null.
     */
    public AreaItem() {
    }

    public Long getAreaId() {
        return this.areaId;
    }

    public String getAreaPath() {
        return this.areaPath;
    }

    public Integer getLevel() {
        return this.level;
    }

    public String getName() {
        return this.name;
    }

    public Integer getParentAreaId() {
        return this.parentAreaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public void setAreaPath(String areaPath) {
        this.areaPath = areaPath;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentAreaId(Integer parentAreaId) {
        this.parentAreaId = parentAreaId;
    }
}
