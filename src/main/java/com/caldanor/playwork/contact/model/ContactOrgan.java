/*
 * Serializable department value holding a name and an id, built from JSON or through setters;
 * equality and hashing use the id alone.
 */
package com.caldanor.playwork.contact.model;

import com.caldanor.icity.base.util.JSONUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class ContactOrgan implements Serializable{
    private String organName="";//部门名称
    private String id ="";//部门id

    public ContactOrgan(){

    }

    /**
     * Reads "name" into the department name and "id" into the id, passing an empty string as each
     * fallback.
     */
    public ContactOrgan(JSONObject json) {
        organName = JSONUtils.getString(json, "name", "");
        id = JSONUtils.getString(json, "id", "");
    }

    public String getOrganName() {
        return organName;
    }

    public String getId() {
        return id;
    }

    public void setOrganName(String name) {
        this.organName = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Two organs with the same id are equal even when their names differ, so list lookups and hash
     * sets match departments by id; hashCode hashes the same id.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof ContactOrgan))
            return false;

        ContactOrgan user = (ContactOrgan) obj;
        return this.getId().equals(user.getId());
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
