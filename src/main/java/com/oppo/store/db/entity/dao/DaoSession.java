/*
 * Builds the set of greenDAO DAOs for six entity tables from a map of table configs keyed by DAO
 * class. The constructor first prepares each config with an identity scope of the requested type,
 * then creates each DAO with its config and this session, and finally registers each DAO under its
 * entity class. clear() later empties those per-DAO entity caches, and the getters hand out the
 * DAOs built here.
 */
package com.oppo.store.db.entity.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.oppo.store.db.entity.ConfigBean;
import com.oppo.store.db.entity.EventSwitch;
import com.oppo.store.db.entity.globalnotification.GlobalNotificationDataEntity;
import com.oppo.store.db.entity.main.AnnounceBanners;
import com.oppo.store.db.entity.main.MainTabIconEntity;
import com.oppo.store.entity.SplashDataBean;

/**
 * Session of the store database: one DAO a table registered in DaoMaster, each with its own copy
 * of the table config and the identity scope that DaoMaster.newSession asks for.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Kept as fields so clear() can reach each identity scope after construction.
     */
    private final DaoConfig configBeanDaoConfig;
    private final DaoConfig eventSwitchDaoConfig;
    private final DaoConfig globalNotificationDataEntityDaoConfig;
    private final DaoConfig announceBannersDaoConfig;
    private final DaoConfig mainTabIconEntityDaoConfig;
    private final DaoConfig splashDataBeanDaoConfig;

    private final ConfigBeanDao configBeanDao;
    private final EventSwitchDao eventSwitchDao;
    private final GlobalNotificationDataEntityDao globalNotificationDataEntityDao;
    private final AnnounceBannersDao announceBannersDao;
    private final MainTabIconEntityDao mainTabIconEntityDao;
    private final SplashDataBeanDao splashDataBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for each of the six DAO classes; a missing entry makes get
        // return null and the clone call throw NullPointerException. Cloning before
        // initIdentityScope keeps the scope off the shared map entry.
        configBeanDaoConfig = daoConfigMap.get(ConfigBeanDao.class).clone();
        configBeanDaoConfig.initIdentityScope(type);

        eventSwitchDaoConfig = daoConfigMap.get(EventSwitchDao.class).clone();
        eventSwitchDaoConfig.initIdentityScope(type);

        globalNotificationDataEntityDaoConfig = daoConfigMap.get(GlobalNotificationDataEntityDao.class).clone();
        globalNotificationDataEntityDaoConfig.initIdentityScope(type);

        announceBannersDaoConfig = daoConfigMap.get(AnnounceBannersDao.class).clone();
        announceBannersDaoConfig.initIdentityScope(type);

        mainTabIconEntityDaoConfig = daoConfigMap.get(MainTabIconEntityDao.class).clone();
        mainTabIconEntityDaoConfig.initIdentityScope(type);

        splashDataBeanDaoConfig = daoConfigMap.get(SplashDataBeanDao.class).clone();
        splashDataBeanDaoConfig.initIdentityScope(type);

        // The DAOs are created only after every config has its scope, and each receives its
        // prepared config plus this session.
        configBeanDao = new ConfigBeanDao(configBeanDaoConfig, this);
        eventSwitchDao = new EventSwitchDao(eventSwitchDaoConfig, this);
        globalNotificationDataEntityDao = new GlobalNotificationDataEntityDao(globalNotificationDataEntityDaoConfig, this);
        announceBannersDao = new AnnounceBannersDao(announceBannersDaoConfig, this);
        mainTabIconEntityDao = new MainTabIconEntityDao(mainTabIconEntityDaoConfig, this);
        splashDataBeanDao = new SplashDataBeanDao(splashDataBeanDaoConfig, this);

        // Maps each entity class to its DAO, which the generic insert, load and delete methods
        // inherited from AbstractDaoSession use to pick the DAO for a given entity object.
        registerDao(ConfigBean.class, configBeanDao);
        registerDao(EventSwitch.class, eventSwitchDao);
        registerDao(GlobalNotificationDataEntity.class, globalNotificationDataEntityDao);
        registerDao(AnnounceBanners.class, announceBannersDao);
        registerDao(MainTabIconEntity.class, mainTabIconEntityDao);
        registerDao(SplashDataBean.class, splashDataBeanDao);
    }

    /** Empties the identity scope of every DAO. */
    public void clear() {
        // Drops cached entity instances only; rows in the database stay unchanged, so later loads
        // build fresh objects from the tables.
        configBeanDaoConfig.clearIdentityScope();
        eventSwitchDaoConfig.clearIdentityScope();
        globalNotificationDataEntityDaoConfig.clearIdentityScope();
        announceBannersDaoConfig.clearIdentityScope();
        mainTabIconEntityDaoConfig.clearIdentityScope();
        splashDataBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance on every call for the life of this session.
     */
    public ConfigBeanDao getConfigBeanDao() {
        return configBeanDao;
    }

    public EventSwitchDao getEventSwitchDao() {
        return eventSwitchDao;
    }

    public GlobalNotificationDataEntityDao getGlobalNotificationDataEntityDao() {
        return globalNotificationDataEntityDao;
    }

    public AnnounceBannersDao getAnnounceBannersDao() {
        return announceBannersDao;
    }

    public MainTabIconEntityDao getMainTabIconEntityDao() {
        return mainTabIconEntityDao;
    }

    public SplashDataBeanDao getSplashDataBeanDao() {
        return splashDataBeanDao;
    }
}
