/*
 * Team and department management contract: create, dissolve, join, leave and invite for teams;
 * create, update, move and delete for departments; user-to-department links; join requests; and
 * binding to another tenant. Every method returns an Observable<String>.
 */
package com.caldanor.playwork.model.source;

import io.reactivex.Observable;

public interface OrganizationDataSource {

    Observable<String> createTeam(String teamName);

    Observable<String> breakTeam(String organCode);

    Observable<String> initiateInvitation(String phone, String organCode);

    /**
     * Joining takes a single location string rather than a team code.
     */
    Observable<String> joinTeam(String location);

    Observable<String> leaveTeam(String organCode);

    Observable<String> verifyPhoneNumberExists(String phone);

    /**
     * allowAddMember and sort are ints; OrganizationRepository passes them on in a different
     * argument order.
     */
    Observable<String> createDepartment(String name, String parentSystemId, int allowAddMember, int sort);

    Observable<String> delDepartment(String systemId);

    Observable<String> upDateDepartment(String systemId, String name, String parentSystemId, int allowAddMember, int sort);

    Observable<String> getTeamOrganJoinUrl();

    Observable<String> moveDepartment(String systemId, String targetSystemId);

    Observable<String> addRelationBetweenUserAndDep(String systemId, String departmentId, String parentIds, String channel);

    Observable<String> removeRelationBetweenUserAndDep(String systemId, String targetSystemId);

    Observable<String> removeUserInfoBeans(String systemId);

    /**
     * usersJson, like ids in batchClearJoinApply, is a single String, not a list.
     */
    Observable<String> moveUserInfoBeans(String targetDeptId, String usersJson);

    Observable<String> joinApplyList();

    /**
     * action and reason are free strings; this contract sets no allowed values.
     */
    Observable<String> joinApplyAction(String id, String action, String reason);

    Observable<String> batchClearJoinApply(String ids);

    /**
     * Three-argument form without a code; the four-argument overload below adds a code string.
     */
    Observable<String> bindIntentTeam(String enterOrganId, String tenantId, String token);

    Observable<String> getBindInfo(String enterOrganId);

    Observable<String> createOutsideTeam(String userId, String enterOrganId, String token);

    Observable<String> sendSMS(String tenantId);

    Observable<String> bindIntentTeam(String enterOrganId, String tenantId, String token, String code);

    Observable<String> unbindInternetOrgan(String enterOrganId, String userId);
}
