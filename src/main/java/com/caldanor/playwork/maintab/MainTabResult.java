/*
 * Holds one main-tab entry: its code, Chinese and English names, sort order, three pairs of icon
 * strings at sizes 50 and 75, and an embedded app item. The JSONObject constructor fills every
 * field, using "" for missing strings and -1 for a missing order, and parses the appInfo string
 * into a SquareItemBean through FastJsonUtils. getName checks the system language on each call, so
 * the name shown depends on whether the system language is English at that moment, not at parse
 * time.
 */
package com.caldanor.playwork.maintab;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LanguageUtil;
import com.caldanor.playwork.componentservice.busi_square.SquareBean;

import org.json.JSONObject;

public class MainTabResult {

    private String code;
    private String name;
    private String english;
    private int order;

    //未选中图片
    private String uncheckedIcon50;
    private String uncheckedIcon75;
    //选中图片
    private String checkedIcon50;
    private String checkedIcon75;
    //暗黑模式图片
    private String anheiIcon50;
    private String anheiIcon75;

    /**
     * Leaves the string fields null and order at 0, unlike the JSON constructor, which yields ""
     * and -1 for missing keys.
     */
    public MainTabResult() {
    }


    public MainTabResult(JSONObject object) {
        code = JSONUtils.getString(object, "code", "");
        name = JSONUtils.getString(object, "name", "");
        english = JSONUtils.getString(object, "english", "");
        // A missing order key becomes -1, so an absent order can be told apart from an explicit 0.
        order = JSONUtils.getInt(object, "order", -1);
        uncheckedIcon50 = JSONUtils.getString(object, "uncheckedIcon50", "");
        uncheckedIcon75 = JSONUtils.getString(object, "uncheckedIcon75", "");
        checkedIcon50 = JSONUtils.getString(object, "checkedIcon50", "");
        checkedIcon75 = JSONUtils.getString(object, "checkedIcon75", "");
        anheiIcon50 = JSONUtils.getString(object, "anheiIcon50", "");
        anheiIcon75 = JSONUtils.getString(object, "anheiIcon75", "");
        // appInfo is read as a string value, not a nested object, and FastJsonUtils parses that
        // string into the bean. When the key is missing, the parser receives "".
        String appData = JSONUtils.getString(object, "appInfo", "");
        squareBean = FastJsonUtils.getObject(appData,SquareBean.SquareItemBean.class);

    }

    /**
     * Declared after the constructor but assigned inside it; the no-arg constructor leaves it
     * null.
     */
    private SquareBean.SquareItemBean squareBean;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * There is no fallback between the two names. An English system gets english even when the
     * JSON lacked it and it is "".
     */
    public String getName() {
        if (LanguageUtil.currentSystemLanguageIsEnglish(BaseApplication.getInstance())) {
            return english;
        } else {
            return name;
        }
    }

    /**
     * Only affects what non-English systems see, because English systems read the english field.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }


    public SquareBean.SquareItemBean getSquareBean() {
        return squareBean;
    }

    public void setSquareBean(SquareBean.SquareItemBean squareBean) {
        this.squareBean = squareBean;
    }

    public String getUncheckedIcon50() {
        return uncheckedIcon50;
    }

    public void setUncheckedIcon50(String uncheckedIcon50) {
        this.uncheckedIcon50 = uncheckedIcon50;
    }

    public String getUncheckedIcon75() {
        return uncheckedIcon75;
    }

    public void setUncheckedIcon75(String uncheckedIcon75) {
        this.uncheckedIcon75 = uncheckedIcon75;
    }

    public String getCheckedIcon50() {
        return checkedIcon50;
    }

    public void setCheckedIcon50(String checkedIcon50) {
        this.checkedIcon50 = checkedIcon50;
    }

    public String getCheckedIcon75() {
        return checkedIcon75;
    }

    public void setCheckedIcon75(String checkedIcon75) {
        this.checkedIcon75 = checkedIcon75;
    }

    public String getAnheiIcon50() {
        return anheiIcon50;
    }

    public void setAnheiIcon50(String anheiIcon50) {
        this.anheiIcon50 = anheiIcon50;
    }

    public String getAnheiIcon75() {
        return anheiIcon75;
    }

    public void setAnheiIcon75(String anheiIcon75) {
        this.anheiIcon75 = anheiIcon75;
    }
}
