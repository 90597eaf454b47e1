/*
 * Shows each input-type entry of a caller-supplied list as a rounded icon with its name, and in
 * edit mode puts a delete mark on entries that are not must-have. Tapping a mark sets the entry's
 * state, passes the bean to the registered DeleteInputTypeBeanListener, removes it from that same
 * list and redraws. setCanEdit only takes effect on the next getView calls, so a redraw is needed
 * after toggling it.
 */
package com.caldanor.playwork.view.message.chat.input.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.InputTypeBean;
import com.caldanor.playwork.utils.DeviceUtil;
import com.caldanor.playwork.view.application.widget.ImageViewRound;

import java.util.List;

public class InputTypeManagerAdapter extends BaseAdapter {
    /**
     * The caller's list, held by reference: deletes remove from it directly, so its owner sees
     * them, and getInputTypeBeanArrayList returns the same list.
     */
    private List<InputTypeBean> inputTypeBeanArrayList;
    private Context context;
    private DeleteInputTypeBeanListener listener;
    private boolean canEdit = false;

    public InputTypeManagerAdapter(Context context,  List<InputTypeBean> inputTypeBeanArrayList) {
        this.inputTypeBeanArrayList = inputTypeBeanArrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid draws no rows instead of failing.
        if (inputTypeBeanArrayList != null) {
            return inputTypeBeanArrayList.size();
        } else {
            return 0;
        }
    }

    @Override
    public InputTypeBean getItem(int position) {
        // On a null or empty list this returns a new blank bean rather than throwing; otherwise
        // the position must be within the list.
        if (inputTypeBeanArrayList == null || inputTypeBeanArrayList.size() == 0) {
            return new InputTypeBean();
        } else {
            return inputTypeBeanArrayList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so delete-mark
        // visibility and click handlers never carry over from an earlier row.
        View basicInputType = LayoutInflater.from(context).inflate(R.layout.input_type_item_view, null);
        ImageViewRound mInputTypeImgView = (ImageViewRound) basicInputType.findViewById(R.id.icon_image);
        TextView mInputTypeTextView = (TextView) basicInputType.findViewById(R.id.tv_name);
        mInputTypeImgView.setType(1);
        // A 10 dp corner radius, converted to pixels for the device's screen density.
        mInputTypeImgView.setRoundRadius(DeviceUtil.dpTopx(context, 10));
        Glide.with(context)
                .load(inputTypeBeanArrayList.get(position).getInputTypeIcon())
                .skipMemoryCache(false)
                .into(mInputTypeImgView);
        mInputTypeTextView.setText(inputTypeBeanArrayList.get(position).getInputTypeName());
        handleAppDeleteImg(inputTypeBeanArrayList.get(position), position, basicInputType);
        return basicInputType;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public List<InputTypeBean> getInputTypeBeanArrayList(){
        return inputTypeBeanArrayList;
    }
    public boolean isCanEdit(){
        return canEdit;
    }
    public void setDeleteInputTypeBeanListener(DeleteInputTypeBeanListener listener) {
        this.listener = listener;
    }

    /**
     * The mark is made visible only when editing is on and the entry is not must-have; otherwise
     * it keeps the layout's default visibility. The handler removes by the position captured in
     * this getView pass, and notifyDataSetChanged rebuilds every row, so each row gets a fresh
     * position after a removal.
     */
    private void handleAppDeleteImg(InputTypeBean inputTypeBean, int position, View basicInputType) {
        // 输入区域附加应用可编辑状态
        ImageView appDeleteImgView = (ImageView) basicInputType.findViewById(R.id.delete_markview_text);
        if (canEdit && !inputTypeBean.isMustHave()) {
            appDeleteImgView.setVisibility(View.VISIBLE);
            appDeleteImgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is set and the listener called before the entry leaves the list,
                    // so the listener gets the bean while it is still in the list.
                    inputTypeBean.setInputBeanState(1);
                    if (listener != null) {
                        listener.onDeleteInputTypeListener(inputTypeBean);
                    }
                    inputTypeBeanArrayList.remove(position);
                    InputTypeManagerAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    public interface DeleteInputTypeBeanListener {
        public void onDeleteInputTypeListener(InputTypeBean delInputTypeBean);
    }
}
