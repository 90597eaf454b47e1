/*
 * Shows a full-width share sheet whose rows send the current ShareBean to SHARE_MEDIA.WEIXIN,
 * WEIXIN_CIRCLE, QQ, QZONE and SINA through SharedUtil, or to SMS, email or the clipboard through
 * system intents. Each tap runs its share path and then dismisses the popup. The constructor
 * registers this popup as SharedUtil's result listener. SDK outcomes therefore flow from
 * SharedUtil to onShareResult here, then on to the listener given to setOnSharedListener. The
 * imgshareType string chooses between a web-link share, a URL image share and a base64 image share
 * for the SDK rows, and isImagShare hides the text-only rows.
 */
package com.caldanor.icity.share;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.base.util.ResourcesUtil;
import com.caldanor.icity.ib.IcityToast;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.json.JSONObject;

public class SharePopWindows extends PopupWindow implements OnSharedListener {
    private final String TAG = "SharePopWindows";
    private View sharePopView;
    private Context context;
    /**
     * Created per popup by SharedUtil.getInstance. That call also stores shareBean in SharedUtil's
     * static field, which every SharedUtil instance then reads.
     */
    private SharedUtil mSharedUtil;
    /**
     * Supplies the type, title, content and URL used by the SMS, email and copy actions.
     */
    private ShareBean shareBean;
    /**
     * 成功标志码
     */
    public static final String SUCCESS_STATE = "1";

    /**
     * 失败标志码
     */
    public static final String FAIL_STATE = "2";

    /**
     * 取消标志码
     */
    public static final String CANCEL_STATE = "3";
    /**
     * 微信好友
     */
    private static final String WEIXIN_CODE = "0";
    /**
     * 微信朋友圈
     */
    private static final String PYQUAN_CODE = "1";
    /**
     * qq好友
     */
    private static final String QQ_CODE = "2";
    /**
     * qq空间
     */
    private static final String QZONE_CODE = "3";
    /**
     * 新浪微博
     */
    private static final String SINA = "4";

    /**
     * Outer receiver of share results. onShareResult calls it without a null check, so it must be
     * set before any SDK share can finish.
     */
    private OnSharedListener mOnSharedListener;
    private String mTitle;
    private String mDescription;
    private UMImage mImage;
    /**
     * 是否是图片分享
     */
    private boolean isImagShare = false;
    /**
     * 图片分享类型 ：1是url图片 2是64base位
     */
    private String imgshareType;

    /**
     * Text-share constructor. imgshareType stays null, so every SDK row takes the normalShare
     * web-link path, and all rows stay visible.
     */
    public SharePopWindows(Context context, ShareBean shareBean) {
        super(context);
        this.context = context;
        this.shareBean = shareBean;
        mSharedUtil = SharedUtil.getInstance(context, shareBean);
        // Routes SharedUtil's success, failure and cancel callbacks into onShareResult of this
        // popup.
        mSharedUtil.setOnSharedListener(this);
        initView();
    }

