package com.fenrenia.oaps;

import android.database.Cursor;

import com.fenrenia.oaps.api.callback.ICallback;

import java.util.Map;

/**
 * The callback used when a caller gives none: it takes the reply and ignores it.
 */
public class IdResult implements ICallback {

    @Override
    public void onResponse(Map<String, Object> params, Cursor cursor) {
    }
}
