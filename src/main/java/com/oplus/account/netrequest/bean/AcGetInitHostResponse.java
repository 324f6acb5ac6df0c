package com.oplus.account.netrequest.bean;

import androidx.annotation.Keep;

import java.util.Map;

/** Data of the init-host answer: the region, its host urls by key and how long they stay fresh. */
@Keep
public class AcGetInitHostResponse {

    public String region;

    public Map<String, String> hostUrlMap;

    /** Milliseconds (server time) the host urls may be reused before fetching again. */
    public long refreshInterval;
}
