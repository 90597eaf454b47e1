/*
 * Shows live-room comments in a RecyclerView, each rendered as "name: comment" with the name and
 * colon in a highlight colour. appendData adds each incoming batch at the end and scrolls to the
 * newest item. Once the list reaches the limit, it trims the list to its newest half, rebinds
 * everything and jumps to the bottom. While the trim runs, it raises the listener's back-press
 * status and clears it again in a task posted to the RecyclerView. The adapter works on its own
 * copy of the list passed in.
 */
package com.caldanor.playwork.livevideo.livecomment.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.livevideo.livecomment.BackPressListener;
import com.caldanor.playwork.livevideo.livecomment.model.CommentBean;
import com.caldanor.playwork.livevideo.model.BaseComment;

import java.util.LinkedList;
import java.util.List;

public class LiveCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Trim threshold: at 150 or more items the list is cut back to the newest 150 / 2 = 75.
     */
    private static final int BACK_PRESS_LIMIT = 150;

    /*package*/ @interface ItemType {
        int NORMAL = 0;

    }

    private Context context;
    private LayoutInflater layoutInflater;
    private List<BaseComment> datas;
    private RecyclerView target;
    private BackPressListener backPressListener;

    public LiveCommentAdapter(Context context, RecyclerView target, List<BaseComment> datas, BackPressListener backPressListener) {
        layoutInflater = LayoutInflater.from(context);
        // Copies the caller's list, so later changes to that list do not change what the adapter
        // shows.
        this.datas = new LinkedList<>(datas);
        this.target = target;
        this.context = context;
        this.backPressListener = backPressListener;
    }

    public void appendData(List<BaseComment> newData) {
        // A null or empty batch returns before any notify or scroll.
        if (newData == null || newData.size() <= 0) {
            return;
        }
        datas.addAll(newData);

        //超过阈值,向沙漏一样的回退
        if (datas.size() >= BACK_PRESS_LIMIT) {
            // Raised before the trim; it is cleared only in the posted runnable below, after the
            // rebinding and jump have been queued.
            backPressListener.setBackPressStatus(true);
            // The new items sit at the tail. For example, with 140 items plus a batch of 12, the
            // size is 152 and the range is 12 items starting at position 140.
            notifyItemRangeInserted(datas.size() - newData.size(), newData.size());
            target.smoothScrollToPosition(getItemCount() - 1);

            // keep only the newest half of the limit
            datas = new LinkedList<>(datas.subList((datas.size() - (BACK_PRESS_LIMIT / 2)), datas.size()));
            // Every position has shifted after the trim, so a full refresh is used instead of a
            // range notification.
            this.notifyDataSetChanged();
            // Jumps without animation to the new last item, position 74 in the example, replacing
            // the smooth scroll started above.
            target.scrollToPosition(getItemCount() - 1);
            target.post(new Runnable() {
                @Override
                public void run() {
                    backPressListener.setBackPressStatus(false);
                }
            });
        } else {
            notifyItemRangeInserted(datas.size() - newData.size(), newData.size());
            target.smoothScrollToPosition(getItemCount() - 1);
        }


    }


    @Override
    public int getItemViewType(int position) {
        return ItemType.NORMAL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new NormalCommentViewHolder(layoutInflater.inflate(R.layout.live_item_comment_normal, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseComment comment = datas.get(position);
        // Only CommentBean items with type "comment" set text; any other item leaves the holder's
        // text view unchanged.
        if (holder instanceof NormalCommentViewHolder && comment instanceof CommentBean) {
            CommentBean bean = (CommentBean) comment;
            if (TextUtils.equals("comment", bean.getType())) {
                StringBuilder builder = new StringBuilder();
                String nameStr = bean.getFromUserName();
                if (!TextUtils.isEmpty(nameStr)) {
                    builder.append(nameStr);
                    builder.append(": ");
                }
                builder.append(bean.getComment());
                SpannableString spannableString = new SpannableString(builder.toString());
                if (!TextUtils.isEmpty(nameStr)) {
                    // The span ends at nameStr.length() + 1 so it covers the name and the colon.
                    // For "Ann: hi" it colours "Ann:".
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_FFF564)), 0, nameStr.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ((NormalCommentViewHolder) holder).mTvNormalComment.setText(spannableString);

            }
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class NormalCommentViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvNormalComment;

        public NormalCommentViewHolder(@NonNull View itemView) {
            super(itemView);
            // The text view is looked up once per holder and reused on every bind.
            mTvNormalComment = itemView.findViewById(R.id.tv_normal_comment);
        }
    }
}
