/*
 * Sends one email through Exchange Web Services and walks the mail folders of an Exchange account,
 * using settings fixed when the client is built. ExchangeClientBuilder collects host, credentials,
 * version, recipients, body and attachment paths, and build() copies them into an immutable
 * client. Each public operation opens its own ExchangeService through initClient and closes it
 * when done, so one client can run several operations one after another. Static helpers rewrite
 * cid references and the charset in HTML and write bytes to a file, and a nested callback accepts
 * only https redirect URLs during autodiscovery.
 */
package com.caldanor.playwork.weiyou.utils;

import com.caldanor.icity.base.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import microsoft.exchange.webservices.data.autodiscover.IAutodiscoverRedirectionUrl;
import microsoft.exchange.webservices.data.core.ExchangeService;
import microsoft.exchange.webservices.data.core.enumeration.misc.ExchangeVersion;
import microsoft.exchange.webservices.data.core.enumeration.property.WellKnownFolderName;
import microsoft.exchange.webservices.data.core.exception.service.local.ServiceLocalException;
import microsoft.exchange.webservices.data.core.service.folder.Folder;
import microsoft.exchange.webservices.data.core.service.item.EmailMessage;
import microsoft.exchange.webservices.data.credential.WebCredentials;
import microsoft.exchange.webservices.data.property.complex.MessageBody;
import microsoft.exchange.webservices.data.search.FindFoldersResults;
import microsoft.exchange.webservices.data.search.FolderView;
import microsoft.exchange.webservices.data.search.ItemView;

/**
 * @description exchange 邮箱 工具类
 */
public class ExchangeClient {


    /**
     * Set only by the constructor from the builder; the class has no setters, so these stay fixed
     * for the client's life.
     */
    private String hostname;
    private String username;
    private String password;
    private String subject;
    private String message;
    private String recipientTo;
    private List<String> recipientCc;
    private List<String> recipientBcc;
    private List<String> attachments;
    private String domain;
    private ExchangeVersion exchangeVersion;

    /**
     * The three list fields take the builder's list references as they are, so a list passed to
     * recipientCc(List), recipientBcc(List) or attachments(List) and changed afterwards still
     * changes what sendExchange adds.
     */
    private ExchangeClient(ExchangeClientBuilder builder) {
        this.hostname = builder.hostname;
        this.exchangeVersion = builder.exchangeVersion;
        this.domain = builder.domain;
        this.username = builder.username;
        this.password = builder.password;
        this.subject = builder.subject;
        this.recipientTo = builder.recipientTo;
        this.recipientCc = builder.recipientCc;
        this.recipientBcc = builder.recipientBcc;
        this.attachments = builder.attachments;
        this.message = builder.message;
    }

    private static final int MAX_SYNCHRO_SIZE = 5;
    /**
     * Builds a client and runs both public operations in turn; each call opens and closes its own
     * service, so their order does not depend on shared connection state.
     */
    public static void main(String[] args) {
        List<String> attachments = new ArrayList<>();
        attachments.add("/sdcard/info/deviceinfo.txt");
        // Domain is never set here, so it stays null when passed to WebCredentials, and the
        // version replaces the builder's Exchange2010_SP1 default.
        ExchangeClientBuilder builder = new ExchangeClientBuilder()
                .exchangeVersion(ExchangeVersion.Exchange2010_SP2)
                .username("user@mail.example")
                .password("<password>")
                .recipientTo("user@mail.example")
                .subject("Test Subject")
                .message("Test Message").hostname("mail.example")
                .attachments(attachments);
        ExchangeClient mailService = builder.build();

        mailService.getMailFolder();
        mailService.sendExchange();
    }

    /**
     * Returns false when the message cannot be assembled or when send() fails; the failure is
     * logged.
     */
    public boolean sendExchange() {
        // The finally block closes the service even when an unchecked exception escapes the
        // private overload, such as a NullPointerException from a null recipient list.
        ExchangeService service = initClient();
        try {
            return sendExchange(service);
        } finally {
            service.close();
        }
    }

