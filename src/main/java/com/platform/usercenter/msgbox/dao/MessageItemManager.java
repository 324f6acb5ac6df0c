/*
 * Reads and writes MessageEntity rows as one shared instance, through an EntityManager from the
 * shared MessageDbManagerFactory. A read-write lock lets queries run together while deletes,
 * inserts and updates run alone. insert and update stamp the device's current language tag before
 * writing. Rows with once = 1 or strategy 'once' form the set that clearOnceMsg deletes and
 * queryByOnceMsgs returns, and computeSettingMessage picks one row out of queryAll.
 */
package com.platform.usercenter.msgbox.dao;

import android.content.Context;

import com.platform.usercenter.msgbox.entity.MessageEntity;
import com.platform.usercenter.support.dbwrapper.core.EntityManager;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.JsonUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MessageItemManager {
    private static MessageItemManager sInstance;
    private MessageDbManagerFactory mFactory;
    private EntityManager mEntityManager;
    /**
     * Guards only this class's calls; MulLanguageItemManager writes the same database under its
     * own lock.
     */
    private ReentrantReadWriteLock mLock;

    /**
     * get singleton instance
     */
    public static synchronized MessageItemManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MessageItemManager(context);
        }
        return sInstance;
    }

    private MessageItemManager(Context context) {
        // The application context is used so the singleton holds no shorter-lived context.
        mFactory = MessageDbManagerFactory.getInstance(context.getApplicationContext());
        mEntityManager = mFactory.createEntityManager();
        mLock = new ReentrantReadWriteLock();
    }

    public boolean clearOnceMsg() {
        try {
            mLock.writeLock().lock();
            boolean result = mEntityManager.execSQL("delete from MessageEntity where once = 1 or strategy = 'once'");
            return result;
        } finally {
            mLock.writeLock().unlock();

            // Runs after the write lock is released, because queryAll takes the read lock itself;
            // it logs the remaining rows even when the delete threw.
            List<MessageEntity> list = queryAll();
            if (Lists.isNullOrEmpty(list)) {
                UCLogUtil.d("clearOnceMsg list is null ");
            } else {
                UCLogUtil.d("clearOnceMsg list is  " + list.size());
                for (MessageEntity em : list) {
                    UCLogUtil.d("clearOnceMsg entity is " + JsonUtils.toJson(em));
                }
            }
        }

    }

    public boolean clearSettingMessage() {
        try {
            mLock.writeLock().lock();
            // Blanks pBtn on every row instead of deleting any.
            boolean result = mEntityManager.execSQL("update MessageEntity set pBtn=''");
            return result;
        } finally {
            mLock.writeLock().unlock();
        }
    }

    /**
     * Matches on tag and packageName; a null field matches the text "null", and a tag O'Neil is
     * written as 'O''Neil'.
     */
    public boolean del(MessageEntity messageEntity) {
        try {
            mLock.writeLock().lock();
            if (messageEntity == null) {
                return false;
            }
            // single quotes are doubled so values cannot break out of the SQL literal
            boolean result = mEntityManager.execSQL("delete from MessageEntity where tag = '"
                    + String.valueOf(messageEntity.tag).replace("'", "''") + "' and packageName = '"
                    + String.valueOf(messageEntity.packageName).replace("'", "''") + "'");
            return result;
        } finally {
            mLock.writeLock().unlock();
        }
    }

    public void insert(MessageEntity entity) {
        try {
            mLock.writeLock().lock();
            // The entity must be non-null, since its field is set before persisting.
            entity.languageTag = UCDeviceInfoUtil.getLanguageTag();
            mEntityManager.persist(entity);
        } finally {
            mLock.writeLock().unlock();
        }

    }

    public List<MessageEntity> queryAll() {
        try {
            mLock.readLock().lock();
            // Newest rows come first, by createTime.
            return mEntityManager.query(MessageEntity.class, false, null, null, null, null, "createTime desc", null);
        } finally {
            mLock.readLock().unlock();
        }
    }

    public List<MessageEntity> queryByOnceMsgs() {
        try {
            mLock.readLock().lock();
            return mEntityManager.query(MessageEntity.class, false, "once = ? or strategy = ?", new String[]{"1", "once"}, null, null, "createTime desc", null);
        } finally {
            mLock.readLock().unlock();
        }
    }

    public boolean update(MessageEntity messageEntity) {
        try {
            mLock.writeLock().lock();
            if (messageEntity == null) {
                return false;
            }
            // The caller's entity is stamped even when no matching row exists and false is
            // returned.
            messageEntity.languageTag = UCDeviceInfoUtil.getLanguageTag();
            // find and the replace run under one write lock, so no other call on this manager can
            // delete the row between them.
            MessageEntity exitsEntity = mEntityManager.find(messageEntity.getClass(), messageEntity.tag, messageEntity.packageName);
            if (exitsEntity == null) {
                return false;
            }
            mEntityManager.persistOrReplace(messageEntity);
            return true;
        } finally {
            mLock.writeLock().unlock();
        }
    }

    /**
     * A lower priority number wins, and a tie goes to the later createTime. For example,
     * priorities 2 at t=100, 1 at t=50 and 1 at t=80 yield the row at t=80. A null or empty list
     * gives null.
     */
    public MessageEntity computeSettingMessage() {
        List<MessageEntity> list = queryAll();
        if (list == null) {
            return null;
        }
        MessageEntity maxEntity = null;
        for (MessageEntity entity : list) {
            if ((maxEntity == null) || (maxEntity.priority > entity.priority) || (maxEntity.priority == entity.priority && maxEntity.createTime < entity.createTime)) {
                maxEntity = entity;
            }
        }
        return maxEntity;
    }
}
