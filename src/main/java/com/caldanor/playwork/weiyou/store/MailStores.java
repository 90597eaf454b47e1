package com.caldanor.playwork.weiyou.store;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.playwork.utils.db.bean.MailAccount;
import com.caldanor.playwork.utils.db.bean.MailAttachment;
import com.caldanor.playwork.utils.db.bean.MailContacts;
import com.caldanor.playwork.utils.db.bean.MailDetail;
import com.caldanor.playwork.utils.db.bean.MailDirectory;
import com.caldanor.playwork.utils.db.bean.MailTask;
import com.caldanor.playwork.utils.db.dao.DaoSession;
import com.caldanor.playwork.utils.db.dao.MailAccountDao;
import com.caldanor.playwork.utils.db.dao.MailAttachmentDao;
import com.caldanor.playwork.utils.db.dao.MailContactsDao;
import com.caldanor.playwork.utils.db.dao.MailDetailDao;
import com.caldanor.playwork.utils.db.dao.MailDirectoryDao;
import com.caldanor.playwork.utils.db.dao.MailTaskDao;
import com.caldanor.playwork.weiyou.ews.api.TrustAllExchangeService;
import com.caldanor.playwork.weiyou.utils.ExchangeClient;
import com.caldanor.playwork.weiyou.utils.MailUtil;
import com.caldanor.playwork.weiyou.utils.POP3Helper;
import com.sun.mail.pop3.POP3Folder;
import com.sun.mail.util.MailSSLSocketFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import microsoft.exchange.webservices.data.core.ExchangeService;
import microsoft.exchange.webservices.data.core.PropertySet;
import microsoft.exchange.webservices.data.core.enumeration.property.BasePropertySet;
import microsoft.exchange.webservices.data.core.enumeration.property.BodyType;
import microsoft.exchange.webservices.data.core.enumeration.property.WellKnownFolderName;
import microsoft.exchange.webservices.data.core.service.item.EmailMessage;
import microsoft.exchange.webservices.data.core.service.item.Item;
import microsoft.exchange.webservices.data.credential.WebCredentials;
import microsoft.exchange.webservices.data.property.complex.EmailAddress;
import microsoft.exchange.webservices.data.search.FindItemsResults;
import microsoft.exchange.webservices.data.search.ItemView;

/**
 * @description 邮箱数据中心: the mailbox's accounts, mails and send tasks (greenDAO, MailUtil's
 * session), fetched and sent on one worker thread through POP3Helper (pop3, pop3s), SMTP, or
 * Exchange's web service (protocol "exchange": TrustAllExchangeService to receive, ExchangeClient
 * to send); each outcome reaches the screen's operation interface on the main thread.
 */
public class MailStores {

    public static final String PROTOCOL_EXCHANGE = "exchange";
    public static final String INBOX = "INBOX";

    /** Outcome of sending one mail. */
    public interface SendMailCallback {
        void sendMailCallback(boolean result);
    }

    private static MailStores mailStores;
    private final Context context;
    private final DaoSession daoSession;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MailStores(Context context) {
        this.context = context.getApplicationContext();
        this.daoSession = MailUtil.getDaoSession(context);
    }

    public static synchronized MailStores getInstance(Context context) {
        if (mailStores == null) {
            mailStores = new MailStores(context);
        }
        return mailStores;
    }

    /**
     * Checks the account against its incoming server, then keeps it (the password encrypted with
     * the AD key, as POP3Helper reads it) in place of an earlier one with the same address.
     */
    public void saveMailAccount(MailAccount account, String plainPassword, AddNewAccountOperation operation) {
        account.setPassword(EncryptUtil.encrypt2aes(plainPassword, AppConfig.getInstance().getADKey()));
        account.setEnabled(true);
        worker.execute(() -> {
            boolean result;
            try {
                if (PROTOCOL_EXCHANGE.equals(account.getProtocol())) {
                    findExchangeInbox(account, 1);
                } else {
                    POP3Helper.getInstance().getPOP3InboxFolder(account).close(false);
                }
                MailAccountDao accountDao = daoSession.getMailAccountDao();
                accountDao.queryBuilder().where(MailAccountDao.Properties.Email.eq(account.getEmail()))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                daoSession.getMailDirectoryDao().queryBuilder().where(MailDirectoryDao.Properties.Email.eq(account.getEmail()))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                daoSession.clear();
                accountDao.insert(account);
                daoSession.getMailDirectoryDao().insert(new MailDirectory(null, account.getEmail(), INBOX));
                result = true;
            } catch (Exception e) {
                LogUtils.e("MailStores", "account check failed: " + e.getMessage(), e);
                result = false;
            }
            boolean saved = result;
            mainHandler.post(() -> operation.saveMailAccountCallback(saved));
        });
    }

