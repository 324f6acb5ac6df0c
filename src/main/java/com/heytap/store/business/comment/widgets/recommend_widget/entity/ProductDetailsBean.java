package com.heytap.store.business.comment.widgets.recommend_widget.entity;

import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.data.IBean;
import com.heytap.store.product.common.data.pb.LiveInfoVT;

import java.util.List;

/**
 * One recommend section converted from the pb ProductDetails by TransformUtils: ids, times, links
 * and its products (infos).
 */
public class ProductDetailsBean implements IBean, Cloneable {
    private Long id;
    private String name;
    private Long beginAt;
    private Long endAt;
    private Long startAt;
    private Integer seq;
    private Integer type;
    private String url;
    /**
     * Unlike the boxed fields, rows is a primitive and reads 0 when never set, not null.
     */
    private int rows;
    private Integer showName;
    /**
     * The login flags start as false and 0, so their getters return these defaults rather than
     * null when nothing has been set.
     */
    private boolean isLogin = false;
    private Integer moreIsLogin = 0;
    private String moreLink;
    private String moreText;
    private LiveInfoVT liveInfoVT;
    private String link;
    private List<ProductInfosBean> infos;

    /**
     * These three fields are public and have no accessors, so callers read and write them directly.
     */
    public String sectionId;
    public String searchId;
    public String transparent;

    /**
     * Shallow copy: super.clone copies field references, so the lists and liveInfoVT stay shared
     * between copy and original. Changing a list through one shows in the other.
     */
    @Override
    public Object clone() {
        ProductDetailsBean o = null;
        try {
            // The class implements Cloneable, so Object.clone does not throw here. If it did, the
            // exception is reported and null is returned.
            o = (ProductDetailsBean) super.clone();
        } catch (CloneNotSupportedException e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }
        return o;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public Long getStartAt() {
        return startAt;
    }

    public void setStartAt(Long startAt) {
        this.startAt = startAt;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public Integer getShowName() {
        return showName;
    }

    public void setShowName(Integer showName) {
        this.showName = showName;
    }


    public boolean getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public Integer getMoreIsLogin() {
        return moreIsLogin;
    }

    public void setMoreIsLogin(Integer moreIsLogin) {
        this.moreIsLogin = moreIsLogin;
    }

    public String getMoreLink() {
        return moreLink;
    }

    public void setMoreLink(String moreLink) {
        this.moreLink = moreLink;
    }

    public String getMoreText() {
        return moreText;
    }

    public void setMoreText(String moreText) {
        this.moreText = moreText;
    }


    public LiveInfoVT getLiveInfoVT() {
        return liveInfoVT;
    }

    public void setLiveInfoVT(LiveInfoVT liveInfoVT) {
        this.liveInfoVT = liveInfoVT;
    }


    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<ProductInfosBean> getInfos() {
        return infos;
    }

    public void setInfos(List<ProductInfosBean> infos) {
        this.infos = infos;
    }
}
