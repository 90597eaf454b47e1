/*
 * Shows one picture full screen between black system bars. The picture is the avatar of the user
 * passed as userInfo, else the first entry of the JSON array string in imgPaths, else the default
 * chat avatar.
 */
package com.caldanor.playwork.view.common.viewimage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * ARouter registers the activity under this path, so it can be opened by route.
 */
@Route(path = "/app/ImageShowByPathActivity")
public class ImageShowByPathActivity extends BaseActivity {
    ImageView imageView;
    UserInfoBean userInfoBean;
    String imagePaths;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_single_image);

        // Black status and navigation bars; fitsSystemWindows keeps the image from being drawn
        // under them.
        ImmersionBar.with(this).statusBarColor(R.color.black).fitsSystemWindows(true).navigationBarColor(R.color.black).navigationBarDarkIcon(false, 1).init();
        imageView = findViewById(R.id.zoom_img);
        userInfoBean = getIntent().getParcelableExtra("userInfo");
        imagePaths = getIntent().getStringExtra("imgPaths");
        if (userInfoBean != null) {
            AvatarUtil.getUserAvatar(this, userInfoBean, imageView);
        } else if (!StringUtils.isBlank(imagePaths)) {
            // Unparseable input yields the empty default array. get(0) on an empty array throws
            // JSONException, which is caught and printed, leaving the image view unset.
            JSONArray imagePaths_names = JSONUtils.getJSONArray(imagePaths, new JSONArray());
            try {
                // error shows the default avatar if the first path fails to load.
                Glide.with(this)
                        .load(imagePaths_names.get(0).toString())
                        .error(R.drawable.icon_chat_default_avatar).into(imageView);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            imageView.setImageResource(R.drawable.icon_chat_default_avatar);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Closes the activity for the iv_back view; any other view id is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
