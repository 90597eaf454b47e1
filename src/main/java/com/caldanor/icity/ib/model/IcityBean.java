/*
 * Holds a flat set of string and int attributes and converts them between three forms: a JSON
 * object read by toBean and written by toJsonStr, an Android Parcel written by writeToParcel and
 * read back through CREATOR and the Parcel constructor, and plain fields set directly or through
 * accessors. The JSON and Parcel paths do not carry the same fields, because fromAppCenter and
 * jsBridgeType travel only in a Parcel. equals and hashCode look at a fixed subset of nine fields,
 * so beans that differ only in the other fields count as equal and share a hash.
 */
package com.caldanor.icity.ib.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

@Keep
public class IcityBean implements Parcelable {
    /**
     * These initializer defaults hold only for beans made with the no-argument constructor; toBean
     * and the Parcel constructor overwrite every field they handle.
     */
    public String type = "";
    public String code                = "";
    public int    id                  = 0;
    public String gotoUrl             = "";
    public String name                = "";
    public String isShare             = "";
    public String shareUrl            = "";
    private String description        = "";
    public String comefrom            = "";
    private int    level              = 0;
    public String imgUrl              = "";
    public String content             = "";
    public String security            = "";
    public String fromPage            = "";
    public String isOpen              = "";
    public String settingUrl          = "";
    public int    isScreenShot        = 0;
    public String isSupportShortcut   = "";
    /**
     * Has no initializer, so it stays null until set; in JSON it is stored under the key "tip",
     * not "disableTip".
     */
    public String disableTip;
    public String isShowTopTitle      = "";    //是否显示用于高亮返回的蓝色标题
    public String closePre            = "0";   //是否关闭到前面所有页面，默认不传或0为不关闭，1为关闭
    public String appType             = "internal";//应用类型：internal内部业务，external外部业务
    public String appletId            = "";//微信小程序对应的小程序原始ID
    public String path                = "";//微信小程序路径，带参数的时候需在最后加上?key=value这样的参数即可
    public String tag                 = "";//标识，判断是否是首页tab
    /**
     * Also starts as null, unlike most string fields here, which start as an empty string.
     */
    public String isLocal;           //是否是tab小标记，true：是进入到本地的首页
    public String isNoBackPressed     = "false";//原生是否禁用手势和返回键
    /**
     * fromAppCenter and jsBridgeType are neither read by toBean nor written by toJsonStr, so only
     * a Parcel carries them.
     */
    public  int    fromAppCenter       = 0; //是否来自应用中心的应用。
    public  String jsBridgeType        = "";//当前注入JSBridge优先id和cookie或仅使用cookie获取ID和cookie

    public IcityBean() {
    }