    /**
     * Assembles the message in a fixed order (subject and body, To, Cc, Bcc, attachments) and
     * stops at the first failure with false, so nothing is sent unless every step succeeds. For
     * example, with two Cc addresses where the second fails, the method returns false before any
     * Bcc is added and before send() runs.
     */
    private boolean sendExchange(ExchangeService service) {
        EmailMessage msg = null;

        try {
            msg = new EmailMessage(service);
            msg.setSubject(subject);
            msg.setBody(MessageBody.getMessageBodyFromText(message));
        } catch (Exception e) {
            LogUtils.sunDebug(e.getMessage());
            return false;
        }
        try {
            // Only one To address is supported; the builder's default empty string is added as is
            // if recipientTo was never set.
            msg.getToRecipients().add(recipientTo);
        } catch (ServiceLocalException e) {
            LogUtils.sunDebug(e.getMessage());
            return false;
        }
        // The builder starts with empty lists, so these loops do nothing by default; a null list
        // passed to the builder throws a NullPointerException here, which none of these catch
        // blocks handles.
        for (String cc : recipientCc) {
            try {
                msg.getCcRecipients().add(cc);
            } catch (ServiceLocalException e) {
                LogUtils.sunDebug(e.getMessage());
                return false;
            }
        }
        for (String bcc : recipientBcc) {
            try {
                msg.getBccRecipients().add(bcc);
            } catch (ServiceLocalException e) {
                LogUtils.sunDebug(e.getMessage());
                return false;
            }
        }
        // Each entry is passed as a file path to addFileAttachment, in list order.
        for (String an : attachments) {
            try {
                msg.getAttachments().addFileAttachment(an);
            } catch (ServiceLocalException e) {
                LogUtils.sunDebug(e.getMessage());
                return false;
            }
        }
        LogUtils.sunDebug("begin new thread mail");
        try {
            LogUtils.sunDebug("begin send" + recipientTo);
            // send() runs on the calling thread and blocks until the service answers; any
            // exception from it is logged and turned into false.
            msg.send();
            LogUtils.sunDebug("end send");
        } catch (Exception e) {
            LogUtils.sunDebug(e.getMessage());
            e.printStackTrace();
            return false;
        }
        return true;

    }

    private ExchangeService initClient() {
        ExchangeService service = new ExchangeService(exchangeVersion);
        WebCredentials credentials = new WebCredentials(username, password, domain);
        service.setCredentials(credentials);
        try {

            service.setUrl(new URI("https://" + hostname + "/ews/Exchange.asmx"));
        } catch (URISyntaxException e) {
            // On a malformed hostname the error is only logged, and the service is returned
            // without a URL.
            LogUtils.sunDebug(e.getMessage());
        }
        return service;

    }

    /**
     * 查询根目录下的邮件文件夹，并逐个查询其中的邮件
     */
    public void getMailFolder() {
        ExchangeService service = initClient();
        // Integer.MAX_VALUE as the page size asks for all items or folders in one page rather than
        // paging through them.
        ItemView iview = new ItemView(Integer.MAX_VALUE);
        FolderView folderView = new FolderView(Integer.MAX_VALUE);
        FindFoldersResults results = null;
        try {
            results = service.findFolders(WellKnownFolderName.MsgFolderRoot, folderView);

        } catch (Exception e) {
            // An empty result stands in when the folder search fails, so the loop below runs zero
            // times and the service is still closed.
            results = new FindFoldersResults();
            e.printStackTrace();
            LogUtils.sunDebug(e.getMessage());
        }
        StringBuilder sb = new StringBuilder();
        List<Folder> folders = results.getFolders();
        for (Folder folder : folders) {
            try {
                // Each folder is searched on its own; a failure is logged with that folder and the
                // loop moves on to the next one.
                folder.findItems(iview);
            } catch (Exception e) {
                LogUtils.sunDebug(folder.toString());
                e.printStackTrace();
            }

        }
        service.close();
    }

    /**
     * Defaults are empty strings, empty lists, version Exchange2010_SP1 and a null domain, so
     * build() works with any subset of setters called. Each setter replaces the earlier value
     * rather than adding to it.
     */
    public static class ExchangeClientBuilder {
        private String hostname = "";
        private String domain;
        private String username = "";
        private String password = "";
        private String subject = "";
        private String message = "";
        private String recipientTo = "";
        private List<String> recipientCc = new ArrayList<>(0);
        private List<String> recipientBcc = new ArrayList<>(0);
        private List<String> attachments = new ArrayList<>(0);
        private ExchangeVersion exchangeVersion = ExchangeVersion.Exchange2010_SP1;

