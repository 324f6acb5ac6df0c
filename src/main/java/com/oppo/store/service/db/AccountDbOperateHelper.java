/*
 * Gives the app one shared access point to the account database. It is a lazily built singleton
 * whose constructor opens an entity manager through AccountDbManagerFactory and keeps that
 * manager's transaction. Each write method runs begin, its work, commit and finish on that one
 * transaction. The query methods read straight through the entity manager without a transaction.
 * The updateOrinsert overloads look a row up by keys and either update it, after copying one field
 * from the stored row, or insert it. Most of the other update methods find a row by ssoid or by
 * keys and rewrite it.
 */
package com.oppo.store.service.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.nearme.dbwrapper.core.EntityManager;
import com.nearme.dbwrapper.core.NearmeEntity;
import com.nearme.dbwrapper.util.Transaction;
import com.oppo.store.ContextGetter;
import com.oppo.store.service.annotation.Keep;
import com.oppo.store.service.db.model.DBAccountEntity;
import com.oppo.store.service.db.model.DBLoginEntity;
import com.oppo.store.service.db.model.DBRemindEntity;
import com.oppo.store.service.utils.Utilities;

import java.util.List;

@Keep
public class AccountDbOperateHelper {

    /**
     * One transaction object serves all writes. Each write method drives it in the order begin,
     * commit, finish.
     */
    private Transaction mTransaction;
    private EntityManager mEntityManager;
    private AccountDbManagerFactory mAccountDbManagerFactory;

    /**
     * The holder class is initialised on the first call, so init, and with it ContextGetter.getContext(),
     * runs only then.
     */
    public static AccountDbOperateHelper getInstance() {
        return SingletonHolder.sInstance;
    }

    private AccountDbOperateHelper() {
        init();
    }

    /**
     * Builds the statement by concatenating the table name. For example,
     * clearTable("DBRemindEntity") runs "delete from DBRemindEntity", which matches the
     * class-simple-name table names used by AccountSQLiteHelperImpl.
     */
    public void clearTable(String clazz) {
        mTransaction.beginTransaction();
        String sql = "delete from " + clazz;
        mEntityManager.execSQL(sql);
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
    }

    /**
     * Removes the row only if the lookup by keys finds one. When no row matches, the transaction
     * is still opened and committed with no change.
     */
    public void delete(Class<? extends NearmeEntity> clazz, String... keys) {
        mTransaction.beginTransaction();
        NearmeEntity persistVO = mEntityManager.find(clazz,keys);
        if(persistVO != null) {
            mEntityManager.remove(persistVO);
        }
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
    }

    /**
     * Wraps the single key in a one-element array for the entity manager's lookup, so only
     * single-column keys fit here.
     */
    public NearmeEntity findByUnique(Class<? extends NearmeEntity> clazz, String pk) {
        return mEntityManager.find(clazz, new String[]{pk});
    }

    /**
     * Runs from the private constructor. The write methods need the transaction it sets up, and
     * the context comes from ContextGetter at that moment.
     */
    public void init() {
        mAccountDbManagerFactory = new AccountDbManagerFactory(ContextGetter.getContext(),
                AccountDbManagerFactory.DATABASE_NAME);
        mEntityManager = mAccountDbManagerFactory.createEntityManager();
        mTransaction = mEntityManager.getTransaction();
    }

    public void insert(NearmeEntity pojo) {
        // Passes null as the second entity, which the two-entity overload skips.
        insert(pojo, null);
    }

    public void insertOrReplace(NearmeEntity pojo) {
        // A null entity returns before any transaction is opened.
        if (pojo == null) {
            return;
        }
        mTransaction.beginTransaction();
        mEntityManager.persistOrReplace(pojo);
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
    }

    /**
     * Persists both entities in one transaction, so they are committed together. Either one may be
     * null and is then skipped.
     */
    public void insert(NearmeEntity che1, NearmeEntity che2) {
        mTransaction.beginTransaction();
        if (che1 != null) {
            mEntityManager.persist(che1);
        }
        if (che2 != null) {
            mEntityManager.persist(che2);
        }
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
    }

    /**
     * Runs the entity manager's keepOnlyOne inside its own transaction. updateName calls the same
     * method inside the transaction it already holds.
     */
    public void keepOnlyOne(NearmeEntity n) {
        mTransaction.beginTransaction();
        mEntityManager.keepOnlyOne(n);
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
    }

