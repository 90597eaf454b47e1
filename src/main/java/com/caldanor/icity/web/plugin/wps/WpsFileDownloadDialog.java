/*
 * A modal dialog that shows a file download's progress and then either a success or a failure
 * panel. The owner switches panels with setDownloadState, feeds progress through setProgressBar
 * and receives retry and close presses through setListener. The layout is inflated and the views
 * bound once in the constructor, so every setter can be called right after construction.
 */
package com.caldanor.icity.web.plugin.wps;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.web.R;

public class WpsFileDownloadDialog extends Dialog {
    /**
     * These three strings are the only values setDownloadState acts on; any other value leaves the
     * panels as they are.
     */
    public static final String WPS_FILE_DOWNLOAD_STATE_DOWNLOADING = "downloading";
    public static final String WPS_FILE_DOWNLOAD_STATE_DOWNLOAD_SUCCESS = "success";
    public static final String WPS_FILE_DOWNLOAD_STATE_DOWNLOAD_FAIL = "fail";

    private ProgressBar progressBar;
    private TextView progressNum;

    private Context mContext;

    private LinearLayout downloadingLayout;
    private LinearLayout downloadSuccessLayout;
    private LinearLayout downloadFailLayout;

    private OnClickDialogListener listener;

    public WpsFileDownloadDialog(Context context) {
        super(context, R.style.common_dialog);
        // A transparent window background leaves only the layout's own drawing visible.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        mContext = context;
        init();
    }

    private void init() {
        setContentView(R.layout.web_dialog_wps_file_download);
        // A touch outside the window does not close the dialog.
        setCanceledOnTouchOutside(false);
        progressBar = findViewById(R.id.progress_download_progress);
        progressNum = findViewById(R.id.tv_progress_number);
        downloadingLayout = findViewById(R.id.ll_progress_num_layout);
        downloadSuccessLayout = findViewById(R.id.ll_download_success);
        downloadFailLayout = findViewById(R.id.ll_download_fail);
        View tryAgainBtn = findViewById(R.id.tv_try_again_btn);
        // Retry only notifies the listener and leaves the dialog open. With no listener set, the
        // button does nothing.
        tryAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    LogUtils.YfcDebug("重新下载");
                    listener.downloadAgain();
                }
            }
        });
        ImageView close = findViewById(R.id.iv_wps_file_download_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first; the dialog then closes whether or not a listener is
                // set.
                if (listener != null) {
                    listener.close();
                }
                dismiss();
            }
        });
    }

    /**
     * The value is shown as given and not clamped here. For example, 42 sets the bar to 42 and the
     * label to "42%".
     */
    public void setProgressBar(int progress) {
        progressBar.setProgress(progress);
        progressNum.setText(progress + "%");
    }

    public void setDownloadState(String state) {
        // After any of the three known states, exactly one panel is visible. A null state throws,
        // as a switch on a null String does.
        switch (state) {
            case WPS_FILE_DOWNLOAD_STATE_DOWNLOADING:
                downloadingLayout.setVisibility(View.VISIBLE);
                downloadSuccessLayout.setVisibility(View.GONE);
                downloadFailLayout.setVisibility(View.GONE);
                break;
            case WPS_FILE_DOWNLOAD_STATE_DOWNLOAD_SUCCESS:
                downloadingLayout.setVisibility(View.GONE);
                downloadSuccessLayout.setVisibility(View.VISIBLE);
                downloadFailLayout.setVisibility(View.GONE);
                break;
            case WPS_FILE_DOWNLOAD_STATE_DOWNLOAD_FAIL:
                downloadingLayout.setVisibility(View.GONE);
                downloadSuccessLayout.setVisibility(View.GONE);
                downloadFailLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public void setListener(OnClickDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two dialog buttons, run from the views' click handlers.
     */
    public interface OnClickDialogListener {
        void downloadAgain();

        void close();
    }
}