    /**
     * Removes the account with its mails, attachments, folders, contacts and unsent tasks.
     */
    public void deleteMailAccount(MailAccount account, AccountSettingsOperation operation) {
        worker.execute(() -> {
            String email = account.getEmail();
            for (MailDetail detail : getMailList(email)) {
                daoSession.getMailAttachmentDao().queryBuilder().where(MailAttachmentDao.Properties.MailId.eq(detail.getId()))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
            }
            daoSession.getMailDetailDao().queryBuilder().where(MailDetailDao.Properties.Email.eq(email))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            daoSession.getMailDirectoryDao().queryBuilder().where(MailDirectoryDao.Properties.Email.eq(email))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            daoSession.getMailContactsDao().queryBuilder().where(MailContactsDao.Properties.Email.eq(email))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            daoSession.getMailTaskDao().queryBuilder().where(MailTaskDao.Properties.Email.eq(email))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            daoSession.getMailAccountDao().delete(account);
            daoSession.clear();
            mainHandler.post(() -> operation.deleteMailAccountCallback(true));
        });
    }

    /** The account's inbox as stored, newest first. */
    public List<MailDetail> getMailList(String email) {
        return daoSession.getMailDetailDao().queryBuilder()
                .where(MailDetailDao.Properties.Email.eq(email), MailDetailDao.Properties.Directory.eq(INBOX))
                .orderDesc(MailDetailDao.Properties.SentDate).list();
    }

    public MailDetail getMailDetail(long id) {
        return daoSession.getMailDetailDao().load(id);
    }

    public List<MailAttachment> getAttachments(MailDetail mailDetail) {
        return daoSession.getMailAttachmentDao().queryBuilder()
                .where(MailAttachmentDao.Properties.MailId.eq(mailDetail.getId())).list();
    }

    /** Addresses the account has written to, the most recent first. */
    public List<MailContacts> getMailContacts(String email) {
        return daoSession.getMailContactsDao().queryBuilder().where(MailContactsDao.Properties.Email.eq(email))
                .orderDesc(MailContactsDao.Properties.LastUseTime).list();
    }

    /**
     * Fetches the newest inbox mails (MAIL_NUM_PER_PAGE_HEAD of them) that are not stored yet, then
     * sends the tasks still waiting; the list is drawn again either way.
     */
    public void receiveMails(MailAccount account, MailListOperation operation) {
        mainHandler.post(operation::setListViewPullWay);
        worker.execute(() -> {
            try {
                if (PROTOCOL_EXCHANGE.equals(account.getProtocol())) {
                    receiveExchangeMails(account);
                } else {
                    receivePOP3Mails(account);
                }
            } catch (Exception e) {
                LogUtils.e("MailStores", "receive failed: " + e.getMessage(), e);
            }
            sendMailTasks(account);
            mainHandler.post(operation::renderMailListView);
        });
    }

    private void receivePOP3Mails(MailAccount account) throws Exception {
        POP3Folder folder = POP3Helper.getInstance().getPOP3InboxFolder(account);
        try {
            Message[] messages = folder.getMessages();
            int first = Math.max(0, messages.length - AppConfig.getInstance().MAIL_NUM_PER_PAGE_HEAD);
            for (int i = messages.length - 1; i >= first; i--) {
                String uid = folder.getUID(messages[i]);
                if (findMail(account.getEmail(), uid) == null) {
                    storeMessage(account, uid, messages[i]);
                }
            }
        } finally {
            folder.close(false);
        }
    }

    private MailDetail findMail(String email, String uid) {
        return daoSession.getMailDetailDao().queryBuilder()
                .where(MailDetailDao.Properties.Email.eq(email), MailDetailDao.Properties.Uid.eq(uid)).unique();
    }

