package com.oppo.store.db.entity.bean;

/**
 * The user's credit state as the "me" page and the web bridge receive it: today's sign-in, the
 * balance, the amount about to expire, the country and the sign-in gift text.
 */
public class CreditCallbackEntity {
    private boolean todayStatus;
    private int amount;
    private int expiredAmount;
    private String country;
    private String signGiftTips;
    private String signJumpLink;

    /**
     * True when the user has already signed in today.
     */
    public boolean isTodayStatus() {
        return todayStatus;
    }

    public void setTodayStatus(boolean todayStatus) {
        this.todayStatus = todayStatus;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getExpiredAmount() {
        return expiredAmount;
    }

    public void setExpiredAmount(int expiredAmount) {
        this.expiredAmount = expiredAmount;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getSignGiftTips() {
        return signGiftTips;
    }

    public void setSignGiftTips(String signGiftTips) {
        this.signGiftTips = signGiftTips;
    }

    /**
     * Link of the sign-in page, opened from the sign-in entry.
     */
    public String getSignJumpLink() {
        return signJumpLink;
    }

    public void setSignJumpLink(String signJumpLink) {
        this.signJumpLink = signJumpLink;
    }
}
