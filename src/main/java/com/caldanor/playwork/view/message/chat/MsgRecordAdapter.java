/*
 * Binds a list of chat message beans into RecyclerView rows, each showing sender name, send time
 * and avatar plus one body: an image, a file card, a share card parsed from JSON, or emoji text.
 * Image rows load through Glide. A remote image is written to its local path on a background
 * thread, then loaded again at a size taken from the bitmap's aspect ratio. Tapping an attachment
 * either opens a file or starts a download through the shared LoadFileManager, which reports back
 * through AdapterHandler. That result is matched to a row by message id or uuid, and the row is
 * found on the stored RecyclerView by adapter position.
 */
package com.caldanor.playwork.view.message.chat;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.caldanor.icity.base.util.DateTimeUtil;
import com.caldanor.icity.base.util.ImageUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.PositionMsgInfo;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.stores.message.MessageStores;
import com.caldanor.playwork.utils.DeviceUtil;
import com.caldanor.playwork.utils.EmojiHandler;
import com.caldanor.playwork.utils.loadfile.LoadFileManager;
import com.caldanor.playwork.view.common.viewimage.ImageViewActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgRecordAdapter extends RecyclerView.Adapter<MsgRecordAdapter.ViewHolder> {
    private static String TAG = "";
    private static final String DOWNLOAD_IMAGE = "load_image";
    private ArrayList<MessageBean> beans;
    private Context mContext;
    private RecyclerView recyclerView;
    /**
     * Created during construction. A Handler built with no arguments binds to the calling thread's
     * Looper, so the adapter must be constructed on a thread that has one, normally the main
     * thread; download callbacks are then delivered there.
     */
    private AdapterHandler adapterHander = new AdapterHandler(this);
    private boolean isViewShow = true;
    /**
     * Full date-and-minute format for each row's time. The first row builds its own day-only
     * format for the span banner.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.SIMPLIFIED_CHINESE);
    private NotificationEventListener notificationEventListener;
    /*
     * key是图片路径绑定View的映射,用于图片请求成功后，匹配相应的view
     */
    private ArrayMap<String, WeakReference<ViewHolder>> urlRelatedViews;

    /**
     * The stable key is the uuid's hash, or the id's hash when uuid is empty, and -1 when there is
     * no list. Two keys with equal hash codes yield the same item id.
     */
    @Override
    public long getItemId(int position) {
        MessageBean messageBean = getItem(position);
        if (messageBean == null) {
            return -1;
        } else {
            if (!TextUtils.isEmpty(messageBean.uuid)) {
                return messageBean.uuid.hashCode();
            } else {
                return messageBean.id.hashCode();
            }
        }
    }

    /**
     * Returns null only when the list reference is null; an out-of-range position still throws
     * from ArrayList.get.
     */
    private MessageBean getItem(int position) {
        return beans == null ? null : beans.get(position);
    }

    /**
     * Only swaps the reference and notifies nothing, so the caller must trigger a RecyclerView
     * notify call for the rows to change.
     */
    public void setBeans(ArrayList<MessageBean> beans) {
        this.beans = beans;
    }

    public void setNotificationListener(NotificationEventListener notificationEventListener) {
        this.notificationEventListener = notificationEventListener;
    }

    interface NotificationEventListener {
        void onDetailClick(NotificationBean bean);
    }

    /**
     * The RecyclerView passed here should be the one this adapter serves. updateFileStartDownload
     * and downloadFileSucess look up its view holders by adapter position outside of binding.
     */
    public MsgRecordAdapter(Context context, ArrayList<MessageBean> beans, RecyclerView recyclerView) {
        this.beans = beans;
        this.mContext = context;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the application context, so rows take the application theme rather than
        // the hosting activity's.
        View view = LayoutInflater.from(PlayWorkApplication.getInstance()).inflate(R.layout.layout_msg_record_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        final MessageBean mBean = beans.get(position);
        viewHolder.tvName.setText(mBean.sendMessageUser.name);
        viewHolder.tvDateTime.setText(DateTimeUtil.getTime(mBean.sendTime, sdf));

        // Only position 0 shows the top banner: "first ~ last", built from the send days of the
        // first and last beans in the list. The else branch must hide it again because holders are
        // recycled.
        if (position == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.SIMPLIFIED_CHINESE);
            String timeSpan = String.format("%s ~ %s", DateTimeUtil.getTime(beans.get(0).sendTime, sdf),
                    DateTimeUtil.getTime(beans.get(beans.size() - 1).sendTime, sdf));
            viewHolder.itemView.findViewById(R.id.view_top).setVisibility(View.VISIBLE);
            ((TextView) viewHolder.itemView.findViewById(R.id.view_top).findViewById(R.id.tv_time_span)).setText(timeSpan);

        } else {
            viewHolder.itemView.findViewById(R.id.view_top).setVisibility(View.GONE);
        }

        // A run of messages from the same sender (by equals) shows one avatar. Later rows use
        // INVISIBLE, not GONE, so their content keeps the same indent.
        if (position > 0 && mBean.sendMessageUser.equals(beans.get(position - 1).sendMessageUser)) {
            viewHolder.avatar.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.avatar.setVisibility(View.VISIBLE);
            AvatarUtil.getUserAvatar(mContext, mBean.sendMessageUser, viewHolder.avatar);
        }

        // All three body views are reset to GONE first, because a recycled holder may still show a
        // body from another message type.
        viewHolder.itemView.findViewById(R.id.view_file).setVisibility(View.GONE);
        viewHolder.msgImg.setVisibility(View.GONE);
        viewHolder.tvContent.setVisibility(View.GONE);
        // Tags the image view with this bean so the asynchronous Glide callback can tell whether
        // the holder has since been rebound.
        viewHolder.msgImg.setTag(R.id.tv_msg_img, mBean);
        if (mBean.isImageMsg()) {
            viewHolder.msgImg.setVisibility(View.VISIBLE);
            final boolean isImgFileExist = mBean.isImageFileExits();
            LogUtils.jasonDebug("isImgFileExist===" + isImgFileExist);
            // This first load only obtains the full bitmap, to learn its size and to cache it. The
            // source is the local file when it exists, otherwise the remote src.
            Glide.with(mContext)
                    .load(isImgFileExist ? new File(mBean.imagePath) : mBean.imgSrc.src)
                    .asBitmap().dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // When the bitmap came from the network, it is written to
                            // mBean.imagePath at quality 100 on a new thread. Later binds and the
                            // click handler then find a local file. Errors are only printed.
                            if (!isImgFileExist) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ImageUtils.saveImageToSD(mBean.imagePath, resource, 100);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            }
                            // Reference comparison with the tag. If the holder now shows another
                            // bean, the bitmap is not applied. The disk save above has already
                            // started either way.
                            if (viewHolder.msgImg.getTag(R.id.tv_msg_img) != mBean) {
                                return;
                            }

                            // The view is resized from the bitmap's dimensions. A second Glide
                            // request then fills it centre-cropped at exactly those pixel sizes,
                            // with a placeholder meanwhile.
                            ConstraintLayout.LayoutParams layoutParams = setImageLayoutParms(mContext, viewHolder.msgImg, resource.getWidth(), resource.getHeight());
                            Glide.with(mContext)
                                    .load(isImgFileExist ? new File(mBean.imagePath) : mBean.imgSrc.src)
                                    .asBitmap().centerCrop()
                                    .override(layoutParams.width, layoutParams.height)
                                    .placeholder(R.drawable.img_veriticl)
                                    .into(viewHolder.msgImg);
                        }
                    });

            // The viewer opens only after the local copy exists. Before the background save
            // finishes, a loading toast is shown instead.
            viewHolder.itemView.setOnClickListener(view -> {
                if (!mBean.isImageFileExits()) {
                    ToastUtils.show(R.string.chat_image_loading);
                    return;
                }
                LogUtils.jasonDebug("mBean.imagePath===" + mBean.imagePath);
                Intent intent = new Intent(mContext, ImageViewActivity.class);
                intent.putExtra("imagePath", mBean.imagePath);
                intent.putExtra("groupId",mBean.groupId);
                intent.putExtra("isSlide",false);
                mContext.startActivity(intent);
            });

        } else if (mBean.isAttachmentMsg()) {
            bindFileMsg(viewHolder, mBean);
        }else if (mBean.isShare()){
            bindShareMsg(viewHolder,mBean);
        } else {
            // Clears any listener left from an image, file or share row that this holder showed
            // before.
            viewHolder.itemView.setOnClickListener(null);
            viewHolder.tvContent.setVisibility(View.VISIBLE);
            if (mBean.isVoiceMessage()) {
                viewHolder.tvContent.setText(PlayWorkApplication.getInstance().getString(R.string.chat_message_type_voice));
            } else if (mBean.isLocationMsg()) {
                PositionMsgInfo positionMsgInfo = new PositionMsgInfo(mBean.custom);
                // The emoji size is 15 * textSize / 10, i.e. 1.5 times the text size; a 40px text
                // size gives 60px emoji. A location message appends the place name from custom to
                // its content.
                viewHolder.tvContent.setText(EmojiHandler.getInstance().getEmojiPanSpannableString(mContext, mBean.content + positionMsgInfo.getName(), (int) (15 * viewHolder.tvContent.getTextSize() / 10)));
            } else {
                viewHolder.tvContent.setText(EmojiHandler.getInstance().getEmojiPanSpannableString(mContext, mBean.content, (int) (15 * viewHolder.tvContent.getTextSize() / 10)));
            }
        }
    }

    /**
     * Reuses the file card. The JSON content's title goes into the name line and its digest into
     * the size line, each up to five lines; the type icon and state are hidden. If parsing fails,
     * all three values stay empty strings; missing keys also give "" via optString.
     */
    private void bindShareMsg(ViewHolder viewHolder, MessageBean mBean) {
        viewHolder.itemView.findViewById(R.id.view_file).setVisibility(View.VISIBLE);
        String sharMsgContent = mBean.content;
        String tiltle="";
        String url="";
        String digest ="";
        try {
            JSONObject jsonObject = new JSONObject(sharMsgContent);
            tiltle= jsonObject.optString("title");
            url = jsonObject.optString("url");
            digest = jsonObject.optString("digest");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (viewHolder.fileDownloadLoadingView != null) {
            viewHolder.fileDownloadLoadingView.setVisibility(View.GONE);
        }
        viewHolder.fileTypeIcon.setVisibility(View.GONE);
        viewHolder.fileState.setVisibility(View.GONE);
        viewHolder.fileName.setText(tiltle);
        viewHolder.fileName.setMaxLines(5);

        viewHolder.fileSize.setText(digest);
        viewHolder.fileSize.setMaxLines(5);

        // Effectively-final copy of url for the lambda.
        String s = url;
        viewHolder.itemView.setOnClickListener(view -> {
            // Case-insensitive "http" prefix, so https links also open the in-app web route, with
            // an empty title. Anything else is treated as an intent URI.
            if (s.toLowerCase().startsWith("http")) {
                Bundle data = new Bundle();
                data.putString("url", s);
                data.putString("title", "");
                ARouter.getInstance().build("/web1/WebMainActivity").with(data).navigation(mContext);
            } else {
                try {
                    Intent intent = Intent.parseUri(s, Intent.URI_INTENT_SCHEME);
                    // The component and selector from the parsed URI are cleared, so the system
                    // resolves the intent from its action and data alone, among browsable
                    // activities, with no flags or extras from the link. Any failure is only
                    // logged.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(0);
                    intent.replaceExtras((Bundle) null);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * The state text is set in order, and later settings win: a failed send shows "not sent", even
     * for the current user's own message. Otherwise one's own message shows "sent", and only
     * others' messages show downloaded or not.
     */
    private void bindFileMsg(ViewHolder viewHolder, MessageBean mBean) {
        viewHolder.itemView.findViewById(R.id.view_file).setVisibility(View.VISIBLE);
        viewHolder.fileName.setText(mBean.attachmentBean.attachmentName);
        // Fixes the name to one line, replacing the five-line limit a share row may have left on
        // this holder.
        viewHolder.fileName.setLines(1);
        viewHolder.fileTypeIcon.setVisibility(View.VISIBLE);
        viewHolder.fileState.setVisibility(View.VISIBLE);
        if (viewHolder.fileDownloadLoadingView != null) {
            viewHolder.fileDownloadLoadingView.setVisibility(View.GONE);
        }
        if (mBean.attachmentBean.isAttachmentDownloaded()) {
            viewHolder.fileState.setText(R.string.attachment_finish_download);
        } else {
            viewHolder.fileState.setText(R.string.attachment_not_download);
        }

        if (mBean.isCurrentUserMsg()) {
            viewHolder.fileState.setText(R.string.chat_sent);
        }

        if (!mBean.isSendSuccess) {
            viewHolder.fileState.setText(R.string.chat_no_sent);
        }

        viewHolder.fileTypeIcon.setImageResource(FileUtil.getFileIconResIdByFileName(mBean.attachmentBean.attachmentName));
        viewHolder.fileSize.setText(mBean.attachmentBean.getSize());


        // For the current user's own message, an existing localPath file, such as the one that was
        // sent, is opened first. Next comes the downloaded copy. Otherwise a download starts, but
        // only when both the message id and docId are non-empty. Other users' messages open the
        // downloaded copy or download with no such check. The download key is the uuid if
        // non-empty, else the id.
        viewHolder.itemView.setOnClickListener(view -> {
            if (mBean.isCurrentUserMsg()) {
                LogUtils.i(TAG, "onFileMsgClick: " + mBean.attachmentBean.localPath);
                if (TextUtils.isEmpty(mBean.attachmentBean.localPath)) {
                    if (mBean.attachmentBean.isAttachmentDownloaded()) {
                        /*先去查看是否下载过*/
                        openFile(mBean.attachmentBean.getAttachFilePath());
                    } else {
                        if (!TextUtils.isEmpty(mBean.id) && !TextUtils.isEmpty(mBean.attachmentBean.docId)) {
                            downLoadFile(mBean.attachmentBean.getAttachDownLoadUrl(),
                                    mBean.attachmentBean.getAttachFilePath(),
                                    TextUtils.isEmpty(mBean.uuid) ? mBean.id : mBean.uuid);
                        }
                    }
                } else {         /*先去查看本地文件是否存在或是否下载过*/
                    File file = new File(mBean.attachmentBean.localPath);
                    if (file.exists() || mBean.attachmentBean.isAttachmentDownloaded()) {
                        /*本地文件不存在时打开下载路径*/
                        openFile(file.exists() ? mBean.attachmentBean.localPath : mBean.attachmentBean.getAttachFilePath());
                    } else {
                        if (!TextUtils.isEmpty(mBean.id) && !TextUtils.isEmpty(mBean.attachmentBean.docId)) {
                            downLoadFile(mBean.attachmentBean.getAttachDownLoadUrl(),
                                    mBean.attachmentBean.getAttachFilePath(),
                                    TextUtils.isEmpty(mBean.uuid) ? mBean.id : mBean.uuid);
                        }
                    }
                }
            } else {
                /* 下载过 */
                if (mBean.attachmentBean.isAttachmentDownloaded()) {
                    openFile(mBean.attachmentBean.getAttachFilePath());
                } else {
                    downLoadFile(mBean.attachmentBean.getAttachDownLoadUrl(),
                            mBean.attachmentBean.getAttachFilePath(),
                            TextUtils.isEmpty(mBean.uuid) ? mBean.id : mBean.uuid);
                }
            }
        });
    }

    /**
     * Marks the row as downloading before the request, then hands LoadFileManager this adapter's
     * handler. Source tag 4 comes back in arg2 and is what downloadSuccess routes on.
     */
    private void downLoadFile(String attachDownLoadUrl, String attachFilePath, String clientId) {
        LogUtils.d(TAG, "downLoadFile() called with: attachDownLoadUrl = [" + attachDownLoadUrl + "], attachFilePath = [" + attachFilePath + "], clientId = [" + clientId + "]");
        updateFileStartDownload(clientId);
        MessageStores.getInstance().getLoadFileManager().downLoadFile(attachDownLoadUrl, attachFilePath, clientId, adapterHander, true, 4);
    }


    /**
     * Scans every bean, and the last one whose id or uuid equals the key wins. Its position comes
     * from indexOf, which finds the first equals-match. If that row has no holder, because it is
     * off screen or not laid out, nothing changes. The next bind shows the bindFileMsg state.
     */
    private void updateFileStartDownload(String clientId) {
        ViewHolder viewHolder = null;
        for (MessageBean data : beans) {
            if (clientId.equals(data.id) || clientId.equals(data.uuid)) {
                viewHolder = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(beans.indexOf(data));
            }
        }
        if (viewHolder == null) {
            return;
        }
        viewHolder.fileState.setText(R.string.volume_file_downloading);
        viewHolder.fileDownloadLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 打开文件
     */
    private void openFile(String filePath) {
        Intent intent = FileUtil.getOpenFileIntent(mContext, filePath);
        if (intent == null) {
            ToastUtils.show(R.string.chat_no_recongize_file_type);
        } else {
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.show(R.string.chat_no_find_app_open_file);
            }
        }
    }

    /**
     * Sizes the image view so the longer side is the dpTopx value for 175 and the shorter side is
     * proportional but at least the value for 70. Existing constraints are kept by copying the
     * current params. With 350 and 140 as those values, a 600x1200 bitmap gets 175x350, a 100x1000
     * bitmap gets 35 clamped up to 140, and a square gets 350x350 with FIT_XY. Returns null,
     * leaving the view as it is, when either dimension is zero.
     */
    private ConstraintLayout.LayoutParams setImageLayoutParms(Context context, ImageView image, int originW, int originH) {
        if (originW == 0 || originH == 0) {
            return null;
        }
        int minWidthPix = DeviceUtil.dpTopx(context, 70);
        int maxWidthPix = DeviceUtil.dpTopx(context, 175);
        ConstraintLayout.LayoutParams imageLayoutPramas = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) image.getLayoutParams());
        if (originW == originH) {
            imageLayoutPramas.width = maxWidthPix;
            imageLayoutPramas.height = maxWidthPix;
            image.setScaleType(ImageView.ScaleType.FIT_XY);
        } else if (originH > originW) {
            imageLayoutPramas.height = maxWidthPix;
            imageLayoutPramas.width = (int) ((maxWidthPix * 1.0 * originW) / originH);
            if (imageLayoutPramas.width < minWidthPix) {
                imageLayoutPramas.width = minWidthPix;
            }
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageLayoutPramas.width = maxWidthPix;
            imageLayoutPramas.height = (int) ((maxWidthPix * 1.0 * originH) / originW);
            if (imageLayoutPramas.height < minWidthPix) {
                imageLayoutPramas.height = minWidthPix;
            }
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        image.setLayoutParams(imageLayoutPramas);
        return imageLayoutPramas;
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * Looks up each view once per holder. The file views make up the card shared by file and share
     * rows.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvContent, tvDateTime;
        ImageView avatar, msgImg;

        TextView fileName;
        TextView fileSize;
        TextView fileState;
        ImageView fileTypeIcon;
        View fileDownloadLoadingView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.tv_msg_content);
            tvDateTime = itemView.findViewById(R.id.tv_time);
            msgImg = itemView.findViewById(R.id.tv_msg_img);
            avatar = itemView.findViewById(R.id.iv_avatar);
            fileName = itemView.findViewById(R.id.tv_file_name);
            fileSize = itemView.findViewById(R.id.tv_file_size);
            fileState = itemView.findViewById(R.id.tv_file_state);
            fileTypeIcon = itemView.findViewById(R.id.img_file_icon);
            fileDownloadLoadingView = itemView.findViewById(R.id.loading_file_download);
        }
    }

    /**
     * Being static and holding only a weak reference, a queued download message does not keep the
     * adapter or its Context reachable. A message arriving after the adapter is collected is
     * dropped.
     */
    private static class AdapterHandler extends Handler {

        private WeakReference<MsgRecordAdapter> adapterReference;

        AdapterHandler(MsgRecordAdapter adapter) {
            adapterReference = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            // On success, obj carries the download key (the client id passed to downLoadFile),
            // arg2 the source tag, and the data bundle the saved path under "down_load_save_path".
            // Failure carries the key and tag only.
            switch (msg.what) {
                case LoadFileManager.WHAT_SUCCESS:
                    String key = (String) msg.obj;
                    int dataFrom = msg.arg2;
                    Bundle data = msg.peekData();
                    if (adapterReference.get() != null) {
                        adapterReference.get().downloadSuccess(dataFrom, key, data.getString("down_load_save_path"));
                    }
                    break;
                case LoadFileManager.WHAT_FAIL:
                    String errorKey = (String) msg.obj;
                    int fromWhere = msg.arg2;
                    if (adapterReference.get() != null) {
                        adapterReference.get().downloadFailure(fromWhere, errorKey);
                    }
                    break;

            }
        }
    }

    private void downloadFailure(int fromWhere, String errorKey) {

    }

    /**
     * Only source tag 4, the one downLoadFile passes, is routed to the file-row update.
     */
    private void downloadSuccess(int fromWhere, String key, String savePath) {
        if (fromWhere == 4) {
            downloadFileSucess(key);

        }
    }

    /**
     * Same lookup as updateFileStartDownload: the last matching bean's visible holder gets the
     * finished text and loses the spinner. Off-screen rows are not touched here.
     */
    private void downloadFileSucess(String clientId) {
        ViewHolder viewHolder = null;
        for (MessageBean data : beans) {
            if (clientId.equals(data.id) || clientId.equals(data.uuid)) {
                viewHolder = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(beans.indexOf(data));
            }
        }
        if (viewHolder == null) {
            return;
        }
        viewHolder.fileState.setText(R.string.attachment_finish_download);
        viewHolder.fileDownloadLoadingView.setVisibility(View.GONE);
    }
}
