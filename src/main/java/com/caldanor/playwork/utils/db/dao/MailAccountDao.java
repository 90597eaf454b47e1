package com.caldanor.playwork.utils.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.caldanor.playwork.utils.db.bean.MailAccount;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MAIL_ACCOUNT".
*/
public class MailAccountDao extends AbstractDao<MailAccount, Long> {

    public static final String TABLENAME = "MAIL_ACCOUNT";

    /**
     * Properties of entity MailAccount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property DisplayName = new Property(2, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property Account = new Property(5, String.class, "account", false, "ACCOUNT");
        public final static Property Password = new Property(6, String.class, "password", false, "PASSWORD");
        public final static Property InComingHost = new Property(7, String.class, "inComingHost", false, "IN_COMING_HOST");
        public final static Property InComingPort = new Property(8, long.class, "inComingPort", false, "IN_COMING_PORT");
        public final static Property InComingSSL = new Property(9, boolean.class, "inComingSSL", false, "IN_COMING_S_S_L");
        public final static Property OutGoingHost = new Property(10, String.class, "outGoingHost", false, "OUT_GOING_HOST");
        public final static Property OutGoingPort = new Property(11, long.class, "outGoingPort", false, "OUT_GOING_PORT");
        public final static Property OutGoingSSL = new Property(12, boolean.class, "outGoingSSL", false, "OUT_GOING_S_S_L");
        public final static Property OutGoingTLS = new Property(13, boolean.class, "outGoingTLS", false, "OUT_GOING_T_L_S");
        public final static Property Protocol = new Property(14, String.class, "protocol", false, "PROTOCOL");
        public final static Property DefaultEncryptMail = new Property(15, boolean.class, "defaultEncryptMail", false, "DEFAULT_ENCRYPT_MAIL");
        public final static Property DefaultSignMail = new Property(16, boolean.class, "defaultSignMail", false, "DEFAULT_SIGN_MAIL");
        public final static Property Enabled = new Property(17, boolean.class, "enabled", false, "ENABLED");
        public final static Property Domain = new Property(18, String.class, "domain", false, "DOMAIN");
        public final static Property MailMode = new Property(19, long.class, "mailMode", false, "MAILMODE");
    }


    public MailAccountDao(DaoConfig config) {
        super(config);
    }

    public MailAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MAIL_ACCOUNT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DISPLAY_NAME\" TEXT," + // 2: displayName
                "\"NICK_NAME\" TEXT," + // 3: nickName
                "\"EMAIL\" TEXT NOT NULL," + // 4: email
                "\"ACCOUNT\" TEXT NOT NULL," + // 5: account
                "\"PASSWORD\" TEXT NOT NULL," + // 6: password
                "\"IN_COMING_HOST\" TEXT," + // 7: inComingHost
                "\"IN_COMING_PORT\" INTEGER NOT NULL," + // 8: inComingPort
                "\"IN_COMING_S_S_L\" INTEGER NOT NULL," + // 9: inComingSSL
                "\"OUT_GOING_HOST\" TEXT," + // 10: outGoingHost
                "\"OUT_GOING_PORT\" INTEGER NOT NULL," + // 11: outGoingPort
                "\"OUT_GOING_S_S_L\" INTEGER NOT NULL," + // 12: outGoingSSL
                "\"OUT_GOING_T_L_S\" INTEGER NOT NULL," + // 13: outGoingTLS
                "\"PROTOCOL\" TEXT," + // 14: protocol
                "\"DEFAULT_ENCRYPT_MAIL\" INTEGER NOT NULL," + // 15: defaultEncryptMail
                "\"DEFAULT_SIGN_MAIL\" INTEGER NOT NULL," + // 16: defaultSignMail
                "\"ENABLED\" INTEGER NOT NULL," + // 17: enabled
                "\"DOMAIN\" TEXT," + // 18: domain
                "\"MAILMODE\" INTEGER NOT NULL);"); // 19: mailMode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIL_ACCOUNT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MailAccount entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(3, displayName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
        stmt.bindString(5, entity.getEmail());
        stmt.bindString(6, entity.getAccount());
        stmt.bindString(7, entity.getPassword());
 
        String inComingHost = entity.getInComingHost();
        if (inComingHost != null) {
            stmt.bindString(8, inComingHost);
        }
        stmt.bindLong(9, entity.getInComingPort());
        stmt.bindLong(10, entity.getInComingSSL() ? 1L: 0L);
 
        String outGoingHost = entity.getOutGoingHost();
        if (outGoingHost != null) {
            stmt.bindString(11, outGoingHost);
        }
        stmt.bindLong(12, entity.getOutGoingPort());
        stmt.bindLong(13, entity.getOutGoingSSL() ? 1L: 0L);
        stmt.bindLong(14, entity.getOutGoingTLS() ? 1L: 0L);
 
        String protocol = entity.getProtocol();
        if (protocol != null) {
            stmt.bindString(15, protocol);
        }
        stmt.bindLong(16, entity.getDefaultEncryptMail() ? 1L: 0L);
        stmt.bindLong(17, entity.getDefaultSignMail() ? 1L: 0L);
        stmt.bindLong(18, entity.getEnabled() ? 1L: 0L);
 
        String domain = entity.getDomain();
        if (domain != null) {
            stmt.bindString(19, domain);
        }
        stmt.bindLong(20, entity.getMailMode());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MailAccount readEntity(Cursor cursor, int offset) {
        MailAccount entity = new MailAccount( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // displayName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickName
            cursor.getString(offset + 4), // email
            cursor.getString(offset + 5), // account
            cursor.getString(offset + 6), // password
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // inComingHost
            cursor.getLong(offset + 8), // inComingPort
            cursor.getShort(offset + 9) != 0, // inComingSSL
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // outGoingHost
            cursor.getLong(offset + 11), // outGoingPort
            cursor.getShort(offset + 12) != 0, // outGoingSSL
            cursor.getShort(offset + 13) != 0, // outGoingTLS
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // protocol
            cursor.getShort(offset + 15) != 0, // defaultEncryptMail
            cursor.getShort(offset + 16) != 0, // defaultSignMail
            cursor.getShort(offset + 17) != 0, // enabled
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // domain
            cursor.getLong(offset + 19) // mailMode
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MailAccount entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDisplayName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.getString(offset + 4));
        entity.setAccount(cursor.getString(offset + 5));
        entity.setPassword(cursor.getString(offset + 6));
        entity.setInComingHost(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInComingPort(cursor.getLong(offset + 8));
        entity.setInComingSSL(cursor.getShort(offset + 9) != 0);
        entity.setOutGoingHost(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOutGoingPort(cursor.getLong(offset + 11));
        entity.setOutGoingSSL(cursor.getShort(offset + 12) != 0);
        entity.setOutGoingTLS(cursor.getShort(offset + 13) != 0);
        entity.setProtocol(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDefaultEncryptMail(cursor.getShort(offset + 15) != 0);
        entity.setDefaultSignMail(cursor.getShort(offset + 16) != 0);
        entity.setEnabled(cursor.getShort(offset + 17) != 0);
        entity.setDomain(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setMailMode(cursor.getLong(offset + 19));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MailAccount entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(MailAccount entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

}
