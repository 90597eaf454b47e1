package com.caldanor.playwork.weiyou.mail;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.ib.util.FileUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.db.bean.MailAccount;
import com.caldanor.playwork.utils.db.bean.MailAttachment;
import com.caldanor.playwork.utils.db.bean.MailDetail;
import com.caldanor.playwork.weiyou.store.MailDetailOperation;
import com.caldanor.playwork.weiyou.store.MailStores;
import com.caldanor.playwork.weiyou.utils.MailUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 邮件详情: one stored mail (marked read as it opens) with its content and attachments;
 * an attachment not yet saved is downloaded after a confirmation, a saved one opens in an app for
 * its type; reply writes to the sender.
 */
public class WeiYouMailDetailActivity extends BaseActivity implements MailDetailOperation {

    public static final String EXTRA_MAIL_ID = "mail_id";

    private int mailMode;
    private MailDetail mailDetail;
    private final List<MailAttachment> attachments = new ArrayList<>();
    private ArrayAdapter<String> attachmentAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiyou_activity_mail_detail);
        mailMode = getIntent().getIntExtra(MailUtil.MAIL_MODE_KEY, 0);
        findViewById(R.id.tv_mail_back).setOnClickListener(v -> finish());
        attachmentAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView attachmentList = findViewById(R.id.lv_mail_detail_attachments);
        attachmentList.setAdapter(attachmentAdapter);
        attachmentList.setOnItemClickListener((parent, view, position, id) -> {
            MailAttachment attachment = attachments.get(position);
            if (attachment.getFilePath() == null) {
                showDownloadComfirmDialog(mailDetail);
            } else {
                FileUtils.openFile(this, attachment.getFilePath());
            }
        });
        MailStores mailStores = MailStores.getInstance(this);
        mailDetail = mailStores.getMailDetail(getIntent().getLongExtra(EXTRA_MAIL_ID, -1));
        if (mailDetail == null) {
            finish();
            return;
        }
        findViewById(R.id.tv_mail_reply).setOnClickListener(v -> {
            Intent intent = new Intent(this, WeiYouWriteMailActivity.class);
            intent.putExtra(MailUtil.MAIL_MODE_KEY, mailMode);
            intent.putExtra(MailUtil.MAIL_TO_KEY, mailDetail.getFromAddress());
            intent.putExtra(WeiYouWriteMailActivity.EXTRA_SUBJECT, "Re: " + mailDetail.getSubject());
            startActivity(intent);
        });
        mailStores.openMail(mailDetail, this);
    }

    @Override
    public void loadMailContentInWebView(String htmlContent, String attachmentCount) {
        ((WebView) findViewById(R.id.wv_mail_detail_content)).loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
        ((TextView) findViewById(R.id.tv_mail_detail_attachment_count)).setText(getString(R.string.mail_attachment_count, attachmentCount));
    }

    @Override
    public void renderAttachmentList(List<MailAttachment> attachmentNames) {
        attachments.clear();
        attachments.addAll(attachmentNames);
        attachmentAdapter.clear();
        for (MailAttachment attachment : attachments) {
            attachmentAdapter.add(attachment.getFilePath() == null ? attachment.getFileName()
                    : attachment.getFileName() + " (" + attachment.getSize() + " B)");
        }
    }

    @Override
    public void showDownloadComfirmDialog(MailDetail mailDetail) {
        MailAccount account = MailUtil.getAccount(this, mailMode);
        if (account == null) {
            return;
        }
        File dir = new File(getFilesDir(), "mail/" + mailDetail.getId());
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.mail_download_confirm, dir.getPath()))
                .setNegativeButton(R.string.mail_cancel, null)
                .setPositiveButton(R.string.mail_ok, (dialog, which) ->
                        MailStores.getInstance(this).downloadAttachments(account, mailDetail, this))
                .show();
    }

    @Override
    public void renderCurrentView(MailDetail mailDetail) {
        ((TextView) findViewById(R.id.tv_mail_detail_subject)).setText(mailDetail.getSubject());
        ((TextView) findViewById(R.id.tv_mail_detail_from)).setText(getString(R.string.mail_from_format, mailDetail.getFromAddress()));
        ((TextView) findViewById(R.id.tv_mail_detail_to)).setText(getString(R.string.mail_to_format, mailDetail.getToAddress()));
        ((TextView) findViewById(R.id.tv_mail_detail_time)).setText(DateFormat.format("yyyy-MM-dd HH:mm", mailDetail.getSentDate()));
    }

    @Override
    public void addViewToViewList() {
        findViewById(R.id.lv_mail_detail_attachments).requestLayout();
    }
}
