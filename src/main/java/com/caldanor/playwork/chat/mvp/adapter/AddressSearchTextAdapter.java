/*
 * RecyclerView adapter for address search results, one row per bean. Each row shows the place name
 * with the search keyword colored, the address (or the name when the address is blank), and a
 * check image when the bean's isChoose flag is set. Taps are forwarded with the row position to
 * the registered ItemClickListener; the adapter never changes isChoose itself. The constructor
 * keeps the caller's list reference, not a copy, so the caller updates the list and then notifies
 * the adapter. getSelctAddressSearchBean returns the first bean marked as chosen.
 */
package com.caldanor.playwork.chat.mvp.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.model.AddressSearchTextBean;
import com.caldanor.playwork.core.PlayWorkApplication;

import java.util.ArrayList;

/**
 * 搜索出来的地点列表页面
 *
 */
public class AddressSearchTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Caches the row's views; rootView is kept so the whole row receives the click.
     */
    class SendLocationHolder extends RecyclerView.ViewHolder {

        TextView locationNameText;
        TextView locationText;
        ImageView selectImage;
        View rootView;

        public SendLocationHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            locationText = (TextView) itemView.findViewById(R.id.tv_send_location);
            locationNameText = (TextView) itemView.findViewById(R.id.tv_location_name);
            selectImage = (ImageView) itemView.findViewById(R.id.iv_location_select);
        }
    }

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<AddressSearchTextBean> addressSearchTextBeans = new ArrayList<>();

    private ItemClickListener itemClickListener;

    /**
     * Starts as "", so a keyword is only highlighted after setKeyWords is called.
     */
    private String keyWords = "";

    /**
     * Does not notify the adapter; rows already bound keep their old highlight until they are
     * rebound.
     */
    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public AddressSearchTextAdapter(Context context, ArrayList<AddressSearchTextBean> addressSearchTextBeans) {
        this.context = context;
        this.addressSearchTextBeans = addressSearchTextBeans;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attach set to false gives the row its layout params while leaving
        // attachment to the RecyclerView.
        return new SendLocationHolder(LayoutInflater.from(PlayWorkApplication.getInstance()).inflate(R.layout.item_send_location, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SendLocationHolder locationHolder = (SendLocationHolder) holder;
        String addressSearchName = "";
        // If building the highlighted name fails, the error is logged and the name is shown without
        // highlight. The row still gets its address and selection state.
        try {
            addressSearchName = addressSearchTextBeans.get(position).addressName;
            SpannableString spannableStringBuilder = new SpannableString(addressSearchName);
            // Both the span and the color are created for each bound row.
            ForegroundColorSpan redSpan = new ForegroundColorSpan(PlayWorkApplication.getInstance().getResources().getColor(R.color.bg_content_single_chat_wechat));

            // 高亮名称中的搜索关键字
            int index = StringUtils.getAllPositionInString(addressSearchName, keyWords);
            // Only a non-negative index is colored. For example, name "Central Park" with keyword
            // "Park" and index 8 colors characters 8 to 12.
            if (index >= 0) {
                spannableStringBuilder.setSpan(redSpan, index, index + keyWords.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            locationHolder.locationNameText.setText(spannableStringBuilder);
        } catch (Exception e) {
            LogUtils.YfcDebug("异常：" + e.getMessage());
            // addressSearchName is either still "" or already the plain name, depending on where
            // the failure happened.
            locationHolder.locationNameText.setText(addressSearchName);
        }

        // A blank address falls back to the name, so the second line is never left empty while a
        // name exists.
        locationHolder.locationText.setText(StringUtils.isBlank(addressSearchTextBeans.get(position).address) ? addressSearchName : addressSearchTextBeans.get(position).address);
        if (addressSearchTextBeans.get(position).isChoose) {
            locationHolder.selectImage.setVisibility(View.VISIBLE);
        } else {
            locationHolder.selectImage.setVisibility(View.GONE);
        }
        locationHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time. The listener is called without a
                // null check, so setItemClickListener must run before any row can be tapped.
                itemClickListener.itemClick(position, v);
            }
        });
    }


    @Override
    public int getItemCount() {
        return addressSearchTextBeans.size();
    }

    public void setItemClickListener(ItemClickListener itemClick) {
        this.itemClickListener = itemClick;
    }

    public interface ItemClickListener {
        void itemClick(int position, View view);

        void itemLongClick(int position, View view);
    }


    //返回选中的值
    public AddressSearchTextBean getSelctAddressSearchBean() {
        // Returns null when the list is null or empty, when no bean is chosen, or when the scan
        // throws; null entries are skipped.
        try {
            if (addressSearchTextBeans != null && addressSearchTextBeans.size() > 0) {
                for (int i = 0; i < addressSearchTextBeans.size(); i++) {
                    if (addressSearchTextBeans.get(i) != null && addressSearchTextBeans.get(i).isChoose) {
                        return addressSearchTextBeans.get(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
