/*
 * Holds one user's profile, filled from a full server JSON object, a reduced one, or a JSON
 * string, and passed between Android components as a Parcelable. The full constructor also
 * flattens the master department's tree into company, department and deepest-department fields,
 * and gathers every department entry into departmentInfoList. equals matches on id when both beans
 * have one and otherwise on a case-insensitive uid; hashCode stays consistent with that, and
 * compareTo sorts by id.
 */
package com.caldanor.icity.ib.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.ib.util.FileUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class UserInfoBean implements Parcelable,Comparable<UserInfoBean> {

    public UserInfoBean() {
    }

    /**
     * Reads the nineteen strings in exactly the order writeToParcel writes them, so both lists
     * must change together. The direct department pair, inWhiteList and departmentInfoList are not
     * carried and come back at their initial values.
     */
    protected UserInfoBean(Parcel in) {
        id = in.readString();
        ccNO = in.readString();
        name = in.readString();
        englishName = in.readString();
        username = in.readString();
        mobile = in.readString();
        landline = in.readString();
        password = in.readString();
        avatar = in.readString();
        email = in.readString();
        officeName = in.readString();
        company = in.readString();
        companyId = in.readString();
        department = in.readString();
        departmentId = in.readString();
        subDepartment = in.readString();
        subDepartmentId = in.readString();
        uid = in.readString();
        role = in.readString();
    }

    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    public String id;
    public String ccNO;
    public String name;
    public String englishName;
    public String username;
    public String mobile;
    public String landline;
    public String password;
    /**
     * Empty rather than null, so getAvatarPath never embeds the text null when no constructor sets
     * it.
     */
    public String avatar="";
    public String email;
    public String officeName;
    public String company;
    public String companyId;
    public String department;
    public String departmentId;
    public String subDepartment;
    public String subDepartmentId;
    public String uid;
    public String role;
    public String directDepartmentName;//前端用户组织机构路径的深度, 用户所在最深一级部门
    public String directDepartmentId;//前端用户组织机构路径的深度, 用户所在最深一级部门ID
    public String inWhiteList="";
    /**
     * Master department first, then the others in the order they appear.
     */
    public ArrayList<DepartmentInfo> departmentInfoList=new ArrayList<>();

    public UserInfoBean(JSONObject object){
        // Lowercasing here means two ids parsed by this constructor that differ only in case end
        // up equal. Missing keys read through optString become empty strings.
        this.id = object.optString("id").toLowerCase();
        this.role = object.optString("role");
        this.ccNO = object.optString("cc_no");
        this.name = object.optString("name");
        this.username = object.optString("username");
        this.mobile = object.optString("mobile");
        this.email = object.optString("email");
        this.password = object.optString("password");
        this.avatar = object.optString("avatar");
        this.englishName = object.optString("english_name");
        this.uid = object.optString("uid");
        this.inWhiteList = JSONUtils.getString(object,"in_white_list","");
        this.landline = JSONUtils.getString(object,"phone","");
        // Without a departments key the department fields stay null and departmentInfoList stays
        // empty.
        if(object.has("departments")){
            try {
                JSONArray departArray=object.optJSONArray("departments");
                // A departments value that is not an array stops construction here, after the
                // plain fields are already set.
                if(departArray==null){
                    return;
                }
                for(int i=0;i<departArray.length();i++){
                    JSONObject jsonObject=departArray.optJSONObject(i);
                    // A master entry goes to the front of the list and fills the company and
                    // department fields. If several entries are flagged, each later one moves
                    // ahead and overwrites them, so the last one wins.
                    if(jsonObject.optBoolean("isMaster")){
                        departmentInfoList.add(0,new DepartmentInfo(jsonObject));
                        subDepartmentId=jsonObject.optString("deptID");
                        subDepartment=jsonObject.optString("deptName");
                        officeName=jsonObject.optString("officeName");
                        // dept_tree runs top-down: index 0 gives the company, index 1 the
                        // department and the last entry the deepest department. A tree A, B, C
                        // yields company A, department B and direct department C.
                        JSONArray jsonArray=jsonObject.optJSONArray("dept_tree");
                        // A one-entry tree has no lower level, so company, department and direct
                        // department all take that single entry.
                        if(jsonArray.length()==1){
                            company=department=jsonArray.optJSONObject(0).optString("name");
                            companyId=departmentId=jsonArray.optJSONObject(0).optString("id");
                            directDepartmentName=jsonArray.optJSONObject(0).optString("name");
                            directDepartmentId=jsonArray.optJSONObject(0).optString("id");
                        }else{
                            company=jsonArray.optJSONObject(0).optString("name");
                            companyId=jsonArray.optJSONObject(0).optString("id");
                            department=jsonArray.optJSONObject(1).optString("name");
                            departmentId=jsonArray.optJSONObject(1).optString("id");
                            directDepartmentName=jsonArray.optJSONObject(jsonArray.length()-1).optString("name");
                            directDepartmentId=jsonArray.optJSONObject(jsonArray.length()-1).optString("id");
                        }
                    }else{
                        departmentInfoList.add(new DepartmentInfo(jsonObject));
                    }
                }
            }catch (Exception e){
                // A failure on any entry is printed and ends the loop; fields and list entries set
                // before it are kept.
                e.printStackTrace();
            }
        }
    }

    /**
     * For a reduced object, reads only id, role, name, email and uid, sets the other plain text
     * fields to empty strings, and leaves the department fields unset.
     */
    public UserInfoBean(JSONObject object,boolean VPlugin){
        this.id = object.optString("id").toLowerCase();
        this.role = object.optString("role");
        this.ccNO = "";
        this.name = object.optString("name");
        this.username = "";
        this.mobile = "";
        this.email = object.optString("email");
        this.password = "";
        this.englishName = "";
        this.uid = object.optString("uid");
        this.inWhiteList = "";
        this.landline = "";
    }

    /**
     * Only id and name are kept. org.json removes a key that is put with a null value, so a null
     * id or name is absent from the result rather than null.
     */
    public JSONObject getUserJson(){
        JSONObject object = new JSONObject();
        try {
            object.put("id",id);
            object.put("name",name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Like getUserJson, but with an avatar key that is always empty, whatever the avatar field
     * holds.
     */
    public JSONObject toVideoJson(){
        JSONObject object = new JSONObject();
        try {
            object.put("avatar","");
            object.put("id",id);
            object.put("name",name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * With the default empty avatar, the file name is just .png.
     */
    public String getAvatarPath(){
        return FileUtil.getAvatarFilePath()+avatar+".png";
    }

    /**
     * An empty or unparsable string leaves every field at its initial value. Unlike the JSONObject
     * constructors, id keeps its case here, and equals compares ids case-sensitively.
     */
    public UserInfoBean(String jsonStr){
        if(TextUtils.isEmpty(jsonStr)){return;}
        JSONObject mobjValue = null;
        try{
            mobjValue = new JSONObject(jsonStr);
        }catch (JSONException e){
            e.printStackTrace();
        }
        if(mobjValue == null){return;}
        this.id = mobjValue.optString("id");
        this.uid = mobjValue.optString("uid");
        this.email = mobjValue.optString("email");
        this.name = mobjValue.optString("name");
        this.role = mobjValue.optString("role");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(ccNO);
        dest.writeString(name);
        dest.writeString(englishName);
        dest.writeString(username);
        dest.writeString(mobile);
        dest.writeString(landline);
        dest.writeString(password);
        dest.writeString(avatar);
        dest.writeString(email);
        dest.writeString(officeName);
        dest.writeString(company);
        dest.writeString(companyId);
        dest.writeString(department);
        dest.writeString(departmentId);
        dest.writeString(subDepartment);
        dest.writeString(subDepartmentId);
        dest.writeString(uid);
        dest.writeString(role);
    }

    //如果两个类都有ID，则以ID比较为准确相同，其次以UID。
    @Override
    public boolean equals(Object o) {
        if(o==null){
            return false;
        }
        if(o instanceof UserInfoBean){
            // If the beans share neither a pair of ids nor a pair of uids, they are unequal.
            if((TextUtils.isEmpty(id)||TextUtils.isEmpty(((UserInfoBean) o).id))&&
                    (TextUtils.isEmpty(uid)||TextUtils.isEmpty(((UserInfoBean) o).uid))){
                return false;
            }else if(!TextUtils.isEmpty(id) && !TextUtils.isEmpty(((UserInfoBean) o).id)){
                // When both ids are present, the ids alone decide, case-sensitively, whatever the
                // uids hold.
                return id.equals(((UserInfoBean) o).id);
            }else if(TextUtils.isEmpty(uid)||TextUtils.equals(uid,"0")||
                    TextUtils.isEmpty(((UserInfoBean) o).uid)||TextUtils.equals(((UserInfoBean) o).uid,"0")){
                // Here one id is missing and both uids are present; a uid of 0 on either side
                // counts as no match.
                return false;
            }else {
                // For example, an empty id with uid AB12 equals id x9 with uid ab12, since both
                // uids are lowercased first.
                return uid.toLowerCase().equals(((UserInfoBean) o).uid.toLowerCase());
            }
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // A bean that can equal no other keeps identity hashing. Since equals may match by id or
        // by uid, all other beans share one hash.
        if(TextUtils.isEmpty(id)&&(TextUtils.isEmpty(uid)||TextUtils.equals(uid,"0"))){
            return super.hashCode();
        }
        return 0;
    }

    @Override
    public int compareTo(@NonNull UserInfoBean userInfoBean) {
        // Uses the String order of id, so this bean's id must be non-null, which the default
        // constructor does not ensure.
        return this.id.compareTo(userInfoBean.id);
    }
}
