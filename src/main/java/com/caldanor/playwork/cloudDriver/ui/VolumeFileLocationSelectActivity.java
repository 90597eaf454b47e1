/*
 * Declares an activity that inherits all behavior from VolumeFileBaseActivity and adds no members.
 */
package com.caldanor.playwork.cloudDriver.ui;

public class VolumeFileLocationSelectActivity extends VolumeFileBaseActivity {
}
