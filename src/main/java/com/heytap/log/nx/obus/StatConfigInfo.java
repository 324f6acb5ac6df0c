/*
 * Configuration for the statistics manager: an Android Context, open id, package name and region,
 * gathered through the nested Builder. The Builder setters return the builder for chaining.
 * build() copies them into final fields and throws IllegalStateException when no Context was set,
 * so an instance from build() always has a non-null context.
 */
package com.heytap.log.nx.obus;

import android.content.Context;

public class StatConfigInfo {

    private final Context context;
    private final String openId;
    private final String packName;
    private final String region;

    /**
     * Public, so an instance can also be made straight from a Builder, and then the context check
     * in build() is not applied.
     */
    public StatConfigInfo(Builder builder) {
        region = builder.region;
        context = builder.context;
        openId = builder.openId;
        packName = builder.packName;
    }

    public Context getContext() {
        return context;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPackName() {
        return packName;
    }

    public String getRegion() {
        return region;
    }

    public static final class Builder {
        private Context context;
        private String openId;
        private String packName;
        private String region;

        public Builder() {
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setOpenId(String openId) {
            this.openId = openId;
            return this;
        }

        /**
         * Constructs first and then checks the copied context, so a Builder without setContext
         * throws instead of returning; open id, package name and region may stay null.
         */
        public StatConfigInfo build() {
            StatConfigInfo info = new StatConfigInfo(this);
            if (info.getContext() != null) {
                return info;
            } else {
                throw new IllegalStateException("hlog: AppContext is not initialization");
            }
        }

        public Builder setPackName(String packName) {
            this.packName = packName;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }
    }
}
