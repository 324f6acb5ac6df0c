package com.heytap.store.base.core.util.deeplink;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.heytap.store.base.core.util.deeplink.command.DeepLinkCommand;
import com.heytap.store.base.core.util.deeplink.command.DeepLinkCommandReceiverImpl;
import com.heytap.store.base.core.util.deeplink.interceptor.IInterceptor;
import com.heytap.store.base.core.util.deeplink.interceptor.InterceptorCallback;
import com.heytap.store.base.core.util.deeplink.navigationcallback.NavigationCallback;
import com.heytap.store.platform.htrouter.core.LogisticsCenter;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads one deep link and carries it out: the link goes to the command registered for its path
 * (see DeepLinkCommandReceiverImpl, filled by ActivityStartUtil.initLinkCommand); a link without a
 * command goes to the router (route paths and registered aliases); any other http(s) link opens in
 * the web browser command. An interceptor (given here, or the command's own) runs first.
 */
public class DeepLinkInterpreter {

    /** The link held back by an interceptor (e.g. until login), to be resumed later. */
    public static DeepLinkInterpreter sCurrent;

    private final String originalLink;
    private final IInterceptor interceptor;
    private final boolean fromPush;
    private final int pushType;
    private final String ut;
    private final Map<String, String> urlParams;
    private final DeepLinkCommand deepLinkCommand;

    public DeepLinkInterpreter(String url) {
        this(url, null, false, 0, null);
    }

    /** ut: source tag of the click that produced the link. */
    public DeepLinkInterpreter(String url, String ut) {
        this(url, null, false, 0, ut);
    }

    public DeepLinkInterpreter(String url, IInterceptor interceptor) {
        this(url, interceptor, false, 0, null);
    }

    public DeepLinkInterpreter(String url, IInterceptor interceptor, boolean fromPush, int pushType) {
        this(url, interceptor, fromPush, pushType, null);
    }

    private DeepLinkInterpreter(String url, IInterceptor interceptor, boolean fromPush, int pushType, String ut) {
        this.originalLink = url == null ? "" : url.trim();
        this.interceptor = interceptor;
        this.fromPush = fromPush;
        this.pushType = pushType;
        this.ut = ut;
        Map<String, String> params;
        try {
            params = new UrlParse().getUrlParams(originalLink);
        } catch (Exception e) {
            params = new HashMap<>();
        }
        this.urlParams = params;
        this.deepLinkCommand = findCommand(originalLink);
    }

    private static boolean isHttp(String link) {
        return link.startsWith("http://") || link.startsWith("https://");
    }

    private static DeepLinkCommand findCommand(String link) {
        if (TextUtils.isEmpty(link)) return null;
        DeepLinkCommandReceiverImpl receiver = DeepLinkCommandReceiverImpl.getInstance();
        if (!isHttp(link)) {
            DeepLinkCommand command = receiver.getCommandByPath(link);
            return command != null ? command : receiver.getCommand(DeepLinkCommandReceiverImpl.TYPE_UNKNOWN);
        }
        // a web link the router knows (alias) is opened natively; its type is the unknown one
        if (HTAliasRouter.getInstance().resolveUrl(link) != null) {
            return receiver.getCommand(DeepLinkCommandReceiverImpl.TYPE_UNKNOWN);
        }
        return receiver.getCommand(DeepLinkCommandReceiverImpl.TYPE_WEBBROWSER);
    }

    public String getOriginalLink() {
        return originalLink;
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    /** A query parameter of the link, null when absent. */
    public String getDeepLinkParameter(String key) {
        return urlParams.get(key);
    }

    /** A query parameter as Uri reads it (a nested link keeps its own query), null when absent. */
    public String getDeepLinkChannelParameter(String key) {
        try {
            Uri uri = Uri.parse(originalLink);
            if (uri.isHierarchical()) {
                String value = uri.getQueryParameter(key);
                if (value != null) return value;
            }
        } catch (Exception ignored) {
            // falls back to the parsed parameters
        }
        return urlParams.get(key);
    }

    public DeepLinkCommand getDeepLinkCommand() {
        return deepLinkCommand;
    }

    /** Type of the matched command, -1 when the link has none. */
    public int getDeepLinkUrlType() {
        return deepLinkCommand == null ? DeepLinkCommandReceiverImpl.TYPE_UNKNOWN : deepLinkCommand.getDeepLinkUrlType();
    }

    public boolean isFromPush() {
        return fromPush;
    }

    public int getPushType() {
        return pushType;
    }

    public String getUt() {
        return ut;
    }

    /** Carries the link out from the given activity; the callback hears how it went. */
    public void operate(final Activity activity, final NavigationCallback callback) {
        if (activity == null || TextUtils.isEmpty(originalLink)) {
            if (callback != null) callback.onUnArrival(this, "empty link or no activity");
            return;
        }
        IInterceptor ic = interceptor;
        if (ic == null && deepLinkCommand != null) {
            ic = deepLinkCommand.getInterceptor();
        }
        if (ic == null) {
            execute(activity, callback);
            return;
        }
        ic.process(this, new InterceptorCallback() {
            @Override
            public void onContinue(DeepLinkInterpreter interpreter) {
                execute(activity, callback);
            }

            @Override
            public void onInterrupt(DeepLinkInterpreter interpreter) {
                if (callback != null) callback.onInterrupt(DeepLinkInterpreter.this);
            }
        });
    }

    private void execute(Activity activity, NavigationCallback callback) {
        if (deepLinkCommand != null && deepLinkCommand.getDeepLinkUrlType() != DeepLinkCommandReceiverImpl.TYPE_UNKNOWN) {
            deepLinkCommand.execute(activity, this, null, null);
            if (callback != null) callback.onArrival(this);
            return;
        }
        HTAliasRouter router = HTAliasRouter.getInstance();
        // only a link that reaches a registered route: the router hands any other back to the degrade service, which
        // brings it here again
        if (LogisticsCenter.hasRoute(router.resolveUrl(originalLink)) || router.resolvePathAlias(originalLink) != null) {
            router.navigate(originalLink, activity);
            if (callback != null) callback.onArrival(this);
        } else if (callback != null) {
            callback.onUnArrival(this, "no command or route for " + originalLink);
        }
    }
}
