package com.heytap.nearx.uikit

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.TypedValue

import androidx.annotation.StyleRes

import com.heytap.nearx.uikit.log.NearLog
import com.heytap.nearx.uikit.utils.NearDeviceUtil

/**
 * NearManager keeps the theme type and theme resource of the application and applies them to activities.
 */
object NearManager : Application.ActivityLifecycleCallbacks {

    /** Theme type not set. **/
    const val THEME_TYPE_UNSET = -1

    /** Theme type green. **/
    const val THEME_TYPE_GREEN = 1

    /** Theme type red. **/
    const val THEME_TYPE_RED = 2

    /** Theme type yellow. **/
    const val THEME_TYPE_YELLOW = 3

    /** Theme type blue. **/
    const val THEME_TYPE_BLUE = 4

    /** Theme type dark. **/
    const val THEME_TYPE_DARK = 5

    /** Default theme type. **/
    const val THEME_TYPE_DEFAULT = THEME_TYPE_GREEN

    private var application: Application? = null

    private var packageNames: Array<String>? = null

    private var themeResId: Int = -1

    private var themeType: Int = THEME_TYPE_UNSET

    private var darkMode: Boolean = false

    // No extra theme is applied per activity.
    private fun applyActivityTheme(targetActivity: Activity, themeType: Int) {
    }

    /**
     * Registers the manager and applies a single theme.
     *
     * @param application The application whose activities get the theme.
     * @param appThemeResIds The theme resource to use.
     */
    @JvmStatic
    fun initTheme(application: Application, @StyleRes appThemeResIds: Int) {
        this.application = application
        this.application?.registerActivityLifecycleCallbacks(this)
        this.application?.theme?.applyStyle(appThemeResIds, true)
        val themeTypedValue = TypedValue()
        this.application?.theme?.resolveAttribute(R.attr.NearThemeTypePleaseDoNotModify, themeTypedValue, true)
        // Only positive values are taken, so without the attribute the theme type keeps its
        // earlier value, which is THEME_TYPE_UNSET before any init.
        if (themeTypedValue.data > 0) {
            themeType = themeTypedValue.data
        }
        themeResId = appThemeResIds

    }

    /**
     * Registers the manager and picks the theme matching the device theme type.
     *
     * @param application The application whose activities get the theme.
     * @param appThemeResIds Candidate theme resources; the application theme is used if none are given.
     */
    @JvmStatic
    fun initThemes(
        application: Application,
        @StyleRes vararg appThemeResIds: Int,
    ) {
        this.application = application
        this.application?.registerActivityLifecycleCallbacks(this)

        // An empty argument list falls back to the theme declared for the application in its
        // manifest.
        val themeResArray = if (appThemeResIds.isEmpty()) {
            intArrayOf(application.applicationInfo.theme)
        } else {
            appThemeResIds
        }

        // A single candidate is used as is, without matching it to the device theme type.
        if (themeResArray.size == 1) {
            this.application?.theme?.applyStyle(themeResArray[0], true)
            val themeTypedValue = TypedValue()
            this.application?.theme?.resolveAttribute(R.attr.NearThemeTypePleaseDoNotModify, themeTypedValue, true)
            if (themeTypedValue.data > 0) {
                themeType = themeTypedValue.data
            }
            themeResId = themeResArray[0]
        } else {
            val deviceThemeType = NearDeviceUtil.getDeviceThemeType()
            // Each candidate is applied with force in turn, so the attribute read back is the one
            // from the style just applied. Candidates tried before the match stay layered under
            // it.
            for (themeResItem in themeResArray) {
                this.application?.theme?.applyStyle(themeResItem, true)
                val themeTypedValue = TypedValue()
                this.application?.theme?.resolveAttribute(R.attr.NearThemeTypePleaseDoNotModify, themeTypedValue, true)
                // darkMode must be set through setDarkMode before this call, otherwise the blue
                // theme is picked.
                if (deviceThemeType == THEME_TYPE_BLUE) {
                    // On blue devices the dark mode chooses between the blue and the dark theme.
                    if (themeTypedValue.data == THEME_TYPE_BLUE && !darkMode) {
                        themeType = themeTypedValue.data
                        themeResId = themeResItem
                        break
                    }
                    if (themeTypedValue.data == THEME_TYPE_DARK && darkMode) {
                        themeType = themeTypedValue.data
                        themeResId = themeResItem
                        break
                    }
                } else if (deviceThemeType == themeTypedValue.data) {
                    themeType = themeTypedValue.data
                    themeResId = themeResItem

                    break
                }
            }
        } // end if else
        // This runs only while the type is still unset. A type kept from an earlier init skips the
        // fallback to the first candidate.
        if (themeType == THEME_TYPE_UNSET) {
            this.application?.theme?.applyStyle(themeResArray[0], true)
            val themeTypedValue = TypedValue()
            this.application?.theme?.resolveAttribute(R.attr.NearThemeTypePleaseDoNotModify, themeTypedValue, true)
            if (themeTypedValue.data > 0) {
                themeType = themeTypedValue.data
            }
            themeResId = themeResArray[0]
        }
    }

    /**
     *
     * @param application The application whose activities get the theme.
     * @param packageNames Only activities of these packages get the theme.
     * @param appThemeResIds The theme resource to use.
     * */
    @JvmStatic
    fun initWithPackages(
        application: Application,
        packageNames: Array<String>,
        @StyleRes appThemeResIds: Int,
    ) {
        // Set before initTheme so the list is in place when activities are created. It stays in
        // force until setPackageNames replaces it.
        this.packageNames = packageNames
        initTheme(application, appThemeResIds)

    }

    /**
     * The default scenario.
     * @param application The application whose activities get the theme.
     */
    @JvmStatic
    fun initDefault(application: Application) {
        this.application = application
        applyTheme(application, R.style.NX_Theme_Green)
    }

