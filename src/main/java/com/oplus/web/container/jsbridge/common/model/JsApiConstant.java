/*
 * Holds string constants only: the nested Method interface groups action names, and the outer
 * fields are short key names.
 */
package com.oplus.web.container.jsbridge.common.model;

public interface JsApiConstant {
    public interface Method {
        //页面回退功能
        String goBackAction = "goBack";
        //统计上报接口
        String statisticsDcsAction = "statisticsDCS";
        //获取web的client_context数据
        String getClientContextAction="getClientContext";
        //跳转到某个页面（Activity）
        String launchActivityAction="launchActivity";
        //获取HTTP请求的Header
        String getHeaderJsonAction="getHeaderJson";
        //日志打印
        String printLogAction="printLog";
        //使用toast进行提示
        String makeToastAction="makeToast";
        String operateSpAction="operateSp";
        String managePermissionAction="managePermission";

    }

     /**
      * Interface fields are implicitly public static final, so these keys are compile-time
      * constants that reading classes inline.
      */
     String vipKey = "vip";
     String typeKey = "type";
     String getKey = "get";
     String setKey = "set";
     String resultKey = "result";
}
