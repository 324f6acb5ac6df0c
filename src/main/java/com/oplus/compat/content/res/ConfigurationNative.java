/*
 * Reads and writes extra Configuration values (accessible-changed, flip font, theme-changed,
 * theme-changed flags and UxIcon config) across platform versions. Each public method tries its
 * paths in order. On S it casts the Configuration to OplusBaseConfiguration through
 * OplusTypeCastingHelperNative and accesses the field on its extra configuration object directly.
 * Failing that it uses the oplus inner ConfigurationWrapper, then, on Q, the private helpers that
 * forward to ConfigurationNativeOplusCompat, and finally throws UnSupportedApiVersionException.
 * getFlipFont adds an N_MR1 step before the throw. When the S cast yields null, getters return a
 * default and setters write nothing.
 */
package com.oplus.compat.content.res;

import android.content.res.Configuration;
import android.content.res.OplusBaseConfiguration;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.oplus.compat.util.OplusTypeCastingHelperNative;
import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.compat.utils.util.VersionUtils;
import com.oplus.compatsdk.annotation.OplusCompatibleMethod;
import com.oplus.inner.content.res.ConfigurationWrapper;

public class ConfigurationNative {
    private ConfigurationNative() {
    }

    /**
     * These private helpers return the compat result boxed as Object. Callers unbox it with an
     * (int) or (long) cast, which throws ClassCastException if the boxed type is not Integer or
     * Long respectively.
     */
    @OplusCompatibleMethod
    private static Object getAccessibleChangedOplus(Configuration configuration) {
        return ConfigurationNativeOplusCompat.getAccessibleChangedValue(configuration);
    }

    @OplusCompatibleMethod
    private static Object getFlipFontOplus(Configuration configuration) {
        return ConfigurationNativeOplusCompat.getFlipFontValue(configuration);
    }

    /**
     * Serves the Q branch of getFlipFont, while getFlipFontOplus serves the N_MR1 branch.
     */
    @OplusCompatibleMethod
    private static Object getFlipFontOplusLegacy(Configuration configuration) {
        return ConfigurationNativeOplusCompat.getFlipFontLegacyValue(configuration);
    }

    @OplusCompatibleMethod
    private static Object getThemeChangedOplus(Configuration configuration) {
        return ConfigurationNativeOplusCompat.getThemeChangedValue(configuration);
    }

    @OplusCompatibleMethod
    private static void setThemeChangedOplus(Configuration configuration, int value) {
        ConfigurationNativeOplusCompat.setThemeChangedValue(configuration, value);
    }

    @OplusCompatibleMethod
    private static Object getThemeChangedFlagsOplus(Configuration configuration) {
        return ConfigurationNativeOplusCompat.getThemeChangedFlagsValue(configuration);
    }

    @OplusCompatibleMethod
    private static Object getUxIconConfigOplus(Configuration configuration) {
        return ConfigurationNativeOplusCompat.getUxIconConfigValue(configuration);
    }

    @OplusCompatibleMethod
    private static void setAccessibleChangedOplus(Configuration configuration, int value) {
        ConfigurationNativeOplusCompat.setAccessibleChangedValue(configuration, value);
    }

    @OplusCompatibleMethod
    private static void setThemeChangedFlagsOplus(Configuration configuration, long value) {
        ConfigurationNativeOplusCompat.setThemeChangedFlagsValue(configuration, value);
    }

    @OplusCompatibleMethod
    private static void setUxIconConfigOplus(Configuration configuration, long value)  {
        ConfigurationNativeOplusCompat.setUxIconConfigValue(configuration, value);
    }

