/*
 * Renders urging records as RecyclerView rows showing the urging person, the recipient, the
 * content and a formatted time. The content is clipped to an estimated two lines with a trailing
 * "…" and an expand label. The fit is worked out from the average glyph width of the content under
 * a Paint set to 16sp. Tapping the clipped text swaps it for the full text, and each bind resets
 * the row to the clipped state.
 */
package com.caldanor.playwork.supervise;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.base.util.DateTimeUtil;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.supervise.model.UrgingBean;
import com.caldanor.playwork.view.message.chat.NotificationBean;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class UrgingRecyclerAdapter extends RecyclerView.Adapter<UrgingRecyclerAdapter.ViewHolder> {
    /**
     * Row data, read by position in onBindViewHolder; a null list counts as empty in getItemCount.
     */
    private ArrayList<UrgingBean> beans;
    private Context context;
    private NotificationEventListener notificationEventListener;
    /**
     * Pattern used by DateTimeUtil.getTime to render each row's show time.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.SIMPLIFIED_CHINESE);
    /**
     * Width, at 16sp, of "…  " plus the unfold label. A truncated line must leave at least this
     * much room.
     */
    private float textWidthExpand;
    /**
     * Measuring Paint; all widths here assume text drawn at 16sp, as set in the constructor.
     */
    private Paint paint = new Paint();

    public UrgingRecyclerAdapter(Context context, ArrayList<UrgingBean> beans) {
        this.beans = beans;
        this.context = context;
        paint.setTextSize(DeviceUtil.spTopx(context, 16));

        textWidthExpand = paint.measureText("…  " + context.getString(R.string.unfold_rcpts));
    }

    /**
     * Swaps the list reference only; the RecyclerView redraws from it the next time the adapter is
     * notified.
     */
    public void setBeans(ArrayList<UrgingBean> beans) {
        this.beans = beans;
    }

    public void setNotificationListener(NotificationEventListener notificationEventListener) {
        this.notificationEventListener = notificationEventListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself; the parent only
        // supplies layout params.
        return new ViewHolder(LayoutInflater.from(PlayWorkApplication.getInstance())
                .inflate(R.layout.layout_urging_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UrgingBean item = beans.get(position);
        holder.tvNameTitle.setText(R.string.urging_person);
        holder.tvContentTitle.setText(R.string.supervise_urge_opinions);

        holder.tvPercent.setVisibility(View.GONE);
        holder.tvPercentTitle.setVisibility(View.GONE);
        holder.tvUrgingTo.setVisibility(View.VISIBLE);
        holder.tvUrgingToName.setVisibility(View.VISIBLE);
        holder.tvUrgingToName.setText(item.getUrgingTo());

        holder.tvName.setText(item.getName());

        String tmpContent = item.getContent();
        String rawContent = item.getContent();
        holder.tvContentAll.setText(rawContent);

        // Estimates how many characters fit in two lines of the screen width minus 79dp. Halving
        // the result gives one line's worth, as the branches below do.
        float doubleLineMaxNumber = getDoubleLineMaxNumber(tmpContent, DeviceUtil.getScreenWidth(context) - DeviceUtil.dpTopx(context, 79));
        int contentLength = tmpContent.length();
        LogUtils.sunDebug(item.getPercent() + String.format(" :%s %s", doubleLineMaxNumber, contentLength));

        // With line breaks, only the first two lines are candidates for the clipped view.
        String[] split = tmpContent.split("\n");
        if (split.length > 1) {
            // The first line alone fills more than one visual line, so the second line is dropped.
            if (split[0].length() > doubleLineMaxNumber / 2f) {
                if (split[0].length() > doubleLineMaxNumber - 1) {
                    // These are the last four characters before the two-line limit, the ones the
                    // ellipsis and label would cover. If they are wider than the label, cutting
                    // four characters makes room; otherwise eight are cut. With a limit of 100,
                    // the kept text is 0..96 or 0..92.
                    String substring = split[0].substring((int) (doubleLineMaxNumber - 4), (int) doubleLineMaxNumber);

                    String contents;
                    if (paint.measureText(substring) > textWidthExpand) {
                        contents = split[0].substring(0, (int) (doubleLineMaxNumber - 4));
                    } else {
                        contents = split[0].substring(0, (int) (doubleLineMaxNumber - 8));
                    }
                    contents = contents + "…";
                    holder.tvContent.setText(contents);
                    holder.tvContentExpand.setVisibility(View.VISIBLE);
                } else {
                    // The first line fits in two visual lines but is too long to share them with
                    // the second, so only the first is shown.
                    holder.tvContent.setText(split[0] + "…");
                    holder.tvContentExpand.setVisibility(View.VISIBLE);
                }
            } else if (split[1].length() > doubleLineMaxNumber / 2f - 1) {
                String substring = split[1].substring((int) (doubleLineMaxNumber / 2f - 4), (int) (doubleLineMaxNumber / 2f));
                if (paint.measureText(substring) > textWidthExpand) {
                    split[1] = split[1].substring(0, (int) (doubleLineMaxNumber / 2f - 4));
                } else {
                    split[1] = split[1].substring(0, (int) (doubleLineMaxNumber / 2f - 8));
                }
                String result = MessageFormat.format("{0}\n{1}…", split[0], split[1]);
                holder.tvContent.setText(result);
                holder.tvContentExpand.setVisibility(View.VISIBLE);
            } else {
                String result = MessageFormat.format("{0}\n{1}", split[0], split[1]);
                holder.tvContent.setText(result);
                // Both lines fit whole, so the expand label only appears when a third line exists.
                if (split.length > 2) {
                    holder.tvContentExpand.setVisibility(View.VISIBLE);
                } else {
                    holder.tvContentExpand.setVisibility(View.GONE);
                }
            }
        } else {
            // Content of five characters or fewer is never clipped, even if the estimate says it
            // overflows.
            if ((doubleLineMaxNumber - 1 < tmpContent.length())&& (contentLength > 5)) {
                String substring = tmpContent.substring((int) (doubleLineMaxNumber - 4), (int) doubleLineMaxNumber);
                String contents;
                if (paint.measureText(substring) > textWidthExpand) {
                    contents = tmpContent.substring(0, (int) (doubleLineMaxNumber - 4));
                } else {
                    contents = tmpContent.substring(0, (int) (doubleLineMaxNumber - 8));
                }
                contents = contents + "…";
                holder.tvContent.setText(contents);
                holder.tvContentExpand.setVisibility(View.VISIBLE);
            } else {
                holder.tvContent.setText(tmpContent);
                holder.tvContentExpand.setVisibility(View.GONE);
            }
        }

        holder.tvDateTime.setText(DateTimeUtil.getTime(item.getShowTime(), sdf));

        holder.tvPercent.setText(item.getPercent());

        // Expanding is one-way per bind: the clipped view, the label and the full view swap
        // visibility.
        holder.tvContent.setOnClickListener(v -> {
            holder.tvContent.setVisibility(View.GONE);
            holder.tvContentAll.setVisibility(View.VISIBLE);
            holder.tvContentExpand.setVisibility(View.GONE);
        });

        // Holders are recycled, so an expanded row must be put back into the clipped state on
        // every bind.
        holder.tvContentAll.setVisibility(View.GONE);
        holder.tvContent.setVisibility(View.VISIBLE);
    }

    /**
     * Returns how many characters of this content fit in two lines of contentScope pixels, using
     * the average width per character. For example, 10 characters measuring 160px give 16px each,
     * and a 800px scope gives 2*800/16 = 100. Null or empty content gives 0.
     */
    private float getDoubleLineMaxNumber(String content, float contentScope) {
        if (content == null || "".equals(content)) return 0;
        int length = content.length();
        float measureText = paint.measureText(content);
        float charWidth = measureText / length;
        return 2 * contentScope / charWidth;
    }

    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }

    interface NotificationEventListener {
        void onDetailClick(NotificationBean notificationBean);
    }

    /**
     * Holds the row's text views. The constructor also hides the state, state title and step
     * views, which no bind shows again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNameTitle;
        TextView tvName;
        TextView tvPercentTitle;
        TextView tvPercent;
        TextView tvContentTitle;
        TextView tvContent;
        TextView tvDateTime, tvContentExpand;
        TextView tvContentAll;
        TextView tvUrgingTo;
        TextView tvUrgingToName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNameTitle = itemView.findViewById(R.id.tv_person);
            tvName = itemView.findViewById(R.id.tv_person_name);
            tvPercentTitle = itemView.findViewById(R.id.tv_persent);
            tvPercent = itemView.findViewById(R.id.tv_persent_count);
            tvContentTitle = itemView.findViewById(R.id.tv_content);
            tvContent = itemView.findViewById(R.id.tv_content_sum);
            tvContentAll = itemView.findViewById(R.id.tv_content_all);
            tvDateTime = itemView.findViewById(R.id.tv_date_time);
            tvContentExpand = itemView.findViewById(R.id.tv_content_expand);
            tvUrgingTo = itemView.findViewById(R.id.tv_person_to);
            tvUrgingToName = itemView.findViewById(R.id.tv_person_name_to);
            itemView.findViewById(R.id.tv_state).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_state_title).setVisibility(View.GONE);
            itemView.findViewById(R.id.view_content_step).setVisibility(View.GONE);
        }
    }
}
