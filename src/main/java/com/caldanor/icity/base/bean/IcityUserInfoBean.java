/*
 * Models the app's current user as one of three states: not logged in, logged in, or logged in and
 * real-name verified, with a subclass for each. Each bean also holds the chosen location, the
 * detected real location, a version string and whether a location was set. getUserInfo turns a
 * stored JSON string into the matching subclass, and toJson writes back the keys it reads. The
 * static login, authenticate and logout helpers each return a new bean built from the old one
 * instead of changing its type, so callers must replace their reference. Parcel and JSON both
 * write subclass fields after the base ones.
 */
package com.caldanor.icity.base.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.LogProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 用户信息数据模型
 */
@Keep
public  class IcityUserInfoBean implements Parcelable {
    private static final String TAG = "UserInfoBean";

    //用户类型
    private static final String KEY_user_type = "user_type";
    //用户选择地址
    private static final String KEY_user_use_location = "user_use_location";
    //版本
    private static final String KEY_version = "version";
    //是否有位置信息
    private static final String KEY_is_user_have_location = "is_user_have_location";
    //是否认证
    private static final String KEY_is_authenticate = "is_authenticate";
    //登录用户的真实位置
    private static final String KEY_user_login_real_citycode = "user_real_location_citycode";


    /**
     * These are the values stored in userType. The JSON and Parcel readers map anything other than
     * LOGIN (1) to UNLOGIN (2), so a missing user_type parses as not logged in.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface UserType {
        int LOGIN = 1;
        int UNLOGIN = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface AppType {
        int OFFICAL = 1;
        int TEST = 2;
    }



    @Retention(RetentionPolicy.SOURCE)
    public @interface Sex {
        int MAN = 1;//男
        int WOMAN = 2;//女
        int UNKONW = 3;//未知
    }

    /**
     * This flag only counts together with userType: isAuthenticate() ignores it unless the user is
     * logged in.
     */
    int userType;
    boolean isAuthenticate;

    /**
     * Neither toJson nor the Parcel code stores this flag, so it is false again on any restored
     * bean.
     */
    public boolean isLoginTypeChange = false;
    /**
     * The base getCustId returns 0 no matter what is stored here; LoginUserInfoBean fills this
     * field and overrides the getter.
     */
    public int custId = 0;



    protected String version;
    protected UserLocationBean userLocationBean;
    //登录用户的城市
    protected String userLoginCityCode = "";
    /**
     * Set only through setRealLocationBean and not stored in JSON. A bean parsed by getUserInfo
     * therefore has it null, and the getReal* methods return their fallback values.
     */
    protected UserLocationBean realLocationBean;
    protected boolean isUserHaveLocation;
    public String imgUrl;


    /**
     * @description 获取用户信息
     */
    public static IcityUserInfoBean getUserInfo(String userInfo) {
        LogProxy.d(TAG, "getUserInfo() called with: info = [" + userInfo + "]");
        IcityUserInfoBean userInfoBean;
        // A null or empty string yields a fresh not-logged-in user with the default location.
        if (TextUtils.isEmpty(userInfo)) {
            userInfoBean = new UnLoginUserInfoBean();
        } else {
            try {
                JSONObject userInfoJson = new JSONObject(userInfo);
                int userType = userInfoJson.optInt(KEY_user_type);
                boolean isAuthenticate = userInfoJson.optBoolean(KEY_is_authenticate);
                // Example: user_type 1 with is_authenticate true gives an AuthUserInfoBean.
                // user_type 1 without the flag gives a LoginUserInfoBean. user_type 2 or an absent
                // user_type gives an UnLoginUserInfoBean.
                if (userType == IcityUserInfoBean.UserType.LOGIN) {
                    if (!isAuthenticate) {
                        userInfoBean = new LoginUserInfoBean(userInfoJson);
                    } else {
                        userInfoBean = new AuthUserInfoBean(userInfoJson);
                    }
                } else {
                    userInfoBean = new UnLoginUserInfoBean(userInfoJson);
                }

            } catch (JSONException e) {
                // Malformed JSON returns null rather than a default user, so callers must check
                // for null.
                e.printStackTrace();
                userInfoBean = null;
            }
        }
        return userInfoBean;
    }


