/*
 * Keeps a most-recent-first list of up to 6 favorite ids, stored as JSON through Gson. add2First
 * moves or inserts an id at the front and trims the list. get and getFavoriteList read it back.
 */
package com.oppo.store.service.bean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.oppo.store.service.annotation.Keep;
import com.oppo.store.service.utils.Lists;
import com.oppo.store.service.utils.Utilities;
import com.oppo.store.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

@Keep
public class FavoriteCountryList {
    private final int MAX_COUNT = 6;

    private List<String> mFavorites = Lists.newArrayList();

    /**
     * Malformed JSON yields an empty list after logging, instead of throwing.
     */
    public static FavoriteCountryList fromJson(String json) {
        try {
            return new Gson().fromJson(json, FavoriteCountryList.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            LogUtil.logErrorAlways("err", "catch exception = " + e.getMessage());
            return new FavoriteCountryList();
        }
    }

    /**
     * Example: [a, b] with add2First(b) becomes [a] after removal, then [b, a]; a repeated id
     * never appears twice.
     */
    public void add2First(String msgId) {
        if (mFavorites.isEmpty()) {
            mFavorites.add(msgId);
        } else {
            mFavorites.remove(msgId);
            mFavorites.add(0, msgId);
        }

        // The first MAX_COUNT entries are copied into a new list. With 6 entries, a new id gives 7 and the last is
        // dropped.
        if (mFavorites.size() >= MAX_COUNT) {
            mFavorites = new ArrayList<>(mFavorites.subList(0, MAX_COUNT));
        }
    }

    public String get(int index) {
        // Returns null for an empty list or an index outside 0..size-1.
        if (Utilities.isNullOrEmpty(mFavorites) || index < 0 || index >= mFavorites.size()) {
            return null;
        }
        return mFavorites.get(index);
    }

    public List<String> getFavoriteList() {
        if (mFavorites.size() >= MAX_COUNT) {
            // Trims to the first 6 entries by keeping a subList view, not a copy.
            mFavorites = mFavorites.subList(0, MAX_COUNT);
        }
        return mFavorites;
    }

    public boolean isNullOrEmpty() {
        return Utilities.isNullOrEmpty(mFavorites);
    }

    public int size() {

        return Utilities.isNullOrEmpty(mFavorites) ? 0 : mFavorites.size();
    }
}
