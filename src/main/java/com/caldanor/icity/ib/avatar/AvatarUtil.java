/*
 * Loads user avatars from the server endpoint into ImageViews through Glide, with placeholders
 * built from a generated letter image, a cache signature read from stored timestamps, and request
 * headers carrying the login token and organisation id. Each loader first tags the ImageView with
 * the user id, and callbacks that write into the view directly compare that tag, so recycled list
 * rows ignore late results. The force-update paths download the source file on a new thread,
 * delete that file, then reload on the main thread with the memory cache skipped so a changed
 * avatar replaces the old one.
 */
package com.caldanor.icity.ib.avatar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.NetStateUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.R;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.UserInfoBean;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class AvatarUtil {

    /**
     * Preference key for the timestamp getSign uses as the cache signature while the network is
     * available.
     */
    public static final String AVATAR_UPDATE_TIME = "avatar_update_time";
    /**
     * Preference key for the timestamp getSign uses when offline, so cached images stay reachable
     * without a network.
     */
    public static final String LAST_AVATAR_UPDATE_TIME = "last_avatar_update_time";
    /**
     * Seven days in milliseconds: 7*24*60*60*1000 = 604,800,000, which still fits in an int.
     */
    public static final int WEEK_MILLIONS = 7*24*60*60*1000;

    /**
     * 获取用户头像 并设置tag
     * @param context
     * @param userId
     * @param userName
     * @param imageView
     */
    public static void getUserAvatarByUserId(final Context context, final String userId, final String userName, final ImageView imageView) {
        // The tag must be set before the load starts, because both callbacks compare it with
        // userId to decide whether the view still belongs to this user.
        imageView.setTag(R.id.tag_first, userId);

        Glide.with(context).load(getGlideUrl(getUrl(userId)))
                .asBitmap().signature(getSign(context))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.img_novideo_bg).error(R.drawable.img_novideo_bg).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                //确保这次请求还是同一个ImageView,防止ListView复用错位
                String tag = (String) imageView.getTag(R.id.tag_first);
                // A mismatched or empty tag means the view was reused for another user, so the
                // bitmap is dropped instead of overwriting that user's avatar.
                if (!TextUtils.isEmpty(tag) && tag.equals(userId)) {
                    liveVideoAvatarApply(resource, context, imageView);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                //确保这次请求还是同一个ImageView,防止ListView复用错位
                String tag = (String) imageView.getTag(R.id.tag_first);
                if (!TextUtils.isEmpty(tag) && tag.equals(userId)) {
                    // On failure the placeholder drawable is replaced by the default chat avatar,
                    // again only while the tag still matches.
                    imageView.setImageResource(R.drawable.icon_chat_default_avatar);
                }
            }
        });


    }
    /**
     * Wraps the bitmap in a RoundedBitmapDrawable set to circular, so the avatar is shown as a
     * circle without creating a new bitmap.
     */
    private static void  liveVideoAvatarApply(Bitmap bitmap,Context context,ImageView imageView){
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);

    }


    /**
     * 获取用户的头像imageview
     * @param context
     * @param userInfoBean
     * @param imageView
     */
    public static void getUserAvatar(final Context context,final UserInfoBean userInfoBean, final ImageView imageView) {
        //用于区分是不是同一个imageview
        final String userId = userInfoBean.id;
        // Only the tag is set here; Glide's into(imageView) manages the view itself, so the
        // listeners do not recheck it.
        imageView.setTag(R.id.tag_first, userId);

        // Builds or reuses the letter image for the user's name; the same drawable serves as
        // placeholder and error image, so the view never shows an empty frame.
        String photoPath = UserPhotoCreateUtils.getUserCreatePhoto(context, userInfoBean.name, null, false);
        Bitmap certainSizeBitmap = getAvatar(context, photoPath);

        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), certainSizeBitmap);
        Glide.with(context)
                .load(getGlideUrl(userInfoBean))
                .asBitmap().signature(getSign(context))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(bitmapDrawable).error(bitmapDrawable)
                .listener(new RequestListener<GlideUrl, Bitmap>() {
                    // Returning false lets Glide apply its own error handling, which shows the
                    // error drawable.
                    @Override
                    public boolean onException(Exception e, GlideUrl model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, GlideUrl model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                      // Returning false lets Glide set the bitmap into the ImageView itself.
                      return false;
                    }
                }).into(imageView);

    }


    @SuppressLint("CheckResult")
    public static void getUserAvatarWithForceUpdate(final Context context,final UserInfoBean userInfoBean, final ImageView imageView) {

        // Without a network no fresh copy can be fetched, so this falls back to the normal cached
        // load.
        if(!NetStateUtil.isNetworkAvailable(context)){
            getUserAvatar(context,userInfoBean,imageView);
            return ;
        }

        //用于区分是不是同一个imageview
        final String userId = userInfoBean.id;
        imageView.setTag(R.id.tag_first, userId);

        // downloadOnly(...).get() blocks until the file is available, so the work runs on a new
        // thread and the view is only touched after observeOn switches to the main thread.
        Flowable.create(new FlowableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull FlowableEmitter<Bitmap> emitter) throws Exception {

                try {
                    File file = ((DrawableTypeRequest<GlideUrl>) Glide.with(context).load(getGlideUrl(getUrl(userId))).signature(getSign(context)))
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();

                    // The file returned by downloadOnly holds the original downloaded bytes, not a
                    // resized copy.
                    LogUtils.d("diskCacheClear",String.format("length:%d  name:%s",file.length(),file.getName()));
                    Bitmap decodedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    // Only a successfully decoded bitmap is emitted; if decoding returns null
                    // nothing reaches the consumer and the view is not refreshed.
                    if (decodedBitmap != null) {
                        emitter.onNext(decodedBitmap);
                    }

                    // Deleting the file means the following load in the consumer cannot be served
                    // from it and must fetch the source again.
                    boolean delete=file.delete();

                    LogUtils.d("diskCacheClear",delete+"");

                } catch (ExecutionException e) {
                    e.printStackTrace();
                    emitter.onComplete();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    emitter.onComplete();
                }


            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.newThread())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中更新UI
                .subscribe(new io.reactivex.functions.Consumer<Bitmap>() {
                    @Override
                    public void accept(final Bitmap downloadedBitmap) throws Exception {
                        //确保这次请求还是同一个ImageView,防止ListView复用错位
                        String tag = (String) imageView.getTag(R.id.tag_first);
                        // Stops here when the ImageView has since been tagged with a different
                        // user, so a slow download cannot overwrite another row.
                        if (TextUtils.isEmpty(tag) || !tag.equals(userId)) {
                            return;
                        }

                        String photoPath = UserPhotoCreateUtils.getUserCreatePhoto(context, userInfoBean.name, null, false);
                        Bitmap certainSizeBitmap = getAvatar(context, photoPath);

                        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), certainSizeBitmap);
                        // skipMemoryCache(true) forces the bitmap to come from disk or network
                        // rather than an older copy in memory, and IMMEDIATE priority puts this
                        // load ahead of other queued requests.
                        Glide.with(context)
                                .load(getGlideUrl(userInfoBean))
                                .asBitmap().signature(getSign(context))
                                .priority(Priority.IMMEDIATE)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(bitmapDrawable).error(bitmapDrawable)
                                .listener(new RequestListener<GlideUrl, Bitmap>() {
                                    @Override
                                    public boolean onResourceReady(Bitmap bitmap, GlideUrl glideUrl, Target<Bitmap> target, boolean b, boolean b1) {

                                        /**
                                         * 如果downloadedBitmap不为空 说明需要更新头像
                                         */


                                        if (downloadedBitmap!=null&&!downloadedBitmap.sameAs(bitmap)) {
                                            Glide.get(context).clearMemory();

                                        }
                                        // Returning false still lets Glide put the bitmap into the
                                        // ImageView.
                                        return false;
                                    }

                                    @Override
                                    public boolean onException(Exception e, GlideUrl glideUrl, Target<Bitmap> target, boolean b) {
                                        return false;
                                    }
                                }).into(imageView);
                    }
                });

    }


    /**
     * 获取用户的头像imageView
     * @param context
     * @param userName
     * @param imageView
     */
    public static void getUserAvatar(final Context context,String userId, String userName,final ImageView imageView) {
        //用于区分是不是同一个imageview
        imageView.setTag(R.id.tag_first, userId);

        // Same flow as the UserInfoBean overload, but the URL is built from the given userId and
        // the placeholder from the given userName.
        String photoPath = UserPhotoCreateUtils.getUserCreatePhoto(context, userName, null, false);
        Bitmap certainSizeBitmap=getAvatar(context, photoPath);

        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(),certainSizeBitmap);
        Glide.with(context).load(getGlideUrlByUserId(userId))
                .asBitmap().signature(getSign(context))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(bitmapDrawable)
                .error(bitmapDrawable)
                .listener(new RequestListener<GlideUrl, Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap bitmap, GlideUrl glideUrl, Target<Bitmap> target, boolean isFromMemoryCache, boolean b1) {


                        LogUtils.d("diskCacheClear","userInfoBean==="+userName);
                        // isFromMemoryCache tells whether the bitmap came from Glide's memory
                        // cache rather than disk or network.
                        LogUtils.d("diskCacheClear","isFromMemoryCache==="+isFromMemoryCache);
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, GlideUrl glideUrl, Target<Bitmap> target, boolean b) {
                        return false;
                    }
                })
                .into(imageView);

    }

    /**
     * The token and organisation id are read when this is called, so a URL built before a login
     * change still carries the old values.
     */
    public static GlideUrl getGlideUrl(String url){
        return new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("Authorization",LoginKVUtil.getToken())
                .addHeader("OrganId",LoginKVUtil.getOrgID())
                .build());
    }

    /**
     * Builds the same headed URL as the other overloads, taking the user id from the bean.
     */
    public static GlideUrl getGlideUrl(UserInfoBean userInfoBean){
        String url = getUrl(userInfoBean.id);
        return new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("Authorization",LoginKVUtil.getToken())
                .addHeader("OrganId",LoginKVUtil.getOrgID())
                .build());

    }

    public static GlideUrl getGlideUrlByUserId(String userId){
        String url = getUrl(userId);
        return new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("Authorization",LoginKVUtil.getToken())
                .addHeader("OrganId",LoginKVUtil.getOrgID())
                .build());

    }

    public static String getUrl(String userId){
        // The avatar endpoint is the API host plus "/app/user/avatar/" plus the id, so every
        // loader in this class points at the same resource for a given user.
        return AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/avatar/" + userId;
    }



    public static String getSelfAvatarUrl(){
        String avatar = LoginKVUtil.getInstance().getCurrentUser().avatar;

        // A stored value that StringUtils.isUrl does not accept as a URL is treated as a relative
        // path and prefixed with AVATAR_ROOT_PATH.
        if(!StringUtils.isUrl(avatar)){
            avatar= AppConfig.getInstance().AVATAR_ROOT_PATH+ avatar;
        }

        return avatar;
    }

    /**
     * 获取缓存所使用的签名
     *
     * @param context
     * @return
     */
    public static StringSignature getSign(Context context) {
        String stamp=null;

        // Online and offline loads use different stored timestamps; the signature is part of
        // Glide's cache key, so a load only hits entries written under the same timestamp.
        if(NetStateUtil.isNetworkAvailable(context)){
            stamp=SpHelper.getInstance().readStringPreference(AVATAR_UPDATE_TIME);
        }else {
            stamp=SpHelper.getInstance().readStringPreference(LAST_AVATAR_UPDATE_TIME);
        }

        LogUtils.sunDebug(stamp);
        // Changing the stored stamp changes the key, which makes every earlier cached avatar miss
        // and be fetched again.
        return new StringSignature(stamp);
    }


    /**
     * Glide增加Signature,即强制刷新
     *
     */
    public static void updateMyAvatar(final Context context,String userId,String userName) {

        // Offline there is nothing to refresh, so the call does nothing.
        if(!NetStateUtil.isNetworkAvailable(context)){
          return;
        }
        // Clears in-memory bitmaps first so no view keeps getting the old avatar from memory while
        // the refresh runs.
        Glide.get(context).clearMemory();


        Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull FlowableEmitter<Boolean> emitter) throws Exception {

                try {
                    File file = ((DrawableTypeRequest<GlideUrl>) Glide.with(context).load(getGlideUrl(getUrl(userId))).signature(getSign(context)))
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();

                    LogUtils.d("diskCacheClear",String.format("length:%d  name:%s",file.length(),file.getName()));
                    // Deleting the downloaded file means the reload below cannot reuse it and must
                    // download the avatar again.
                    boolean delete = file.delete();

                    emitter.onNext(delete);

                } catch (ExecutionException e) {
                    // Failures only complete the stream, so the reload in the consumer never runs
                    // for this call.
                    e.printStackTrace();
                    emitter.onComplete();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    emitter.onComplete();
                }


            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.newThread())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中更新UI
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(final Boolean isDelete) throws Exception {
                        LogUtils.d("diskCacheClear",String.valueOf(isDelete));

                      // Reloads into a SimpleTarget that only logs, so the new image is fetched
                      // into Glide's disk cache without being shown in any view.
                      Glide.with(context).load(getGlideUrl(getUrl(userId)))
                              .asBitmap().signature(getSign(context))
                              .priority(Priority.IMMEDIATE)
                              .skipMemoryCache(true)
                              .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                              .placeholder(R.drawable.img_novideo_bg).error(R.drawable.img_novideo_bg)
                              .into(new SimpleTarget<Bitmap>() {
                                  @Override
                                  public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                      LogUtils.d("diskCacheClear",String.format("%s updateMyAvatar  bitmap hash:%s",isDelete,resource.toString()));
                                  }
                              });
                    }
                });

    }







    /**
     * 获取用户的模糊图头像
     * @param context
     * @param userInfoBean
     * @param imageView
     */
    public static void getBlurUserAvatar(final Context context,final UserInfoBean userInfoBean, final ImageView imageView) {
        //用于区分是不是同一个imageview
        final String userId = userInfoBean.id;
        // No callback here checks the tag; it is set so other loaders targeting this view can
        // compare it.
        imageView.setTag(R.id.tag_first, userId);

        String photoPath = UserPhotoCreateUtils.getUserCreatePhoto(context, userInfoBean.name, null, false);
        Bitmap certainSizeBitmap = getAvatar(context, photoPath);

        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), certainSizeBitmap);
        // BlurTransformation(context, 25, 3) blurs with radius 25 after scaling the image down by
        // 3 before blurring, which keeps the blur cheap.
        Glide.with(context).load(getGlideUrl(userInfoBean))
                .bitmapTransform(new BlurTransformation(context,25,3))
                .signature(getSign(context))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(bitmapDrawable).error(bitmapDrawable)
                .into(imageView);

    }


    /**
     * Produces the placeholder bitmap: the letter image decoded at about 45dp square and given 5dp
     * rounded corners; a null path or failed decode yields null.
     */
    private static Bitmap getAvatar(Context context,String filePath){
        int avatarSize = DeviceUtil.dpTopx(context, 45);
        Bitmap certainSizeBitmap = getCertainSizeBitmap(filePath, avatarSize, avatarSize);
        certainSizeBitmap = createRoundConerImage(context, certainSizeBitmap);

        return certainSizeBitmap;

    }



    /**
     * Decodes twice: the first pass with inJustDecodeBounds only fills outWidth and outHeight, the
     * second decodes pixels with the computed sample size.
     */
    private static Bitmap getCertainSizeBitmap(String path, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Chooses the smaller of the rounded height and width ratios, then raises it until the pixel
     * count is at most twice the requested area. Example with 135x135 requested and a 1080x810
     * source: height ratio 6, width ratio 8, so 6 is kept; 874800 / 36 = 24300 is below the cap
     * 36450, so the result is 6.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                             int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize;

        // An image already within the requested size is decoded at full resolution.
        if (height <= reqHeight && width <= reqWidth) {
            inSampleSize = 1;
        } else {
            inSampleSize = Math.round((float) height / reqHeight);
            int widthRatio = Math.round((float) width / reqWidth);
            if (inSampleSize >= widthRatio) {
                inSampleSize = widthRatio;
            }
        }

        // 继续增大采样率，直到像素总数不超过目标像素数的两倍
        float totalPixels = width * height;
        float totalReqPixelsCap = reqWidth * reqHeight * 2;
        // Each step divides the pixel count by the square of the sample size, so the loop ends
        // after a few increments for any source larger than the cap.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }



    /**
     * Draws a rounded rectangle as a mask, then draws the source with SRC_IN so only pixels inside
     * the mask are kept and the corners become transparent.
     */
    private static Bitmap createRoundConerImage(Context context,Bitmap source) {
        if (source == null) {
            return null;
        }
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        // ARGB_8888 is required so the cut-off corners can hold transparency.
        Bitmap target = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()),
                DeviceUtil.dpTopx(context, 5), DeviceUtil.dpTopx(context, 5), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return target;
    }
}
