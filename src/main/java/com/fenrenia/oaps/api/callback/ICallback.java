package com.fenrenia.oaps.api.callback;

import android.database.Cursor;

import java.util.Map;

/**
 * Receives the reply of an OAPS request: the request's parameters and the reply cursor that the
 * store's provider (or the fallback launch) gave.
 */
public interface ICallback {

    void onResponse(Map<String, Object> params, Cursor cursor);
}
