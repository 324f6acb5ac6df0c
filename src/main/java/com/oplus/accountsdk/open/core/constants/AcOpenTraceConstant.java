/*
 * Enums name the login steps and the web, authorization and token-refresh scenes, and each
 * constant carries a lower-case string to record. Two more strings mark success or failure.
 */
package com.oplus.accountsdk.open.core.constants;

public class AcOpenTraceConstant {

    public enum LoginSteps {
        /**
         * 登录流程的标志
         */
        LOGIN("login"),

        /**
         * 获取授权码的流程标志
         */
        OAUTH("oauth");

        /**
         * Callers read this string rather than name(), so renaming a constant leaves the recorded
         * value unchanged.
         */
        public final String steps;

        LoginSteps(String steps) {
            this.steps = steps;
        }
    }

    /**
     * Shares the strings "login" and "oauth" with LoginSteps, so a bare value cannot show which
     * enum produced it.
     */
    public enum OpenWebScene {

        /**
         * 应用内网页登录
         */
        LOGIN("login"),

        /**
         * oauth2.0 流程中的 Web 方式
         */
        OAUTH("oauth"),

        /**
         * oauth2.0 流程中的刷新 token 流程
         */
        REFRESH("refresh"),

        /**
         * 其他场景的登录
         */
        OTHER("other");

        public final String scene;

        OpenWebScene(String scene) {
            this.scene = scene;
        }

    }

    /**
     * "expired" also appears in RefreshTokenNetScene and "refresh" in OpenWebScene, so a reader
     * must know the enum from context.
     */
    public enum AuthorizeNetScene {
        /**
         * accessToken 过期
         */
        EXPIRED("expired"),

        /**
         * 静默授权
         */
        SILENCE("silence"),

        /**
         * 传入了需要重新授权的场景
         */
        REFRESH("refresh");

        public final String scene;

        AuthorizeNetScene(String scene) {
            this.scene = scene;
        }
    }

    public enum RefreshTokenNetScene {
        /**
         * token 存在时发起的刷新
         */
        ACCOUNT("account"),

        /**
         * 获取 SSOID 时 accessToken 不存在而刷新 token
         */
        CONVERT("convert"),

        /**
         * accessToken 过期时刷新
         */
        EXPIRED("expired"),

        /**
         * H5 网页请求刷新 token
         */
        H5(""),

        /**
         * The lone semicolon after the trailing comma ends the constant list, so new constants can
         * be added above it without editing H5.
         */
        ;

        public final String scene;

        RefreshTokenNetScene(String scene) {
            this.scene = scene;
        }

    }

    public static final String SUCCESS = "success";
    public static final String FAIL = "fail";

}
