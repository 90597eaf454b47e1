/*
 * Runs the edit-user screen. setData takes the record from the Intent extra "userInfoBean", stores
 * it in the model and fills the view. onActivityResult writes a picked sub-department into that
 * stored record, and requestModifyUserInfo sends the stored record. On success the activity
 * finishes with RESULT_OK; on failure a toast is shown. setData must run first, or the model's
 * record is null.
 */
package com.caldanor.playwork.contact.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.playwork.contact.contract.UserInfoModifyContract;
import com.caldanor.playwork.contact.model.ContactOrgan;
import com.caldanor.playwork.contact.model.UserInfoModifyModel;

public class UserInfoModifyPresenter extends BasePresenter<UserInfoModifyContract.View> implements UserInfoModifyContract.Presenter {

    UserInfoModifyContract.Model model = new UserInfoModifyModel(this);

    @Override
    public void setData() {
        Intent intent = activity.getIntent();
        //intent传递的userinfo
        UserInfoBean intentUserInfoBean = intent.getParcelableExtra("userInfoBean");
        model.setUserInfo(intentUserInfoBean);
        //初始化页面userinfo
        mView.initView(intentUserInfoBean);
    }

    @Override
    public void requestModifyUserInfo() {
        model.requestModifyUserInfo(model.getUserInfo());
    }


    @Override
    public void requestModifyUserInfoSuccess() {
        // The result Intent carries only an empty "na" extra; the caller learns of success from
        // RESULT_OK.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("na",""));
        activity.finish();
    }

    @Override
    public void requestModifyUserInfoError(String error) {
        // The error text from the model is ignored; the same toast is shown for every failure.
        ToastUtils.show("编辑人员信息失效");
    }

    @Override
    public void selectDept() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 55: request code of the sub-department picker
        if (Activity.RESULT_OK == resultCode && 55 == requestCode) {
            // data is dereferenced without a null check whenever the result is OK for request 55.
            ContactOrgan organ = (ContactOrgan) data.getSerializableExtra("SelectSubOrg");
            if (organ != null) {
                mView.updateDept(organ.getOrganName());
                // The stored object is modified in place, so the department name and id sent later
                // by requestModifyUserInfo are the picked ones.
                UserInfoBean userInfoBean = model.getUserInfo();
                userInfoBean.subDepartment = organ.getOrganName();
                userInfoBean.subDepartmentId = organ.getId();
                model.setUserInfo(userInfoBean);
            }
        }
    }
}
