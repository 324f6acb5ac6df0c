package com.oppo.store.db.entity;

import java.io.Serializable;

/**
 * One banner of a banner row (home banners, super banners, the "me" page ads), as cached locally
 * through BannerConverter (one JSON object per banner): the fields of the BannerDetails message,
 * that is its id, title, image (or animated JSON image, or video), link, order, style, whether it
 * shows, its time window, module code and whether the link needs login.
 */
public class BannerDetailsBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long id;
    private String title;
    private String url;
    private String link;
    private String jsonUrl;
    private String video;
    private Integer seq;
    private Integer style;
    private Integer isShow;
    private Long beginAt;
    private Long endAt;
    private String moduleCode;
    private Integer isLogin;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public Integer getStyle() {
        return style;
    }

    public void setStyle(Integer style) {
        this.style = style;
    }

    public Integer getIsShow() {
        return isShow;
    }

    public void setIsShow(Integer isShow) {
        this.isShow = isShow;
    }

    public Long getBeginAt() {
        return beginAt;
    }

    public void setBeginAt(Long beginAt) {
        this.beginAt = beginAt;
    }

    public Long getEndAt() {
        return endAt;
    }

    public void setEndAt(Long endAt) {
        this.endAt = endAt;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public Integer getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(Integer isLogin) {
        this.isLogin = isLogin;
    }
}
