/*
 * Fetches an app token and then the participant list of a room, reporting the participant count to
 * a SingleVideoChatFragment. The two requests are chained with flatMap, so the list request only
 * starts once a non-empty token has arrived. Work is subscribed on the io scheduler and callbacks
 * run on the Android main thread. It logs a timestamp as each stage starts and finishes, which
 * lets the token and list latencies be read from the log. The reported value is 0 for a missing
 * room, the list size on code 200, and Integer.MIN_VALUE otherwise.
 */
package com.caldanor.playwork.view.message.chat.videosanti.presenter;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import cn.priladex.manager.bean.CommonBean;

import com.caldanor.icity.base.util.DateTimeUtil;
import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.ib.ICityHttpOperation;
import com.caldanor.playwork.view.message.chat.video2.SingleVideoChatFragment;
import com.caldanor.playwork.view.message.chat.videosanti.model.SantiUserBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleRtcPresenter {
    private static final String TAG = "SingleRtcPresenter";

    /**
     * Both URLs are evaluated once from CommonBean.serverURI at class initialisation.
     */
    public final static
    String GET_TOKEN_URL = CommonBean.serverURI + "/sdkapi/v2/app/get_token";
    public final static
    String SANTI_CHECK_USERS_COUNT_URL = CommonBean.serverURI + "/sdkapi/v2/room/participate/list"
            ;
    /**
     * Package-private target of the result callbacks; both consumers check it for null first.
     */
    SingleVideoChatFragment videoChatFragment;

    public SingleRtcPresenter(SingleVideoChatFragment videoChatFragment) {
        this.videoChatFragment = videoChatFragment;
    }
    /**
     * Posts nothing in JSON: the keys travel as a map of params without a header, and the emitted
     * string is the raw token response.
     */
    private Observable<String> getToken(String accessKey, String secretKey) {

        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("access_key", accessKey);
        params.put("secret_key", secretKey);
        return new ICityHttpOperation.ICityRequestBuilder().url(GET_TOKEN_URL)
                .isHaveHeader(false).params(params).execute();
    }
    /**
     * Unlike the token request this one is a POST with a JSON body; a failure building that body
     * is only printed and the request proceeds.
     */
    private Observable<String> getRoomUserCount(String token,String roomId){

        JSONObject params = new JSONObject();

        try {
            params.put("token", token);
            params.put("room_id",roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  new ICityHttpOperation.ICityRequestBuilder()
                .url(SANTI_CHECK_USERS_COUNT_URL)
                .post().params(params)
                .isHaveHeader(false).execute();
    }
    public void getUserCount(final String roomId) {
        // The timestamps logged here and at each later stage bracket the token request and the
        // list request separately.
        Log.d("ccVideo", TAG+" getToken Start Time-----"+DateTimeUtil.formatDateTime(System.currentTimeMillis()));
        getToken(CommonBean.accessKey,CommonBean.secretKey).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                // Invalid JSON throws inside the flatMap function, which ends the chain in the
                // error consumer.
                JSONObject result = new JSONObject(s);
                LogUtils.d(TAG, s);
                String token = result.optString("token");
                Log.d("ccVideo", TAG+" getToken Success Time-----"+DateTimeUtil.formatDateTime(System.currentTimeMillis()));
                Log.d("ccVideo", TAG+" getToken Success token empty-----"+TextUtils.isEmpty(token));
                // Without a token the chain ends in an error, so the failure consumer reports
                // Integer.MIN_VALUE for this attempt.
                if(!TextUtils.isEmpty(token)){
                    Log.d("ccVideo", TAG+" getRoomUserCount Start Time-----"+DateTimeUtil.formatDateTime(System.currentTimeMillis()));
                    return getRoomUserCount(token,roomId);
                }else{
                    return Observable.error(new IllegalStateException("token is empty"));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.d("ccVideo", TAG+" getRoomUserCount Success Time-----"+DateTimeUtil.formatDateTime(System.currentTimeMillis()));
                        LogUtils.d(TAG, s);
                        JSONObject result = new JSONObject(s);
                        // Missing keys yield code 0 and empty data, which match neither special
                        // case and so report Integer.MIN_VALUE.
                        int code = result.optInt("code");
                        String data = result.optString("data");
                        Log.d("ccVideo", TAG+" getRoomUserCount Success code-----"+code);

                        if(videoChatFragment != null) {
                                // 41006: 房间不存在
                                if (data.startsWith("{") || code == 41006) {
                                    videoChatFragment.onCheckRoomUserResult(0);
                                } else if (code == 200) {
                                    // The array length is the count, so a reply with three entries
                                    // reports 3.
                                    List<SantiUserBean> userlist = FastJsonUtils.getArray(data, SantiUserBean.class);
                                    videoChatFragment.onCheckRoomUserResult(userlist.size());
                                } else {
                                    // Any other code, such as 500, is reported with the same
                                    // sentinel that the error path uses.
                                    videoChatFragment.onCheckRoomUserResult(Integer.MIN_VALUE);
                                }
                            }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Token failures, request failures and parsing errors all end here and
                        // report Integer.MIN_VALUE.
                        LogUtils.d(TAG, throwable.getLocalizedMessage());
                        if(videoChatFragment != null) {
                            videoChatFragment.onCheckRoomUserResult(Integer.MIN_VALUE);
                        }
                    }
                });
    }

}
