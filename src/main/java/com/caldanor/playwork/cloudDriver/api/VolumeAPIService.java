package com.caldanor.playwork.cloudDriver.api;

import android.content.Context;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.OrganInfo;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.cloudDriver.bean.GetVolumeFileListResult;
import com.caldanor.playwork.cloudDriver.bean.GetVolumeMembersResult;
import com.caldanor.playwork.cloudDriver.bean.VolumeFileInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The cloud drive's operations: each is a JSON POST to the drive's operation host with the
 * caller's identity in the headers, as the uploads and downloads send it; the answer goes to the
 * screen's VolumeAPIInterfaceInstance (errorCode "0" or none is success, see BaseModuleAPICallback).
 */
public class VolumeAPIService {
    private VolumeAPIInterfaceInstance apiInterface = new VolumeAPIInterfaceInstance();

    public VolumeAPIService(Context context) {
    }

    public void setAPIInterface(VolumeAPIInterfaceInstance apiInterface) {
        this.apiInterface = apiInterface;
    }

    private void post(String path, JSONObject body, BaseModuleAPICallback callback) {
        RequestParams params = new RequestParams(VolumeAPIUri.getOperationUrl(path));
        UserInfoBean user = LoginKVUtil.getInstance().getCurrentUser();
        OrganInfo organ = LoginKVUtil.getInstance().getCurrentOrgan();
        params.addHeader("userId", user != null ? user.id : "");
        params.addHeader("uid", user != null ? user.uid : "");
        params.addHeader("currentLoginOrganId", organ != null ? organ.organId : "");
        params.addHeader("deviceType", "MobilePhone");
        params.addHeader("accesstoken", LoginKVUtil.getToken());
        params.setAsJsonContent(true);
        params.setBodyContent(body.toString());
        x.http().post(params, callback);
    }