    /**
     * The scenario in which one theme is used.
     *
     * @param application The application whose activities get the theme.
     * @param appThemeResIds The theme resource used below API 21.
     */
    @JvmStatic
    fun initWithTheme(application: Application, @StyleRes appThemeResIds: Int) {
        this.application = application
        applyTheme(application, appThemeResIds)
    }

    /**
     * [isGreenTheme] Whether or not the theme is green.
     *
     * @return Boolean
     */
    @JvmStatic
    fun isGreenTheme(): Boolean = themeType == THEME_TYPE_GREEN

    /**
     * [isRedTheme] Whether or not the theme is red.
     *
     * @return Boolean
     */
    @JvmStatic
    fun isRedTheme(): Boolean = themeType == THEME_TYPE_RED

    /**
     * [isYellowTheme] Whether or not the theme is yellow.
     *
     *  @return Boolean
     */
    @JvmStatic
    fun isYellowTheme(): Boolean = themeType == THEME_TYPE_YELLOW

    /**
     * [isBlueTheme] Whether or not the theme is blue.
     *
     */
    @JvmStatic
    fun isBlueTheme(): Boolean = themeType == THEME_TYPE_BLUE

    /**
     * [isDarkTheme] Whether or not the theme is dark.
     *
     *  @return Boolean
     */
    @JvmStatic
    fun isDarkTheme(): Boolean = themeType == THEME_TYPE_DARK

    /**
     * Whether a theme other than the default green one is set: the alternate NearX look, whose
     * popup list rows are laid out more compactly.
     */
    fun isAlternateTheme(): Boolean = themeType != THEME_TYPE_UNSET && themeType != THEME_TYPE_DEFAULT

    /**
     * [setDarkMode] Set whether dark mode is enabled.
     */
    @JvmStatic
    fun setDarkMode(level: Int = 0) {
        // Only level 1 enables dark mode; any other value, including the default 0, disables it.
        darkMode = level == 1
    }

    /**
     * [setThemeResId] Set the theme Res ID.
     *
     */
    fun setThemeResId(themeRes: Int) {
        themeResId = themeRes
    }

    /**
     * [setThemeType] Set the theme type.
     *
     */
    fun setThemeType(themeResType: Int) {
        themeType = themeResType
    }

    /**
     * [getApplication] Gets the instance of the current application.
     *
     */
    fun getApplication() = application

    /**
     * [getPackageNames] Returns the packages whose activities get the theme.
     *
     */
    fun getPackageNames() = packageNames

    /**
     * [getThemeResId] Gets the theme Res ID.
     *
     */
    fun getThemeResId() = themeResId

    /**
     * [getThemeType] Gets the theme type.
     *
     */
    fun getThemeType() = themeType

    /**
     * [applyTheme] Api >= 26 uses the blue theme, 21 <= API < 26 uses the theme matching the device theme type, and uses the incoming theme when API < 21.
     *
     * @param application The application whose activities get the theme.
     * @param appThemeResIds default themeRes.
     */
    fun applyTheme(application: Application, @StyleRes appThemeResIds: Int) {
        this.application = application
        when {
            // From API 26 the given theme is ignored and the blue theme is always used.
            NearDeviceUtil.getApiLevel() >= 26 -> initTheme(application, R.style.NX_Theme_Blue)
            // If the device theme type is none of green, red, yellow or blue, nothing is applied
            // or registered here. The application is still stored, so isInitialized returns true.
            NearDeviceUtil.getApiLevel() >= 21 -> {
                if (NearDeviceUtil.getDeviceThemeType() == THEME_TYPE_GREEN) {
                    initTheme(application, R.style.NX_Theme_Green)
                }
                if (NearDeviceUtil.getDeviceThemeType() == THEME_TYPE_RED) {
                    initTheme(application, R.style.NX_Theme_Red)
                }
                if (NearDeviceUtil.getDeviceThemeType() == THEME_TYPE_YELLOW) {
                    initTheme(application, R.style.NX_Theme_Yellow)
                }
                if (NearDeviceUtil.getDeviceThemeType() == THEME_TYPE_BLUE) {
                    initTheme(application, R.style.NX_Theme_Blue)
                }
            }
            else -> {
                initTheme(application, appThemeResIds)
            }
        }
    }

    /**
     * This is true after any init or a non-null setApplication, even when no callbacks were
     * registered.
     */
    fun isInitialized(): Boolean = this.application != null
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // -1 stays when the activity info cannot be found, and then the manifest style is not
        // reapplied below.
        var imTheme = -1
        try {
            // Get the default themeResource value.
            imTheme = activity.packageManager.getActivityInfo(activity.componentName, 0).themeResource
        } catch (e: PackageManager.NameNotFoundException) {
            NearLog.errorFromThrowable(e)
        }

        // An activity whose manifest theme already equals the managed theme does not get setTheme
        // again.
        if (imTheme != this.themeResId) {
            // Without a package list every activity gets the theme.
            if (packageNames == null) {
                activity.setTheme(themeResId)
            } else {
                // The package name must match exactly. An activity of an unlisted package keeps
                // its own theme.
                packageNames?.forEach {
                    if (activity.packageName == it) {
                        activity.setTheme(themeResId)
                    }
                }
            }
        }
        applyActivityTheme(activity, themeType)
        // The activity's manifest style is applied with force after setTheme, so its own
        // attributes override the managed theme. Reversing the order would let the managed theme
        // win.
        if (imTheme != -1) {
            activity.theme.applyStyle(imTheme, true)
        }
    }

    fun setApplication(application: Application?) {
        this.application = application
    }

    fun setPackageNames(packageNames: Array<String>?) {
        this.packageNames = packageNames
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
