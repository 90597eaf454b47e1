/*
 * Wraps the UMeng share SDK. Each share method first checks that the target app is installed,
 * showing a toast and returning if not. It then builds a UMWeb or UMImage from the bean or its
 * arguments and starts a ShareAction on the top activity with one common callback. That callback
 * maps the platform to a goal code from 0 to 4, builds a JSON payload with getParamsJson, and
 * passes it with a state code of 1, 2 or 3 to the registered OnSharedListener. The bean lives in a
 * static field, so all instances share it, and only getInstance(context, bean) sets it.
 */
package com.caldanor.icity.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.mmkv.ICityUserSpHelper;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.base.util.ResourcesUtil;
import com.caldanor.icity.ib.IcityToast;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import org.json.JSONObject;

public class SharedUtil {
    private final static String TAG = "SharedUtil";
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
     * Must be set before any share finishes, because sendToServer calls it without a null check.
     */
    private OnSharedListener mOnSharedListener;
    /**
     * Static: the last getInstance(context, bean) call decides the bean for every instance.
     * getInstance(context) leaves it unchanged, and it stays null if no bean was ever given.
     */
    private static ShareBean mShareBean;
    /**
     * Written by normalShare on each call. For a platform outside the five handled ones, this
     * field and mDescription keep the values from an earlier call on the same instance.
     */
    private String mTitle;
    private String mDescription;
    private UMImage mImage;

    /**
     * Returns a new instance on every call rather than a shared one; its only shared effect is
     * replacing the static bean.
     */
    public static SharedUtil getInstance(Context context, ShareBean bean) {
        mShareBean = bean;
        return new SharedUtil();
    }

    /**
     * Creates a new instance that reuses whatever bean an earlier getInstance(context, bean)
     * stored.
     */
    public static SharedUtil getInstance(Context context) {
        return new SharedUtil();
    }

    /**
     * 普通分享
     */
    public void normalShare(SHARE_MEDIA platform) {
        // The install check uses the current top activity. When the target app is missing, a toast
        // is shown and nothing is shared or reported.
        boolean isInstall = UMShareAPI.get(BaseApplication.getInstance()).isInstall(BaseApplication
                .getTopActivity(), platform);
        if (!isInstall) {
            IcityToast.getInstance().showToastShort(BaseApplication.getInstance(), ResourcesUtil
                    .getString(BaseApplication.getInstance(), R.string.share_no_installed));
            return;
        }
        String title = mShareBean.getTitle();
        String imageURl = mShareBean.getImageUrl();
        String description = mShareBean.getDescription();
        LogProxy.d(TAG, "initIntent: " + "title=" + title + "   mContent=" + mShareBean
                .getContent() + "   description=" + description);
        // Title rule: content is appended as title--content unless the title already contains it.
        // For example, title A and content B give A--B, while title AB and content B stay AB. An
        // empty content is always contained, so it is never appended.
        if (SHARE_MEDIA.WEIXIN == platform) {
            mTitle = title;
            if (mShareBean.getContent() != null && !title.contains(mShareBean.getContent())) {
                mTitle = title + "--" + mShareBean.getContent();

            }
            mDescription = description;
        } else if (SHARE_MEDIA.WEIXIN_CIRCLE == platform) {
            mTitle = title;
            if (mShareBean.getContent() != null && !title.contains(mShareBean.getContent())) {
                mTitle = title + "--" + mShareBean.getContent();
            }
            if (mShareBean.getDescription() != null) {
                mTitle = mTitle + "--" + mShareBean.getDescription();
            }
            mDescription = "";
        } else if (SHARE_MEDIA.QZONE == platform) {
            mTitle = title;
            if (mShareBean.getContent() != null && !title.contains(mShareBean.getContent())) {
                mTitle = title + "--" + mShareBean.getContent();
            }
            mDescription = description;
        } else if (SHARE_MEDIA.QQ == platform) {
            mTitle = title;
            if (mShareBean.getContent() != null && !title.contains(mShareBean.getContent())) {
                mTitle = title + "--" + mShareBean.getContent();
            }
            mDescription = description;
        } else if (SHARE_MEDIA.SINA == platform) {
            mTitle = title;
            if (mShareBean.getContent() != null && !TextUtils.isEmpty(mShareBean.getContent())
                    && !title.contains(mShareBean.getContent())) {
                mTitle = mShareBean.getTitle() + "--" + mShareBean.getContent();
            }
            mDescription = description;
        }

        // Without an image URL, the app launcher icon becomes the link thumbnail.
        if (!TextUtils.isEmpty(imageURl)) {
            mImage = new UMImage(BaseApplication.getInstance(), imageURl);
        } else {
            mImage = new UMImage(BaseApplication.getInstance(), R.drawable.ic_launcher);
        }
//      分享url类型
        UMWeb web = new UMWeb(mShareBean.getShareUrl());
        web.setTitle(mTitle);    //标题
        web.setThumb(mImage);           //缩略图
        web.setDescription(mDescription);  //描述
        // The share runs against the current top activity, and its outcome reaches shareListener
        // asynchronously.
        new ShareAction(BaseApplication.getTopActivity())
                .withMedia(web)
                .setPlatform(platform)
                .setCallback(shareListener)
                .share();
    }


