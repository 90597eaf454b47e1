/*
 * Maps MailTask objects to rows of the MAIL_TASK SQLite table through the greenDAO AbstractDao
 * base class, keyed by a Long row id. Properties, the CREATE TABLE text, bindValues and both
 * readEntity methods share one column order: a property with ordinal n is SQL bind index n+1 and
 * cursor position offset+n. A column change therefore has to be made in all of them together.
 * createTable must run before rows are written. Inserts write the new id back into the entity, and
 * loaded entities get the DAO session attached.
 */
package com.caldanor.playwork.utils.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.playwork.utils.db.bean.MailTask;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MAIL_TASK".
*/
public class MailTaskDao extends AbstractDao<MailTask, Long> {

    /**
     * The same name is written out as a quoted literal in createTable and dropTable, so a rename
     * must change those strings too.
     */
    public static final String TABLENAME = "MAIL_TASK";

    /**
     * Properties of entity MailTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. Id is the only primary key and maps to the _id column. Ordinals 0 to 21 must stay
         * in the order the table columns are created.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Email = new Property(1, String.class, "email", false, "EMAIL");
        public final static Property References = new Property(2, String.class, "references", false, "REFERENCES");
        public final static Property Subject = new Property(3, String.class, "subject", false, "SUBJECT");
        public final static Property CreateTime = new Property(4, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property To = new Property(6, String.class, "to", false, "TO");
        public final static Property Cc = new Property(7, String.class, "cc", false, "CC");
        public final static Property MessageFilePath = new Property(8, String.class, "messageFilePath", false, "MESSAGE_FILE_PATH");
        /**
         * Boolean properties such as IsEncrypted live in INTEGER columns, stored by bindValues as
         * 1 for true and 0 for false.
         */
        public final static Property IsEncrypted = new Property(9, Boolean.class, "isEncrypted", false, "IS_ENCRYPTED");
        public final static Property PublicKeys = new Property(10, String.class, "publicKeys", false, "PUBLIC_KEYS");
        public final static Property MailRcpts = new Property(11, String.class, "mailRcpts", false, "MAIL_RCPTS");
        public final static Property Account = new Property(12, String.class, "account", false, "ACCOUNT");
        public final static Property Password = new Property(13, String.class, "password", false, "PASSWORD");
        public final static Property OutgoingHost = new Property(14, String.class, "outgoingHost", false, "OUT_GOING_HOST");
        public final static Property OutgoingPort = new Property(15, long.class, "outgoingPort", false, "OUT_GOING_PORT");
        public final static Property OutgoingSSL = new Property(16, Boolean.class, "outgoingSSL", false, "OUT_GOING_SSL");
        public final static Property OutgoingTLS = new Property(17, Boolean.class, "outgoingTLS", false, "OUT_GOING_TLS");
        public final static Property RcptCount = new Property(18, Long.class, "rcptCount", false, "RCPT_COUNT");
        public final static Property SentRcptCount = new Property(19, Long.class, "sentRcptCount", false, "SENT_RCPT_COUNT");
        public final static Property Priority = new Property(20, Long.class, "priority", false, "PRIORITY");
        public final static Property Domain = new Property(21, String.class, "domain", false, "DOMAIN");
    }

    /**
     * Handed to each entity in attachEntity; it stays null when the one-argument constructor is
     * used.
     */
    private DaoSession daoSession;


    public MailTaskDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session as well as passing it to the base class, because attachEntity needs it for
     * each entity.
     */
    public MailTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        LogUtils.i("GifHeaderParser","createTable: MAIL_TASK");
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "MAIL_TASK"
        // (...), so repeated calls leave an existing table alone. With false, a second call fails
        // because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column names are double-quoted so that SQL keywords such as REFERENCES and TO parse as
        // names. Every NOT NULL column is bound in bindValues without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"MAIL_TASK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EMAIL\" TEXT NOT NULL," + // 1: email
                "\"REFERENCES\" TEXT," + // 2: references
                "\"SUBJECT\" TEXT NOT NULL," + // 3: subject
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 4: createTime
                "\"NICK_NAME\" TEXT," + // 5: nickName
                "\"TO\" TEXT NOT NULL," + // 6: to
                "\"CC\" TEXT," + // 7: cc
                "\"MESSAGE_FILE_PATH\" TEXT NOT NULL," + // 8: messageFilePath
                "\"IS_ENCRYPTED\" INTEGER NOT NULL," + // 9: isEncrypted
                "\"PUBLIC_KEYS\" TEXT," + // 10: publicKeys
                "\"MAIL_RCPTS\" TEXT NOT NULL," + // 11: mailRcpts
                "\"ACCOUNT\" TEXT NOT NULL," + // 12: account
                "\"PASSWORD\" TEXT NOT NULL," + // 13: password
                "\"OUT_GOING_HOST\" TEXT NOT NULL," + // 14: outgoingHost
                "\"OUT_GOING_PORT\" INTEGER NOT NULL," + // 15: outgoingPort
                "\"OUT_GOING_SSL\" INTEGER NOT NULL," + // 16: outgoingSSL
                "\"OUT_GOING_TLS\" INTEGER NOT NULL," + // 17: outgoingTLS
                "\"RCPT_COUNT\" INTEGER NOT NULL," + // 18: rcptCount
                "\"SENT_RCPT_COUNT\" INTEGER NOT NULL," + // 19: sentRcptCount
                "\"PRIORITY\" INTEGER," + // 20: priority
                "\"DOMAIN\" TEXT);"); // 21: domain
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIL_TASK\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MailTask entity) {
        // Clears bindings left by the previous entity, so a skipped optional column is bound as
        // NULL instead of keeping an earlier value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 NULL, which lets the AUTOINCREMENT _id column choose the next
        // row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The bind index is the Properties ordinal plus one, e.g. email (ordinal 1) goes to index
        // 2 and domain (ordinal 21) to index 22. Required text is bound directly, and bindString
        // throws IllegalArgumentException when given null.
        stmt.bindString(2, entity.getEmail());
 
        String references = entity.getReferences();
        // Nullable columns are bound only when a value is present; otherwise the cleared binding
        // stores NULL.
        if (references != null) {
            stmt.bindString(3, references);
        }
        stmt.bindString(4, entity.getSubject());
        stmt.bindLong(5, entity.getCreateTime());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
        stmt.bindString(7, entity.getTo());
 
        String cc = entity.getCc();
        if (cc != null) {
            stmt.bindString(8, cc);
        }
        stmt.bindString(9, entity.getMessageFilePath());
        // Booleans are stored as 1L or 0L because SQLite has no boolean type; readEntity turns any
        // non-zero value back into true.
        stmt.bindLong(10, entity.getEncrypted() ? 1L: 0L);
 
        String publicKeys = entity.getPublicKeys();
        if (publicKeys != null) {
            stmt.bindString(11, publicKeys);
        }
        stmt.bindString(12, entity.getMailRcpts());
        stmt.bindString(13, entity.getAccount());
        stmt.bindString(14, entity.getPassword());
        stmt.bindString(15, entity.getOutgoingHost());
        stmt.bindLong(16, entity.getOutgoingPort());
        stmt.bindLong(17, entity.getOutgoingSSL() ? 1L: 0L);
        stmt.bindLong(18, entity.getOutgoingTLS() ? 1L: 0L);
        stmt.bindLong(19, entity.getRcptCount());
        stmt.bindLong(20, entity.getSentRcptCount());
        stmt.bindLong(21, entity.getPriority());
        String domain = entity.getDomain();
        if (domain != null) {
            stmt.bindString(22, domain);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(MailTask entity) {
        // The base DAO calls this for entities it loads or inserts. After the base step, the
        // entity receives this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset+0. A NULL _id yields a null key instead of a value read
        // by getLong from NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MailTask readEntity(Cursor cursor, int offset) {
        // Reads the row starting at offset, in the same column order bindValues uses. Nullable
        // text columns go through isNull so absent values stay null. isEncrypted is false for NULL
        // or 0 and true for any other value, e.g. a stored 1.
        MailTask entity = new MailTask( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // email
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // references
            cursor.getString(offset + 3), // subject
            cursor.getLong(offset + 4), // createTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickName
            cursor.getString(offset + 6), // to
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // cc
            cursor.getString(offset + 8), // messageFilePath
            !cursor.isNull(offset + 9) && cursor.getShort(offset + 9) != 0, // isEncrypted
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // publicKeys
            cursor.getString(offset + 11), // mailRcpts
            cursor.getString(offset + 12), // account
            cursor.getString(offset + 13), // password
            cursor.getString(offset + 14), // outgoingHost
            cursor.getLong(offset + 15), // outgoingPort
            cursor.getShort(offset + 16) != 0, // outgoingSSL
            cursor.getShort(offset + 17) != 0, // outgoingTLS
            cursor.getLong(offset + 18), // rcptCount
            cursor.getLong(offset + 19), // sentRcptCount
            cursor.getLong(offset + 20), // priority
            cursor.getString(offset + 21) // domain
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MailTask entity, int offset) {
        // Refills an existing instance instead of creating a new one, reading the columns in the
        // same order as the readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmail(cursor.getString(offset + 1));
        entity.setReferences(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubject(cursor.getString(offset + 3));
        entity.setCreateTime(cursor.getLong(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTo(cursor.getString(offset + 6));
        entity.setCc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMessageFilePath(cursor.getString(offset + 8));
        entity.setEncrypted(cursor.getShort(offset + 9) != 0);
        entity.setPublicKeys(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMailRcpts(cursor.getString(offset + 11));
        entity.setAccount(cursor.getString(offset + 12));
        entity.setPassword(cursor.getString(offset + 13));
        entity.setOutgoingHost(cursor.getString(offset + 14));
        entity.setOutgoingPort(cursor.getLong(offset + 15));
        entity.setOutgoingSSL(cursor.getShort(offset + 16) != 0);
        entity.setOutgoingTLS(cursor.getShort(offset + 17) != 0);
        entity.setRcptCount(cursor.getLong(offset + 18));
        entity.setSentRcptCount(cursor.getLong(offset + 19));
        entity.setPriority(cursor.getLong(offset + 20));
        entity.setDomain(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MailTask entity, long rowId) {
        // After an insert, the SQLite row id becomes the entity id. For example, a row inserted as
        // 42 leaves getId() returning 42, so later updates and deletes address that same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MailTask entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base DAO that MailTask entities may be updated in place.
        return true;
    }
    
}
