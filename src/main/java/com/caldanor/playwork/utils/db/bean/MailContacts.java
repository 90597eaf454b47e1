package com.caldanor.playwork.utils.db.bean;

/**
 * An address an account has written to (email is the account), newest use in lastUseTime.
 */
public class MailContacts {

    private Long id;
    private String email;
    private String name;
    private String address;
    private long lastUseTime;

    public MailContacts() {
    }

    public MailContacts(Long id) {
        this.id = id;
    }

    public MailContacts(Long id, String email, String name, String address, long lastUseTime) {
        this.id = id;
        this.email = email;
        this.name = name;
        this.address = address;
        this.lastUseTime = lastUseTime;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getLastUseTime() {
        return lastUseTime;
    }

    public void setLastUseTime(long lastUseTime) {
        this.lastUseTime = lastUseTime;
    }
}
