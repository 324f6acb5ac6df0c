package com.oppo.store.deeplink;

public final class R {
    private R() { }

    public static final class string {
        public static int base_pull_refresh_no_network = 2132017566;
        private string() { }
        
        public static int params_type_unknow = 2132018912;

        public static int return_view_content_format = 2132019981;
        
    }
    
    public static final class style {
        private style() { }
        
        public static int AppTheme_FullScreen_Transparent = 2132082761;
        
        public static int AppTheme_Translucent_NoAnimation = 2132082762;
        
        public static int AppTheme_Translucent_NoAnimation_NoPreview = 2132082763;
        
    }
}
