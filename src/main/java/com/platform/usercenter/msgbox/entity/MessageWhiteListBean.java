/*
 * Models the message box's white-list exchange. Request is a signed query payload whose
 * constructor stamps the current time, a fixed app key and a signature. WhiteListResult holds the
 * reply: a message cap, a version number and a list of WhiteListItem entries, each naming a
 * business type, package, priority, remark and country list. Both are plain public-field holders,
 * and only the Request constructor carries logic.
 */
package com.platform.usercenter.msgbox.entity;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@Keep
public class MessageWhiteListBean {

    @Keep
    public static class Request {
        public long timestamp;
        public String appKey;
        public String sign;

        /**
         * timestamp and appKey are assigned before signing, so the signed string is built from the
         * fresh time and the "MessageBox" key. The list naming only "sign" is passed as the
         * excluded fields, so the field being computed is not part of its own input. The MD5 hex
         * of the helper's string becomes sign.
         */
        public Request() {
            timestamp = System.currentTimeMillis();
            appKey = "MessageBox";
            List<String> signExcludeFieldsList = new ArrayList<>(1);
            signExcludeFieldsList.add("sign");
            sign =  MD5Util.md5Hex(UCSignHelper.signStrOrderByString(this, signExcludeFieldsList));
        }

        @NotNull
        @Override
        public String toString() {
            return "Request{" +
                    "timestamp=" + timestamp +
                    ", appKey='" + appKey + '\'' +
                    ", sign='" + sign + '\'' +
                    '}';
        }
    }

    @Keep
    public static class WhiteListResult {

        public int maxMessageNum;
        public int version;
        public List<WhiteListItem> businessConfigList;

        @Keep
        public static class WhiteListItem {
            public String businessType;
            public String businessPackage;
            public int priority;
            public String remark;
            public List<String> countries;

            @NotNull
            @Override
            public String toString() {
                return "WhiteListItem{" +
                        "businessPackage='" + businessPackage + '\'' +
                        ", businessType='" + businessType + '\'' +
                        ", priority=" + priority +
                        ", remark='" + remark + '\'' +
                        ", countries=" + countries +
                        '}';
            }
        }

        /**
         * Stores the given list as is, so a null list stays null.
         */
        public WhiteListResult(int maxMessageNum, int version, List<WhiteListItem> businessConfigList) {
            this.maxMessageNum = maxMessageNum;
            this.version = version;
            this.businessConfigList = businessConfigList;
        }

        @NotNull
        @Override
        public String toString() {
            return "WhiteListResult{" +
                    "maxMessageNum=" + maxMessageNum +
                    ", version=" + version +
                    ", businessConfigList=" + businessConfigList +
                    '}';
        }
    }
}
