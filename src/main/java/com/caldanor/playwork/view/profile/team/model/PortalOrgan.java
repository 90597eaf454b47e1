/*
 * Pairs one team with the account, enterprise and router of the portal it came from, plus that
 * portal's full team-list JSON. MyTeamModel builds one per team when it flattens portals.
 */
package com.caldanor.playwork.view.profile.team.model;

public class PortalOrgan {

    private String account;
    private String enterprise;
    private String router;

    private Organ organ;

    /**
     * The raw organ JSON of the whole portal, not just this team.
     */
    private String organListJson;

    /**
     * Neither constructor sets this value, so it stays 0 until setLastStopTime is called.
     */
    private long lastStopTime = 0;

    /**
     * Starts as empty text rather than null.
     */
    private String pinyinName = "";

    /**
     * Leaves every field except lastStopTime and pinyinName null.
     */
    public PortalOrgan() {
        super();
    }

    public PortalOrgan(String account, String enterprise, String router, Organ organ, String organListJson) {
        this.account = account;
        this.enterprise = enterprise;
        this.router = router;
        this.organ = organ;
        this.organListJson = organListJson;
    }

    public String getAccount() {
        return account;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public String getRouter() {
        return router;
    }

    public Organ getOrgan() {
        return organ;
    }

    public String getOrganListJson() {
        return organListJson;
    }

    public long getLastStopTime() {
        return lastStopTime;
    }

    public void setLastStopTime(long lastStopTime) {
        this.lastStopTime = lastStopTime;
    }

    public String getPinyinName() {
        return pinyinName;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
    }
}
