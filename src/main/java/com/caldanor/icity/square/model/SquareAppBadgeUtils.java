/*
 * Keeps a process-wide map from app key to badge count and broadcasts it over EventBus with the
 * tag tag_app_badge_data. getMyAppsBadges replaces the whole map from a server response, and
 * showBadge changes a single entry. Both post the same live map instance, so subscribers also see
 * later changes to it. clear cancels badge requests that are still pending.
 */
package com.caldanor.icity.square.model;

import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.square.data.SquareRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * description: 应用徽标
 */
public class SquareAppBadgeUtils {
    /**
     * Created eagerly when the class loads; the private constructor makes this the only instance.
     */
    private static final SquareAppBadgeUtils instance = new SquareAppBadgeUtils();
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private HashMap<String, Integer> badgeMap = new HashMap<>();

    private SquareAppBadgeUtils() {
    }

    public static SquareAppBadgeUtils getInstance() {
        return instance;
    }

    public HashMap<String, Integer> getBadgeMap() {
        return badgeMap;
    }

    public void getMyAppsBadges() {
        Disposable disposable = SquareRepository.getInstance().getMyAppsBadges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Only a "0000" code changes anything; any other code leaves the map as it
                        // was and posts nothing.
                        JSONObject objset = new JSONObject(response);
                        String code = objset.optString("code");
                        // Entries are collected in a separate map first, so badgeMap is cleared
                        // only after every key of data has been read. If parsing throws, the empty
                        // error consumer swallows it and the previous badges stay. A key whose
                        // object has no badge field gets 0 from optInt.
                        HashMap<String, Integer> tempMap = new HashMap<>();
                        if ("0000".equals(code)) {
                            JSONObject data = objset.optJSONObject("data");
                            Iterator<String> keys = data.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                JSONObject dataTemp = data.optJSONObject(key);
                                int badge = dataTemp.optInt("badge");
                                tempMap.put(key, badge);
                            }
                            badgeMap.clear();
                            badgeMap.putAll(tempMap);
                            EventBus.getDefault().post(new SimpleEventMessage("tag_app_badge_data", badgeMap));
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                    }
                });
        // Stored in the composite so that clear can cancel the request.
        mCompositeDisposable.add(disposable);
    }

    public void showBadge(String appCode, int num) {
        badgeMap.put(appCode, num);
        EventBus.getDefault().post(new SimpleEventMessage("tag_app_badge_data", badgeMap));
    }

    public void clear() {
        if (mCompositeDisposable != null) {
            // clear disposes the held requests but leaves the composite usable, so getMyAppsBadges
            // can still be called afterwards.
            mCompositeDisposable.clear();
        }
    }
}
