/*
 * Binds each UrgingBean into a feedback list row: name, coloured status, formatted time, percent,
 * two collapsible text blocks (content and step) and an optional attachment download entry. Both
 * text blocks use the same scheme. A preview view shows about two rows of text, cut with "…" when
 * longer. A second view holds the full text, and a tap on the preview swaps to it. Row capacity is
 * estimated from one shared 16sp Paint: average character width from the text itself, plus a fixed
 * width for the unfold hint measured once in the constructor. Attachment taps are forwarded to the
 * listener set through setNotificationListener.
 */
package com.caldanor.playwork.supervise;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.base.util.DateTimeUtil;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.model.common.LoadInfo;
import com.caldanor.playwork.supervise.model.UrgingBean;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class SupvFeedBackRecyclerAdapter extends RecyclerView.Adapter<SupvFeedBackRecyclerAdapter.ViewHolder> {

    /**
     * Backing list; may be null, in which case getItemCount reports 0. Replaced wholesale by
     * setBeans.
     */
    private ArrayList<UrgingBean> beans;
    /**
     * One formatter reused for every bind to render the show time as year.month.day hour:minute.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.SIMPLIFIED_CHINESE);
    private NotificationEventListener notificationEventListener;
    private Context context;
    /**
     * Measuring paint fixed at 16sp; every width in this class is a 16sp estimate from this paint,
     * not a measurement of the real TextView.
     */
    private Paint paint = new Paint();
    /**
     * Pixel width of "…", two spaces and the unfold hint; truncation compares a text tail against
     * it to decide whether to cut 4 or 8 characters.
     */
    private float textWidthExpand;

    public SupvFeedBackRecyclerAdapter(Context context, ArrayList<UrgingBean> beans) {
        this.beans = beans;
        this.context = context;
        //省略号加展开提示文字在16sp字号下所占的宽度
        paint.setTextSize(DeviceUtil.spTopx(context, 16));
        textWidthExpand = paint.measureText("…" + "  " + context.getString(R.string.unfold_rcpts));
    }

    /**
     * Swaps the reference only and does not notify; the caller must trigger a notify method
     * afterwards.
     */
    public void setBeans(ArrayList<UrgingBean> beans) {
        this.beans = beans;
    }

    public void setNotificationListener(NotificationEventListener listener) {
        this.notificationEventListener = listener;
    }

    @NonNull
    @Override
    public SupvFeedBackRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes the parent for layout params but does not attach, since RecyclerView adds the
        // view itself.
        return new ViewHolder(LayoutInflater.from(PlayWorkApplication.getInstance()).inflate(R.layout.layout_urging_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every field is set on each bind, including visibilities, because holders are recycled
        // and would otherwise keep a previous row's state.
        UrgingBean bean = beans.get(position);
        holder.tvNameTitle.setText(R.string.feed_back_person_name);
        holder.tvName.setText(bean.getName());
        holder.tvState.setVisibility(View.VISIBLE);
        holder.tvStateTitle.setVisibility(View.VISIBLE);
        holder.tvState.setText(bean.getStatusName());
        // The two listed status names get orange and green; any other name falls back to dark
        // grey, which also clears a colour left by a recycled holder.
        switch (bean.getStatusName()) {
            case "推进滞后":
                holder.tvState.setTextColor(Color.parseColor("#FFFA8C16"));
                break;
            case "已完成":
                holder.tvState.setTextColor(Color.parseColor("#FF67C23A"));
                break;
            default:
                holder.tvState.setTextColor(Color.parseColor("#FF333333"));
                break;
        }
        holder.tvDateTime.setText(DateTimeUtil.getTime(bean.getShowTime(), sdf));
        holder.tvPercent.setText(bean.getPercent());
        initContent(holder, bean);
        initContentStep(holder, bean);
        // Only the last row shows the bottom spacer; the GONE branch clears it from a holder that
        // was last before recycling.
        if (getItemCount() != 0 && position == getItemCount() - 1) {
            holder.bottomPlaceLayout.setVisibility(View.VISIBLE);
        } else {
            holder.bottomPlaceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills tvContent with a preview, tvContentAll with the full text, and decides whether the
     * unfold hint shows; rows are screen width minus 79dp wide.
     */
    private void initContent(@NonNull ViewHolder holder, UrgingBean urgingBean) {
        String content = urgingBean.getContent();
        String contentAll = urgingBean.getContent();
        holder.tvContentTitle.setText(R.string.supervise_progress_info);
        holder.tvContentAll.setText(contentAll);
        //计算两行的所能容纳的个字母数
        float doulLineCont = getDoubleLineMaxNumber(content, DeviceUtil.getScreenWidth(context) - DeviceUtil.dpTopx(context, 79));
        int contentLength = content.length();
        LogUtils.sunDebug(urgingBean.getPercent() + String.format(" :%s %s", doulLineCont, contentLength));
        // String.split drops trailing empty strings, so "abc\n" yields one element and takes the
        // single-line path.
        String[] result = content.split("\n");

        if (result.length > 1) {
            // A first line longer than half the capacity wraps on screen, so it alone fills the
            // preview and later lines are hidden.
            if (result[0].length() > doulLineCont / 2) {
                //第一行文字超过一行
                if (result[0].length() > doulLineCont - 1) {
                    //第一行文字超过两行，需截取后以"…"结尾
                    String lastTest = result[0].substring((int) doulLineCont - 4, (int) doulLineCont);
                    String outPut;
                    //末尾几个字符宽度不足以放下展开提示时多截掉一些
                    if (paint.measureText(lastTest) > textWidthExpand) {
                        outPut = result[0].substring(0, (int) doulLineCont - 4) + "…";
                    } else {
                        outPut = result[0].substring(0, (int) doulLineCont - 8) + "…";
                    }
                    holder.tvContent.setText(outPut);
                    holder.tvContentExpand.setVisibility(View.VISIBLE);
                } else {
                    // First line wraps but fits in two rows: shown whole with "…", the remaining
                    // lines sit behind the hint.
                    holder.tvContent.setText(result[0] + "…");
                    holder.tvContentExpand.setVisibility(View.VISIBLE);
                }
            } else if (result[1].length() > doulLineCont / 2 - 1) {
                String lastTest = result[1].substring((int) doulLineCont / 2 - 4, (int) doulLineCont / 2);
                if (paint.measureText(lastTest) > textWidthExpand) {
                    result[1] = result[1].substring(0, (int) doulLineCont / 2 - 4);
                } else {
                    result[1] = result[1].substring(0, (int) doulLineCont / 2 - 8);
                }
                holder.tvContent.setText(MessageFormat.format("{0}\n{1}…", result[0], result[1]));
                holder.tvContentExpand.setVisibility(View.VISIBLE);
            } else {
                // Both lines fit, so no "…" is added; the hint shows only when a third line
                // exists.
                holder.tvContent.setText(MessageFormat.format("{0}\n{1}", result[0], result[1]));
                if (result.length > 2) {
                    holder.tvContentExpand.setVisibility(View.VISIBLE);
                } else {
                    holder.tvContentExpand.setVisibility(View.GONE);
                }
            }

        } else {
            // A single line longer than capacity minus one is cut; text of five characters or
            // fewer is always shown whole.
            if (doulLineCont - 1 < content.length() && contentLength > 5) {
                String lastTest = content.substring((int) doulLineCont - 4, (int) doulLineCont);
                String outPut;
                //末尾几个字符宽度不足以放下展开提示时多截掉一些
                if (paint.measureText(lastTest) > textWidthExpand) {
                    outPut = content.substring(0, (int) doulLineCont - 4) + "…";
                } else {
                    outPut = content.substring(0, (int) doulLineCont - 8) + "…";
                }
                holder.tvContent.setText(outPut);
                holder.tvContentExpand.setVisibility(View.VISIBLE);
            } else {
                //进度文字小于两行字数就全部输出。
                holder.tvContent.setText(content);
                holder.tvContentExpand.setVisibility(View.GONE);
            }
        }
        // Tapping the preview shows the full text and hides the hint; nothing here collapses it
        // again.
        holder.tvContent.setOnClickListener(view -> {
            holder.tvContent.setVisibility(View.GONE);
            holder.tvContentAll.setVisibility(View.VISIBLE);
            holder.tvContentExpand.setVisibility(View.GONE);
        });
        // Resets to the collapsed state on each bind, since the tap above leaves a recycled holder
        // expanded.
        holder.tvContentAll.setVisibility(View.GONE);
        holder.tvContent.setVisibility(View.VISIBLE);
        // The attachment entry shows only for a non-empty file list and carries its count; without
        // a listener the tap does nothing.
        if (urgingBean.getFileList().size() > 0) {
            holder.downloadAttachmentLayout.setVisibility(View.VISIBLE);
            holder.downloadAttachmentText.setText("下载附件(" + urgingBean.getFileList().size() + ")");
            holder.downloadAttachmentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (notificationEventListener != null) {
                        notificationEventListener.onDownloadAttachmentClick(urgingBean.getFileList());
                    }
                }
            });
        } else {
            holder.downloadAttachmentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same preview scheme for the step text into the step views. One difference: when a multi-line
     * step's first line fits one row, "…" and the hint are always shown, even if both lines fit
     * and no third line exists.
     */
    private void initContentStep(@NonNull ViewHolder holder, UrgingBean bean) {
        String step = bean.getStep();
        // Null or empty step hides the whole step block and returns early; its text views keep
        // whatever a recycled holder held, but stay hidden.
        if (TextUtils.isEmpty(step)) {
            holder.itemView.findViewById(R.id.view_content_step).setVisibility(View.GONE);
            return;
        } else {
            holder.itemView.findViewById(R.id.view_content_step).setVisibility(View.VISIBLE);
        }
        String stepAll = bean.getStep();
        holder.tvContentAllStep.setText(stepAll);
        //计算两行的所能容纳的个字母数
        float doulLineCont = getDoubleLineMaxNumber(step, DeviceUtil.getScreenWidth(context) - DeviceUtil.dpTopx(context, 79));
        int contentLength = step.length();
        LogUtils.sunDebug(bean.getPercent() + String.format(" :%s %s", doulLineCont, contentLength));
        String[] result = step.split("\n");

        if (result.length > 1) {
            if (result[0].length() > doulLineCont / 2) {
                //第一行文字超过一行
                if (result[0].length() > doulLineCont - 1) {
                    //第一行文字超过两行，需截取后以"…"结尾
                    String lastTest = result[0].substring((int) doulLineCont - 4, (int) doulLineCont);
                    String outPut;
                    //末尾几个字符宽度不足以放下展开提示时多截掉一些
                    if (paint.measureText(lastTest) > textWidthExpand) {
                        outPut = result[0].substring(0, (int) doulLineCont - 4) + "…";
                    } else {
                        outPut = result[0].substring(0, (int) doulLineCont - 8) + "…";
                    }
                    holder.tvContentStep.setText(outPut);
                    holder.tvContentExpandStep.setVisibility(View.VISIBLE);
                } else {
                    holder.tvContentStep.setText(result[0] + "…");
                    holder.tvContentExpandStep.setVisibility(View.VISIBLE);
                }
            } else {
                // The second line is cut only when longer than one row, yet the format below
                // appends "…" in both cases.
                if (result[1].length() > doulLineCont / 2 - 1) {
                    String lastTest = result[1].substring((int) doulLineCont / 2 - 4, (int) doulLineCont / 2);
                    if (paint.measureText(lastTest) > textWidthExpand) {
                        result[1] = result[1].substring(0, (int) doulLineCont / 2 - 4);
                    } else {
                        result[1] = result[1].substring(0, (int) doulLineCont / 2 - 8);
                    }
                }
                holder.tvContentStep.setText(MessageFormat.format("{0}\n{1}…", result[0], result[1]));
                holder.tvContentExpandStep.setVisibility(View.VISIBLE);
            }

        } else {
            // Same single-line rule as the content block: over capacity minus one and more than
            // five characters gets cut.
            if (doulLineCont - 1 < step.length() && contentLength > 5) {
                String lastTest = step.substring((int) doulLineCont - 4, (int) doulLineCont);
                String outPut;
                //末尾几个字符宽度不足以放下展开提示时多截掉一些
                if (paint.measureText(lastTest) > textWidthExpand) {
                    outPut = step.substring(0, (int) doulLineCont - 4) + "…";
                } else {
                    outPut = step.substring(0, (int) doulLineCont - 8) + "…";
                }
                holder.tvContentStep.setText(outPut);
                holder.tvContentExpandStep.setVisibility(View.VISIBLE);
            } else {
                //进度文字小于两行字数就全部输出。
                holder.tvContentStep.setText(step);
                holder.tvContentExpandStep.setVisibility(View.GONE);
            }
        }
        holder.tvContentStep.setOnClickListener(view -> {
            holder.tvContentStep.setVisibility(View.GONE);
            holder.tvContentAllStep.setVisibility(View.VISIBLE);
            holder.tvContentExpandStep.setVisibility(View.GONE);
        });
        holder.tvContentAllStep.setVisibility(View.GONE);
        holder.tvContentStep.setVisibility(View.VISIBLE);
    }

    /**
     * 计算两行的所能容纳的个字母数
     *
     * @param content 用于计算平均字符宽度的文字
     * @param width   单行宽度
     * @return 两行可容纳的字符数，文字为空时为0
     */
    private float getDoubleLineMaxNumber(String content, float width) {

        // Returns 0 for null or empty text, which callers then use as the capacity.
        if (content == null || "".equals(content)) {
            return 0;
        }
        // Average width = whole width / length, and capacity = 2 × row width / average. Example:
        // 10 characters measuring 200px give 20px each, so a 300px row yields 30.0.
        float textSize = paint.measureText(content);
        float charWidth = textSize / content.length();
        return width * 2 / charWidth;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        if (beans != null) {
            return beans.size();
        }
        return 0;
    }

    /**
     * Looks up each row's views once per inflated item; binding only sets their values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvNameTitle;
        TextView tvName;
        TextView tvPercentTitle;
        TextView tvPercent;
        TextView tvContentTitle;
        TextView tvContent;
        TextView tvContentAll;
        TextView tvContentExpand;
        TextView tvContentTitleStep;
        TextView tvContentStep;
        TextView tvContentAllStep;
        TextView tvContentExpandStep;
        TextView tvDateTime;
        TextView tvState;
        TextView tvStateTitle;
        ConstraintLayout downloadAttachmentLayout;
        TextView downloadAttachmentText;
        View bottomPlaceLayout;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNameTitle = itemView.findViewById(R.id.tv_person);
            tvName = itemView.findViewById(R.id.tv_person_name);
            tvPercentTitle = itemView.findViewById(R.id.tv_persent);
            tvPercent = itemView.findViewById(R.id.tv_persent_count);
            tvContentTitle = itemView.findViewById(R.id.tv_content);
            tvContent = itemView.findViewById(R.id.tv_content_sum);
            tvContentAll = itemView.findViewById(R.id.tv_content_all);
            tvContentExpand = itemView.findViewById(R.id.tv_content_expand);
            tvContentTitleStep = itemView.findViewById(R.id.tv_content_step);
            tvContentStep = itemView.findViewById(R.id.tv_content_sum_step);
            tvContentAllStep = itemView.findViewById(R.id.tv_content_all_step);
            tvContentExpandStep = itemView.findViewById(R.id.tv_content_expand_step);
            tvDateTime = itemView.findViewById(R.id.tv_date_time);
            tvState = itemView.findViewById(R.id.tv_state);
            tvStateTitle = itemView.findViewById(R.id.tv_state_title);
            downloadAttachmentLayout = itemView.findViewById(R.id.cl_download_attachment);
            this.downloadAttachmentText = itemView.findViewById(R.id.tv_download_attachment);
            bottomPlaceLayout = itemView.findViewById(R.id.item_bottom_layout);
            // These two views are hidden for every row of this adapter and never shown again by
            // this class.
            itemView.findViewById(R.id.tv_person_to).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_person_name_to).setVisibility(View.GONE);
        }


    }

    /**
     * Callback for attachment taps; receives the bound bean's file list.
     */
    interface NotificationEventListener {

        void onDownloadAttachmentClick(ArrayList<LoadInfo> fileList);

    }

}
