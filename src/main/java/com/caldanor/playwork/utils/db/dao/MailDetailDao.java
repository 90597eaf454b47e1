package com.caldanor.playwork.utils.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.caldanor.playwork.utils.db.bean.MailDetail;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MAIL_DETAIL".
 * One mail of an account's folder, keyed on the server by uid (POP3 UID or Exchange item id).
*/
public class MailDetailDao extends AbstractDao<MailDetail, Long> {

    public static final String TABLENAME = "MAIL_DETAIL";

    /**
     * Properties of entity MailDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Email = new Property(1, String.class, "email", false, "EMAIL");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property Directory = new Property(3, String.class, "directory", false, "DIRECTORY");
        public final static Property Subject = new Property(4, String.class, "subject", false, "SUBJECT");
        public final static Property FromAddress = new Property(5, String.class, "fromAddress", false, "FROM_ADDRESS");
        public final static Property ToAddress = new Property(6, String.class, "toAddress", false, "TO_ADDRESS");
        public final static Property Cc = new Property(7, String.class, "cc", false, "CC");
        public final static Property SentDate = new Property(8, long.class, "sentDate", false, "SENT_DATE");
        public final static Property Content = new Property(9, String.class, "content", false, "CONTENT");
        public final static Property Read = new Property(10, boolean.class, "read", false, "IS_READ");
        public final static Property AttachmentCount = new Property(11, int.class, "attachmentCount", false, "ATTACHMENT_COUNT");
        public final static Property Downloaded = new Property(12, boolean.class, "downloaded", false, "DOWNLOADED");
    }


    public MailDetailDao(DaoConfig config) {
        super(config);
    }

    public MailDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MAIL_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EMAIL\" TEXT NOT NULL," + // 1: email
                "\"UID\" TEXT NOT NULL," + // 2: uid
                "\"DIRECTORY\" TEXT NOT NULL," + // 3: directory
                "\"SUBJECT\" TEXT," + // 4: subject
                "\"FROM_ADDRESS\" TEXT," + // 5: fromAddress
                "\"TO_ADDRESS\" TEXT," + // 6: toAddress
                "\"CC\" TEXT," + // 7: cc
                "\"SENT_DATE\" INTEGER NOT NULL," + // 8: sentDate
                "\"CONTENT\" TEXT," + // 9: content
                "\"IS_READ\" INTEGER NOT NULL," + // 10: read
                "\"ATTACHMENT_COUNT\" INTEGER NOT NULL," + // 11: attachmentCount
                "\"DOWNLOADED\" INTEGER NOT NULL);"); // 12: downloaded
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIL_DETAIL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MailDetail entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getEmail());
        stmt.bindString(3, entity.getUid());
        stmt.bindString(4, entity.getDirectory());
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(5, subject);
        }
 
        String fromAddress = entity.getFromAddress();
        if (fromAddress != null) {
            stmt.bindString(6, fromAddress);
        }
 
        String toAddress = entity.getToAddress();
        if (toAddress != null) {
            stmt.bindString(7, toAddress);
        }
 
        String cc = entity.getCc();
        if (cc != null) {
            stmt.bindString(8, cc);
        }
        stmt.bindLong(9, entity.getSentDate());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
        stmt.bindLong(11, entity.getRead() ? 1L: 0L);
        stmt.bindLong(12, entity.getAttachmentCount());
        stmt.bindLong(13, entity.getDownloaded() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MailDetail readEntity(Cursor cursor, int offset) {
        MailDetail entity = new MailDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // email
            cursor.getString(offset + 2), // uid
            cursor.getString(offset + 3), // directory
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // subject
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fromAddress
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // toAddress
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // cc
            cursor.getLong(offset + 8), // sentDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // content
            cursor.getShort(offset + 10) != 0, // read
            cursor.getInt(offset + 11), // attachmentCount
            cursor.getShort(offset + 12) != 0 // downloaded
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MailDetail entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmail(cursor.getString(offset + 1));
        entity.setUid(cursor.getString(offset + 2));
        entity.setDirectory(cursor.getString(offset + 3));
        entity.setSubject(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFromAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSentDate(cursor.getLong(offset + 8));
        entity.setContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRead(cursor.getShort(offset + 10) != 0);
        entity.setAttachmentCount(cursor.getInt(offset + 11));
        entity.setDownloaded(cursor.getShort(offset + 12) != 0);
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MailDetail entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(MailDetail entity) {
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
