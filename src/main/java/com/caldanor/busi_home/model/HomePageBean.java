/*
 * Holds the home page as a set of modules. Each module's type, titles, subtitles, colours, image
 * and link strings sit in separate lists, and its items sit in modulesArray, all reached by the
 * same module position. The no-argument constructor allocates every container empty so callers can
 * append to them. The getters then read one entry per position. A cache flag and a server time
 * string are carried alongside the module data.
 */
package com.caldanor.busi_home.model;

import android.util.SparseArray;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * Description:首页数据
 */
@Keep
public class HomePageBean {
    private String serverTime;
    /**
     * One string per module, indexed by position. getItemTitle, getItemGotoUrl, getModuleImgUrl
     * and getItemSubTitle read the matching lists at that same index, so each list must grow in
     * step with this one.
     */
    public ArrayList<String> moduleType;
    public ArrayList<String> moduleTitle;
    public ArrayList<String> moduleEnglishTitle;
    public ArrayList<String> moduleGotoUrl;
    public ArrayList<String> moduleSubtitle;
    public ArrayList<String> moduleEnglishSubtitle;
    public int advertising;
    /**
     * Item lists are keyed by module position rather than stored densely, so a position with no
     * entry yields null from getItemList instead of throwing.
     */
    public SparseArray<ArrayList<HomePageItemBean>> modulesArray;
    public ArrayList<String> moduleTitleColor;
    public ArrayList<String> bgColor;
    public ArrayList<String> moduleImgUrl;
    public ArrayList<String> modelMoreUrl;
    public ArrayList<String> modleMore;
    private boolean isCache;
  


    /**
     * Module type strings. INFORMATION and NEWS both equal "news", and BANNER and CAROUSEL both
     * equal "carousel", so a type read back from data cannot tell those pairs apart.
     */
    public interface MODULETYPE {
        String CAROUSEL = "carousel";
        String ICON_BOX_NEWTYPE = "icon_box_newtype";
        String ICON_BOX = "icon_box";
        String INFORMATION = "news";
        String NEWS = "news";
        String OPERATION = "operation";
        String SINGLE = "single";
        String SINGLE_ACTIVITY = "single_activety";
        String LINE_2 = "line_2";
        String LINE_3 = "line_3";
        String COLORFUL_CITY = "colorful_city";
        String BANNER = "carousel";
        String BANNER_NEW = "banner_new";
        String CORE_OPERATION_BOX = "core_operation_box";
        String TOP_RIBBON = "top_ribbon";
        String HORIZONTAL_CARD = "horizontal_card";
        String VERTICAL_CARD = "vertical_card";
        String NEW_STYLE_APPS="coreBox";

        String KEY_APPLICAIONS = "keyApps";
        String USER_COLLECTIONS = "collections";
        String SERVICE_RECOMMENDATION = "serviceNum";
        String BOX_2 = "box_2";
        String BOX_3 = "box_3";
        String NEW_VERTICAL_CARD = "vertical_card_large";
        String COLORFUL_CITY_CORE = "colorful_city_core";
        String COLORFUL_CITY_AD = "colorful_city_ad";
        String QUALITY_CODE = "quality_code";
        String QUALITY_RIGHTSUB="quality_rightSub";
        String QUALITY_LEFTSUB="quality_leftSub";
        String COLORFUL_CITY_CARDS = "colorful_city_cards";
        String CITY_VIDEO = "city_video";
        String BONUS_INTERACTION = "bonus_interaction";
        String NOTICE = "notice";
        String LISTPLUS = "listplus";
        String OFFICIAL="official";

        String OPERATIOM_VERTICAL="operation_vertical";

    }

    public HomePageBean() {
        this.moduleType = new ArrayList<>();
        this.moduleTitle = new ArrayList<>();
      
        this.moduleEnglishTitle = new ArrayList<>();
        this.moduleGotoUrl = new ArrayList<>();
        this.moduleSubtitle = new ArrayList<>();
      
        this.moduleEnglishSubtitle = new ArrayList<>();
        this.modulesArray = new SparseArray<>();
        this.moduleTitleColor = new ArrayList<>();
        this.bgColor = new ArrayList<>();
        this.moduleImgUrl = new ArrayList<>();
        this.modelMoreUrl = new ArrayList<>();
        this.modleMore=new ArrayList<>();
        isCache = false;


    }

    /**
     * Sets only the cache flag; unlike the no-argument constructor, it allocates none of the lists
     * or modulesArray.
     */
    public HomePageBean(boolean isCache) {
        this.isCache = isCache;
    }

    public boolean isCache() {
        return isCache;
    }

    public ArrayList<HomePageItemBean> getItemList(int position) {
        return modulesArray.get(position);
    }
    /**
     * ArrayList.get throws IndexOutOfBoundsException when position is at or beyond the list size,
     * unlike getItemList, which returns null for a missing position.
     */
    public String getItemTitle(int position){
        return moduleTitle.get(position);
    }

    public String getItemGotoUrl(int position){
        return moduleGotoUrl.get(position);
    }
 
    public String getModuleImgUrl(int position){
        return moduleImgUrl.get(position);
    }
    
     public String getItemSubTitle(int position) {
        return moduleSubtitle.get(position);
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }
}
