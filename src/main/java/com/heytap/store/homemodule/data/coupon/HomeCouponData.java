/*
 * Turns one server coupon into the flat card state that the coupon floor and the black-card area
 * draw. fromCouponInfo copies each server field and maps null text to "" and null numbers to 0. It
 * then derives the action, gray, received and exchange flags from the coupon's status, type and
 * gift-money count. After that the setters change single fields in place. isUnavailable and
 * isBlackCardExchange combine flags for click handling.
 */
package com.heytap.store.homemodule.data.coupon;

import androidx.annotation.Keep;

/**
 * One coupon card of the coupon floor (842) and of the black-card area: what the card shows
 * (member label, amount, condition, scope, action) and its claim state, which the view model
 * changes in place after a claim. Built from the server's coupon by {@link #fromCouponInfo}.
 */
@Keep
public class HomeCouponData {
    // 领取状态 (server): 1 usable, 2 to 6 occupied, used, locked, refunded or expired
    private static final int STATUS_UNKNOWN = -1;
    private static final int STATUS_ACTIVE = 1;
    private static final int STATUS_RESERVED = 2;
    private static final int STATUS_USED = 3;
    /**
     * Upper end of the disabled range. Statuses 4 and 5 have no constant of their own but still
     * fall between RESERVED and EXPIRED, so they disable the card too.
     */
    private static final int STATUS_EXPIRED = 6;
    // 优惠券类型: 2 is exchanged for points
    private static final int TYPE_POINTS_EXCHANGE = 2;

    private long couponId;
    /**
     * Holds the purpose code passed to fromCouponInfo, not a field of the server coupon.
     */
    private String activityId = "";
    private String giftId = "";
    private String tagOnly = "";
    /**
     * Stays null after fromCouponInfo; only setPosition fills it.
     */
    private Integer position;

    private String memberLabel = "";
    private String amount = "";
    /**
     * Unlike amount, this may be null when the server sends no discount fee.
     */
    private Double price;
    private String prefix = "";
    private String postfix = "";
    private String priceUnit = "";
    private String conditionText = "";
    private String scopeText = "";
    private String useTimeText = "";
    private String actionText = "";
    private String link = "";
    private int couponType;
    private int exchangePoints;
    private Integer blackCardLevel = 0;
    private Integer giftMoneyCount = 0;

    /**
     * fromCouponInfo derives every flag in this block except soldOut and selected. Those two start
     * false and change only through their setters.
     */
    private boolean actionHidden;
    /**
     * Starts true so a card built with the plain constructor is clickable until a status says
     * otherwise.
     */
    private boolean actionEnabled = true;
    private boolean received;
    private boolean soldOut;
    private boolean gray;
    private boolean exchangeable;
    private boolean exchangeAvailable;
    private boolean exchanged;
    private boolean blackCard;
    private boolean selected;

    /**
     * A card for one server coupon listed under the purpose code [code]; [tagOnly] marks the
     * holder that asked for the list. The action state follows the coupon's status: usable (1)
     * with no link hides the action, 2 to 6 or an unknown status disable it and gray the card,
     * 1 to 3 mean it was received.
     */
    public static HomeCouponData fromCouponInfo(String code, String tagOnly, HomeGetCouponListResponse.CouponInfo info) {
        HomeCouponData data = new HomeCouponData();
        data.activityId = code == null ? "" : code;
        data.tagOnly = tagOnly == null ? "" : tagOnly;
        // A missing server id becomes 0, so several cards can share couponId 0.
        data.couponId = info.getCouponsActivityId() == null ? 0L : info.getCouponsActivityId();
        data.giftId = orEmpty(info.getCouponMid());
        data.memberLabel = orEmpty(info.getSeniority());
        data.amount = orEmpty(info.getDiscountFeeStr());
        data.price = info.getDiscountFee();
        data.prefix = orEmpty(info.getPricePrefix());
        data.postfix = orEmpty(info.getPriceSuffix());
        data.priceUnit = orEmpty(info.getCurrencyTag());
        data.conditionText = orEmpty(info.getUseBrief());
        data.scopeText = orEmpty(info.getCouponsName());
        data.useTimeText = orEmpty(info.getUseTime());
        data.actionText = orEmpty(info.getButtonText());
        data.link = orEmpty(info.getLink());
        data.couponType = info.getType() == null ? 0 : info.getType();
        data.exchangePoints = info.getExchangePoints() == null ? 0 : info.getExchangePoints();
        // Boolean.TRUE.equals treats a null server flag as false.
        data.blackCard = Boolean.TRUE.equals(info.getBlackCard());
        data.blackCardLevel = info.getBlackCardLevel() == null ? 0 : info.getBlackCardLevel();
        data.giftMoneyCount = info.getGiftMoneyCount() == null ? 0 : info.getGiftMoneyCount();
        data.exchanged = Boolean.TRUE.equals(info.getExchanged());
        // Two paths make a card exchangeable. Type 2 with giftMoneyCount 0 is exchangeable through
        // points. Type 1 with giftMoneyCount 3 is exchangeable through gift money.
        data.exchangeable = data.couponType == TYPE_POINTS_EXCHANGE || data.giftMoneyCount > 0;

        int status = info.getStatus() == null ? STATUS_UNKNOWN : info.getStatus();
        // Worked cases: null status becomes -1 and is disabled. Status 4 is disabled. Status 1 is
        // enabled. Status 0 or 7 lies outside both checks, so it stays enabled, not received and
        // not hidden.
        boolean disabled = status == STATUS_UNKNOWN || (status >= STATUS_RESERVED && status <= STATUS_EXPIRED);
        // trim() means a link of only spaces also hides the action of a usable coupon.
        data.actionHidden = status == STATUS_ACTIVE && data.link.trim().isEmpty();
        data.actionEnabled = !disabled;
        data.gray = disabled;
        // Status 2 or 3 is both received and disabled. Status 1 is received and still enabled.
        data.received = status >= STATUS_ACTIVE && status <= STATUS_USED;
        // Must run after received is set, because it reads that value.
        data.exchangeAvailable = data.received && data.exchangeable;
        return data;
    }

