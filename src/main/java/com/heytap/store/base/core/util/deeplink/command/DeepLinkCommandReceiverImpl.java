package com.heytap.store.base.core.util.deeplink.command;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.heytap.store.base.core.util.statistics.bean.StatisticsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the deep link commands (registered by ActivityStartUtil.initLinkCommand); a link is
 * matched to the command whose link has the same path (scheme and host are not compared, so
 * oppostore://, storeapp:// and the other schemes of the app reach the same command).
 */
public class DeepLinkCommandReceiverImpl {

    /** Type of the command that opens a link in the web browser. */
    public static final int TYPE_WEBBROWSER = 0;
    /** Type of the command that does nothing (unknown link). */
    public static final int TYPE_UNKNOWN = -1;

    private static volatile DeepLinkCommandReceiverImpl sInstance;

    private final List<DeepLinkCommand> commands = new ArrayList<>();

    public static DeepLinkCommandReceiverImpl getInstance() {
        if (sInstance == null) {
            synchronized (DeepLinkCommandReceiverImpl.class) {
                if (sInstance == null) {
                    sInstance = new DeepLinkCommandReceiverImpl();
                }
            }
        }
        return sInstance;
    }

    public synchronized void addCommand(DeepLinkCommand command) {
        if (command == null) return;
        commands.remove(command);
        commands.add(command);
    }

    public void registerCommand(DeepLinkCommand command) {
        addCommand(command);
    }

    private static String pathOf(String link) {
        if (TextUtils.isEmpty(link)) return "";
        try {
            String path = Uri.parse(link).getPath();
            if (path == null) return "";
            while (path.endsWith("/") && path.length() > 1) {
                path = path.substring(0, path.length() - 1);
            }
            return path;
        } catch (Exception e) {
            return "";
        }
    }

    /** The command whose link has the path of the given link, or null. */
    public synchronized DeepLinkCommand getCommandByPath(String link) {
        String path = pathOf(link);
        if (TextUtils.isEmpty(path)) return null;
        for (DeepLinkCommand command : commands) {
            String commandPath = pathOf(command.getDeepLinkUrl());
            if (!TextUtils.isEmpty(commandPath) && commandPath.equals(path)) {
                return command;
            }
        }
        return null;
    }

    public synchronized DeepLinkCommand getCommand(int type) {
        for (DeepLinkCommand command : commands) {
            if (command.getDeepLinkUrlType() == type) return command;
        }
        return null;
    }

    public void executeCommand(Activity activity, DeepLinkInterpreter interpreter, Handler handler,
                               StatisticsBean statisticsBean) {
        DeepLinkCommand command = interpreter == null ? null : interpreter.getDeepLinkCommand();
        if (command != null) {
            command.execute(activity, interpreter, handler, statisticsBean);
        }
    }
}