    /**
     * 图片分享(url图片)
     */
    public void imgShare(SnsPlatform share_media) {
        // URL image share: it uses the SnsPlatform's mPlatform. The bean's image URL is shared as
        // the picture itself, falling back to the launcher icon, and the launcher icon always
        // serves as the thumbnail.
        boolean isInstall = UMShareAPI.get(BaseApplication.getInstance()).isInstall(BaseApplication
                .getTopActivity(), share_media.mPlatform);

        if (!isInstall) {
            IcityToast.getInstance().showToastShort(BaseApplication.getInstance(), ResourcesUtil
                    .getString(BaseApplication.getInstance(), R.string.share_no_installed));
            return;
        }
        String imageURl = mShareBean.getImageUrl();

        if (!TextUtils.isEmpty(imageURl)) {
            mImage = new UMImage(BaseApplication.getInstance(), imageURl);
        } else {
            mImage = new UMImage(BaseApplication.getInstance(), R.drawable.ic_launcher);
        }
        UMImage thumb = new UMImage(BaseApplication.getInstance(), R.drawable.ic_launcher);
        mImage.setThumb(thumb);

        mImage.compressStyle = UMImage.CompressStyle.QUALITY;
        new ShareAction(BaseApplication.getTopActivity())
                .withMedia(mImage)
                .setPlatform(share_media.mPlatform)
                .setCallback(shareListener).share();
    }

    /**
     * 本地图片资源分享(R.drawable编号)
     */
    public void imgShare(SHARE_MEDIA platform, int drawable) {
        // Shares a drawable resource id. Callers pass -1 to get the launcher icon instead.
        boolean isInstall = UMShareAPI.get(BaseApplication.getInstance()).isInstall
                (BaseApplication.getTopActivity(), platform);

        if (!isInstall) {
            IcityToast.getInstance().showToastShort(BaseApplication.getInstance(), ResourcesUtil
                    .getString(BaseApplication.getInstance(), R.string.share_no_installed));
            return;
        }

        // -1 is the only value treated as missing; any other id, including 0, goes to UMImage as
        // given.
        if (-1 != drawable) {
            mImage = new UMImage(BaseApplication.getInstance(), drawable);
        } else {
            mImage = new UMImage(BaseApplication.getInstance(), R.drawable.ic_launcher);
        }
        mImage.compressStyle = UMImage.CompressStyle.SCALE;
        mImage.compressStyle = UMImage.CompressStyle.QUALITY;
        new ShareAction(BaseApplication.getTopActivity()).withMedia(mImage).setPlatform(platform)
                .setCallback
                        (shareListener).share();
    }


    /**
     * 分享图片（bitmap类型）
     */
    public void imgShare(SHARE_MEDIA platform, Bitmap bitmap) {

        // Bitmap share: unlike the other image methods it has no fallback, so a null bitmap shares
        // nothing and reports nothing.
        boolean isInstall = UMShareAPI.get(BaseApplication.getInstance()).isInstall
                (BaseApplication.getTopActivity(), platform);

        if (!isInstall) {
            IcityToast.getInstance().showToastShort(BaseApplication.getInstance(), ResourcesUtil
                    .getString(BaseApplication.getInstance(), R.string.share_no_installed));
            return;
        }

        if (bitmap != null) {
            mImage = new UMImage(BaseApplication.getInstance(), bitmap);
        } else {
            return;
        }
        mImage.compressStyle = UMImage.CompressStyle.SCALE;

        mImage.compressStyle = UMImage.CompressStyle.QUALITY;

        new ShareAction(BaseApplication.getTopActivity()).withMedia(mImage).setPlatform(platform)
                .setCallback
                        (shareListener).share();
    }


    /**
     * 图片分享(base64图片)
     */
    public void img64Share(SHARE_MEDIA platform) {
        boolean isInstall = UMShareAPI.get(BaseApplication.getInstance()).isInstall(BaseApplication
                .getTopActivity(), platform);

        if (!isInstall) {
            IcityToast.getInstance().showToastShort(BaseApplication.getInstance(), ResourcesUtil
                    .getString(BaseApplication.getInstance(), R.string.share_no_installed));
            return;
        }
        byte[] bitmap64 = mShareBean.getBase64();
        // Raw image bytes come from the bean's getBase64; a zero-length array falls back to the
        // launcher icon.
        if (bitmap64.length != 0) {
            mImage = new UMImage(BaseApplication.getInstance(), bitmap64);
        } else {
            mImage = new UMImage(BaseApplication.getInstance(), R.drawable.ic_launcher);
        }
        mImage.compressStyle = UMImage.CompressStyle.SCALE;

        mImage.compressStyle = UMImage.CompressStyle.QUALITY;
        new ShareAction(BaseApplication.getTopActivity()).withMedia(mImage).setPlatform(platform)
                .setCallback
                        (shareListener).share();
    }


