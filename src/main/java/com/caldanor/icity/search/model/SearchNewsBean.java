package com.caldanor.icity.search.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A page of the news search (elasticSearchNews): {code, data: {data: [news]}}.
 */
@Keep
public class SearchNewsBean {
    public String code;
    public DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    @Keep
    public static class DataBean {
        public List<DataBeanX> data;

        public List<DataBeanX> getData() {
            return data;
        }

        /**
         * One news item found.
         */
        @Keep
        public static class DataBeanX {
            public int id;
            public String type;
            public String title;
            public String imgUrl;
            public String source;
            public long createTime;
            public int pageView;

            public int getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getSource() {
                return source;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getPageView() {
                return pageView;
            }
        }
    }
}
