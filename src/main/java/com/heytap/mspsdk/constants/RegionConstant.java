/*
 * Keeps eight hex-encoded strings private and exposes them only through one public array. Callers
 * therefore walk a single fixed list rather than naming each constant, and nothing here decodes
 * the strings.
 */
package com.heytap.mspsdk.constants;

public class RegionConstant {
    private static final String ENCODED_REGION_1 = "726f2e76656e646f722e6f706c75732e726567696f6e6d61726b";
    private static final String ENCODED_REGION_2 = "726f2e76656e646f722e6f70706f2e726567696f6e6d61726b";
    private static final String ENCODED_REGION_3 = "726f2e6f706c75732e706970656c696e652e726567696f6e";
    private static final String ENCODED_REGION_4 = "726f2e6f70706f2e726567696f6e6d61726b";
    private static final String ENCODED_REGION_5 = "726f2e6f706c75732e726567696f6e6d61726b";
    private static final String ENCODED_REGION_6 = "706572736973742e7379732e6f656d2e726567696f6e";
    private static final String ENCODED_REGION_7 = "706572736973742e7379732e6f70706f2e726567696f6e";
    private static final String ENCODED_REGION_8 = "706572736973742e7379732e6f706c75732e726567696f6e";

    /**
     * Entries follow the numbered constants in order, first to eighth, so index i holds
     * ENCODED_REGION_(i+1).
     */
    public static final String[] ENCODED_REGION_LIST = new String[]{
            ENCODED_REGION_1,
            ENCODED_REGION_2,
            ENCODED_REGION_3,
            ENCODED_REGION_4,
            ENCODED_REGION_5,
            ENCODED_REGION_6,
            ENCODED_REGION_7,
            ENCODED_REGION_8
    };
}