    /**
     * @see android.content.res.Configuration#getAccessibleChanged()
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static int getAccessibleChanged(@NonNull final Configuration configuration)
            throws UnSupportedApiVersionException {
        // If typeCasting returns null, control leaves the if chain and reaches the final return,
        // so an S device without the cast reads as 0 instead of failing.
        if (VersionUtils.isS()) {
            OplusBaseConfiguration baseConfiguration = OplusTypeCastingHelperNative.
                    typeCasting(OplusBaseConfiguration.class, configuration);

            if (baseConfiguration != null) {
                // The field is read straight from the object returned by
                // getOplusExtraConfiguration; a null there would raise NullPointerException at
                // this point.
                return baseConfiguration.getOplusExtraConfiguration().mAccessibleChanged;
            }
        } else if (VersionUtils.isOplusInnerApiAvailable()) {
            return ConfigurationWrapper.getAccessibleChanged(configuration);
        } else if (VersionUtils.isQ()) {
            return (int) getAccessibleChangedOplus(configuration);
        } else {
            throw new UnSupportedApiVersionException();
        }
        // Reached only on S with a null cast result; this getter's default is 0, while the other
        // getters use -1.
        return 0;

    }

    /**
     * @see android.content.res.Configuration#getFlipFont()
     */
    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    public static int getFlipFont(@NonNull final Configuration configuration) throws UnSupportedApiVersionException {
        if (VersionUtils.isS()) {
            OplusBaseConfiguration baseConfiguration = OplusTypeCastingHelperNative.
                    typeCasting(OplusBaseConfiguration.class, configuration);

            if (baseConfiguration != null) {
                return baseConfiguration.getOplusExtraConfiguration().mFlipFont;
            }
        } else if (VersionUtils.isOplusInnerApiAvailable()) {
            return ConfigurationWrapper.getFlipFont(configuration);
        } else if (VersionUtils.isQ()) {
            // isQ is checked before isNMr1, so a Q device takes the legacy helper even if the
            // N_MR1 check would also hold.
            return (int) getFlipFontOplusLegacy(configuration);
        } else {
            // Reached when isS, the inner API check and isQ are all false; the N_MR1 helper is the
            // last option before the throw.
            if (VersionUtils.isNMr1()) {
                return (int) getFlipFontOplus(configuration);
            } else {
                throw new UnSupportedApiVersionException("not supported before N_MR1");
            }
        }

        // Default for S when the cast result is null.
        return -1;
    }

