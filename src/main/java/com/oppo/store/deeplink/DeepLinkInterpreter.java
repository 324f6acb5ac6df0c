package com.oppo.store.deeplink;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.store.platform.htrouter.facade.Postcard;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.oppo.store.deeplink.command.DeepLinkCommand;
import com.oppo.store.deeplink.command.DeepLinkCommandReceiverImpl;
import com.oppo.store.deeplink.interceptor.IInterceptor;
import com.oppo.store.deeplink.interceptor.InterceptorCallback;
import com.oppo.store.deeplink.navigationcallback.NavigationCallback;
import com.oppo.store.util.statistics.bean.StatisticsBean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

/**
 * Opens one store link. A link that a registered {@link DeepLinkCommand} matches runs that command
 * (its code is the route type); any other link goes to the HTRouter alias table (route type
 * {@link DeepLinkUrlPath#CODE_NONE}). When an interceptor is set it runs first and may hold the
 * link back (see LoginInterceptor, which keeps it in {@link #pendingInterpreter}).
 */
public class DeepLinkInterpreter {

    /** The link last held back by an interceptor, to be opened once the user has logged in. */
    public static DeepLinkInterpreter pendingInterpreter;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final String url;
    private final IInterceptor interceptor;
    private Map<String, String> params;
    private Route route;

    public DeepLinkInterpreter(String url) {
        this(url, null);
    }

    public DeepLinkInterpreter(String url, IInterceptor interceptor) {
        this.url = url == null ? "" : url.trim();
        this.interceptor = interceptor;
    }

    public String getUrl() {
        return url;
    }

    public IInterceptor getInterceptor() {
        return interceptor;
    }

    /** Query parameters of the link; a "url=" parameter takes the rest of the query (see UrlParse). */
    public Map<String, String> getParams() {
        if (params == null) {
            params = new UrlParse().parseUrlParams(url);
        }
        return params;
    }

    /** The query value as it stands in the link (not decoded), or null when absent. */
    public String getQueryParameter(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return null;
        }
        int end = url.indexOf('#', start);
        String query = end < 0 ? url.substring(start + 1) : url.substring(start + 1, end);
        for (String pair : query.split("&")) {
            int index = pair.indexOf('=');
            String name = index < 0 ? pair : pair.substring(0, index);
            if (key.equals(name)) {
                return index < 0 ? "" : pair.substring(index + 1);
            }
        }
        return null;
    }

    /** The query value decoded once (UTF-8), or null when absent. */
    public String getDecodedQueryParameter(String key) {
        String value = getQueryParameter(key);
        if (value == null) {
            return null;
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    public Route getRoute() {
        if (route == null) {
            DeepLinkCommand command = DeepLinkCommandReceiverImpl.getInstance().getCommandByUrl(url);
            route = command != null ? new Route(command.getCode(), command.getPath(), command)
                    : new Route(DeepLinkUrlPath.CODE_NONE, Uri.parse(url).getPath(), null);
        }
        return route;
    }

    /** Opens the link from the given activity; the callback (may be null) hears the outcome. */
    public void navigate(final Activity activity, final NavigationCallback callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onUnArrival(this, "empty url");
            }
            return;
        }
        if (interceptor == null) {
            go(activity, callback);
            return;
        }
        interceptor.intercept(this, new InterceptorCallback() {
            @Override
            public void onContinue(DeepLinkInterpreter postcard) {
                MAIN_HANDLER.post(() -> go(activity, callback));
            }

            @Override
            public void onInterrupt(DeepLinkInterpreter postcard) {
                if (callback != null) {
                    callback.onInterrupt(DeepLinkInterpreter.this);
                }
            }
        });
    }

    /** Same as {@link #navigate}. */
    public void open(Activity activity, NavigationCallback callback) {
        navigate(activity, callback);
    }

    /** Same as {@link #navigate}. */
    public void navigation(Activity activity, NavigationCallback callback) {
        navigate(activity, callback);
    }

    /** Same as {@link #navigate}. */
    public void interpret(Activity activity, NavigationCallback callback) {
        navigate(activity, callback);
    }

    /** Same as {@link #navigate}. */
    public void start(Activity activity, NavigationCallback callback) {
        navigate(activity, callback);
    }

    private void go(Activity activity, final NavigationCallback callback) {
        Route target = getRoute();
        if (target.command != null) {
            target.command.execute(activity, this, MAIN_HANDLER, new StatisticsBean("", ""));
            if (callback != null) {
                callback.onArrival(this);
            }
            return;
        }
        // With no caller callback the router gets none either: a link it can't match then goes to the degrade
        // service (GlobalDegradeService), which runs the commands that StoreAppInit registers.
        HTAliasRouter.getInstance().navigate(url, activity, callback == null ? null :
                new com.heytap.store.platform.htrouter.facade.callback.NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        callback.onUnArrival(DeepLinkInterpreter.this, "no route for " + url);
                    }

                    @Override
                    public void onArrival(Postcard postcard) {
                        callback.onArrival(DeepLinkInterpreter.this);
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {
                        callback.onInterrupt(DeepLinkInterpreter.this);
                    }
                }, null);
    }

    @Override
    public String toString() {
        return "DeepLinkInterpreter{" + url + "}";
    }

    /** Where a link goes: the matched command's code and path, or CODE_NONE for router links. */
    public static class Route {
        private final int type;
        private final String path;
        final DeepLinkCommand command;

        Route(int type, String path, DeepLinkCommand command) {
            this.type = type;
            this.path = path;
            this.command = command;
        }

        public int getType() {
            return type;
        }

        public String getPath() {
            return path;
        }
    }
}
