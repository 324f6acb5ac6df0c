/*
 * Replaces the login jump of the web bridge interceptor with a call to
 * AccountHelper2.reqSignInAccount2 using the given context.
 */
package com.veldatia.credits;

import android.content.Context;

import com.heytap.webpro.jsbridge.interceptor.impl.ShowLoginInterceptor;

public final class CreditLoginInterceptor extends ShowLoginInterceptor {

    @Override
    public void jump2LoginPage(Context context) {
        AccountHelper2.reqSignInAccount2(context, null);
    }
}
