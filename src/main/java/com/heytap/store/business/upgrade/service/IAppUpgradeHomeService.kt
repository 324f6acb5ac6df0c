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

    /**
     * 关闭正在显示的升级弹窗
     */
    fun dismissUpgradeDialog()
}
