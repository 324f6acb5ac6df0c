package com.heytap.nearx.dynamicui.internal.thirdpart.server;

/**
 * Update engine interface
 */
public interface IRapidUpdateEngine {

    /**
     * Start engine initialization.
     */
    void initEngine();

    /**
     * Gets the xml files loading directory.
     *
     * @return the xml directory.
     */
    String getXmlDir();

    /**
     * Gets the root directory.
     *
     * @return the root directory.
     */
    String getRootDir();

    /**
     * Gets lua file's loading directory.
     *
     * @return the lua directory.
     */
    String getLuaDir();

    /**
     * Gets the localize file loading directory.
     *
     * @return the localize directory.
     */
    String getLocalizeDir();

    /**
     * Gets the image file's loading directory.
     *
     * @return the image directory.
     */
    String getImageDir();
}
