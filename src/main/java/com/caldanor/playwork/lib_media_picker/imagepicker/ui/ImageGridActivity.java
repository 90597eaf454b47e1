package com.caldanor.playwork.lib_media_picker.imagepicker.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.icity.ib.util.permission.Permissions;
import com.caldanor.playwork.R;
import com.caldanor.playwork.common.mycamera.MyCameraActivity;
import com.caldanor.playwork.lib_media_picker.imagepicker.ImagePicker;
import com.caldanor.playwork.lib_media_picker.imagepicker.bean.ImageItem;
import com.caldanor.playwork.lib_media_picker.imagepicker.bean.MediaType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker: the device's pictures (or videos) from the media store, newest first, as ImagePicker
 * sets it up. Several are ticked up to the limit and sent with "done"; in single mode a tap picks
 * one (cropped to the focus size when cropping is on). Unless "original" is ticked where it is
 * offered, pictures are sent as smaller copies. Answers RESULT_CODE_ITEMS with the items.
 */
public class ImageGridActivity extends BaseActivity {
    private static final int REQUEST_CAMERA = 1001;
    private static final int MAX_SIDE = 1280;

    private final ImagePicker picker = ImagePicker.getInstance();
    private final ArrayList<ImageItem> mediaItems = new ArrayList<>();
    private TextView okTextView;
    private CheckBox originCheckBox;
    private View noDataView;
    private GridAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity_image_grid);
        picker.getSelectedImages().clear();
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(picker.getShowMediaType() == MediaType.VIDEO
                ? R.string.picker_all_videos : R.string.picker_all_images);
        okTextView = findViewById(R.id.tv_picker_ok);
        okTextView.setOnClickListener(v -> finishWith(new ArrayList<>(picker.getSelectedImages())));
        okTextView.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
        originCheckBox = findViewById(R.id.cb_picker_origin);
        originCheckBox.setVisibility(picker.isSupportOrigin() && picker.getShowMediaType() == MediaType.IMAGE ? View.VISIBLE : View.GONE);
        noDataView = findViewById(R.id.view_no_data);
        GridView gridView = findViewById(R.id.gv_picker_images);
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> onCellClick(position));
        refreshOk();
        PermissionRequestManagerUtils.getInstance().requestRuntimePermission(this, Permissions.STORAGE, new PermissionRequestCallback() {
            @Override
            public void onPermissionRequestSuccess(List<String> permissions) {
                loadMedia();
            }

            @Override
            public void onPermissionRequestFail(List<String> permissions) {
                ToastUtils.show(R.string.chat_get_resource_fail);
                finish();
            }
        });
    }

    /**
     * Reads the pictures (or videos) of the media store, newest first.
     */
    void loadMedia() {
        boolean video = picker.getShowMediaType() == MediaType.VIDEO;
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_ADDED};
        mediaItems.clear();
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(0);
                item.name = cursor.getString(1);
                item.size = cursor.getLong(2);
                item.mimeType = cursor.getString(3);
                item.addTime = cursor.getLong(4);
                if (video) {
                    item.duration = cursor.getLong(5);
                }
                if (item.path != null && new File(item.path).exists()) {
                    mediaItems.add(item);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        noDataView.setVisibility(mediaItems.isEmpty() && !picker.isShowCamera() ? View.VISIBLE : View.GONE);
    }

    private int cameraCells() {
        return picker.isShowCamera() ? 1 : 0;
    }

    private void onCellClick(int position) {
        if (position < cameraCells()) {
            if (picker.isMultiMode() && picker.getSelectedImages().size() >= picker.getSelectLimit()) {
                ToastUtils.show(getString(R.string.picker_select_limit, picker.getSelectLimit()));
                return;
            }
            Intent camera = new Intent(this, MyCameraActivity.class);
            camera.putExtra("IMAGE_SAVE_PATH", FileUtil.getCacheCameraFilePath());
            camera.putExtra("IMAGE_NAME", System.currentTimeMillis() + ".jpg");
            startActivityForResult(camera, REQUEST_CAMERA);
            return;
        }
        ImageItem item = mediaItems.get(position - cameraCells());
        if (!picker.isMultiMode()) {
            ArrayList<ImageItem> result = new ArrayList<>();
            result.add(item);
            finishWith(result);
            return;
        }
        ArrayList<ImageItem> selected = picker.getSelectedImages();
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() >= picker.getSelectLimit()) {
            ToastUtils.show(getString(R.string.picker_select_limit, picker.getSelectLimit()));
            return;
        } else {
            selected.add(item);
        }
        adapter.notifyDataSetChanged();
        refreshOk();
    }

    private void refreshOk() {
        int count = picker.getSelectedImages().size();
        okTextView.setEnabled(count > 0);
        okTextView.setText(getString(R.string.picker_done, count, picker.getSelectLimit()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra("OUT_FILE_PATH");
            if (path == null || !new File(path).exists()) {
                return;
            }
            ImageItem item = new ImageItem();
            item.path = path;
            item.name = new File(path).getName();
            item.size = new File(path).length();
            item.mimeType = "image/jpeg";
            ArrayList<ImageItem> result = new ArrayList<>(picker.getSelectedImages());
            result.add(item);
            finishWith(result);
        }
    }

    /**
     * Answers with the items: a single picture is cropped when cropping is on, and pictures are
     * made smaller unless the original is kept.
     */
    void finishWith(ArrayList<ImageItem> items) {
        if (items.isEmpty()) {
            return;
        }
        boolean images = picker.getShowMediaType() == MediaType.IMAGE;
        ArrayList<ImageItem> result = new ArrayList<>();
        for (ImageItem item : items) {
            if (images && picker.isCrop() && !picker.isMultiMode()) {
                result.add(crop(item));
            } else if (images && picker.isSupportOrigin() && !originCheckBox.isChecked()) {
                result.add(compress(item));
            } else {
                result.add(item);
            }
        }
        Intent intent = new Intent();
        intent.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, result);
        setResult(ImagePicker.RESULT_CODE_ITEMS, intent);
        picker.getSelectedImages().clear();
        finish();
    }

    /**
     * The middle part of the picture with the focus size's proportions, at the focus size.
     */
    private ImageItem crop(ImageItem item) {
        Bitmap source = BitmapFactory.decodeFile(item.path);
        if (source == null) {
            return item;
        }
        int width = picker.getFocusWidth();
        int height = picker.getFocusHeight();
        float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
        int cropWidth = Math.min(source.getWidth(), Math.round(width / scale));
        int cropHeight = Math.min(source.getHeight(), Math.round(height / scale));
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - cropWidth) / 2, (source.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, width, height, true);
        return save(item, scaled, "crop_");
    }

    /**
     * A copy no longer than MAX_SIDE on its long side; smaller pictures stay as they are.
     */
    private ImageItem compress(ImageItem item) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.path, bounds);
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        if (longSide <= MAX_SIDE) {
            return item;
        }
        Bitmap source = BitmapFactory.decodeFile(item.path);
        if (source == null) {
            return item;
        }
        float scale = MAX_SIDE / (float) longSide;
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * scale), Math.round(source.getHeight() * scale), true);
        return save(item, scaled, "small_");
    }

    private ImageItem save(ImageItem item, Bitmap bitmap, String prefix) {
        File dir = new File(getCacheDir(), "picker");
        dir.mkdirs();
        File file = new File(dir, prefix + System.currentTimeMillis() + "_" + new File(item.path).getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            e.printStackTrace();
            return item;
        }
        ImageItem copy = new ImageItem();
        copy.path = file.getPath();
        copy.name = file.getName();
        copy.size = file.length();
        copy.mimeType = "image/jpeg";
        copy.addTime = item.addTime;
        return copy;
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cameraCells() + mediaItems.size();
        }

        @Override
        public Object getItem(int position) {
            return position < cameraCells() ? null : mediaItems.get(position - cameraCells());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.picker_item_image, parent, false);
            }
            ImageView thumb = convertView.findViewById(R.id.iv_picker_thumb);
            ImageView check = convertView.findViewById(R.id.iv_picker_check);
            TextView duration = convertView.findViewById(R.id.tv_picker_duration);
            if (position < cameraCells()) {
                Glide.clear(thumb);
                thumb.setImageResource(R.drawable.chat_input_camera);
                check.setVisibility(View.GONE);
                duration.setVisibility(View.GONE);
                return convertView;
            }
            ImageItem item = mediaItems.get(position - cameraCells());
            Glide.with(ImageGridActivity.this).load(new File(item.path)).centerCrop().into(thumb);
            check.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
            check.setSelected(picker.getSelectedImages().contains(item));
            duration.setVisibility(item.duration > 0 ? View.VISIBLE : View.GONE);
            duration.setText(String.format(java.util.Locale.ROOT, "%d:%02d", item.duration / 60000, item.duration / 1000 % 60));
            return convertView;
        }
    }
}
