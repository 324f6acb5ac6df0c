/*
 * Holds a full article for a detail view: a plain title string, body content, image URLs as
 * strings, videos, one Mediums entry, like and comment state, and share data. Unlike Articles it
 * does not override equals, so instances compare by identity.
 */
package com.heytap.store.content.bean;

import java.util.List;

public class ArticlesDetail implements IBean {

    public Integer contentType;
    public String title;
    public String id;
    public String source;
    /**
     * 跳转url
     */
    public String url;
    public Object obj;

    public String content;
    public List<String> images;
    public List<Video> videos;

    /**
     * 内容透传字段
     */
    public String transparent;
    public String encodeId;

    //文章媒体
    public Mediums medium;
    //文章
    public Integer likeCnt;
    public Integer cmtCnt;
    public Boolean up;
    public Integer cmtEnabled;

    public String shareUrl;
    public String newsTags;

    public Long publishTime;
    public String sourceName;

}
