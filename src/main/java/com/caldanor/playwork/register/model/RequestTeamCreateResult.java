/*
 * Result type for a team join or create reply; its constructor keeps nothing.
 */
package com.caldanor.playwork.register.model;

import org.json.JSONObject;

/**
 * 加入or创建团队之后的返回对象
 */
public class RequestTeamCreateResult {

    public RequestTeamCreateResult(JSONObject json){
    }


}
