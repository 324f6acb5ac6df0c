/*
 * Holds three companion string values for marketing popup code: tag, dialogControlPagePath,
 * prefix.
 */
package com.heytap.store.business.marketingpopup.impl.constant

class MarketingPopupConstant {
    companion object {
        val tag = "MarketingPopup"

        val dialogControlPagePath = "dialog_control_page_path"

        val prefix = "MarketingPopup_"
    }
}
