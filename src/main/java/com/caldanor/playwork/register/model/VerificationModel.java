/*
 * Calls two SMS endpoints without a token: one sends a code to a mobile number and one checks a
 * code the user typed. Each reports its outcome to VerificationPresenter. Both build an OkHttp
 * callback and post an empty JSON body with the parameters in the query string. A reply counts as
 * success only when the HTTP status is successful, "code" is "0000" and "data" is true; every
 * other path ends in the matching fail call.
 */
package com.caldanor.playwork.register.model;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.playwork.register.contract.VerificationContract;
import com.caldanor.playwork.register.presenter.VerificationPresenter;
import com.caldanor.playwork.utils.OkHttpClientManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class VerificationModel implements VerificationContract.Model {


    VerificationPresenter presenter;

    public VerificationModel(VerificationPresenter presenter) {
        this.presenter = presenter;

    }


    @Override
    public void getVerificationCode(String phone) {//请求验证码
        // Each of the five exits below calls exactly one presenter method: transport failure,
        // non-success status, an exception while parsing, a code other than "0000", and data
        // false.
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                presenter.getVerificationNumberFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String body = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // Worked cases: {"code":"0000","data":true} succeeds,
                        // {"code":"0000","data":false} fails, and a body with no "code" defaults
                        // to "" and fails.
                        if ("0000".equals(JSONUtils.getString(jsonObject, "code", ""))) {//存在
                            if (JSONUtils.getBoolean(jsonObject, "data", false)) {//请求成功
                                // The value passed on is the reply's "code" string, which at this
                                // point is always "0000".
                                presenter.getVerificationNumberSuccess(JSONUtils.getString(jsonObject, "code", ""));
                            } else {//请求失败
                                presenter.getVerificationNumberFail();
                            }

                        } else {
                            presenter.getVerificationNumberFail();
                        }
                    } catch (Exception e) {
                        // Any exception while parsing, such as a body that is not JSON, is
                        // reported as a plain failure.
                        e.printStackTrace();
                        presenter.getVerificationNumberFail();
                    }
                } else {
                    // The body is not read on this branch, so the response is closed before
                    // reporting.
                    response.close();
                    presenter.getVerificationNumberFail();
                }
            }
        };
        //execute - postNotToken
        JSONObject jsonObject = new JSONObject();
        OkHttpClientManager.getInstance().postNotToken(AppConfig.TEAM_BASE_URI + "/htime/signin/sendSmsAuthCode?mobile=" + phone,
                jsonObject, callback, "", "");
    }


    @Override
    public void verificationCode(String phone, String code) {//验证验证码

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
            jsonObject.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // This callback handles checkSmsAuthCode; the phone and code reach the server as query
        // parameters of the request posted below.
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //state -- 验证码验证 失败 message
                presenter.verificationCodeFail("网络异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String body = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        if ("0000".equals(JSONUtils.getString(jsonObject, "code", ""))) {//存在
                            if (JSONUtils.getBoolean(jsonObject, "data", false)) {//请求成功
                                //验证通过
                                presenter.verificationCodeSuccess();
                            } else {//请求失败
                                // Both the data-false and the non-"0000" branches forward the
                                // server's "message", or "" when it is absent.
                                presenter.verificationCodeFail(JSONUtils.getString(jsonObject, "message", ""));
                            }

                        } else {
                            presenter.verificationCodeFail(JSONUtils.getString(jsonObject, "message", ""));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parsing exceptions and non-success HTTP statuses use the fixed text
                        // "验证码验证失败" instead of server text.
                        presenter.verificationCodeFail("验证码验证失败");
                    }
                } else {
                    response.close();
                    presenter.verificationCodeFail("验证码验证失败");
                }

            }
        };
        //execute - postNotToken
        // 验证码验证
        OkHttpClientManager.getInstance().postNotToken(AppConfig.TEAM_BASE_URI + "/htime/signin/checkSmsAuthCode?mobile=" + phone + "&code=" + code,
                new JSONObject(), callback, "", "");


    }
}