    /**
     * Shared null guard for the text fields, used by the factory and by most text setters.
     */
    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /** A card whose action is disabled (sold out, used, expired): a click does nothing. */
    public boolean isUnavailable() {
        // soldOut is set only through setSoldOut, so a card from fromCouponInfo is unavailable
        // exactly when its status disabled the action.
        return soldOut || !actionEnabled;
    }

    /** A black-card coupon that is exchanged for gift money. */
    public boolean isBlackCardExchange() {
        // setGiftMoneyCount accepts null, so the null check prevents an unboxing failure here.
        return blackCard && giftMoneyCount != null && giftMoneyCount > 0;
    }

    public long getCouponId() { return couponId; }
    public void setCouponId(long couponId) { this.couponId = couponId; }
    public String getActivityId() { return activityId; }
    public void setActivityId(String activityId) { this.activityId = activityId; }
    public String getGiftId() { return giftId; }
    public void setGiftId(String giftId) { this.giftId = giftId; }
    public String getTagOnly() { return tagOnly; }
    public void setTagOnly(String tagOnly) { this.tagOnly = tagOnly; }
    public Integer getPosition() { return position; }
    public void setPosition(Integer position) { this.position = position; }

    public String getMemberLabel() { return memberLabel; }
    /**
     * This setter and the other text setters that call orEmpty store null as "". setPrefix,
     * setPostfix and setPriceUnit instead store the value exactly as given.
     */
    public void setMemberLabel(String memberLabel) { this.memberLabel = orEmpty(memberLabel); }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = orEmpty(amount); }
    public Double getPrice() { return price; }
    public void setPrice(Double price) { this.price = price; }
    public String getPrefix() { return prefix; }
    public void setPrefix(String prefix) { this.prefix = prefix; }
    public String getPostfix() { return postfix; }
    public void setPostfix(String postfix) { this.postfix = postfix; }
    public String getPriceUnit() { return priceUnit; }
    public void setPriceUnit(String priceUnit) { this.priceUnit = priceUnit; }
    public String getConditionText() { return conditionText; }
    public void setConditionText(String conditionText) { this.conditionText = orEmpty(conditionText); }
    public String getScopeText() { return scopeText; }
    public void setScopeText(String scopeText) { this.scopeText = orEmpty(scopeText); }
    public String getUseTimeText() { return useTimeText; }
    public void setUseTimeText(String useTimeText) { this.useTimeText = orEmpty(useTimeText); }
    public String getActionText() { return actionText; }
    public void setActionText(String actionText) { this.actionText = orEmpty(actionText); }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = orEmpty(link); }
    public int getCouponType() { return couponType; }
    public void setCouponType(int couponType) { this.couponType = couponType; }
    public int getExchangePoints() { return exchangePoints; }
    public void setExchangePoints(int exchangePoints) { this.exchangePoints = exchangePoints; }
    public Integer getBlackCardLevel() { return blackCardLevel; }
    /**
     * Accepts null, unlike the factory, which always stores at least 0.
     */
    public void setBlackCardLevel(Integer blackCardLevel) { this.blackCardLevel = blackCardLevel; }
    public Integer getGiftMoneyCount() { return giftMoneyCount; }
    public void setGiftMoneyCount(Integer giftMoneyCount) { this.giftMoneyCount = giftMoneyCount; }

    public boolean isActionHidden() { return actionHidden; }
    public void setActionHidden(boolean actionHidden) { this.actionHidden = actionHidden; }
    public boolean isActionEnabled() { return actionEnabled; }
    public void setActionEnabled(boolean actionEnabled) { this.actionEnabled = actionEnabled; }
    public boolean isReceived() { return received; }
    /**
     * Each setter changes only its own field. gray, actionEnabled and exchangeAvailable are not
     * recomputed here, so a caller that marks a card received must also update those flags.
     */
    public void setReceived(boolean received) { this.received = received; }
    public boolean isSoldOut() { return soldOut; }
    public void setSoldOut(boolean soldOut) { this.soldOut = soldOut; }
    public boolean isGray() { return gray; }
    public void setGray(boolean gray) { this.gray = gray; }
    public boolean isExchangeable() { return exchangeable; }
    public void setExchangeable(boolean exchangeable) { this.exchangeable = exchangeable; }
    public boolean isExchangeAvailable() { return exchangeAvailable; }
    public void setExchangeAvailable(boolean exchangeAvailable) { this.exchangeAvailable = exchangeAvailable; }
    public boolean isExchanged() { return exchanged; }
    public void setExchanged(boolean exchanged) { this.exchanged = exchanged; }
    public boolean isBlackCard() { return blackCard; }
    public void setBlackCard(boolean blackCard) { this.blackCard = blackCard; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
