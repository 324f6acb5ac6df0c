/*
 * Collects Android system property names as string constants, plus the fully qualified name of the
 * SystemProperties class, so it can be looked up by name. It holds no logic or state.
 */
package com.heytap.ups.utils;

/**
 * The last two constants hold the same string, so code using either one reads the same property.
 * RegionUtils reads ro.product.locale.region and persist.sys.oem.region as literals rather than
 * through these constants.
 */
public class SystemPropertyKey {

    /**
     * 系统属性类
     */
    public static final String SYSTEM_PROPERTIES_CLASS = "android.os.SystemProperties";

    /**
     * ro.build.version.ota
     */
    public static final String OTA_VERSION_PROP = "ro.build.version.ota";

    /**
     * ro.build.display.id
     */
    public static final String DISPLAY_ID_PROP = "ro.build.display.id";

    /**
     * ril.cdma.meid
     */
    public static final String CDMA_MEID_PROP = "ril.cdma.meid";

    /**
     * ro.product.locale.region
     */
    public static final String LOCALE_REGION_PROP = "ro.product.locale.region";

    /**
     * ro.product.model
     */
    public static final String MODEL_PROP = "ro.product.model";

    /**
     * ro.miui.ui.version.name
     */
    public static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";

    /**
     * ro.build.version.emui
     */
    public static final String EMUI_VERSION_PROP = "ro.build.version.emui";

    /**
     * ro.vivo.os.version
     */
    public static final String VIVO_OS_VERSION_PROP = "ro.vivo.os.version";

    /**
     * ro.rom.version
     */
    public static final String ROM_VERSION_PROP = "ro.rom.version";

    /**
     * persist.sys.oem.region
     */
    public static final String PERSIST_OEM_REGION_PROP = "persist.sys.oem.region";

    /**
     * persist.sys.oem.region
     */
    public static final String PERSIST_OEM_REGION_PROP_ALT = "persist.sys.oem.region";
}
