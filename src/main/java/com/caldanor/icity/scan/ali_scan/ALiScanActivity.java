package com.caldanor.icity.scan.ali_scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.icity.scan.ScanContentActivity;
import com.caldanor.playwork.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.io.InputStream;

/**
 * The QR code scanner: reads codes from the camera preview, from a picture of the album, or from
 * the image file of the "scanPath" extra. With "needResult" the text goes back to the caller
 * (result code 103, extra "scanResult"); otherwise a link opens in the web container and any other
 * text in ScanContentActivity.
 */
@Route(path = "/scan/ALiScanActivity")
public class ALiScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static final int RESULT_SCAN = 103;
    static final int REQUEST_ALBUM = 1;

    private Camera camera;
    private boolean needResult;
    private volatile boolean decoding;
    private volatile boolean scanned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_activity_ali_scan);
        needResult = getIntent().getBooleanExtra("needResult", false);
        findViewById(R.id.tv_scan_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_scan_album).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM));
        String scanPath = getIntent().getStringExtra("scanPath");
        if (!TextUtils.isEmpty(scanPath)) {
            String text = QrCodeUtils.decodeFromImg(scanPath);
            if (text != null) {
                onScanned(text);
                return;
            }
        }
        ((SurfaceView) findViewById(R.id.sv_scan_preview)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            releaseCamera();
            ToastUtils.show(getString(R.string.base_error_camera));
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        if (decoding || scanned) {
            return;
        }
        decoding = true;
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        new Thread(() -> {
            String text = null;
            try {
                text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            } catch (ReaderException e) {
                // no code in this frame
            }
            String found = text;
            runOnUiThread(() -> {
                decoding = false;
                if (found != null && !scanned) {
                    onScanned(found);
                }
            });
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String text = decodeImage(data.getData());
        if (text == null) {
            ToastUtils.show(getString(R.string.scan_no_code));
        } else {
            onScanned(text);
        }
    }

    private String decodeImage(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : QrCodeUtils.decode(bitmap);
        } catch (IOException e) {
            return null;
        }
    }

    private void onScanned(String text) {
        scanned = true;
        releaseCamera();
        text = text.replace("\uFEFF", "");
        if (needResult) {
            setResult(RESULT_SCAN, new Intent().putExtra("scanResult", text));
        } else if (text.startsWith("http://") || text.startsWith("https://")) {
            IcityBean icityBean = new IcityBean();
            icityBean.setType("web");
            icityBean.setGotoUrl(text);
            icityBean.setLevel(2);
            icityBean.setName("");
            ClickHelperUtil.doJumpWebNoResult(icityBean);
        } else {
            startActivity(new Intent(this, ScanContentActivity.class).putExtra("scan_content", text));
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.sv_scan_preview)).getHolder();
        if (camera == null && !scanned && holder.getSurface() != null && holder.getSurface().isValid()) {
            surfaceCreated(holder);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
