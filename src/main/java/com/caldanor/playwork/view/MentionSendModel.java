/*
 * Holds one mention's data: two JSON arrays, a name, a randomStr string and an id, each read and
 * replaced through its own getter and setter pair.
 */
package com.caldanor.playwork.view;

import org.json.JSONArray;

public class MentionSendModel {
    /**
     * Fields start as empty arrays and empty strings, so getters return non-null values unless a
     * setter was given null.
     */
    private JSONArray oldPositionArray = new JSONArray();
    private JSONArray newPositionArray = new JSONArray();
    private String mentionName = "";
    private String randomStr = "";
    private String id = "";

    public  JSONArray getOldPostionArray(){
        return oldPositionArray;
    }
    /**
     * Stores the passed array reference itself, so later changes the caller makes to that array
     * show through the getter.
     */
    public void setOldPostionArray(JSONArray arrays){
        oldPositionArray = arrays;
    }
    public  JSONArray getNewPostionArray(){
        return newPositionArray;
    }
    public void setNewPostionArray(JSONArray arrays){
        newPositionArray = arrays;
    }
    public String getMetionName() {
        return mentionName;
    }

    public void setMetionName(String metionName) {
        this.mentionName = metionName;
    }

    public String getRandomStr() {
        return randomStr;
    }

    public void setRandomStr(String randomStr) {
        this.randomStr = randomStr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
