/*
 * Wraps a single IconsLabelsBean under a Long id. Despite the plural field name, it holds one
 * bean, not a list.
 */
package com.oppo.store.db.entity.main;

import com.oppo.store.db.entity.bean.IconsLabelsBean;

public class IconsLabelsEntity {
    private Long id;
    private IconsLabelsBean mIconsLabelsBeans;

    public IconsLabelsEntity(Long id, IconsLabelsBean mIconsLabelsBeans) {
        this.id = id;
        this.mIconsLabelsBeans = mIconsLabelsBeans;
    }

    public IconsLabelsEntity() {
    }

    public Long getId() {
        return this.id;
    }

    /**
     * The accessor names come from the field name including its m prefix, which gives
     * getMIconsLabelsBeans and setMIconsLabelsBeans.
     */
    public IconsLabelsBean getMIconsLabelsBeans() {
        return this.mIconsLabelsBeans;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMIconsLabelsBeans(IconsLabelsBean mIconsLabelsBeans) {
        this.mIconsLabelsBeans = mIconsLabelsBeans;
    }

}
