/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.oplus.account.netrequest.intercepter;

public final class AcInterceptorPlaceholderC {}
