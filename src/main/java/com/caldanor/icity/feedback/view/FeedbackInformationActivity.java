/*
 * Collects a feedback or appeal submission (a title, a description and up to four photos) and
 * hands it to FeedbackInfoPresenter, which reports back through showFeedbackMsg and
 * onVerifyPassword. Intent extras decide the starting state: whether the title is locked, whether
 * an example photo and its tip are shown, the feedback source, and an optional screenshot
 * preloaded as the first photo. Photos come from the camera or the media picker, are staged in
 * mImageList, compressed by showImage and appended to mPhotoList, which the grid adapter displays
 * and submission sends. Account-cancellation mode (exampleShow 1) adds a confirmation dialog and a
 * password check before the presenter submits, and then calls logout after a successful submit.
 */
package com.caldanor.icity.feedback.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.FileUtils;
import com.caldanor.icity.base.util.ResourcesUtil;
import com.caldanor.icity.base.util.glide.PictureUtils;
import com.caldanor.icity.base.util.image.BitmapUtil;
import com.caldanor.icity.base.view.CommonToolbar;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.feedback.R;
import com.caldanor.icity.feedback.contract.FeedbackInfoContract;
import com.caldanor.icity.feedback.presenter.FeedbackInfoPresenter;
import com.caldanor.icity.feedback.view.adapter.FeedbackImageAdapter;
import com.caldanor.icity.ib.HintTitleDialog;
import com.caldanor.icity.ib.IcityToast;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.icity.ib.util.permission.Permissions;
import com.caldanor.playwork.lib_media_picker.imagepicker.ImagePicker;
import com.caldanor.playwork.lib_media_picker.imagepicker.bean.ImageItem;
import com.caldanor.playwork.lib_media_picker.imagepicker.bean.MediaType;
import com.caldanor.playwork.lib_media_picker.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 反馈信息
 */
