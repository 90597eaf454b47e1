package com.caldanor.playwork.utils.db.bean;

/**
 * A mail waiting to be sent (MailTaskDao): the MIME message saved at messageFilePath, its recipients
 * (mailRcpts, comma separated, rcptCount of them, sentRcptCount sent so far) and the outgoing
 * server of the account it is sent from. domain is set for an Exchange account.
 */
public class MailTask {

    private Long id;
    private String email;
    private String references;
    private String subject;
    private long createTime;
    private String nickName;
    private String to;
    private String cc;
    private String messageFilePath;
    private boolean encrypted;
    private String publicKeys;
    private String mailRcpts;
    private String account;
    private String password;
    private String outgoingHost;
    private long outgoingPort;
    private boolean outgoingSSL;
    private boolean outgoingTLS;
    private long rcptCount;
    private long sentRcptCount;
    private long priority;
    private String domain;
    /** Used to resolve relations */
    private transient com.caldanor.playwork.utils.db.dao.DaoSession daoSession;

    public MailTask() {
    }

    public MailTask(Long id) {
        this.id = id;
    }

    public MailTask(Long id, String email, String references, String subject, long createTime, String nickName, String to, String cc, String messageFilePath, boolean encrypted, String publicKeys, String mailRcpts, String account, String password, String outgoingHost, long outgoingPort, boolean outgoingSSL, boolean outgoingTLS, long rcptCount, long sentRcptCount, long priority, String domain) {
        this.id = id;
        this.email = email;
        this.references = references;
        this.subject = subject;
        this.createTime = createTime;
        this.nickName = nickName;
        this.to = to;
        this.cc = cc;
        this.messageFilePath = messageFilePath;
        this.encrypted = encrypted;
        this.publicKeys = publicKeys;
        this.mailRcpts = mailRcpts;
        this.account = account;
        this.password = password;
        this.outgoingHost = outgoingHost;
        this.outgoingPort = outgoingPort;
        this.outgoingSSL = outgoingSSL;
        this.outgoingTLS = outgoingTLS;
        this.rcptCount = rcptCount;
        this.sentRcptCount = sentRcptCount;
        this.priority = priority;
        this.domain = domain;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(com.caldanor.playwork.utils.db.dao.DaoSession daoSession) {
        this.daoSession = daoSession;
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

    public String getReferences() {
        return references;
    }

    public void setReferences(String references) {
        this.references = references;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getMessageFilePath() {
        return messageFilePath;
    }

    public void setMessageFilePath(String messageFilePath) {
        this.messageFilePath = messageFilePath;
    }

    public boolean getEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public String getPublicKeys() {
        return publicKeys;
    }

    public void setPublicKeys(String publicKeys) {
        this.publicKeys = publicKeys;
    }

    public String getMailRcpts() {
        return mailRcpts;
    }

    public void setMailRcpts(String mailRcpts) {
        this.mailRcpts = mailRcpts;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOutgoingHost() {
        return outgoingHost;
    }

    public void setOutgoingHost(String outgoingHost) {
        this.outgoingHost = outgoingHost;
    }

    public long getOutgoingPort() {
        return outgoingPort;
    }

    public void setOutgoingPort(long outgoingPort) {
        this.outgoingPort = outgoingPort;
    }

    public boolean getOutgoingSSL() {
        return outgoingSSL;
    }

    public void setOutgoingSSL(boolean outgoingSSL) {
        this.outgoingSSL = outgoingSSL;
    }

    public boolean getOutgoingTLS() {
        return outgoingTLS;
    }

    public void setOutgoingTLS(boolean outgoingTLS) {
        this.outgoingTLS = outgoingTLS;
    }

    public long getRcptCount() {
        return rcptCount;
    }

    public void setRcptCount(long rcptCount) {
        this.rcptCount = rcptCount;
    }

    public long getSentRcptCount() {
        return sentRcptCount;
    }

    public void setSentRcptCount(long sentRcptCount) {
        this.sentRcptCount = sentRcptCount;
    }

    public long getPriority() {
        return priority;
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
