package com.heytap.store.business.comment.widgets.recommend_widget.entity;

import com.heytap.store.base.core.data.IBean;

/**
 * A label of a product card: name, colour, pigment and its validity window (ms).
 */
public class ProductLabelsBean implements IBean {
    private String name;
    private Integer color;
    private String pigment;
    private long beginAt;
    private long endAt;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public String getPigment() {
        return pigment;
    }

    public void setPigment(String pigment) {
        this.pigment = pigment;
    }

    public long getBeginAt() {
        return beginAt;
    }

    public void setBeginAt(long beginAt) {
        this.beginAt = beginAt;
    }

    public long getEndAt() {
        return endAt;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }
}
