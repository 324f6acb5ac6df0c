/*
 * Sets up the networking layer from a Builder. Building stores the log, stat, cache manager,
 * monitor flag, serializer and encryptor in static fields read through the static getters, and
 * creates one NetRequestEngine. Those statics are process-wide, so each build replaces the values
 * from any earlier one. When no cache creator is given, the cache manager's offline memory-file
 * cache is wrapped as the engine's ICache.
 */
package com.nearme.network;

import android.content.Context;

import com.nearme.cache.Cache;
import com.nearme.cache.CacheManagerInner;
import com.nearme.network.cache.ICache;
import com.nearme.network.exception.AesCipherException;
import com.nearme.network.util.LogUtility;
import com.nearme.network.util.StatUtil;

import java.util.Map;

public class NetworkInner {
    public static final String NET_OFFLINE_CACHE = "offline";
    private static CacheManagerInner sInnerCacheManager;

    public static IEncryptTool getEncryptTool() {
        return sIEncryptTool;
    }

    public static CacheManagerInner getInnerCacheManger() {
        return sInnerCacheManager;
    }

    private NetRequestEngine netRequestEngine;
    private static ISerializeTool sISerializeTool;
    /**
     * Null until a NetworkInner is built with an encryption tool, since the Builder sets no
     * default.
     */
    private static IEncryptTool sIEncryptTool;

    public static ISerializeTool getSerializeTool() {
        return sISerializeTool;
    }

    public static boolean needNetMonitor() {
        return needNetMonitor;
    }

    private static boolean needNetMonitor;

    public NetRequestEngine getNetRequestEngine() {
        return netRequestEngine;
    }

    private NetworkInner(Builder builder) throws Exception {
        if (builder != null) {
            // LogUtility and StatUtil are initialized first with whatever log and stat were set,
            // which may be null.
            LogUtility.init(builder.log);
            StatUtil.init(builder.stat);
            sInnerCacheManager = builder.innerCacheManager;
            needNetMonitor=builder.needMonitor;
            sISerializeTool = builder.serializeTool;
            sIEncryptTool = builder.encryptTool;
            NetRequestEngine.ICacheCreator cacheCreator = builder.cacheCreator;
            // A cache creator takes priority; otherwise the engine gets the offline cache filled
            // in by fillDefaultValues.
            if (cacheCreator != null) {
                netRequestEngine = new NetRequestEngine(builder.ctx, builder.cacheCreator);
            } else {
                netRequestEngine = new NetRequestEngine(builder.ctx, builder.offlineCache);
            }
        }
    }

    /**
     * Adapts the named Cache to ICache by passing every get and put straight through, including
     * the three-argument put.
     */
    private static ICache getOfflineCache(final CacheManagerInner innerCacheManger) {

        final Cache offlineCache = innerCacheManger.getMemoryFileCache(NET_OFFLINE_CACHE);
        return new ICache() {
            @Override
            public <K, V> V get(K k) {

                return offlineCache.get(k);
            }

            @Override
            public <K, V> void put(K k, V v) {
                offlineCache.put(k, v);
            }

            @Override
            public <K> void put(K k, K v, int i) {
                offlineCache.put(k, v, i);
            }
        };
    }

    public interface ILog {
        void i(String tag, String pstrLog, boolean useLog);

        void d(String tag, String pstrLog, boolean useLog);

        void w(String tag, String pstrLog, boolean useLog);

        void i(String tag, String msg);

        void d(String tag, String msg);

        void w(String tag, String msg);
    }

    public interface IStat {
        boolean onEvent(String event, String packageName, boolean countflow, Map<String, String> map);
    }

    public interface ISerializeTool {
        <T> byte[] serialize(T obj);

        <T> T deserialize(byte[] data, Class<T> clazz, T defaultInstance);
    }

    public interface IEncryptTool {
        byte[] encryptData(byte[] data, String key) throws AesCipherException;

        byte[] decryptData(byte[] data, String key) throws AesCipherException;
    }

    /**
     * 构造者模式
     */
    public static class Builder {

        NetRequestEngine.ICacheCreator cacheCreator;
        CacheManagerInner innerCacheManager;
        Context ctx;
        ICache offlineCache;
        IStat stat;
        ILog log;
        /**
         * Stays false unless needMonitor is called.
         */
        boolean needMonitor;
        ISerializeTool serializeTool;
        IEncryptTool encryptTool;

        /**
         * Creates and initializes a CacheManagerInner at once, so the context must be non-null
         * here and the manager already exists when build runs.
         */
        public Builder(Context context) throws Exception {
            if (context == null) {
                throw new Exception("context cannot be null");
            }
            ctx = context;
            innerCacheManager = new CacheManagerInner();
            innerCacheManager.initial(ctx);
        }

        public Builder networkCache(NetRequestEngine.ICacheCreator cacheCreator) {
            this.cacheCreator = cacheCreator;
            return this;
        }

        public Builder stat(IStat stat) {
            this.stat = stat;
            return this;
        }

        public Builder loger(ILog log) {
            this.log = log;
            return this;
        }

        public Builder needMonitor(boolean needMonitor){
            this.needMonitor=needMonitor;
            return this;
        }

        public Builder serializeTool(ISerializeTool tool) {
            this.serializeTool = tool;
            return this;
        }

        public Builder encryptTool(IEncryptTool tool) {
            this.encryptTool = tool;
            return this;
        }

        /**
         * The default offline cache is created from innerCacheManager only when neither a cache
         * creator nor an offline cache is set.
         */
        private Builder fillDefaultValues() {
            if (this.cacheCreator == null) {
                if (this.offlineCache == null) {
                    if (this.offlineCache == null) {
                        this.offlineCache = getOfflineCache(innerCacheManager);
                    }
                }
            }
            return this;
        }

        public NetworkInner build() throws Exception {

            return new NetworkInner(fillDefaultValues());
        }
    }
}
