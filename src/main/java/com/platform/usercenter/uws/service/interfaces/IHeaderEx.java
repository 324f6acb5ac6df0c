/*
 * Declares one method that turns a non-null original JSONObject into another JSONObject.
 */
package com.platform.usercenter.uws.service.interfaces;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public interface IHeaderEx {
    JSONObject getBusinessHeaderEx(@NonNull JSONObject original);
}
