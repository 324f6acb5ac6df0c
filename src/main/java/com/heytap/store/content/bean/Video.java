package com.heytap.store.content.bean;

/**
 * Video data; all numeric fields are nullable Integers.
 */
public class Video implements IBean {

    public String url;
    public Integer viewCnt;
    public Integer width;
    public Integer height;
    public Integer videoType;
}
