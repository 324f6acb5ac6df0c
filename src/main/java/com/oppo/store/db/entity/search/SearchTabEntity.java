/*
 * Holds a Long id, a MetaBean and a list of IconsDetailsBean items, the same fields as
 * HomeTabsEntity but in its own package and class. Values are set by the constructor or by setters
 * and read back unchanged.
 */
package com.oppo.store.db.entity.search;

import com.oppo.store.db.entity.bean.IconsDetailsBean;
import com.oppo.store.db.entity.bean.MetaBean;

import java.util.List;

public class SearchTabEntity {
    private Long id;
    private MetaBean meta;
    private List<IconsDetailsBean> details;

    public SearchTabEntity(Long id, MetaBean meta, List<IconsDetailsBean> details) {
        this.id = id;
        this.meta = meta;
        this.details = details;
    }

    /**
     * All three fields remain null until a setter is called.
     */
    public SearchTabEntity() {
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
