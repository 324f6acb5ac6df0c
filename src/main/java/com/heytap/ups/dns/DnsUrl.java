/*
 * Holds the push service hosts that HeyTapUPSHttpUrlHelper chooses between by region code.
 */
package com.heytap.ups.dns;

public class DnsUrl {
    /*国内域名*/
    public static String cnHost = "https://device-ups.push.example";

    /* 地区域名模板，"*" 会被替换为小写的地区代码 */
    public static String inHostTemplate = "";

    public static String defaultHost = "";

}
