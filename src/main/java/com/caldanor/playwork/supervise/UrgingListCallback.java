/*
 * Handles the reply to the feedback-list request of a SupvFeedBackListActivity, changing views
 * only through runOnUiThread. On failure it hides the loading indicators and shows the no-network
 * view if nothing is listed yet. On a reply it first clears those indicators. It then parses a
 * JSON body, where code "0000" marks success, into UrgingBean objects, replaces the activity's
 * dataList, and refreshes the adapter and the empty view. Any other code, an HTTP error or a parse
 * error shows a failure toast.
 */
package com.caldanor.playwork.supervise;

import android.view.View;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.supervise.model.UrgingBean;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class UrgingListCallback implements Callback {
    /**
     * Holds the activity so the reply can update its fields and views.
     */
    final SupvFeedBackListActivity activity;

    UrgingListCallback(SupvFeedBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        activity.runOnUiThread(() -> {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
            activity.refreshLayout.setLoading(false);
            ToastUtils.show(R.string.network_error_try);
            // Example: if the first load fails with an empty list, the no-network view appears. If
            // a refresh fails while entries are listed, the view stays hidden and the old entries
            // remain.
            activity.noNetView.setVisibility(
                    activity.dataList == null|| activity.dataList.size() == 0 ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        activity.runOnUiThread(() -> {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
            activity.refreshLayout.setLoading(false);
            activity.noNetView.setVisibility(View.GONE);
        });
        try {
            if (response.isSuccessful()) {
                // string() reads the whole body and closes it.
                String body = response.body().string();
                LogUtils.LbcDebug("body=" + body);
                JSONObject jsonObject = JSONUtils.getJSONObject(body);
                // If "code" is missing, opt returns null and the equals call throws. That lands in
                // the catch below and shows the failure toast.
                if (jsonObject.opt("code").equals("0000")) {
                    ArrayList<UrgingBean> bNeedReadCount = new ArrayList<>();
                    final JSONArray dataArray = jsonObject.optJSONArray("data");
                    // A missing "data" array also throws here and ends in the same catch.
                    for (int i = 0; i < dataArray.length(); i++) {
                        UrgingBean bean = new UrgingBean(dataArray.optJSONObject(i));
                        bNeedReadCount.add(bean);
                    }
                    // The whole list is replaced rather than merged, so entries that are no longer
                    // returned disappear.
                    activity.dataList = bNeedReadCount;
                    activity.runOnUiThread(() -> {
                        // The adapter gets the new list before notifyDataSetChanged, so the redraw
                        // uses the fresh entries.
                        activity.urgingRecyclerAdapter.setBeans(activity.dataList);
                        activity.noDataView.setVisibility(
                                activity.dataList == null|| activity.dataList.size() == 0 ? View.VISIBLE : View.GONE);
                        activity.urgingRecyclerAdapter.notifyDataSetChanged();
                    });
                } else {
                    ToastUtils.show(R.string.chat_net_request_fail);
                }
            } else {
                // The body is never read on this path, so it is closed here to release the
                // response.
                response.close();
                ToastUtils.show(R.string.chat_net_request_fail);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(R.string.chat_net_request_fail);
        }
    }
}
