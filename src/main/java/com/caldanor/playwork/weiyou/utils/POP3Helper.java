/*
 * Opens an account's INBOX over POP3 or POP3S and prefetches message UIDs, reusing one store per
 * account email. getPOP3InboxFolder asks getPop3Store for a store. That method returns the cached
 * store, reconnects it, or builds and connects a new one through createPop3Store and caches it.
 * The singleton owns the stores map, so one store serves each email for the life of the process.
 */
package com.caldanor.playwork.weiyou.utils;

import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.playwork.utils.db.bean.MailAccount;
import com.sun.mail.pop3.POP3Folder;
import com.sun.mail.pop3.POP3Store;
import com.sun.mail.util.MailSSLSocketFactory;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.FetchProfile;
import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.UIDFolder;

public class POP3Helper {

    private static final String TAG = "POP3Helper";
    private static POP3Helper pop3Helper;
    /**
     * Stores keyed by account email; entries are added and never removed here, so a disconnected
     * store is reconnected rather than replaced.
     */
    private Map<String, POP3Store> stores = new HashMap<>();

    private POP3Helper() {}

    /**
     * Lazy singleton: the first call creates the instance and later calls return it, so every
     * caller shares the stores map.
     */
    public static POP3Helper getInstance() {
        if (pop3Helper == null) {
            pop3Helper = new POP3Helper();
        }
        return pop3Helper;
    }

    /**
     * 此方法用于获取POP3Folder
     * 获取POP3Store = getPop3Store方法，利用pop3Store获取在pop3服务器端的INBOX
     * INBOX文件夹是用于存放新邮件的，可以说是收信箱
     * 然后把pop3Folder打开，
     * 但是pop3服务器端INBOX文件夹只支持两种操作可读和删除(Flags.Flag.DELETED)
     *
     * @return POP3Folder
     * @throws GeneralSecurityException
     * @throws MessagingException
     */
    public POP3Folder getPOP3InboxFolder(MailAccount account) throws GeneralSecurityException, MessagingException {

        POP3Folder pop3Folder = (POP3Folder) getPop3Store(account).getFolder("INBOX");
        // Read-only mode lets callers read messages but not mark them deleted through this folder.
        pop3Folder.open(Folder.READ_ONLY);

        //批量获取邮件的UID,注意:是用到了pop3Folder.fetch这个方法批量获取的Message的uid资源
        FetchProfile fp = new FetchProfile();
        fp.add(UIDFolder.FetchProfileItem.UID);
        // Fetching UID for all messages loads them together, so later getUID calls on these
        // messages need no per-message request to the server.
        pop3Folder.fetch(pop3Folder.getMessages(), fp);
        return pop3Folder;
    }

    /**
     * 此方法用于获取POP3Store
     *
     * @return POP3Store
     * @throws MessagingException
     * @throws GeneralSecurityException
     */
    private POP3Store getPop3Store(MailAccount account) throws GeneralSecurityException, MessagingException {
        String email = account.getEmail();
        // Decrypted on every call, even when a connected store is returned, because the reconnect
        // branch needs it.
        String psw = EncryptUtil.aesDecryptAD(account.getPassword());
        // The key is the email while the login uses getAccount(), so two accounts with the same
        // email share one store.
        if (stores.containsKey(email)) {
            POP3Store pop3Store = stores.get(email);
            //已经连接
            if (pop3Store.isConnected()) {
                return pop3Store;
            } else {
                //未连接,重新连接下
                pop3Store.connect(account.getInComingHost(), (int) account.getInComingPort(), account.getAccount(), psw);
                return pop3Store;
            }
        } else {
            POP3Store pop3Store = createPop3Store(account);
            // Cached only after createPop3Store has connected; if connect throws, nothing is
            // stored and the next call starts over.
            stores.put(email, pop3Store);
            return pop3Store;
        }
    }

    /**
     * 此方法用于创建POP3Store
     *
     * @return POP3Store
     * @throws MessagingException
     * @throws GeneralSecurityException
     */
    private POP3Store createPop3Store(MailAccount account) throws MessagingException, GeneralSecurityException {

        final String userName = account.getAccount();
        final String psw = EncryptUtil.aesDecryptAD(account.getPassword());

        Properties prop = new Properties();
        // Non-strict address parsing lets messages with malformed address headers be read instead
        // of failing.
        prop.put("mail.mime.address.strict", "false");
        // Milliseconds: 10000 gives 10 seconds to connect and 60000 gives 60 seconds per socket
        // read under the pop3 prefix.
        prop.put("mail.pop3.connectiontimeout", 10000);
        prop.put("mail.pop3.timeout", 60000);
        // JavaMail reads properties by protocol name, so pop3s repeats the timeouts under its own
        // prefix and also checks the server host identity.
        if ("pop3s".equals(account.getProtocol())) {
            MailSSLSocketFactory sf = new MailSSLSocketFactory();
            prop.put("mail.pop3s.ssl.checkserveridentity", "true");
            prop.put("mail.pop3s.ssl.socketFactory", sf);
            prop.put("mail.pop3s.connectiontimeout", 10000);
            prop.put("mail.pop3s.timeout", 60000);
        }

        // A new session per store rather than the shared default, so these properties apply to
        // this account only.
        Session session = Session.getInstance(prop, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(userName, psw);
            }
        });

        //创建POP3Store
        POP3Store store = (POP3Store) session.getStore(account.getProtocol());
        //连接POP3服务器
        store.connect(account.getInComingHost(), (int) account.getInComingPort(), userName, psw);
        return store;
    }
}