@Route(path = "/feedback/FeedbackInformationActivity")
public class FeedbackInformationActivity extends BaseActivity implements FeedbackInfoContract.View,
        FeedbackImageAdapter.OnClickListener, View.OnClickListener {

    /**
     * Created in initPresenter and released in onDestroy; it makes the requests and answers
     * through the View callbacks showFeedbackMsg and onVerifyPassword.
     */
    private FeedbackInfoPresenter mQFeedbackPresenter;
    /**
     * Photo paths that are shown and submitted; FeedbackImageAdapter holds this same list, so
     * changes here need notifyDataSetChanged and a refresh of the "n/4" counter.
     */
    private ArrayList<String> mPhotoList;
    private FeedbackImageAdapter mFeedbackImageAdapter;
    private TextView mFeedbackImageNumTxt;
    private EditText mEtInformation, mEtTitle;
    Button mBtnSubmit;
    private TextView mTvTitleNum, mTvInformationNum;
    private TextView tvPhotoDemo, tvUploadPhotoTip;
    private PopupWindow mPhotoWindow;
    private int exampleShow; // 0 默认状态，都不显示，1 注销账号示例图，2 退款申请示例图
    private DialogFragment loadingDialog;
    /**
     * Set by gotoCamera just before the camera starts so that onActivityResult can rebuild the
     * captured file's path from the temp directory.
     */
    private static String mPhotoFileName;
    /**
     * mFeedbackId is the id opened after a successful submit, mFeedbackSource is sent with a new
     * feedback, and a non-empty mApplyId switches every submit from addFeedback to appendFeedback.
     */
    private String mFeedbackSource, mFeedbackId, mApplyId;
    private static final int CAMERA_PERMISSION_CODE = 100;
    private static final int CAMERA_REQUEST_CODE = 101;
    private static final int PHOTO_PERMISSION_CODE = 102;
    private static final int PHOTO_REQUEST_CODE = 103;


    /**
     * Staging list for each batch of new paths; it is cleared before each result, and showImage
     * copies its compressed entries into mPhotoList.
     */
    private ArrayList<String> mImageList = new ArrayList<>();
    /**
     * Intent extra key; its path, when non-empty, is added as the first photo in initData.
     */
    public static final String SCREENSHOT_PATH = "screenshotPath";
    public static final int LOG_OUT_SUCCESS = 1001;
    private TextView tvZxyy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_information);
        // Order matters: initPresenter creates mPhotoList before initView hands it to the adapter,
        // and initData writes to views that only exist after initView.
        initPresenter();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mQFeedbackPresenter != null) {
            mQFeedbackPresenter.unSubscribe();
            mQFeedbackPresenter = null;
        }
    }

    /**
     * Reads the launch extras and sets the starting state; every view it touches must already be
     * bound.
     */
    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            mFeedbackId = intent.getStringExtra("id");
            // A missing or empty "source" extra falls back to "online".
            mFeedbackSource = TextUtils.isEmpty(intent.getStringExtra("source")) ? "online" : intent.getStringExtra("source");
            mApplyId = intent.getStringExtra("applyId");//追回申诉用的，申诉过的再次申诉时传入applyId

            // With an applyId the title is always filled (an empty string when absent) and made
            // non-editable; without one it is locked only when a title was passed.
            if (!TextUtils.isEmpty(mApplyId)) {
                String title = intent.getStringExtra("title");//追回申诉标题
                if (TextUtils.equals(title, "我想注销账号")) {
                    // exampleShow is read from the "example" extra only when the title equals the
                    // fixed account-cancellation title, so any other title leaves it at 0.
                    exampleShow = intent.getIntExtra("example", 0);
                }
                mEtTitle.setText(title == null ? "" : title);
                mEtTitle.setFocusableInTouchMode(false);
                mEtTitle.setFocusable(false);
                mEtTitle.clearFocus();
            } else {
                String title = intent.getStringExtra("title");//追回申诉标题
                if (!TextUtils.isEmpty(title)) {
                    mEtTitle.setText(title);
                    mEtTitle.setFocusableInTouchMode(false);
                    mEtTitle.setFocusable(false);
                    mEtTitle.clearFocus();
                }

                if (TextUtils.equals(title, "我想注销账号")) {
                    exampleShow = intent.getIntExtra("example", 0);
                }
            }

            // For example, example=1 shows the demo link, the ID-card tip and a
            // cancellation-reason label and hint, and sets the source to "logout"; example=2
            // changes only the tip; 0 hides the link but keeps its space (INVISIBLE, not GONE).
            if (exampleShow == 0) {
                tvPhotoDemo.setVisibility(View.INVISIBLE);
                tvUploadPhotoTip.setText(ResourcesUtil.getString(this, R.string.fb_upload_photos_tip));
            } else {
                tvPhotoDemo.setVisibility(View.VISIBLE);
                if (exampleShow == 1) {
                    tvUploadPhotoTip.setText(ResourcesUtil.getString(this, R.string.fb_upload_photos_id_card_tip));
                    tvZxyy.setText("注销原因");
                    mEtInformation.setHint("请说明一下您想注销账号的原因");
                    // This overrides the intent's source, so showFeedbackMsg takes the logout path
                    // after a successful submit.
                    mFeedbackSource = "logout";
                } else if (exampleShow == 2) {
                    tvUploadPhotoTip.setText(ResourcesUtil.getString(this, R.string.fb_upload_photos_taken_tip));
                }
            }

            // A screenshot goes through the same showImage path as picked photos, so it is
            // compressed and counted toward the limit of four.
            String screenshotPath = intent.getStringExtra(SCREENSHOT_PATH);
            if (!TextUtils.isEmpty(screenshotPath)) {

                mImageList.add(screenshotPath);
                showImage(mImageList);
            }

        }
    }

    private void initPresenter() {
        // Must be created before initView, because the adapter keeps this reference.
        mPhotoList = new ArrayList<>();
        mQFeedbackPresenter = new FeedbackInfoPresenter(this);
        mQFeedbackPresenter.setContext(this);
    }

    private void initView() {
        //标题相关
        CommonToolbar toolbar = findViewById(R.id.bar_feedback_title);
        toolbar.mTitleTv.setText(getString(R.string.fb_fill_feedback));
        toolbar.mCloseTv.setVisibility(View.GONE);
        toolbar.mCompleteTv.setVisibility(View.GONE);
        toolbar.mBackRl.setOnClickListener(v -> finish());

        tvZxyy = findViewById(R.id.tv_zxyy);

        //图片展示相关
        RecyclerView recyclerView = findViewById(R.id.rv_feedback_image_list);
        // Four columns, which matches the four-photo limit, so a full set fills one row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mFeedbackImageAdapter = new FeedbackImageAdapter(this, mPhotoList, true);
        mFeedbackImageAdapter.setOnClickListener(this);
        recyclerView.setAdapter(mFeedbackImageAdapter);
        //图片个数显示Txt
        mFeedbackImageNumTxt = findViewById(R.id.txt_feedback_image_num);
        // Shows "0/4" at first; every later change to mPhotoList rewrites this text the same way.
        mFeedbackImageNumTxt.setText(String.valueOf(mPhotoList.size()) + "/4");
        //主题标题
        mEtTitle = findViewById(R.id.et_information_upload_title);
        mTvTitleNum = findViewById(R.id.tv_information_upload_text_title_num);
        //描述内容
        mEtInformation = findViewById(R.id.et_information_upload_text);
        mTvInformationNum = findViewById(R.id.tv_information_upload_text_num);
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter uses trimmed length, so "  abc " shows 3; the field itself is not
                // cut off here.
                int length = charSequence.toString().trim().length();
                mTvTitleNum.setText(String.valueOf(length));
                // At 50 trimmed characters or more the title counter switches to the highlight
                // color, and it switches back below that.
                if (length >= 50) {
                    mTvTitleNum.setTextColor(getResources().getColor(R.color.fb_color_FF4E49));
                } else {
                    mTvTitleNum.setTextColor(getResources().getColor(R.color.color_666666));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mEtInformation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int length = charSequence.toString().trim().length();
                mTvInformationNum.setText(String.valueOf(length));
                // The description uses the same scheme with a threshold of 200.
                if (length >= 200) {
                    mTvInformationNum.setTextColor(getResources().getColor(R.color.fb_color_FF4E49));
                } else {
                    mTvInformationNum.setTextColor(getResources().getColor(R.color.color_666666));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        //上传信息和示例相关
        tvPhotoDemo = findViewById(R.id.tv_feedback_info_upload_demo);
        tvPhotoDemo.setOnClickListener(v -> {
            //显示示例照片弹框
            showExamplePhoto();
        });
        tvUploadPhotoTip = findViewById(R.id.tv_feed_back_info_photos_tip);

        //提交按钮相关
        mBtnSubmit = findViewById(R.id.btn_feedback_info_submit);
        mBtnSubmit.setOnClickListener(v -> addFeedback());
    }


    /**
     * 显示示例图片弹出框
     */
    private void showExamplePhoto() {
        ExamplePhotoDialog.ExamplePhotoDialogBuilder builder = new ExamplePhotoDialog.ExamplePhotoDialogBuilder(this);
        // Any exampleShow other than 1 or 2 leaves the builder with no title or image set.
        if (exampleShow == 1) { // 展示注销账号的示例
            builder.title(ResourcesUtil.getString(this, R.string.fb_upload_card_tip));
            builder.photoDrawable(R.drawable.fb_card_demo);
        } else if (exampleShow == 2) { // 展示退款申请示例
            builder.title(ResourcesUtil.getString(this, R.string.fb_upload_withdrawal_tip));
            builder.photoDrawable(R.drawable.fb_withdrawal_example_demo);
        }

        builder.buttonClose(dialog -> dialog.dismiss());

        ExamplePhotoDialog dialog = builder.builder();
        dialog.show(getSupportFragmentManager(), "examplePhotoDialog");

    }


    private void showPhotoWindow() {
        ColorDrawable w = new ColorDrawable(0xb0000000);
        // The popup is built once and then reused; the background drawable is set again on each
        // show, as the comment below explains.
        if (this.mPhotoWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.fb_popup_photo, null);

            Button but_takePhoto = view.findViewById(R.id.btn_take_photo);
            Button but_pickPhoto = view.findViewById(R.id.btn_pick_photo);
            Button but_viewPhoto = view.findViewById(R.id.btn_view_photo);
            Button but_cancel = view.findViewById(R.id.but_cancel);

            but_takePhoto.setOnClickListener(this);
            but_pickPhoto.setOnClickListener(this);
            //申述界面不需要查看图片功能
            but_viewPhoto.setVisibility(View.GONE);
            but_cancel.setOnClickListener(this);

            // The popup is as wide as the device screen, wraps its content's height and sits at
            // the bottom centre of the root layout.
            this.mPhotoWindow = new PopupWindow(view, DeviceUtil.getDeviceScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mPhotoWindow.setBackgroundDrawable(w);
            this.mPhotoWindow.showAtLocation((View) this.findViewById(R.id.ll_feedback_layout),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        } else {
            //background用于辅助当back被拦截，或者外部区域被点击时，外部区域由原来不可响应触屏区域又重新变回可相应了
            this.mPhotoWindow.setTouchable(true);
            this.mPhotoWindow.setFocusable(true);
            this.mPhotoWindow.setBackgroundDrawable(w);
            this.mPhotoWindow.showAtLocation((View) this.findViewById(R.id.ll_feedback_layout),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // update() applies the touchable and focusable changes to the popup that is now
            // showing.
            this.mPhotoWindow.update();
        }
    }

    @Override
    public void onAddClick() {
        // Below four photos the picker popup opens; for example, with 3 photos it opens, and with
        // 4 a toast is shown instead.
        if (this.mPhotoList.size() < 4) {
            showPhotoWindow();
        } else {
            IcityToast.showToast(FeedbackInformationActivity.this, "图片不能超过4张", 2000);
        }
    }

    @Override
    public void onVerifyPassword(boolean b, String msg) {
        // The progress dialog shown before verifyPassword is closed whatever the result.
        hideProgressDialog();
        if (b) {
            //调用申述API，密码认证成功
            String title = mEtTitle.getText().toString().trim();
            String content = mEtInformation.getText().toString().trim();
            String[] imgs = null;
            // Only after a correct password: this rebuilds the same payload as addFeedback, and
            // imgs stays null when there are no photos.
            if (mPhotoList.size() > 0) {
                imgs = mPhotoList.toArray(new String[mPhotoList.size()]);
            }
            if (TextUtils.isEmpty(mApplyId)) {
                mQFeedbackPresenter.addFeedback(mFeedbackSource, title, content, imgs);
            } else {//追回申诉
                mQFeedbackPresenter.appendFeedback(mApplyId, content, imgs);
            }
        } else {
            IcityToast.getInstance().showToast(FeedbackInformationActivity.this, msg);
        }
    }

    @Override
    public void onDeleteClick(String path) {
        // List.remove(Object) drops only the first entry equal to path.
        mPhotoList.remove(path);
        mFeedbackImageAdapter.notifyDataSetChanged();
        mFeedbackImageNumTxt.setText(String.valueOf(mPhotoList.size()) + "/4");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_take_photo) {
            // The popup is dismissed before the permission request, and the camera or picker
            // starts only from the success callback.
            mPhotoWindow.dismiss();
            PermissionRequestManagerUtils.getInstance().requestRuntimePermission(
                    FeedbackInformationActivity.this, Manifest.permission.CAMERA, new PermissionRequestCallback() {
                        @Override
                        public void onPermissionRequestSuccess(List<String> permissions) {
                            gotoCamera();
                        }

                        @Override
                        public void onPermissionRequestFail(List<String> permissions) {
                            ToastUtils.show(PermissionRequestManagerUtils.getInstance().
                                    getPermissionToast(BaseApplication.getInstance(), permissions));
                        }
                    });
        } else if (id == R.id.btn_pick_photo) {
            mPhotoWindow.dismiss();
            PermissionRequestManagerUtils.getInstance().requestRuntimePermission(
                    FeedbackInformationActivity.this, Permissions.STORAGE, new PermissionRequestCallback() {
                        @Override
                        public void onPermissionRequestSuccess(List<String> permissions) {
                            gotoPhoto();
                        }

                        @Override
                        public void onPermissionRequestFail(List<String> permissions) {
                            ToastUtils.show(PermissionRequestManagerUtils.getInstance().
                                    getPermissionToast(BaseApplication.getInstance(), permissions));
                        }
                    }, Permissions.getStorageBeforeRequestContent(this, 3), Permissions.getStorageAfterRequestContent(this, 3));
        } else if (id == R.id.but_cancel) {
            mPhotoWindow.dismiss();
        }
    }

    /**
     * 相机
     */
    private void gotoCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without external storage nothing is launched and only an error toast appears.
        if (BitmapUtil.hasSdcard()) {
            // A millisecond timestamp gives each capture its own file name in the temp directory.
            mPhotoFileName = System.currentTimeMillis() + ".jpg";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(FeedbackInformationActivity.this,
                        "com.caldanor.enter.gsedu.fileProvider",
                        new File(FileUtils.getTempPath() + mPhotoFileName)));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtils.getTempPath() + mPhotoFileName)));
            }
            // setFlags replaces any flags already on the intent.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } else {
            IcityToast.getInstance().showToastShort(this, getString(R.string.fb_error_camera1));
        }
    }

    /**
     * 相册
     */
    private void gotoPhoto() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setCrop(false);        //不裁剪
        // The picker allows only the remaining slots; for example, 1 existing photo gives a limit
        // of 3, so the total cannot pass 4 through the picker.
        imagePicker.setSelectLimit(4 - mPhotoList.size());    //选中数量限制
        imagePicker.setMultiMode(true);
        imagePicker.setSupportOrigin(true);//支持原图
        imagePicker.setShowMediaType(MediaType.IMAGE);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, PHOTO_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are read whenever data is non-null, without checking resultCode; camera
        // results are used only with RESULT_OK.
        if (requestCode == PHOTO_REQUEST_CODE) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Clearing the staging list means only the new batch is appended; photos already
                // in mPhotoList stay, so 2 existing plus 2 picked gives 4.
                mImageList.clear();
                for (int i = 0; i < images.size(); i++) {
                    String path = images.get(i).path;
                    mImageList.add(path);
                }

                showImage(mImageList);
            }
        } else if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_REQUEST_CODE) {
                mImageList.clear();
                // The path is rebuilt from the temp directory and the stored file name, the same
                // location the camera was told to write to.
                mImageList.add(FileUtils.getTempPath() + mPhotoFileName);
                showImage(mImageList);
            }
        }
    }

    private void showImage(ArrayList<String> pathlist) {
        // A null or empty list returns early, leaving the adapter and counter untouched.
        if (pathlist == null || pathlist.size() <= 0) {
            return;
        }
        for (int i = 0; i < pathlist.size(); i++) {
            // Each image is compressed with the same path as source and target, and the returned
            // file's path is what gets stored.
            File file = PictureUtils.compressImage(pathlist.get(i), pathlist.get(i), 100);
            mPhotoList.add(file.getPath());
        }
        mFeedbackImageAdapter.notifyDataSetChanged();
        mFeedbackImageNumTxt.setText(String.valueOf(mPhotoList.size()) + "/4");
    }


    /**
     * 点击提交
     */
    private void addFeedback() {
        // Both fields are trimmed, so a title of spaces only counts as empty and opens the input
        // dialog.
        String title = mEtTitle.getText().toString().trim();
        String content = mEtInformation.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showInputDialog(getResources().getString(R.string.fb_theme_not_empty));
            return;
        }
        // In either example mode at least one photo is required before anything is sent.
        if (exampleShow != 0 && mPhotoList.size() == 0) {
            IcityToast.getInstance().showToastShort(this, ResourcesUtil.getString(this, R.string.fb_upload_by_demo));
            return;
        }

        // Cancellation goes through showZXdialog, then showConfirmPwDialog, then verifyPassword,
        // and only onVerifyPassword finally submits.
        if (exampleShow == 1) { //注销账号需要二次确认操作
            showZXdialog();
        } else {
            // Here the request is sent at once; showFeedbackMsg answers it.
            showProgressDialog();
            String[] imgs = null;
            if (mPhotoList.size() > 0) {
                imgs = mPhotoList.toArray(new String[mPhotoList.size()]);
            }
            if (TextUtils.isEmpty(mApplyId)) {
                mQFeedbackPresenter.addFeedback(mFeedbackSource, title, content, imgs);
            } else {//追回申诉
                mQFeedbackPresenter.appendFeedback(mApplyId, content, imgs);
            }
        }
    }

    @Override
    public void showFeedbackMsg(boolean isSuccess, String msg) {
        if (isSuccess) {
            // A successful submit in logout mode shows a toast and asks the presenter to log out;
            // any other source opens the result dialog with msg.
            if (mFeedbackSource.equals("logout")) {

                IcityToast.getInstance().showToast(FeedbackInformationActivity.this, "已提交注销申请");

                showProgressDialog();
                mQFeedbackPresenter.logout();

            } else {
                showDialog(true, msg);
            }

        } else {
            IcityToast.getInstance().showToastShort(this, ResourcesUtil.getString(this, R.string.net_request_fail));
        }

        // This runs on every branch, after the logout request has been started.
        hideProgressDialog();
    }

    /**
     * 工单受理成功|受理失败
     *
     * @param success
     */
    private void showDialog(boolean success, String msg) {
        // The text switches on success, but the button has the same action in both cases: it
        // closes the dialog, opens FeedbackDetailActivity and finishes this screen.
        HintTitleDialog.HintTitleDialogBuilder builder = new HintTitleDialog.HintTitleDialogBuilder(this)
                .title(success ? R.string.fb_submit_success : R.string.fb_submit_failure)
                .content(success ? R.string.fb_submit_success_tip : R.string.fb_submit_failure_tip)
                .contentColor(R.color.color_666666)
                .showOneButton(true)
                .button1(success ? R.string.fb_insight_feedback_process : R.string.sure, new HintTitleDialog.OnBtnClickListener() {
                    @Override
                    public void onClick(HintTitleDialog hintTitleDialog) {
                        hintTitleDialog.dismiss();
                        Intent intent = new Intent(FeedbackInformationActivity.this, FeedbackDetailActivity.class);
                        // Without a launch id, the msg from showFeedbackMsg is passed as the
                        // detail screen's id.
                        if (TextUtils.isEmpty(mFeedbackId)) {
                            intent.putExtra("id", msg);
                        } else {
                            intent.putExtra("id", mFeedbackId);
                        }
                        FeedbackInformationActivity.this.startActivity(intent);
                        FeedbackInformationActivity.this.finish();
                    }
                })
                .dialogWidth(getResources().getDimensionPixelOffset(R.dimen.dp_530px))
                .btnPadding(R.dimen.dp_30px)
                .contentPaddingTop(R.dimen.dp_20px)
                .titleBold()
                .isBlack(true);
        HintTitleDialog dialog = builder.build();
        dialog.show(getSupportFragmentManager(), "HintTitleDialog");
    }

    //注销二次确认dialog
    private void showZXdialog() {
        HintTitleDialog.HintTitleDialogBuilder builder = new HintTitleDialog.HintTitleDialogBuilder(this)
                .title("确定要申请注销吗")
                .content("申请注销后，账号将不可登录。\n本账号下所有信息将被永久删除。")
                .button1("取消", new HintTitleDialog.OnBtnClickListener() {
                    @Override
                    public void onClick(HintTitleDialog hintTitleDialog) {
                        hintTitleDialog.dismiss();
                    }
                })
                .button2("继续", new HintTitleDialog.OnBtnClickListener() {
                    @Override
                    public void onClick(HintTitleDialog hintTitleDialog) {
                        // The password dialog opens before this confirmation dialog is dismissed;
                        // "取消" only dismisses it.
                        showConfirmPwDialog();
                        hintTitleDialog.dismiss();
                    }
                })
                .dialogWidth(getResources().getDimensionPixelOffset(R.dimen.dp_530px))
                .btnPadding(R.dimen.dp_30px)
                .contentPaddingTop(R.dimen.dp_20px)
                .titleBold()
                .textColor(R.color.color_666666, R.color.color_FE952C)
                .isBlack(true);
        HintTitleDialog dialog = builder.build();
        dialog.show(getSupportFragmentManager(), "zxzh");
    }

    //注销时需要密码二次认证dialog
    private void showConfirmPwDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.fb_dialog_confirm_password, null);
        AlertDialog myDialog = new AlertDialog.Builder(this).create();
        myDialog.setCancelable(true);
        // show() runs before setContentView on the window, so the custom layout replaces the
        // dialog's content once its window exists.
        myDialog.show();
        myDialog.getWindow().setContentView(contentView);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the EditText inside
        // this AlertDialog.
        myDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        EditText mEtInputPassword = contentView.findViewById(R.id.et_hint_dialog_content);
        TextView mTvHintDialogBtn1 = contentView.findViewById(R.id.hint_dialog_btn1);
        TextView mTvHintDialogBtn2 = contentView.findViewById(R.id.hint_dialog_btn2);
        ImageView mImgCloseDialog = contentView.findViewById(R.id.img_close_dialog);
        ImageView mImgShowPassword = contentView.findViewById(R.id.img_show_pw);
        TextView mTvForgetPassword = contentView.findViewById(R.id.tv_forget_password);

        mTvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/user/FindPasswordActivity").navigation();
            }
        });

        mImgShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an input type exactly equal to the visible-password variation counts as
                // visible; any other value is switched to it and the show icon is set.
                if (mEtInputPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    mEtInputPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mImgShowPassword.setImageResource(R.drawable.hide_password);
                } else {
                    mEtInputPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mImgShowPassword.setImageResource(R.drawable.show_password);
                }
            }
        });

        mImgCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        // 取消
        mTvHintDialogBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        // 提交
        mTvHintDialogBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check uses the raw text while the trimmed text is sent; the dialog
                // is dismissed right after the request starts, and onVerifyPassword handles the
                // answer.
                if (!TextUtils.isEmpty(mEtInputPassword.getText().toString())) {

                    // 认证密码
                    showProgressDialog();
                    mQFeedbackPresenter.verifyPassword(mEtInputPassword.getText().toString().trim());
                    myDialog.dismiss();
                } else {
                    IcityToast.getInstance().showToast(FeedbackInformationActivity.this, "请输入密码");
                }
            }
        });

    }

    /**
     * 输入异常dialog
     *
     * @param content
     */
    private void showInputDialog(String content) {
        // A single-button notice used for input errors; its button only dismisses it.
        HintTitleDialog.HintTitleDialogBuilder builder = new HintTitleDialog.HintTitleDialogBuilder(this)
                .content(content)
                .showOneButton(true)
                .button1(R.string.sure, new HintTitleDialog.OnBtnClickListener() {
                    @Override
                    public void onClick(HintTitleDialog hintTitleDialog) {
                        hintTitleDialog.dismiss();
                    }
                })
                .dialogWidth(getResources().getDimensionPixelOffset(R.dimen.dp_530px))
                .contentPaddingTop(R.dimen.dp_20px)
                .btnPadding(R.dimen.dp_30px)
                .isBlack(false);
        HintTitleDialog dialog = builder.build();
        dialog.show(getSupportFragmentManager(), "HintDialog");
    }
}