    /**
     * Image-share constructor. isImagShare must be assigned before initView runs, because
     * initPopupWindowClick reads it when deciding which rows to hide.
     */
    public SharePopWindows(Context context, ShareBean shareBean, boolean
            isImagShare, String imgshareType) {
        super(context);
        this.context = context;
        this.shareBean = shareBean;
        mSharedUtil = SharedUtil.getInstance(context, shareBean);
        mSharedUtil.setOnSharedListener(this);
        this.isImagShare = isImagShare;
        this.imgshareType = imgshareType;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the XML root's layout params are not applied; the
        // window's width and height are set below instead.
        sharePopView = inflater.inflate(R.layout.share_layout_share, null);
        initPopupWindowClick();
        // 设置view
        setContentView(sharePopView);
        // 设置SelectPicPopupWindow弹出窗体的高
        setHeight(LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        setFocusable(true);
        // With focusable and outside-touchable both on, a tap outside the content or the back key
        // dismisses the popup.
        setOutsideTouchable(true);
        // 设置输入法模式
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 使用系统的有阴影
        setBackgroundDrawable(new BitmapDrawable());

        // Width is the device screen width, so the sheet spans the whole screen.
        setWidth(DeviceUtil.getDeviceScreenWidth(context));
    }

    /**
     * Looks up every row in the inflated view and attaches a click handler. All five SDK rows
     * follow one pattern: choose the share method from imgshareType, then dismiss.
     */
    private void initPopupWindowClick() {
        LinearLayout mSharePyq = (LinearLayout) sharePopView
                .findViewById(R.id.detail_share_wx_friends_ll);
        LinearLayout mShareWx = (LinearLayout) sharePopView
                .findViewById(R.id.detail_share_wx_ll);
        LinearLayout mShareQQ = (LinearLayout) sharePopView
                .findViewById(R.id.detail_share_qq_friends_ll);
        LinearLayout mShareQZone = (LinearLayout) sharePopView.findViewById(R.id.detial_share_qq_zone_ll);

        LinearLayout mShareSina = (LinearLayout) sharePopView.findViewById(R.id.detail_share_sina);

        //分享到邮箱和短信
        LinearLayout mShareSms = (LinearLayout) sharePopView.findViewById(R.id.detail_share_sms);
        LinearLayout mShareEmail = (LinearLayout) sharePopView.findViewById(R.id.detail_share_email);

        LinearLayout mShareCopy = (LinearLayout) sharePopView.findViewById(R.id.detail_share_copy);

        /**
         * 如果是图片分享 需要隐藏非图片分享的 邮箱、短信、复制链接
         */
        if (isImagShare) {
            // INVISIBLE rather than GONE keeps these rows' space, so the remaining icons keep
            // their positions; clickable is cleared as well.
            mShareEmail.setVisibility(View.INVISIBLE);
            mShareEmail.setClickable(false);
            mShareSms.setVisibility(View.INVISIBLE);
            mShareSms.setClickable(false);
            mShareCopy.setVisibility(View.INVISIBLE);
            mShareCopy.setClickable(false);
        }
        TextView mCancle = (TextView) sharePopView.findViewById(R.id.detail_share_cancle_tv);

        // Tapping the view with id pop_outside closes the sheet without sharing anything.
        sharePopView.findViewById(R.id.pop_outside).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mShareQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dispatch on imgshareType. Null or empty gives the web-link share. "1" gives the
                // URL image share, which takes an SnsPlatform, hence toSnsPlatform. "2" gives the
                // base64 image share. Any other value shares nothing but still dismisses the
                // popup.
                if (TextUtils.isEmpty(imgshareType)) {
                    mSharedUtil.normalShare(SHARE_MEDIA.QQ);
                } else {
                    if (TextUtils.equals("1", imgshareType)) {
                        mSharedUtil.imgShare(SHARE_MEDIA.QQ.toSnsPlatform());
                    } else if (TextUtils.equals("2", imgshareType)) {
                        mSharedUtil.img64Share(SHARE_MEDIA.QQ);
                    }
                }
                // Dismissal follows right after the share call returns; the share result arrives
                // later through SharedUtil's callback, not here.
                dismiss();
            }
        });
        mShareQZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(imgshareType)) {
                    mSharedUtil.normalShare(SHARE_MEDIA.QZONE);
                } else {
                    if (TextUtils.equals("1", imgshareType)) {
                        mSharedUtil.imgShare(SHARE_MEDIA.QZONE.toSnsPlatform());
                    } else if (TextUtils.equals("2", imgshareType)) {
                        mSharedUtil.img64Share(SHARE_MEDIA.QZONE);
                    }
                }
                dismiss();
            }
        });
        // The row with id detail_share_wx_friends_ll sends to SHARE_MEDIA.WEIXIN.
        mSharePyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(imgshareType)) {
                    mSharedUtil.normalShare(SHARE_MEDIA.WEIXIN);
                } else {
                    if (TextUtils.equals("1", imgshareType)) {
                        mSharedUtil.imgShare(SHARE_MEDIA.WEIXIN.toSnsPlatform());
                    } else if (TextUtils.equals("2", imgshareType)) {
                        mSharedUtil.img64Share(SHARE_MEDIA.WEIXIN);
                    }
                }
                dismiss();
            }
        });
        // The row with id detail_share_wx_ll sends to SHARE_MEDIA.WEIXIN_CIRCLE.
        mShareWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(imgshareType)) {
                    mSharedUtil.normalShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    if (TextUtils.equals("1", imgshareType)) {
                        mSharedUtil.imgShare(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());
                    } else if (TextUtils.equals("2", imgshareType)) {
                        mSharedUtil.img64Share(SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                }
                dismiss();
            }
        });
        mShareSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(imgshareType)) {
                    mSharedUtil.normalShare(SHARE_MEDIA.SINA);
                } else {
                    if (TextUtils.equals("1", imgshareType)) {
                        mSharedUtil.imgShare(SHARE_MEDIA.SINA.toSnsPlatform());
                    } else if (TextUtils.equals("2", imgshareType)) {
                        mSharedUtil.img64Share(SHARE_MEDIA.SINA);
                    }
                }
                dismiss();
            }
        });
        mShareEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Email, SMS and copy do not go through SharedUtil, so they never report through
                // onShareResult.
                shareToEmail();
                dismiss();
            }
        });

        mShareSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToSms();
                dismiss();
            }
        });

        mShareCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes first. The handler then puts the share URL on the clipboard as
                // plain text, replacing what it held, and confirms with a toast.
                dismiss();
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context
                        .CLIPBOARD_SERVICE);
                cm.setText(shareBean.getShareUrl());
                IcityToast.getInstance().showToastShort(context, ResourcesUtil.getString
                        (context, R.string.share_copy_success));
            }
        });

    }

    /**
     * Builds an SMS body from shareBean and opens the messaging app with it. Only the types news,
     * gov and app produce text; any other type sends an empty body. Example: type news, title T
     * and URL u give T, a newline, then u directly followed by the app name with no separator.
     */
    private void shareToSms() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String text = "";
        if ("news".equals(shareBean.getType())) {
            text = shareBean.getTitle() + "\n" + shareBean.getShareUrl() + context.getString
                    (R.string.app_name);
        } else if ("gov".equals(shareBean.getType())) {
            text = shareBean.getTitle() + "\n" + shareBean.getShareUrl() + context.getString
                    (R.string.app_name);
        } else if ("app".equals(shareBean.getType())) {
            // For app the body is dash, title, dash, content, then a newline and the URL; title T
            // and content C start the text as -T-C.
            text = "-" + shareBean.getTitle() + "-" + shareBean.getContent() + "\n" + shareBean
                    .getShareUrl() + context.getString(R.string.app_name);
        }
        LogProxy.w(TAG, "text=" + text);
        intent.putExtra("sms_body", text);
        // ACTION_VIEW with this MIME type targets the messaging app, which reads the prefilled
        // text from the sms_body extra.
        intent.setType("vnd.android-dir/mms-sms");
        // If no activity handles the intent, a not-installed toast is shown instead of letting the
        // exception escape.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            IcityToast.getInstance().showToastShort(BaseApplication.getInstance(), ResourcesUtil
                    .getString(BaseApplication.getInstance(), R.string.share_no_installed));
        }
    }

    /**
     * Opens a mailto: view intent with a subject and body built from shareBean. news and gov put
     * title plus app name in the subject, and title, newline, URL and app name in the body. app
     * puts title--description in the subject and leaves the body empty. Other types send both
     * empty.
     */
    private void shareToEmail() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("mailto:"));
            String title = "";
            String text = "";
            if ("news".equals(shareBean.getType())) {
                title = shareBean.getTitle() + context.getString(R.string.app_name);
                text = shareBean.getTitle() + "\n" + shareBean.getShareUrl() + ResourcesUtil
                        .getString(context, R.string.app_name);
            } else if ("gov".equals(shareBean.getType())) {
                title = shareBean.getTitle() + context.getString(R.string.app_name);
                text = shareBean.getTitle() + "\n" + shareBean.getShareUrl() + ResourcesUtil
                        .getString(context, R.string.app_name);
            } else if ("app".equals(shareBean.getType())) {
                title = shareBean.getTitle() + "--" + shareBean.getDescription();
            }
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(intent);
        } catch (Exception e) {
            IcityToast.getInstance().showToastShort(BaseApplication.getInstance(), ResourcesUtil
                    .getString(BaseApplication.getInstance(), R.string.share_no_installed));
        }
    }

    /**
     * Must be called before a share completes, since onShareResult forwards without checking for
     * null.
     */
    public void setOnSharedListener(OnSharedListener mOnSharedListener) {
        this.mOnSharedListener = mOnSharedListener;
    }

    /**
     * Relays SharedUtil's result unchanged. paramsJson holds the fields built by getParamsJson,
     * and sharedResult is "1" for success, "2" for failure or "3" for cancel.
     */
    @Override
    public void onShareResult(JSONObject paramsJson, String sharedResult) {
        mOnSharedListener.onShareResult(paramsJson, sharedResult);
    }

}
