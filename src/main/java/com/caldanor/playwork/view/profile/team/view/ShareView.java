/*
 * Builds a share card by inflating a layout into this frame and filling in the app icon and name
 * at construction. Callers set the info text, organ name and QR bitmap. createImage then measures
 * and lays out the view off screen at screen width by 414 dp and draws it into a new bitmap, so
 * the setters must run before it to appear in the image.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.utils.DeviceUtil;

public class ShareView extends FrameLayout {

    /**
     * Read once per instance from the application's screen width, so the image matches the device
     * width at the time the view is built.
     */
    private final int IMAGE_WIDTH = DeviceUtil.getScreenWidth(PlayWorkApplication.getInstance());
    private final int IMAGE_HEIGHT = DeviceUtil.dp2px(414);

    private TextView tvInfo;
    private ImageView ivQrcode;
    private TextView tvOrganName;

    public ShareView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.share_view_layout, this);
        tvInfo = view.findViewById(R.id.tv_team_subtitle);
        ivQrcode=view.findViewById(R.id.iv_team_organ_qr_code);
        tvOrganName = view.findViewById(R.id.tv_team_organ_name);
        ImageView ivIcon=view.findViewById(R.id.iv_app_icon);
        ivIcon.setImageResource(AppUtils.getAppIconRes());
        TextView tvTitle=view.findViewById(R.id.tv_app_name);
        tvTitle.setText(AppUtils.getAppName(getContext()));
    }

    public void setInfo(String info) {
        tvInfo.setText(info);
    }
    public void setTeamOrganName(String name){
        tvOrganName.setText(name);
    }
    public void setQrCode(Bitmap bitmap){
        ivQrcode.setImageBitmap(bitmap);
    }


    public Bitmap createImage() {
        // EXACTLY specs force the size whatever the layout params are, since the view need not be
        // attached to a window. layout must then run before draw so the children have positions to
        // draw at.
        measure(MeasureSpec.makeMeasureSpec(IMAGE_WIDTH, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(IMAGE_HEIGHT, MeasureSpec.EXACTLY));
        layout(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }
}
