/*
 * Describes one promotion attached to a product and stored in Product's activity list. Every field
 * starts null and is only read or written through plain getters and setters, so anything missing
 * from the data stays null rather than taking a default.
 */
package com.heytap.store.content.bean;

/**
 * <p>
 * 商品列表中的活动类信息
 */
public class GoodsActivityInfo implements IBean {

    /**
     * 活动id
     */
    private Long activityId;
    /**
     * 活动信息
     */
    private String activityInfo;
    /**
     * 活动渠道
     */
    private String channel;
    /**
     * 活动结束时间
     */
    private String endTime;
    /**
     * 是否是第二件减
     */
    private Integer isDiscountPlus;
    /**
     * 是否是满减
     */
    private Integer isOrderReduce;
    /**
     * 活动开始时间
     */
    private String startTime;
    /**
     * 活动类型
     */
    private Integer type;

    public Long getActivityId() {
        return activityId;
    }

    public String getActivityInfo() {
        return activityInfo;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Start and end times are kept as raw strings with no parsing here, so any check of whether a
     * promotion is active has to parse them first.
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * Both promotion flags are boxed Integer values, not booleans, and no range is enforced, so
     * callers must handle null and unexpected numbers.
     */
    public Integer getIsDiscountPlus() {
        return isDiscountPlus;
    }

    public Integer getIsOrderReduce() {
        return isOrderReduce;
    }

    public String getStartTime() {
        return startTime;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Every setter stores its argument as is, with no check, and null is accepted for any field.
     */
    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setActivityInfo(String activityInfo) {
        this.activityInfo = activityInfo;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsDiscountPlus(Integer isDiscountPlus) {
        this.isDiscountPlus = isDiscountPlus;
    }

    public void setIsOrderReduce(Integer isOrderReduce) {
        this.isOrderReduce = isOrderReduce;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
