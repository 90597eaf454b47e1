package com.caldanor.icity.ib.clip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.ImageView;

import com.caldanor.icity.base.util.FileUtils;
import com.caldanor.icity.ib.R;
import com.caldanor.icity.ib.util.FileUtil;

import java.io.File;

/**
 * Cuts a square out of a picture: the picture of extra "path", turned upright by extra "degree",
 * is shown as its largest centred square; OK writes that square to a file and answers RESULT_OK
 * with its "path", cancel answers RESULT_CANCELED.
 */
public class ClipActivity extends Activity {

    private static final int MAX_SIDE = 1280;

    private Bitmap square;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ib_activity_clip);
        square = loadSquare(getIntent().getStringExtra("path"), getIntent().getIntExtra("degree", 0));
        if (square == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.iv_clip_image)).setImageBitmap(square);
        findViewById(R.id.btn_clip_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.btn_clip_ok).setOnClickListener(v -> {
            File file = new File(FileUtils.getTempPath(), "clip_" + System.currentTimeMillis() + ".jpg");
            if (FileUtil.saveBitmap(square, file)) {
                setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        });
    }

    /**
     * The picture, scaled down to at most MAX_SIDE, turned by degree, cut to its centred square.
     */
    static Bitmap loadSquare(String path, int degree) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2,
                side, side, matrix, true);
    }
}
