/*
 * Turns a user name into a small letter-style avatar image: the name is reduced to one character,
 * rendered into an offscreen TextView, and saved as a JPEG in a cache directory.
 * getUserCreatePhoto names the file after that character, and optionally the view size, and only
 * calls drawAndSavePhotoTextImg when the file does not exist yet, so later calls for the same
 * character reuse it. saveImageToSD performs the actual write.
 */
package com.caldanor.icity.ib.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.caldanor.icity.base.util.DensityUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.util.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserPhotoCreateUtils {

    /**
     * Cache directory for the generated images, fixed when the class is first loaded.
     */
    public static String CACHE_CREATE_USER_PHOTO_DIR = FileUtil.getCacheFilePath() + "photo" + File.separator;

    /**
     * 生成用户头像图片
     *
     * @param userName          用户名称
     * @param imageView         显示头像的控件，可为空
     * @param needSize          文件名是否带上控件尺寸
     * @return 头像图片路径
     */
    public static String getUserCreatePhoto(Context context, String userName, ImageView imageView, boolean needSize) {
        String userWord = null;
        if (!StringUtils.isBlank(userName)) {

            // Removes one pair of ASCII or full-width parentheses with their content, and any
            // digits at the end of the name. Example: "Ops Team(IT)12" becomes "Ops Team", so the
            // shown character is "m".
            String regEx = "(\\(|（)[^（\\(\\)）]*?(\\)|）)|\\d*$";//去除中英文括号和后面的数字
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(userName.trim());
            String newCharSequence = m.replaceAll("");

            String showWord;
            if (newCharSequence.length() > 0) {
                showWord = newCharSequence.substring(newCharSequence.length() - 1, newCharSequence.length());//拿到最后一个字符
            } else {
                // If stripping leaves nothing, for example a name of only digits, the last
                // character of the untrimmed name is used instead.
                showWord = userName.substring(userName.length() - 1, userName.length());//拿到最后一个字符
            }

            // The file name is "u" plus the character's code, e.g. "m" gives "u109", so all names
            // ending in the same character share one image.
            userWord = "u" + (int) showWord.charAt(0);
            if (needSize && imageView != null && imageView.getMeasuredWidth() != 0) {
                // With needSize and a measured view, the size is appended, e.g. "u109" with
                // 120x120 gives "u109120_120", keeping images of different sizes apart.
                userWord = userWord + imageView.getMeasuredWidth() + "_" + imageView.getMeasuredHeight();
            }
            File file = new File(CACHE_CREATE_USER_PHOTO_DIR, userWord);
            String photoPath = file.getAbsolutePath();
            // An existing file is reused without redrawing; a new one is drawn and saved, and its
            // path is returned.
            if (!file.exists()) {
                photoPath = drawAndSavePhotoTextImg(context, showWord, photoPath, imageView);
            }
            return photoPath;
        } else {
            return null;
        }
    }

    /**
     * 将文字绘制成图片并保存
     *
     * @param context
     * @param showWord
     * @param photoFile           图片存储路径
     * @param imageView           决定图片尺寸的控件，可为空
     * @return
     */
    public static String drawAndSavePhotoTextImg(Context context, String showWord, String photoFile, @Nullable ImageView imageView) {
        TextView textView = new TextView(context);
        ViewGroup.LayoutParams textParam = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(textParam);

        int imageViewAbsWidth, imageViewHeight;
        float textSize;
        // Without a laid-out view the image is a 50dp square with 25dp text; otherwise the text is
        // half of the shorter side.
        if (imageView == null || imageView.getWidth() == 0) {
            imageViewHeight = imageViewAbsWidth = DensityUtil.dip2px(context, 50.0f);
            //默认文字大小为宽度的一半
            textSize = DensityUtil.dip2px(context, 25.0f);
        } else {
            imageViewAbsWidth = imageView.getWidth();
            imageViewHeight = imageView.getHeight();
            if (imageViewAbsWidth < imageViewHeight) {
                textSize = imageViewAbsWidth * 0.5f;
            } else {
                textSize = imageViewHeight * 0.5f;
            }
        }

        textView.setWidth(imageViewAbsWidth);
        textView.setHeight(imageViewHeight);
        // 设置背景色
        textView.setBackgroundColor(Color.parseColor("#FFCFE8FF"));
        //设置文字的样式（大小）
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setIncludeFontPadding(false);
        textView.setTextColor(Color.parseColor("#FF1890FF"));
        textView.setGravity(Gravity.CENTER);
        textView.setText(showWord);
        // AT_MOST specs keep the measured size within the target box; measure and layout must run
        // before the drawing cache can produce a bitmap from a view never attached to a window.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(imageViewAbsWidth, View.MeasureSpec.AT_MOST);
        int measureSpecHeight = View.MeasureSpec.makeMeasureSpec(imageViewHeight, View.MeasureSpec.AT_MOST);
        textView.measure(measureSpec, measureSpecHeight);

        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());

        // 获取textview的控件界面
        textView.buildDrawingCache();
        // 获取textview的控件图像
        Bitmap bm = textView.getDrawingCache();
        try {
            // 生成图片
            saveImageToSD(photoFile, bm, 100);
            // Returns the path after saving; any exception during saving makes the method return
            // null.
            return photoFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 压缩保存文件至指定的路径
     *
     * @param filePath
     * @param bitmap
     * @throws IOException
     */
    public static void saveImageToSD(String filePath, Bitmap bitmap, int quality) throws IOException {
        if (bitmap != null) {
            // Creates the parent directory, taken as everything before the last separator, when it
            // is missing.
            File file = new File(filePath.substring(0, filePath.lastIndexOf(File.separator)));
            if (!file.exists()) {
                file.mkdirs();
            }

            File files = new File(filePath);
            // An existing file is deleted first so the new image fully replaces it.
            if(files.exists()){
                files.delete();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));

            try {
                // Writes JPEG at the given quality; the stream is closed in finally even when
                // compression or flushing throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        }
    }

}
