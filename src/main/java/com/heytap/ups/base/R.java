package com.heytap.ups.base;

public final class R {

    private R() {
    }

    public static final class string {
        public static int system_default_channel = 2132020551;

        private string() {
        }
    }
}
