/*
 * Models one product in a content listing: ids, name parts, prices, link targets, a subtitle and
 * promotion entries. Price data is stored in three separate places: the top-level price fields, a
 * SkuBaseForm with numeric prices and stock, and a PriceVoDTO with text prices. The class only
 * stores and returns these values through getters and setters; it does no conversion between the
 * forms and does not keep them in step.
 */
package com.heytap.store.content.bean;

import java.util.List;

/**
 * <p>
 * 商品
 */
public class Product implements IBean {

    /**
     * 皮肤配置信息
     */
    private String heytapInfos;
    /**
     * spu id
     */
    private Long goodsSpuId;
    /**
     * sku id
     */
    private Long goodsSkuId;
    /**
     * 商品标题
     */
    private String name;
    /**
     * 商品标题
     */
    private String nameExtra;
    /**
     * 商品标题
     */
    private String nameLabel;
    /**
     * 商品原价
     */
    private String marketPrice;
    /**
     * 商品售价
     */
    private Double price;
    /**
     * 商品原销售价
     */
    private Double originalPrice;

    /**
     * 优惠类型
     */
    private Integer priceReduceType;

    /**
     * 前缀
     */
    private String pricePrefix;

    /**
     * 后缀
     */
    private String priceSuffix;


    /**
     * 查看时的跳转链接
     */
    private String url;

    /**
     * 链接的参考 url
     */
    private String link;

    /**
     * 商品副标题（频道维度的优惠信息）
     */
    private String secondTitle;

    /**
     * 价格、库存信息
     */
    private SkuBaseForm skuBaseForm;

    /**
     * 价格信息
     */
    private PriceVoDTO priceInfo;

    /**
     * 商品活动类信息
     */
    private List<GoodsActivityInfo> activityList;

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through it
     * changes this Product; it is null until it is set.
     */
    public List<GoodsActivityInfo> getActivityList() {
        return activityList;
    }

    /**
     * This SKU id is separate from the ids held in SkuBaseForm and PriceVoDTO, and nothing here
     * keeps the three equal.
     */
    public Long getGoodsSkuId() {
        return goodsSkuId;
    }

    public Long getGoodsSpuId() {
        return goodsSpuId;
    }

    public String getHeytapInfos() {
        return heytapInfos;
    }

    public String getLink() {
        return link;
    }

    /**
     * marketPrice is text while price and originalPrice are Double, so comparing them means
     * parsing the string first.
     */
    public String getMarketPrice() {
        return marketPrice;
    }

    public String getName() {
        return name;
    }

    public String getNameExtra() {
        return nameExtra;
    }

    public String getNameLabel() {
        return nameLabel;
    }

    /**
     * Both Double getters may return null, so unboxing the result into a double without a check
     * throws NullPointerException.
     */
    public Double getOriginalPrice() {
        return originalPrice;
    }

    public Double getPrice() {
        return price;
    }

    /**
     * Each price getter returns only its own source, and none falls back to another: for example,
     * with a null priceInfo, getPriceInfo returns null even when skuBaseForm holds a price.
     */
    public PriceVoDTO getPriceInfo() {
        return priceInfo;
    }

    public String getPricePrefix() {
        return pricePrefix;
    }

    /**
     * priceReduceType is a boxed code with no range enforced here, and it is null until set.
     */
    public Integer getPriceReduceType() {
        return priceReduceType;
    }

    public String getPriceSuffix() {
        return priceSuffix;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    /**
     * A SkuBaseForm created without values reports 0.0 for its prices, while this Product's own
     * price fields default to null, so the two sources can disagree on an empty product.
     */
    public SkuBaseForm getSkuBaseForm() {
        return skuBaseForm;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The setters assign references directly, so a list or nested object passed in stays shared
     * with the caller, and later changes to it show through this Product.
     */
    public void setActivityList(List<GoodsActivityInfo> activityList) {
        this.activityList = activityList;
    }

    public void setGoodsSkuId(Long goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public void setGoodsSpuId(Long goodsSpuId) {
        this.goodsSpuId = goodsSpuId;
    }

    public void setHeytapInfos(String heytapInfos) {
        this.heytapInfos = heytapInfos;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameExtra(String nameExtra) {
        this.nameExtra = nameExtra;
    }

    public void setNameLabel(String nameLabel) {
        this.nameLabel = nameLabel;
    }

    public void setOriginalPrice(Double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setPriceInfo(PriceVoDTO priceInfo) {
        this.priceInfo = priceInfo;
    }

    public void setPricePrefix(String pricePrefix) {
        this.pricePrefix = pricePrefix;
    }

    public void setPriceReduceType(Integer priceReduceType) {
        this.priceReduceType = priceReduceType;
    }

    public void setPriceSuffix(String priceSuffix) {
        this.priceSuffix = priceSuffix;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public void setSkuBaseForm(SkuBaseForm skuBaseForm) {
        this.skuBaseForm = skuBaseForm;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
