/*
 * Mutable bag of order parameters that several screens fill piece by piece before one order call
 * reads it. Each field has a plain getter and setter with no checks, so a setter stores exactly
 * what it gets, null included. Some fields start as empty strings, quantity starts as "1" and
 * gifts as an empty list; the rest start null. Two pairs of accessors share one field: id with
 * skuId, and count with quantity.
 */
package com.heytap.store.product_support.data;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * 下单参数：商详页、选择弹窗与微商详各自填入所需的部分，dispatcher 据此发起加购、购买、预售、预约请求
 * 或拼出快速购买页的地址。字符串字段默认空串。
 */
public class OrderParamsData {
    /**
     * Starts empty rather than null; getId and setId use this same field, so both names read and
     * write one value.
     */
    private String skuId = "";
    /**
     * Empty by default; kept apart from skuId, which the id accessors also write.
     */
    private String mainSkuId = "";
    /**
     * Unlike skuId, this starts null, so readers must expect null when it was never set.
     */
    private String sku;
    /**
     * Held as a string that defaults to "1"; setQuantity and setCount both write it, so each
     * replaces the other's value.
     */
    private String quantity = "1";
    private String title;
    private String skuTitle;
    /**
     * Starts as an empty ArrayList, so an order with no gifts set reads an empty list rather than
     * null; setGifts can still replace it with null.
     */
    private List<OrderParamsGifts> gifts = new ArrayList<>();
    /**
     * Null until set, unlike gifts, so no insurance and never set read the same.
     */
    private List<OrderParamsInsurance> insuranceParams;
    private String suitsParams;
    /**
     * Kept as a string; this class never parses it.
     */
    private String suitsBodyJson;
    private String additionGoods;
    private String changeNewBrand;
    private String extendParams;
    /**
     * Untyped: any object a caller stores comes back as is, and readers must cast it.
     */
    private Object extendInfo;
    /**
     * Both quick-buy fields default to empty, so an unset page reads as "" and not null.
     */
    private String quickBuyPage = "";
    private String quickBuyPageUrl = "";
    private String flashSaleId;
    private String crowdFundingId;
    /**
     * Holds the whole activity object next to the separate laserActivityId, laserText and
     * laserInfo strings, which this class does not keep in step with it.
     */
    private LaserPersonal laserPersonal;
    /**
     * Empty by default, as are laserText and laserInfo below.
     */
    private String laserActivityId = "";
    private String laserText = "";
    private String laserInfo = "";
    private String activityId;
    private String activityName;
    private String sourceSort = "";
    private String channel = "";
    private String jfId = "";
    private String buyType = "";
    private String bizType;
    private String promotionId;
    private String groupBuyId = "";
    private String recommendJson = "";
    private String reserveSource = "";
    private String reserveChannel = "";
    /** Sharer id (referer) of the detail page the order starts from; "" when none. */
    private String referId = "";
    /**
     * Ordered key-value pairs, null until set; duplicate keys are kept because it is a list.
     */
    private List<Pair<String, String>> reportParam;
    /**
     * Null until set; stored as a plain reference.
     */
    private Activity activity;

