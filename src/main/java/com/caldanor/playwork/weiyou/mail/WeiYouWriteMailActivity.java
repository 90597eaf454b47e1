package com.caldanor.playwork.weiyou.mail;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.db.bean.MailAccount;
import com.caldanor.playwork.utils.db.bean.MailContacts;
import com.caldanor.playwork.weiyou.store.MailStores;
import com.caldanor.playwork.weiyou.utils.MailUtil;

import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

/**
 * @description 写邮件: recipients (suggested from the addresses written to before), copy, subject and
 * text, sent from the mailbox's account through MailStores.
 */
public class WeiYouWriteMailActivity extends BaseActivity implements MailStores.SendMailCallback {

    public static final String EXTRA_SUBJECT = "mail_subject";

    private MailAccount account;
    private AutoCompleteTextView toEdit;
    private EditText ccEdit;
    private EditText subjectEdit;
    private EditText contentEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiyou_activity_write_mail);
        account = MailUtil.getAccount(this, getIntent().getIntExtra(MailUtil.MAIL_MODE_KEY, 0));
        if (account == null) {
            ToastUtils.show(R.string.mail_add_account_first);
            finish();
            return;
        }
        toEdit = findViewById(R.id.et_mail_to);
        ccEdit = findViewById(R.id.et_mail_cc);
        subjectEdit = findViewById(R.id.et_mail_subject);
        contentEdit = findViewById(R.id.et_mail_content);
        List<String> addresses = new ArrayList<>();
        for (MailContacts contact : MailStores.getInstance(this).getMailContacts(account.getEmail())) {
            addresses.add(contact.getAddress());
        }
        toEdit.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, addresses));
        String to = getIntent().getStringExtra(MailUtil.MAIL_TO_KEY);
        String toName = getIntent().getStringExtra(MailUtil.MAIL_TO_NAME_KEY);
        if (!TextUtils.isEmpty(to)) {
            toEdit.setText(TextUtils.isEmpty(toName) ? to : "\"" + toName + "\" <" + to + ">");
        }
        subjectEdit.setText(getIntent().getStringExtra(EXTRA_SUBJECT));
        findViewById(R.id.tv_mail_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_mail_send).setOnClickListener(v -> send());
    }

    private static boolean isAddressList(String value, boolean required) {
        if (value.isEmpty()) {
            return !required;
        }
        try {
            InternetAddress[] addresses = InternetAddress.parse(value, true);
            for (InternetAddress address : addresses) {
                address.validate();
            }
            return addresses.length > 0;
        } catch (AddressException e) {
            return false;
        }
    }

    private void send() {
        String to = toEdit.getText().toString().trim();
        String cc = ccEdit.getText().toString().trim();
        if (!isAddressList(to, true) || !isAddressList(cc, false)) {
            ToastUtils.show(R.string.mail_no_receiver);
            return;
        }
        showProgressDialog();
        MailStores.getInstance(this).sendMail(account, to, cc, subjectEdit.getText().toString(),
                contentEdit.getText().toString(), this);
    }

    @Override
    public void sendMailCallback(boolean result) {
        hideProgressDialog();
        ToastUtils.show(result ? R.string.mail_send_success : R.string.mail_send_failed);
        if (result) {
            finish();
        }
    }
}
