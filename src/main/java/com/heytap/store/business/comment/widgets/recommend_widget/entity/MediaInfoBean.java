package com.heytap.store.business.comment.widgets.recommend_widget.entity;

import com.heytap.store.base.core.data.IBean;

/**
 * One media entry of a new-product card: type, width/height ratio, video, picture and link.
 */
public class MediaInfoBean implements IBean {
    private Integer type;
    private Integer ratio;
    private String video;
    private String pic;
    private String skipLink;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getRatio() {
        return ratio;
    }

    public void setRatio(Integer ratio) {
        this.ratio = ratio;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSkipLink() {
        return skipLink;
    }

    public void setSkipLink(String skipLink) {
        this.skipLink = skipLink;
    }
}
