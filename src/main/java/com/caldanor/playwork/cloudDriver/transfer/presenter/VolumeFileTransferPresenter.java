/*
 * Picks the transfer lists for a tab by index, reading them from the download manager singleton
 * for index 0 and the upload manager singleton for index 1.
 */
package com.caldanor.playwork.cloudDriver.transfer.presenter;

import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.playwork.cloudDriver.download.DownloadManager;
import com.caldanor.playwork.cloudDriver.transfer.contract.VolumeFileTransferContract;
import com.caldanor.playwork.cloudDriver.upload.UploadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 云文件传输管理Presenter
 */
public class VolumeFileTransferPresenter extends BasePresenter<VolumeFileTransferContract.View> implements VolumeFileTransferContract.Presenter {

    /**
     * Any index other than 0 or 1 matches no case and returns the fresh empty list created above,
     * so an unknown tab yields an empty list instead of a manager list.
     */
    public List getFinishVolumeFileList(int index) {
        List finishList = new ArrayList();
        switch (index){
            case 0:
                finishList = DownloadManager.getInstance().getFinishDownloadList();
                break;
            case 1:
                finishList = UploadManager.getInstance().getFinishUploadList();
        }
        return finishList;
    }

    /**
     * Uses the same index mapping as the finished list, but returns the transfers still in
     * progress.
     */
    public List getUnFinishVolumeFileList(int index) {
        List unFinishList = new ArrayList();
        switch (index){
            case 0:
                unFinishList = DownloadManager.getInstance().getUnFinishDownloadList();
                break;
            case 1:
                unFinishList = UploadManager.getInstance().getUnFinishUploadList();
                break;
        }
        return unFinishList;
    }

}
