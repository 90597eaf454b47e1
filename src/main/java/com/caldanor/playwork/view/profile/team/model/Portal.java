/*
 * Holds one bound portal record. Its organ field is the JSON text of the portal's team list rather
 * than a parsed object, and getOrganList parses that text into Organ objects.
 */
package com.caldanor.playwork.view.profile.team.model;

import com.caldanor.icity.base.util.FastJsonUtils;

import java.util.List;

public class Portal {
    private String account;
    private String enterprise;
    private String router;
    private String organ;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public String getOrgan() {
        return organ;
    }

    public void setOrgan(String organ) {
        this.organ = organ;
    }

    /**
     * Parses organ on every call; nothing is cached in this Portal.
     */
    public List<Organ> getOrganList() {
        return FastJsonUtils.getArray(organ, Organ.class);
    }
}
