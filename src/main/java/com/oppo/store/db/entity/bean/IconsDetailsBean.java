/*
 * Plain holder of one cached icon, with getters and setters only and no checks. Every field except
 * isLogin may be null.
 */
package com.oppo.store.db.entity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One icon of an icon row (home navigation, service entries), as cached locally: its image and
 * click image (plain or animated JSON), link, order, labels, and whether the link needs login.
 */
public class IconsDetailsBean implements Serializable {

    /**
     * Fixed at 1, so instances serialized by one build can still be read by another while the
     * fields stay compatible. Changing it makes reading older serialized copies fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private String title;
    private String url;
    private String link;
    private String clickUrl;
    private String jsonUrl;
    private String jsonClickUrl;
    private Integer seq;
    /**
     * Serializing this bean needs the list and every IconsLabelsBean in it to be serializable, or
     * writeObject throws NotSerializableException. It is null when no labels were set.
     */
    private List<IconsLabelsBean> labelDetailss;
    /**
     * Primitive, so it is false unless set, unlike the nullable Integer flag of BannerDetailsBean.
     * Its accessors are isLogin and setLogin, not getIsLogin.
     */
    private boolean isLogin;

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

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public String getJsonClickUrl() {
        return jsonClickUrl;
    }

    public void setJsonClickUrl(String jsonClickUrl) {
        this.jsonClickUrl = jsonClickUrl;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public List<IconsLabelsBean> getLabelDetailss() {
        return labelDetailss;
    }

    public void setLabelDetailss(List<IconsLabelsBean> labelDetailss) {
        this.labelDetailss = labelDetailss;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        this.isLogin = login;
    }
}