    private void storeMessage(MailAccount account, String uid, Message message) throws Exception {
        MailDetail detail = new MailDetail(null, account.getEmail(), uid, INBOX, message.getSubject(),
                addresses(message.getFrom()), addresses(message.getRecipients(Message.RecipientType.TO)),
                addresses(message.getRecipients(Message.RecipientType.CC)),
                message.getSentDate() == null ? System.currentTimeMillis() : message.getSentDate().getTime(),
                null, false, 0, false);
        List<String> attachmentNames = new ArrayList<>();
        // A mail above the parse limit keeps its headers only.
        if (message.getSize() <= AppConfig.getInstance().PARSE_MAIL_MAX_SIZE) {
            StringBuilder html = new StringBuilder();
            StringBuilder text = new StringBuilder();
            readPart(message, html, text, attachmentNames, null);
            detail.setContent(html.length() > 0 ? html.toString() : "<pre>" + TextUtils.htmlEncode(text.toString()) + "</pre>");
            detail.setAttachmentCount(attachmentNames.size());
        }
        long mailId = daoSession.getMailDetailDao().insert(detail);
        for (String name : attachmentNames) {
            daoSession.getMailAttachmentDao().insert(new MailAttachment(null, mailId, name, null, 0));
        }
    }

    /**
     * Collects a part's html and plain text and its attachments' names; with a directory, also saves
     * the attachments there.
     */
    private static void readPart(Part part, StringBuilder html, StringBuilder text, List<String> attachmentNames,
                                 File saveDir) throws Exception {
        if (part.isMimeType("multipart/*")) {
            Multipart multipart = (Multipart) part.getContent();
            for (int i = 0; i < multipart.getCount(); i++) {
                readPart(multipart.getBodyPart(i), html, text, attachmentNames, saveDir);
            }
        } else if (Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition()) || part.getFileName() != null) {
            String name = part.getFileName() == null ? "attachment" : new File(MimeUtility.decodeText(part.getFileName())).getName();
            attachmentNames.add(name);
            if (saveDir != null) {
                saveDir.mkdirs();
                try (InputStream in = part.getInputStream(); OutputStream out = new FileOutputStream(new File(saveDir, name))) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } else if (part.isMimeType("text/html")) {
            html.append(part.getContent());
        } else if (part.isMimeType("text/plain")) {
            text.append(part.getContent());
        }
    }

    private static String addresses(Address[] addresses) {
        if (addresses == null) {
            return "";
        }
        List<String> list = new ArrayList<>();
        for (Address address : addresses) {
            list.add(address instanceof InternetAddress ? ((InternetAddress) address).toUnicodeString() : address.toString());
        }
        return TextUtils.join(", ", list);
    }

    private ExchangeService exchangeService(MailAccount account) throws Exception {
        ExchangeService service = new TrustAllExchangeService();
        service.setCredentials(new WebCredentials(account.getAccount(), EncryptUtil.aesDecryptAD(account.getPassword()),
                TextUtils.isEmpty(account.getDomain()) ? null : account.getDomain()));
        service.setUrl(new URI("https://" + account.getInComingHost() + "/ews/Exchange.asmx"));
        return service;
    }

    private FindItemsResults<Item> findExchangeInbox(MailAccount account, int count) throws Exception {
        try (ExchangeService service = exchangeService(account)) {
            return service.findItems(WellKnownFolderName.Inbox, new ItemView(count));
        }
    }

    private void receiveExchangeMails(MailAccount account) throws Exception {
        try (ExchangeService service = exchangeService(account)) {
            receiveExchangeMails(account, service);
        }
    }

    private void receiveExchangeMails(MailAccount account, ExchangeService service) throws Exception {
        FindItemsResults<Item> results = service.findItems(WellKnownFolderName.Inbox,
                new ItemView(AppConfig.getInstance().MAIL_NUM_PER_PAGE_HEAD));
        List<Item> newItems = new ArrayList<>();
        for (Item item : results.getItems()) {
            if (findMail(account.getEmail(), item.getId().getUniqueId()) == null) {
                newItems.add(item);
            }
        }
        if (newItems.isEmpty()) {
            return;
        }
        PropertySet properties = new PropertySet(BasePropertySet.FirstClassProperties);
        properties.setRequestedBodyType(BodyType.HTML);
        service.loadPropertiesForItems(newItems, properties);
        for (Item item : newItems) {
            EmailMessage message = (EmailMessage) item;
            List<String> to = new ArrayList<>();
            for (EmailAddress address : message.getToRecipients()) {
                to.add(address.getAddress());
            }
            MailDetail detail = new MailDetail(null, account.getEmail(), item.getId().getUniqueId(), INBOX,
                    message.getSubject(), message.getFrom() == null ? "" : message.getFrom().getAddress(),
                    TextUtils.join(", ", to), "", message.getDateTimeReceived() == null ? System.currentTimeMillis()
                    : message.getDateTimeReceived().getTime(), message.getBody() == null ? "" : message.getBody().toString(),
                    message.getIsRead(), 0, true);
            daoSession.getMailDetailDao().insert(detail);
        }
    }

