package com.caldanor.playwork.weiyou.mail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.db.bean.MailAccount;
import com.caldanor.playwork.utils.db.bean.MailDetail;
import com.caldanor.playwork.weiyou.store.AccountSettingsOperation;
import com.caldanor.playwork.weiyou.store.AddNewAccountOperation;
import com.caldanor.playwork.weiyou.store.MailListOperation;
import com.caldanor.playwork.weiyou.store.MailStores;
import com.caldanor.playwork.weiyou.utils.MailUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 邮箱: the inbox of the mailbox's account (mail_mode_key 0 e-mail, 1 official mail),
 * or, until one is set up, the form that adds it. Pulling down fetches new mail and sends what
 * waits; a mail opens in WeiYouMailDetailActivity; writing opens WeiYouWriteMailActivity, at once
 * when a caller names a recipient (MailUtil.checkAndJumpWriteMail).
 */
@Route(path = "/app/WeiYouMainActivity")
public class WeiYouMainActivity extends BaseActivity implements MailListOperation, AddNewAccountOperation,
        AccountSettingsOperation {

    private int mailMode;
    private String mailTo;
    private String mailToName;
    private MailAccount account;
    private MailStores mailStores;
    private final List<MailDetail> mails = new ArrayList<>();

    private View accountLayout;
    private View listLayout;
    private View writeText;
    private View deleteAccountText;
    private View emptyText;
    private SwipeRefreshLayout refreshLayout;
    private MailListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiyou_activity_main);
        mailMode = getIntent().getIntExtra(MailUtil.MAIL_MODE_KEY, 0);
        mailTo = getIntent().getStringExtra(MailUtil.MAIL_TO_KEY);
        mailToName = getIntent().getStringExtra(MailUtil.MAIL_TO_NAME_KEY);
        mailStores = MailStores.getInstance(this);

        ((TextView) findViewById(R.id.tv_mail_title)).setText(mailMode == 1 ? R.string.mail_box_official_title : R.string.mail_box_title);
        findViewById(R.id.tv_mail_back).setOnClickListener(v -> finish());
        accountLayout = findViewById(R.id.sv_mail_account);
        listLayout = findViewById(R.id.fl_mail_list);
        emptyText = findViewById(R.id.tv_mail_empty);
        writeText = findViewById(R.id.tv_mail_write);
        writeText.setOnClickListener(v -> writeMail(null, null));
        deleteAccountText = findViewById(R.id.tv_mail_delete_account);
        deleteAccountText.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.mail_delete_account_warning)
                .setNegativeButton(R.string.mail_cancel, null)
                .setPositiveButton(R.string.mail_ok, (dialog, which) -> mailStores.deleteMailAccount(account, this))
                .show());
        findViewById(R.id.bt_mail_save_account).setOnClickListener(v -> saveAccount());
        refreshLayout = findViewById(R.id.srl_mail_list);
        refreshLayout.setOnRefreshListener(() -> mailStores.receiveMails(account, this));
        ListView listView = findViewById(R.id.lv_mail_list);
        adapter = new MailListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, WeiYouMailDetailActivity.class);
            intent.putExtra(MailUtil.MAIL_MODE_KEY, mailMode);
            intent.putExtra(WeiYouMailDetailActivity.EXTRA_MAIL_ID, mails.get(position).getId());
            startActivity(intent);
        });

        account = MailUtil.getAccount(this, mailMode);
        showAccount();
        if (account != null) {
            mailStores.receiveMails(account, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (account != null) {
            renderMailListView();
        }
    }

    private void showAccount() {
        boolean hasAccount = account != null;
        accountLayout.setVisibility(hasAccount ? View.GONE : View.VISIBLE);
        listLayout.setVisibility(hasAccount ? View.VISIBLE : View.GONE);
        writeText.setVisibility(hasAccount ? View.VISIBLE : View.GONE);
        deleteAccountText.setVisibility(hasAccount ? View.VISIBLE : View.GONE);
        if (hasAccount && !TextUtils.isEmpty(mailTo)) {
            writeMail(mailTo, mailToName);
            mailTo = null;
        }
    }

    private void writeMail(String to, String toName) {
        Intent intent = new Intent(this, WeiYouWriteMailActivity.class);
        intent.putExtra(MailUtil.MAIL_MODE_KEY, mailMode);
        intent.putExtra(MailUtil.MAIL_TO_KEY, to);
        intent.putExtra(MailUtil.MAIL_TO_NAME_KEY, toName);
        startActivity(intent);
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void saveAccount() {
        String email = text(R.id.et_mail_address);
        String password = ((EditText) findViewById(R.id.et_mail_password)).getText().toString();
        String incomingHost = text(R.id.et_mail_incoming_host);
        int protocolId = ((RadioGroup) findViewById(R.id.rg_mail_protocol)).getCheckedRadioButtonId();
        boolean exchange = protocolId == R.id.rb_mail_exchange;
        String outgoingHost = exchange ? incomingHost : text(R.id.et_mail_outgoing_host);
        if (!email.contains("@") || password.isEmpty() || incomingHost.isEmpty() || outgoingHost.isEmpty()) {
            ToastUtils.show(R.string.mail_account_incomplete);
            return;
        }
        boolean pop3s = protocolId == R.id.rb_mail_pop3s;
        boolean outgoingSSL = ((CheckBox) findViewById(R.id.cb_mail_outgoing_ssl)).isChecked();
        String accountName = text(R.id.et_mail_account);
        MailAccount newAccount = new MailAccount();
        newAccount.setUserId(LoginKVUtil.getInstance().getCurrentUser().id);
        newAccount.setDisplayName(LoginKVUtil.getInstance().getCurrentUser().name);
        newAccount.setNickName(email.substring(0, email.indexOf('@')));
        newAccount.setEmail(email);
        newAccount.setAccount(accountName.isEmpty() ? email : accountName);
        newAccount.setProtocol(exchange ? MailStores.PROTOCOL_EXCHANGE : pop3s ? "pop3s" : "pop3");
        newAccount.setInComingHost(incomingHost);
        newAccount.setInComingPort(port(text(R.id.et_mail_incoming_port), exchange ? 443 : pop3s ? 995 : 110));
        newAccount.setInComingSSL(pop3s || exchange);
        newAccount.setOutGoingHost(outgoingHost);
        newAccount.setOutGoingPort(port(text(R.id.et_mail_outgoing_port), exchange ? 443 : outgoingSSL ? 465 : 25));
        newAccount.setOutGoingSSL(outgoingSSL);
        newAccount.setDomain(text(R.id.et_mail_domain));
        newAccount.setMailMode(mailMode);
        showProgressDialog();
        mailStores.saveMailAccount(newAccount, password, this);
    }

    private static long port(String value, long defaultPort) {
        try {
            return value.isEmpty() ? defaultPort : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultPort;
        }
    }

    @Override
    public void saveMailAccountCallback(boolean result) {
        hideProgressDialog();
        if (!result) {
            ToastUtils.show(R.string.mail_account_failed);
            return;
        }
        account = MailUtil.getAccount(this, mailMode);
        showAccount();
        mailStores.receiveMails(account, this);
    }

    @Override
    public void deleteMailAccountCallback(boolean result) {
        if (result) {
            account = null;
            mails.clear();
            adapter.notifyDataSetChanged();
            showAccount();
        }
    }

    @Override
    public void updateMailAccountCallback(boolean b) {
        account = MailUtil.getAccount(this, mailMode);
        showAccount();
    }

    @Override
    public void renderMailListView() {
        refreshLayout.setRefreshing(false);
        if (account == null) {
            return;
        }
        mails.clear();
        mails.addAll(mailStores.getMailList(account.getEmail()));
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(mails.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshMailItem(int position) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setListViewPullWay() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void showDownloadInfo(int dataId, int progress) {
        ToastUtils.show(getString(R.string.mail_downloading, progress));
    }

    @Override
    public void showDownloadInfo(String path, boolean show) {
        if (show) {
            ToastUtils.show(getString(R.string.mail_saved_to, path));
        }
    }

    private class MailListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mails.size();
        }

        @Override
        public Object getItem(int position) {
            return mails.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mails.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.weiyou_item_mail, parent, false);
            MailDetail mail = mails.get(position);
            TextView fromText = view.findViewById(R.id.tv_mail_item_from);
            fromText.setText(mail.getFromAddress());
            // unread mail stands out in bold
            fromText.getPaint().setFakeBoldText(!mail.getRead());
            ((TextView) view.findViewById(R.id.tv_mail_item_subject)).setText(mail.getSubject());
            ((TextView) view.findViewById(R.id.tv_mail_item_time)).setText(
                    DateFormat.format("yyyy-MM-dd HH:mm", mail.getSentDate()));
            return view;
        }
    }
}
