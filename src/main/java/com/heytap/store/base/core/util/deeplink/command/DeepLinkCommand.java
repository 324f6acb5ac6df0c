/*
 * Base class for one deep-link action. It keeps the raw URL given at construction, an int type and
 * an optional interceptor. Subclasses supply execute, which receives the activity, interpreter,
 * handler and statistics data. Equality and hashing depend on the type alone.
 */
package com.heytap.store.base.core.util.deeplink.command;

import android.app.Activity;
import android.os.Handler;

import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.heytap.store.base.core.util.deeplink.interceptor.IInterceptor;
import com.heytap.store.base.core.util.statistics.bean.StatisticsBean;

public abstract class DeepLinkCommand {
    protected final String deepLinkUrl;
    /**
     * Holds 0, the value of TYPE_WEBBROWSER, until setDeepLinkUrlType is called.
     */
    private int deepLinkUrlType;
    private IInterceptor interceptor;

    public DeepLinkCommand(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public abstract void execute(Activity activity,
                                 DeepLinkInterpreter interpreter,
                                 Handler handler,
                                 StatisticsBean statisticsBean);

    public IInterceptor getInterceptor() {
        return interceptor;
    }

    public void setInterceptor(IInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public int getDeepLinkUrlType() {
        return deepLinkUrlType;
    }

    public void setDeepLinkUrlType(int deepLinkUrlType) {
        this.deepLinkUrlType = deepLinkUrlType;
    }

    /**
     * Compares only deepLinkUrlType; the URL and interceptor are ignored. Two commands for
     * different links of the same type are therefore equal, and a HashSet keeps just one of them.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof DeepLinkCommand)) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        DeepLinkCommand deepLinkCommand = (DeepLinkCommand) obj;

        return deepLinkUrlType == deepLinkCommand.deepLinkUrlType;
    }

    /**
     * Returns the type itself, so equal commands share a hash code, as equals requires.
     */
    @Override
    public int hashCode() {
        return deepLinkUrlType;
    }
}
