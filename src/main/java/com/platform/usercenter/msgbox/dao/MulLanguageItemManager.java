/*
 * Reads and writes MulLanguageEntity rows in the same message database as one shared instance,
 * under its own read-write lock that lets reads overlap and makes writes exclusive. Rows are keyed
 * by tag and packageName, and each can be looked up per languageCode. Unlike MessageItemManager,
 * entities are written as given, with no language stamp.
 */
package com.platform.usercenter.msgbox.dao;

import android.content.Context;

import com.platform.usercenter.msgbox.entity.MulLanguageEntity;
import com.platform.usercenter.support.dbwrapper.core.EntityManager;

import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MulLanguageItemManager {
    private static MulLanguageItemManager sInstance;
    private MessageDbManagerFactory mFactory;
    private EntityManager mEntityManager;
    /**
     * Orders only this class's calls, separately from MessageItemManager's lock on the same
     * database.
     */
    private ReentrantReadWriteLock mLock;

    /**
     * get singleton instance
     */
    public static synchronized MulLanguageItemManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MulLanguageItemManager(context);
        }
        return sInstance;
    }

    private MulLanguageItemManager(Context context) {
        mFactory = MessageDbManagerFactory.getInstance(context.getApplicationContext());
        mEntityManager = mFactory.createEntityManager();
        mLock = new ReentrantReadWriteLock();
    }



    /**
     * Removes the rows of that tag and package in every language; a null argument matches the text
     * "null".
     */
    public boolean del(String tag, String packageName) {
        try {
            mLock.writeLock().lock();
            // single quotes are doubled so values cannot break out of the SQL literal
            boolean result = mEntityManager.execSQL("delete from MulLanguageEntity where tag = '"
                    + String.valueOf(tag).replace("'", "''") + "' and packageName = '"
                    + String.valueOf(packageName).replace("'", "''") + "'");
            return result;
        } finally {
            mLock.writeLock().unlock();
        }
    }

    public void insert(MulLanguageEntity entity) {
        try {
            mLock.writeLock().lock();
            mEntityManager.persist(entity);
        } finally {
            mLock.writeLock().unlock();
        }

    }

    public List<MulLanguageEntity> queryAll() {
        try {
            mLock.readLock().lock();
            // Rows come back in whatever order the query yields, since no order is given.
            return mEntityManager.query(MulLanguageEntity.class, false, null, null, null, null, null, null);
        } finally {
            mLock.readLock().unlock();
        }
    }

    public List<MulLanguageEntity> queryByLanguageCode(String tag, String packageName, String languageCode) {
        try {
            mLock.readLock().lock();
            // All three values must match exactly, which narrows one message to one language.
            return mEntityManager.query(MulLanguageEntity.class, false, "tag = ? and packageName = ? and languageCode = ?", new String[]{tag, packageName, languageCode}, null, null, null, null);
        } finally {
            mLock.readLock().unlock();
        }
    }

   public List<MulLanguageEntity> queryByLanguageCode(String languageCode) {
        try {
            mLock.readLock().lock();
            // Returns that language's rows across every tag and package.
            return mEntityManager.query(MulLanguageEntity.class, false, "languageCode = ?", new String[]{languageCode}, null, null, null, null);
        } finally {
            mLock.readLock().unlock();
        }
    }

    public boolean update(MulLanguageEntity messageEntity) {
        try {
            mLock.writeLock().lock();
            if (messageEntity == null) {
                return false;
            }
            // Existence is checked on tag and packageName only, so languageCode plays no part;
            // when no row is found the call returns false and writes nothing.
            MulLanguageEntity exitsEntity = mEntityManager.find(messageEntity.getClass(), messageEntity.tag, messageEntity.packageName);
            if (exitsEntity == null) {
                return false;
            }
            mEntityManager.persistOrReplace(messageEntity);
            return true;
        } finally {
            mLock.writeLock().unlock();
        }
    }

}
