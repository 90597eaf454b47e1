package com.caldanor.playwork.cloudDriver.api;

import com.caldanor.playwork.cloudDriver.bean.GetVolumeFileListResult;
import com.caldanor.playwork.cloudDriver.bean.GetVolumeMembersResult;
import com.caldanor.playwork.cloudDriver.bean.VolumeFileInfo;

import java.util.List;

/**
 * The answers of VolumeAPIService, on the UI thread. Every answer does nothing here; a screen
 * overrides the ones of the requests it sends.
 */
public class VolumeAPIInterfaceInstance {

    public void returnVolumeLoginSuccess(String result) {
    }

    public void returnVolumeLoginAddFail(String error, int errorCode) {
    }

    public void returnVolumeMyDiskInfoSuccess(String result) {
    }

    public void returnVolumeMyDiskInfoFail(String error, int errorCode) {
    }

    public void returnVolumeCoopDiskInfoSuccess(String result) {
    }

    public void returnVolumeCoopDiskInfoFail(String error, int errorCode) {
    }

    public void returnVolumeFileListSuccess(GetVolumeFileListResult result, int pageSize, int currentPage) {
    }

    public void returnVolumeFileListFail(String error, int errorCode) {
    }

    public void returnCreateForderSuccess() {
    }

    public void returnCreateForderFail(String error, int errorCode) {
    }

    public void returnVolumeFileDeleteSuccess(List<VolumeFileInfo> deletedVolumeFile) {
    }

    public void returnVolumeFileDeleteFail(String error, int errorCode) {
    }

    public void returnVolumeFileRenameSuccess(VolumeFileInfo volumeFileInfo, String updateTime) {
    }

    public void returnVolumeFileRenameFail(String error, int errorCode) {
    }

    public void returnCreateVolumeSuccess(String result) {
    }

    public void returnCreateVolumeFail(String error, int errorCode) {
    }

    public void returnModifyVolumeSuccess(String result) {
    }

    public void returnModifyVolumeFail(String error, int errorCode) {
    }

    public void returnDeleteVolumeSuccess(String result) {
    }

    public void returnDeleteVolumeFail(String error, int errorCode) {
    }

    public void returnGetVolumeMembersSuccess(GetVolumeMembersResult result) {
    }

    public void returnGetVolumeMembersFail(String error, int errorCode) {
    }
}
