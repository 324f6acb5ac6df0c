/*
 * Response wrapper whose payload carries a default URL and a nullable compared flag.
 */
package com.oppo.store.entity;

public class ParamsComparisonResponse extends BaseResponseData<ParamsComparisonResponse.Data> {

    public static class Data implements IBean {
        public String defaultUrl;
        public Boolean compared;
    }
}