    private static JSONObject json(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Logs in to the drive with the user's account; the answer is the drive's user info.
     */
    public void volumeLogin(String userName, String password, String orgCode, String userId) {
        post("login", json("account", userName, "password", password, "orgCode", orgCode, "userId", userId),
                new BaseModuleAPICallback(VolumeAPIUri.getOperationUrl("login")) {
                    @Override
                    public void callbackSuccess(String result) {
                        apiInterface.returnVolumeLoginSuccess(result);
                    }

                    @Override
                    public void callbackFail(String errorMsg, int errorCode) {
                        apiInterface.returnVolumeLoginAddFail(errorMsg, errorCode);
                    }
                });
    }

    /**
     * My own drive: {data: [volume]}.
     */
    public void volumeGetMyDiskInfo() {
        post("disk/mine", new JSONObject(), new BaseModuleAPICallback(VolumeAPIUri.getOperationUrl("disk/mine")) {
            @Override
            public void callbackSuccess(String result) {
                apiInterface.returnVolumeMyDiskInfoSuccess(result);
            }

            @Override
            public void callbackFail(String errorMsg, int errorCode) {
                apiInterface.returnVolumeMyDiskInfoFail(errorMsg, errorCode);
            }
        });
    }

    /**
     * The shared drives I am a member of: {data: [volume, ...]}.
     */
    public void volumeGetCoopdiskInfo() {
        post("disk/coop", new JSONObject(), new BaseModuleAPICallback(VolumeAPIUri.getOperationUrl("disk/coop")) {
            @Override
            public void callbackSuccess(String result) {
                apiInterface.returnVolumeCoopDiskInfoSuccess(result);
            }

            @Override
            public void callbackFail(String errorMsg, int errorCode) {
                apiInterface.returnVolumeCoopDiskInfoFail(errorMsg, errorCode);
            }
        });
    }

    /**
     * One page of a folder (pid empty for the drive's root).
     */
    public void getVolumeFileList(String pid, int diskId, int pageSize, int page) {
        post("file/list", json("disk_id", diskId, "pid", pid, "size", pageSize, "page", page),
                new BaseModuleAPICallback(VolumeAPIUri.getOperationUrl("file/list")) {
                    @Override
                    public void callbackSuccess(String result) {
                        apiInterface.returnVolumeFileListSuccess(new GetVolumeFileListResult(result), pageSize, page);
                    }

                    @Override
                    public void callbackFail(String errorMsg, int errorCode) {
                        apiInterface.returnVolumeFileListFail(errorMsg, errorCode);
                    }
                });
    }

    public void createFolder(int diskId, String pid, String name) {
        post("folder/create", json("disk_id", diskId, "pid", pid, "name", name), new BaseModuleAPICallback(VolumeAPIUri.getOperationUrl("folder/create")) {
            @Override
            public void callbackSuccess(String result) {
                apiInterface.returnCreateForderSuccess();
            }

            @Override
            public void callbackFail(String errorMsg, int errorCode) {
                apiInterface.returnCreateForderFail(errorMsg, errorCode);
            }
        });
    }

    public void volumeFileDelete(int diskId, List<VolumeFileInfo> files) {
        JSONArray ids = new JSONArray();
        for (VolumeFileInfo file : files) {
            ids.put(file.getId());
        }
        post("file/delete", json("disk_id", diskId, "ids", ids), new BaseModuleAPICallback(VolumeAPIUri.getOperationUrl("file/delete")) {
            @Override
            public void callbackSuccess(String result) {
                apiInterface.returnVolumeFileDeleteSuccess(files);
            }

            @Override
            public void callbackFail(String errorMsg, int errorCode) {
                apiInterface.returnVolumeFileDeleteFail(errorMsg, errorCode);
            }
        });
    }

    /**
     * Renames a file or folder in folder pid; the answer gives its new update time.
     */
    public void volumeFileRename(int diskId, VolumeFileInfo file, String pid, String name) {
        post("file/rename", json("disk_id", diskId, "id", file.getId(), "pid", pid, "name", name),
                new BaseModuleAPICallback(VolumeAPIUri.getOperationUrl("file/rename")) {
                    @Override
                    public void callbackSuccess(String result) {
                        file.setName(name);
                        apiInterface.returnVolumeFileRenameSuccess(file, JSONUtils.getString(result, "up_time", ""));
                    }

                    @Override
                    public void callbackFail(String errorMsg, int errorCode) {
                        apiInterface.returnVolumeFileRenameFail(errorMsg, errorCode);
                    }
                });
    }

    /**
     * A shared drive with its members ([{owner_id, permit: "3" manager / "2" member, owner_type}]).
     */
    public void createVolume(String catId, String describe, String name, String shareType, int maxSpace, JSONArray members) {
        post("disk/create", json("cat_id", catId, "disk_decribe", describe, "name", name, "disk_share_type", shareType,
                "max_space", String.valueOf(maxSpace), "members", members), new BaseModuleAPICallback(VolumeAPIUri.getOperationUrl("disk/create")) {
            @Override
            public void callbackSuccess(String result) {
                apiInterface.returnCreateVolumeSuccess(result);
            }

            @Override
            public void callbackFail(String errorMsg, int errorCode) {
                apiInterface.returnCreateVolumeFail(errorMsg, errorCode);
            }
        });
    }

    public void modifyVolume(String catId, int diskId, String describe, String name, String shareType, String maxSpace,
                             JSONArray members) {
        post("disk/modify", json("cat_id", catId, "disk_id", diskId, "disk_decribe", describe, "name", name,
                "disk_share_type", shareType, "max_space", maxSpace, "members", members), new BaseModuleAPICallback(VolumeAPIUri.getOperationUrl("disk/modify")) {
            @Override
            public void callbackSuccess(String result) {
                apiInterface.returnModifyVolumeSuccess(result);
            }

            @Override
            public void callbackFail(String errorMsg, int errorCode) {
                apiInterface.returnModifyVolumeFail(errorMsg, errorCode);
            }
        });
    }

    public void deleteVolume(int diskId) {
        post("disk/delete", json("disk_id", diskId), new BaseModuleAPICallback(VolumeAPIUri.getOperationUrl("disk/delete")) {
            @Override
            public void callbackSuccess(String result) {
                apiInterface.returnDeleteVolumeSuccess(result);
            }

            @Override
            public void callbackFail(String errorMsg, int errorCode) {
                apiInterface.returnDeleteVolumeFail(errorMsg, errorCode);
            }
        });
    }

    /**
     * The members of a shared drive: a JSON array of VolumeMemberBean.
     */
    public void getVolumeMemebersInfo(int diskId) {
        post("disk/members", json("disk_id", diskId), new BaseModuleAPICallback(VolumeAPIUri.getOperationUrl("disk/members")) {
            @Override
            public void callbackSuccess(String result) {
                apiInterface.returnGetVolumeMembersSuccess(new GetVolumeMembersResult(result));
            }

            @Override
            public void callbackFail(String errorMsg, int errorCode) {
                apiInterface.returnGetVolumeMembersFail(errorMsg, errorCode);
            }
        });
    }
}