    /**
     * Construct a new instance copying the location and version of another user.
     *
     * @param userInfoBean user to copy from
     */
    IcityUserInfoBean(IcityUserInfoBean userInfoBean) {
        // Copies references, not objects: the new bean shares userLocationBean and
        // realLocationBean with the source, so the in-place setUserLocation overloads affect both
        // beans. userType and isAuthenticate are left for the subclass constructor to set.
        this.userLocationBean = userInfoBean.userLocationBean;
        this.realLocationBean = userInfoBean.realLocationBean;
        this.version = userInfoBean.version;
        this.isUserHaveLocation = userInfoBean.isUserHaveLocation;
    }


    /**
     * 默认未登录用户
     *
     */
    public IcityUserInfoBean() {
        // getRealCityCode, getRealCityName, getRealLatitude and getRealLongitude fall back to this
        // same city and these same coordinates.
        userType = IcityUserInfoBean.UserType.UNLOGIN;
        userLocationBean = new UserLocationBean("济南", "370100", 36.760891, 117.03186);
        version = "3.9.5";
    }

    /**
     * 解析
     *
     * @param userInfoJson json 格式化用户信息
     */
    IcityUserInfoBean(JSONObject userInfoJson) {
        // Normalizes user_type: only 1 means LOGIN, and anything else, including an absent key,
        // becomes UNLOGIN.
        userType = userInfoJson.optInt(KEY_user_type) == UserType.LOGIN ? IcityUserInfoBean.UserType.LOGIN : IcityUserInfoBean.UserType.UNLOGIN;
        isAuthenticate = userInfoJson.optBoolean(KEY_is_authenticate,false);
        version = userInfoJson.optString(KEY_version);
        userLocationBean = new UserLocationBean(userInfoJson.optJSONObject(KEY_user_use_location));
        userLoginCityCode = userInfoJson.optString(KEY_user_login_real_citycode);
        isUserHaveLocation = userInfoJson.optBoolean(KEY_is_user_have_location);
    }

    protected IcityUserInfoBean(Parcel in) {
        // The field order here must mirror writeToParcel exactly, and subclasses read their own
        // fields after these.
        userLocationBean = in.readParcelable(getClass().getClassLoader());
        realLocationBean = in.readParcelable(getClass().getClassLoader());
        userType = in.readInt() == 1 ? UserType.LOGIN : UserType.UNLOGIN;
        isAuthenticate = in.readByte()!=0;
        version = in.readString();
        isUserHaveLocation = in.readByte()!=0;
        userLoginCityCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(userLocationBean, flags);
        dest.writeParcelable(realLocationBean, flags);
        dest.writeInt(userType);
        dest.writeByte((byte) (isAuthenticate ? 1 : 0));
        dest.writeString(version);
        dest.writeByte((byte) (isUserHaveLocation ? 1 : 0));
        dest.writeString(userLoginCityCode);
    }



    public void setUserType(String userType) {
        // Only the exact string "login" sets LOGIN; any other value, including null, sets UNLOGIN.
        this.userType = TextUtils.equals(userType,"login") ? UserType.LOGIN : UserType.UNLOGIN;
    }

    /**
     * @description 是否登录
     */
    public boolean isLogin() {
        return userType == UserType.LOGIN;
    }

    /**
     * @description 用户状态：2 已认证，1 已登录未认证，0 未登录
     */
    public int getStatue() {

        // Example: a logged-in user with the flag set gives 2 and a logged-in user without it
        // gives 1. A not-logged-in user gives 0 even if isAuthenticate was stored as true.
        return isAuthenticate()?2:(isLogin() && !isAuthenticate)?1:0;
    }


    /**
     * @description 是否认证
     */
    public boolean isAuthenticate() {
        return isLogin() && isAuthenticate;
    }


    /**
     * @description 是否有位置信息
     */
    public boolean isUserHaveLocation() {

        LogProxy.i(TAG,"isUserHaveLocation: " + isUserHaveLocation);
        return isUserHaveLocation;
    }

    public void setUserHaveLocation(boolean userHaveLocation) {
        isUserHaveLocation = userHaveLocation;
    }

    /**
     * @description 是否成功获取到真实位置
     */
    public boolean isGetLocationSuccess(){
        // True once setRealLocationBean has been given a non-null bean; a freshly parsed bean
        // returns false.
        LogProxy.i(TAG,"isGetLocationSuccess: " + (realLocationBean != null));
        return realLocationBean != null;
    }

