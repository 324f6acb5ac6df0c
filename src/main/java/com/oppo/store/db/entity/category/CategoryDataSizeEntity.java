package com.oppo.store.db.entity.category;

import org.greenrobot.greendao.annotation.Generated;

public class CategoryDataSizeEntity {
    private int tabSize;
    private int productSize;

    @Generated(hash = 858914158)
    public CategoryDataSizeEntity(int tabSize, int productSize) {
        this.tabSize = tabSize;
        this.productSize = productSize;
    }

    @Generated(hash = 776600154)
    public CategoryDataSizeEntity() {
    }

    public int getProductSize() {
        return this.productSize;
    }

    public int getTabSize() {
        return this.tabSize;
    }

    public void setProductSize(int productSize) {
        this.productSize = productSize;
    }

    public void setTabSize(int tabSize) {
        this.tabSize = tabSize;
    }
}
