/*
 * Login, registration and organization-switching contract, where each method returns an
 * Observable<String> that callers subscribe to for the result.
 */
package com.caldanor.playwork.model.source;

import io.reactivex.Observable;

import java.util.Map;

public interface LoginDataSource {

    Observable<String> loginByPassword(String account, String password, String platform);

    Observable<String> loginBySMS(String phone, String smsCode, String clientId, String platform);

    /**
     * Signed overload: the caller supplies user id, team code, timestamp and sign alongside the
     * organization id; the other overload takes only the id.
     */
    Observable<String> switchOrganization(String organId, String userId, String teamCode, long timestamp, String sign);

    Observable<String> switchOrganization(String organId);

    Observable<String> refreshToken();

    Observable<String> getVerifyCode(String phone, String clientId);

    Observable<String> getAuthCode(String phone, Map<String,String> map);

    Observable<String> registerNewUser(String account, String password, String code, String name, String orgName, String orgType);

    Observable<String> getCreateTeamVerifyCode(String phone, String clientId);

    Observable<String> loginByCode(String account, String orgId, String clientId, String platform, String code);

    Observable<String> checkCertificate(String r, String s);
}
