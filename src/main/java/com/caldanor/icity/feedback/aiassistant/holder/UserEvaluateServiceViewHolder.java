/*
 * Binds the row where the user marks an answer as resolved or unsolved. Each bind first tints the
 * two options from the bean's isEvaluate value (0 none, 1 resolved, 2 unsolved), then sets click
 * listeners that send a local "ai_assistant_evaluate" broadcast with 1 or 2 and the row position,
 * but only while the bean still reads 0. As in the reply row, the last item gets 39dp bottom
 * padding for city code "370100".
 */
package com.caldanor.icity.feedback.aiassistant.holder;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.ResourcesUtil;
import com.caldanor.icity.feedback.R;
import com.caldanor.icity.feedback.aiassistant.Visitable;
import com.caldanor.icity.feedback.aiassistant.bean.UserEvaluateServiceBean;

import java.util.List;

public class UserEvaluateServiceViewHolder extends BaseViewHolder {

    LinearLayout llResolved;
    ImageView ivResolved;
    TextView tvResolved;
    LinearLayout llUnSolved;
    ImageView ivUnSolved;
    TextView tvUnSolved;
    View vLine;

    public UserEvaluateServiceViewHolder(View itemView) {
        super(itemView);
        llResolved = itemView.findViewById(R.id.ll_ai_assistant_resolved);
        ivResolved = itemView.findViewById(R.id.iv_item_ai_assistant_evaluate_resolved);
        tvResolved = itemView.findViewById(R.id.tv_item_ai_assistant_evaluate_resolved);
        llUnSolved = itemView.findViewById(R.id.ll_ai_assistant_unsolved);
        ivUnSolved = itemView.findViewById(R.id.iv_item_ai_assistant_evaluate_unsolved);
        tvUnSolved = itemView.findViewById(R.id.tv_item_ai_assistant_evaluate_unsolved);
        vLine = itemView.findViewById(R.id.view_item_ai_assistant_left_evaluate_line);
        // The divider view is drawn with a software layer type.
        vLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onBindViewHolder(List<Visitable> visitableList, int position) {
        // Valid only if the adapter sends UserEvaluateServiceBean items to this holder.
        UserEvaluateServiceBean bean = (UserEvaluateServiceBean) visitableList.get(position);
        // Applied on every bind so a recycled row never shows the previous item's highlight.
        setEvaluateStatus(bean.getIsEvaluate());

        /**
         * 是否有用户评价：0=没有、1=已解决、2=未解决
         */
        llResolved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is read at tap time, so once it holds 1 or 2 further taps on either
                // option send nothing.
                if (bean.getIsEvaluate() == 0) {
                    Intent intent = new Intent("ai_assistant_evaluate");
                    intent.putExtra("ai_assistant_evaluate", 1);
                    intent.putExtra("ai_assistant_evaluate_position", position);
                    // Sent through the application instance so the broadcast does not depend on
                    // the row's view context.
                    LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
                }
            }
        });
        llUnSolved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getIsEvaluate() == 0) {
                    Intent intent = new Intent("ai_assistant_evaluate");
                    intent.putExtra("ai_assistant_evaluate", 2);
                    intent.putExtra("ai_assistant_evaluate_position", position);
                    LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
                }
            }
        });

        // Reset, then add 39dp only on the last row for city code "370100", so recycled rows drop
        // padding they got as the last item.
        int marginBottom = DeviceUtil.dp2px(llUnSolved.getContext(), 39);
        itemView.setPadding(0, 0, 0, 0);
        if (position == visitableList.size() - 1) {
            String cityCode = BaseApplication.getUserInfo().getCityCode();
            if (!TextUtils.isEmpty(cityCode) && cityCode.equals("370100")) {
                itemView.setPadding(0, 0, 0, marginBottom);
            }
        }

    }


    /**
     * The parameter holds the evaluate status, not a list position. For 1 the resolved icon and
     * text turn orange and the unsolved pair turns dark; 2 does the reverse, and 0 clears both.
     * Any other value changes nothing, so the colors from the previous bind stay.
     */
    private void setEvaluateStatus(int position) {
        if (position == 0) {
            ivResolved.setColorFilter(null);
            tvResolved.setTextColor(ResourcesUtil.getColor(BaseApplication.getInstance(), R.color.color_333333));
            ivUnSolved.setColorFilter(null);
            tvUnSolved.setTextColor(ResourcesUtil.getColor(BaseApplication.getInstance(), R.color.color_333333));
        } else if (position == 1) {
            ivResolved.setColorFilter(Color.parseColor("#fe952c"));
            tvResolved.setTextColor(ResourcesUtil.getColor(BaseApplication.getInstance(), R.color.color_FE952C));
            ivUnSolved.setColorFilter(null);
            tvUnSolved.setTextColor(ResourcesUtil.getColor(BaseApplication.getInstance(), R.color.color_333333));
        } else if (position == 2) {
            ivResolved.setColorFilter(null);
            tvResolved.setTextColor(ResourcesUtil.getColor(BaseApplication.getInstance(), R.color.color_333333));
            ivUnSolved.setColorFilter(Color.parseColor("#fe952c"));
            tvUnSolved.setTextColor(ResourcesUtil.getColor(BaseApplication.getInstance(), R.color.color_FE952C));
        }
    }
}
