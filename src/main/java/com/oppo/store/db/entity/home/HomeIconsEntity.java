/*
 * Pairs a nullable Long id and a MetaBean with a list of IconsDetailsBean items. Under the
 * no-argument constructor every field starts null and stays null until a setter runs.
 */
package com.oppo.store.db.entity.home;

import com.oppo.store.db.entity.bean.IconsDetailsBean;
import com.oppo.store.db.entity.bean.MetaBean;

import java.util.List;

public class HomeIconsEntity {
    private Long id;
    private MetaBean meta;
    private List<IconsDetailsBean> details;

    public HomeIconsEntity(Long id, MetaBean meta, List<IconsDetailsBean> details) {
        this.id = id;
        this.meta = meta;
        this.details = details;
    }
    public HomeIconsEntity() {
    }
    public List<IconsDetailsBean> getDetails() {
        return this.details;
    }
    public Long getId() {
        return this.id;
    }
    public MetaBean getMeta() {
        return this.meta;
    }
    /**
     * Keeps the caller's list object rather than a copy, and accepts null.
     */
    public void setDetails(List<IconsDetailsBean> details) {
        this.details = details;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

}
