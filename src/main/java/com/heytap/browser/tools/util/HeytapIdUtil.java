/*
 * Caches device identifiers obtained from StdIDSDK, with one IdInfo slot per type constant holding
 * the raw id, an encrypted form and an MD5-derived form, all mirrored into one SharedPreferences
 * file. Nothing is queried until the utility is enabled and initSdk has run; that run loads every
 * slot from preferences and schedules a background refresh of each. The public getters return the
 * cached form and start a refresh only when that form is empty, either inline on the caller's
 * thread (sync, refused on the main thread) or on BrowserToolsThreadPool. refreshId throttles and
 * deduplicates queries per slot through querying and lastQueryTime, and fetchId writes new values
 * under WRITE_LOCK, the lock clearAll also takes while wiping slots and preferences.
 */
package com.heytap.browser.tools.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.browser.tools.PrivateConstants;
import com.oplus.stdid.sdk.StdIDSDK;

import java.util.concurrent.atomic.AtomicBoolean;

public class HeytapIdUtil {
	private static final String EMPTY = "";

	public static final int GUID_TYPE = 0;

	public static final int OUID_TYPE = 1;

	public static final int DUID_TYPE = 2;

	public static final int AUID_TYPE = 3;

	/*
	 * OUID status, "1" or "0".
	 */
	public static final int OUID_STATUS_TYPE = 4;

	private static final int MAX_TYPE = 4;

	/**
	 * Five slots, indexes 0 through 4, one per type constant; checkType accepts exactly this range
	 * and ID_INFOS is sized by it.
	 */
	private static final int TYPE_COUNT = OUID_STATUS_TYPE + 1;

	/**
	 * Minimum gap between the end of one query of a slot and the start of the next; refreshId
	 * holds a worked example.
	 */
	private static final long MIN_QUERY_INTERVAL_MS = 2000L;

	/**
	 * Read without a lock as a fast path and rechecked under INIT_LOCK in initSdk, so the SDK
	 * setup and slot loading run at most once.
	 */
	private static volatile boolean initialized = false;
	private static volatile boolean sdkSupported = false;
	/**
	 * Master switch: while false, initSdk returns before initializing, so sdkSupported stays
	 * false, no slot is loaded from preferences and every getter returns the empty initial values.
	 */
	private static volatile boolean enabled = false;

	private static final Object INIT_LOCK = new Object();
	private static final Object WRITE_LOCK = new Object();

	private static final String PREFS_NAME = "browser_tools_heytap_id";
	private final static String TAG = "HeytapIdUtil";

	@SuppressWarnings("unused")
	public static boolean isSdkSupported(Context context) {
		checkContext(context);
		// Triggers initialization, so the answer stays false until the utility has been enabled.
		ensureInitialized(context);
		return sdkSupported;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean enabled) {
		HeytapIdUtil.enabled = enabled;
	}

	/**
	 * True once a fetch of this type has finished, even when it produced no value; clearAll sets
	 * it back to false.
	 */
	@SuppressWarnings("BooleanMethodIsAlwaysInverted")
	public static boolean isLoaded(int type) {
		checkType(type);
		return ID_INFOS[type].loaded;
	}