        public ExchangeClientBuilder hostname(String hostname) {
            this.hostname = hostname;
            return this;
        }

        public ExchangeClientBuilder exchangeVersion(ExchangeVersion version) {
            this.exchangeVersion = version;
            return this;
        }

        public ExchangeClientBuilder domain(String domain) {
            this.domain = domain;
            return this;
        }

        public ExchangeClientBuilder username(String username) {
            this.username = username;
            return this;
        }

        public ExchangeClientBuilder password(String password) {
            this.password = password;
            return this;
        }

        public ExchangeClientBuilder subject(String subject) {
            this.subject = subject;
            return this;
        }

        public ExchangeClientBuilder recipientTo(String recipientTo) {
            this.recipientTo = recipientTo;
            return this;
        }

        /**
         * The required first address guarantees at least one entry. For example, recipientCc("a",
         * "b", "c") gives [a, b, c], sized 2 + 1 for the varargs plus the key address.
         */
        public ExchangeClientBuilder recipientCc(String keyAddress, String... otherAddresses) {
            List<String> recipientCc = new ArrayList<>(otherAddresses.length + 1);
            recipientCc.add(keyAddress);
            recipientCc.addAll(Arrays.asList(otherAddresses));

            this.recipientCc = recipientCc;
            return this;
        }

        /**
         * Stores the caller's list itself, which the built client then reads directly.
         */
        public ExchangeClientBuilder recipientCc(
                List<String> recipientCc) {
            this.recipientCc = recipientCc;
            return this;
        }

        /**
         * Same shape as the Cc overload: the key address comes first, then the others, and the
         * result replaces any earlier Bcc list.
         */
        public ExchangeClientBuilder recipientBcc(String keyAddress, String... otherAddresses) {
            List<String> recipientBcc = new ArrayList<>(otherAddresses.length + 1);
            recipientBcc.add(keyAddress);
            recipientBcc.addAll(Arrays.asList(otherAddresses));

            this.recipientBcc = recipientBcc;
            return this;
        }

        public ExchangeClientBuilder recipientBcc(
                List<String> recipientBcc) {
            this.recipientBcc = recipientBcc;
            return this;
        }

        /**
         * The first path is required and comes first, so the attachment order follows the argument
         * order.
         */
        public ExchangeClientBuilder attachments(String keyfile, String... otherfile) {
            List<String> attachments = new ArrayList<>(otherfile.length + 1);
            attachments.add(keyfile);
            attachments.addAll(Arrays.asList(otherfile));
            this.attachments = attachments;
            return this;
        }

        public ExchangeClientBuilder attachments(List<String> attachments) {
            this.attachments = attachments;
            return this;
        }

        public ExchangeClientBuilder message(String message) {
            this.message = message;
            return this;
        }

        /**
         * Each call makes a new client, but clients built from the same builder share its list
         * objects.
         */
        public ExchangeClient build() {
            return new ExchangeClient(this);
        }
    }

    static class RedirectionUrlCallback implements IAutodiscoverRedirectionUrl {
        @Override
        public boolean autodiscoverRedirectionUrlValidationCallback(String redirectionUrl) {
            return redirectionUrl.toLowerCase().startsWith("https://");
        }
    }

    /**
     * 处理html中的cid内容
     *
     * @param htmlStrBuilder html.message
     * @param cids           cid value
     */
    private static String replaceInnerSource(StringBuilder htmlStrBuilder, List<Map<String, String>> cids) {
        String html = htmlStrBuilder.toString().replaceFirst("charset=[A-Za-z0-9\\-]+\"", "charset=utf-8\"");
        int count = cids.size();
        for (int i = 0; i < count; i++) {
            Map<String, String> cid = cids.get(i);
            String fileCid = cid.get("cid");
            String newCid = cid.get("url");
            html = html.replaceAll("cid:" + fileCid, newCid);
        }
        return html;
    }

    /**
     * 根据byte数组，生成文件
     */
    private static void writeFileByBytes(String filePath, byte[] bytes, boolean append) throws IOException {
        // With append true the bytes go after any existing content, and with false the file is
        // replaced. try-with-resources flushes and closes the stream even if write fails, and the
        // IOException still reaches the caller.
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(filePath, append))) {
            os.write(bytes);
        }
    }
}
