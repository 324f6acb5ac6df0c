/*
 * Keeps a lazily created, process-wide debug configuration that lets each registered service key
 * point at one of four server environments. The singleton loads a PropertiesFile at
 * .debug/server.config when AppUtils.isDebuggable reports true. getEnvIndex and getHostUrl return
 * ENV_TYPE_0 unless the instance exists and its debug flag is on; otherwise they use the index
 * stored for the key, which getHostUrl passes to HostConfig.getUrl. saveEnvConfig writes on
 * FileThread and sets modified, which the debug screen checks.
 */
package com.heytap.browser.tools.server;

import android.content.Context;
import android.util.Pair;

import com.heytap.browser.tools.FileThread;
import com.heytap.browser.tools.NamedRunnable;
import com.heytap.browser.tools.log.LogEx;
import com.heytap.browser.tools.util.AppUtils;
import com.heytap.browser.tools.util.PropertiesFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 后台服务环境配置，仅在开启`debugMode`时才生效。
 * 配置保存在外部存储的 .debug/server.config 配置文件中。
 */
public class ServerEnvConfig {
    private static final String TAG = "ServerEnvConfig";
    private static final String CONFIG_FILE_PATH = ".debug/server.config";

    private static final String KEY_DEBUG_ENABLED = "debug_enabled";

    private final PropertiesFile propertiesFile;
    /**
     * Stays null until getInstance first runs; the static helpers treat a null instance as debug
     * off.
     */
    private static ServerEnvConfig instance;
    /**
     * Fixed at construction; when false, every mutator below returns without touching the file.
     */
    private final boolean debugMode;

    public static class Config {
        public final String name;
        public final String group;

        private Config(String name, String group) {
            this.name = name;
            this.group = group;
        }
    }

    /**
     * Maps a key to its display name and group; guarded by synchronizing on the map itself, and
     * the first registration of a key wins.
     */
    private static final Map<String, Config> configMap = new HashMap<>();
    /**
     * Each pair holds an environment's display name and its number as a string, in the order
     * added.
     */
    private static final List<Pair<String, String>> supportEnvs = new ArrayList<>();

    private boolean modified = false;

    /**
     * reload runs last, so the file is loaded only in debug mode; otherwise reload clears
     * configMap, dropping any registrations made before the instance was created.
     */
    private ServerEnvConfig(Context ctx, String dirname) {
        super();
        debugMode = AppUtils.isDebuggable(ctx);

        LogEx.info(TAG, "env config init. debug:%b", debugMode);

        propertiesFile = new PropertiesFile(dirname, CONFIG_FILE_PATH, PropertiesFile.StoreLocation.EXT_PUBLIC);
        reload(ctx);
    }

    /**
     * Appends without checking for duplicates; numbers outside 0 to 3 are only logged.
     */
    public static void addSupportEnv(int env) {
        switch (env) {
            case ServerEnvConstant.ENV_TYPE_0:
                supportEnvs.add(new Pair<>(ServerEnvConstant.ENV_NAME_E, String.valueOf(env)));
                break;
            case ServerEnvConstant.ENV_TYPE_1:
                supportEnvs.add(new Pair<>(ServerEnvConstant.ENV_NAME_F, String.valueOf(env)));
                break;
            case ServerEnvConstant.ENV_TYPE_2:
                supportEnvs.add(new Pair<>(ServerEnvConstant.ENV_NAME_G, String.valueOf(env)));
                break;
            case ServerEnvConstant.ENV_TYPE_3:
                supportEnvs.add(new Pair<>(ServerEnvConstant.ENV_NAME_H, String.valueOf(env)));
                break;
            default:
                LogEx.debug(TAG, "addSupportEnv unsupport env:%d", env);
                break;
        }
    }

    static ServerEnvConfig peekInstance() {
        return instance;
    }

    /**
     * Double-checked creation under the class lock; only the first call's ctx and dirname are
     * used, and later arguments are ignored.
     */
    public static ServerEnvConfig getInstance(Context ctx, String dirname) {
        if (instance == null) {
            synchronized (ServerEnvConfig.class) {
                if (instance == null) {
                    instance = new ServerEnvConfig(ctx, dirname);
                }
            }
        }
        return instance;
    }

    public static int getEnvIndex(String envKey) {
        int env = ServerEnvConstant.ENV_TYPE_0;
        if (instance != null && instance.isDebugEnabled()) {
            env = instance.readEnvIndex(envKey);
        }
        return env;
    }