	private static void checkContext(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("context can't be null");
		}
	}

	private static void ensureInitialized(Context context) {
		if (!initialized) {
			initSdk(context);
		}
	}

	/**
	 * 同步获取时不允许在主线程调用
	 */
	private static void checkNotMainThread(boolean sync) {
		if (sync && (Looper.myLooper() == Looper.getMainLooper())) {
			throw new IllegalArgumentException("can't run on MainThread when sync");
		}
	}

	private static void checkType(int type) {
		if (type < GUID_TYPE || type > OUID_STATUS_TYPE) {
			throw new IllegalArgumentException("unknow openid type");
		}
	}

	public static void clearAll(final Context context) {
		checkContext(context);
		// Runs on the pool thread under WRITE_LOCK so it cannot interleave with fetchId writing a
		// slot and its preferences. reset also clears querying and lastQueryTime, so a fetch
		// queued earlier that has not yet started returns at its first check, and the next refresh
		// is not throttled.
		BrowserToolsThreadPool.getInstance().execute(() -> {
            synchronized (WRITE_LOCK) {
                for (IdInfo idInfo : ID_INFOS) {
                    idInfo.reset();
                }

                try {
                    // Mode 0 is Context.MODE_PRIVATE, the same file IdInfo.save writes; a failure
                    // here is swallowed and the in-memory reset still stands.
                    context.getSharedPreferences(PREFS_NAME, 0).edit().clear().apply();
                } catch (Throwable e) {
                }
            }
        });
	}

	public static String getId(Context context, int type) {
		return getIdSync(context, type, false);
	}

	/**
	 * With sync false the cached value is returned at once, possibly empty, while any refresh runs
	 * on the pool. With sync true the query runs on this thread unless refreshId skips it because
	 * one is in progress or the last ended under two seconds ago. A non-empty cached id is
	 * returned without re-querying.
	 */
	public static String getIdSync(Context context, int type, boolean sync) {
		checkContext(context);
		checkNotMainThread(sync);
		checkType(type);

		ensureInitialized(context);

		IdInfo idInfo = ID_INFOS[type];
		if (TextUtils.isEmpty(idInfo.id)) {
			refreshId(context, idInfo, sync);
		}

		return idInfo.id;
	}

	public static String getEncryptedId(Context context, int type) {
		return getEncryptedIdSync(context, type, false);
	}

	/**
	 * Same flow as getIdSync, but the refresh is triggered by, and the result taken from, the
	 * encrypted form.
	 */
	public static String getEncryptedIdSync(Context context, int type, boolean sync) {
		checkContext(context);
		checkNotMainThread(sync);
		checkType(type);

		ensureInitialized(context);

		IdInfo idInfo = ID_INFOS[type];
		if (TextUtils.isEmpty(idInfo.encryptedId)) {
			refreshId(context, idInfo, sync);
		}

		return idInfo.encryptedId;
	}

	public static String getMd5Id(Context context, int type) {
		return getMd5IdSync(context, type, false);
	}

	/**
	 * Same flow as getIdSync, but keyed on the MD5-derived form.
	 */
	public static String getMd5IdSync(Context context, int type, boolean sync) {
		checkContext(context);
		checkNotMainThread(sync);
		checkType(type);

		ensureInitialized(context);

		IdInfo idInfo = ID_INFOS[type];
		if (TextUtils.isEmpty(idInfo.md5Id)) {
			refreshId(context, idInfo, sync);
		}

		return idInfo.md5Id;
	}

	private static void fetchId(Context context, IdInfo idInfo) {
		// refreshId sets querying before dispatching here, so a cleared flag means clearAll reset
		// the slot in between and nothing is fetched.
		if (!idInfo.querying.get()) {
			return;
		}
		String id = EMPTY;
		// Any throwable from the SDK leaves id empty, which the check below treats as no result.
		try {
			switch (idInfo.type) {
			case GUID_TYPE:
				id = StdIDSDK.e(context);
				break;
			case OUID_TYPE:
				id = StdIDSDK.f(context);
				break;
			case DUID_TYPE:
				id = StdIDSDK.d(context);
				break;
			case AUID_TYPE:
				id = StdIDSDK.c(context);
				break;
			case OUID_STATUS_TYPE:
				// The status call yields a boolean mapped to "1" or "0", so this slot gets a
				// non-empty value whenever the call succeeds.
				if (StdIDSDK.g(context)) {
					id = "1";
				} else {
					id = "0";
				}
				break;
			default:
				id = null;
				break;
			}

		} catch (Throwable ignore) {
		}

		// Only a non-empty value that differs from the cached raw id rewrites the slot; an empty
		// result keeps the previous value, so a failed query does not erase a known id.
		if (!TextUtils.isEmpty(id)) {
			if (TextUtils.isEmpty(idInfo.id) || !TextUtils.equals(idInfo.id, id)) {
				synchronized (WRITE_LOCK) {
					idInfo.id = id;
					// A null encryption result is stored as empty, keeping the field non-null for
					// the TextUtils.isEmpty checks in the getters.
					String tmp = CipherUtil.encrypt(id, PrivateConstants.getKey());
					idInfo.encryptedId = tmp == null ? EMPTY : tmp;
					// The MD5 of the id is wrapped in a fixed format string and hashed again, so
					// md5Id is not the plain MD5 of the id.
					idInfo.md5Id = MD5Utils.md5(String.format("^&ui%s47dr", MD5Utils.md5(id)));

					idInfo.save(context);
				}
			}
		}
		// These run on every path, empty result or not, so the slot counts as loaded, the
		// two-second throttle restarts from now and querying is released for the next refresh.
		idInfo.loaded = true;
		idInfo.lastQueryTime = System.currentTimeMillis();
		idInfo.querying.set(false);
	}

	/**
	 * Clears the cached status so getIdSync starts a refresh, then restores the old value if the
	 * non-blocking call returned empty. Example: cached "1", getIdSync queues a pool query and
	 * returns "", so "1" is put back and returned, and the fetched status lands in the slot when
	 * the background query finishes.
	 */
	public static String getOuidStatus(Context context) {
		IdInfo idInfo = ID_INFOS[OUID_STATUS_TYPE];
		String id = idInfo.id;
		if (!id.isEmpty()) {
			idInfo.id = "";
		}
		String status = getIdSync(context, OUID_STATUS_TYPE, false);
		if (status.isEmpty()) {
			idInfo.id = id;
		} else {
			id = status;
		}
		return id;
	}

	private static void initSdk(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("context can't be null");
		}

		if (!enabled) {
			return;
		}

		if (initialized) {
			return;
		}

		// A thread that loses the race waits here, then sees initialized true and skips the body.
		synchronized (INIT_LOCK) {
			if (!initialized) {
				/* Avoid memory leak if some provider didn't pass application context */
				Context appContext = context.getApplicationContext();

				/* Init libary first, before querying support */
				StdIDSDK.j(appContext);
				sdkSupported = StdIDSDK.k();

				// Cached values from preferences are usable at once; refreshId then queues one
				// background query per slot, or does nothing when sdkSupported is false.
				for (IdInfo idInfo : ID_INFOS) {
					idInfo.load(appContext);
					refreshId(appContext, idInfo, false);
				}

				// Written only after every slot is loaded, so callers passing the unlocked check
				// above never see half-loaded slots.
				initialized = true;
			}
		}
	}

	/**
	 * Enables the utility before initializing; without that, initSdk returns without doing
	 * anything.
	 */
	@SuppressWarnings("unused")
	public static void init(Context context) {
		setEnabled(true);
		initSdk(context);
	}

	private static void refreshId(Context context, IdInfo idInfo, boolean sync) {
		if (!sdkSupported) {
			return;
		}

		if (idInfo == null) {
			return;
		}

		if (idInfo.querying.get()) {
			return;
		}

		// lastQueryTime is set when a fetch finishes and starts at 0, so the first query passes.
		// Example: a fetch ended at 10000 ms; a call at 11500 ms sees 1500 < 2000 and is skipped,
		// one at 12000 ms proceeds.
		if (System.currentTimeMillis() - idInfo.lastQueryTime < MIN_QUERY_INTERVAL_MS) {
			return;
		}

		// Set before dispatch so a second caller arriving before fetchId ends returns at the check
		// above; fetchId clears it when done.
		idInfo.querying.set(true);

		// The application context is passed on because fetchId may run later on the pool thread.
		Context appContext = context.getApplicationContext();
		if (sync) {
			fetchId(appContext, idInfo);
		} else {
			BrowserToolsThreadPool.getInstance().execute(() -> fetchId(appContext, idInfo));
		}
	}

	/**
	 * Per-type cache slot: preference key names for the three forms, their current values, and the
	 * query bookkeeping shared by refreshId, fetchId and clearAll.
	 */
	private static final class IdInfo {
		final int type;
		final String name;
		final String rawKey;
		final String encryptedKey;
		final String md5Key;
		final String prefsName = PREFS_NAME;

		String id;
		String encryptedId;
		String md5Id;

		AtomicBoolean querying = new AtomicBoolean(false);

		long lastQueryTime = 0L;

		boolean loaded = false;

		IdInfo(int type, String name, String rawKey, String encryptedKey, String md5Key, String id,
				String encryptedId, String md5Id) {
			this.type = type;
			this.name = name;
			this.rawKey = rawKey;
			this.encryptedKey = encryptedKey;
			this.md5Key = md5Key;
			this.id = id;
			this.encryptedId = encryptedId;
			this.md5Id = md5Id;
		}

		void load(Context context) {
			SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			// Missing keys load as EMPTY, keeping all three fields non-null for the getters.
			encryptedId = prefs.getString(encryptedKey, EMPTY);
			md5Id = prefs.getString(md5Key, EMPTY);
			id = prefs.getString(rawKey, EMPTY);
		}

		void save(Context context) {
			SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			// Writes all three forms in one asynchronous apply; fetchId calls it while holding
			// WRITE_LOCK.
			prefs.edit().putString(encryptedKey, encryptedId).putString(md5Key, md5Id).putString(rawKey, id).apply();
		}

		void reset() {
			id = EMPTY;
			encryptedId = EMPTY;
			md5Id = EMPTY;

			loaded = false;
			lastQueryTime = 0L;
			querying.set(false);
		}
	}

	private static final IdInfo[] ID_INFOS = new IdInfo[TYPE_COUNT];

	static {
		// Each slot sits at the index equal to its type, which is how the getters find it after
		// checkType.
		ID_INFOS[GUID_TYPE] = new IdInfo(GUID_TYPE, "GUID", "diug", "diug_encrypt", "diug_md5", EMPTY, EMPTY, EMPTY);
		ID_INFOS[OUID_TYPE] = new IdInfo(OUID_TYPE, "OUID", "diuo", "diuo_encrypt", "diuo_md5", EMPTY, EMPTY, EMPTY);
		ID_INFOS[DUID_TYPE] = new IdInfo(DUID_TYPE, "DUID", "diud", "diud_encrypt", "diud_md5", EMPTY, EMPTY, EMPTY);
		ID_INFOS[AUID_TYPE] = new IdInfo(AUID_TYPE, "AUID", "diua", "diua_encrypt", "diua_md5", EMPTY, EMPTY, EMPTY);
		ID_INFOS[OUID_STATUS_TYPE] = new IdInfo(OUID_STATUS_TYPE, "OUIDStatus", EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY);
	}
}
