/*
 * Holds a list of InfosBean records, each a plain set of fields with getters and setters and no
 * other logic. Every InfosBean field uses a boxed type or String, so any of them can be null, and
 * infos stays null until setInfos is called.
 */
package com.oppo.store.db.entity.search;

import java.util.List;

/**
 * The search page's "recently viewed" goods: one flat list of entries copied from the product
 * details of a Products response.
 */
public class SearchRecentDetailsBean {

    /**
     * setInfos stores the list it is given, not a copy, so later changes to that list show through
     * getInfos.
     */
    private List<InfosBean> infos;

    public List<InfosBean> getInfos() {
        return infos;
    }

    public void setInfos(List<InfosBean> infos) {
        this.infos = infos;
    }

    /** One viewed goods entry, with the fields the recent-browse list shows and tracks. */
    public static class InfosBean {
        private Long id;
        private String link;
        /**
         * originalPrice and price are Double, while marketPrice is held as a String, so it cannot
         * be compared with them without parsing.
         */
        private Double originalPrice;
        private Double price;
        private String secondTitle;
        private String title;
        private String url;
        private String marketPrice;
        /**
         * Integer rather than int, so null is distinct from 0.
         */
        private Integer isLogin;
        /**
         * skuID is a Long separate from id, and either may be null.
         */
        private Long skuID;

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

        public Double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(Double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public String getSecondTitle() {
            return secondTitle;
        }

        public void setSecondTitle(String secondTitle) {
            this.secondTitle = secondTitle;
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

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public Integer getIsLogin() {
            return isLogin;
        }

        public void setIsLogin(Integer isLogin) {
            this.isLogin = isLogin;
        }

        public Long getSkuID() {
            return skuID;
        }

        public void setSkuID(Long skuID) {
            this.skuID = skuID;
        }
    }
}
