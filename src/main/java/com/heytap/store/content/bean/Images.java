/*
 * Describes one article image: its URL, optional size and category, and a primitive imageType that
 * reads 0 when never set.
 */
package com.heytap.store.content.bean;

public class Images implements IBean {

    /**
     * 通用字段
     */
    public String url;

    /**
     * 交互层字段-注意：某些字段可能存在为空的情况
     */
    public Integer height;
    public Integer width;
    public Integer category;
    public int imageType;//图片类型
    public String liveImageVideoPath;
}
