package com.caldanor.playwork.utils.db.bean;

/**
 * A folder of an account's mailbox on its server.
 */
public class MailDirectory {

    private Long id;
    private String email;
    private String name;

    public MailDirectory() {
    }

    public MailDirectory(Long id) {
        this.id = id;
    }

    public MailDirectory(Long id, String email, String name) {
        this.id = id;
        this.email = email;
        this.name = name;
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
}
