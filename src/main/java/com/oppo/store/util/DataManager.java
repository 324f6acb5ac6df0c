package com.oppo.store.util;

/**
 * Process-wide flags that one screen sets for another: whether the next alipays deep link from a web page
 * should close that page (one-shot), and whether the payments page must reload when it is shown again.
 */
public class DataManager {

    private static volatile DataManager instance;

    private volatile boolean openAlipay;
    private volatile boolean needRefresh;

    private DataManager() {
    }

    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    public boolean getOpenAlipay() {
        return openAlipay;
    }

    public void setOpenAlipay(boolean openAlipay) {
        this.openAlipay = openAlipay;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
