/*
 * Process-wide service locator that creates, initializes and caches named components, and also
 * serves the network layer as its cache factory, logger, serializer, stat sink and encryption
 * tool. getServiceComponent is the hub. The names "cache", "netengine", "scheduler", "transaction"
 * and "sharepref" are built on demand by make, initialized with the stored context, reported to
 * the application context and stored in a concurrent map. "cdostat" and "log" are instead fetched
 * from the application context when it implements IComponentService. Creation runs under the
 * instance lock, and two bit fields detect re-entrant creation but only log it.
 */
package com.nearme;

import android.content.Context;
import android.util.Log;

import com.nearme.cache.CacheManager;
import com.nearme.common.util.AppUtil;
import com.nearme.encrypt.factory.EncryptToolFactory;
import com.nearme.log.ILogService;
import com.nearme.network.NetRequestEngine;
import com.nearme.network.NetworkInner;
import com.nearme.network.cache.ICache;
import com.nearme.network.exception.AesCipherException;
import com.nearme.network.extend.NetworkModule;
import com.nearme.transaction.ISchedulers;
import com.nearme.serizial.factory.SerializeToolFactory;
import com.nearme.sp.OptimizedSharedPreferencesWrapper;
import com.nearme.stat.ICdoStat;
import com.nearme.transaction.extend.SchedulersProxy;
import com.nearme.transaction.extend.TransactionManagerProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CokaService implements ICoka, IComponentService, NetRequestEngine.ICacheCreator,
        NetworkInner.ISerializeTool, NetworkInner.ILog, NetworkInner.IStat, NetworkInner.IEncryptTool {
    /**
     * The single instance, created by getInstance.
     */
    private static CokaService sIns;
    private ICdoStat mCdoStat;
    private IComponent mCacheComponent;
    private Context mContext;
    /**
     * Keyed by the name each component reports. Only components built through make are stored
     * here.
     */
    private final Map<String, IComponent> mComponent;
    private IComponent mLogService;
    /**
     * Holds one flag bit per component kind built in make, set while that kind is being created.
     * callOut uses bit 1 while a call to the application context is in progress.
     */
    private int callInner;
    private int callOut;

    private CokaService(Context context) {
        this.mComponent = new ConcurrentHashMap<>();
        this.callInner = 0;
        this.callOut = 0;
        this.mCacheComponent = null;
        this.mLogService = null;
        this.mContext = context;
    }

    /**
     * Resolves "cache" once and keeps the reference, so later calls skip the map lookup.
     */
    private CacheManager getCacheManager() {
        if (this.mCacheComponent == null) {
            synchronized (this) {
                if (this.mCacheComponent == null) {
                    this.mCacheComponent = this.getServiceComponent("cache");
                }
            }
        }

        return (CacheManager) this.mCacheComponent;
    }

    private ICdoStat getCdoStat() {
        if (this.mCdoStat == null) {
            synchronized (this) {
                if (this.mCdoStat == null) {
                    this.mCdoStat = (ICdoStat) this.getServiceComponent("cdostat");
                }
            }
        }

        return this.mCdoStat;
    }

    /**
     * Only the context from the first call is kept, and contexts passed later are ignored.
     */
    public static CokaService getInstance(Context context) {
        if (sIns == null) {
            synchronized (CokaService.class) {
                if (sIns == null) {
                    sIns = new CokaService(context);
                }
            }
        }

        return sIns;
    }

    /**
     * initial runs before the application is notified and before the component is stored, so
     * listeners and later lookups see an initialized component. A null component is returned
     * without being registered.
     */
    private synchronized IComponent init(IComponent component) {
        if (component != null) {
            component.initial(this.mContext);
            this.onComponentInit(component);
            this.mComponent.put(component.getComponentName(), component);
        }

        return component;
    }

    /**
     * Plugs this object in as the network cache creator, logger, serializer, encryptor and stat
     * sink. If building fails, the exception is printed and null is returned.
     */
    private NetworkInner initNetwork(Context context) {
        NetworkInner inner = null;
        try {
            inner = (new NetworkInner.Builder(context)).networkCache(this).loger(this).needMonitor(true).serializeTool(this).encryptTool(this).stat(this).build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return inner;
    }

    private void logDeepLoop(String name) {
        Log.e("ComponentInit", "getServiceComponent deepLoop:" + name);
    }

    // Each component type has its own bit in callInner to detect re-entrant creation.
    private synchronized IComponent make(String name) {
        // Each branch sets its flag before building and clears it in finally, even if init throws.
        // The method lock is reentrant, so a component whose setup asks for its own kind again on
        // the same thread re-enters with the flag still set and is logged, not blocked. Unknown
        // names return null.
        if ("cache".equals(name)) {
            if ((this.callInner & 0x10) != 0) {
                this.logDeepLoop(name);
            }

            this.callInner |= 0x10;
            try {
                return this.init(new CacheManager());
            } finally {
                // The mask has a 0 hex digit only at the cache flag's position, so this clears
                // that flag and keeps the other component flags.
                this.callInner &= 0x11111101;
            }
        } else if ("netengine".equals(name)) {
            if ((this.callInner & 0x100) != 0) {
                this.logDeepLoop(name);
            }

            this.callInner |= 0x100;
            try {
                // The network stack is built first, and its request engine is wrapped as the
                // registered component.
                NetRequestEngine engine = this.initNetwork(this.mContext).getNetRequestEngine();
                return this.init(new NetworkModule(engine));
            } finally {
                this.callInner &= 0x11111011;
            }
        } else if ("scheduler".equals(name)) {
            if ((this.callInner & 0x100000) != 0) {
                this.logDeepLoop(name);
            }

            this.callInner |= 0x100000;
            try {
                return this.init(new SchedulersProxy());
            } finally {
                this.callInner &= 0x11011111;
            }
        } else if ("transaction".equals(name)) {
            if ((this.callInner & 0x1000000) != 0) {
                this.logDeepLoop(name);
            }

            this.callInner |= 0x1000000;
            try {
                return this.init(new TransactionManagerProxy());
            } finally {
                this.callInner &= 0x10111111;
            }
        } else if ("sharepref".equals(name)) {
            if ((this.callInner & 0x10000000) != 0) {
                this.logDeepLoop(name);
            }

            this.callInner |= 0x10000000;
            try {
                return this.init(new OptimizedSharedPreferencesWrapper());
            } finally {
                this.callInner &= 0x1111111;
            }
        } else {
            return null;
        }
    }

    /**
     * The offline cache is backed by the "cache" component.
     */
    public ICache createOfflineCache() {
        return NetworkModule.getOfflineCache(this.getCacheManager());
    }

    /**
     * Log calls are dropped without notice when no log service is available.
     */
    public void d(String tag, String msg) {
        if (this.getLogService() != null) {
            this.getLogService().d(tag, msg);
        }

    }

    public byte[] decryptData(byte[] data, String key) throws AesCipherException {
        return EncryptToolFactory.getDefaultTool().decryptData(data, key);
    }

    public <T> T deserialize(byte[] data, Class<T> clazz, T result) {
        return SerializeToolFactory.getDefaultTool().deserialize(data, clazz, result);
    }

    public byte[] encryptData(byte[] data, String key) throws AesCipherException {
        return EncryptToolFactory.getDefaultTool().encryptData(data, key);
    }

    /**
     * "log" is never stored in mComponent, so this field is its only cache, and a null result is
     * looked up again on the next call.
     */
    public ILogService getLogService() {
        if (this.mLogService == null) {
            synchronized (this) {
                if (this.mLogService == null) {
                    this.mLogService = this.getServiceComponent("log");
                }
            }
        }

        return (ILogService) this.mLogService;
    }

    public ISchedulers getSchedulers() {
        return (ISchedulers) this.getServiceComponent("scheduler");
    }

    /**
     * The first map read takes no lock. On a miss, the map is read again under the lock so that
     * threads racing for the same name create it only once.
     */
    public IComponent getServiceComponent(String name) {
        IComponent component = this.mComponent.get(name);
        if (component == null) {
            if (!"cdostat".equals(name) && !"log".equals(name)) {
                IComponent created;
                synchronized (this) {
                    if (component == null) {
                        component = this.mComponent.get(name);
                    }

                    if (component != null) {
                        return component;
                    }

                    // make stores what it builds through init. A null from make is not cached, so
                    // the next call tries again.
                    created = this.make(name);
                }

                return created;
            } else {
                // Stat and log components are provided by the application context.
                Context appContext = AppUtil.getAppContext();
                // If the application context does not implement IComponentService, null is
                // returned.
                if (appContext instanceof IComponentService) {
                    synchronized (this) {
                        // If the application's lookup calls back here on the same thread, the
                        // reentrant lock lets it in, and the still-set bit causes a log entry.
                        if ((this.callOut & 1) != 0) {
                            this.logDeepLoop(name);
                        }

                        this.callOut |= 1;

                        try {
                            // Exceptions from the application are printed and swallowed, so the
                            // result stays null.
                            component = ((IComponentService) appContext).getServiceComponent(name);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            this.callOut &= 0x11111110;
                        }
                    }
                }

                return component;
            }
        } else {
            return component;
        }
    }

    public void i(String tag, String msg) {
        if (this.getLogService() != null) {
            this.getLogService().i(tag, msg);
        }

    }

    /**
     * Called from init while the instance lock is held, and it passes each new component to the
     * application context when that context implements IComponentService.
     */
    public void onComponentInit(IComponent component) {
        Context appContext = AppUtil.getAppContext();
        if (appContext instanceof IComponentService) {
            ((IComponentService) appContext).onComponentInit(component);
        }

    }

    /**
     * Passes an empty string as the third argument, and returns true whether or not a stat
     * component was found.
     */
    public boolean onEvent(String category, String name, boolean flag, Map<String, String> map) {
        if (this.getCdoStat() != null) {
            this.getCdoStat().onCustomEvent(category, name, "", flag, map);
        }

        return true;
    }

    public <T> byte[] serialize(T obj) {
        return SerializeToolFactory.getDefaultTool().serialize(obj);
    }

    public void w(String tag, String msg) {
        if (this.getLogService() != null) {
            this.getLogService().w(tag, msg);
        }

    }

    /**
     * The boolean flag is passed through to the log service unchanged.
     */
    public void d(String tag, String msg, boolean flag) {
        if (this.getLogService() != null) {
            this.getLogService().d(tag, msg, flag);
        }

    }

    public void i(String tag, String msg, boolean flag) {
        if (this.getLogService() != null) {
            this.getLogService().i(tag, msg, flag);
        }

    }

    public void w(String tag, String msg, boolean flag) {
        if (this.getLogService() != null) {
            this.getLogService().w(tag, msg, flag);
        }

    }
}
