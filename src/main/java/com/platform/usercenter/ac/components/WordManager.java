package com.platform.usercenter.ac.components;

import android.content.Context;
import android.util.SparseIntArray;

/** Maps network error codes to the string resources shown for them. */
public class WordManager {

    private final SparseIntArray mWords = new SparseIntArray();

    public WordManager addWord(int code, int stringRes) {
        mWords.put(code, stringRes);
        return this;
    }

    /** The string resource for the code, 0 when none was added. */
    public int getWordRes(int code) {
        return mWords.get(code, 0);
    }

    /** The text for the code, "" when none was added. */
    public String getWord(Context context, int code) {
        int res = getWordRes(code);
        return res == 0 || context == null ? "" : context.getString(res);
    }
}
