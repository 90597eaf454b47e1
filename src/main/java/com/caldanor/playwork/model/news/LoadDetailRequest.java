/*
 * Request holder for loading a detail page, identified by id and a page index.
 */
package com.caldanor.playwork.model.news;

public class LoadDetailRequest{

    private static final String TAG = "LoadDetailRequest";
        public String url;
        public String id;
        public int pageIndex;

        /**
         * Leaves url null until assigned.
         */
        public LoadDetailRequest(String id,int pageIndex) {
            this.id = id;
            this.pageIndex = pageIndex;
        }
}