    /**
     * Marks the mail read and hands it with its content and attachments to the detail screen.
     */
    public void openMail(MailDetail mailDetail, MailDetailOperation operation) {
        if (!mailDetail.getRead()) {
            mailDetail.setRead(true);
            daoSession.getMailDetailDao().update(mailDetail);
        }
        List<MailAttachment> attachments = getAttachments(mailDetail);
        operation.renderCurrentView(mailDetail);
        operation.loadMailContentInWebView(mailDetail.getContent() == null ? "" : mailDetail.getContent(),
                String.valueOf(attachments.size()));
        operation.renderAttachmentList(attachments);
        operation.addViewToViewList();
    }

    /**
     * Fetches the mail again from the POP3 inbox and saves its attachments under the app's files
     * (mail/&lt;mail id&gt;/), then redraws the attachment list.
     */
    public void downloadAttachments(MailAccount account, MailDetail mailDetail, MailDetailOperation operation) {
        worker.execute(() -> {
            try {
                POP3Folder folder = POP3Helper.getInstance().getPOP3InboxFolder(account);
                try {
                    for (Message message : folder.getMessages()) {
                        if (mailDetail.getUid().equals(folder.getUID(message))) {
                            File dir = new File(context.getFilesDir(), "mail/" + mailDetail.getId());
                            readPart(message, new StringBuilder(), new StringBuilder(), new ArrayList<>(), dir);
                            for (MailAttachment attachment : getAttachments(mailDetail)) {
                                attachment.setFilePath(new File(dir, attachment.getFileName()).getPath());
                                attachment.setSize(new File(attachment.getFilePath()).length());
                                daoSession.getMailAttachmentDao().update(attachment);
                            }
                            mailDetail.setDownloaded(true);
                            daoSession.getMailDetailDao().update(mailDetail);
                        }
                    }
                } finally {
                    folder.close(false);
                }
            } catch (Exception e) {
                LogUtils.e("MailStores", "download failed: " + e.getMessage(), e);
            }
            List<MailAttachment> attachments = getAttachments(mailDetail);
            mainHandler.post(() -> operation.renderAttachmentList(attachments));
        });
    }

    /**
     * Keeps the mail as a send task (its MIME message in the app's files) and sends it; a task that
     * fails stays and is sent again with the next one or when the inbox is fetched.
     */
    public void sendMail(MailAccount account, String to, String cc, String subject, String content, SendMailCallback callback) {
        worker.execute(() -> {
            boolean result;
            try {
                MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
                message.setFrom(new InternetAddress(account.getEmail(), account.getDisplayName(), "UTF-8"));
                message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
                if (!TextUtils.isEmpty(cc)) {
                    message.setRecipients(Message.RecipientType.CC, InternetAddress.parse(cc));
                }
                message.setSubject(subject, "UTF-8");
                message.setText(content, "UTF-8");
                message.setSentDate(new java.util.Date());
                message.saveChanges();
                File dir = new File(context.getFilesDir(), "mail/outbox");
                dir.mkdirs();
                File file = File.createTempFile("mail", ".eml", dir);
                try (OutputStream out = new FileOutputStream(file)) {
                    message.writeTo(out);
                }
                List<String> rcpts = new ArrayList<>();
                for (Address address : message.getAllRecipients()) {
                    rcpts.add(((InternetAddress) address).getAddress());
                }
                MailTask task = new MailTask(null, account.getEmail(), null, subject, System.currentTimeMillis(),
                        account.getNickName(), to, cc, file.getPath(), false, null, TextUtils.join(",", rcpts),
                        account.getAccount(), account.getPassword(), account.getOutGoingHost(), account.getOutGoingPort(),
                        account.getOutGoingSSL(), account.getOutGoingTLS(), rcpts.size(), 0, 0, account.getDomain());
                daoSession.getMailTaskDao().insert(task);
                for (String rcpt : rcpts) {
                    saveMailContact(account.getEmail(), rcpt);
                }
                result = sendMailTasks(account) && daoSession.getMailTaskDao().load(task.getId()) == null;
            } catch (Exception e) {
                LogUtils.e("MailStores", "send failed: " + e.getMessage(), e);
                result = false;
            }
            boolean sent = result;
            mainHandler.post(() -> callback.sendMailCallback(sent));
        });
    }

