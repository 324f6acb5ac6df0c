package com.heytap.upgrade;

/**
 * Supplies the open id sent with the upgrade check when none was set through UpgradeManager.setOpenId.
 */
public interface IOpenIdProvider {

    String getOpenId();
}
