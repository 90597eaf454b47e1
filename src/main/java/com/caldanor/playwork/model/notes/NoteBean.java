/*
 * Note entry built from a file's path and name, passed between Android components as a Parcelable,
 * and sorted newest first by its createTime.
 */
package com.caldanor.playwork.model.notes;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.caldanor.icity.ib.util.FileUtil;

public class NoteBean implements Parcelable, Comparable<NoteBean> {

    private static final String TAG = "NoteBean";

    public String filePath;

    public String title;
    public long createTime;

    /**
     * Reads fields in the same order writeToParcel writes them; changing one order without the
     * other mixes up the fields.
     */
    protected NoteBean(Parcel in) {
        filePath = in.readString();
        title = in.readString();
        createTime = in.readLong();
    }

    public static final Creator<NoteBean> CREATOR = new Creator<NoteBean>() {
        @Override
        public NoteBean createFromParcel(Parcel in) {
            return new NoteBean(in);
        }

        @Override
        public NoteBean[] newArray(int size) {
            return new NoteBean[size];
        }
    };

    /**
     * After extension removal the name must be title_number: "Groceries_42" gives title Groceries
     * and createTime 42; a name with no underscore, or a non-numeric second part, throws.
     */
    public NoteBean(String filePath, String fileName) {
        this.filePath = filePath;
        fileName = FileUtil.getFileNameNoEx(fileName);
        String[] s = fileName.split("_");
        this.title = s[0];
        this.createTime = Long.parseLong(s[1]);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(title);
        dest.writeLong(createTime);
    }

    @Override
    public int compareTo(@NonNull NoteBean o) {
        // A larger createTime sorts first: 5 compared with 3 returns -1, so 5 comes before 3.
        if(createTime > o.createTime) {
            return -1;
        } else if(createTime < o.createTime) {
            return 1;
        } else {
            return 0;
        }
    }
}
