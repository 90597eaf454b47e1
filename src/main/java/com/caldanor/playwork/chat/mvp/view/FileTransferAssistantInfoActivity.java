/*
 * Shows the file transfer assistant's intro screen: a localized intro text, a name from app config
 * and an icon loaded from a configured URL. Both of its buttons only close the screen.
 */
package com.caldanor.playwork.chat.mvp.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.LanguageUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.util.appconfig.AppConfigNewUtils;
import com.caldanor.icity.ib.util.appconfig.TalkDetailBean;
import com.caldanor.playwork.R;

/**
 * 文件传输助手介绍页
 */

public class FileTransferAssistantInfoActivity extends BaseActivity{
    @BindView(R.id.tv_file_transfer_assistant)
    TextView fileTransferAssistantTv;
    @BindView(R.id.iv_file_transfer_assistant)
    ImageView fileTransferAssistantIv;
    @BindView(R.id.tv_intro)
    TextView introText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_transfer_assistant_info);
        ButterKnife.bind(this);
        String appName = getResources().getString(R.string.app_name);
        String intro="";
        // English systems get a fixed English text. Other languages get the Chinese template, with
        // the app name filled in by String.format.
        if(LanguageUtil.currentSystemLanguageIsEnglish(this)){
            intro = getResources().getString(R.string.chat_file_transfer_assistant_intro_en);
        }else{
            intro = String.format(getResources().getString(R.string.chat_file_transfer_assistant_intro_cn), appName);
        }
        introText.setText(intro);
        // The name and icon come from app config; a blank name falls back to the default
        // chat_file_transfer_assistant string.
        TalkDetailBean fileTransferAssistant = AppConfigNewUtils.getInstance().getTalkBean().getFileTransferAssistant();
        String name = fileTransferAssistant.getName();
        String iconUrl = fileTransferAssistant.getIconUrl();
        fileTransferAssistantTv.setText(StringUtils.isBlank(name)?getString(R.string.chat_file_transfer_assistant):name);
        // Glide shows the bundled drawable until the URL image loads.
        Glide.with(this).load(iconUrl).placeholder(R.drawable.ic_chat_file_transfer_assistant).into(fileTransferAssistantIv);
    }

    @OnClick({R.id.iv_left, R.id.bt_send_msg})
    public void onViewClick(View view){
        // The back arrow and the send button both just call finish; any other id falls through
        // with no effect.
        switch (view.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_send_msg:
                finish();
                break;
            default:
                break;
        }
    }
}
