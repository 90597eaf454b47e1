/*
 * Asks the backend whether a mobile number is already registered and hands the answer to the
 * presenter given at construction. checkPhoneNum passes the number to checkPhoneNumHttp. That
 * method posts to the check endpoint without a token. Each outcome of the OkHttp callback becomes
 * exactly one getCheckPhoneNumResult call carrying a boolean and a message.
 */
package com.caldanor.playwork.register.model;

import android.content.Context;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.playwork.register.contract.RegisterPhoneNumInputContract;
import com.caldanor.playwork.register.presenter.RegisterPhoneNumInputPresenter;
import com.caldanor.playwork.utils.OkHttpClientManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面手机号码
 */
public class RegisterPhoneNumInputModel implements RegisterPhoneNumInputContract.Model {
    RegisterPhoneNumInputPresenter mPresenter;
    private Context context;

    public RegisterPhoneNumInputModel(RegisterPhoneNumInputPresenter presenter) {
        this.mPresenter = presenter;
        // The context is read from the presenter once, here, so the presenter must already be able
        // to supply it when this model is built.
        context = presenter.getContext();

    }

    @Override
    public void checkPhoneNum(String phoneNum) {
        //网络请求后端判断手机号是否注册
        checkPhoneNumHttp(phoneNum);


    }

    /**
     * 网络请求后端判断手机号是否注册
     *
     * @param phoneNum
     */
    void checkPhoneNumHttp(String phoneNum) {
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //失败 - 赋值为unknow
                LogUtils.debug("lbc", "checkPhoneNumHttpError");
                // A transport failure reports false with the marker "unknow", which differs from
                // the "网络请求异常" text used when the HTTP status or the body is not usable.
                mPresenter.getCheckPhoneNumResult(false, "unknow");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String message = "网络请求异常";
                    // These defaults survive unless "data" parses as a boolean. For example, a
                    // successful reply of {"data":true} yields (true, "success"), while
                    // {"code":"1"} with no "data" yields (false, "网络请求异常").
                    boolean resultBool = false;
                    String body = response.body().string();
                    LogUtils.jasonDebug("body=" + body);
                    JSONObject json = JSONUtils.getJSONObject(body);
                    try {
                        resultBool = json.getBoolean("data");
                        message = "success";
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mPresenter.getCheckPhoneNumResult(resultBool, message);
                } else {
                    // Only the failure branch closes the response explicitly; the success branch
                    // consumes the body with string(), which reads it to the end.
                    response.close();
                    mPresenter.getCheckPhoneNumResult(false, "网络请求异常");
                }
            }
        };
        //execute - postNotToken判断手机号是否注册
        JSONObject jsonObject = new JSONObject();
        // The number travels in the query string and the posted JSON body is empty; both trailing
        // arguments are empty strings.
        OkHttpClientManager.getInstance().postNotToken(AppConfig.TEAM_BASE_URI + "/htime/signin/checkMobileExist?mobile=" + phoneNum,
                jsonObject, callback, "", "");

    }


}
