package com.platform.usercenter.support.model;

import com.google.gson.Gson;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/** The regions the user picked before, newest first, at most {@link #MAX_SIZE}. */
@Keep
public class FavoriteCountryList {

    public static final int MAX_SIZE = 5;

    private List<String> favoriteList = new ArrayList<>();

    public List<String> getFavoriteList() {
        return favoriteList;
    }

    /** Moves (or puts) the code to the front and drops the oldest beyond the limit. */
    public void add2First(String countryCode) {
        if (countryCode == null) {
            return;
        }
        if (favoriteList == null) {
            favoriteList = new ArrayList<>();
        }
        favoriteList.remove(countryCode);
        favoriteList.add(0, countryCode);
        while (favoriteList.size() > MAX_SIZE) {
            favoriteList.remove(favoriteList.size() - 1);
        }
    }

    /** Parses a stored list; empty or bad json gives an empty list. */
    public static FavoriteCountryList fromJson(String json) {
        FavoriteCountryList list = null;
        try {
            list = new Gson().fromJson(json, FavoriteCountryList.class);
        } catch (Exception ignored) {
        }
        if (list == null) {
            list = new FavoriteCountryList();
        }
        if (list.favoriteList == null) {
            list.favoriteList = new ArrayList<>();
        }
        return list;
    }
}
