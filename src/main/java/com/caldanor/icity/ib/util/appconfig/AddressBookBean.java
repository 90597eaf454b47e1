/*
 * Holds the address-book display settings read from a JSON string, one field per key.
 */
package com.caldanor.icity.ib.util.appconfig;

import com.caldanor.icity.base.util.JSONUtils;

public class AddressBookBean {
    /*显示名称*/
    private String contactName = "";
    /*企业id*/
    private String eid = "";
    /*邮箱点击事件*/
    private String emailClickAction = "";

    /**
     * Each key is read from the JSON string data with "" passed as the fallback, so a missing key
     * leaves an empty string rather than null.
     */
    public AddressBookBean(String data) {
        contactName = JSONUtils.getString(data, "contactName", "");
        eid = JSONUtils.getString(data, "eid", "");
        emailClickAction = JSONUtils.getString(data, "emailClickAction", "");
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }


    public String getEmailClickAction() {
        return emailClickAction;
    }

    public void setEmailClickAction(String emailClickAction) {
        this.emailClickAction = emailClickAction;
    }
}
