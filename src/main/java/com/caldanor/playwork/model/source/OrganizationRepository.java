/*
 * Process-wide singleton that implements OrganizationDataSource over OrganizationRemoteDataSource,
 * fetched once in the private constructor. Almost every method passes its arguments straight
 * through, sometimes to a differently named remote method such as doCreateTeam or
 * createOutSideTeam. The exceptions are createDepartment and upDateDepartment, which reorder
 * arguments to match the remote signatures. Nothing is cached or transformed; each call returns
 * the remote Observable as is.
 */
package com.caldanor.playwork.model.source;

import com.caldanor.playwork.model.source.remote.OrganizationRemoteDataSource;

import io.reactivex.Observable;

public class OrganizationRepository implements OrganizationDataSource {

    /**
     * Null until the first getInstance call; never reset afterwards.
     */
    private static OrganizationRepository instance = null;
    private OrganizationRemoteDataSource organizationRemoteDataSource;

    /**
     * Private so getInstance is the only way to create it; the remote source is fetched once here
     * and shared by all calls.
     */
    private OrganizationRepository() {
        organizationRemoteDataSource = OrganizationRemoteDataSource.getInstance();
    }

    /**
     * The whole method is synchronized, so only one instance is ever built, at the cost of locking
     * on every call.
     */
    public synchronized static OrganizationRepository getInstance() {
        if (null == instance) {
            instance = new OrganizationRepository();
        }
        return instance;
    }

    @Override
    public Observable<String> createTeam(String teamName) {
        return organizationRemoteDataSource.doCreateTeam(teamName);
    }

    @Override
    public Observable<String> breakTeam(String organCode) {
        return organizationRemoteDataSource.doBreakTeam(organCode);
    }

    @Override
    public Observable<String> initiateInvitation(String phone, String organCode) {
        return organizationRemoteDataSource.doInitiateInvitation(phone, organCode);
    }

    @Override
    public Observable<String> joinTeam(String location) {
        return organizationRemoteDataSource.doJoinTeam(location);
    }

    @Override
    public Observable<String> leaveTeam(String organCode) {
        return organizationRemoteDataSource.doLeaveTeam(organCode);
    }

    @Override
    public Observable<String> verifyPhoneNumberExists(String phone) {
        return organizationRemoteDataSource.doVerifyPhoneNumberExists(phone);
    }

    @Override
    public Observable<String> createDepartment(String name, String parentSystemId, int allowAddMember, int sort) {
        return organizationRemoteDataSource.createDepartment(parentSystemId, name, sort, allowAddMember);
    }

    @Override
    public Observable<String> delDepartment(String systemId) {
        return organizationRemoteDataSource.delDepartment(systemId);
    }

    @Override
    public Observable<String> upDateDepartment(String systemId, String name, String parentSystemId, int allowAddMember, int sort) {
        return organizationRemoteDataSource.updateDepartment(name, parentSystemId, systemId, sort, allowAddMember);
    }

    @Override
    public Observable<String> getTeamOrganJoinUrl() {
        return organizationRemoteDataSource.getTeamOrganJoinUrl();
    }

    @Override
    public Observable<String> moveDepartment(String systemId, String targetSystemId) {
        return organizationRemoteDataSource.moveDepartment(systemId, targetSystemId);
    }

    @Override
    public Observable<String> addRelationBetweenUserAndDep(String systemId, String departmentId, String parentIds, String channel) {
        return organizationRemoteDataSource.addRelationBetweenUserAndDep(systemId,
                departmentId, parentIds, channel);
    }

    @Override
    public Observable<String> removeRelationBetweenUserAndDep(String systemId, String targetSystemId) {
        return organizationRemoteDataSource.removeRelationBetweenUserAndDep(systemId, targetSystemId);
    }

    @Override
    public Observable<String> removeUserInfoBeans(String systemId) {
        return organizationRemoteDataSource.removeUserInfoBeans(systemId);
    }

    @Override
    public Observable<String> moveUserInfoBeans(String targetDeptId, String usersJson) {
        return organizationRemoteDataSource.moveUserInfoBeans(targetDeptId, usersJson);
    }

    @Override
    public Observable<String> joinApplyList() {
        return organizationRemoteDataSource.joinApplyList();
    }

    @Override
    public Observable<String> joinApplyAction(String id, String action, String reason) {
        return organizationRemoteDataSource.joinApplyAction(id, action, reason);
    }

    @Override
    public Observable<String> batchClearJoinApply(String ids) {
        return organizationRemoteDataSource.batchClearJoinApply(ids);
    }

    @Override
    public Observable<String> bindIntentTeam(String enterOrganId, String tenantId, String token) {
        return organizationRemoteDataSource.bindIntentTeam(enterOrganId, tenantId, token);
    }

    @Override
    public Observable<String> getBindInfo(String enterOrganId) {
        return organizationRemoteDataSource.getBindInfo(enterOrganId);
    }

    @Override
    public Observable<String> createOutsideTeam(String userId, String enterOrganId, String token) {
        return organizationRemoteDataSource.createOutSideTeam(userId, enterOrganId, token);
    }

    @Override
    public Observable<String> sendSMS(String tenantId) {
        return organizationRemoteDataSource.sendSMS(tenantId);
    }

    @Override
    public Observable<String> bindIntentTeam(String enterOrganId, String tenantId, String token, String code) {
        return organizationRemoteDataSource.bindIntentTeam(enterOrganId, tenantId, token, code);
    }

    @Override
    public Observable<String> unbindInternetOrgan(String enterOrganId, String userId) {
        return organizationRemoteDataSource.unbindInternetOrgan(enterOrganId, userId);
    }
}
