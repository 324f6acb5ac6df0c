/*
 * Keeps DBAccountEntity objects in memory in two ConcurrentHashMaps, one for single entities and
 * one for entity lists. Each value is wrapped in a SoftReference, so the garbage collector may
 * reclaim it under memory pressure. Any change to a single entity, whether an insert, an update or
 * an actual delete, empties the whole list map, so list reads miss until the caller stores a fresh
 * list. Storing a list never touches the single-entity map.
 */
package com.platform.usercenter.newcommon.cache;

import androidx.annotation.NonNull;

import com.platform.usercenter.support.db.model.DBAccountEntity;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DbMemeryCacheImpl implements ICache<String, DBAccountEntity> {

    public static DbMemeryCacheImpl getInstance() {
        return DbMemeryCacheImpl.Holder.INSTANCE;
    }

    private DbMemeryCacheImpl() {

    }

    public static class Holder {
        private static DbMemeryCacheImpl INSTANCE = new DbMemeryCacheImpl();
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so a null key passed to any accessor throws
     * NullPointerException.
     */
    private ConcurrentHashMap<String, SoftReference<DBAccountEntity>> mDbAccountInfo = new ConcurrentHashMap<String, SoftReference<DBAccountEntity>>();
    private ConcurrentHashMap<String, SoftReference<List<DBAccountEntity>>> mDbAccountInfoList = new ConcurrentHashMap<>();


    private void clearListCache() {
        if (mDbAccountInfoList != null) {
            mDbAccountInfoList.clear();
        }
    }

    @Override
    public DBAccountEntity getValue(@NonNull String key) {
        DBAccountEntity objectInfo = null;
        if (mDbAccountInfo != null) {
            SoftReference<DBAccountEntity> objectSoft = mDbAccountInfo.get(key);
            if (objectSoft != null) {
                // A reclaimed referent also yields null, so callers cannot tell an evicted entry
                // from one that was never stored.
                objectInfo = objectSoft.get();
            }
        }
        return objectInfo;
    }

    @Override
    public List<DBAccountEntity> getValueList(@NonNull String key) {
        List<DBAccountEntity> dbAccountEntities = null;
        if (mDbAccountInfoList != null) {
            SoftReference<List<DBAccountEntity>> dbEntities = mDbAccountInfoList.get(key);
            if (dbEntities != null) {
                dbAccountEntities = dbEntities.get();
            }
        }
        return dbAccountEntities;
    }

    @Override
    public void insertOrUpdateValue(@NonNull String key, @NonNull DBAccountEntity value) {
        if (mDbAccountInfo != null) {
            if (mDbAccountInfo.containsKey(key)) {
                mDbAccountInfo.remove(key);
            }
            mDbAccountInfo.put(key, new SoftReference<>(value));
            //被动更新list缓存
            clearListCache();
        }
    }

    @Override
    public void insertOrUpdateValueList(@NonNull String key, @NonNull List<DBAccountEntity> values) {
        if (mDbAccountInfoList != null) {
            if (mDbAccountInfoList.containsKey(key)) {
                mDbAccountInfoList.remove(key);
            }
            // Each list is stored whole under one soft reference, so reclaiming it drops the
            // entire list at once.
            mDbAccountInfoList.put(key, new SoftReference<>(values));
        }
    }

    @Override
    public void deleteValue(@NonNull String key) {
        if (mDbAccountInfo != null) {
            // Lists are cleared only when the key was present, so deleting an unknown key changes
            // nothing.
            if (mDbAccountInfo.containsKey(key)) {
                mDbAccountInfo.remove(key);
                //被动更新list缓存
                clearListCache();
            }
        }
    }

    @Override
    public void clear() {
        if (mDbAccountInfo != null) {
            mDbAccountInfo.clear();
        }
        if (mDbAccountInfoList != null) {
            mDbAccountInfoList.clear();
        }
    }
}
