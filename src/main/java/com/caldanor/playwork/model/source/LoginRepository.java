/*
 * Process-wide singleton that implements LoginDataSource by forwarding each call unchanged to the
 * LoginRemoteDataSource it fetches once at construction. Callers obtain it through getInstance.
 * Each method returns the remote Observable as is, so this class adds no retry, caching or thread
 * switching of its own.
 */
package com.caldanor.playwork.model.source;

import com.caldanor.icity.ib.http.LoginRemoteDataSource;

import io.reactivex.Observable;

import java.util.Map;

public class LoginRepository implements LoginDataSource {

    private static LoginRepository instance = null;
    private LoginRemoteDataSource loginRemoteDataSource;

    private LoginRepository() {
        loginRemoteDataSource = LoginRemoteDataSource.getInstance();
    }

    /**
     * Synchronized so concurrent first calls build only one instance; later calls still take the
     * lock.
     */
    public synchronized static LoginRepository getInstance() {
        if (null == instance) {
            instance = new LoginRepository();
        }
        return instance;
    }

    @Override
    public Observable<String> loginByPassword(String account, String password, String clientId) {
        return loginRemoteDataSource.doLogin(account, password, clientId);
    }

    @Override
    public Observable<String> loginBySMS(String account, String smsCode, String orgId, String clientId) {
        return loginRemoteDataSource.doLoginWithSMS(account, smsCode, orgId, clientId);
    }

    @Override
    public Observable<String> switchOrganization(String orgId, String userId, String teamCode, long timestamp, String sign) {
        return loginRemoteDataSource.switchOrganization(orgId, userId, teamCode, timestamp, sign);
    }

    @Override
    public Observable<String> switchOrganization(String orgId) {
        return loginRemoteDataSource.switchOrganization(orgId);
    }

    @Override
    public Observable<String> refreshToken() {
        return loginRemoteDataSource.refreshToken();
    }

    @Override
    public Observable<String> getVerifyCode(String phone, String clientId) {
        return loginRemoteDataSource.send(phone, clientId);
    }

    @Override
    public Observable<String> getAuthCode(String phone, Map<String, String> map) {
        return loginRemoteDataSource.getAuthCode(phone, map);
    }

    @Override
    public Observable<String> registerNewUser(String account, String password, String authCode, String company, String idCard, String member) {
        return loginRemoteDataSource.registerNewUser(account, password, authCode, company, idCard, member);
    }

    @Override
    public Observable<String> getCreateTeamVerifyCode(String phone, String clientId) {
        return loginRemoteDataSource.sendVer(phone, clientId);
    }

    @Override
    public Observable<String> loginByCode(String userId, String organId, String deviceId, String clientId, String code) {
        return loginRemoteDataSource.doLoginByCode(userId, organId, deviceId, clientId, code);
    }

    @Override
    public Observable<String> checkCertificate(String r, String s) {
        return loginRemoteDataSource.getCerts(r, s);
    }
}
