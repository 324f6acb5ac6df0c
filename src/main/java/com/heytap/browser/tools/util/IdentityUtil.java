/*
 * Resolves an identity string for the app and exposes it through getIdentityId, trying stored
 * copies before deriving a new one. initIdentity reads SharedPreferences, then below Android Q an
 * identity file on external storage, and if both yield nothing calls createIdentity, which on Q
 * and later derives the value from HeytapIdUtil identifiers or a random UUID and below Q from the
 * client and phone ids. A value marked generated only fills globalId and is not written back; any
 * other value becomes localId, is written to whichever stores its flags mark, and is reported to
 * the IStatCallback, both queued on FileThread. Debuggable builds can read a properties file that
 * switches getIdentityId and getImei to random values. Nothing loads while HeytapIdUtil is
 * disabled, and isolated processes skip loading.
 */
package com.heytap.browser.tools.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.heytap.browser.tools.FileThread;
import com.heytap.browser.tools.NamedRunnable;
import com.heytap.browser.tools.ToolsConstant;
import com.heytap.browser.tools.annotation.MainDex;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.UUID;

@MainDex
public class IdentityUtil {
	private final static String TAG = "IdentityUtil";

	private final static int FLAG_CREATE = 0x01;
	private final static int FLAG_SYNC = 0x02;

    private static final int FLAG_PREF = 0x01;
    private static final int FLAG_FILE = 0x02;

    @Retention(RetentionPolicy.SOURCE)
    @interface Stores {}

	private static final String IDENTITY_FILE_NAME = "identity";
	/**
	 * Computed once at class load; FALLBACK_CONFIG_DIR is the same path without the
	 * ToolsConstant.EXTERNAL_DIR_NAME segment, and getConfigDir chooses between them.
	 */
	private static final String CONFIG_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ToolsConstant.EXTERNAL_DIR_NAME + File.separator + "Browser" + File.separator + ".config";
	private static final String FALLBACK_CONFIG_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Browser" + File.separator + ".config";

	/**
	 * Carries one load or create attempt from initIdentity through persistIdentity and reportStat;
	 * flags records which stores must be written because they were empty, blacklisted or held a
	 * different value.
	 */
	public static class IdentityInfo {
        public String operation;
        public String origin;
        public String source;
        public String identity;
        public String callStack;
        public boolean generated;

        private int flags = 0;

        private void addFlag(int flag) {
            flags = (flags | flag);
		}

        /**
         * Tests every bit of the argument, so a combined mask is true only when all its bits are
         * set.
         */
        private boolean hasFlag(int flag) {
            return (flags & flag) == flag;
        }
	}

	public interface IStatCallback {
        void onStat(Context context, IdentityInfo identity);
	}

	private static final String PREF_NAME = "pref_identity";
	private static final String KEY_UUID = "identity.uuid";

	private static void reportStat(Context context, IdentityInfo identity) {
        /* 非 load 操作才记录调用栈 */
        if (!"load".equalsIgnoreCase(identity.operation)) {
            // In initIdentity the operation stays "load" unless createIdentity replaced it with
            // "create", so a stack is captured only for newly created identities.
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            final StringBuilder builder = new StringBuilder("Call Stack:\n");
            for (StackTraceElement stackTraceElement : stackTraceElements) {
                builder.append("\tat ").append(stackTraceElement).append("\n");
            }

            identity.callStack = builder.toString();
		}

        // Copied to a local so a concurrent setStatCallback(null) cannot clear it between the null
        // check and the call.
        IStatCallback statCallback = IdentityUtil.statCallback;
        if (statCallback != null) {
            statCallback.onStat(context, identity);
        }
	}

