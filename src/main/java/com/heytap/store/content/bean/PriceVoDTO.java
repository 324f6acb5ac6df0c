/*
 * Carries a SKU's price display data as text: buy, market, original and current prices, a currency
 * tag, prefix and suffix labels, and a discount. Product holds one of these as its price info.
 */
package com.heytap.store.content.bean;

public class PriceVoDTO implements IBean {

    private String buyPrice;

    private String currencyTag;

    private String marketPrice;

    private String originalPrice;
    private String price;

    private Long skuId;
    /**
     * 前缀描述
     */
    private String prefix;
    /**
     * 后缀描述
     */
    private String suffix;

    /**
     * disCount starts as the string "0" rather than null, so getDisCount returns "0" until it is
     * set; passing null to the setter replaces that default with null.
     */
    private String disCount = "0";

    /**
     * Every price here is a string, so any arithmetic or comparison needs the caller to parse it;
     * no formatting or currency handling is done in this class.
     */
    public String getBuyPrice() {
        return buyPrice;
    }

    public String getCurrencyTag() {
        return currencyTag;
    }

    public String getDisCount() {
        return disCount;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getPrice() {
        return price;
    }

    public Long getSkuId() {
        return skuId;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public void setCurrencyTag(String currencyTag) {
        this.currencyTag = currencyTag;
    }

    public void setDisCount(String disCount) {
        this.disCount = disCount;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
