package com.heytap.store.business.comment.widgets.recommend_widget.entity;

import com.heytap.store.base.core.data.IBean;

/**
 * Booking block of a new-product card: texts, colours, booked count and state, sku and categories.
 */
public class SubscribeBean implements IBean {
    /** Booking card on the left / right of the media. */
    public static final int CARD_GRAVITY_LEFT = 0;
    public static final int CARD_GRAVITY_RIGHT = 1;
    /** Booking state: not booked / booked. */
    public static final int STATE_UNBOOKED = 0;
    public static final int STATE_BOOKED = 1;

    private String advanceColor;
    private String bookedBtnText;
    private String bookedText;
    private int bookNum;
    private String btnColor;
    private String btnText;
    private int cardGravity;
    private int isBooked;
    private String skipLink;
    private long skuId;
    private long goodsSpuId;
    private String firstCategory;
    private String secondCategory;

    public String getAdvanceColor() {
        return advanceColor;
    }

    public void setAdvanceColor(String advanceColor) {
        this.advanceColor = advanceColor;
    }

    public String getBookedBtnText() {
        return bookedBtnText;
    }

    public void setBookedBtnText(String bookedBtnText) {
        this.bookedBtnText = bookedBtnText;
    }

    public String getBookedText() {
        return bookedText;
    }

    public void setBookedText(String bookedText) {
        this.bookedText = bookedText;
    }

    public int getBookNum() {
        return bookNum;
    }

    public void setBookNum(int bookNum) {
        this.bookNum = bookNum;
    }

    public String getBtnColor() {
        return btnColor;
    }

    public void setBtnColor(String btnColor) {
        this.btnColor = btnColor;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public int getCardGravity() {
        return cardGravity;
    }

    public void setCardGravity(int cardGravity) {
        this.cardGravity = cardGravity;
    }

    public int getIsBooked() {
        return isBooked;
    }

    public void setIsBooked(int isBooked) {
        this.isBooked = isBooked;
    }

    public String getSkipLink() {
        return skipLink;
    }

    public void setSkipLink(String skipLink) {
        this.skipLink = skipLink;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public long getGoodsSpuId() {
        return goodsSpuId;
    }

    public void setGoodsSpuId(long goodsSpuId) {
        this.goodsSpuId = goodsSpuId;
    }

    public String getFirstCategory() {
        return firstCategory;
    }

    public void setFirstCategory(String firstCategory) {
        this.firstCategory = firstCategory;
    }

    public String getSecondCategory() {
        return secondCategory;
    }

    public void setSecondCategory(String secondCategory) {
        this.secondCategory = secondCategory;
    }
}
