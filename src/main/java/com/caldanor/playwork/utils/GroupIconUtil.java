/*
 * Builds a square grid avatar for a chat from up to nine members. A provisional grid is made right
 * away from bitmaps in the app-wide LruCache or from locally generated name avatars, with a
 * default avatar as fallback, and is returned to the caller. Then one Glide request per member
 * fetches the real avatar into a shared slot array; when every slot is filled the grid is composed
 * again, stored in the cache under rid, and set on the ImageView only if the view's tag_first tag
 * still equals rid. The synchronous part is serialized on the class lock, but the Glide callbacks
 * run later, outside that lock.
 */
package com.caldanor.playwork.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.avatar.UserPhotoCreateUtils;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.model.message.MyBitmapEntity;

import java.util.ArrayList;
import java.util.List;

public class GroupIconUtil {

    /**
     * Delegates with notDefault false.
     */
    public static Bitmap getGroupIcon(final Context context, final String rid, ArrayList<UserInfoBean> users, boolean callGroup, final ImageView img) {
        return getGroupIcon(context, rid, users, false, callGroup, img);
    }

    /**
     * Same as the main overload; only the order of the two boolean parameters differs.
     */
    public static Bitmap getGroupIcon(final Context context, final String rid, ArrayList<UserInfoBean> users, boolean callGroup, final ImageView img, boolean notDefault) {
        return getGroupIcon(context, rid, users, notDefault, callGroup, img);
    }

