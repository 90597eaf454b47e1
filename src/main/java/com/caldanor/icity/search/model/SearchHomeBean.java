package com.caldanor.icity.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * The search's answer: its results are a SearchResult.
 */
@Keep
public class SearchHomeBean {

    /**
     * The results of one kind ("app" or "news"): how many were found and the found entries.
     */
    @Keep
    public static class SearchResult implements Parcelable {
        public String type;
        public int count;
        public List<SearchValue> value;

        public SearchResult() {
        }

        protected SearchResult(Parcel in) {
            type = in.readString();
            count = in.readInt();
            value = in.createTypedArrayList(SearchValue.CREATOR);
        }

        public static final Creator<SearchResult> CREATOR = new Creator<SearchResult>() {
            @Override
            public SearchResult createFromParcel(Parcel in) {
                return new SearchResult(in);
            }

            @Override
            public SearchResult[] newArray(int size) {
                return new SearchResult[size];
            }
        };

        public String getType() {
            return type;
        }

        public int getCount() {
            return count;
        }

        public List<SearchValue> getValue() {
            return value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeInt(count);
            dest.writeTypedList(value == null ? new ArrayList<>() : value);
        }
    }
}