    /**
     * One callback serves every ShareAction started here. Results are reported only for the five
     * known platforms, since getShareType returns -1 for any other.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogProxy.i(TAG, "onResult: ");
            String shareType = getShareType(platform);
            if (!"-1".equals(shareType)) {
                // Success is reported with state 1 and no toast.
                sendToServer(getParamsJson(SUCCESS_STATE, shareType), SUCCESS_STATE);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The error message is only logged. The user sees a generic failure toast, and the
            // listener receives state 2.
            String error = t.getMessage();
            LogProxy.i(TAG, "onError: " + error);
            IcityToast.getInstance().showToastShort(BaseApplication.getInstance(), ResourcesUtil
                    .getString(BaseApplication.getInstance(), R.string.share_failure));
            String shareType = getShareType(platform);
            if (!"-1".equals(shareType)) {
                sendToServer(getParamsJson(FAIL_STATE, shareType), FAIL_STATE);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogProxy.i(TAG, "onCancel: ");
            // Cancel shows a toast, then reports state 3.
            IcityToast.getInstance().showToastShort(BaseApplication.getInstance(), ResourcesUtil
                    .getString(BaseApplication.getInstance(), R.string.share_cancle));
            String shareType = getShareType(platform);

            if (!"-1".equals(shareType)) {
                sendToServer(getParamsJson(CANCEL_STATE, shareType), CANCEL_STATE);
            }
        }

        // Start events are ignored.
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Maps the platform to the goal code sent to the listener: WEIXIN 0, WEIXIN_CIRCLE 1, QQ 2,
     * QZONE 3, SINA 4. Anything else gets -1, which the callbacks use to skip reporting.
     */
    private String getShareType(SHARE_MEDIA medai) {
        if (SHARE_MEDIA.WEIXIN.equals(medai)) {
            return WEIXIN_CODE;
        } else if (SHARE_MEDIA.QQ.equals(medai)) {
            return QQ_CODE;
        } else if (SHARE_MEDIA.QZONE.equals(medai)) {
            return QZONE_CODE;
        } else if (SHARE_MEDIA.WEIXIN_CIRCLE.equals(medai)) {
            return PYQUAN_CODE;
        } else if (SHARE_MEDIA.SINA.equals(medai)) {
            return SINA;
        } else {
            return "-1";
        }
    }

    /**
     * http请求类型分享状态结果上传参数
     *
     * @param shareState 分享标志： 1--分享成功；2--分享失败；3--取消分享;
     * @param shareGoal  分享目的    0--微信好友 1--微信朋友圈 2--qq好友 3--qq空间 4--新浪微博
     */
    @NonNull
    public ArrayMap<String, String> getParams(String shareState, String shareGoal) {
        // Same keys and values as getParamsJson, but in an ArrayMap. The bean fields are left out
        // when no bean is set, and shareTitle is title--content, e.g. T--C.
        ArrayMap<String, String> map = new ArrayMap<>();
        if (null != mShareBean) {
            map.put("contentId", mShareBean.getId());
            map.put("shareType", mShareBean.getType());
            map.put("shareTitle", mShareBean.getTitle() + "--" + mShareBean.getContent());
        }
        map.put("shareState", shareState);
        map.put("shareGoal", shareGoal);
        // Reads the phone number from the stored user info on each call.
        map.put("mobilePhone", ICityUserSpHelper.getInstance().getUserInfoBean().getPhoneNum());
        return map;
    }

    /**
     * json类型分享状态结果上传参数
     *
     * @param shareState 分享标志： 1--分享成功；2--分享失败；3--取消分享;
     * @param shareGoal  分享目的    0--微信好友 1--微信朋友圈 2--qq好友 3--qq空间 4--新浪微博
     */
    public JSONObject getParamsJson(String shareState, String shareGoal) {
        // Never returns null. If building fails, the partial object is replaced by an empty one,
        // so callers get {} rather than a half-filled payload.
        JSONObject params = null;
        try {
            params = new JSONObject();
            if (null != mShareBean) {
                params.put("contentId", mShareBean.getId());
                params.put("shareType", mShareBean.getType());
                params.put("shareTitle", mShareBean.getTitle() + "--" + mShareBean.getContent());
            }
            params.put("shareState", shareState);
            params.put("shareGoal", shareGoal);
            params.put("mobilePhone", ICityUserSpHelper.getInstance().getUserInfoBean()
                    .getPhoneNum());
        } catch (Exception e) {
            LogProxy.w(TAG, e.getMessage());
            params = new JSONObject();
        }
        return params;
    }


    /**
     * 分享状态回调给监听者
     *
     * @param params JSONObject
     */
    private void sendToServer(JSONObject params, String sharedResult) {
        // Only hands the payload to the listener; this method makes no network request.
        LogProxy.d(TAG, "sendToServer: ");
        mOnSharedListener.onShareResult(params, sharedResult);
    }

    /**
     * SharePopWindows registers itself here in its constructor.
     */
    public void setOnSharedListener(OnSharedListener mOnSharedListener) {
        this.mOnSharedListener = mOnSharedListener;
    }


}
