/*
 * Holds one greenDAO session for the whole process and runs insert, update, delete and load calls
 * through it. getDaoSession builds the session on first use from the shared helper's writable
 * database. getInstance builds the session before it returns the singleton. The instance methods
 * read the static session, so one of these two must run before any of them, or they would
 * dereference null.
 */
package com.oppo.store.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.oppo.store.db.entity.dao.DaoMaster;
import com.oppo.store.db.entity.dao.DaoSession;

import java.util.List;

public class DaoManager {

    private static volatile DaoManager instance = null;
    private static volatile DaoSession daoSession = null;


    private DaoManager() {

    }

    /**
     * Synchronized, so concurrent first calls build only one session; the application context
     * keeps an activity from being held.
     */
    public static synchronized DaoSession getDaoSession(Context context){
        if (daoSession == null) {
            MySQLiteOpenHelper helper = MySQLiteOpenHelper.getInstance(context.getApplicationContext());
            SQLiteDatabase db = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    /**
     * 采用双重锁的单例模式，获取Dao管理器
     *
     * @return instance
     */
    public static DaoManager getInstance(Context context) {
        // Ensures the session exists before any instance method can use it.
        getDaoSession(context);
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    /**
     * 插入一条记录
     *
     * @return flag 是否插入成功
     */
    public boolean insert(Object pUser) {
        // The session's insert returns the new row id, and -1 is treated as failure; a null
        // argument returns false without touching the database.
        boolean flag = pUser != null && daoSession.insert(pUser) != -1;
        return flag;
    }

    /**
     * 在事务中插入多条数据
     */
    public boolean insertInTransaction(final List<Object> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        // Runs all inserts in one transaction. The result reports only that the list was
        // non-empty, not how many rows went in.
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                for (Object item : list) {
                    insert(item);
                }
            }
        });
        return true;
    }

    /**
     * 插入多条数据
     */
    public boolean insertListForClass(List<Object> list, Class clazz) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        // Looks up the DAO by entity class and inserts the whole list in one batch transaction.
        daoSession.getDao(clazz).insertInTx(list);
        return true;
    }

    /**
     * 修改一条数据
     */
    public void update(Object pUser) {
        if (pUser != null) {
            daoSession.update(pUser);
        }
    }

    /**
     * 修改多条数据
     */
    public void updateInTransaction(final List<Object> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // All updates share one transaction; null items are skipped by update.
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                for (Object item : list) {
                    update(item);
                }
            }
        });
    }

    /**
     * 修改多条数据
     */
    public void updateListForClass(List<Object> list, Class clazz) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Looks up the DAO by entity class and updates the whole list in one batch transaction.
        daoSession.getDao(clazz).updateInTx(list);
    }

    /**
     * 根据传递参数删除一条数据
     */
    public void delete(Object user){
        if (user != null) {
            daoSession.delete(user);
        }
    }

    /**
     * 删除一张表中的所有数据
     */
    public void deleteAll(Class clazz){
        daoSession.deleteAll(clazz);
    }

    /**
     * 获取对应表中所有的值
     */
    public <T> List<T> loadAll(Class clazz ) {
        // Unchecked: the caller's T must match the class passed in.
        return daoSession.loadAll(clazz);
    }




}
