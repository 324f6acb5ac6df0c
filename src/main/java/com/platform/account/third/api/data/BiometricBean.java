package com.platform.account.third.api.data;

import androidx.annotation.Keep;

/**
 * The result data of a biometric sign-in, handed to IBiometricApi's callback. No biometric module
 * is part of this build, so nothing makes one yet.
 */
@Keep
public class BiometricBean {
}
