/*
 * Builds a full-width menu dialog anchored to the bottom of the screen for a photo. It shows a
 * grid of function entries from the given list, an optional QR-code row and a close button. The
 * constructor copies the entries and the image path, then init sets up the window, tries to decode
 * a QR code from the image, inflates the layout and wires the clicks. A grid tap or a QR-row tap
 * reports to the listener and then dismisses; the close button only dismisses. The QR row is shown
 * only when decoding yields non-blank text.
 */
package com.caldanor.playwork.view.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.scan.ali_scan.QrCodeUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.lib_media_picker.imageedit.bean.ImageFunBean;
import com.caldanor.playwork.widget.NoScrollGridView;

import java.util.ArrayList;

/**
 * 照片更多操作
 */
public class ImageMoreFunDialog extends Dialog {

    private Context mContext;

    private TextView okTextView;
    private RelativeLayout qrLayout;
    private NoScrollGridView scrollGridView;
    /**
     * Holds a copy of the caller's entries, filled only in the constructor. The adapter and the
     * item-click handler both index into it by the same position.
     */
    private ArrayList<ImageFunBean> imageFunBeanArrayList = new ArrayList<>();

    private MenuItemOnClickListener mMenuItemOnClickListener;

    // 二维码数据
    private String qrData = "";

    /**
     * Callbacks for taps on the dialog; only onFunItemClick and onQRClick are invoked by this
     * class.
     */
    public interface MenuItemOnClickListener {
        void onConfirmClick(ImageMoreFunDialog dialog, int checkedId);
        void onFunItemClick(ImageFunBean imageFunBean);
        void onQRClick(String qrData);
    }

    public ImageMoreFunDialog(Context context) {
        // Passes a null listener, null entries and a null path, so the grid is empty and the QR
        // row stays hidden.
        this(context, null, null, null);
    }

    public ImageMoreFunDialog(Context mContext, MenuItemOnClickListener mMenuItemOnClickListener, ArrayList<ImageFunBean> funBeans, String iamgePath) {
        super(mContext);
        this.mContext = mContext;
        // Although the field is declared below, its null initializer runs before this constructor
        // body, so the value set here is the one init sees.
        this.imagePath = iamgePath;
        this.mMenuItemOnClickListener = mMenuItemOnClickListener;
        // A null list leaves the grid empty rather than failing.
        if (funBeans != null) {
            imageFunBeanArrayList.addAll(funBeans);
        }
        // Runs last because init reads imagePath and the entry list assigned above.
        init();
    }

    // 图片路径
    private String imagePath = null;
    private void init() {
        // Window features must be requested before setContentView below, so this call comes first.
        initWindow();
        if (!StringUtils.isBlank(imagePath)) {
            // Decoding runs synchronously while the dialog is being constructed; any exception is
            // logged and treated as no QR code.
            try {
                qrData = QrCodeUtils.decodeFromImg(imagePath);
            } catch (Exception e) {
                qrData = null;
                e.printStackTrace();
            }
        } else {
            qrData = null;
        }

        View contentView = View.inflate(mContext, R.layout.dialog_image_more_fun, null);

        qrLayout = (RelativeLayout) contentView.findViewById(R.id.rl_qr);
        okTextView = (TextView) contentView.findViewById(R.id.tv_ok);
        scrollGridView = (NoScrollGridView) contentView.findViewById(R.id.gv_image_fun);
        scrollGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // For example, a decode result of null or blank text gives GONE, so the QR row takes no
        // space; any other text shows it.
        int visableState = StringUtils.isBlank(qrData) ? View.GONE : View.VISIBLE;
        qrLayout.setVisibility(visableState);

        setCanceledOnTouchOutside(true);
        setContentView(contentView);

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        scrollGridView.setAdapter(new ImageFunAdapter());

        qrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the decoded text to the listener before closing; the row is visible only
                // when qrData is non-blank.
                mMenuItemOnClickListener.onQRClick(qrData);
                dismiss();
            }
        });

        scrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped entry straight from the list by position, not through the
                // adapter's getItem.
                mMenuItemOnClickListener.onFunItemClick(imageFunBeanArrayList.get(position));
                dismiss();
            }
        });

    }

    /**
     * Makes the dialog titleless, padding-free and transparent, pins it to the bottom of the
     * screen and sets its window animation style.
     */
    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // Clearing the decor padding lets the MATCH_PARENT width set below reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        windowAttributes.gravity = Gravity.BOTTOM;
        window.setAttributes(windowAttributes);

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Width fills the screen and height follows the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        window.setWindowAnimations(R.style.main_menu_animstyle);
    }

    /**
     * Feeds the grid one cell per entry, each showing the entry's icon resource and name.
     */
    private class ImageFunAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return imageFunBeanArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated for every position using the application context, and the
            // passed convertView is overwritten.
            convertView = View.inflate(BaseApplication.getInstance(), R.layout.item_image_fun, null);
            ImageView iv = (ImageView) convertView.findViewById(R.id.iv_fun_image);
            TextView tv = (TextView) convertView.findViewById(R.id.iv_fun_name);
            iv.setImageResource(imageFunBeanArrayList.get(position).getFunIc());
            tv.setText(imageFunBeanArrayList.get(position).getFunName());
            return convertView;
        }
    }
}
