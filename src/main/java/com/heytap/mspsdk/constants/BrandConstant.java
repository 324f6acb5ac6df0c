/*
 * Holds three fixed 32-character hexadecimal strings as public constants for use elsewhere.
 */
package com.heytap.mspsdk.constants;

public class BrandConstant {
    public static final String BRAND_KEY_1 = "67843bc0e7e7b09cc369beabf05e9d30";
    public static final String BRAND_KEY_2 = "60c89617499cd5202c71062b5f22087d";
    public static final String BRAND_KEY_3 = "5836b6c1f251363d1ebc8e1c2e1fb9b9";
}
