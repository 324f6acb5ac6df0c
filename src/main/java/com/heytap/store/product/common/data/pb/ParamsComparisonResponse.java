/*
 * Wraps a comparison reply's Data, a message and a nullable Boolean equal, in BaseResponseData;
 * @Keep stops shrinkers removing or renaming it.
 */
package com.heytap.store.product.common.data.pb;

import androidx.annotation.Keep;

import com.heytap.store.product.common.data.BaseResponseData;

@Keep
public class ParamsComparisonResponse extends BaseResponseData<ParamsComparisonResponse.Data> {

    public static class Data {
        /**
         * 提示
         */
        public String message;
        /**
         * 对比结果
         */
        public Boolean equal;
    }
}
