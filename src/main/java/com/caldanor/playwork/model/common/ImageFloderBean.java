/*
 * Plain holder of one image folder's name, path, picture count, first picture path and picture
 * names.
 */
package com.caldanor.playwork.model.common;

import java.util.List;

/**
 * 图片文件夹bean
 */
public class ImageFloderBean {
    public int pictureNum;//文件夹的图片数目
    public String firstPicturePath;//文件夹的第一张图片地址
    public String floderName;//文件夹名字
    public List<String> pictureName;//文件夹下图片名字
    public String floderPath;
}
