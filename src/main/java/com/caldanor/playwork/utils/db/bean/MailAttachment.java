package com.caldanor.playwork.utils.db.bean;

/**
 * An attachment of a stored mail (mailId is its MailDetail id); filePath is set once it is saved.
 */
public class MailAttachment {

    private Long id;
    private Long mailId;
    private String fileName;
    private String filePath;
    private long size;

    public MailAttachment() {
    }

    public MailAttachment(Long id) {
        this.id = id;
    }

    public MailAttachment(Long id, Long mailId, String fileName, String filePath, long size) {
        this.id = id;
        this.mailId = mailId;
        this.fileName = fileName;
        this.filePath = filePath;
        this.size = size;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMailId() {
        return mailId;
    }

    public void setMailId(Long mailId) {
        this.mailId = mailId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
