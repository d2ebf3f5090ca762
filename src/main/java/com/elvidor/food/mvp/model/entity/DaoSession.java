/*
 * Holds one UserDao and one ContactDao built for a single session, and registers them by entity
 * class.
 */
package com.elvidor.food.mvp.model.entity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * 数据库会话，持有各表的 DAO
 */
public class DaoSession extends AbstractDaoSession {

    private final UserDao mUserDao;
    private final ContactDao mContactDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // 每个会话复制一份配置，各自有自己的实体缓存
        DaoConfig userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);
        DaoConfig contactDaoConfig = daoConfigMap.get(ContactDao.class).clone();
        contactDaoConfig.initIdentityScope(type);

        // Both DAOs are created with this session, so they share its database and identity scope
        // type.
        mUserDao = new UserDao(userDaoConfig, this);
        mContactDao = new ContactDao(contactDaoConfig, this);

        // Registering by entity class lets the generic session methods, such as insert(entity),
        // find the matching DAO.
        registerDao(User.class, mUserDao);
        registerDao(Contact.class, mContactDao);
    }

    /**
     * Returns the same instance on every call for this session.
     */
    public UserDao getUserDao() {
        return mUserDao;
    }

    public ContactDao getContactDao() {
        return mContactDao;
    }
}
