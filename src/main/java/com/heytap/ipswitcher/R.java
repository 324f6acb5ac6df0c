package com.heytap.ipswitcher;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name = 2132017493;

        private string() {
        }
    }
}
