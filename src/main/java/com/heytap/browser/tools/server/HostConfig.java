/*
 * Holds http and https URLs for a default host and three numbered hosts, fixed once through
 * Builder, and picks one URL per environment number. resolveUrl maps ENV_TYPE_1, 2 and 3 to the
 * first, second and third pair and any other number to the default pair. It asks chooseUrl to
 * decide between http and https, and falls back to the default pair when the pick is empty. An
 * optional IHttpsChecker can veto https and is told which https URL is in play, at construction
 * and during resolves.
 */
package com.heytap.browser.tools.server;

import android.text.TextUtils;

/**
 * Host配置
 */
public class HostConfig {
    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";

    private final String defaultHttpUrl;
    private final String defaultHttpsUrl;

    private final String firstHttpUrl;
    private final String firstHttpsUrl;

    private final String thirdHttpUrl;
    private final String thirdHttpsUrl;

    private final String secondHttpUrl;
    private final String secondHttpsUrl;

    private final IHttpsChecker httpsChecker;

    private String chooseUrl(String httpUrl, String httpsUrl, boolean preferredHttpsUrl) {
        String url = httpUrl;
        // TextUtils.isEmpty treats null and "" alike, so an unset builder field and an empty host
        // take the same branch.
        if (TextUtils.isEmpty(httpsUrl)) {
            // https为空时使用http
            url = httpUrl;
        } else if (TextUtils.isEmpty(url)) {
            // http为空时使用https
            url = httpsUrl;
        } else if (preferredHttpsUrl) {
            if (isHttpsAllowed(httpsUrl)) {
                // 优先使用https
                url = httpsUrl;
            }
        } else {
            // 不校验时直接使用https
            url = httpsUrl;
        }
        return url;
    }

    /**
     * All URL fields are final and copied here, so changing or reusing the Builder afterwards does
     * not alter a built config.
     */
    private HostConfig(HostConfig.Builder builder) {
        defaultHttpUrl = builder.defaultHttpUrl;
        defaultHttpsUrl = builder.defaultHttpsUrl;

        firstHttpUrl = builder.firstHttpUrl;
        firstHttpsUrl = builder.firstHttpsUrl;

        thirdHttpUrl = builder.thirdHttpUrl;
        thirdHttpsUrl = builder.thirdHttpsUrl;

        secondHttpUrl = builder.secondHttpUrl;
        secondHttpsUrl = builder.secondHttpsUrl;

        httpsChecker = builder.httpsChecker;
        // The default https URL is reported only when both default URLs exist, the one case where
        // chooseUrl actually has to choose between the two.
        if (httpsChecker != null) {
            if (!TextUtils.isEmpty(defaultHttpsUrl) && !TextUtils.isEmpty(defaultHttpUrl)) {
                httpsChecker.onHttpsUrlSelected(defaultHttpsUrl);
            }
        }
    }

    /**
     * With no checker installed, https is always allowed.
     */
    private boolean isHttpsAllowed(String httpsUrl) {
        if (httpsChecker == null) return true;
        return httpsChecker.isValidHttpsUrl(httpsUrl);
    }

    private void reportHttpsUrl(String url) {
        if (httpsChecker != null) {
            httpsChecker.onHttpsUrlSelected(url);
        }
    }

    /**
     * Every pair that is never set stays null. Single-host setters derive both URLs from one host;
     * the two-argument setters let the hosts differ, keep a previous value for whichever argument
     * is empty, and throw only when both are empty.
     */
    public static class Builder {
        private String defaultHttpUrl;
        private String defaultHttpsUrl;

        private String firstHttpUrl;
        private String firstHttpsUrl;

        private String thirdHttpUrl;
        private String thirdHttpsUrl;

        private String secondHttpUrl;
        private String secondHttpsUrl;

        private IHttpsChecker httpsChecker = null;

        /**
         * Each call makes a new HostConfig from the current builder state, so one builder can
         * produce several configs.
         */
        public HostConfig build() {
            return new HostConfig(this);
        }

        public Builder setThirdHost(String thirdHost) {
            this.thirdHttpUrl = HTTP_PREFIX + thirdHost;
            this.thirdHttpsUrl = HTTPS_PREFIX + thirdHost;
            return this;
        }

        public HostConfig.Builder setThirdHosts(String thirdHost, String thirdHttpsHost) {
            // The flag is set when the http host is empty and cleared again if the https host is
            // present, so ("", "h") succeeds with only the https URL updated while ("", "")
            // throws.
            boolean allHostEmpty = false;
            if (!TextUtils.isEmpty(thirdHost)) {
                this.thirdHttpUrl = HTTP_PREFIX + thirdHost;
            } else {
                allHostEmpty = true;
            }

            if (!TextUtils.isEmpty(thirdHttpsHost)) {
                this.thirdHttpsUrl = HTTPS_PREFIX + thirdHttpsHost;
                allHostEmpty = false;
            }
            if (allHostEmpty) {
                throw new IllegalArgumentException("http and https all null.");
            }
            return this;
        }

