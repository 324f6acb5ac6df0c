package com.heytap.store.usercenter;

/**
 * The user's credits (points) as the credits service reports them: balance, points about to
 * expire, whether today's sign-in is done, the region and the sign-in gift text.
 */
public class CreditEntity {
    private boolean todayStatus;
    private int amount;
    private int expiredAmount;
    private String country;
    private String signGiftTips;

    public boolean getTodayStatus() {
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
}
