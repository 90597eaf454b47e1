package com.caldanor.playwork.lib_media_picker.imageedit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.view.message.ForwardMessageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Draws on a picture (extra IMAGE_PATH) with the finger, in red; "undo" takes back the last line.
 * "Done" keeps the drawn picture: over the original when IS_COVER_ORIGIN_IMG, else as a new file,
 * which a chat picture (IS_FROM_CHAT_IMAGE) then forwards. The result carries the file as
 * OUT_FILE_PATH.
 */
@Route(path = "/media/IMGEditActivity")
public class IMGEditActivity extends BaseActivity {
    public static final String EXTRA_IMAGE_PATH = "IMAGE_PATH";
    public static final String EXTRA_OUT_FILE_PATH = "OUT_FILE_PATH";

    private String imagePath;
    private DoodleView doodleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity_img_edit);
        imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        Bitmap bitmap = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            ToastUtils.show(R.string.picker_image_unreadable);
            finish();
            return;
        }
        doodleView = new DoodleView(this, bitmap);
        ((FrameLayout) findViewById(R.id.fl_img_edit)).addView(doodleView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        findViewById(R.id.tv_edit_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.tv_edit_undo).setOnClickListener(v -> doodleView.undo());
        findViewById(R.id.tv_edit_done).setOnClickListener(v -> done());
    }

    private void done() {
        boolean cover = getIntent().getBooleanExtra("IS_COVER_ORIGIN_IMG", false);
        File out = cover ? new File(imagePath) : new File(FileUtil.getCacheCameraFilePath(), "edit_" + System.currentTimeMillis() + ".jpg");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            doodleView.render().compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show(R.string.chat_video_save_fail);
            return;
        }
        if (getIntent().getBooleanExtra("IS_FROM_CHAT_IMAGE", false)) {
            Intent forward = new Intent(this, ForwardMessageActivity.class);
            forward.setAction("edit_image");
            forward.putExtra("file_path", out.getPath());
            startActivity(forward);
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUT_FILE_PATH, out.getPath()));
        finish();
    }

    /**
     * The picture fitted into the view, and the lines drawn on it, kept in the picture's own
     * pixels so that the saved file has its full size.
     */
    static class DoodleView extends View {
        private final Bitmap bitmap;
        private final ArrayList<Path> paths = new ArrayList<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Matrix toView = new Matrix();
        private final Matrix toBitmap = new Matrix();
        private Path current;

        DoodleView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            paint.setColor(0xFFE53935);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(Math.max(4f, bitmap.getWidth() / 120f));
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            toView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            toView.invert(toBitmap);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            canvas.concat(toView);
            canvas.drawBitmap(bitmap, 0, 0, null);
            for (Path path : paths) {
                canvas.drawPath(path, paint);
            }
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            toBitmap.mapPoints(point);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    current = new Path();
                    current.moveTo(point[0], point[1]);
                    paths.add(current);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (current != null) {
                        current.lineTo(point[0], point[1]);
                    }
                    break;
                default:
                    current = null;
                    break;
            }
            invalidate();
            return true;
        }

        void undo() {
            if (!paths.isEmpty()) {
                paths.remove(paths.size() - 1);
                invalidate();
            }
        }

        int lineCount() {
            return paths.size();
        }

        Bitmap render() {
            Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(result);
            for (Path path : paths) {
                canvas.drawPath(path, paint);
            }
            return result;
        }
    }
}
