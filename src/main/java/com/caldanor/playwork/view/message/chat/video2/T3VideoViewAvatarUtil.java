/*
 * Loads a user's avatar through Glide as a bitmap into a T3VideoView's background image. The image
 * view is tagged with the user id before loading starts. The failure and success callbacks apply
 * their result only if the tag still holds that id, so a view reused for another user keeps the
 * newer user's image.
 */
package com.caldanor.playwork.view.message.chat.video2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.priladex.manager.view.T3VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;

public class T3VideoViewAvatarUtil {

   public static void getUserAvatarForVideo(Context context, UserInfoBean userInfoBean, final T3VideoView videoView) {
       // userInfoBean must be non-null; its id is captured for the later stale-result check.
       final String userId = userInfoBean.id;
       final ImageView imageView = videoView.getBgImageView();
       // Tagging happens before the request starts, so a newer call for the same view overwrites
       // the tag and makes this request's results be ignored.
       imageView.setTag(R.id.tag_first, userId);
       // The same drawable serves as placeholder and error image. The signature from AvatarUtil is
       // part of the cache key, so changing it forces a reload, and SOURCE caching keeps the
       // downloaded original on disk.
       Glide.with(context)
               .load(AvatarUtil.getGlideUrl(userInfoBean))
               .asBitmap()
               .signature(AvatarUtil.getSign(context))
               .diskCacheStrategy(DiskCacheStrategy.SOURCE)
               .placeholder(R.drawable.img_novideo_bg)
               .error(R.drawable.img_novideo_bg)
               .into(new SimpleTarget<Bitmap>() {
                   @Override
                   public void onLoadStarted(Drawable placeholder) {
                       // The placeholder is applied without the tag check, so any start of loading
                       // resets the image.
                       imageView.setImageDrawable(placeholder);
                   }

                   @Override
                   public void onLoadFailed(Exception e, Drawable errorDrawable) {
                       String id = (String) imageView.getTag(R.id.tag_first);
                       if (!TextUtils.isEmpty(id) && id.equals(userId)) {
                           imageView.setImageDrawable(errorDrawable);
                       }
                   }

                   @Override
                   public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                       // only apply if the view still belongs to the same user
                       String id = (String) imageView.getTag(R.id.tag_first);
                       if (!TextUtils.isEmpty(id) && id.equals(userId)) {
                           // A successful bitmap goes through the video view's own setter rather
                           // than straight onto the background image view.
                           videoView.setImageBitmap(resource);
                       }
                   }
               });
   }
}
