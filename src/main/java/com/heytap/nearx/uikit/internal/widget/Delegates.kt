package com.heytap.nearx.uikit.internal.widget

import com.heytap.nearx.uikit.NearManager
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceDelegate
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceTheme1
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceTheme2
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceTheme3
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceTheme4
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceTheme5

/**
 * Picks the theme delegate of a NearX widget from the theme that [NearManager] was set up with:
 * green (the default) gives Theme1, red Theme2, yellow Theme3, blue Theme4 and dark Theme5.
 */
object Delegates {

    @JvmStatic
    fun searchViewDelegate(): NearSearchViewDelegate = when {
        NearManager.isRedTheme() -> NearSearchViewTheme2()
        NearManager.isYellowTheme() -> NearSearchViewTheme3()
        NearManager.isBlueTheme() -> NearSearchViewTheme4()
        NearManager.isDarkTheme() -> NearSearchViewTheme5()
        else -> NearSearchViewTheme1()
    }

    @JvmStatic
    fun preferenceDelegate(): NearPreferenceDelegate = when {
        NearManager.isRedTheme() -> NearPreferenceTheme2()
        NearManager.isYellowTheme() -> NearPreferenceTheme3()
        NearManager.isBlueTheme() -> NearPreferenceTheme4()
        NearManager.isDarkTheme() -> NearPreferenceTheme5()
        else -> NearPreferenceTheme1()
    }
}
