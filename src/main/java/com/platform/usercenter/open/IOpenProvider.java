package com.platform.usercenter.open;

/**
 * What the account module asks of the device it runs on: the brand and the region the device is
 * set to.
 */
public interface IOpenProvider {

    /** Brand of the device, lower case. */
    String getCurBrand();

    /** Region code of the device (e.g. "CN"), upper case. */
    String getCurRegion();
}
