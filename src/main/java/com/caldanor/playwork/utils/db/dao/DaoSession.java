/*
 * Builds the DAOs for one greenDAO session over the mail database. The constructor clones each DAO
 * config from the master's map and gives the clone an identity scope of the requested type. It
 * then creates one DAO per entity and registers it under its entity class. clear() empties those
 * identity scopes, and the getters expose the DAOs to callers.
 */
package com.caldanor.playwork.utils.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.caldanor.playwork.utils.db.bean.MailAccount;
import com.caldanor.playwork.utils.db.bean.MailAttachment;
import com.caldanor.playwork.utils.db.bean.MailContacts;
import com.caldanor.playwork.utils.db.bean.MailDetail;
import com.caldanor.playwork.utils.db.bean.MailDirectory;
import com.caldanor.playwork.utils.db.bean.MailTask;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig mailDirectoryDaoConfig;
    private final DaoConfig mailDetailDaoConfig;
    private final DaoConfig mailAttachmentDaoConfig;
    private final DaoConfig mailAccountDaoConfig;
    private final DaoConfig mailContactsDaoConfig;
    private final DaoConfig mailTaskDaoConfig;


    private final MailDirectoryDao mailDirectoryDao;
    private final MailDetailDao mailDetailDao;
    private final MailAttachmentDao mailAttachmentDao;
    private final MailAccountDao mailAccountDao;
    private final MailContactsDao mailContactsDao;

    private  MailTaskDao mailTaskDao;


    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so this session's identity scope is not shared with other sessions
        // built from the same map. The map must hold an entry for every DAO class, otherwise get
        // returns null and the call fails.
        mailDirectoryDaoConfig = daoConfigMap.get(MailDirectoryDao.class).clone();
        mailDirectoryDaoConfig.initIdentityScope(type);

        mailDetailDaoConfig = daoConfigMap.get(MailDetailDao.class).clone();
        mailDetailDaoConfig.initIdentityScope(type);

        mailAttachmentDaoConfig = daoConfigMap.get(MailAttachmentDao.class).clone();
        mailAttachmentDaoConfig.initIdentityScope(type);

        mailAccountDaoConfig = daoConfigMap.get(MailAccountDao.class).clone();
        mailAccountDaoConfig.initIdentityScope(type);

        mailContactsDaoConfig = daoConfigMap.get(MailContactsDao.class).clone();
        mailContactsDaoConfig.initIdentityScope(type);


        mailTaskDaoConfig = daoConfigMap.get(MailTaskDao.class).clone();
        mailTaskDaoConfig.initIdentityScope(type);
        // The DAOs are built only after all configs have their scopes, and each one gets this
        // session.
        mailDirectoryDao = new MailDirectoryDao(mailDirectoryDaoConfig, this);
        mailDetailDao = new MailDetailDao(mailDetailDaoConfig, this);
        mailAttachmentDao = new MailAttachmentDao(mailAttachmentDaoConfig, this);
        mailAccountDao = new MailAccountDao(mailAccountDaoConfig, this);
        mailContactsDao = new MailContactsDao(mailContactsDaoConfig, this);

        mailTaskDao = new MailTaskDao(mailTaskDaoConfig, this);

        // Maps each entity class to its DAO, so the generic AbstractDaoSession methods, which take
        // an entity or its class, reach the right DAO.
        registerDao(MailDirectory.class, mailDirectoryDao);
        registerDao(MailDetail.class, mailDetailDao);
        registerDao(MailAttachment.class, mailAttachmentDao);
        registerDao(MailAccount.class, mailAccountDao);
        registerDao(MailContacts.class, mailContactsDao);
        registerDao(MailTask.class, mailTaskDao);
    }
    
    /**
     * Empties every per-session cache, so later loads read rows from the database instead of
     * returning objects already held in memory.
     */
    public void clear() {
        mailDirectoryDaoConfig.getIdentityScope().clear();
        mailDetailDaoConfig.getIdentityScope().clear();
        mailAttachmentDaoConfig.getIdentityScope().clear();
        mailAccountDaoConfig.getIdentityScope().clear();
        mailContactsDaoConfig.getIdentityScope().clear();
        mailTaskDaoConfig.getIdentityScope().clear();
    }

    public MailDirectoryDao getMailDirectoryDao() {
        return mailDirectoryDao;
    }

    public MailDetailDao getMailDetailDao() {
        return mailDetailDao;
    }

    public MailAttachmentDao getMailAttachmentDao() {
        return mailAttachmentDao;
    }

    public MailAccountDao getMailAccountDao() {
        return mailAccountDao;
    }

    public MailContactsDao getMailContactsDao() {
        return mailContactsDao;
    }

    public MailTaskDao getMailTaskDao() {
        return mailTaskDao;
    }
}
