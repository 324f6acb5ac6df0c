/*
 * Callback that receives the OrderResponse built from a result Intent's extras.
 */
package com.jalrovik.sdk.android;

import com.jalrovik.sdk.android.model.OrderResponse;

public interface IJalroVikApiHandler {
    void onResult(OrderResponse response);
}
