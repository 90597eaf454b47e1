/*
 * Holds one unlock method's settings as raw strings, filled by fastjson from an entry of the
 * unlockSet object.
 */
package com.caldanor.icity.ib.util.appconfig;

public class GlobalLoginBean {
    /**
     * Fields start as "", so a key absent from the JSON leaves an empty string rather than null.
     */
    private String display = "";
    private String loginEquipment = "";
    private String unlockEquipment = "";
    private String modifyGesture = "";

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getLoginEquipment() {
        return loginEquipment;
    }

    public void setLoginEquipment(String loginEquipment) {
        this.loginEquipment = loginEquipment;
    }

    public String getUnlockEquipment() {
        return unlockEquipment;
    }

    public void setUnlockEquipment(String unlockEquipment) {
        this.unlockEquipment = unlockEquipment;
    }

    public String getModifyGesture() {
        return modifyGesture;
    }

    public void setModifyGesture(String modifyGesture) {
        this.modifyGesture = modifyGesture;
    }
}
