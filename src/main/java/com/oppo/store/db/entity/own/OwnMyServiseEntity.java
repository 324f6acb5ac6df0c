/*
 * Holds a MetaBean and a list of IconsDetailsBean items under the name iconBeanList, with no id.
 * Each getter returns what was last stored, null included.
 */
package com.oppo.store.db.entity.own;

import com.oppo.store.db.entity.bean.IconsDetailsBean;
import com.oppo.store.db.entity.bean.MetaBean;

import java.util.List;

public class OwnMyServiseEntity {
    private MetaBean meta;
    private List<IconsDetailsBean> iconBeanList;

    /**
     * The list argument is kept as the same object, not copied, so later changes by the caller are
     * visible through getIconBeanList.
     */
    public OwnMyServiseEntity(MetaBean meta, List<IconsDetailsBean> iconBeanList) {
        this.meta = meta;
        this.iconBeanList = iconBeanList;
    }

    public OwnMyServiseEntity() {
    }

    public List<IconsDetailsBean> getIconBeanList() {
        return this.iconBeanList;
    }

    public MetaBean getMeta() {
        return this.meta;
    }

    public void setIconBeanList(List<IconsDetailsBean> iconBeanList) {
        this.iconBeanList = iconBeanList;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

}