    /**
     * @see android.content.res.Configuration#getThemeChanged()
     * @return if theme has changed.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static int getThemeChanged(@NonNull final Configuration configuration)
            throws UnSupportedApiVersionException {
        // Here the Q check sits inside the final else, but the effective order is the same as in
        // the other getters: S, oplus inner, Q, then the throw.
        if (VersionUtils.isS()) {

            OplusBaseConfiguration baseConfiguration = OplusTypeCastingHelperNative.
                    typeCasting(OplusBaseConfiguration.class, configuration);

            if (baseConfiguration != null) {
                return baseConfiguration.getOplusExtraConfiguration().mThemeChanged;
            }
        } else if (VersionUtils.isOplusInnerApiAvailable()) {
            return ConfigurationWrapper.getThemeChanged(configuration);
        } else {
            if (VersionUtils.isQ()) {
                return (int) getThemeChangedOplus(configuration);
            }

            throw new UnSupportedApiVersionException();
        }

        // Reached only on S when typeCasting returned null.
        return -1;
    }

    /**
     * @see android.content.res.Configuration#getThemeChangedFlags()
     * @return theme changed flags.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static long getThemeChangedFlags(@NonNull final Configuration configuration)
            throws UnSupportedApiVersionException {
        if (VersionUtils.isS()) {
            OplusBaseConfiguration baseConfiguration = OplusTypeCastingHelperNative.
                    typeCasting(OplusBaseConfiguration.class, configuration);

            if (baseConfiguration != null) {
                // Returned as a long, matching the long return type of this getter and the long
                // parameter of setThemeChangedFlags.
                return baseConfiguration.getOplusExtraConfiguration().mThemeChangedFlags;
            }
        } else if (VersionUtils.isOplusInnerApiAvailable()) {
            return ConfigurationWrapper.getThemeChangedFlags(configuration);
        } else if (VersionUtils.isQ()) {
            // The boxed result must be a Long for the (long) cast, so an Integer would raise
            // ClassCastException here.
            return (long) getThemeChangedFlagsOplus(configuration);
        } else {
            throw new UnSupportedApiVersionException();
        }

        // The int literal -1 widens to the long -1 as the default when the S cast yields null.
        return -1;
    }

    /**
     * @see android.content.res.Configuration#getUxIconConfig()
     * @return icon config value.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static long getUxIconConfig(@NonNull final Configuration configuration)
            throws UnSupportedApiVersionException {
        if (VersionUtils.isS()) {
            OplusBaseConfiguration baseConfiguration = OplusTypeCastingHelperNative.
                    typeCasting(OplusBaseConfiguration.class, configuration);

            if (baseConfiguration != null) {
                return baseConfiguration.getOplusExtraConfiguration().mUxIconConfig;
            }
        } else if (VersionUtils.isOplusInnerApiAvailable()) {
            return ConfigurationWrapper.getUxIconConfig(configuration);
        } else if (VersionUtils.isQ()) {
            // Same Long unboxing requirement as in getThemeChangedFlags.
            return (long) getUxIconConfigOplus(configuration);
        } else {
            throw new UnSupportedApiVersionException();
        }

        // Default for S with a null cast result.
        return -1;
    }

    /**
     * @see android.content.res.Configuration#setAccessibleChanged()
     *
     * @param configuration        configuration
     * @param status              value to be set.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void setAccessibleChanged(@NonNull final Configuration configuration, int status)
            throws UnSupportedApiVersionException {
        // All four setters share this shape: on S a null cast result skips the write silently, and
        // with a void return the caller cannot tell that nothing was stored.
        if (VersionUtils.isS()) {
            OplusBaseConfiguration baseConfiguration = OplusTypeCastingHelperNative.
                    typeCasting(OplusBaseConfiguration.class, configuration);
            if (baseConfiguration != null) {
                // status is stored unchanged, with no range check on the value.
                baseConfiguration.getOplusExtraConfiguration().mAccessibleChanged = status;
            }
        } else if (VersionUtils.isOplusInnerApiAvailable()){
            ConfigurationWrapper.setAccessibleChanged(configuration, status);
        } else if (VersionUtils.isQ()) {
            setAccessibleChangedOplus(configuration, status);
        } else {
            // Reached when isS, the inner API check and isQ are all false.
            throw new UnSupportedApiVersionException();
        }

    }

    /**
     * @see android.content.res.Configuration#setThemeChanged()
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void setThemeChanged(@NonNull final Configuration configuration, int status)
            throws UnSupportedApiVersionException {
        if (VersionUtils.isS()) {
            OplusBaseConfiguration baseConfiguration = OplusTypeCastingHelperNative.
                    typeCasting(OplusBaseConfiguration.class, configuration);

            if (baseConfiguration != null) {
                // status is written as given; getThemeChanged reads the same field on the S path.
                baseConfiguration.getOplusExtraConfiguration().mThemeChanged = status;
            }
        } else if (VersionUtils.isOplusInnerApiAvailable()) {
            ConfigurationWrapper.setThemeChanged(configuration, status);
        } else if (VersionUtils.isQ()) {
            setThemeChangedOplus(configuration, status);
        } else {
            throw new UnSupportedApiVersionException();
        }

    }

    /**
     * @see android.content.res.Configuration#setThemeChangedFlags()
     *
     * @param flags theme changed flags.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void setThemeChangedFlags(@NonNull final Configuration configuration, long flags)
            throws UnSupportedApiVersionException {
        // flags is a long throughout and is passed unchanged to each path, including the long
        // parameter of setThemeChangedFlagsOplus.
        if (VersionUtils.isS()) {
            OplusBaseConfiguration  baseConfiguration = OplusTypeCastingHelperNative.
                    typeCasting(OplusBaseConfiguration.class, configuration);

            if (baseConfiguration != null) {
                // The whole flags value replaces the field; existing bits are not merged.
                baseConfiguration.getOplusExtraConfiguration().mThemeChangedFlags = flags;
            }
        } else if (VersionUtils.isOplusInnerApiAvailable()) {
            ConfigurationWrapper.setThemeChangedFlags(configuration, flags);
        } else if (VersionUtils.isQ()) {
            setThemeChangedFlagsOplus(configuration, flags);
        } else {
            throw new UnSupportedApiVersionException();
        }

    }

    /**
     * @see android.content.res.Configuration#setUxIconConfig()
     *
     * @param configuration        configuration
     * @param uxIconConfig          icon config UxIconConfig value.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void setUxIconConfig(@NonNull final Configuration configuration, long uxIconConfig)
            throws UnSupportedApiVersionException {
        if (VersionUtils.isS()) {
            OplusBaseConfiguration  baseConfiguration = OplusTypeCastingHelperNative.
                    typeCasting(OplusBaseConfiguration.class, configuration);

            if (baseConfiguration != null) {
                // The whole uxIconConfig value replaces the field; existing bits are not merged.
                baseConfiguration.getOplusExtraConfiguration().mUxIconConfig = uxIconConfig;
            }
        } else if (VersionUtils.isOplusInnerApiAvailable()) {
            ConfigurationWrapper.setUxIconConfig(configuration, uxIconConfig);
        } else if (VersionUtils.isQ()) {
            setUxIconConfigOplus(configuration, uxIconConfig);
        } else {
            // Reached when none of isS, the inner API check or isQ holds; there is no N_MR1 path
            // for setters.
            throw new UnSupportedApiVersionException();
        }
    }
}
