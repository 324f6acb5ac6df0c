/*
 * Wraps an Android Bundle that carries a user id and a user alias under fixed keys. The setters
 * write into the bundle and the getters read back through getString, which turns a missing value
 * into an empty string.
 */
package com.customer.feedback.sdk;

import android.os.Bundle;

public final class FeedBackBundle {

    private static final String UID_KEY = "key.uid";
    private static final String UNAME_KEY = "key.uname";

    private Bundle bundle;

    //反馈SDK的构造函数
    public FeedBackBundle() {
        bundle = new Bundle();
    }

    /**
     * @return FeedBackBundle提供的辅助类的值
     */
    protected Bundle getBundle() {
        return bundle;
    }

    //按key取字符串，没有值时返回空字符串
    public String getString(String key) {
        if (null != this.bundle) {
            String value = bundle.getString(key);
            if (null != value) {
                return value;
            }
        }
        return "";
    }

    /**
     * @return 传入进来的用户的UID
     */
    public String getUid() {
        return getString(UID_KEY);
    }

    /**
     * @return 设置的用户别名
     */
    public String getUname() {
        return getString(UNAME_KEY);
    }

    /**
     * @param uid 传入进来的用户的UID
     */
    public void setUid(String uid) {
        bundle.putString(UID_KEY, uid);
    }

    /**
     * @param uname 用户的别名
     */
    public void setUname(String uname) {
        bundle.putString(UNAME_KEY, uname);
    }

    @SuppressWarnings("unused")
    public FeedBackBundle(Bundle bundle) {
        // A null argument gets a fresh Bundle; otherwise the caller's Bundle is kept by reference,
        // so later setUid or setUname calls change the caller's object too.
        this.bundle = (null == bundle) ? new Bundle() : bundle;
    }

}