    /**
     * Base getters like this one return fixed empty values; LoginUserInfoBean and AuthUserInfoBean
     * override them with stored data.
     */
    public String getPhoneNum() {
        return "";
    }

    public String getCityName() {
        return userLocationBean.cityName;
    }

    public String getCityCode() {
        return userLocationBean.cityCode;
    }

    public double getLatitude() {
        return userLocationBean.latitude;
    }

    public double getLongitude() {
        return userLocationBean.longitude;
    }


    /**
     * userLoginCityCode is stored under user_real_location_citycode, so unlike realLocationBean it
     * survives a JSON round trip.
     */
    public String getLastRealCityCode() {
        return userLoginCityCode;
    }


    public void setLastRealCityCode(String cityCode) {
        userLoginCityCode = cityCode;
    }

    public String getRealCityCode() {
        // Falls back to the default city's code when no real location was detected.
        if (realLocationBean == null){
            return "370100";
        }
        return realLocationBean.cityCode;
    }

     /**
     * @description 获取上传数据的用户城市，本地位置为空则为使用位置
     */
    public String getRealCityCodeForUpLoad() {
        // Unlike getRealCityCode, this falls back to the user's chosen city instead of the fixed
        // default.
        if (realLocationBean == null){
            return userLocationBean.cityCode;
        }
        return realLocationBean.cityCode;
    }

    public String getRealCityName() {
        if (realLocationBean == null){
            return "济南";
        }
        return realLocationBean.cityName;
    }

    public double getRealLatitude() {
        if (realLocationBean == null){
            return 36.760891;
        }

        return realLocationBean.latitude;
    }

    public double getRealLongitude() {
        if (realLocationBean == null){
            return 117.03186;
        }
        return realLocationBean.longitude;
    }


    /**
     * Writes the keys that the JSON constructor reads; realLocationBean and isLoginTypeChange are
     * not written. Subclasses call this first and add their own keys to the returned object.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_user_type, userType);
            jsonObject.put(KEY_user_use_location, userLocationBean.toJson());
            jsonObject.put(KEY_version, version);
            jsonObject.put(KEY_is_user_have_location, isUserHaveLocation);
            jsonObject.put(KEY_is_authenticate, isAuthenticate);
            jsonObject.put(KEY_user_login_real_citycode, userLoginCityCode);

        } catch (JSONException e) {
            // A JSONException is only printed, and the object is returned as built so far.
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * @description 用户标签和别名
     */
    public Set<String> getTagAndAlias() {
        // A HashSet drops duplicate strings and keeps no order, so two equal labels count once.
        Set<String> tagAndAlias = new HashSet<>();
        if (isLogin()) {
            tagAndAlias.add("已登录");
            if (isAuthenticate()) {
                tagAndAlias.add("已认证");
            }else {
                tagAndAlias.add("未认证");

            }
        } else {
            tagAndAlias.add("未登录");
        }
        tagAndAlias.add(userLocationBean.cityName);
        tagAndAlias.add(userLocationBean.cityCode);
        tagAndAlias.add(version);
        // Adds a push on/off label read from the isReceivePush preference, which counts as on when
        // it was never set.
        if(SpHelper.getInstance().readBooleanPreferences("isReceivePush",true)){
            tagAndAlias.add("打开");
        }  else {
            tagAndAlias.add("关闭");
        }

        return tagAndAlias;
    }

    /***********************************切换登录方式，设置用户信息********************************************/

    public void setUserLocation(String cityName, String cityCode, double latitude, double longitude) {
        // Mutates the shared location object in place rather than replacing it, then marks a
        // location as set.
        this.userLocationBean.cityName = cityName;
        this.userLocationBean.cityCode = cityCode;
        this.userLocationBean.latitude = latitude;
        this.userLocationBean.longitude = longitude;
        this.isUserHaveLocation = true;
    }

    public void setUserLocation(String cityName, String cityCode) {
        this.userLocationBean.cityName = cityName;
        this.userLocationBean.cityCode = cityCode;
        this.isUserHaveLocation = true;
    }

    public void setUserLocation(UserLocationBean userLocationBean) {
        // Replaces the reference, so later in-place edits no longer touch the previous location
        // object.
        this.userLocationBean = userLocationBean;
        this.isUserHaveLocation = true;
    }