	private static void persistIdentity(Context context, IdentityInfo identity) {
        // flags of 0 means every store already held this value. Example below Q: prefs empty and
        // file holding "B" leaves only FLAG_PREF set, so prefs receive "B" and the file is not
        // rewritten.
        if (identity.flags > 0 && !identity.generated) {
            // 持久化SP
            if (identity.hasFlag(FLAG_PREF)) {
                context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(KEY_UUID, identity.identity).apply();
            }

            // 持久化文件
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && hasStoragePermission(context)) {
                // Reached only below Q with WRITE_EXTERNAL_STORAGE granted; otherwise FLAG_FILE
                // has no effect and the file keeps its contents.
                if (identity.hasFlag(FLAG_FILE)) {
                    FileUtils.writeString(new File(getConfigDir(context), IDENTITY_FILE_NAME), identity.identity);
                }
            }
		}
	}

	/**
	 * Wipes the preference copy and, below Q, the identity file on the pool thread; localId and
	 * globalId in memory are left as they are, so getIdentityId keeps returning the old value in
	 * this process.
	 */
	public static void clearStorage(final Context context) {
		if (context == null) {
			return;
		}
		BrowserToolsThreadPool.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				try {
					SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
					preferences.edit().clear().apply();

					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
						File file = new File(getConfigDir(context), IDENTITY_FILE_NAME);
						file.delete();
					}
				} catch (Throwable ignored) {
				}
			}
		});
	}

	private static String generateUuid() {
		return MD5Utils.md5(UUID.randomUUID().toString());
	}

    private static void createIdentity(Context context, IdentityInfo identity) {
        identity.operation = "create";
        identity.origin = "create";

        identity.addFlag(FLAG_FILE);
        identity.addFlag(FLAG_PREF);

        // Q 及以上优先使用 DUID，其次 OUID，都没有则随机生成
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean isMainThread = isMainThread();

            // On the main thread these lookups are non-blocking and return whatever HeytapIdUtil
            // has cached, so when nothing is cached yet the code falls through to OUID or a random
            // UUID.
            String id = HeytapIdUtil.getIdSync(context, HeytapIdUtil.DUID_TYPE, !isMainThread);
            if (TextUtils.isEmpty(id)) {
                id = HeytapIdUtil.getIdSync(context, HeytapIdUtil.OUID_TYPE, !isMainThread);
                if (TextUtils.isEmpty(id)) {
                    id = UUID.randomUUID().toString();
                }

                // Anything other than a DUID, including a found OUID, counts as generated; it is
                // kept only in memory as globalId, so a later initIdentity call can still replace
                // it with a DUID-based localId.
                identity.generated = true;
            }

			// The chosen id is not used directly: it is formatted with fixed literals and hashed
			// with MD5, with Locale.US keeping the formatting independent of the device locale.
			identity.identity = MD5Utils.md5(String.format(Locale.US, "%s&%s&7788", "8877", id));
		} else {
			// Same hashing over the client and phone ids; generated stays false here, so this
			// value is persisted.
			identity.identity = MD5Utils.md5(String.format(Locale.US, "%s&%s&7788", ClientIdUtils.getClientId(context), PhoneUtils.getPhoneId(context)));
		}
	}

    public static String getImei(Context context) {
		initIdentity(context);
		// Returns the random IMEI configured for debugging, creating and storing a new one when
		// none is set.
		if (TextUtils.isEmpty(randomImei)) {
			return createRandomImei(context);
		}

		return randomImei;
	}

    public static String getUuid(Context context) {
		initIdentity(context);
		if (TextUtils.isEmpty(randomUuid)) {
			return createRandomUuid(context);
		}

		return randomUuid;
	}

	private static final String KEY_RANDOM_IMEI = "identity.random.imei";
	private static final String KEY_RANDOM_IMEI_ENABLED = "identity.random.imei.enabled";
	private static final String KEY_RANDOM_UUID = "identity.random.uuid";
	private static final String KEY_RANDOM_UUID_ENABLED = "identity.random.uuid.enable";
	private static final String DEBUG_FILE_NAME = "identity_debug.txt";

    /**
     * Every read and write of the identity and debug files goes through this choice, except the
     * extra CONFIG_DIR read in loadFromFile.
     */
    private static String getConfigDir(Context context) {
        if (DeviceUtil.isBrandC(context)) {
            return FALLBACK_CONFIG_DIR;
        } else {
            return CONFIG_DIR;
        }
	}

	private static volatile String localId = null;
	private static volatile String globalId = null;
	private static volatile int loadState = 0; /* 0: not init, 1: initting, 2: have inited */

	private static PropertiesFile debugFile = null;
	private static boolean randomImeiEnabled = false;
	private static boolean randomUuidEnabled = false;
    private static IStatCallback statCallback;
    private static String randomImei = null;
    private static String randomUuid = null;
    /**
     * Cached result of isIsolatedProcess: 0 unchecked, 1 isolated, -1 not isolated.
     */
    private static int isolatedState = 0;

    /**
     * In debuggable builds with random UUID enabled the random UUID is returned instead. Otherwise
     * localId wins over globalId, and the result is null when neither was set, as while
     * HeytapIdUtil is disabled or in an isolated process.
     */
    public static String getIdentityId(Context context) {
		initIdentity(context);
		if (randomUuidEnabled && AppUtils.isDebuggable(context)) {
			return getUuid(context);
		}

		return localId == null ? globalId : localId;
	}

	private static boolean hasStoragePermission(Context context) {
		return context.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
	}

    public static void initIdentity(Context context) {
		if ((!HeytapIdUtil.isEnabled())) {
			return;
		}

		/* 主线程上正在加载时直接返回 */
		if (isMainThread() && loadState == 1) {
			// The main thread continues without an id rather than block on the lock while another
			// thread loads.
			return;
		}

		// Skips only when loading has finished and either a localId exists or HeytapIdUtil has not
		// finished a DUID fetch; when only a generated globalId exists and that fetch has
		// completed, the load runs again so the DUID can yield a persisted localId.
		if (loadState == 2 && (localId != null || !HeytapIdUtil.isLoaded(HeytapIdUtil.DUID_TYPE))) {
			return;
		}

		synchronized (IdentityUtil.class) {
			// Rechecked under the class lock because another thread may have finished loading
			// while this one waited.
			if (loadState == 2 && (localId != null || !HeytapIdUtil.isLoaded(HeytapIdUtil.DUID_TYPE))) {
				return;
			}

			loadState = 1;

            // 标记是不是被隔离
            if (isolatedState == 0) {
                isolatedState = isIsolatedProcess(context) ? 1 : -1;
            }

            // 隔离进程不加载
            if (isolatedState == 1) {
                // Marked done without setting an id, so both localId and globalId stay null in an
                // isolated process.
                loadState = 2;
                return;
            }

            // 应用的上下文
            Context appContext = context.getApplicationContext();

            IdentityInfo identity = new IdentityInfo();
            identity.operation = "load";
            identity.source = "initIdentity";

            // 先从Pref加载id
            loadFromPrefs(context, identity);

            // 尝试从文件加载identity信息
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && loadFromFile(context, identity)) {
                // Example: prefs "A" and file "B" give "B" with origin exConfig, and FLAG_PREF is
                // added so persistIdentity overwrites prefs with "B".
                identity.addFlag(FLAG_PREF);
            }

            // 没拿到就主动生成
            if (TextUtils.isEmpty(identity.identity)) {
                createIdentity(context, identity);
            }

            // 生成的id只作为全局id，不持久化
            if (identity.generated) {
                // 只接受最早出现的generate happen
                if (globalId == null) {
                    globalId = identity.identity;
                }

            } else {
                localId = identity.identity;
                // Persisting and reporting are queued on FileThread, so they can finish after
                // loadState becomes 2 and off the calling thread.
                FileThread.runAsync(new NamedRunnable("initIdentity") {
                    @Override
                    public void runBody() {
                        persistIdentity(appContext, identity);

                        reportStat(context, identity);
                    }
                });
            }

            loadState = 2;
		}
	}

	/**
	 * Two fixed values are treated like an empty store: the caller ignores them and flags that
	 * store for rewriting.
	 */
	private static boolean isBlacklisted(Context context, String identity) {
        return TextUtils.equals("f7e99d45beccd1c5f30e2ba8fd880fa8", identity) || TextUtils.equals("70de2a4fecbbe4cb61d3f6ed3907f8f1", identity);
	}

	private static boolean isIsolatedProcess(Context context) {
        try {
            // Tries Process.isIsolated through reflection; if that fails, a temp file is created
            // in the cache directory, and a failure there is reported as isolated.
            Method method = Process.class.getMethod("isIsolated");
            return Boolean.valueOf(method.invoke(null).toString());
		} catch (Throwable ignored) {
		}
		try {
			File.createTempFile("test_isolated", ".tmp", context.getCacheDir()).delete();
			return false;
		} catch (Throwable ignored) {
		}
		return true;
	}

	private static boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public static boolean isImeiRandomEnabled(Context context) {
		initIdentity(context);
		return randomImeiEnabled && AppUtils.isDebuggable(context);
	}

	public static boolean isUuidRandomEnabled(Context context) {
		initIdentity(context);
		return randomUuidEnabled && AppUtils.isDebuggable(context);
	}

	public static boolean isGlobalId(String id) {
		if (id == null || globalId == null) {
			return false;
		} else {
			return TextUtils.equals(id, globalId);
		}
	}

    private static boolean loadDebugConfig(Context context) {

        if (!AppUtils.isDebuggable(context)) {
            return false;
        }

        if (debugFile == null) {
            debugFile = new PropertiesFile(getConfigDir(context), DEBUG_FILE_NAME, PropertiesFile.StoreLocation.EXT_PUBLIC);
            debugFile.load(context);
        }
        // debugFile is created and loaded once per process; later calls re-read the four values
        // from it, and a file that failed to load leaves the current values untouched.
        if (debugFile != null && debugFile.isLoaded()) {
            randomUuidEnabled = debugFile.getBoolean(KEY_RANDOM_UUID_ENABLED, false);
            randomUuid = debugFile.getString(KEY_RANDOM_UUID, null);
            randomImeiEnabled = debugFile.getBoolean(KEY_RANDOM_IMEI_ENABLED, false);
            randomImei = debugFile.getString(KEY_RANDOM_IMEI, null);
            return true;
        } else {
            return false;
        }
    }

    private static boolean loadFromFile(Context context, IdentityInfo identity) {
		// When DeviceUtil.isBrandC is true and the fallback directory has no value, the CONFIG_DIR
		// copy is read and FLAG_FILE set, so a found value is copied into the fallback directory.
		String uuid = FileUtils.readString(new File(getConfigDir(context), IDENTITY_FILE_NAME));
		if (TextUtils.isEmpty(uuid) && DeviceUtil.isBrandC(context)) {
			uuid = FileUtils.readString(new File(CONFIG_DIR, IDENTITY_FILE_NAME));
            if (!TextUtils.isEmpty(uuid)) {
                identity.addFlag(FLAG_FILE);
            }
        }

		// Returns true only when the file supplied a value different from what prefs gave;
		// initIdentity then flags prefs for rewriting.
		if (TextUtils.isEmpty(uuid) || isBlacklisted(context, uuid)) {
            identity.addFlag(FLAG_FILE);
		} else {
			if (!uuid.equals(identity.identity)) {
                identity.origin = "exConfig";
                identity.identity = uuid;
                return true;
			}
		}

        return false;
	}

    private static boolean loadFromPrefs(Context context, IdentityInfo identity) {
		// Debug toggles are refreshed on each load, before the stored identity is read.
		loadDebugConfig(context);

		SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		String uuid = preferences.getString(KEY_UUID, null);

		// An empty or blacklisted value flags prefs for rewriting and leaves identity.identity
		// unset, so the file or createIdentity decides.
		if (TextUtils.isEmpty(uuid) || isBlacklisted(context, uuid)) {
            identity.addFlag(FLAG_PREF);
        } else {
            if (!uuid.equals(identity.identity)) {
                identity.origin = "pref";
                identity.identity = uuid;
                return true;
            }
		}
        return false;
	}

	public static String createRandomImei(Context context) {
		initIdentity(context);

		// Replaces the in-memory random IMEI on every call; in debuggable builds with a loaded
		// debug file, the new value is also written there.
		randomImei = RandomUtils.generateImei();

		if (AppUtils.isDebuggable(context)) {
			if (debugFile != null && debugFile.isLoaded()) {
				debugFile.putString(KEY_RANDOM_IMEI, randomImei);
			}
		}

		return randomImei;
	}

	public static String createRandomUuid(Context context) {
		initIdentity(context);

		// Same as createRandomImei: a new random UUID on every call, written to the debug file
		// when debuggable and loaded.
		randomUuid = generateUuid();
		if (AppUtils.isDebuggable(context)) {
			if (debugFile != null && debugFile.isLoaded()) {
				debugFile.putString(KEY_RANDOM_UUID, randomUuid);
			}
		}

		return randomUuid;
	}

	public static void setImeiRandomEnabled(Context context, boolean enable) {
		initIdentity(context);
		if (AppUtils.isDebuggable(context)) {
			// Ignored in non-debuggable builds; the flag is written to the debug file only when
			// that file loaded.
			randomImeiEnabled = enable;
			if (debugFile != null && debugFile.isLoaded()) {
				debugFile.putBoolean(KEY_RANDOM_IMEI_ENABLED, randomImeiEnabled);
			}
		}
	}

	public static void setUuidRandomEnabled(Context context, boolean enable) {
		initIdentity(context);
		if (AppUtils.isDebuggable(context)) {
			randomUuidEnabled = enable;
			if (debugFile != null && debugFile.isLoaded()) {
				debugFile.putBoolean(KEY_RANDOM_UUID_ENABLED, enable);
			}
		}
	}

	public static void setStatCallback(IStatCallback callback) {
        statCallback = callback;
	}

}
