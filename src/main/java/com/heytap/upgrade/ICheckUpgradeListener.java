package com.heytap.upgrade;

import com.heytap.upgrade.model.UpgradeInfo;

/**
 * Result of an upgrade check started by {@link UpgradeManager#checkUpgrade}; each call carries the
 * upgrade type the check was started with.
 */
public interface ICheckUpgradeListener {

    void onCheckStart(int upgradeType);

    /** hasUpgrade false comes with a null info. */
    void onCheckResult(int upgradeType, boolean hasUpgrade, UpgradeInfo upgradeInfo);

    void onCheckError(int upgradeType, int errorCode);
}
