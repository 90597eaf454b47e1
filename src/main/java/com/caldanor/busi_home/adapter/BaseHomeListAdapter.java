package com.caldanor.busi_home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.busi_home.AdapterEventListener;
import com.caldanor.busi_home.R;
import com.caldanor.busi_home.model.HomePageItemBean;
import com.caldanor.icity.base.util.glide.PictureUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The list adapter of a workbench module: holds the module's items and the listener, binds each
 * row through bindView and reports a tap on a row through itemClick.
 */
public abstract class BaseHomeListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected RecyclerView recyclerView;
    protected List<T> mList = new ArrayList<>();
    protected AdapterEventListener listener;
    protected int currentStyle;

    public BaseHomeListAdapter(RecyclerView recyclerView, int currentStyle) {
        this.recyclerView = recyclerView;
        this.currentStyle = currentStyle;
    }

    public void setAdapterEventListener(AdapterEventListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the list as it is (no copy); the caller notifies the change.
     */
    public void setList(List<T> list) {
        mList = list == null ? new ArrayList<>() : list;
    }

    public void refreshView(List<T> list) {
        setList(list);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * The row's tap goes to itemClick; bindView runs after, so a row may set its own.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            int current = holder.getAdapterPosition();
            if (listener != null && current != RecyclerView.NO_POSITION) {
                itemClick(listener, current);
            }
        });
        bindView(holder, position);
    }

    protected abstract void bindView(VH holder, int position);

    protected abstract void itemClick(AdapterEventListener listener, int position);

    /**
     * The row of the module lists that show an item's picture and name (home_item_module).
     */
    static class ModuleViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        ModuleViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_module, parent, false));
            image = itemView.findViewById(R.id.img_module);
            title = itemView.findViewById(R.id.tv_module_title);
        }

        /**
         * The item's picture (placeholder while it loads) and its alias, else name, else title.
         */
        void bind(HomePageItemBean item, int placeholder) {
            PictureUtils.loadPictureIntoView(itemView.getContext(), item.getImageUrl(), image, placeholder);
            String name = !TextUtils.isEmpty(item.alias) ? item.alias : !TextUtils.isEmpty(item.name) ? item.name : item.title;
            title.setText(name);
            title.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        }
    }
}