        public HostConfig.Builder setSecondHost(String secondHost) {
            this.secondHttpUrl = HTTP_PREFIX + secondHost;
            this.secondHttpsUrl = HTTPS_PREFIX + secondHost;
            return this;
        }

        public HostConfig.Builder setSecondHosts(String secondHost, String secondHttpsHost) {
            boolean allHostEmpty = false;
            if (!TextUtils.isEmpty(secondHost)) {
                this.secondHttpUrl = HTTP_PREFIX + secondHost;
            } else {
                allHostEmpty = true;
            }

            if (!TextUtils.isEmpty(secondHttpsHost)) {
                this.secondHttpsUrl = HTTPS_PREFIX + secondHttpsHost;
                allHostEmpty = false;
            }
            if (allHostEmpty) {
                throw new IllegalArgumentException("http and https all null.");
            }
            return this;
        }

        public HostConfig.Builder setHttpsChecker(IHttpsChecker httpsChecker) {
            this.httpsChecker = httpsChecker;
            return this;
        }

        public HostConfig.Builder setDefaultHost(String defaultHost) {
            this.defaultHttpUrl = HTTP_PREFIX + defaultHost;
            this.defaultHttpsUrl = HTTPS_PREFIX + defaultHost;
            return this;
        }

        public HostConfig.Builder setDefaultHosts(String defaultHost, String defaultHttpsHost) {
            boolean allHostEmpty = false;
            if (!TextUtils.isEmpty(defaultHost)) {
                this.defaultHttpUrl = HTTP_PREFIX + defaultHost;
            } else {
                allHostEmpty = true;
            }

            if (!TextUtils.isEmpty(defaultHttpsHost)) {
                this.defaultHttpsUrl = HTTPS_PREFIX + defaultHttpsHost;
                allHostEmpty = false;
            }
            if (allHostEmpty) {
                throw new IllegalArgumentException("http and https all null.");
            }
            return this;
        }

        public HostConfig.Builder setFirstHost(String firstHost) {
            this.firstHttpUrl = HTTP_PREFIX + firstHost;
            this.firstHttpsUrl = HTTPS_PREFIX + firstHost;
            return this;
        }

        public HostConfig.Builder setFirstHosts(String firstHost, String firstHttpsHost) {
            boolean allHostEmpty = false;
            if (!TextUtils.isEmpty(firstHost)) {
                this.firstHttpUrl = HTTP_PREFIX + firstHost;
            } else {
                allHostEmpty = true;
            }

            if (!TextUtils.isEmpty(firstHttpsHost)) {
                this.firstHttpsUrl = HTTPS_PREFIX + firstHttpsHost;
                allHostEmpty = false;
            }
            if (allHostEmpty) {
                throw new IllegalArgumentException("http and https all null.");
            }
            return this;
        }
    }

    /**
     * Always prefers https, subject to the checker's veto.
     */
    public final String getUrl(int env) {
        return resolveUrl(env, true);
    }

    /**
     * ENV_TYPE_0 has no case of its own and, like any unknown number, takes the default pair.
     */
    public final String resolveUrl(int env, boolean preferredHttpsUrl) {
        String url;
        switch (env) {
            case ServerEnvConstant.ENV_TYPE_1: {
                url = chooseUrl(firstHttpUrl, firstHttpsUrl, preferredHttpsUrl);
                // The https URL is reported only when both URLs of the first pair exist, whichever
                // one chooseUrl returned.
                if (!TextUtils.isEmpty(firstHttpsUrl) && !TextUtils.isEmpty(firstHttpUrl)) {
                    reportHttpsUrl(firstHttpsUrl);
                }
            }
            break;
            case ServerEnvConstant.ENV_TYPE_2: {
                url = chooseUrl(secondHttpUrl, secondHttpsUrl, preferredHttpsUrl);
                if (!TextUtils.isEmpty(secondHttpsUrl) && !TextUtils.isEmpty(firstHttpUrl)) {
                    reportHttpsUrl(secondHttpsUrl);
                }
            }
            break;
            case ServerEnvConstant.ENV_TYPE_3: {
                url = chooseUrl(thirdHttpUrl, thirdHttpsUrl, preferredHttpsUrl);
                if (!TextUtils.isEmpty(thirdHttpsUrl) && !TextUtils.isEmpty(firstHttpUrl)) {
                    reportHttpsUrl(thirdHttpsUrl);
                }
            }
            break;
            default: {
                url = chooseUrl(defaultHttpUrl, defaultHttpsUrl, preferredHttpsUrl);
            }
            break;
        }
        // Example: env 3 with no third host set gives chooseUrl(null, null) → null, so the default
        // pair is used instead.
        if (TextUtils.isEmpty(url)) {
            url = chooseUrl(defaultHttpUrl, defaultHttpsUrl, preferredHttpsUrl);
        }
        return url;
    }
}
