/*
 * Gson-mapped error payload holding a country code and a string map read from
 * countryDomainMapping.
 */
package com.oplus.account.netrequest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class AcErrorData301 {
    @SerializedName("countryCode")
    public String countryCode;

    @SerializedName("countryDomainMapping")
    public Map<String, String> countryDomainMapping;
}
