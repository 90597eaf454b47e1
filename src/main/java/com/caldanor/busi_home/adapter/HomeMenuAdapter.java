package com.caldanor.busi_home.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.busi_home.AdapterEventListener;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.ib.model.RightTabMenusBean;

import java.util.List;

/**
 * The right-top menu of the workbench: one row per menu; a menu without an address scans, one
 * with an address opens it.
 */
public class HomeMenuAdapter extends BaseHomeListAdapter<RightTabMenusBean, HomeMenuAdapter.MenuViewHolder> {

    public HomeMenuAdapter(RecyclerView recyclerView, List<RightTabMenusBean> menus) {
        super(recyclerView, 0);
        setList(menus);
    }

    @Override
    protected void itemClick(AdapterEventListener listener, int position) {
        RightTabMenusBean menu = getItem(position);
        if (TextUtils.isEmpty(menu.getGotoUrl())) {
            listener.onMenuScanClick(menu);
        } else {
            listener.onMenuShareClick(menu);
        }
    }

    @Override
    protected void bindView(MenuViewHolder holder, int position) {
        holder.title.setText(getItem(position).getItemTitle());
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView title = new TextView(parent.getContext());
        int padding = DeviceUtil.dpTopx(parent.getContext(), 12);
        title.setPadding(padding, padding, padding, padding);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MenuViewHolder(title);
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        MenuViewHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