    private void saveMailContact(String email, String address) {
        MailContacts contact = daoSession.getMailContactsDao().queryBuilder()
                .where(MailContactsDao.Properties.Email.eq(email), MailContactsDao.Properties.Address.eq(address)).unique();
        if (contact == null) {
            daoSession.getMailContactsDao().insert(new MailContacts(null, email, null, address, System.currentTimeMillis()));
        } else {
            contact.setLastUseTime(System.currentTimeMillis());
            daoSession.getMailContactsDao().update(contact);
        }
    }

    /**
     * Sends the account's waiting tasks, higher priority and older first; false when one failed.
     */
    private boolean sendMailTasks(MailAccount account) {
        List<MailTask> tasks = daoSession.getMailTaskDao().queryBuilder()
                .where(MailTaskDao.Properties.Email.eq(account.getEmail()))
                .orderDesc(MailTaskDao.Properties.Priority).orderAsc(MailTaskDao.Properties.CreateTime).list();
        boolean allSent = true;
        for (MailTask task : tasks) {
            try {
                if (PROTOCOL_EXCHANGE.equals(account.getProtocol())) {
                    sendExchangeTask(account, task);
                } else {
                    sendSMTPTask(task);
                }
                daoSession.getMailTaskDao().delete(task);
                new File(task.getMessageFilePath()).delete();
            } catch (Exception e) {
                LogUtils.e("MailStores", "task not sent: " + e.getMessage(), e);
                allSent = false;
            }
        }
        return allSent;
    }

    /**
     * One recipient at a time from the first not yet sent, so a task broken off goes on where it
     * stopped.
     */
    private void sendSMTPTask(MailTask task) throws Exception {
        Properties prop = new Properties();
        prop.put("mail.smtp.auth", "true");
        prop.put("mail.smtp.connectiontimeout", 10000);
        prop.put("mail.smtp.timeout", 60000);
        if (task.getOutgoingSSL() || task.getOutgoingTLS()) {
            MailSSLSocketFactory sf = new MailSSLSocketFactory();
            prop.put("mail.smtp.ssl.checkserveridentity", "true");
            prop.put("mail.smtp.ssl.socketFactory", sf);
            prop.put(task.getOutgoingSSL() ? "mail.smtp.ssl.enable" : "mail.smtp.starttls.enable", "true");
        }
        Session session = Session.getInstance(prop);
        MimeMessage message;
        try (InputStream in = new FileInputStream(task.getMessageFilePath())) {
            message = new MimeMessage(session, in);
        }
        List<String> rcpts = Arrays.asList(task.getMailRcpts().split(","));
        try (Transport transport = session.getTransport("smtp")) {
            transport.connect(task.getOutgoingHost(), (int) task.getOutgoingPort(), task.getAccount(),
                    EncryptUtil.aesDecryptAD(task.getPassword()));
            for (int i = (int) task.getSentRcptCount(); i < rcpts.size(); i++) {
                transport.sendMessage(message, new Address[]{new InternetAddress(rcpts.get(i))});
                task.setSentRcptCount(i + 1);
                daoSession.getMailTaskDao().update(task);
            }
        }
    }

    private void sendExchangeTask(MailAccount account, MailTask task) throws Exception {
        MimeMessage message;
        try (InputStream in = new FileInputStream(task.getMessageFilePath())) {
            message = new MimeMessage(Session.getInstance(new Properties()), in);
        }
        List<String> to = new ArrayList<>();
        for (InternetAddress address : InternetAddress.parse(task.getTo())) {
            to.add(address.getAddress());
        }
        List<String> cc = new ArrayList<>();
        if (!TextUtils.isEmpty(task.getCc())) {
            for (InternetAddress address : InternetAddress.parse(task.getCc())) {
                cc.add(address.getAddress());
            }
        }
        // the client takes one To address: further ones are copied
        cc.addAll(to.subList(1, to.size()));
        ExchangeClient.ExchangeClientBuilder builder = new ExchangeClient.ExchangeClientBuilder()
                .hostname(account.getInComingHost())
                .username(task.getAccount())
                .password(EncryptUtil.aesDecryptAD(task.getPassword()))
                .recipientTo(to.get(0))
                .recipientCc(cc)
                .subject(task.getSubject())
                .message(String.valueOf(message.getContent()));
        if (!TextUtils.isEmpty(task.getDomain())) {
            builder.domain(task.getDomain());
        }
        if (!builder.build().sendExchange()) {
            throw new IllegalStateException("the Exchange message could not be made");
        }
        task.setSentRcptCount(task.getRcptCount());
    }
}
