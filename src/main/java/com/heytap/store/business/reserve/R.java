package com.heytap.store.business.reserve;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int pf_heytap_reserve_reservation_failed_try_again_later = 2132019144;
    }
}
