/*
 * Groups the MVP interfaces for the cloud drive transfer screen: the presenter hands out finished
 * and unfinished transfer lists for a tab index, and the view switches between the list and an
 * empty-state layout.
 */
package com.caldanor.playwork.cloudDriver.transfer.contract;

import com.caldanor.icity.ib.mvp.BaseView;
import com.caldanor.playwork.cloudDriver.bean.VolumeFileInfo;

import java.util.List;

/**
 * @Describe 云驱动文件传输管理Contract
 */
public interface VolumeFileTransferContract {

    interface Model{

    }

    interface Presenter{
        //获得结束传输的文件列表
        public List<VolumeFileInfo> getFinishVolumeFileList(int index);
        //获取未结束传输的文件列表
        public List<VolumeFileInfo> getUnFinishVolumeFileList(int index);
    }

    interface View extends BaseView{
        //显示列表布局
        public void showListLayout();
        //显示无文件传输布局
        public void showNoDataLayout();
    }
}
