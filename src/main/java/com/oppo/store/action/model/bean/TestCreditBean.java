/*
 * Carries a credit product listing: a meta code, a top image URL and a list of product details.
 * The nested classes are plain holders with no logic. Its MetaBean shares a simple name with the
 * one in MsRoundBean but stores an int code, so an import must name the outer class to get the
 * intended one.
 */
package com.oppo.store.action.model.bean;

import java.util.List;

public class TestCreditBean {

    private MetaBean meta;
    private String topUrl;
    /**
     * This may be null, and the getter hands back this same list.
     */
    private List<DetailsBean> details;

    public List<DetailsBean> getDetails() {
        return details;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public String getTopUrl() {
        return topUrl;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public void setTopUrl(String topUrl) {
        this.topUrl = topUrl;
    }

    /**
     * Describes one product entry. The ids and the price are primitives, so missing values read as
     * 0, while the text fields read as null.
     */
    public static class DetailsBean {

        private String creditText;
        private String creditsRateDesc;
        /**
         * The SKU and SPU ids are plain ints, so an absent id is 0 rather than null.
         */
        private int goodsSkuId;
        private int goodsSpuId;
        private String link;
        private String name;
        private String nameExtra;
        /**
         * The price is held as a double, while saveMoney below is a String, so comparing the two
         * needs parsing first.
         */
        private double price;
        private String saveMoney;
        private String url;

        public String getCreditText() {
            return creditText;
        }

        public String getCreditsRateDesc() {
            return creditsRateDesc;
        }

        public int getGoodsSkuId() {
            return goodsSkuId;
        }

        public int getGoodsSpuId() {
            return goodsSpuId;
        }

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public String getNameExtra() {
            return nameExtra;
        }

        public double getPrice() {
            return price;
        }

        public String getSaveMoney() {
            return saveMoney;
        }

        public String getUrl() {
            return url;
        }

        public void setCreditText(String creditText) {
            this.creditText = creditText;
        }

        public void setCreditsRateDesc(String creditsRateDesc) {
            this.creditsRateDesc = creditsRateDesc;
        }

        public void setGoodsSkuId(int goodsSkuId) {
            this.goodsSkuId = goodsSkuId;
        }

        public void setGoodsSpuId(int goodsSpuId) {
            this.goodsSpuId = goodsSpuId;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameExtra(String nameExtra) {
            this.nameExtra = nameExtra;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setSaveMoney(String saveMoney) {
            this.saveMoney = saveMoney;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The code here is a primitive int, so an absent code reads as 0.
     */
    public static class MetaBean {

        private int code;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
