/*
 * Contract for a mail-style list: paged listing, listing around an id, searching by sender or
 * subject, marking read or unread, and deleting by mail id.
 */
package com.caldanor.playwork.model.source;

import io.reactivex.Observable;

public interface WeiYouCenterSource {

    /**
     * Paging values and orderDesc are strings, so callers format numbers themselves.
     */
    Observable<String> getWeiYouCenterList(String userId, String orderDesc, String pageNo, String pageSize, String number, String token);

    Observable<String> getWeiYouCenterListById(String userId, String orderDesc, String pageNo, String pageSize, String number, String token,String id,String operation);

    Observable<String> searchWeiYouCenterList(String userId, String orderDesc, String pageNo, String pageSize, String number, String token,String senderOrSubject);

    Observable<String> sendWeiYouCenterRead(String userId, String number, String id, String mail_id, String unreadFlag);

    Observable<String> deleteWeiyouByMailId(String token, String mailId);
}
