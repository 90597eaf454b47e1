package com.caldanor.playwork.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.MyBitmapEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Avatars and pictures of the chat screens: the default avatar, loading an avatar or picture
 * into a view, scaled decoding, and the combined icon of a group (up to nine avatars in a grid).
 */
public class PictureUtils {

    /** Side of a combined group icon, in dp, and the gap between its cells. */
    private static final int GROUP_ICON_DP = 60;
    private static final int GROUP_GAP_DP = 2;

    public static Bitmap getDefaultAvatar(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_chat_default_avatar);
    }

    /** The avatar stored at path, or null when there is none. */
    public static Bitmap getAvatar(Context context, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        return decode(path, null);
    }

    /** Loads an avatar (file path or URL) into the view, with the default avatar meanwhile. */
    public static void setUpAvatar(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).placeholder(R.drawable.icon_chat_default_avatar)
                .error(R.drawable.icon_chat_default_avatar).into(imageView);
    }

    public static void loadPictureIntoImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    /** The picture at filePath scaled down to about width pixels wide (null when unreadable). */
    public static Bitmap getShowBitmap(String filePath, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(filePath, options);
        int sample = 1;
        while (width > 0 && options.outWidth / (sample * 2) >= width) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return decode(filePath, options);
    }

    /** The picture in a file, or null when it cannot be read. */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Cells of a group icon for count avatars: one, a 2x2 grid up to four, a 3x3 grid up to
     * nine; rows are centred, and so is a last row that is not full.
     */
    public static List<MyBitmapEntity> getBitmapEntitys(Context context, int count) {
        count = Math.max(1, Math.min(count, 9));
        float size = groupIconSize();
        float gap = GROUP_GAP_DP * Resources.getSystem().getDisplayMetrics().density;
        int columns = count == 1 ? 1 : count <= 4 ? 2 : 3;
        int rows = (count + columns - 1) / columns;
        float cell = (size - gap * (columns + 1)) / columns;
        float top = (size - rows * cell - (rows - 1) * gap) / 2;
        List<MyBitmapEntity> entities = new ArrayList<>();
        int firstRowCount = count - (rows - 1) * columns;
        for (int i = 0; i < count; i++) {
            int row;
            int column;
            int inRow;
            if (i < firstRowCount) {
                row = 0;
                column = i;
                inRow = firstRowCount;
            } else {
                row = 1 + (i - firstRowCount) / columns;
                column = (i - firstRowCount) % columns;
                inRow = columns;
            }
            float left = (size - inRow * cell - (inRow - 1) * gap) / 2;
            MyBitmapEntity entity = new MyBitmapEntity();
            entity.x = left + column * (cell + gap);
            entity.y = top + row * (cell + gap);
            entity.width = cell;
            entity.height = cell;
            entities.add(entity);
        }
        return entities;
    }

    /** Draws each bitmap in its cell on a light square; missing bitmaps leave their cell empty. */
    public static Bitmap getCombineBitmaps(List<MyBitmapEntity> entities, Bitmap[] bitmaps) {
        int size = (int) groupIconSize();
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.parseColor("#DDDEE0"));
        for (int i = 0; i < bitmaps.length && i < entities.size(); i++) {
            if (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
                MyBitmapEntity entity = entities.get(i);
                Bitmap cell = Bitmap.createScaledBitmap(bitmaps[i], (int) entity.width, (int) entity.height, true);
                canvas.drawBitmap(cell, entity.x, entity.y, null);
            }
        }
        return result;
    }

    private static float groupIconSize() {
        return GROUP_ICON_DP * Resources.getSystem().getDisplayMetrics().density;
    }
}
