package com.caldanor.playwork.cloudDriver.bean;

import java.io.Serializable;

/**
 * A file of a drive as a download hands it on (VolumeFileBaseActivity.downloadFile, which takes
 * no part of it yet).
 */
public class VolumeFile implements Serializable {
}
