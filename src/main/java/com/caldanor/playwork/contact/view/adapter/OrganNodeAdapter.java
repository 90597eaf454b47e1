/*
 * Renders a list of ContactOrgan names in a RecyclerView. Every entry except the last shows a blue
 * name and an arrow, and the last entry shows a gray name with no arrow. setData replaces the held
 * entries and redraws all rows. Clicks pass from the listener set on the adapter into each
 * ViewHolder when that holder is created, and the holder reports the clicked view and its
 * position.
 */
package com.caldanor.playwork.contact.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.model.ContactOrgan;

import java.util.ArrayList;
import java.util.List;

public class OrganNodeAdapter extends RecyclerView.Adapter<OrganNodeAdapter.ViewHolder> {
    public List<ContactOrgan> organNodeList=new ArrayList<>();
    private Context context;
    /**
     * This is read only when a holder is created, so set it before rows are inflated. Holders made
     * earlier keep whatever listener they were given.
     */
    private MyItemClickListener mItemClickListener;

    public OrganNodeAdapter(Context context) {
        this.context=context;
    }

    /**
     * The entries are copied into the adapter's own list. A null list makes addAll throw after the
     * old entries are already cleared.
     */
    public void setData(List<ContactOrgan> list) {
        this.organNodeList.clear();
        this.organNodeList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.contact_organ_node_item_view, parent, false);
        return new ViewHolder(view,mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ContactOrgan contactOrgan=organNodeList.get(position);
        holder.organNameText.setText(contactOrgan.getOrganName());
        // With three entries, positions 0 and 1 show the arrow and position 2 hides it. INVISIBLE
        // keeps the arrow's layout space.
        holder.organArrowImg.setVisibility(position==getItemCount()-1?View.INVISIBLE:View.VISIBLE);
        // This uses the same last-item test as the arrow, so the final entry is gray and earlier
        // ones are blue.
        holder.organNameText.setTextColor(Color.parseColor(position==getItemCount()-1?"#666666":"#36A5F6"));
    }

    @Override
    public int getItemCount() {
        return organNodeList.size();
    }

    public void setOnItemClickListener(MyItemClickListener mListener) {
        this.mItemClickListener = mListener;
    }
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView organNameText;
        ImageView organArrowImg;
        MyItemClickListener mListener;
        View view;

        public ViewHolder(View view, MyItemClickListener myItemClickListener) {
            super(view);
            this.view=view;
            organNameText= (TextView) view.findViewById(R.id.tv_name);
            organArrowImg= (ImageView) view.findViewById(R.id.iv_arrow);
            this.mListener = myItemClickListener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // If no listener was set when this holder was created, the click is ignored.
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View v, int position);
    }


}
