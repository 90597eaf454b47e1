/*
 * Describes one department membership: an office name, whether it is the master entry, and the
 * department path names taken from a dept_tree JSON array. It is built from JSON or rebuilt from a
 * Parcel, and the three fields travel in the order officeName, isMaster, then the name list.
 */
package com.caldanor.icity.ib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DepartmentInfo implements Parcelable {
    private String officeName = "";
    private boolean isMaster = false;
    private ArrayList<String> deptTreeNameList = new ArrayList<>();

    /**
     * Missing keys give an empty officeName and false for isMaster; a missing dept_tree leaves the
     * list empty, and names are appended in array order.
     */
    public DepartmentInfo(JSONObject jsonObject) {
        this.officeName = jsonObject.optString("officeName");
        this.isMaster = jsonObject.optBoolean("isMaster");
        JSONArray deptTree = jsonObject.optJSONArray("dept_tree");
        if(deptTree != null){
            for(int i=0; i< deptTree.length(); i++){
                JSONObject oneDept = deptTree.optJSONObject(i);
                deptTreeNameList.add(oneDept.optString("name"));
            }
        }
    }

    public DepartmentInfo() {
    }

    public String getOfficeName() {
        return officeName;
    }

    public boolean isMaster() {
        return isMaster;
    }

    /**
     * Returns the internal list itself, so changes made by callers alter this object.
     */
    public List<String> getDeptTreeNameList() {
        return deptTreeNameList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(this.officeName);
        // isMaster travels as byte 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (isMaster ? 1 : 0));
        dest.writeStringList(this.deptTreeNameList);
    }

    public static final Creator<DepartmentInfo> CREATOR = new Creator<DepartmentInfo>() {

        @Override
        public DepartmentInfo createFromParcel(Parcel source) {

            // The no-arg constructor runs the field initializers, which supply the empty list that
            // readStringList fills.
            DepartmentInfo departmentInfo = new DepartmentInfo();
            departmentInfo.officeName = source.readString();
            departmentInfo.isMaster = source.readByte() != 0;
            source.readStringList(departmentInfo.deptTreeNameList);
            return departmentInfo;
        }

        @Override
        public DepartmentInfo[] newArray(int size) {
            return new DepartmentInfo[size];
        }
    };

}
