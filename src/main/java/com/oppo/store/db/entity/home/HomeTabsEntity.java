/*
 * Keeps a Long id, a MetaBean and a list of IconsDetailsBean items, the same field set as
 * HomeIconsEntity and HomeServiceEntity. All access goes through plain getters and setters with no
 * checks.
 */
package com.oppo.store.db.entity.home;

import com.oppo.store.db.entity.bean.IconsDetailsBean;
import com.oppo.store.db.entity.bean.MetaBean;

import java.util.List;

public class HomeTabsEntity {
    private Long id;
    private MetaBean meta;
    private List<IconsDetailsBean> details;

    /**
     * The list is kept by reference, so edits the caller makes afterwards are seen through
     * getDetails.
     */
    public HomeTabsEntity(Long id, MetaBean meta, List<IconsDetailsBean> details) {
        this.id = id;
        this.meta = meta;
        this.details = details;
    }
    public HomeTabsEntity() {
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
