/*
 * Shows a group's QR code card. The group icon, name and organisation come from local data, while
 * the QR content and its expiry come from the server. onCreate reads the groupId extra and then
 * calls initViews, which builds the loading dialog and fills the local labels. getDataFromNet then
 * shows that dialog and posts a signed JSON request; its reply fills the expiry text and renders
 * the QR image on the main thread. The title bar's right button opens a two-item sheet that writes
 * a snapshot of the card to a file and, for the send option, forwards that file to
 * ForwardMessageActivity. The request's subscription is kept so onDestroy can dispose it.
 */
package com.caldanor.playwork.chat.mvp.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.util.TimeUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.model.OrganInfo;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.NetUtils;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.icity.ib.view.ActionSheetDialog;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.icity.scan.ali_scan.QrCodeUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.VChatBean;
import com.caldanor.playwork.utils.EmojiHandler;
import com.caldanor.playwork.utils.GroupIconUtil;
import com.caldanor.playwork.utils.LoadingDialog;
import com.caldanor.playwork.view.message.ForwardMessageActivity;
import com.itheima.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Calendar;

import org.json.JSONObject;

public class ConversationQrCodeActivity extends BaseActivity {
    @BindView(R.id.iv_head_img)
    RoundedImageView headImg;
    @BindView(R.id.tv_group_name)
    TextView groupNameText;
    @BindView(R.id.tv_organ_name)
    TextView organNameText;
    @BindView(R.id.tv_left_time)
    TextView overDateTipsText;
    @BindView(R.id.tv_tips)
    TextView organTipsText;
    @BindView(R.id.iv_group_qrcode)
    ImageView qrCodeImg;
    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;
    @BindView(R.id.rl_group_qr_code)
    RelativeLayout qrCodeLayout;
    @BindView(R.id.iv_group_qrcode_layout)
    ImageView saveQrCodeImage;
    @BindView(R.id.rl_save_qrcode_layout)
    RelativeLayout saveQrCodeLayout;
    /**
     * Created in initViews; getDataFromNet calls show on it, so initViews must run first.
     */
    LoadingDialog loadingDialog;