    public void setRealLocationBean(UserLocationBean realLocationBean) {
        this.realLocationBean = realLocationBean;
    }

    public UserLocationBean getUserLocationBean() {
        return userLocationBean;
    }


    public static LoginUserInfoBean login(IcityUserInfoBean userInfoBean, String phoneNum, int sex, int custId, String inviteCode) {
        // Only a not-logged-in bean can log in. The new LoginUserInfoBean gets an empty nickname
        // and keeps this bean's location and version.
        if (userInfoBean instanceof UnLoginUserInfoBean) {
            return ((UnLoginUserInfoBean) userInfoBean).login(phoneNum, "", sex, custId, inviteCode);

        } else {
            throw new RuntimeException("已登录用户不能重复登录");
        }

    }

    /**
     * 用户登录，注册获取到用户信息登录
     *
     * @param userInfoBean 用户信息基类
     * @param phoneNum                 手机号
     * @param sex                      性别
     * @param custId                   用户id
     * @param isPassword               是否有设置密码
     */
    public static LoginUserInfoBean login(IcityUserInfoBean userInfoBean, String phoneNum, int sex, int custId, String isPassword, String inviteCode) {
        if (userInfoBean instanceof UnLoginUserInfoBean) {
            return ((UnLoginUserInfoBean) userInfoBean).login(phoneNum, "", sex, custId, isPassword, inviteCode);

        } else {
            throw new RuntimeException("已登录用户不能重复登录");
        }
    }

    /**
     * 认证信息
     *
     * @param userInfoBean 用户信息基类
     * @param idCard
     * @param realName
     * @param realPhoneNum
     * @return
     */
    public static AuthUserInfoBean authenticate(IcityUserInfoBean userInfoBean, String idCard, String realName, String realPhoneNum, boolean faceVerify, boolean phoneVerify) {
        // Accepts any LoginUserInfoBean, including an AuthUserInfoBean, which yields a fresh
        // verified bean built from it. A not-logged-in bean throws.
        if (userInfoBean instanceof LoginUserInfoBean) {
            return ((LoginUserInfoBean) userInfoBean).authenticate(idCard, realName, realPhoneNum, faceVerify, phoneVerify);
        } else {
            throw new RuntimeException("未登录用户不能认证");
        }
    }

    public static UnLoginUserInfoBean logout(IcityUserInfoBean userInfoBean) {
        // The chatDraft preference is removed before the type check, so it is cleared even when
        // the call then throws for a not-logged-in bean.
        SpHelper.getInstance().removeValueForKey("chatDraft");
        // AuthUserInfoBean is tested first because it is also a LoginUserInfoBean.
        if (userInfoBean instanceof AuthUserInfoBean) {
            return ((AuthUserInfoBean) userInfoBean).logout();
        } else if (userInfoBean instanceof LoginUserInfoBean) {
            return ((LoginUserInfoBean) userInfoBean).logout();

        } else {
            throw new RuntimeException("未登录用户不能退出登录");
        }
    }

    public String getRegisterCityCode() {
        return "";
    }


    public int getCustId() {
        return 0;
    }


    public String getInviteCode() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }
    public int getUserType() {
        return userType;
    }


    public String getNickName() {
        return "";
    }


    public String getSex() {
        return "未知";
    }


    public String getRealName() {
        return "";
    }


    public String getIdcard() {
        return "";
    }


    @Override
    public String toString() {
        return "UserInfoBean{" +
                "userType=" + userType +
                ", isAuthenticate=" + isAuthenticate +
                ", isLoginTypeChange=" + isLoginTypeChange +
                ", version='" + version + '\'' +
                ", userLocationBean=" + userLocationBean +
                ", realLocationBean=" + realLocationBean +
                ", isUserHaveLocation=" + isUserHaveLocation +
                '}';
    }

    /**
     * Rebuilds a base IcityUserInfoBean from a parcel, reading the fields written by the base
     * writeToParcel.
     */
    public static final Creator<IcityUserInfoBean> CREATOR = new Creator<IcityUserInfoBean>() {
        @Override
        public IcityUserInfoBean createFromParcel(Parcel in) {
            return new IcityUserInfoBean(in);
        }

        @Override
        public IcityUserInfoBean[] newArray(int size) {
            return new IcityUserInfoBean[size];
        }
    };
}
