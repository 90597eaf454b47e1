/*
 * Parses one start-page entry from JSON into an image URL, effect and expiry times in epoch
 * milliseconds, and a jump setting.
 */
package com.caldanor.playwork.model.startpage;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class StartPageBean {

    private String imgUrl;
    /**
     * -1 marks "no effect time" when the field is missing, blank or unparseable. expireTime has no
     * such default and stays null in those cases.
     */
    private Long effectTime = -1L;
    private Long expireTime;
    private int jumpDisable;

    public StartPageBean(String data) {
        JSONObject obj = JSONUtils.getJSONObject(data);

        imgUrl = JSONUtils.getString(obj, "imgUrl", "");

        String expireTimeStr = JSONUtils.getString(obj, "expireTime", null);
        // Both times are read with this pattern. For example, "2020-01-01 08:00:00" is converted
        // by TimeUtils into a Calendar, and then into milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!StringUtils.isBlank(expireTimeStr)) {
            Calendar calendarExpire = TimeUtils.timeString2Calendar(expireTimeStr, sdf);
            if(calendarExpire != null) {
                expireTime =  calendarExpire.getTimeInMillis();
            }
        }

        String effectTimeStr = JSONUtils.getString(obj, "effectTime", null);
        if (!StringUtils.isBlank(effectTimeStr)) {
            Calendar calendarEffect = TimeUtils.timeString2Calendar(effectTimeStr, sdf);
            if(calendarEffect != null) {
                effectTime = calendarEffect.getTimeInMillis();
            }
        }
        // If jumpDisable is absent, the default used is 3.
        jumpDisable = JSONUtils.getInt(obj, "jumpDisable", 3);
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getJumpDisable() {
        return jumpDisable;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public Long getEffectTime() {
        return effectTime;
    }
}
