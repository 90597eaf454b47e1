/*
 * Holds one news list entry with its nested picture, video and child-file records, and moves them
 * between Android components through Parcel. Each of the four classes writes its fields in
 * writeToParcel and reads them back in its Parcel constructor. Both orders must match field for
 * field, because Parcel values carry no names. The outer entry writes its picture and video as
 * Parcelables and its child list as a List, so each nested class supplies its own CREATOR for the
 * read side. Every field has a plain getter and setter, and the no-argument constructors leave all
 * values null or zero.
 */
package com.caldanor.busi_home.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Keep stops the code shrinker from removing or renaming this class or its members.
 */
@Keep
public class NewsListBean implements Parcelable {
    private String brief;
    private String column_name;
    private String content_url;
    private String id;
    /**
     * May be null: writeParcelable and readParcelable carry a null through as null.
     */
    private IndexpicBean indexpic;
    private String is_have_content_tuji;
    private String is_have_content_video;
    private String is_have_indexpic;
    private String is_have_video;
    private String is_praise;
    private String is_top;
    private String isbold;
    private String iscomment;
    private String module_id;
    private String source;
    private String title;
    /**
     * May be null, for the same reason as indexpic.
     */
    private VideoBean video;
    /**
     * Stays 0 when the entry is built with the no-argument constructor, and is written last in the
     * parcel.
     */
    private long publish_time;
    /**
     * After unparcelling this holds the ArrayList returned by readArrayList, whatever List type
     * was set before writing.
     */
    private List<ChildsDataBean> childs_data;

    /**
     * Leaves every string, nested record and list null and publish_time at 0, so callers fill
     * fields through the setters.
     */
    public NewsListBean(){}

    /**
     * Reads in exactly the order writeToParcel writes: fifteen strings, then picture, video, child
     * list and time. Adding, removing or moving a field on only one side shifts every later read,
     * which yields wrong values or a failed read.
     */
    protected NewsListBean(Parcel in) {
        brief = in.readString();
        column_name = in.readString();
        content_url = in.readString();
        id = in.readString();
        is_have_content_tuji = in.readString();
        is_have_content_video = in.readString();
        is_have_indexpic = in.readString();
        is_have_video = in.readString();
        is_praise = in.readString();
        is_top = in.readString();
        isbold = in.readString();
        iscomment = in.readString();
        module_id = in.readString();
        source = in.readString();
        title = in.readString();
        // The class loader lets Parcel load IndexpicBean when it meets the class name that
        // writeParcelable stored before the fields.
        indexpic = in.readParcelable(IndexpicBean.class.getClassLoader());
        video = in.readParcelable(VideoBean.class.getClassLoader());
        // writeList stores each child together with its class name, so this loader is needed to
        // rebuild the ChildsDataBean items.
        childs_data = in.readArrayList(ChildsDataBean.class.getClassLoader());
        publish_time = in.readLong();
    }

    /**
     * Parcel and Intent extras look up this static field by name to rebuild entries; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<NewsListBean> CREATOR = new Creator<NewsListBean>() {
        @Override
        public NewsListBean createFromParcel(Parcel in) {
            return new NewsListBean(in);
        }

        @Override
        public NewsListBean[] newArray(int size) {
            return new NewsListBean[size];
        }
    };

    public List<ChildsDataBean> getChilds_data() {
        return childs_data;
    }

    public void setChilds_data(List<ChildsDataBean> childs_data) {
        this.childs_data = childs_data;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public IndexpicBean getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(IndexpicBean indexpic) {
        this.indexpic = indexpic;
    }

    public String getIs_have_content_tuji() {
        return is_have_content_tuji;
    }

    public void setIs_have_content_tuji(String is_have_content_tuji) {
        this.is_have_content_tuji = is_have_content_tuji;
    }

    public String getIs_have_content_video() {
        return is_have_content_video;
    }

    public void setIs_have_content_video(String is_have_content_video) {
        this.is_have_content_video = is_have_content_video;
    }

    public String getIs_have_indexpic() {
        return is_have_indexpic;
    }

    public void setIs_have_indexpic(String is_have_indexpic) {
        this.is_have_indexpic = is_have_indexpic;
    }

    public String getIs_have_video() {
        return is_have_video;
    }

    public void setIs_have_video(String is_have_video) {
        this.is_have_video = is_have_video;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getIsbold() {
        return isbold;
    }

    public void setIsbold(String isbold) {
        this.isbold = isbold;
    }

    public String getIscomment() {
        return iscomment;
    }

    public void setIscomment(String iscomment) {
        this.iscomment = iscomment;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(long publish_time) {
        this.publish_time = publish_time;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the contract that the Parcel constructor reads back. It differs from the field
     * declaration order: indexpic and video come after title here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brief);
        dest.writeString(column_name);
        dest.writeString(content_url);
        dest.writeString(id);
        dest.writeString(is_have_content_tuji);
        dest.writeString(is_have_content_video);
        dest.writeString(is_have_indexpic);
        dest.writeString(is_have_video);
        dest.writeString(is_praise);
        dest.writeString(is_top);
        dest.writeString(isbold);
        dest.writeString(iscomment);
        dest.writeString(module_id);
        dest.writeString(source);
        dest.writeString(title);
        // flags are handed on to the nested writeToParcel calls unchanged.
        dest.writeParcelable(indexpic, flags);
        dest.writeParcelable(video, flags);
        dest.writeList(childs_data);
        dest.writeLong(publish_time);
    }

    /**
     * Child file record of five strings, written and read in the order dir, filename, filepath,
     * host, title.
     */
    @Keep
    public static class ChildsDataBean implements Parcelable{
        private String dir;
        private String filename;
        private String filepath;
        private String host;
        private String title;

