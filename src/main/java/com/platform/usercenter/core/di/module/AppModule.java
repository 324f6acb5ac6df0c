package com.platform.usercenter.core.di.module;

import dagger.Module;
import dagger.Provides;

/**
 * App-wide settings of the account screens.
 */
@Module
public final class AppModule {

    /**
     * Whether registration shows the privacy notice first (ShowRegisterPrivacyInfoFragment); the
     * domestic build always asks for consent before an account is made.
     */
    @Provides
    boolean isShowRegisterPrivacy() {
        return true;
    }
}
