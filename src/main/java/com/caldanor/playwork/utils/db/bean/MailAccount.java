/*
 * Holds the settings of one mail account: owner and names, login, incoming and outgoing server
 * host, port and SSL or TLS flags, protocol, default sign and encrypt choices, enabled state,
 * domain and mail mode. DaoSession registers it with MailAccountDao, and no storage code lives
 * here. Equality and hashing go by email alone, and fall back to object identity when email is
 * null. Most fields have paired getters and setters, and the booleans have both is and get forms
 * that return the same field.
 */
package com.caldanor.playwork.utils.db.bean;

import android.text.TextUtils;

public class MailAccount {

    /**
     * Boxed, so it is null for objects made with the empty constructor until an id is set.
     */
    private Long id;
    private String userId;
    private String displayName;
    private String nickName;
    private String email;
    private String account;

    private String password;
    private String inComingHost;
    private long inComingPort;
    private boolean inComingSSL;

    private String outGoingHost;
    private long outGoingPort;
    private boolean outGoingSSL;
    private boolean outGoingTLS;

    private String protocol;
    private boolean defaultEncryptMail;
    private boolean defaultSignMail;
    private boolean enabled;
    private String domain;

    /**
     * Starts at 0, the same default the MAILMODE column gets in the upgrade to schema version 7.
     */
    private long mailMode = 0;

    public long getMailMode() {
        return mailMode;
    }

    public void setMailMode(long mailMode) {
        this.mailMode = mailMode;
    }

    public MailAccount() {
    }

    public MailAccount(Long id) {
        this.id = id;
    }

    /**
     * mailMode is a Long that is unboxed into the long field, so passing null throws
     * NullPointerException; every other argument is stored as given.
     */
    public MailAccount(Long id, String userId, String displayName, String nickName, String email, String account,
                       String password, String inComingHost, long inComingPort, boolean inComingSSL, String outGoingHost,
                       long outGoingPort, boolean outGoingSSL, boolean outGoingTLS, String protocol,
                       boolean defaultEncryptMail, boolean defaultSignMail, boolean enabled, String domain, Long mailMode) {
        this.id = id;
        this.userId = userId;
        this.displayName = displayName;
        this.nickName = nickName;
        this.email = email;
        this.account = account;
        this.password = password;
        this.inComingHost = inComingHost;
        this.inComingPort = inComingPort;
        this.inComingSSL = inComingSSL;
        this.outGoingHost = outGoingHost;
        this.outGoingPort = outGoingPort;
        this.outGoingSSL = outGoingSSL;
        this.outGoingTLS = outGoingTLS;
        this.protocol = protocol;
        this.defaultEncryptMail = defaultEncryptMail;
        this.defaultSignMail = defaultSignMail;
        this.enabled = enabled;
        this.domain = domain;
        this.mailMode = mailMode;
    }

    /**
     * The is* accessors return the same fields as the matching get* accessors further down.
     */
    public boolean isInComingSSL() {
        return inComingSSL;
    }

    public boolean isOutGoingSSL() {
        return outGoingSSL;
    }

    public boolean isOutGoingTLS() {
        return outGoingTLS;
    }

    public boolean isDefaultEncryptMail() {
        return defaultEncryptMail;
    }

    public boolean isDefaultSignMail() {
        return defaultSignMail;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Normalises the domain: both null and "" come back as "", so callers can use the result
     * without a null check.
     */
    public String getDomain() {
        return TextUtils.isEmpty(domain) ? "" : domain;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getInComingHost() {
        return inComingHost;
    }

    public void setInComingHost(String inComingHost) {
        this.inComingHost = inComingHost;
    }

    public long getInComingPort() {
        return inComingPort;
    }

    public void setInComingPort(long inComingPort) {
        this.inComingPort = inComingPort;
    }

    public boolean getInComingSSL() {
        return inComingSSL;
    }

    public void setInComingSSL(boolean inComingSSL) {
        this.inComingSSL = inComingSSL;
    }

    public String getOutGoingHost() {
        return outGoingHost;
    }

    public void setOutGoingHost(String outGoingHost) {
        this.outGoingHost = outGoingHost;
    }

    public long getOutGoingPort() {
        return outGoingPort;
    }

    public void setOutGoingPort(long outGoingPort) {
        this.outGoingPort = outGoingPort;
    }

    public boolean getOutGoingSSL() {
        return outGoingSSL;
    }

    public void setOutGoingSSL(boolean outGoingSSL) {
        this.outGoingSSL = outGoingSSL;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public boolean getDefaultEncryptMail() {
        return defaultEncryptMail;
    }

    public void setDefaultEncryptMail(boolean defaultEncryptMail) {
        this.defaultEncryptMail = defaultEncryptMail;
    }

    public boolean getDefaultSignMail() {
        return defaultSignMail;
    }

    public void setDefaultSignMail(boolean defaultSignMail) {
        this.defaultSignMail = defaultSignMail;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getOutGoingTLS() {
        return outGoingTLS;
    }

    public void setOutGoingTLS(boolean outGoingTLS) {
        this.outGoingTLS = outGoingTLS;
    }

    /**
     * Returns the raw field, which may be null, unlike getDomain, which maps null to "".
     */
    public String isDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Lists every field except domain.
     */
    public String toString() {
        return "MailAccount{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", displayName='" + displayName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", email='" + email + '\'' +
                ", account='" + account + '\'' +
                ", password='" + password + '\'' +
                ", inComingHost='" + inComingHost + '\'' +
                ", inComingPort=" + inComingPort +
                ", inComingSSL=" + inComingSSL +
                ", outGoingHost='" + outGoingHost + '\'' +
                ", outGoingPort=" + outGoingPort +
                ", outGoingSSL=" + outGoingSSL +
                ", outGoingTLS=" + outGoingTLS +
                ", protocol='" + protocol + '\'' +
                ", defaultEncryptMail=" + defaultEncryptMail +
                ", defaultSignMail=" + defaultSignMail +
                ", enabled=" + enabled +
                ", mailMode=" + mailMode +
                '}';
    }


    /**
     * Matches equals: accounts that share an email share a hash, and an account without an email
     * uses the identity hash.
     */
    @Override
    public int hashCode() {
        if (email != null)
            return email.hashCode();
        else
            return super.hashCode();
    }

    /**
     * Two accounts with the same email are equal even if their ids or servers differ, so a HashSet
     * keeps only one of them. An account whose email is null equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MailAccount)
            return this.email != null ? this.email.equals(((MailAccount) obj).getEmail()) : this == obj;
        else
            return false;
    }
}
