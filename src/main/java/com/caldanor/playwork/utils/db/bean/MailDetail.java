package com.caldanor.playwork.utils.db.bean;

/**
 * One mail of an account's folder (MailDetailDao). downloaded is set once its body and attachments
 * are stored; the list shows mails from their headers before that.
 */
public class MailDetail {

    private Long id;
    private String email;
    private String uid;
    private String directory;
    private String subject;
    private String fromAddress;
    private String toAddress;
    private String cc;
    private long sentDate;
    private String content;
    private boolean read;
    private int attachmentCount;
    private boolean downloaded;

    public MailDetail() {
    }

    public MailDetail(Long id) {
        this.id = id;
    }

    public MailDetail(Long id, String email, String uid, String directory, String subject, String fromAddress, String toAddress, String cc, long sentDate, String content, boolean read, int attachmentCount, boolean downloaded) {
        this.id = id;
        this.email = email;
        this.uid = uid;
        this.directory = directory;
        this.subject = subject;
        this.fromAddress = fromAddress;
        this.toAddress = toAddress;
        this.cc = cc;
        this.sentDate = sentDate;
        this.content = content;
        this.read = read;
        this.attachmentCount = attachmentCount;
        this.downloaded = downloaded;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public long getSentDate() {
        return sentDate;
    }

    public void setSentDate(long sentDate) {
        this.sentDate = sentDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getAttachmentCount() {
        return attachmentCount;
    }

    public void setAttachmentCount(int attachmentCount) {
        this.attachmentCount = attachmentCount;
    }

    public boolean getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
