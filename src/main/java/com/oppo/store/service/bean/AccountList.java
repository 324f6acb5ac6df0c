/*
 * Keeps a most-recent-first list of account strings, capped at 10, that can be stored as JSON
 * through Gson. add2First and addAll2First put new entries in front and drop duplicates, while
 * addAll appends them. Each trims the list back to the cap. Readers get indexed access or filtered
 * views of up to 5 email or 5 digit-only accounts.
 */
package com.oppo.store.service.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.oppo.store.service.annotation.Keep;
import com.oppo.store.service.utils.Lists;
import com.oppo.store.service.utils.Utilities;
import com.oppo.store.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

@Keep
public class AccountList {
    /**
     * Cap on the whole list; the add methods and getAccountList trim back to it.
     */
    private final int MAX_COUNT = 10;

    private final int MAX_EMAIL_COUNT = 5;

    private final int MAX_MOBILE_COUNT = 5;

    private List<String> mAccountList = Lists.newArrayList();

    /**
     * Malformed JSON yields an empty list instead of an exception, after logging the error.
     */
    public static AccountList fromJson(String json) {
        try {
            return new Gson().fromJson(json, AccountList.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            LogUtil.logErrorAlways("err", "catch exception = " + e.getMessage());
            return new AccountList();
        }
    }

    /**
     * Example: [a, b, c] with add2First(b) becomes [a, c] after removal, then [b, a, c].
     */
    public void add2First(String address) {
        if (mAccountList.isEmpty()) {
            mAccountList.add(address);
        } else {
            // 如果是原地址。需要先删除，保证添加在第一位
            mAccountList.remove(address);
            mAccountList.add(0, address);
        }

        // The first 10 entries are copied into a new list. At exactly 10 entries nothing is dropped.
        if (mAccountList.size() >= MAX_COUNT) {
            mAccountList = new ArrayList<>(mAccountList.subList(0, MAX_COUNT));
        }
    }

    /**
     * 将新的地址列表添加到本地
     */
    public void addAll(List<String> address) {
        if (address == null || Utilities.isNullOrEmpty(address)) {
            return;
        } else {
            if (mAccountList == null) {
                mAccountList = Lists.newArrayList();
            } else {
                // Existing copies are removed first, so the new entries are appended at the end
                // without duplicates. Example: [a, b] plus [b, c] becomes [a, b, c].
                mAccountList.removeAll(address);
            }
            mAccountList.addAll(address);
            if (mAccountList.size() > MAX_COUNT) {
                // subList returns a view backed by the previous list, not a copy.
                mAccountList = mAccountList.subList(0, MAX_COUNT); // mAccountList  原地址集合超出范围，截取一遍
            }
        }
    }

    /**
     * 将新的地址列表添加到本地
     * 新值添加到第一位
     */
    public void addAll2First(List<String> address) {
        if (address == null || Utilities.isNullOrEmpty(address)) {
            return;
        } else {
            if (mAccountList == null) {
                mAccountList = Lists.newArrayList();
            } else {
                // Example: [a, b, c] with addAll2First([c, d]) becomes [a, b], then [c, d, a, b].
                mAccountList.removeAll(address);  // 地址集合中已经存在的删除,避免下面第一位不是原地址
            }
            //  如果是原地址。需要先删除，保证添加在第一位
            mAccountList.addAll(0, address);
            if (mAccountList.size() > MAX_COUNT) {
                mAccountList = mAccountList.subList(0, MAX_COUNT);  // mAccountList 这里集合还需要截取一遍
            }
        }
    }

    public String get(int index) {
        // Returns null instead of throwing for an empty list or an index outside 0..size-1.
        if (Utilities.isNullOrEmpty(mAccountList) || index < 0 || index >= mAccountList.size()) {
            return null;
        }
        return mAccountList.get(index);
    }

    public List<String> getAccountList() {
        if (mAccountList.size() >= MAX_COUNT) {
            mAccountList = mAccountList.subList(0, MAX_COUNT);
        }
        return mAccountList;
    }

    public List<String> getEmailAccount() {
        List<String> ma = Lists.newArrayList();
        if (size() > 0) {
            for (String account : mAccountList) {
                // Utilities.isEmail decides the match, and the list order (most recent first) is
                // kept.
                if (Utilities.isEmail(account)) {
                    ma.add(account);
                }
            }
        }
        if (ma.size() >= MAX_EMAIL_COUNT) {
            ma = ma.subList(0, MAX_EMAIL_COUNT);
        }
        return ma;
    }

    public List<String> getMobileAccount() {
        List<String> ma = Lists.newArrayList();
        if (size() > 0) {
            for (String account : mAccountList) {
                // Digit-only strings count as mobile accounts; other strings are left out.
                if (TextUtils.isDigitsOnly(account)) {
                    ma.add(account);
                }
            }
        }

        if (ma.size() >= MAX_MOBILE_COUNT) {
            ma = ma.subList(0, MAX_MOBILE_COUNT);
        }

        return ma;
    }

    public boolean isNullOrEmpty() {
        return Utilities.isNullOrEmpty(mAccountList);
    }

    public int size() {

        // Treats a null list as size 0.
        return Utilities.isNullOrEmpty(mAccountList) ? 0 : mAccountList.size();
    }
}
