package com.oppo.store.deeplink.command;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.util.statistics.bean.StatisticsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Process-wide registry of the deep link commands (filled by ActivityStartUtil.registerDeepLinkCommands).
 * A command's path is one of: a whole link without query ("oppostore://host/app/store/index", the
 * scheme is not compared), such a link with a query key ("...store?WXMiniProgramID"), a scheme
 * prefix ("hap:", "oaps:"), a regex on the link path (starts with "/"), or a bare host or last path
 * segment ("ucvip", "oppobrowser"). An empty path never matches.
 */
public class DeepLinkCommandReceiverImpl implements IDeepLinkCommandReceiver {

    private static final DeepLinkCommandReceiverImpl INSTANCE = new DeepLinkCommandReceiverImpl();

    private final List<DeepLinkCommand> commands = new ArrayList<>();

    private DeepLinkCommandReceiverImpl() {
    }

    public static DeepLinkCommandReceiverImpl getInstance() {
        return INSTANCE;
    }

    /** Same as registerCommand; a command equal to one already held (same code) replaces it. */
    public void register(DeepLinkCommand command) {
        registerCommand(command);
    }

    @Override
    public synchronized void registerCommand(DeepLinkCommand command) {
        if (command == null) {
            return;
        }
        commands.remove(command);
        commands.add(command);
    }

    @Override
    public synchronized DeepLinkCommand getCommandByPath(String path) {
        for (DeepLinkCommand command : commands) {
            if (TextUtils.equals(command.getPath(), path)) {
                return command;
            }
        }
        return null;
    }

    @Override
    public synchronized DeepLinkCommand getCommand(int code) {
        for (DeepLinkCommand command : commands) {
            if (command.getCode() == code) {
                return command;
            }
        }
        return null;
    }

    /** The first registered command whose path matches the link, or null. */
    public synchronized DeepLinkCommand getCommandByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        for (DeepLinkCommand command : commands) {
            if (matches(command.getPath(), url)) {
                return command;
            }
        }
        return null;
    }

    @Override
    public void executeCommand(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                               Handler handler, StatisticsBean statisticsBean) {
        if (deepLinkInterpreter == null) {
            return;
        }
        DeepLinkCommand command = getCommandByUrl(deepLinkInterpreter.getUrl());
        if (command != null) {
            command.execute(activity, deepLinkInterpreter, handler, statisticsBean);
        }
    }

    static boolean matches(String path, String url) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (path.endsWith(":")) {
            return url.startsWith(path);
        }
        String base = stripQuery(url);
        if (path.startsWith("/")) {
            String uriPath = Uri.parse(url).getPath();
            return uriPath != null && Pattern.matches(path, uriPath);
        }
        if (path.contains("://")) {
            int queryIndex = path.indexOf('?');
            String pathBase = queryIndex >= 0 ? path.substring(0, queryIndex) : path;
            if (!withoutScheme(pathBase).equals(withoutScheme(base))) {
                return false;
            }
            if (queryIndex >= 0) {
                String key = path.substring(queryIndex + 1);
                int urlQuery = url.indexOf('?');
                return urlQuery >= 0 && Uri.parse(url).getQueryParameterNames().contains(key);
            }
            return true;
        }
        Uri uri = Uri.parse(url);
        return path.equals(uri.getHost()) || path.equals(uri.getLastPathSegment());
    }

    private static String stripQuery(String url) {
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        String base = url.substring(0, end);
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    private static String withoutScheme(String url) {
        int index = url.indexOf("://");
        return index >= 0 ? url.substring(index + 3) : url;
    }
}
