// Stand-in for the UserCenter credits SDK (com.platform.usercenter, not served by any registry): CreditSignInBean.
package com.platform.usercenter.credits.data.response;

/**
 * The user's sign-in state as the credits service returns it.
 */
public class CreditSignInBean {
    private boolean todayStatus;
    private int amount;
    private int expiredAmount;
    private String countryZoneCode;
    private String signGiftTips;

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

    public String getCountryZoneCode() {
        return countryZoneCode;
    }

    public void setCountryZoneCode(String countryZoneCode) {
        this.countryZoneCode = countryZoneCode;
    }

    public String getSignGiftTips() {
        return signGiftTips;
    }

    public void setSignGiftTips(String signGiftTips) {
        this.signGiftTips = signGiftTips;
    }
}
