package com.oppo.store.debugtool;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int debug_tool_icon = 2131232499;

        private drawable() {
        }
    }

    public static final class id {
        public static int native_check_btn = 2131429549;
        public static int skuId_input = 2131430730;

        private id() {
        }
    }

    public static final class layout {
        public static int detail_params_layout = 2131624236;

        private layout() {
        }
    }
}