    /**
     * config must not be null; with debug off this always resolves ENV_TYPE_0, that is, the
     * default pair.
     */
    public static String getHostUrl(HostConfig config, String envKey) {
        int env = ServerEnvConstant.ENV_TYPE_0;
        if (instance != null && instance.isDebugEnabled()) {
            env = instance.readEnvIndex(envKey);
        }
        return config.getUrl(env);
    }

    /**
     * When nothing has been added, all four environments are filled in order 0 to 3. The returned
     * list is a read-only view, so later addSupportEnv calls show through it.
     */
    public static List<Pair<String, String>> getSupportEnvs() {
        if (0 == supportEnvs.size()) {
            supportEnvs.add(new Pair<>(ServerEnvConstant.ENV_NAME_E, String.valueOf(ServerEnvConstant.ENV_TYPE_0)));
            supportEnvs.add(new Pair<>(ServerEnvConstant.ENV_NAME_F, String.valueOf(ServerEnvConstant.ENV_TYPE_1)));
            supportEnvs.add(new Pair<>(ServerEnvConstant.ENV_NAME_G, String.valueOf(ServerEnvConstant.ENV_TYPE_2)));
            supportEnvs.add(new Pair<>(ServerEnvConstant.ENV_NAME_H, String.valueOf(ServerEnvConstant.ENV_TYPE_3)));
        }
        return Collections.unmodifiableList(supportEnvs);
    }

    public static void registerUrlMap(String key, String name, String group) {
        synchronized (configMap) {
            if (!configMap.containsKey(key)) {
                configMap.put(key, new Config(name, group));
                LogEx.debug(TAG, "registerUrlMap key:%s, name:%s, group:%s",
                        key, name, group);
            }
        }
    }

    /**
     * A missing key yields ENV_TYPE_0; any stored integer passes through, so a value such as 7
     * ends up on HostConfig's default branch.
     */
    public int readEnvIndex(String envKey) {
        return propertiesFile.getInt(envKey, ServerEnvConstant.ENV_TYPE_0);
    }

    /**
     * Returns null outside debug mode; the lock covers only creating the read-only view, not later
     * reads through it.
     */
    public Map<String, Config> getUrlMap() {
        if (!debugMode) return null;
        synchronized (configMap) {
            return Collections.unmodifiableMap(configMap);
        }
    }

    /**
     * All three must hold: a debuggable app, a loaded file and a true debug_enabled entry, which
     * defaults to false.
     */
    public boolean isDebugEnabled() {
        return debugMode && propertiesFile.isLoaded() && propertiesFile.getBoolean(KEY_DEBUG_ENABLED, false);
    }

    public boolean isModified() {
        return debugMode && modified;
    }

    /**
     * Not debuggable: clears the registered keys instead of loading the file.
     */
    public void reload(Context ctx) {
        if (!debugMode) {
            synchronized (configMap) {
                configMap.clear();
            }
            return;
        }
        propertiesFile.load(ctx);
    }

    public void setEnabled(boolean enabled) {
        if (!debugMode) return;
        LogEx.debug(TAG, "setEnabled enabled:%b", enabled);

        propertiesFile.putBoolean(KEY_DEBUG_ENABLED, enabled);
        modified = true;
    }

    /**
     * Case order inside a switch does not affect matching, so default is reached only for numbers
     * other than 0 to 3.
     */
    public static String getEnvName(int defaultEnv) {
        switch (defaultEnv) {
            default:
                return "Unknown";
            case ServerEnvConstant.ENV_TYPE_0:
                return ServerEnvConstant.ENV_NAME_E;
            case ServerEnvConstant.ENV_TYPE_1:
                return ServerEnvConstant.ENV_NAME_F;
            case ServerEnvConstant.ENV_TYPE_2:
                return ServerEnvConstant.ENV_NAME_G;
            case ServerEnvConstant.ENV_TYPE_3:
                return ServerEnvConstant.ENV_NAME_H;
        }
    }

    /**
     * The write runs on FileThread, so readers can see the old value until it finishes. If the
     * flag is not yet on, the flag and the key go in one putAll, so saving an environment also
     * turns debugging on.
     */
    public void saveEnvConfig(String key, int value) {
        if (!debugMode) return;

        FileThread.execute(new NamedRunnable("writeConfig") {
            @Override
            public void runBody() {
                if (!propertiesFile.getBoolean(KEY_DEBUG_ENABLED, false)) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(KEY_DEBUG_ENABLED, "true");
                    params.put(key, String.valueOf(value));
                    propertiesFile.putAll(params);
                } else {
                    propertiesFile.putInt(key, value);
                }
                // Set from the file thread, so isModified can briefly lag behind a save.
                modified = true;
            }
        });
    }
}
