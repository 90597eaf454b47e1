/*
 * Model class with no data fields, holding only a private tag.
 */
package com.caldanor.playwork.model.news;

public class NewsDetailBean {

    private static final String TAG = "NewsDetailBean";
}
