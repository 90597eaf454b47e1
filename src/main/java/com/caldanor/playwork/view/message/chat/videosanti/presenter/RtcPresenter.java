/*
 * Asks the server how many participants a room has and reports the number to an
 * RTCVideoChatFragment. getUserCount first fetches a token with the app access and secret keys,
 * then flatMaps into a POST of that token and the room id to the participant-list endpoint. The
 * network work is subscribed on the io scheduler and results are delivered on the Android main
 * thread. The view gets 0 for a missing room or object-shaped data, the list size on code 200, and
 * Integer.MIN_VALUE for any other code or any error in the chain.
 */
package com.caldanor.playwork.view.message.chat.videosanti.presenter;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import cn.priladex.avd.Tlog;
import cn.priladex.manager.bean.CommonBean;

import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.ib.ICityHttpOperation;
import com.caldanor.playwork.view.message.chat.video2.RTCVideoChatFragment;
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

public class RtcPresenter {
    private static final String TAG = "RtcPresenter";

    /**
     * Both endpoint strings are built once from CommonBean.serverURI when the class is
     * initialised.
     */
    public final static
    String GET_TOKEN_URL = CommonBean.serverURI + "/sdkapi/v2/app/get_token";
    public final static
    String SANTI_CHECK_USERS_COUNT_URL = CommonBean.serverURI + "/sdkapi/v2/room/participate/list"
            ;
    /**
     * Both result consumers skip the callback when this is null.
     */
    private RTCVideoChatFragment view;

    public RtcPresenter(RTCVideoChatFragment videoChatFragment) {
        view = videoChatFragment;
    }
    /**
     * Sends the two keys as map params with no header; the returned Observable emits the raw
     * response string that the flatMap step parses for a token field.
     */
    private Observable<String> getToken(String accessKey, String secretKey) {

        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("access_key", accessKey);
        params.put("secret_key", secretKey);
        return new ICityHttpOperation.ICityRequestBuilder().url(GET_TOKEN_URL)
                .isHaveHeader(false).params(params).execute();
    }
    /**
     * A JSONException here is only printed, so the POST still goes out with whichever keys were
     * already added.
     */
    private Observable<String> getRoomUserCount(String token, String roomId){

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
        Tlog.i("ccVideo", "RtcPresenter"+"getUserCount");
        getToken(CommonBean.accessKey,CommonBean.secretKey).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                // A body that is not JSON throws here, and RxJava routes that exception to the
                // error consumer below.
                JSONObject result = new JSONObject(s);
                LogUtils.d(TAG, s);
                String token = result.optString("token");
                Tlog.i("ccVideo", "RtcPresenter"+"getToken token == null ? "+ TextUtils.isEmpty(token));
                // A missing token ends the chain with an error, so the error consumer reports the
                // failure value to the view.
                if(!TextUtils.isEmpty(token)){
                    return getRoomUserCount(token,roomId);
                }else{
                    Tlog.i("ccVideo", "RtcPresenter"+"getToken error");
                    return Observable.<String>error(new IllegalStateException("getToken error: empty token"));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        LogUtils.d(TAG, s);
                        JSONObject result = new JSONObject(s);
                        // optInt gives 0 and optString gives an empty string for a missing key, so
                        // a reply without them falls through to the final branch and reports
                        // Integer.MIN_VALUE.
                        int code = result.optInt("code");
                        String data = result.optString("data");

                        if(view != null) {
                            // 41006: 房间不存在
                            if(data.startsWith("{")||code==41006){
                                view.onCheckRoomUserResult(0);
                            }else if(code==200){
                                // On code 200 data is parsed as an array of users; its element
                                // count is the result, so two entries report 2.
                                List<SantiUserBean> userlist = FastJsonUtils.getArray(data, SantiUserBean.class);
                                view.onCheckRoomUserResult(userlist.size());
                            }else{
                                Tlog.i("ccVideo", "RtcPresenter"+"getToken error !200");
                                view.onCheckRoomUserResult(Integer.MIN_VALUE);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Covers failures of both requests, JSON parsing errors and the
                        // empty-token error, all reported to the view as Integer.MIN_VALUE.
                        LogUtils.d(TAG, throwable.getLocalizedMessage());
                        if(view != null) {
                            Tlog.i("ccVideo", "RtcPresenter"+"getToken error !200 exception");
                            view.onCheckRoomUserResult(Integer.MIN_VALUE);
                        }
                    }
                });
    }

}
