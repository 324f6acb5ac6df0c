/*
 * Gson-mapped response envelope holding a code, a payload of type T, and an error whose data is of
 * type E.
 */
package com.oplus.account.netrequest.bean;

import com.google.gson.annotations.SerializedName;

public class AcCommonResponse<T, E> {
    @SerializedName("code")
    public int code;

    @SerializedName("data")
    public T data;

    @SerializedName("error")
    public AcErrorBean<E> error;
}
