package com.heytap.store.business.upgrade.service

/**
 * Description:包含首页升级入口
 *
 */
interface IAppUpgradeHomeService : IAppUpgradeService {
    /**
     * 显示首页的升级侧入
     */
    fun showUpgradeEntry()
}
