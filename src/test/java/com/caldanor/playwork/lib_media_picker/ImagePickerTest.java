package com.caldanor.playwork.lib_media_picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.provider.MediaStore;
import android.widget.GridView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.common.mycamera.MyCameraActivity;
import com.caldanor.playwork.lib_media_picker.imagepicker.ImagePicker;
import com.caldanor.playwork.lib_media_picker.imagepicker.bean.ImageItem;
import com.caldanor.playwork.lib_media_picker.imagepicker.bean.MediaType;
import com.caldanor.playwork.lib_media_picker.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The media picker: pictures of the device's media store are picked, limited, made smaller or cropped. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {
    private Application app;

    @Before
    public void mediaStore() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Media.rows = new Object[][]{picture("wide.jpg", 2560, 1280, 3), picture("small.jpg", 400, 300, 2),
                picture("square.jpg", 1000, 1000, 1),
                {"/nowhere/gone.jpg", "gone.jpg", 10L, "image/jpeg", 0L}}; // deleted since: not listed
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ImagePicker.getInstance().setShowCamera(false);
    }

    /** The device's media store as the picker queries it: the given rows, in the asked columns. */
    public static class Media extends ContentProvider {
        static Object[][] rows;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                cursor.addRow(java.util.Arrays.copyOf(row, projection.length));
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Object[] picture(String name, int width, int height, long added) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Object[]{file.getPath(), name, file.length(), "image/jpeg", added};
    }

    private ActivityController<ImageGridActivity> open() {
        ActivityController<ImageGridActivity> controller = Robolectric.buildActivity(ImageGridActivity.class,
                new Intent(app, ImageGridActivity.class)).setup();
        return controller;
    }

    private static void tap(Activity screen, int position) {
        GridView grid = screen.findViewById(R.id.gv_picker_images);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<ImageItem> result(Activity screen) {
        assertEquals(ImagePicker.RESULT_CODE_ITEMS, shadowOf(screen).getResultCode());
        return (ArrayList<ImageItem>) shadowOf(screen).getResultIntent().getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
    }

    @Test
    public void picksUpToTheLimitAndSendsLargePicturesSmaller() {
        ImagePicker picker = ImagePicker.getInstance();
        picker.setShowMediaType(MediaType.IMAGE);
        picker.setMultiMode(true);
        picker.setCrop(false);
        picker.setSelectLimit(2);
        picker.setSupportOrigin(true);
        ImageGridActivity screen = open().get();
        GridView grid = screen.findViewById(R.id.gv_picker_images);
        assertEquals(3, grid.getAdapter().getCount());

        tap(screen, 0);
        tap(screen, 1);
        tap(screen, 2);
        assertEquals(app.getString(R.string.picker_select_limit, 2), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tv_picker_ok).performClick();

        ArrayList<ImageItem> items = result(screen);
        assertEquals(2, items.size());
        BitmapFactory.Options wide = bounds(items.get(0).path);
        assertNotEquals(new File(app.getFilesDir(), "wide.jpg").getPath(), items.get(0).path);
        assertEquals(1280, wide.outWidth);
        assertEquals(640, wide.outHeight);
        assertEquals(new File(app.getFilesDir(), "small.jpg").getPath(), items.get(1).path);
        assertTrue(picker.getSelectedImages().isEmpty());
    }

    @Test
    public void singlePictureIsCroppedToTheFocusSize() {
        ImagePicker picker = ImagePicker.getInstance();
        picker.setShowMediaType(MediaType.IMAGE);
        picker.setMultiMode(false);
        picker.setCrop(true);
        picker.setFocusWidth(300);
        picker.setFocusHeight(300);
        ImageGridActivity screen = open().get();

        tap(screen, 0);

        ArrayList<ImageItem> items = result(screen);
        assertEquals(1, items.size());
        BitmapFactory.Options cropped = bounds(items.get(0).path);
        assertEquals(300, cropped.outWidth);
        assertEquals(300, cropped.outHeight);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cameraCellTakesAPictureIntoThePick() {
        ImagePicker picker = ImagePicker.getInstance();
        picker.setShowMediaType(MediaType.IMAGE);
        picker.setMultiMode(true);
        picker.setCrop(false);
        picker.setSupportOrigin(false);
        picker.setShowCamera(true);
        ImageGridActivity screen = open().get();
        tap(screen, 0);
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MyCameraActivity.class.getName(), started.getComponent().getClassName());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        MyCameraActivity camera = Robolectric.buildActivity(MyCameraActivity.class, started).setup().get();
        SurfaceView preview = camera.findViewById(R.id.sv_camera_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        camera.findViewById(R.id.tv_camera_capture).performClick();
        assertTrue(camera.isFinishing());
        Intent shot = shadowOf(camera).getResultIntent();
        String path = shot.getStringExtra("OUT_FILE_PATH");
        assertEquals(new File(started.getStringExtra("IMAGE_SAVE_PATH"), started.getStringExtra("IMAGE_NAME")).getPath(), path);

        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, shot);
        ArrayList<ImageItem> items = result(screen);
        assertEquals(1, items.size());
        assertEquals(path, items.get(0).path);
    }

    @Test
    public void cameraCellAtTheLimitTakesNoMorePictures() {
        ImagePicker picker = ImagePicker.getInstance();
        picker.setShowMediaType(MediaType.IMAGE);
        picker.setMultiMode(true);
        picker.setSelectLimit(1);
        picker.setShowCamera(true);
        ImageGridActivity screen = open().get();
        tap(screen, 1);
        tap(screen, 0);
        assertEquals(app.getString(R.string.picker_select_limit, 1), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }
}
