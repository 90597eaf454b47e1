/*
 * Renders each input type as a row with an icon, a name and an add button whose look depends on
 * the bean's state. State 0 shows the "already added" text in the common text colour on a
 * transparent rounded background. Any other state shows the "add" text in white on a blue rounded
 * background. The list arrives through setAndRefreshInputTypeList, and taps on the add button go
 * to the single AddInputTypeClickListener the activity sets.
 */
package com.caldanor.playwork.view.message.chat.input;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.InputTypeBean;

import java.util.ArrayList;
import java.util.List;

public class InputTypeAdapter extends RecyclerView.Adapter<InputTypeAdapter.InputTypeHolder> {
    /**
     * Starts empty so getItemCount is 0 before the first load. setAndRefreshInputTypeList replaces
     * it with the caller's own list.
     */
    private List<InputTypeBean> inputTypeBeanList = new ArrayList<>();
    private LayoutInflater inflater;
    private AddInputTypeClickListener listener;
    private Context context;

    public InputTypeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @NonNull
    @Override
    public InputTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_input_type, null);
        InputTypeHolder inputTypeHolder = new InputTypeHolder(view);
        inputTypeHolder.addTextView = view.findViewById(R.id.tv_add_input_type);
        inputTypeHolder.iconImageView = view.findViewById(R.id.iv_input_type);
        inputTypeHolder.inputTypeTextView = view.findViewById(R.id.tv_input_type_name);
        return inputTypeHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull InputTypeHolder holder, int position) {
        final InputTypeBean inputTypeBean = inputTypeBeanList.get(position);
        holder.addTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only beans not yet added react to a tap; a tap on an added row does nothing.
                if (listener != null && inputTypeBean != null) {
                    if (inputTypeBean.getInputBeanState() != 0) {
                        // The listener runs first, and in the list activity it sets state 0, saves
                        // and calls notifyItemChanged. The row is then restyled in place, so it
                        // shows the added look at once.
                        listener.onInputTypeClick(inputTypeBean,position);
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setCornerRadius(50f);
                        gradientDrawable.setColor(Color.parseColor("#00000000"));
                        holder.addTextView.setTextColor(ContextCompat.getColor(context,R.color.wy_common_text_color));
                        holder.addTextView.setText(context.getString(R.string.input_type_already_add));
                        holder.addTextView.setBackgroundDrawable(gradientDrawable);
                    }
                }

            }
        });

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(50f);
        // This matches the click branch when the state is 0. For example, state 1 gives the blue
        // background, white text and the "add" label.
        gradientDrawable.setColor(Color.parseColor(inputTypeBean.getInputBeanState() == 0 ? "#00000000" : "#ff3492ce"));
        holder.addTextView.setTextColor(ContextCompat.getColor(context,inputTypeBean.getInputBeanState() == 0 ? R.color.wy_common_text_color : R.color.white));
        holder.addTextView.setText(inputTypeBean.getInputBeanState() == 0 ? context.getString(R.string.input_type_already_add) : context.getString(R.string.input_type_add));
        holder.addTextView.setBackgroundDrawable(gradientDrawable);
        holder.inputTypeTextView.setText(inputTypeBeanList.get(position).getInputTypeName());
        // skipMemoryCache(true) makes Glide load the icon without reusing its in-memory cache.
        Glide.with(context).load(inputTypeBeanList.get(position).getInputTypeIcon()).skipMemoryCache(true).into(holder.iconImageView);
    }

    public List<InputTypeBean> getInputTypeBeanList() {
        return inputTypeBeanList;
    }

    @Override
    public int getItemCount() {
        // This also covers a null list passed to setAndRefreshInputTypeList, which gives 0 rows.
        return inputTypeBeanList != null ? inputTypeBeanList.size() : 0;
    }

    class InputTypeHolder extends RecyclerView.ViewHolder {
        public InputTypeHolder(@NonNull View itemView) {
            super(itemView);
        }

        TextView addTextView;
        TextView inputTypeTextView;
        ImageView iconImageView;
    }

    public void setAndRefreshInputTypeList(List<InputTypeBean> inputTypeBeanList) {
        this.inputTypeBeanList = inputTypeBeanList;
        // Every row is redrawn, because individual changes are not tracked.
        notifyDataSetChanged();
    }

    public void setAddInputTypeClickListener(AddInputTypeClickListener listener) {
        this.listener = listener;
    }

    public interface AddInputTypeClickListener {
        /**
         * position is the adapter position that was captured when the row was bound.
         */
        void onInputTypeClick(InputTypeBean inputTypeBean,int position);
    }
}
