/*
 * Displays a local file inside a Tencent X5 TbsReaderView on this screen. onCreate reads the
 * "filePath" extra, shows the file name in the title bar, and calls openFile only if the file
 * exists. openFile checks by extension whether the reader supports the file, then either attaches
 * the reader to the root layout or shows the fallback layout. The title bar's left button closes
 * the screen, and onDestroy stops the reader if one was created.
 */
package com.caldanor.playwork.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * Holds the reader and the layouts whose visibility openFile switches. mReaderView stays null
 * unless openFile runs.
 */
public class FileWebPreviewActivity extends BaseActivity implements View.OnClickListener {
    TbsReaderView mReaderView;
    CustomTitleBar customTitleBar;
    RelativeLayout rootView;
    LinearLayout linearLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_web_preview);
        rootView = findViewById(R.id.rl_root_view);
        customTitleBar = findViewById(R.id.rl_title_bar);
        linearLayout = findViewById(R.id.ll_default);
        customTitleBar.setLeftButtonClickListener(this);
        Intent intent = getIntent();
        String filePath = intent.getStringExtra("filePath");
        LogUtils.d("lbcX5","FileWebPreviewActivity filePath::"+filePath);
        File file = new File(filePath);
        // The title shows only the last path segment, so "/sdcard/docs/report.pdf" gives
        // "report.pdf".
        String name = file.getName();
        customTitleBar.setTitleContent(name);
        // For a missing file, no reader is made and both layouts keep their inflated visibility.
        if (file.exists()){
            openFile(filePath);
        }
    }


    private void openFile(String filePath) {
        Bundle bundle = new Bundle();
        bundle.putString("filePath",filePath);
       String tempPath = Environment.getExternalStorageDirectory()
                + File.separator + "temp";
        // Besides the source path, the reader gets a scratch directory named "temp" under the
        // external storage root.
        bundle.putString("tempPath",tempPath);

        tempPath = Environment.getExternalStorageDirectory()
                + File.separator + "temp";
        LogUtils.d("lbcX5","tempPath::"+tempPath);

        mReaderView  = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {
                Log.d("lbcX5","integer::"+integer);
            }
        });
        // The extension picks the reader's file type; "/sdcard/a/report.pdf" gives "pdf".
        String fileType = getFileType(filePath);

        boolean preOpen = mReaderView.preOpen(fileType, false);//是否支持该类型
        LogUtils.d("lbcX5",".preOpen::"+preOpen);
        // The reader is opened and added only for a supported type.
        if (preOpen) {
            mReaderView.openFile(bundle);
            rootView.addView(mReaderView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // One of the two layouts is shown: the reader's root when the type is supported, otherwise
        // the fallback.
        linearLayout.setVisibility(preOpen?View.GONE:View.VISIBLE);
        rootView.setVisibility(preOpen?View.VISIBLE:View.GONE);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.ib_left){
           this.finish();
        }
    }

    private String getFileType(String path) {
        String fileType = "";
        if (TextUtils.isEmpty(path)) {
            return fileType;
        }
        // With no dot, as in "/sdcard/notes", the type is "".
        int dotIndex = path.lastIndexOf('.');
        if (dotIndex <= -1) {
            return fileType;
        }
        fileType = path.substring(dotIndex + 1);
        return fileType;
    }

    @Override
    protected void onDestroy() {
        // The reader view only exists when the file was found and opened
        if (mReaderView != null) {
            // Stops the reader before the activity is torn down.
            mReaderView.onStop();
        }
        super.onDestroy();
    }
}