    /**
     * Fields not passed here, such as code, imgUrl and closePre, keep their initializer defaults.
     */
    public IcityBean(String type, int id, String gotoUrl, String name, String isShare, String shareUrl,
                     String description, int level, String content, String security) {
        this.type = type;
        this.id = id;
        this.gotoUrl = gotoUrl;
        this.name = name;
        this.isShare = isShare;
        this.shareUrl = shareUrl;
        this.description = description;
        this.level = level;
        this.content = content;
        this.security = security;
    }


    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * optString returns "" and optInt returns 0 for a missing key, so the non-empty defaults are
     * replaced rather than kept: for {"id":5} the result has id 5, closePre "", appType "" and
     * isNoBackPressed "". This never returns null.
     */
    public static IcityBean toBean(String json) {
        IcityBean iceBean = new IcityBean();
        try {
            // If the text is not a JSON object this constructor throws, the catch logs it, and the
            // bean comes back with every field still at its initializer default.
            JSONObject jsonObject = new JSONObject(json);
            iceBean.setType(jsonObject.optString("type"));
            iceBean.setCode(jsonObject.optString("code"));
            iceBean.setId(jsonObject.optInt("id"));
            iceBean.setName(jsonObject.optString("name"));
            iceBean.setGotoUrl(jsonObject.optString("gotoUrl"));
            iceBean.setIsShare(jsonObject.optString("isShare"));
            iceBean.setShareUrl(jsonObject.optString("shareUrl"));
            iceBean.setDescription(jsonObject.optString("description"));
            iceBean.setComefrom(jsonObject.optString("comefrom"));
            iceBean.setLevel(jsonObject.optInt("level"));
            iceBean.setImgUrl(jsonObject.optString("imgUrl"));
            iceBean.setContent(jsonObject.optString("content"));
            iceBean.setFromPage(jsonObject.optString("fromPage"));
            iceBean.isOpen = jsonObject.optString("isOpen");
            iceBean.settingUrl = jsonObject.optString("settingUrl");
            iceBean.isScreenShot = jsonObject.optInt("isScreenShot");
            iceBean.isSupportShortcut = jsonObject.optString("isSupportShortcut");
            iceBean.setSecurity(jsonObject.optString("security"));
            iceBean.closePre = jsonObject.optString("closePre");
            iceBean.isShowTopTitle = jsonObject.optString("isShowTopTitle");
            iceBean.appType = jsonObject.optString("appType");
            iceBean.appletId = jsonObject.optString("appletId");
            iceBean.path = jsonObject.optString("path");
            iceBean.tag = jsonObject.optString("tag");
            // Reads "tip", the same key toJsonStr writes for disableTip.
            iceBean.disableTip = jsonObject.optString("tip");
            iceBean.isLocal = jsonObject.optString("isLocal");
            iceBean.isNoBackPressed = jsonObject.optString("isNoBackPressed");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iceBean;
    }


    public String getDisableTip() {
        return disableTip;
    }

    public void setDisableTip(String disableTip) {
        this.disableTip = disableTip;
    }

    public int getIsScreenShot() {
        return isScreenShot;
    }

    public void setIsScreenShot(int isScreenShot) {
        this.isScreenShot = isScreenShot;
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsShare() {
        return isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getComefrom() {
        return comefrom;
    }

    public void setComefrom(String comefrom) {
        this.comefrom = comefrom;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSecurity() {
        return security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public String getIsShowTopTitle() {
        return isShowTopTitle;
    }

    public void setIsShowTopTitle(String isShowTopTitle) {
        this.isShowTopTitle = isShowTopTitle;
    }

    public String getAppletId() {
        return appletId;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(String isLocal) {
        this.isLocal = isLocal;
    }

    public String getIsNoBackPressed() {
        return isNoBackPressed;
    }

    public void setIsNoBackPressed(String isNoBackPressed) {
        this.isNoBackPressed = isNoBackPressed;
    }

    public String getJsBridgeType() {
        return jsBridgeType;
    }

    public void setJsBridgeType(String jsBridgeType) {
        this.jsBridgeType = jsBridgeType;
    }

    /**
     * Compares type, gotoUrl, name, isShare, shareUrl, description, level, imgUrl and security;
     * TextUtils.equals treats two nulls as equal. For example, two beans that match on those nine
     * fields but have ids 1 and 2 are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (!(o instanceof IcityBean)) return false;

        boolean equals;
        IcityBean item = (IcityBean) o;
        // level goes through String.valueOf on both sides, which gives the same answer as
        // comparing the two ints.
        equals = TextUtils.equals(type, item.getType()) && TextUtils.equals(gotoUrl, item.getGotoUrl())
                && TextUtils.equals(name, item.getName()) && TextUtils.equals(isShare, item.getIsShare())
                && TextUtils.equals(shareUrl, item.getShareUrl()) && TextUtils.equals(description, item.getDescription())
                && TextUtils.equals(String.valueOf(level), String.valueOf(item.getLevel())) && TextUtils.equals(imgUrl, item.getImgUrl())
                && TextUtils.equals(security, item.getSecurity());
        return equals;
    }

    /**
     * Uses the same fields as equals.
     */
    @Override
    public int hashCode() {
        // level is boxed to an Integer inside the array, and Arrays.hashCode hashes a null element
        // as 0, so null strings do not throw here.
        return Arrays.hashCode(new Object[]{type, gotoUrl, name, isShare, shareUrl, description,
                level, imgUrl, security});
    }

    /**
     * Only toJsonStr uses these key names; toBean spells the same keys as literals, so a key
     * renamed here must be renamed there too.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_CODE = "code";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_GOTO_URL = "gotoUrl";
    private static final String KEY_SHARED_URL = "shareUrl";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_IMG_URL = "imgUrl";
    private static final String KEY_CONFORM = "comefrom";
    private static final String KEY_LEVEL = "level";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_IS_SHARE = "isShare";
    private static final String KEY_NEED_SECURITY = "security";
    private static final String KEY_FROM_PAGE = "fromPage";
    private static final String KEY_IS_OPEN = "isOpen";
    private static final String KEY_SETTING_URL = "settingUrl";
    private static final String KEY_IS_SCREEN_SHOT = "isScreenShot";
    private static final String KEY_IS_SUPPORT_SHORTCUT = "isSupportShortcut";
    private static final String KEY_DISABLE_TIP = "tip";
    private static final String KEY_CLOSE_PRE = "closePre";
    private static final String KEY_IS_SHOW_TOP_TITLE = "isShowTopTitle";
    private static final String KEY_APP_TYPE = "appType";
    private static final String KEY_WX_APPLETID = "appletId";
    private static final String KEY_WX_PATH = "path";
    private static final String KEY_WX_TAG = "tag";
    private static final String KEY_IS_LOCAL = "isLocal";
    private static final String KEY_IS_NO_BACK = "isNoBackPressed";

    /**
     * Writes the same 27 keys that toBean reads, so toBean(toJsonStr()) restores those fields. The
     * exceptions are fromAppCenter and jsBridgeType, which are not written, and null fields.
     * JSONObject.put removes the key when the value is null, so a null disableTip or isLocal is
     * left out and toBean then reads it back as "".
     */
    public String toJsonStr() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_TYPE, type);
            jsonObject.put(KEY_CODE, code);
            jsonObject.put(KEY_ID, id);
            jsonObject.put(KEY_NAME, name);
            jsonObject.put(KEY_GOTO_URL, gotoUrl);
            jsonObject.put(KEY_IS_SHARE, isShare);
            jsonObject.put(KEY_SHARED_URL, shareUrl);
            jsonObject.put(KEY_DESCRIPTION, description);
            jsonObject.put(KEY_CONFORM, comefrom);
            jsonObject.put(KEY_LEVEL, level);
            jsonObject.put(KEY_IMG_URL, imgUrl);
            jsonObject.put(KEY_CONTENT, content);
            jsonObject.put(KEY_FROM_PAGE, fromPage);
            jsonObject.put(KEY_IS_OPEN, isOpen);
            jsonObject.put(KEY_SETTING_URL, settingUrl);
            jsonObject.put(KEY_IS_SCREEN_SHOT, isScreenShot);
            jsonObject.put(KEY_IS_SUPPORT_SHORTCUT, isSupportShortcut);
            jsonObject.put(KEY_NEED_SECURITY, security);
            jsonObject.put(KEY_CLOSE_PRE, closePre);
            jsonObject.put(KEY_IS_SHOW_TOP_TITLE, isShowTopTitle);
            jsonObject.put(KEY_APP_TYPE, appType);
            jsonObject.put(KEY_WX_APPLETID, appletId);
            jsonObject.put(KEY_WX_PATH, path);
            jsonObject.put(KEY_WX_TAG, tag);
            jsonObject.put(KEY_DISABLE_TIP, disableTip);
            jsonObject.put(KEY_IS_LOCAL, isLocal);
            jsonObject.put(KEY_IS_NO_BACK, isNoBackPressed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.code);
        dest.writeInt(this.id);
        dest.writeString(this.gotoUrl);
        dest.writeString(this.name);
        dest.writeString(this.isShare);
        dest.writeString(this.shareUrl);
        dest.writeString(this.description);
        dest.writeString(this.comefrom);
        dest.writeInt(this.level);
        dest.writeString(this.imgUrl);
        dest.writeString(this.content);
        dest.writeString(this.fromPage);
        dest.writeString(this.isOpen);
        dest.writeString(this.settingUrl);
        dest.writeInt(this.isScreenShot);
        dest.writeString(this.isSupportShortcut);
        dest.writeString(this.security);
        dest.writeString(this.closePre);
        dest.writeString(this.isShowTopTitle);
        dest.writeString(this.appType);
        dest.writeString(appletId);
        dest.writeString(path);
        dest.writeString(tag);
        dest.writeString(disableTip);
        dest.writeString(isLocal);
        // fromAppCenter and jsBridgeType sit between isLocal and isNoBackPressed in the stream,
        // and any matching read must keep that position.
        dest.writeInt(this.fromAppCenter);
        dest.writeString(this.jsBridgeType);
        dest.writeString(this.isNoBackPressed);
    }

    /**
     * Reads each value in the order writeToParcel wrote it and uses the matching type, readInt for
     * the four int fields and readString for the rest.
     */
    protected IcityBean(Parcel in) {
        this.type = in.readString();
        this.code = in.readString();
        this.id = in.readInt();
        this.gotoUrl = in.readString();
        this.name = in.readString();
        this.isShare = in.readString();
        this.shareUrl = in.readString();
        this.description = in.readString();
        this.comefrom = in.readString();
        this.level = in.readInt();
        this.imgUrl = in.readString();
        this.content = in.readString();
        this.fromPage = in.readString();
        this.isOpen = in.readString();
        this.settingUrl = in.readString();
        this.isScreenShot = in.readInt();
        this.isSupportShortcut = in.readString();
        this.security = in.readString();
        this.closePre = in.readString();
        this.isShowTopTitle = in.readString();
        this.appType = in.readString();
        this.appletId = in.readString();
        this.path = in.readString();
        this.tag = in.readString();
        this.disableTip = in.readString();
        this.isLocal = in.readString();
        this.fromAppCenter = in.readInt();
        this.jsBridgeType = in.readString();
        this.isNoBackPressed = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild beans from a Parcel; newArray supplies typed
     * arrays for parcelled lists.
     */
    public static final Creator<IcityBean> CREATOR = new Creator<IcityBean>() {
        @Override
        public IcityBean createFromParcel(Parcel source) {
            return new IcityBean(source);
        }

        @Override
        public IcityBean[] newArray(int size) {
            return new IcityBean[size];
        }
    };
}
