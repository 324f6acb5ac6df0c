package com.heytap.store.business.comment.widgets.recommend_widget.entity;

import com.heytap.store.base.core.data.IBean;
import java.util.List;

/**
 * New-product card: background, media type, booking block and media list.
 */
public class NewProductBean implements IBean {
    private String backgroudUrl;
    private Integer mediaType;
    private SubscribeBean subscribeBean;
    private List<MediaInfoBean> mediaInnfoBeanList;

    public String getBackgroudUrl() {
        return backgroudUrl;
    }

    public void setBackgroudUrl(String backgroudUrl) {
        this.backgroudUrl = backgroudUrl;
    }

    public Integer getMediaType() {
        return mediaType;
    }

    public void setMediaType(Integer mediaType) {
        this.mediaType = mediaType;
    }

    public SubscribeBean getSubscribeBean() {
        return subscribeBean;
    }

    public void setSubscribeBean(SubscribeBean subscribeBean) {
        this.subscribeBean = subscribeBean;
    }

    public List<MediaInfoBean> getMediaInnfoBeanList() {
        return mediaInnfoBeanList;
    }

    public void setMediaInnfoBeanList(List<MediaInfoBean> mediaInnfoBeanList) {
        this.mediaInnfoBeanList = mediaInnfoBeanList;
    }
}
