/*
 * Gson-mapped error body holding a message and a typed errorData payload.
 */
package com.oplus.account.netrequest.bean;

import com.google.gson.annotations.SerializedName;

public class AcErrorBean<E> {
    @SerializedName("errorData")
    public E errorData;

    @SerializedName("message")
    public String message;
}