    public static Bitmap getGroupIcon(final Context context, final String rid, ArrayList<UserInfoBean> users, boolean notDefault, boolean callGroup, final ImageView img) {
        synchronized (GroupIconUtil.class) {
            // For non-call groups, if either of the first two users carries this fixed id, the
            // bundled drawable is decoded and returned, before any cache lookup or tagging.
            if (!callGroup && users != null && ((users.size() > 0 && users.get(0).id.equals("ccworkfilehelper")) || (users.size() > 1 && users.get(1).id.equals("ccworkfilehelper")))) {
                return BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.ic_chat_file_transfer_assistant);
            }

            LruCache bitmapLruCache = PlayWorkApplication.getInstance().getImageBitmapCache();
            // A cached grid for rid is returned unless notDefault is set; notDefault forces a
            // rebuild and makes every member load skip Glide's memory cache.
            if (bitmapLruCache != null && bitmapLruCache.get(rid) != null && !notDefault) {
                return (Bitmap) bitmapLruCache.get(rid);
            }

            // The tag is written before the users null check, so a null return still leaves the
            // view tagged with rid.
            img.setTag(R.id.tag_first, rid);

            ArrayList<Object> uris = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> userIds = new ArrayList<>();
            if (users == null){
                return null;
            }
            for (UserInfoBean temp : users) {
                // In a non-call chat with exactly two users, the current user is skipped, so the
                // grid shows only the other person.
                if (!callGroup && users.size() == 2) {
                    if (LoginKVUtil.getInstance().getCurrentUser().id.equals(temp.id)) {
                        continue;
                    }
                }
                // 最多取9个成员
                if (names.size() >= 9) {
                    break;
                }
                names.add(temp.name);
                userIds.add(temp.id);
            }

            for (int i = 0; i < names.size(); i++) {
                // One generated string per name, used below both as a cache key and as the input
                // to PictureUtils.getAvatar.
                String tempDrawable = UserPhotoCreateUtils.getUserCreatePhoto(context, names.get(i), null, false);
                uris.add(tempDrawable);
            }

            int count = uris.size();

            if (count <= 0) {
                return null;
            }

            // Tile i takes its size from entry i / 3, so tiles 0 to 2 use entry 0 and tile 7 uses
            // entry 2; the list must have at least ceil(count / 3) entries.
            List<MyBitmapEntity> tempBitmapEntityList = PictureUtils.getBitmapEntitys(context, count);

            // trueBitmaps starts all null and is filled by the asynchronous loads; tempBitmaps is
            // filled in the loop below.
            Bitmap[] trueBitmaps = new Bitmap[count];

            Bitmap[] tempBitmaps = new Bitmap[count];

            for (int i = 0; i < trueBitmaps.length; i++) {


                Bitmap userHeard;

                // Lookup order: cache by user id, then cache by generated string, then
                // PictureUtils.getAvatar with a default fallback; with no cache at all, the
                // default avatar is used.
                if (bitmapLruCache != null && userIds.get(i) != null && bitmapLruCache.get(userIds.get(i)) != null) {
                    userHeard = (Bitmap) bitmapLruCache.get(userIds.get(i));
                } else if (bitmapLruCache != null && uris.get(i) != null && bitmapLruCache.get(uris.get(i)) != null ) {
                    userHeard = (Bitmap) bitmapLruCache.get(uris.get(i));
                } else if (bitmapLruCache != null && uris.get(i) != null && bitmapLruCache.get(uris.get(i)) == null ) {
                    userHeard = PictureUtils.getAvatar(context, (String) uris.get(i));
                    if (userHeard == null) {
                        userHeard = PictureUtils.getDefaultAvatar(context);
                    }
                } else {
                    userHeard = PictureUtils.getDefaultAvatar(context);
                }

                // A recycled bitmap cannot be drawn, so it is replaced by the default avatar.
                if (userHeard.isRecycled()) {
                    userHeard = PictureUtils.getDefaultAvatar(context);
                }
                // Crops the avatar to a square thumbnail whose side is the entry's width.
                tempBitmaps[i] = ThumbnailUtils.extractThumbnail(userHeard, (int) tempBitmapEntityList.get(i / 3).width, (int) tempBitmapEntityList.get(i / 3).width);
            }


            // This provisional grid is what the caller receives; the real avatars replace it on
            // the view later.
            Bitmap tempBitmap = PictureUtils.getCombineBitmaps(tempBitmapEntityList, tempBitmaps);

            // Each load gets its own tile's provisional bitmap as the fallback used if that load
            // fails.
            for (int i = 0; i < count; i++) {
                dealGlideCombined(context, rid, img, userIds, count, tempBitmapEntityList, trueBitmaps, i, notDefault, tempBitmaps[i]);
            }
            return tempBitmap;
        }
    }

    /**
     * Same steps as getGroupIcon except the cached grid for rid is never returned, so every call
     * rebuilds and reloads; here notDefault only makes the loads skip Glide's memory cache.
     */
    public static Bitmap getWeiYouGroupIcon(final Context context, final String rid, ArrayList<UserInfoBean> users, boolean notDefault, boolean callGroup, final ImageView img) {
        synchronized (GroupIconUtil.class) {
            if (!callGroup && users != null && ((users.size() > 0 && users.get(0).id.equals("ccworkfilehelper")) || (users.size() > 1 && users.get(1).id.equals("ccworkfilehelper")))) {
                return BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.ic_chat_file_transfer_assistant);
            }

            LruCache bitmapLruCache = PlayWorkApplication.getInstance().getImageBitmapCache();

            img.setTag(R.id.tag_first, rid);

            ArrayList<Object> uris = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> userIds = new ArrayList<>();
            if (users == null){
                return null;
            }
            for (UserInfoBean temp : users) {
                if (!callGroup && users.size() == 2) {
                    if (LoginKVUtil.getInstance().getCurrentUser().id.equals(temp.id)) {
                        continue;
                    }
                }
                // 最多取9个成员
                if (names.size() >= 9) {
                    break;
                }
                names.add(temp.name);
                userIds.add(temp.id);
            }

            for (int i = 0; i < names.size(); i++) {
                String tempDrawable = UserPhotoCreateUtils.getUserCreatePhoto(context, names.get(i), null, false);
                uris.add(tempDrawable);
            }

            int count = uris.size();

            if (count <= 0) {
                return null;
            }

            List<MyBitmapEntity> tempBitmapEntityList = PictureUtils.getBitmapEntitys(context, count);

            Bitmap[] trueBitmaps = new Bitmap[count];

            Bitmap[] tempBitmaps = new Bitmap[count];

            for (int i = 0; i < trueBitmaps.length; i++) {


                Bitmap userHeard;

                if (bitmapLruCache != null && userIds.get(i) != null && bitmapLruCache.get(userIds.get(i)) != null) {
                    userHeard = (Bitmap) bitmapLruCache.get(userIds.get(i));
                } else if (bitmapLruCache != null && uris.get(i) != null && bitmapLruCache.get(uris.get(i)) != null ) {
                    userHeard = (Bitmap) bitmapLruCache.get(uris.get(i));
                } else if (bitmapLruCache != null && uris.get(i) != null && bitmapLruCache.get(uris.get(i)) == null ) {
                    userHeard = PictureUtils.getAvatar(context, (String) uris.get(i));
                    if (userHeard == null) {
                        userHeard = PictureUtils.getDefaultAvatar(context);
                    }
                } else {
                    userHeard = PictureUtils.getDefaultAvatar(context);
                }

                if (userHeard.isRecycled()) {
                    userHeard = PictureUtils.getDefaultAvatar(context);
                }
                tempBitmaps[i] = ThumbnailUtils.extractThumbnail(userHeard, (int) tempBitmapEntityList.get(i / 3).width, (int) tempBitmapEntityList.get(i / 3).width);
            }


            Bitmap tempBitmap = PictureUtils.getCombineBitmaps(tempBitmapEntityList, tempBitmaps);

            for (int i = 0; i < count; i++) {
                dealGlideCombined(context, rid, img, userIds, count, tempBitmapEntityList, trueBitmaps, i, notDefault, tempBitmaps[i]);
            }
            return tempBitmap;
        }
    }

    /**
     * Loads member i's avatar by user id, keeping the source image in Glide's disk cache under the
     * signature from AvatarUtil.getSign, and writes slot i of the shared trueBitmaps array.
     */
    private static void dealGlideCombined(final Context context, final String rid, final ImageView img, final ArrayList<String> ids, final int count, final List<MyBitmapEntity> tempBitmapEntityList, final Bitmap[] trueBitmaps, final int i, final boolean notDefault, final Bitmap defaultBitmap) {
        final LruCache bitmapLruCache = PlayWorkApplication.getInstance().getImageBitmapCache();

        BitmapRequestBuilder requestBuilder = Glide
                .with(context)
                .load(AvatarUtil.getGlideUrl(AvatarUtil.getUrl(ids.get(i))))
                .asBitmap()
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.img_novideo_bg)
                .error(R.drawable.img_novideo_bg);
        // Skipping the memory cache makes Glide decode the bitmap again instead of reusing one
        // held in memory.
        if (notDefault){
            requestBuilder.skipMemoryCache(true);
        }
        requestBuilder.signature(AvatarUtil.getSign(context));
        requestBuilder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                 onBitmapReady(bitmap);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // A failed load uses the tile's provisional bitmap, so the grid can still be
                // completed.
                onBitmapReady(defaultBitmap);
            }

            private void onBitmapReady(Bitmap resource){
                LogUtils.sunDebug("dealGlideCombined onResourceReady");
                trueBitmaps[i] = ThumbnailUtils.extractThumbnail(resource, (int) tempBitmapEntityList.get(i / 3).width, (int) tempBitmapEntityList.get(i/3).width);

                // Whichever callback finds no null slot composes the grid; with count 4, the first
                // three see an empty slot and the fourth builds it.
                boolean isNull=false;
                for (int j = 0; j < count; j++) {
                    if (trueBitmaps[j] == null) {
                        isNull=true;
                        break;
                    }
                }
                if (!isNull) {
                    //加载完成
                    LogUtils.sunDebug("avatar dealGlideCombined all count onResourceReady");
                    Bitmap bitmap1 = PictureUtils.getCombineBitmaps(tempBitmapEntityList, trueBitmaps);//合成
                    if (bitmapLruCache != null) {
                        // The cache is updated even when the view has since been bound to another
                        // chat.
                        bitmapLruCache.put(rid, bitmap1);
                    }
                    String tag1 = (String) img.getTag(R.id.tag_first);
                    // A view that was reused for a different rid keeps its newer image.
                    if (!TextUtils.isEmpty(tag1) && tag1.equals(rid)) {
                        img.setImageBitmap(bitmap1);
                        LogUtils.sunDebug("avatar dealGlideCombined all count onResourceReady setImageBitmap");
                    }
                }
            }
        });

    }
}
