package com.platform.usercenter.open;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Entry to the open (device-facing) side of the account module. Until a provider is set, the
 * device brand comes from Build.BRAND and the region from the default locale's country, "CN"
 * when the locale names none.
 */
public final class OpenClient {

    private static final OpenClient INSTANCE = new OpenClient();

    private volatile IOpenProvider mOpen;

    private OpenClient() {
    }

    public static OpenClient get() {
        return INSTANCE;
    }

    public void setOpen(IOpenProvider open) {
        mOpen = open;
    }

    public IOpenProvider getOpen() {
        IOpenProvider open = mOpen;
        if (open == null) {
            open = DefaultOpenProvider.INSTANCE;
        }
        return open;
    }

    private static final class DefaultOpenProvider implements IOpenProvider {
        static final DefaultOpenProvider INSTANCE = new DefaultOpenProvider();

        @Override
        public String getCurBrand() {
            return Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        }

        @Override
        public String getCurRegion() {
            String country = Locale.getDefault().getCountry();
            return TextUtils.isEmpty(country) ? "CN" : country.toUpperCase(Locale.ROOT);
        }
    }
}
