/*
 * A plain holder with no checks, and every field starts null. Because id is a boxed Long, unboxing
 * it before it is set throws a NullPointerException.
 */
package com.oppo.store.product.mvp.model.bean;

/**
 * 赠品跳转事件（RxBus "gift_jump"）携带的数据：赠品 SKU id、链接与名称。
 */
public class GiftBean {
    private Long id;
    private String link;
    private String title;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