        public ChildsDataBean() {
        }

        /**
         * Must mirror writeToParcel below; readArrayList in the outer class reaches this
         * constructor through CREATOR.
         */
        protected ChildsDataBean(Parcel in) {
            dir = in.readString();
            filename = in.readString();
            filepath = in.readString();
            host = in.readString();
            title = in.readString();
        }

        /**
         * Found through the class loader when the outer entry's child list is read back.
         */
        public static final Creator<ChildsDataBean> CREATOR = new Creator<ChildsDataBean>() {
            @Override
            public ChildsDataBean createFromParcel(Parcel in) {
                return new ChildsDataBean(in);
            }

            @Override
            public ChildsDataBean[] newArray(int size) {
                return new ChildsDataBean[size];
            }
        };

        public String getDir() {
            return dir;
        }

        public void setDir(String dir) {
            this.dir = dir;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getFilepath() {
            return filepath;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(dir);
            dest.writeString(filename);
            dest.writeString(filepath);
            dest.writeString(host);
            dest.writeString(title);
        }
    }
    /**
     * Picture record whose width and height stay strings exactly as set; nothing here parses or
     * checks them.
     */
    @Keep
    public static class IndexpicBean implements Parcelable {
        private String dir;
        private String filename;
        private String filepath;
        private String host;
        private String imgheight;
        private String imgwidth;

        public IndexpicBean() {
        }

        /**
         * Reads the six strings in the same order that writeToParcel below writes them.
         */
        protected IndexpicBean(Parcel in) {
            dir = in.readString();
            filename = in.readString();
            filepath = in.readString();
            host = in.readString();
            imgheight = in.readString();
            imgwidth = in.readString();
        }

        public static final Creator<IndexpicBean> CREATOR = new Creator<IndexpicBean>() {
            @Override
            public IndexpicBean createFromParcel(Parcel in) {
                return new IndexpicBean(in);
            }

            @Override
            public IndexpicBean[] newArray(int size) {
                return new IndexpicBean[size];
            }
        };

        public String getDir() {
            return dir;
        }

        public void setDir(String dir) {
            this.dir = dir;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getFilepath() {
            return filepath;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getImgheight() {
            return imgheight;
        }

        public void setImgheight(String imgheight) {
            this.imgheight = imgheight;
        }

        public String getImgwidth() {
            return imgwidth;
        }

        public void setImgwidth(String imgwidth) {
            this.imgwidth = imgwidth;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(dir);
            dest.writeString(filename);
            dest.writeString(filepath);
            dest.writeString(host);
            dest.writeString(imgheight);
            dest.writeString(imgwidth);
        }
    }

    /**
     * Video record of eight strings; aspect, bitrate, duration and start are kept as given and not
     * parsed here.
     */
    public static class VideoBean implements Parcelable {
        private String aspect;
        private String bitrate;
        private String duration;
        private String filename;
        private String filepath;
        private String host;
        private String is_audio;
        private String start;

        public VideoBean() {
        }

        /**
         * Reads the eight strings in the same order that writeToParcel below writes them.
         */
        protected VideoBean(Parcel in) {
            aspect = in.readString();
            bitrate = in.readString();
            duration = in.readString();
            filename = in.readString();
            filepath = in.readString();
            host = in.readString();
            is_audio = in.readString();
            start = in.readString();
        }

        public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
            @Override
            public VideoBean createFromParcel(Parcel in) {
                return new VideoBean(in);
            }

            @Override
            public VideoBean[] newArray(int size) {
                return new VideoBean[size];
            }
        };

        public String getAspect() {
            return aspect;
        }

        public void setAspect(String aspect) {
            this.aspect = aspect;
        }

        public String getBitrate() {
            return bitrate;
        }

        public void setBitrate(String bitrate) {
            this.bitrate = bitrate;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getFilepath() {
            return filepath;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getIs_audio() {
            return is_audio;
        }

        public void setIs_audio(String is_audio) {
            this.is_audio = is_audio;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Any field added here must also be read at the same position in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(aspect);
            dest.writeString(bitrate);
            dest.writeString(duration);
            dest.writeString(filename);
            dest.writeString(filepath);
            dest.writeString(host);
            dest.writeString(is_audio);
            dest.writeString(start);
        }
    }
}
