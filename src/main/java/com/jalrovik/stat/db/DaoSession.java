/*
 * Session wrapper that gives access to the single EventStatisticBean DAO. It clones the DAO config
 * from the master's map, so each session has its own identity scope. It registers the DAO under
 * the entity class so generic session calls can route to it, and clear empties that scope.
 */
package com.jalrovik.stat.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig daoConfig;
    private final EventStatisticBeanDao eventStatisticBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's entity cache separate from other sessions built from the
        // same DaoMaster.
        this.daoConfig = daoConfigMap.get(EventStatisticBeanDao.class).clone();
        this.daoConfig.initIdentityScope(type);
        this.eventStatisticBeanDao = new EventStatisticBeanDao(this.daoConfig, this);
        // Maps the entity class to its DAO so generic operations such as insert or load can
        // resolve it.
        registerDao(EventStatisticBean.class, this.eventStatisticBeanDao);
    }

    public EventStatisticBeanDao getEventStatisticBeanDao() {
        return this.eventStatisticBeanDao;
    }

    public void clear() {
        // Drops only cached entity objects; rows in the database are untouched.
        this.daoConfig.clearIdentityScope();
    }
}