    /** The id the cart and buy requests send: the sku id (buildOrderParams sets it as skuId). */
    public String getId() { return skuId; }
    /**
     * Writes the same field as setSkuId, so when both are called the last call wins.
     */
    public void setId(String id) { this.skuId = id; }
    public String getSkuId() { return skuId; }
    public void setSkuId(String skuId) { this.skuId = skuId; }
    public String getMainSkuId() { return mainSkuId; }
    public void setMainSkuId(String mainSkuId) { this.mainSkuId = mainSkuId; }
    public String getSku() { return sku; }
    public void setSku(String sku) { this.sku = sku; }
    public String getQuantity() { return quantity; }
    /**
     * No parsing or range check; any string, even an empty one or null, replaces the "1" default.
     */
    public void setQuantity(String quantity) { this.quantity = quantity; }
    /** The quantity under the name the SKU dialog writes it by. */
    public String getCount() { return quantity; }
    /**
     * Writes quantity, so getQuantity returns this value afterwards.
     */
    public void setCount(String count) { this.quantity = count; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSkuTitle() { return skuTitle; }
    public void setSkuTitle(String skuTitle) { this.skuTitle = skuTitle; }
    public List<OrderParamsGifts> getGifts() { return gifts; }
    /**
     * Stores the given list reference without copying, so later changes to that list show through
     * getGifts; null is accepted.
     */
    public void setGifts(List<OrderParamsGifts> gifts) { this.gifts = gifts; }
    public List<OrderParamsInsurance> getInsuranceParams() { return insuranceParams; }
    public void setInsuranceParams(List<OrderParamsInsurance> insuranceParams) { this.insuranceParams = insuranceParams; }
    public String getSuitsParams() { return suitsParams; }
    public void setSuitsParams(String suitsParams) { this.suitsParams = suitsParams; }
    public String getSuitsBodyJson() { return suitsBodyJson; }
    public void setSuitsBodyJson(String suitsBodyJson) { this.suitsBodyJson = suitsBodyJson; }
    public String getAdditionGoods() { return additionGoods; }
    public void setAdditionGoods(String additionGoods) { this.additionGoods = additionGoods; }
    public String getChangeNewBrand() { return changeNewBrand; }
    public void setChangeNewBrand(String changeNewBrand) { this.changeNewBrand = changeNewBrand; }
    public String getExtendParams() { return extendParams; }
    public void setExtendParams(String extendParams) { this.extendParams = extendParams; }
    public Object getExtendInfo() { return extendInfo; }
    /**
     * Stored as Object with no type check.
     */
    public void setExtendInfo(Object extendInfo) { this.extendInfo = extendInfo; }
    public String getQuickBuyPage() { return quickBuyPage; }
    public void setQuickBuyPage(String quickBuyPage) { this.quickBuyPage = quickBuyPage; }
    public String getQuickBuyPageUrl() { return quickBuyPageUrl; }
    public void setQuickBuyPageUrl(String quickBuyPageUrl) { this.quickBuyPageUrl = quickBuyPageUrl; }
    public String getFlashSaleId() { return flashSaleId; }
    public void setFlashSaleId(String flashSaleId) { this.flashSaleId = flashSaleId; }
    public String getCrowdFundingId() { return crowdFundingId; }
    public void setCrowdFundingId(String crowdFundingId) { this.crowdFundingId = crowdFundingId; }
    public LaserPersonal getLaserPersonal() { return laserPersonal; }
    public void setLaserPersonal(LaserPersonal laserPersonal) { this.laserPersonal = laserPersonal; }
    public String getLaserActivityId() { return laserActivityId; }
    public void setLaserActivityId(String laserActivityId) { this.laserActivityId = laserActivityId; }
    public String getLaserText() { return laserText; }
    public void setLaserText(String laserText) { this.laserText = laserText; }
    public String getLaserInfo() { return laserInfo; }
    public void setLaserInfo(String laserInfo) { this.laserInfo = laserInfo; }
    public String getActivityId() { return activityId; }
    public void setActivityId(String activityId) { this.activityId = activityId; }
    public String getActivityName() { return activityName; }
    public void setActivityName(String activityName) { this.activityName = activityName; }
    public String getSourceSort() { return sourceSort; }
    public void setSourceSort(String sourceSort) { this.sourceSort = sourceSort; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getJfId() { return jfId; }
    public void setJfId(String jfId) { this.jfId = jfId; }
    public String getBuyType() { return buyType; }
    public void setBuyType(String buyType) { this.buyType = buyType; }
    public String getBizType() { return bizType; }
    public void setBizType(String bizType) { this.bizType = bizType; }
    public String getPromotionId() { return promotionId; }
    public void setPromotionId(String promotionId) { this.promotionId = promotionId; }
    public String getGroupBuyId() { return groupBuyId; }
    public void setGroupBuyId(String groupBuyId) { this.groupBuyId = groupBuyId; }
    public String getRecommendJson() { return recommendJson; }
    public void setRecommendJson(String recommendJson) { this.recommendJson = recommendJson; }
    public String getReserveSource() { return reserveSource; }
    public void setReserveSource(String reserveSource) { this.reserveSource = reserveSource; }
    public String getReserveChannel() { return reserveChannel; }
    public void setReserveChannel(String reserveChannel) { this.reserveChannel = reserveChannel; }
    public String getReferId() { return referId; }
    public void setReferId(String referId) { this.referId = referId; }
    public List<Pair<String, String>> getReportParam() { return reportParam; }
    /**
     * Stores the given list reference as is.
     */
    public void setReportParam(List<Pair<String, String>> reportParam) { this.reportParam = reportParam; }
    public Activity getActivity() { return activity; }
    public void setActivity(Activity activity) { this.activity = activity; }
}
