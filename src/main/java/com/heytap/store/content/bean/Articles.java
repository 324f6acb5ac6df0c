/*
 * Describes one feed article: title, images, videos, passthrough data, interaction, media and
 * classification parts, and publish time.
 */
package com.heytap.store.content.bean;

import java.util.List;
import java.util.Objects;

public class Articles implements IBean {

    public Integer contentType;
    public String id;
    public Title title;
    public String source;
    /**
     * 跳转url
     */
    public String url;
    public List<Images> images;
    public List<Video> videos;
    public Object obj;

    /**
     * 内容透传字段
     */
    public String transparent;
    public String encodeId;

    //文章互动
    public ArticleInteraction articleInteraction;
    //文章媒体
    public ArticleMedia articleMedia;
    //文章分类
    public ArticleClassification articleClassification;

    public Long publishTime;

    /**
     * Two Articles are equal when their ids are equal, whatever the other fields hold, and two
     * articles with null ids also count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Articles articles = (Articles) o;
        return Objects.equals(id, articles.id);
    }

    /**
     * Hashes id alone to stay consistent with equals, so changing the public id after storing an
     * article in a HashSet or map leaves it unreachable there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