    public List<? extends NearmeEntity> query(Class<? extends NearmeEntity> clazz) {
        return mEntityManager.query(clazz);
    }

    public List<? extends NearmeEntity> query(Class<? extends NearmeEntity> clts,
            boolean distinct, String selection,
            String[] selectionArgs, String groupBy,
            String having, String orderBy,
            String limit) {
        return mEntityManager.query(clts, distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public List<? extends NearmeEntity> queryDistinct(Class<? extends NearmeEntity> clazz,
            boolean distinct) {
        // All clause arguments are null, so this reads the whole table, with only the distinct
        // flag applied.
        return mEntityManager.query(clazz, distinct, null, null, null, null, null, null);
    }

    public List<? extends NearmeEntity> queryByWhereArgs(Class<? extends NearmeEntity> clazz,
            String whereArgs, String[] whereValues) {
        // Always asks for distinct rows, with whereArgs as the selection and whereValues bound to
        // its placeholders.
        return mEntityManager.query(clazz, true, whereArgs, whereValues, null, null, null, null);
    }

    public List<? extends NearmeEntity> query(Class<? extends NearmeEntity> clts,
            boolean distinct, String clause,
            String[] columns, String selection,
            String[] selectionArgs, String groupBy,
            String having, String orderBy,
            String limit) {
        // Hands the clause string and the selection arguments to the entity manager's
        // clause-taking query.
        return mEntityManager.query(clts, clause, distinct, selection, selectionArgs, groupBy,
                having, orderBy, limit);
    }

    public Cursor query(boolean distinct, String tableName, String[] columns, String selection,
            String[] selectionArgs, String groupBy,
            String having, String orderBy, String limit) {
        // Returns a raw Cursor over the named table rather than entities, so the caller must close
        // it.
        return mEntityManager.query(distinct, tableName, columns, selection, selectionArgs,
                groupBy, having, orderBy, limit);
    }

    public void insertOrReplace(List<? extends NearmeEntity> vos) {
        // A null or empty list returns without a transaction. Otherwise every entry is written
        // inside one transaction.
        if(Utilities.isNullOrEmpty(vos)) {
            return;
        }
        mTransaction.beginTransaction();
        for (NearmeEntity vo : vos) {
            mEntityManager.persistOrReplace(vo);
        }
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
    }

    public void insert(List<? extends NearmeEntity> vos) {
        // Same pattern as the list form of insertOrReplace, but uses plain persist for each entry.
        if(Utilities.isNullOrEmpty(vos)) {
            return;
        }
        mTransaction.beginTransaction();
        for (NearmeEntity vo : vos) {
            mEntityManager.persist(vo);
        }
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
    }

    public void update(Class<? extends NearmeEntity> clazz, NearmeEntity pojo) {
        mTransaction.beginTransaction();
        // A null pojo leaves an empty transaction that is begun and committed with no change.
        if (pojo != null) {
            mEntityManager.update(pojo);
        }
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
    }

    public void updateOrinsert(DBAccountEntity po, String... keys) {
        mTransaction.beginTransaction();
        DBAccountEntity persistVO = (DBAccountEntity) mEntityManager.find(DBAccountEntity.class, keys);
        // When a row with these keys exists, the incoming entity takes the stored accountName
        // before the update. For example, stored "a" and passed "b" writes "a". When no row
        // exists, the entity is inserted as given.
        if (persistVO != null) {
            po.accountName = persistVO.accountName;
            mEntityManager.update(po);
            persistVO = (DBAccountEntity) mEntityManager.find(DBAccountEntity.class, keys);
        } else {
            mEntityManager.persist(po);
        }
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
    }

    public void updateOrinsert(DBLoginEntity po, String... keys) {
        mTransaction.beginTransaction();
        DBLoginEntity persistVO = (DBLoginEntity) mEntityManager.find(DBLoginEntity.class, keys);
        if (persistVO != null) {
            // Keeps the stored loginPackageName over the caller's value when updating an existing
            // row.
            po.loginPackageName = persistVO.loginPackageName;
            mEntityManager.update(po);
        } else {
            mEntityManager.persist(po);
        }
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
    }

    public void updateOrinsert(DBRemindEntity po, String... keys) {
        mTransaction.beginTransaction();
        DBRemindEntity persistVO = (DBRemindEntity) mEntityManager.find(DBRemindEntity.class, keys);
        if (persistVO != null) {
            // Copies the stored primaryKey into the incoming entity, so the update targets the row
            // that the keys found.
            po.primaryKey = persistVO.primaryKey;
            mEntityManager.update(po);
        } else {
            mEntityManager.persist(po);
        }
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
    }

    public void updateToken(String token, String... keys) {
        mTransaction.beginTransaction();
        // Changes only authToken on the found row. When no row matches the keys, nothing is
        // written.
        DBAccountEntity persistVO = (DBAccountEntity) mEntityManager.find(DBAccountEntity.class, keys);
        if (persistVO != null) {
            persistVO.authToken = token;
            mEntityManager.update(persistVO);
        }
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
    }

    public void updateAppLoginState(String ssoid, String nearmeName, String keBi) {
        mTransaction.beginTransaction();
        // Finds the row by ssoid and writes it back as it was read. Nothing happens when no row
        // has that ssoid.
        DBAccountEntity persistVO = (DBAccountEntity) mEntityManager
                .find(DBAccountEntity.class, new String[]{ssoid});
        if (persistVO != null) {
            mEntityManager.update(persistVO);
        }
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
    }

    public void updateRealName(String nearmeName, String... keys) {
        mTransaction.beginTransaction();
        // Sets only nearmeName on the row found by keys and leaves every other field as stored.
        DBAccountEntity persistVO = (DBAccountEntity) mEntityManager.find(DBAccountEntity.class, keys);
        if (persistVO != null) {
            persistVO.nearmeName = nearmeName;
            mEntityManager.update(persistVO);
        }
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
    }

    public void updateName(String ssoid, String accountName, String showUserName) {
        mTransaction.beginTransaction();
        DBAccountEntity persistVO = (DBAccountEntity) mEntityManager
                .find(DBAccountEntity.class, new String[]{ssoid});
        // When a row has this ssoid, sets both names and marks the name as modified.
        if (persistVO != null) {
            persistVO.accountName = accountName;
            persistVO.showUserName = showUserName;
            persistVO.isNameModified = Utilities.value(true);
            mEntityManager.update(persistVO);
        } else {
            // With no row for the ssoid, takes the first distinct account row, sets the same
            // fields on it and calls keepOnlyOne. All of this happens inside the transaction
            // already begun. An empty table leaves nothing changed.
            List<? extends NearmeEntity> list = queryDistinct(DBAccountEntity.class, true);
            if (!Utilities.isNullOrEmpty(list)) {
                DBAccountEntity pojo = (DBAccountEntity) list.get(0);
                pojo.accountName = accountName;
                pojo.showUserName = showUserName;
                pojo.isNameModified = Utilities.value(true);
                mEntityManager.keepOnlyOne(pojo);
            }
        }
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
    }

    public void updateKebi(String ssoid, float keBi) {
        mTransaction.beginTransaction();
        DBAccountEntity persistVO = (DBAccountEntity) mEntityManager
                .find(DBAccountEntity.class, new String[]{ssoid});
        // Replaces only keBi on the row found by ssoid. A missing row means no write.
        if (persistVO != null) {
            persistVO.keBi = keBi;
            mEntityManager.update(persistVO);
        }
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
    }

    public void updateUserBasicInfo(String ssoid, String boundMobile, String boundEmail,
            String showUserName) {
        mTransaction.beginTransaction();
        DBAccountEntity persistVO = (DBAccountEntity) mEntityManager
                .find(DBAccountEntity.class, new String[]{ssoid});
        if (persistVO != null) {
            persistVO.boundMobile = boundMobile;
            persistVO.boundEmail = boundEmail;
            // isNeed2Bind follows whether the mobile is empty. TextUtils.isEmpty treats both null
            // and "" as empty, giving value(true), while any non-empty mobile gives value(false).
            persistVO.isNeed2Bind = Utilities.value(TextUtils.isEmpty(boundMobile));
            persistVO.showUserName = showUserName;
            mEntityManager.update(persistVO);
        }
        mTransaction.commitTransaction();
        mTransaction.finishTransaction();
    }

    private static class SingletonHolder {

        /**
         * Class initialisation runs once under the JVM's lock, so concurrent first calls still
         * share this single instance.
         */
        private static final AccountDbOperateHelper sInstance = new AccountDbOperateHelper();
    }
}