    /**
     * Replaced on each save with the current time in milliseconds plus a .png suffix, so two saves
     * get distinct names unless they fall in the same millisecond.
     */
    private String saveQrcodeBitmapName ="";
    private String groupId;
    /**
     * Held so onDestroy can cancel the pending request; it stays null when getDataFromNet returns
     * early with no network.
     */
    private Disposable qrCodeDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_qrcode);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        initViews();
        // Must come after initViews, which creates the loading dialog this call shows.
        getDataFromNet();
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps a late reply from writing to the views of a destroyed activity.
        if (qrCodeDisposable != null) {
            qrCodeDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * 从服务器获取
     */
    private void getDataFromNet() {
        // The dialog is shown before the connectivity check and dismissed on every exit path: the
        // offline return, the reply callback and the error callback.
        loadingDialog.show();
        if (!NetUtils.isNetworkConnected(this)) {
            LoadingDialog.dimissDlg(loadingDialog);
            return;
        }
        String url = AppConfig.getInstance().HTTP_SERVER_IP + "createQRCode";
        String currUserId = LoginKVUtil.getInstance().getCurrentUser().id;
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId",currUserId);
            obj.put("groupId",groupId);
            obj.put("isPhone",true);
        }catch (Exception e){
            e.printStackTrace();
        }
        qrCodeDisposable = OkHttpManager.postJson()
                .json(obj)
                .url(url)
                .addHeader("Body-Sum",getParamSignature(obj.toString()))
                .build()
                .execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String responseStr) throws Exception {
                        LoadingDialog.dimissDlg(loadingDialog);
                        JSONObject jsonObject = new JSONObject(responseStr);
                        String code = jsonObject.optString("code");
                        // Only the "0000" code takes the success branch; any other code shows the
                        // same toast as a transport error.
                        if("0000".equals(code)){
                            // data is read as a string, and the nested fields are parsed from it.
                            // The current time is passed as the third argument for expireTime.
                            String data = JSONUtils.getString(jsonObject, "data", "");
                            long expireTime = JSONUtils.getLong(data, "expireTime", System.currentTimeMillis());
                            overDateTipsText.setText(getValidDate(expireTime));
                            String qrCodeUrl = JSONUtils.getString(data, "QRCodeUrl", "");
                            // The QR image is drawn locally from the returned URL string rather
                            // than downloaded.
                            qrCodeImg.setImageBitmap(QrCodeUtils.createQrCode(qrCodeUrl,500));
                        }else {
                            ToastUtils.show("网络请求异常");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingDialog.dimissDlg(loadingDialog);
                        ToastUtils.show("网络请求异常");
                    }
                });


    }

    /**
     * Returns the MD5 of the JSON body, then the stored unqiue_id preference with a fixed suffix,
     * then the current user id. For body B, stored id S and user U, the digest covers B + S +
     * suffix + U.
     */
    private String getParamSignature(String json){
        String userId = SpHelper.getInstance().readStringPreference("unqiue_id") + "_!@#$%^_";
        String currUserId = LoginKVUtil.getInstance().getCurrentUser().id;
        String param = json+userId+currUserId;
        return EncryptUtil.md5(param);
    }

    /**
     * Puts the expiry milliseconds into a Calendar and formats it; the result fills the
     * placeholder of the conversation_group_qrcode_valid string.
     */
    private String getValidDate(long time){
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        String dateStr = TimeUtils.calendar2FormatString(this, instance, 5);
        return getString(R.string.conversation_group_qrcode_valid, dateStr);
    }

    /**
     * 初始化控件值
     */
    private void initViews() {
        loadingDialog = new LoadingDialog(this);
        // The icon and title come from the locally stored chat record for groupId, not from the
        // server reply.
        VChatBean groupChat = VChatBean.getVChatBeanById(groupId);
        Bitmap bitmap = GroupIconUtil.getWeiYouGroupIcon(ConversationQrCodeActivity.this, groupChat.groupId,
                groupChat.memberList, groupChat.isGroup == 1, true, headImg);
        headImg.setImageBitmap(bitmap);
        setTitleText(groupChat.topic);
        OrganInfo currentOrgan = LoginKVUtil.getInstance().getCurrentOrgan();
        if(currentOrgan!=null){
            organNameText.setText(currentOrgan.name);
        }
        // The tip text differs for team and organisation accounts. With no current organisation
        // the name argument is an empty string and organNameText keeps its layout text.
        organTipsText.setText(getString(getIsTeam() ? R.string.conversation_group_insdide_team : R.string.conversation_group_insdide_organ, currentOrgan != null ? currentOrgan.name : ""));
        customTitleBar.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQrCodeDlg();
            }
        });
        customTitleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * True only when the stored team type equals "3".
     */
    private boolean getIsTeam(){
        String type = LoginKVUtil.getTeamType();
        if(type.equals("3")){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 判断topic 是否包含表情，进行格式调整
     */
    private void setTitleText(String topic) {
        if(EmojiHandler.getInstance().hasEmoji(topic)){
            // Emoji spans are sized at 1.5 times the text size, truncated to int; for example, a
            // 40 px text size gives 60.
            groupNameText.setText(EmojiHandler.getInstance().getEmojiSpannableString(this, topic,(int)(groupNameText.getTextSize()*15/10)));
        }else{
            // A blank topic shows a fixed placeholder name instead.
            groupNameText.setText(StringUtils.isBlank(topic)?"未命名":topic);
        }
    }

    private void shareQrCodeDlg(){
        new ActionSheetDialog.ActionListSheetBuilder(this)
                .addItem("发送给朋友") // 0
                .addItem("保存图片") // 1
                .setOnSheetItemClickListener(new ActionSheetDialog.ActionListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(ActionSheetDialog dialog, View v, int which) {
                        // which is the item index in the order the items were added: 0 sends, 1
                        // saves, and any other value does nothing.
                        switch (which){
                            case 0 :
                                // For sending, the sheet is dismissed before the snapshot is
                                // taken; for saving, it is dismissed after.
                                dialog.dismiss();
                                saveQrCode(false);
                                break;
                            case 1:
                                saveQrCode(true);
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .build().show();
    }
    /**
     * 将群二维码获取bitmap
     */
    private Bitmap getShareBitmap() {

        // The layout's drawing cache is copied into a new Bitmap because disabling the cache on
        // the next line can release the cached one.
        qrCodeLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(qrCodeLayout.getDrawingCache());
        qrCodeLayout.setDrawingCacheEnabled(false);
        // The copy is shown inside saveQrCodeLayout, and that layout's own cache is what gets
        // returned, so the result is the card as drawn in the second layout.
        saveQrCodeImage.setImageBitmap(bitmap);
        saveQrCodeLayout.setDrawingCacheEnabled(true);
        // The returned bitmap belongs to the view's drawing cache and is not a separate copy.
        Bitmap cache = saveQrCodeLayout.getDrawingCache();

        saveQrCodeLayout.setDrawingCacheEnabled(true);
        return cache;
    }

    private void saveQrCode(boolean isSave){
        saveQrcodeBitmapName = System.currentTimeMillis() + ".png";
        // isSave is passed through to the save call and also decides, in the callback, whether the
        // saved file is forwarded.
        FileUtil.saveImgToSDCard(this, getShareBitmap(), saveQrcodeBitmapName, true,isSave, new FileUtil.OnFileSaveListener() {
            @Override
            public void onFileSaveSuccess(final String savedFilePath) {
                // Only the send path forwards. It starts ForwardMessageActivity with action
                // edit_image and the saved path, and only if the file exists.
                if(!isSave){
                    if (FileUtil.isFileExist(savedFilePath)) {
                        Intent intent=new Intent(ConversationQrCodeActivity.this, ForwardMessageActivity.class);
                        intent.setAction("edit_image");
                        intent.putExtra("file_path",savedFilePath);
                        startActivity(intent);
                    }
                }

            }

            @Override
            public void onFileSaveFail() {}
        });
    }
}
